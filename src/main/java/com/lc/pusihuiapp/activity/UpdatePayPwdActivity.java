/*
 * Changes the payment password using an SMS code sent to the phone number stored under "phone".
 * Tapping the countdown view requests a code and starts the countdown only if the server reports
 * success. The submit button checks its fields in a fixed order and stops at the first failure. It
 * then sends the new password, its confirmation, the stored phone and the code, and closes the
 * screen on code 0.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.CountDownTextView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.util.TextUtil;

public class UpdatePayPwdActivity extends AbsActivity {

    private EditText et_codeNew,et_codeAgain,et_code;
    private String phone;
    private TextView tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }


    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("修改支付密码");
        initView();
    }

    private void initView() {
        et_codeNew = findViewById(R.id.et_pwd_new);
        et_codeAgain = findViewById(R.id.et_pwd_again);
        et_code = findViewById(R.id.et_code);
        tv = findViewById(R.id.tv);
        // Read once here. Both the SMS request and the password change use this stored value, not
        // a number typed by the user.
        phone = SpUtil.getInstance().getStringValue("phone");
        CountDownTextView ctv = findViewById(R.id.ctv);
        ctv.setOnClickListener(v->{
            // Both requests in this screen show a loading dialog from DialogUtil while they run.
            HttpApp.smsSend("12", phone, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> r) {
                    ToastUtil.show(r.message);
                    // The server message is always shown. The countdown starts only on code 0, so
                    // after a failure the button can be tapped again at once.
                    if (r.code==0){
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

        findViewById(R.id.tv).setOnClickListener(v->{
            String pwdNew = et_codeNew.getText().toString();
            String codeAgain = et_codeAgain.getText().toString();
            String code = et_code.getText().toString();

            // Checks run in order: new password, confirmation, match, code. For example,
            // mismatched passwords with an empty code show only the mismatch message.
            if (TextUtil.isNull(pwdNew)){
                ToastUtil.show("请输入新密码");
                return;
            }else if (TextUtil.isNull(codeAgain)){
                ToastUtil.show("请输入确认密码");
                return;
            }else if (!pwdNew.equals(codeAgain)){
                ToastUtil.show("两次密码输入不一致");
                return;
            }else if (TextUtil.isNull(code)){
                ToastUtil.show("请输入验证码");
                return;
            }

            // codeAgain is passed as the second argument. The checks above ensure it equals
            // pwdNew.
            HttpApp.changePayPwd(pwdNew, codeAgain, phone, code, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> r) {
                    ToastUtil.show(r.message);
                    if (r.code==0){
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
