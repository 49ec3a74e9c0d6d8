/*
 * Shows one transaction taken from the Serializable "DealModel" intent extra, one field per text
 * view, with no network call.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.DealModel;
import com.lc.pusihuiapp.util.TextUtil;

public class DealDetailActivity extends AbsActivity {

    private TextView tv_name; //集团名称
    private TextView tv_des;  //机具简称
    private TextView tv_sn;
    private TextView tv_card_type;  //账户卡类
    private TextView tv_order_no; //订单编号
    private TextView tv_date; //交易日期
    private TextView tv_money; //交易金额
    private DealModel item;


    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("交易详情");

        initView();

    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_sn = (TextView) findViewById(R.id.tv_sn);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_money = (TextView) findViewById(R.id.tv_money);

        // The extra must be present: if it is missing, item is null and the field reads below
        // throw.
        item = (DealModel) getIntent().getSerializableExtra("DealModel");
        // Only the merchant name is checked with TextUtil.isNull; when that check is true the view
        // keeps its layout text, while every other field is set unconditionally.
        if(!TextUtil.isNull(item.merchant_name))
            tv_name.setText(item.merchant_name);
        tv_des.setText(item.terminal_name);
        tv_sn.setText(item.machine_sn);
        tv_card_type.setText(item.card_type);
        tv_order_no.setText(item.order_number);
        tv_date.setText(item.create_time);
        tv_money.setText(item.money);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_detail;
    }
}
