/*
 * Wraps a Context to answer orientation questions. getInstance builds a new wrapper on every call,
 * so there is no shared state.
 */
package com.altaren.engine.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕方向
 */
public class OrientationUtil {

    private final Context context;

    private OrientationUtil(Context context) {
        this.context = context;
    }

    public static OrientationUtil getInstance(Context context) {
        return new OrientationUtil(context);
    }

    public boolean isPortrait() {
        // Any orientation other than landscape counts as portrait, including an undefined one.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
