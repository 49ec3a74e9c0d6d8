/*
 * Binds each GoodItem of a flash-sale list into an item_flash_sale row: picture, name,
 * limited-time price formatted by PriceUtils, remaining quantity, and the regular shop price shown
 * struck through as the reference price.
 */
package com.lc.pusihuiapp.adapter.flash_sale;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;

import java.util.List;

public class FlashSaleAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {

    public FlashSaleAdapter(List<GoodItem> list) {
        super(R.layout.item_flash_sale,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItem item) {
        ImgLoader.display(mContext,item.file, (ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_title,item.goods_name)
                .setText(R.id.item_goods_price_tv, PriceUtils.displayPrice2(item.time_limit_price, 8))
                .setText(R.id.tv_num,"剩余量："+item.exchange_num);
        // The regular price is "¥" followed by the raw shop_price, not passed through PriceUtils
        // like the limited-time price above, so its digits appear exactly as the model holds them.
        TextView tv_price2 = (TextView) helper.getView(R.id.tv_price2);
        tv_price2.setText("¥"+item.shop_price);
        // The strike-through flag is added to the paint's existing flags, and it
        // is applied on every bind.
        tv_price2.getPaint().setFlags(tv_price2.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
    }
}
