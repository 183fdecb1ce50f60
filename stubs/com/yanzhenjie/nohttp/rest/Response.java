// Stand-in for NoHttp's response (not served by any registry): a() is the HTTP response code
// (-1 when no response came), c() the body.
package com.yanzhenjie.nohttp.rest;

public class h<T> {

    private final int code;
    private final T body;

    h(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int a() {
        return code;
    }

    public T c() {
        return body;
    }
}
