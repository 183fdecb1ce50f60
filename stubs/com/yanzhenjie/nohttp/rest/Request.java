// Stand-in for NoHttp's string request (not served by any registry): a(Object) sets the cancel
// sign, a(key, value) adds a form field, a(key, file) adds a file part, b(json) sets a JSON body.
// With any field or file part it is sent as multipart/form-data, otherwise with the JSON body.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.f;

import java.util.ArrayList;
import java.util.List;

public class e {

    final String url;
    final RequestMethod method;
    Object sign;
    final List<String[]> params = new ArrayList<>();
    final List<Object[]> files = new ArrayList<>();
    String json;

    /**
     * Set on the thread that cancels; read on the main thread before each callback.
     */
    volatile boolean cancelled;

    public e(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void a(Object cancelSign) {
        sign = cancelSign;
    }

    /**
     * A null value is sent as an empty field.
     */
    public void a(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void a(String key, f file) {
        files.add(new Object[]{key, file});
    }

    public void b(String jsonBody) {
        json = jsonBody;
    }
}
