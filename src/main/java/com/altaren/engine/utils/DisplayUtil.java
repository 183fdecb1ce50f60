/*
 * Screen-size helpers that read display metrics from the application's resources, or from the
 * system's resources before the application instance exists.
 */
package com.altaren.engine.utils;

import android.content.res.Resources;

import com.altaren.engine.base.BaseApplication;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

    private static Resources resources() {
        return BaseApplication.getInstance() != null ? BaseApplication.getInstance().getResources() : Resources.getSystem();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest whole pixel for positive values: 10dp
        // at density 2.75 is 27.5, plus 0.5 gives 28px.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimen wasn't found, and the height is then reported as 0.
        return id > 0 ? resources().getDimensionPixelSize(id) : 0;
    }
}
