package com.lc.pusihuiapp.util;

import com.lc.pusihui.common.utils.ToastUtil;

/**
 * Input checks of the password screens.
 */
public class LoginUtils {

    /**
     * Checks a new password and its repeat; the first failed check is toasted and gives false.
     */
    public static boolean checkPass(String pass, String again) {
        if (TextUtil.isNull(pass)) {
            ToastUtil.show("请输入新密码");
            return false;
        }
        if (TextUtil.isNull(again)) {
            ToastUtil.show("请输入确认密码");
            return false;
        }
        if (!pass.equals(again)) {
            ToastUtil.show("两次密码输入不一致");
            return false;
        }
        return true;
    }
}
