package com.lc.pusihui.common;

import android.app.Application;

/**
 * Application base of the common part: keeps the running application in a static field for the
 * utilities that need a Context outside any screen (toasts, display metrics, WeChat).
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
