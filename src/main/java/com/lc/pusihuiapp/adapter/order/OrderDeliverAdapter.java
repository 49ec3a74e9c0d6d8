/*
 * Binds one good of an order in the delivery list: its image, name, optional attribute, subtotal
 * price and quantity. `OrderListDeliverAdapter` creates one of these for each order row it binds.
 */
package com.lc.pusihuiapp.adapter.order;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PlatformIndexModel;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class OrderDeliverAdapter extends BaseQuickAdapter<PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean, BaseViewHolder> {
    public OrderDeliverAdapter(@Nullable List<PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean> data) {
        super(R.layout.item_order_deliver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean item) {
        ImageView imageView = helper.getView(R.id.iv);
        // Loads the URL built from `item.file`, using the 180×180 placeholder drawable.
        ImgLoader.display(mContext, ImageUtils.getImageUrl(item.file), imageView, R.mipmap.glide_180_180);

        helper.setText(R.id.item_goods_name_tv, item.goods_name);
        // When the attribute is empty the view is made INVISIBLE rather than GONE, so it keeps its
        // space and the price and quantity stay in the same place on every row.
        if(!TextUtil.isNull(item.goods_attr)){
            helper.getView(R.id.item_goods_attr_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_goods_attr_tv, item.goods_attr);
        }else {
            helper.getView(R.id.item_goods_attr_tv).setVisibility(View.INVISIBLE);
        }
        // The price shown is the line subtotal, not the unit price, formatted by
        // `MoneyUtils.getYMoney2`.
        helper.setText(R.id.item_goods_price_tv, MoneyUtils.getYMoney2(item.subtotal_price));
        // For example, a quantity of 3 is shown as "x3".
        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String quantity= String.format("x%s",item.quantity);
        helper.setText(R.id.tv_quantity, quantity);
    }
}
