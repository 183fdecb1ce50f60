// Stand-in for NoHttp's entry point (not served by any registry): initialize(Context) sets the
// library up, newRequestQueue() makes a request queue, createStringRequest(url, method) makes a
// string request.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    /**
     * Nothing to set up: the stand-in's requests need no context.
     */
    public static void initialize(Context context) {
    }

    /**
     * A new queue with its own worker threads.
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    /**
     * A request whose response body is read as a UTF-8 string.
     */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }
}
