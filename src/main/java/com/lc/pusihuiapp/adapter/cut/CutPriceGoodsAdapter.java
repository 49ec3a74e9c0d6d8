/*
 * Renders bargain-price goods: each CutGoodModel wraps a goods record whose image, name, cut price
 * and struck-through shop price are shown, plus the activity window from up_shelf_time to
 * down_shelf_time. The goods-number view is a child-click target for the owner's listener.
 */
package com.lc.pusihuiapp.adapter.cut;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.CutGoodModel;

import java.util.List;

public class CutPriceGoodsAdapter extends BaseQuickAdapter<CutGoodModel, BaseViewHolder> {

    public CutPriceGoodsAdapter(List<CutGoodModel> data) {
        super(R.layout.item_cut_price_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CutGoodModel item) {
        helper.addOnClickListener(R.id.item_goods_number_tv);
        ImgLoader.display(mContext, item.goods.file, (ImageView) helper.getView(R.id.iv));

        helper.setText(R.id.item_goods_name_tv, item.goods.goods_name);
        // Both times are inserted as given, so values A and B read 活动时间：A至B.
        helper.setText(R.id.item_goods_attr_tv, "活动时间：" + item.up_shelf_time + "至" + item.down_shelf_time);
        helper.setText(R.id.item_goods_price_tv, PriceUtils.displayPrice2(item.goods.cut_price, 9));

        TextView tv_price2 = helper.getView(R.id.tv_price2);
        // The shop price gets a ¥ prefix and a strike-through, marking it as the price before
        // cutting.
        tv_price2.setText("¥" + item.goods.shop_price);
        PriceUtils.strikeThrTxt(tv_price2);
    }
}
