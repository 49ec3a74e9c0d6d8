/*
 * Supplies GoodItem rows inflated from item_confirm_good; convert writes no item data, so each row
 * shows the layout as inflated.
 */
package com.lc.pusihuiapp.adapter.confirm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;

import java.util.List;

public class ConfirmOrderGoodAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {
    public ConfirmOrderGoodAdapter(List<GoodItem> data) {
        super(R.layout.item_confirm_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItem item) {
    }
}
