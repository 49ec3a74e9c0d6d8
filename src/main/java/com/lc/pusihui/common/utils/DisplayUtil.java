/*
 * Converts between dp and pixels and reports the status bar height and screen sizes. Every value
 * is read from the resources or window manager of CommonAppContext.sInstance, which must be set
 * before any call.
 */
package com.lc.pusihui.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lc.pusihui.common.CommonAppContext;

public class DisplayUtil {

    public static int px2dp(float pxValue) {
        float density = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest whole number: 100 px
        // at density 3.0 gives 33.33 + 0.5, which becomes 33.
        return (int) (pxValue / density + 0.5F);
    }

    public static int dp2px(float dpValue) {
        float density = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5F);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = CommonAppContext.sInstance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        if (resourceId > 0) {
            result = CommonAppContext.sInstance.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenWidthPx() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) CommonAppContext.sInstance.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the whole display, including system bars.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) CommonAppContext.sInstance.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int heightPixels = dm.heightPixels;
        // Real display height minus the status bar; a navigation bar, if present, is still
        // counted.
        return heightPixels - getStatusBarHeight();
    }
}
