/*
 * Static helpers that read facts about the running app from its Context: version name, package
 * name, application info with meta-data, language, process name and network state. Each call asks
 * the system again, and nothing is cached.
 */
package com.altaren.engine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;
import java.util.Locale;

/**
 * 应用信息工具类
 */
public class AppInfoUtil {

    /**
     * 版本名, "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask PackageManager for the plain PackageInfo, which already holds
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 带 meta-data 的应用信息
     */
    public static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        // GET_META_DATA fills ApplicationInfo.metaData. Unlike getVersionName, this method passes
        // a missing package on to the caller as an exception.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    }

    public static String getLanguage(Context context) {
        // The context isn't used; the JVM default locale decides, so the result follows the
        // process locale at the time of the call.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 当前进程名, null when this process isn't listed.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated like a list with no match.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matched by pid, so in a multi-process app each process gets its own name.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
