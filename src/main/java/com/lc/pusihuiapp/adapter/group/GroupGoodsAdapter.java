/*
 * Binds group-buy goods into item_group_good rows: the image with a default drawable on load
 * failure, the name, the required member count, the group price formatted by PriceUtils and the
 * struck-through original price.
 */
package com.lc.pusihuiapp.adapter.group;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;

import java.util.List;

public class GroupGoodsAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {


    public GroupGoodsAdapter(List<GoodItem> list) {
        super(R.layout.item_group_good,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItem item) {
        ImgLoader.displayWithError(mContext,item.file, (ImageView) helper.getView(R.id.riv), R.mipmap.iv_default400_400);
        // For example group_num 3 shows as "3人拼"; the original price is the raw shop_price after
        // the "原价：" prefix, and PriceUtils.strikeThrTxt then marks it.
        helper.setText(R.id.item_goods_name_tv,item.goods_name)
                .setText(R.id.tv_group_num,item.group_num+"人拼")
                .setText(R.id.tv_group_price, PriceUtils.displayPrice(item.group_price, 9));
        TextView tv_original_price = (TextView) helper.getView(R.id.tv_original_price);
        tv_original_price.setText("原价："+item.shop_price);
        PriceUtils.strikeThrTxt(tv_original_price);
    }
}
