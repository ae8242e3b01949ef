/*
 * Writes values into the private preferences file "groupdownload". Long values are stored as
 * longs, and everything else is stored as a string.
 */
package com.norvira.groupdownload.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class SPUtils {

    private static final String FILE_NAME = "groupdownload";

    /**
     * "1" once a download has been started from the list.
     */
    public static final String USER_list_start = "USER_list_start";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Only a Long keeps its type. An Integer 1 is stored as "1", and null is stored as the
        // string "null".
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply saves in the background and does not report failure, so a read straight after
        // still sees the new value in memory.
        editor.apply();
    }
}
