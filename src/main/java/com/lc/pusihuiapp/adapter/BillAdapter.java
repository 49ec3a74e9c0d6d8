/*
 * Binds bill entries to item_bill_layout rows: the merchant, the type name in brackets, the
 * terminal, the serial, the order number, the time and the amount. The item's type and fields
 * decide whether the order number row and each of the two alternative sections are shown.
 */
package com.lc.pusihuiapp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.BillModel;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillModel.Data.PageData.Item, BaseViewHolder> {
    public BillAdapter(List<BillModel.Data.PageData.Item> data) {
        super(R.layout.item_bill_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillModel.Data.PageData.Item item) {
        helper.setText(R.id.tv_name, item.merchant_name)
                .setText(R.id.tv_type, "(" + item.type_name + ")")
                .setText(R.id.tv_des, item.terminal_name)
                .setText(R.id.tv_sn, item.machine_sn)
                .setText(R.id.tv_order_no, item.order_number)
                .setText(R.id.tv_date, item.time)
                .setText(R.id.tv_money, item.price);

        // Here true makes the view visible and false hides it, so the order number appears only
        // when it is non-empty.
        helper.setGone(R.id.tv_order_no, !TextUtils.isEmpty(item.order_number));

        // Types 2, 10, 11 and 12 show tv_name2 with the merchant name and hide the ll section; any
        // other type shows ll and hides tv_name2.
        if (item.type == 2 || item.type == 10 || item.type == 11 || item.type == 12){
            helper.setGone(R.id.tv_name2, true);
            helper.setText(R.id.tv_name2, item.merchant_name);
            helper.setGone(R.id.ll, false);
        }else {
            helper.setGone(R.id.tv_name2, false);
            helper.setGone(R.id.ll, true);
        }
    }

}
