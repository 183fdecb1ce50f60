/*
 * Every variant ends in one of two makeText calls, short or long, on the BaseApplication instance,
 * which must already exist. A resource id is first turned into its text there. showRes and
 * showToast only forward to show.
 */
package com.altaren.engine.utils;

import android.widget.Toast;

import com.altaren.engine.base.BaseApplication;

/**
 * Toast 工具类, shown on the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(BaseApplication.getInstance().getString(resId));
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(BaseApplication.getInstance().getString(resId));
    }
}
