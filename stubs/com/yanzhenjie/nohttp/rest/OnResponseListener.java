// Stand-in for NoHttp's response listener (not served by any registry). On the main thread, in
// this order: onStart, then onSucceed or onFailed, then onFinish.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFinish(int what);

    void onFailed(int what, Response<T> response);
}
