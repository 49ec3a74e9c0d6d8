package com.lc.pusihui.common.utils;

import android.text.TextUtils;

/**
 * Login state: logged in while a session token is stored (logout blanks it).
 */
public class LoginChecker {
    private static final LoginChecker INSTANCE = new LoginChecker();

    public static LoginChecker getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(SpUtil.getInstance().getStringValue("token"));
    }
}
