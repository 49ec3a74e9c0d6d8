/*
 * Form for reporting a withdrawal or a profit share that has not arrived, selected by the "type"
 * extra: "1" sets the withdrawal title and any other value the profit-share title. The user types
 * an account and an amount and picks a time with PickerUtil. On confirm, the three trimmed values
 * are checked in order and posted with the type to the feedback endpoint. The screen closes only
 * when the server answers code 0.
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
import com.lc.pusihuiapp.util.PickerUtil;
import com.lzy.okgo.model.HttpParams;

public class ExceptionActivity1 extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception1;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        // Callers must pass "type". ExceptionActivity passes "1" or "2", and the same string is
        // later sent as the feedback type.
        String type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            setTitle("提现未到账");
        } else {
            setTitle("分润未到账");
        }
        EditText et_account = (EditText) findViewById(R.id.et_account);
        TextView item_goods_attr_tv = (TextView) findViewById(R.id.item_goods_attr_tv);
        EditText et_money = (EditText) findViewById(R.id.et_money);
        item_goods_attr_tv.setOnClickListener(v -> {
            // The picked date string is shown as is and later sent unchanged as the time
            // parameter.
            PickerUtil.showDataPicker3(mContext, new PickerUtil.OnDateSelectListener() {
                @Override
                public void onDateSelect(String str) {
                    item_goods_attr_tv.setText(str);
                }
            });
        });
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            String account = et_account.getText().toString().trim();
            String timeStr = item_goods_attr_tv.getText().toString().trim();
            String money = et_money.getText().toString().trim();

            // Checks run in field order and stop at the first empty value, so each tap shows at
            // most one toast.
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show("请输入商户账户");
                return;
            }
            if (TextUtils.isEmpty(timeStr)) {
                ToastUtil.show("请输入时间");
                return;
            }
            if (TextUtils.isEmpty(money)) {
                ToastUtil.show("请输入金额");
                return;
            }

            HttpParams params = new HttpParams();
            // The account text is sent under the product_name key.
            params.put("product_name", account);
            params.put("time", timeStr);
            params.put("money", money);
            params.put("type", type);
            // A loading dialog covers the request. The server message is toasted on every success
            // response, but only code 0 closes the form.
            HttpApp.feedback(params, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> voidBaseModel) {
                    ToastUtil.show(voidBaseModel.message);
                    if (voidBaseModel.code == 0) {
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
