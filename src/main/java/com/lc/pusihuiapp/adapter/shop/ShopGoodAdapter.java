/*
 * Inflates item_shop_good rows for a list of GoodItem. Its convert binds no fields, so each row
 * shows only what the layout itself defines.
 */
package com.lc.pusihuiapp.adapter.shop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;

import java.util.List;

/**
 * 实物购--购买适配器
 */

public class ShopGoodAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {

    public ShopGoodAdapter(List<GoodItem> list) {
        super(R.layout.item_shop_good, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodItem item) {

    }


}
