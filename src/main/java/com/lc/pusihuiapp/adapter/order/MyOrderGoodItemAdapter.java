/*
 * Renders the goods inside an order list entry: image, name, optional attributes, quantity, unit
 * price and a refund status badge that appears only for a few status codes. Unlike the details
 * adapter, it registers no click targets and holds no order-level state, so each row depends on
 * its item alone.
 */
package com.lc.pusihuiapp.adapter.order;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.OrderGoodsItemData;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

//订单商品适配器
public class MyOrderGoodItemAdapter extends BaseQuickAdapter<OrderGoodsItemData, BaseViewHolder> {
    public MyOrderGoodItemAdapter(List<OrderGoodsItemData> data) {
        super(R.layout.item_order_goods_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsItemData item) {
        // The assignment relies on the layout declaring this id as a RoundedImageView, otherwise
        // the cast inside getView fails.
        RoundedImageView roundedImageView = helper.getView(R.id.item_orderGoods_img);
        // 商品图片
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file),
                roundedImageView,R.mipmap.glide_180_180);
        //商品名称
        helper.setText(R.id.item_orderGoods_name_tv, item.goods_name);
        //商品属性
        if (!TextUtil.isNull(item.goods_attr)) {
            helper.getView(R.id.item_orderGoods_attr_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_orderGoods_attr_tv, item.goods_attr);
        } else {
            // INVISIBLE keeps the attribute line's height so rows without attributes line up with
            // those that have them.
            helper.getView(R.id.item_orderGoods_attr_tv).setVisibility(View.INVISIBLE);
        }
        //商品数量
        helper.setText(R.id.item_orderGoods_number_tv, "×" + item.quantity);
        //商品金额
        helper.setText(R.id.item_orderGoods_price_tv, MoneyUtils.getYMoney2(item.single_price));
        //退款状态
        TextView refund_status_tv = helper.getView(R.id.item_refund_status_tv);
        // item.status must be non-null. 5.1 or 5.2 shows 申请退款中, 5.5 退款失败, 5.6 退货失败, 4.2 退款成功; a
        // status such as 5.3 or 1.1 falls through to the last branch.
        if (item.status.equals("5.1") || item.status.equals("5.2")) {
            refund_status_tv.setVisibility(View.VISIBLE);
            refund_status_tv.setText("申请退款中");
        }  else if (item.status.equals("5.5")) {
            refund_status_tv.setVisibility(View.VISIBLE);
            refund_status_tv.setText("退款失败");
        }else if (item.status.equals("5.6")) {
            refund_status_tv.setVisibility(View.VISIBLE);
            refund_status_tv.setText("退货失败");
        } else if (item.status.equals("4.2")) {
            refund_status_tv.setVisibility(View.VISIBLE);
            refund_status_tv.setText("退款成功");
        } else {
            // Hiding is explicit so a recycled row does not keep the previous item's badge.
            refund_status_tv.setVisibility(View.GONE);
        }
    }
}
