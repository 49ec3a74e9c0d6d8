/*
 * Replaces the account's phone number after SMS verification. The countdown view sends a code to
 * the typed number, but only once the number is non-empty and passes PhoneUtil.isPhone. The submit
 * button checks the number again, requires a code, and posts phone, member_id and code. The views
 * are locals captured by the two click lambdas, so the activity keeps no fields. The screen closes
 * only when the server returns code 0.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.PhoneUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.CountDownTextView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lzy.okgo.model.HttpParams;

public class UpdatePhoneActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("修改手机号");

        EditText etPhone = findViewById(R.id.et_phone);
       EditText etCode = findViewById(R.id.et_code);
        CountDownTextView countDownTextView = findViewById(R.id.et_pwd_again);
        countDownTextView.setOnClickListener(v -> {
            // The trimmed text is what gets checked and receives the code.
            String s = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!PhoneUtil.isPhone(s)) {
                ToastUtil.show("手机号格式不正确");
                return;
            }
            // The countdown starts only when the server returns code 0; otherwise the button stays
            // available for another try.
            HttpApp.smsSend("1", s, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> r) {
                    ToastUtil.show(r.message);
                    if (r.code==0){
                        countDownTextView.start();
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
        // The number is checked again on submit, because the field can be edited after a code was
        // sent.
        findViewById(R.id.tv).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!PhoneUtil.isPhone(etPhone.getText().toString())) {
                ToastUtil.show("手机号格式不正确");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtil.show("请输入验证码");
                return;
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("phone", etPhone.getText().toString());
            // member_id comes from SpUtil storage, not from the screen.
            httpParams.put("member_id", SpUtil.getInstance().getStringValue("member_id"));
            httpParams.put("code", etCode.getText().toString());
            HttpApp.updatePhone(httpParams, new JsonCallback<BaseDataResult>() {
                @Override
                public void onSuccess(BaseDataResult result) {
                    // Both branches show the server message, and only success closes the screen.
                    if (result.code == 0) {
                        ToastUtil.show(result.message);
                        finish();
                    } else {
                        ToastUtil.show(result.message);
                    }

                }

                @Override
                public void onFinish() {

                }
            });
        });
    }
}
