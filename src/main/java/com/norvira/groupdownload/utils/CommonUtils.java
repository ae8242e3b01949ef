/*
 * Small static helpers: one checks whether a service is running, one treats null and empty strings
 * alike, and one shows a short toast.
 */
package com.norvira.groupdownload.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvira.groupdownload.NeoApplication;

public class CommonUtils {

    /**
     * Whether a service of this fully qualified class name is running.
     */
    public static boolean isWorked(String className) {
        ActivityManager manager = (ActivityManager) NeoApplication.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many services are returned. The match is on the
        // exact, fully qualified class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNull(String value) {
        // True for both null and "", so callers need no separate null check.
        return TextUtils.isEmpty(value);
    }

    public static void showToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
