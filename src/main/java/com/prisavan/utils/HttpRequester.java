/*
 * Builds a Volley StringRequest for each call, supplying the form fields through getParams and
 * decoding the body in an overridden parseNetworkResponse, then adds it to the app-wide queue.
 * request is only an alias for post.
 */
package com.prisavan.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.prisavan.App;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Form POST requests on the app's Volley queue. Answers and errors arrive on the main thread.
 */
public class HttpRequester {

    public static void request(String url, Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post(url, params, listener, errorListener);
    }

    public static void post(String url, final Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map as it is, and Volley reads it when it builds the body,
                // so changes made to the map after post returns can still reach the request.
                return params;
            }

            // JSON answers are UTF-8 unless the server names another charset.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String text;
                try {
                    // parseCharset uses the charset named in Content-Type, or UTF-8 when none is
                    // named.
                    text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Falls back to the platform default charset when the named one is not
                    // supported.
                    text = new String(response.data);
                }
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        App.getRequestQueue().add(request);
    }
}
