/*
 * Writes error-level log lines under the tag "L", unless the caller passes its own tag.
 */
package com.lc.pusihui.common.utils;

import android.util.Log;

/**
 * Log shortcuts.
 */
public class L {

    private static final String TAG = "L";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
