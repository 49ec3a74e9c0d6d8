/*
 * Lets the user change the fee rate and phone of a terminal that is passed in as a serialized
 * TerminalModel. On start it fetches the rate options for the terminal's goods and preselects the
 * one matching the terminal's current rate. Tapping the rate field opens a picker over the same
 * list. Submitting sends the terminal id, merchant name, edited phone and chosen rate id, and
 * closes the page on success.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.interfaces.OnItemClickListener;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.TerminalModel;
import com.lc.pusihuiapp.model.TerminalRateModel;
import com.lc.pusihuiapp.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

//终端详情修改费率页面
public class ChangeRateActivity extends AbsActivity{
    /**
     * Rate options from the server. It stays empty until the request returns, and the picker click
     * treats that as having no options.
     */
    private List<TerminalRateModel> list = new ArrayList<>();
    /**
     * Rate id to submit. It is null until a server option matches the terminal's current rate or
     * the user picks one.
     */
    String rate_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_rate;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("费率变更");

        // All the code below reads this extra, so the page needs a model under the key "model".
        TerminalModel model = (TerminalModel) getIntent().getSerializableExtra("model");

        ((TextView) findViewById(R.id.item_goods_name_tv)).setText(model.merchant_name);

        TextView tv_no = (TextView) findViewById(R.id.tv_no);
        TextView tv_terminal_no = (TextView) findViewById(R.id.tv_terminal_no);
        TextView tv_sn = (TextView) findViewById(R.id.tv_sn);
        EditText et_phone = (EditText) findViewById(R.id.tv_phone);
        et_phone.setText(model.phone);
        TextView tv_rate = (TextView) findViewById(R.id.tv_rate);

        //终端商品费率
        HttpApp.terminalTerminalRate(model.goods_id, new JsonCallback<BaseModel<List<TerminalRateModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<TerminalRateModel>> rateResult) {
                if (rateResult.code == 0) {
                    list.addAll(rateResult.data);
                    if (list.size() > 0){
                        for (TerminalRateModel rateModel : rateResult.data) {
                            // Preselects the option whose id equals the terminal's current rate.
                            // If none match, rate_id stays null and the label keeps its layout
                            // text.
                            if (rateModel.rate_id.equals(model.rate_id)){
                                rate_id = rateModel.rate_id;
                                tv_rate.setText(rateModel.rate_name);
                                break;
                            }
                        }
                    }else {
                        tv_rate.setText("暂无可修改的费率");
                    }
                }
            }
        });

        tv_rate.setOnClickListener(view -> {
            // The list fills asynchronously, so a tap before the response arrives gets the same
            // message as an empty result.
            if (list.size() > 0){
                //费率
                PopupUtil.showTerminalRatePopup(mContext, list, new OnItemClickListener<TerminalRateModel>() {
                    @Override
                    public void onItemClick(TerminalRateModel model, int position) {
                        rate_id = model.rate_id;
                        tv_rate.setText(model.rate_name);
                    }
                });
            }else {
                ToastUtil.show("暂无可修改的费率");
            }
        });

        tv_no.setText(model.merchant_number);
        tv_terminal_no.setText(model.terminal_number);
        tv_sn.setText(model.machine_sn);

        findViewById(R.id.tv).setOnClickListener(view -> {
            String phone = et_phone.getText().toString();
            // Sends the phone as currently typed and the merchant name unchanged from the model.
            HttpApp.terminalModifyRate(model.terminal_id, model.merchant_name, phone, rate_id, new JsonCallback<BaseModel<Void>>() {
                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(mContext);
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(BaseModel<Void> model) {
                    ToastUtil.show(model.message);
                    if (model.code == 0) {
                        // Only a zero code closes the page; otherwise the message is shown and the
                        // user can submit again.
                        ChangeRateActivity.this.finish();
                    }
                }
            });
        });

    }
}
