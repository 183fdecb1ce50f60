// Stand-in for NoHttp's response listener (not served by any registry). On the main thread, in
// this order: a(what) start, then a(what, response) succeeded or b(what, response) failed, then
// b(what) finish.
package com.yanzhenjie.nohttp.rest;

public interface c<T> {

    void a(int what);

    void a(int what, h<T> response);

    void b(int what);

    void b(int what, h<T> response);
}
