/*
 * Static helpers for simple time work. They convert minutes to milliseconds, measure time elapsed
 * on the monotonic clock, and format Date or millisecond values with SimpleDateFormat patterns.
 * Each format method returns an empty string instead of throwing when the pattern is rejected.
 */
package com.altaren.engine.utils;

import android.os.SystemClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static Date defaultDate = null;
    public static DateFormat dateFormat = null;
    public static Calendar calendar = null;

    public static int minutesToMillis(int minutes) {
        // The math is done in int, so 5 gives 300000, and inputs above 35791 minutes go past
        // Integer.MAX_VALUE.
        return minutes * 60 * 1000;
    }

    public static long elapsedSince(long ticks) {
        // ticks must be a value taken earlier from SystemClock.elapsedRealtime(), not from
        // wall-clock time, or the difference is meaningless.
        return SystemClock.elapsedRealtime() - ticks;
    }

    /**
     * 格式化系统时间
     */
    public static String formatMillis(long time, String format) {
        String result = "";
        Date date = new Date(time);
        if (date != null) {
            try {
                // A bad pattern makes SimpleDateFormat throw. The exception is caught, so the
                // method returns "".
                result = new SimpleDateFormat(format).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 格式化系统时间
     */
    public static String formatDate(Date date, String format) {
        String result = "";
        // A null date skips formatting and returns "".
        if (date != null) {
            try {
                result = new SimpleDateFormat(format).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String formatChineseDate(Date date) {
        // Same formatter with a pattern that uses Chinese year, month and day markers.
        return formatDate(date, "yyyy年MM月dd日");
    }
}
