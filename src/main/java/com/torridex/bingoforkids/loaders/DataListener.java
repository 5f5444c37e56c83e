/*
 * Result callbacks for HTTP requests, each tagged with the loader id so one listener can serve
 * several loaders. Success arrives as JSON or as text.
 */
package com.torridex.bingoforkids.loaders;

import org.apache.http.Header;
import org.json.JSONObject;

public interface DataListener {

    void onSuccess(int loaderId, int statusCode, Header[] headers, JSONObject response);
    void onSuccess(int loaderId, int statusCode, Header[] headers, String response);

    void onFailure(int loaderId, int statusCode, Header[] headers, String s, Throwable throwable);
}
