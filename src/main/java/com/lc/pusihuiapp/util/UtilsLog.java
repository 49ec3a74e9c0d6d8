/*
 * Thin wrappers over android.util.Log that write under one fixed tag, and only while the public
 * static DEBUG_MODE flag is true. Setting the flag to false from anywhere silences every method.
 */
package com.lc.pusihuiapp.util;

import android.util.Log;

public class UtilsLog {
    public static boolean DEBUG_MODE = true;

    public static void d(String msg) {
        if (DEBUG_MODE) Log.d("dqq", msg);
    }

    public static void i(String msg) {
        if (DEBUG_MODE) Log.i("dqq", msg);
    }

    public static void e(String msg) {
        if (DEBUG_MODE) Log.e("dqq", msg);
    }

    public static void w(String msg) {
        if (DEBUG_MODE) Log.w("dqq", msg);
    }

    public static void v(String msg) {
        if (DEBUG_MODE) Log.v("dqq", msg);
    }
}
