// Stand-in for NoHttp's logger settings (not served by any registry): setTag(String) sets the tag,
// setDebug(boolean) turns debug output on or off. The stand-in's queue writes no log, so both are only kept.
package com.yanzhenjie.nohttp;

public class Logger {

    private static String tag = "NoHttp";
    private static boolean debug = false;

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
