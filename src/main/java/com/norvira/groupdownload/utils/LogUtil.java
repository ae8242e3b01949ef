/*
 * Thin wrapper over android.util.Log that builds prefixed tags and forwards each level's call only
 * while the static flag is on. The static initializer sets the flag to true, and nothing in this
 * class changes it afterwards.
 */
package com.norvira.groupdownload.utils;

import android.util.Log;

public final class LogUtil {
    private static boolean sIsLogEnabled;

    static {
        sIsLogEnabled = true;
    }

    /**
     * Prefixes the simple class name, e.g. LogUtil becomes "norvira_1.0_LogUtil".
     */
    public static String makeLogTag(Class<?> cls) {
        return "norvira_1.0_" + cls.getSimpleName();
    }

    /**
     * Adds the same prefix as the Class overload, but to a raw string.
     */
    public static String makeLogTag(String log) {
        return "norvira_1.0_" + log;
    }

    public static void v(String tag, String msg) {
        if (sIsLogEnabled)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsLogEnabled)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sIsLogEnabled)
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sIsLogEnabled)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sIsLogEnabled)
            Log.e(tag, msg);
    }
}
