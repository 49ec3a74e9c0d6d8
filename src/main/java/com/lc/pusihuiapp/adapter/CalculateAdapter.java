/*
 * Binds each CalculateModel.DataBean to an item_calculate_layout row: the avatar into civ, the
 * terminal's merchant number and machine model, and the price.
 */
package com.lc.pusihuiapp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.CalculateModel;

import java.util.List;

public class CalculateAdapter extends BaseQuickAdapter<CalculateModel.DataBean, BaseViewHolder> {

    public CalculateAdapter(List<CalculateModel.DataBean> data) {
        super(R.layout.item_calculate_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalculateModel.DataBean item) {
        ImgLoader.displayAvatar(mContext,item.avatar,(ImageView) helper.getView(R.id.civ));
        // terminal_info must be non-null for every item, or binding throws a NullPointerException.
        helper.setText(R.id.item_goods_name_tv, item.terminal_info.merchant_number);
        helper.setText(R.id.tv_nickname, item.terminal_info.machine_model);
        helper.setText(R.id.tv, item.price);
    }
}
