/*
 * Binds a cart good on the order confirmation list, showing its image, unit price, title, optional
 * attribute and count. A tap on the row layout is reported through the adapter's child-click
 * listener.
 */
package com.lc.pusihuiapp.adapter.order;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.CarGoodItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class OrderGoodAdapter extends BaseQuickAdapter<CarGoodItem, BaseViewHolder> {
    public OrderGoodAdapter(@Nullable List<CarGoodItem> data) {
        super(R.layout.item_confirm_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarGoodItem item) {

        ImageView goodImg = helper.getView(R.id.item_order_goods_img);

        // Uses the error-aware loader, so the 180×180 drawable also appears when the image fails
        // to load.
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file), goodImg, R.mipmap.glide_180_180);

        // `price` is turned into a string before formatting, because `getYMoney2` is called with a
        // string here.
        helper.setText(R.id.item_goods_price_tv, MoneyUtils.getYMoney2(String.valueOf(item.price)));
        helper.setText(R.id.item_order_goods_title_tv, item.goods_name);
        // The attribute view is hidden when the attribute is empty, but its text is still set on
        // the next line.
        helper.setVisible(R.id.item_order_goods_attr_tv, !TextUtil.isNull(item.attr));
        helper.setText(R.id.item_order_goods_attr_tv, item.attr);
        // For example, a number of 2 is shown as "×2".
        helper.setText(R.id.item_order_goods_number_tv, "×" + item.number);
        helper.addOnClickListener(R.id.item_order_goods_layout);

    }
}
