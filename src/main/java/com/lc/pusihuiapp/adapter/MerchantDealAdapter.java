/*
 * Inflates item_pay_type for each PayTypeModel and binds none of the model's fields; convert only
 * toggles the date header.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PayTypeModel;

import java.util.List;

public class MerchantDealAdapter extends BaseQuickAdapter<PayTypeModel, BaseViewHolder> {
    public MerchantDealAdapter(List<PayTypeModel> data) {
        super(R.layout.item_pay_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeModel item) {
        // Only the row at adapter position 0 shows rl_date, so the date header appears once, above
        // the first entry.
        if (helper.getBindingAdapterPosition() == 0) {
            helper.setGone(R.id.rl_date, true);
        } else {
            helper.setGone(R.id.rl_date, false);
        }

    }
}
