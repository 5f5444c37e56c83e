package com.torridex.bingoforkids.loaders;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the store loaders: a GET of BASE_URL + path whose every answer goes to the listener,
 * tagged with loaderId. Subclasses set path, loaderId and listener in their constructors.
 */
public abstract class AbsLoader {

    /**
     * Address of the store server; the path of each loader is appended to it.
     */
    public static final String BASE_URL = "http://storeapp.studio.example/";

    /**
     * One client is shared by all loaders.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * These must be set before load(); a null listener makes each callback throw.
     */
    protected String path;
    protected int loaderId;
    protected DataListener listener;

    /**
     * Starts the request. The answer arrives on the looper of the calling thread.
     */
    public void load() {
        // The full address is BASE_URL followed by path, so path has no leading slash.
        client.get(BASE_URL + path, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSuccess(loaderId, statusCode, headers, response);
            }

            // A JSON array is handed on as its text.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // The listener gets the array as text.
                listener.onSuccess(loaderId, statusCode, headers, response.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A body that is not JSON arrives here as its raw text.
                listener.onSuccess(loaderId, statusCode, headers, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(loaderId, statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The error body is passed on as text, or null when the server sent none.
                listener.onFailure(loaderId, statusCode, headers,
                        errorResponse == null ? null : errorResponse.toString(), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                listener.onFailure(loaderId, statusCode, headers,
                        errorResponse == null ? null : errorResponse.toString(), throwable);
            }
        });
    }
}
