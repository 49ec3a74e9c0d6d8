package com.lc.pusihui.common.utils;

import android.widget.Toast;

import com.lc.pusihui.common.CommonAppContext;

/**
 * Short toasts on the application context, so they outlive the screen that shows them.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(CommonAppContext.sInstance, msg, Toast.LENGTH_SHORT).show();
    }
}
