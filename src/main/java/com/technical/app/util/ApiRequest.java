/*
 * Each execute() builds a new Volley queue for one form POST and stops that queue in whichever
 * listener runs, so the queue lives only as long as its single request.
 */
package com.technical.app.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the params as a form to the url and hands the answer to the callback on the main thread.
 */
public class ApiRequest {

    private final Context context;
    private final String url;
    private final HashMap<String, String> params;
    private final ApiCallback callback;

    public ApiRequest(Context context, String url, HashMap<String, String> params, ApiCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        RequestQueue queue = Volley.newRequestQueue(context);
        // Volley runs both listeners on the main thread, so callbacks may touch views directly.
        queue.add(new StringRequest(Request.Method.POST, url, response -> {
            queue.stop();
            callback.onSuccess(response);
        }, error -> {
            queue.stop();
            // An HTTP error status passes the server's body, decoded as UTF-8, as the message; a
            // failure with no response, such as a refused connection, falls back to the
            // exception's message or its toString, text that names e.g. ConnectException.
            if (error.networkResponse != null)
                callback.onError(new String(error.networkResponse.data, StandardCharsets.UTF_8));
            else
                callback.onError(error.getMessage() != null ? error.getMessage() : error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body; it is the caller's map, read when
                // the request is sent.
                return params;
            }
        });
    }
}
