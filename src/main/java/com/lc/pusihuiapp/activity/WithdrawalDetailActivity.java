/*
 * Shows the details of one withdrawal. main sets the title, and initView finds the text views,
 * reads the distribution_price_id extra and requests the record through
 * HttpApp.myBillInfoWithdraw. The response callback fills in the settlement method, account, time,
 * amount and status. It shows the refusal reason only for status 2.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.BillInfoWithdrawModel;

public class WithdrawalDetailActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_detail;
    }

    private TextView tv_name;//持卡人
    private TextView tv_state;//处理状态
    private TextView tv_card_type;//结算方式
    private TextView tv_account;//结算账户
    private TextView tv_date;//提现时间
    private TextView tv_money;//提现金额
    private TextView tv_status_info_des;//拒绝原因

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("账单详情");
        initView();
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_state = findViewById(R.id.tv_state);
        tv_card_type = findViewById(R.id.tv_card_type);
        tv_account = findViewById(R.id.tv_account);
        tv_date = findViewById(R.id.tv_date);
        tv_money = findViewById(R.id.tv_money);
        tv_status_info_des = findViewById(R.id.tv_status_info_des);
        // The id comes from the launching intent, and the record is fetched each time the screen
        // is created.
        String distribution_price_id = getIntent().getStringExtra("distribution_price_id");

        HttpApp.myBillInfoWithdraw(distribution_price_id, new JsonCallback<BaseModel<BillInfoWithdrawModel>>() {
            @Override
            public void onSuccess(BaseModel<BillInfoWithdrawModel> model) {
                // With a non-zero code the views are left as the layout defines them.
                if (model.code == 0){
                    tv_card_type.setText("结算方式："+model.data.type_info);
                    tv_account.setText("结算账户："+model.data.account);
                    tv_date.setText("提现时间："+model.data.create_time);
                    tv_money.setText(model.data.price);

                    tv_state.setText(model.data.status_info);
                    // Status 2 is the only case with a refusal reason line; any other status hides
                    // that line.
                    if (model.data.status == 2){
                        tv_status_info_des.setText("拒绝原因："+model.data.status_info_des);
                        tv_status_info_des.setVisibility(View.VISIBLE);
                    }else {
                        tv_status_info_des.setVisibility(View.GONE);
                    }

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
    }
}
