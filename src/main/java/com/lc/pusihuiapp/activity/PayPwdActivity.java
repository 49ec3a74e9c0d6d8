/*
 * Payment-password menu screen; its update row opens UpdatePayPwdActivity on top of this screen to
 * change the password.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;

public class PayPwdActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_pwd;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("支付密码");
        findViewById(R.id.rl_update).setOnClickListener(view -> mContext.startActivity(new Intent(mContext, UpdatePayPwdActivity.class)));
        findViewById(R.id.rl_forget).setOnClickListener(view -> {
        });
    }
}
