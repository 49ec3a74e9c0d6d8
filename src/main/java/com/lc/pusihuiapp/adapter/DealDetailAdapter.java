/*
 * Renders DealModel transactions as item_bill_layout rows showing merchant, card type, terminal,
 * machine serial, order number, time and amount, and hides the order number row when the record
 * has none.
 */
package com.lc.pusihuiapp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.DealModel;

import java.util.List;

public class DealDetailAdapter extends BaseQuickAdapter<DealModel, BaseViewHolder> {
    public DealDetailAdapter(List<DealModel> data) {
        super(R.layout.item_bill_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealModel item) {
        // card_type is wrapped in parentheses, so a type of 借记卡 shows as (借记卡); money is shown as
        // given, with no formatting.
        helper.setText(R.id.tv_name, item.merchant_name)
                .setText(R.id.tv_type, "(" + item.card_type + ")")
                .setText(R.id.tv_des, item.terminal_name)
                .setText(R.id.tv_sn, item.machine_sn)
                .setText(R.id.tv_order_no, item.order_number)
                .setText(R.id.tv_date, item.create_time)
                .setText(R.id.tv_money, item.money);

        // In this BaseViewHolder, setGone shows the view when the flag is true, so the order
        // number appears only when order_number is non-empty.
        helper.setGone(R.id.tv_order_no, !TextUtils.isEmpty(item.order_number));
    }
}
