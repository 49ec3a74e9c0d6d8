/*
 * Binds a points-record row: it shows the item's name and time, and prefixes the point amount with
 * "-". It uses the same layout as `ExchangeRecordAdapter`, but the title field and the sign
 * differ.
 */
package com.lc.pusihuiapp.adapter.points;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.ExchangeRecordModel;

import java.util.List;

public class ExchangeRecord2Adapter extends BaseQuickAdapter<ExchangeRecordModel, BaseViewHolder> {
    public ExchangeRecord2Adapter(@Nullable List<ExchangeRecordModel> data) {
        super(R.layout.item_exchange_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordModel item) {
        helper.setText(R.id.tv_title, item.integral_name);
        helper.setText(R.id.item_goods_attr_tv, item.create_time);
        // For example, an `integral` of 50 is shown as "-50".
        helper.setText(R.id.tv_money, "-" + item.integral);
    }
}
