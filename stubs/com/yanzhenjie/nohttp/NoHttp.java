// Stand-in for NoHttp's entry point (not served by any registry), under the name the callers use:
// a(Context) sets the library up, g() makes a request queue, a(url, method) makes a string request.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.e;
import com.yanzhenjie.nohttp.rest.g;

public class o {

    /**
     * Nothing to set up: the stand-in's requests need no context.
     */
    public static void a(Context context) {
    }

    /**
     * A new queue with its own worker threads.
     */
    public static g g() {
        return new g();
    }

    /**
     * A request whose response body is read as a UTF-8 string.
     */
    public static e a(String url, RequestMethod method) {
        return new e(url, method);
    }
}
