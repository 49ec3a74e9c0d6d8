/*
 * Renders DealDetailModel.Record entries as item_deal_detail_record rows showing card type, time
 * and amount.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.DealDetailModel;

import java.util.List;

public class TerminalRecordAdapter extends BaseQuickAdapter<DealDetailModel.Record, BaseViewHolder> {
    public TerminalRecordAdapter(List<DealDetailModel.Record> data) {
        super(R.layout.item_deal_detail_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealDetailModel.Record item) {
        // The chained setters all act on the same holder; money gets a leading yuan sign, so a
        // value of 12.5 shows as "¥12.5".
        helper.setText(R.id.tv_type,item.card_type)
                .setText(R.id.tv_time,item.create_time)
                .setText(R.id.tv_money,"¥"+item.money);
    }
}
