// Stand-in for NoHttp's request (not served by any registry): setCancelSign(Object) sets the cancel
// sign, add(key, value) adds a form field, add(key, file) adds a file part,
// setDefineRequestBodyForJson(json) sets a JSON body.
// With any field or file part it is sent as multipart/form-data, otherwise with the JSON body.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.FileBinary;

import java.util.ArrayList;
import java.util.List;

public class Request<T> {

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

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setCancelSign(Object cancelSign) {
        sign = cancelSign;
    }

    /**
     * A null value is sent as an empty field.
     */
    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, FileBinary file) {
        files.add(new Object[]{key, file});
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        json = jsonBody;
    }
}
