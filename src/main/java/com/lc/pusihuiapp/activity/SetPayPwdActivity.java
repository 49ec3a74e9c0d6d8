/*
 * Sets the payment password from two entries that must match. The button with id tv checks that
 * neither entry is empty and that they are equal, then sends the first entry through
 * HttpApp.setPayPwd with a loading dialog. It toasts the server message and closes only on code 0.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;

/**
 *  设置支付密码
 */
public class SetPayPwdActivity extends AbsActivity {

    private TextView tv;
    private EditText etPwd;
    private EditText etPwdConfirm;

    @Override
    protected void main(Bundle state) {
        setTitle("设置支付密码");
        initView();
    }

    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    private void initView() {
        etPwd = findViewById(R.id.et_pwd);
        etPwdConfirm = findViewById(R.id.et_pwd_confirm);
        tv = findViewById(R.id.tv);
        findViewById(R.id.tv).setOnClickListener(v -> {
            // Unlike ResetPwdActivity, these entries are not trimmed, so spaces count both in the
            // match check and in the value sent.
            String pwd = etPwd.getText().toString();
            String pwdConfirm = etPwdConfirm.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show("支付密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwdConfirm)) {
                ToastUtil.show("确认密码不能为空");
                return;
            }
            // TextUtils.equals compares contents, so "1234" against "1243" stops here with a toast
            // and nothing is sent.
            if (!TextUtils.equals(pwd, pwdConfirm)) {
                ToastUtil.show("密码不一致，请重新输入");
                return;
            }
            HttpApp.setPayPwd(pwd, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> baseModel) {
                    ToastUtil.show(baseModel.message);
                    // On a nonzero code the screen stays open with both entries still filled, so
                    // the user can submit again.
                    if(baseModel.code==0){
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

}
