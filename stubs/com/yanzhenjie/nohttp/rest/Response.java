// Stand-in for NoHttp's response (not served by any registry): responseCode() is the HTTP response
// code (-1 when no response came), get() the body.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final int code;
    private final T body;

    Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int responseCode() {
        return code;
    }

    public T get() {
        return body;
    }
}
