/*
 * Turns a server response into a list of YoutubeJson by reading its result array and passing that
 * JSON text to Gson.
 */
package com.torridex.bingoforkids.parsers;

import com.torridex.bingoforkids.dtos.YoutubeJson;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserData {


    public static List<YoutubeJson> parserListYoutube(JSONObject jsonObject) {
        List<YoutubeJson> youtubeJsonList = null;
        // Returns null, not an empty list, for null input and when the result array is missing or
        // malformed, since the catch swallows the error.
        if (jsonObject == null)
            return youtubeJsonList;


        try {
            JSONArray list = jsonObject.getJSONArray("result");
            Gson gson = new Gson();
            Type listOfMyClassObject = new TypeToken<Collection<YoutubeJson>>() {
            }.getType();

            youtubeJsonList = gson.fromJson(list.toString(), listOfMyClassObject);

        } catch (Exception e) {
        }
        return youtubeJsonList;
    }

}
