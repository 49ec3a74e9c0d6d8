/*
 * Changes the login password. On tap, LoginUtils.checkPass examines the new password and its
 * confirmation. If it returns true, the member id from SpUtil storage, the old password and the
 * confirmation value are posted. The server message is shown either way, and code 0 closes the
 * screen.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.util.LoginUtils;
import com.lzy.okgo.model.HttpParams;

public class UpdatePwdActivity extends AbsActivity {

    private EditText etPwd,etPwdNew,etPwdAgain;
    private TextView tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }


    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("修改密码");
        initView();
    }

    private void initView() {
        etPwd = findViewById(R.id.et_pwd);
        etPwdNew = findViewById(R.id.et_pwd_new);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        tv = findViewById(R.id.tv);

        findViewById(R.id.tv).setOnClickListener(view -> {
            // Nothing is sent unless checkPass returns true. The old-password field is not checked
            // locally.
            if (LoginUtils.checkPass(etPwdNew.getText().toString(), etPwdAgain.getText().toString())) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id",SpUtil.getInstance().getStringValue("member_id"));
                httpParams.put("old_password",etPwd.getText().toString());
                // The confirmation field supplies the new password.
                httpParams.put("password",etPwdAgain.getText().toString());
                HttpApp.updatePassword(httpParams, new JsonCallback<BaseDataResult>() {
                    @Override
                    public void onSuccess(BaseDataResult result) {
                        if (result.code == 0) {
                            ToastUtil.show(result.message);
                            finish();
                        }else {
                            ToastUtil.show(result.message);
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

        });
    }
}
