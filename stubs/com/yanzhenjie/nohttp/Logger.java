// Stand-in for NoHttp's logger settings (not served by any registry): a(String) sets the tag,
// a(boolean) turns debug output on or off. The stand-in's queue writes no log, so both are only kept.
package com.yanzhenjie.nohttp;

public class l {

    private static String tag = "NoHttp";
    private static boolean debug = false;

    public static void a(String logTag) {
        tag = logTag;
    }

    public static void a(boolean isDebug) {
        debug = isDebug;
    }
}
