/*
 * Feeds GoodItem entries to a BaseQuickAdapter list with the item_college_good row layout; the
 * constructor hands only that layout and the caller's list to the base class.
 */
package com.lc.pusihuiapp.adapter.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;

import java.util.List;

public class CollegeGoodsAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {

    public CollegeGoodsAdapter(List<GoodItem> list) {
        super(R.layout.item_college_good,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItem item) {

    }
}
