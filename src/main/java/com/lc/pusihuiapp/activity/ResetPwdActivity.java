/*
 * Resets the login password with an SMS code. The countdown view requests a code once the phone
 * number is non-empty and passes PhoneUtil.isPhone. The ensure button repeats those phone checks,
 * then requires a code and a new password before calling forgetPassword. Both requests supply a
 * loading dialog from DialogUtil through the JsonCallback overrides, toast the server message and
 * act only on code 0.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.PhoneUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.CountDownTextView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;

/**
 * 重置密码
 */
public class ResetPwdActivity extends AbsActivity {
    @Override
    protected void main(Bundle state) {
        EditText etPhone = findViewById(R.id.et_phone);
        EditText etCode = findViewById(R.id.et_code);
        CountDownTextView ctv = findViewById(R.id.ctv);
        EditText etPwd = findViewById(R.id.et_pwd);
        ctv.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!PhoneUtil.isPhone(phone)) {
                ToastUtil.show("手机号格式不正确");
                return;
            }
            // The two overrides below supply the loading dialog and return true from
            // showLoadingDialog for this request.
            HttpApp.smsSend("2", phone, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> baseModel) {
                    ToastUtil.show(baseModel.message);
                    // The countdown starts only on 0, so after a failure the user can ask again
                    // at once.
                    if (baseModel.code == 0) {
                        ctv.start();
                    }
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(mContext);
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        });

        // Checks run phone, code, then password, and the first failure stops with a toast; the
        // phone is read again here rather than reused from the code request.
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!PhoneUtil.isPhone(phone)) {
                ToastUtil.show("手机号格式不正确");
                return;
            }
            // Both values are trimmed, so leading or trailing spaces never reach the server; pwd
            // is read before code but checked after it.
            String pwd = etPwd.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show("请输入密码");
                return;
            }
            HttpApp.forgetPassword(phone, pwd, code, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> baseModel) {
                    ToastUtil.show(baseModel.message);
                    // On any other code the fields stay filled, so the user can correct them and
                    // submit again.
                    if (baseModel.code == 0) {
                        finish();
                    }
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(mContext);
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }
}
