/*
 * Base activity that gives each screen its own StudentApi, tagged with the runtime class name, and
 * cancels that helper's pending requests when loading is cancelled or the activity is destroyed.
 */
package com.altaren.student.base;

import android.os.Bundle;

import com.altaren.student.utils.StudentApi;

/**
 * desc : Activity 基类
 */
public class BaseActivity extends com.altaren.engine.base.BaseActivity {

    protected StudentApi loadingHelper;

    @Override
    protected void onLoadingCancel() {
        loadingHelper.cancelPendingRequests();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new StudentApi(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消http请求
        loadingHelper.cancelPendingRequests();
        loadingHelper = null;
    }
}
