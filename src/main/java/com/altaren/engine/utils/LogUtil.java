/*
 * Thin wrappers over android.util.Log that write nothing unless enabled is true. Three methods use
 * a fixed tag, and infoWithTag takes the tag from the caller.
 */
package com.altaren.engine.utils;

import android.util.Log;

/**
 * 日志工具类
 *
 * @remark 此工具类封装了系统日志类
 */
public class LogUtil {
    /**
     * false by default, so all logging stays off until some code sets this to true.
     */
    public static boolean enabled = false;

    public static void info(String text) {
        if (enabled)
            Log.i("yoki", text);
    }

    public static void infoWithTag(String tag, String text) {
        if (enabled) {
            Log.i(tag, text);
        }
    }

    public static void debug(String text) {
        if (enabled)
            Log.d("yoki", text);
    }

    public static void error(String text) {
        if (enabled)
            Log.e("yoki", text);
    }
}
