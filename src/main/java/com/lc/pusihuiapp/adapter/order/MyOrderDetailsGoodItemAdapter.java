/*
 * Shows the goods of one order on its detail screen and drives each item's refund button. The
 * constructor stores the order-level status info and a type flag shared by all rows; convert
 * combines them with the item's own status to decide whether the button is hidden, labelled or
 * wired. getStatusString picks the label, and inputrefund settles visibility and attaches a click
 * handler that opens either the refund-type screen to start a refund or after-sales request, or
 * the refund-details screen for the item's order_goods_id.
 */
package com.lc.pusihuiapp.adapter.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.RefundDetailsActivity;
import com.lc.pusihuiapp.activity.RefundTypeActivity;
import com.lc.pusihuiapp.entity.OrderDataStatusInfo;
import com.lc.pusihuiapp.entity.OrderDetailsGoodsItemData;
import com.lc.pusihuiapp.entity.RefundItemData;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

//订单详情适配器
public class MyOrderDetailsGoodItemAdapter extends BaseQuickAdapter<OrderDetailsGoodsItemData, BaseViewHolder> {
    /**
     * Read on every bind and must be non-null, as its status, state, subtotal_price and
     * sale_after_status are dereferenced without checks.
     */
    private OrderDataStatusInfo orderDataStatusInfo;
    /**
     * When this is "2" the refund button is gone on every row; it must be non-null because equals
     * is called on it.
     */
    private String type;

    public MyOrderDetailsGoodItemAdapter(List<OrderDetailsGoodsItemData> data, OrderDataStatusInfo orderDataStatusInfo, String type) {
        super(R.layout.item_order_details_goods_item_view, data);
        this.orderDataStatusInfo = orderDataStatusInfo;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsGoodsItemData item) {
        // 商品图片
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file),
                (ImageView) helper.getView(R.id.item_orderGoods_details_img),R.mipmap.glide_180_180);
        //退款按钮
        TextView refund_tv = helper.getView(R.id.item_orderGoods_details_refund_tv);
        if (type.equals("2")) {
            refund_tv.setVisibility(View.GONE);
        } else {
            // The label is set before visibility is decided, so even a row whose button ends up
            // hidden carries the current text.
            refund_tv.setText(getStatusString(item.status));
            // The button is hidden when the order status is "0" or the item is at 4.4 or 6.1;
            // item.status must be non-null here.
            if (orderDataStatusInfo.status.equals("0") || item.status.equals("4.4")|| item.status.equals("6.1") ) {
                refund_tv.setVisibility(View.GONE);
            } else {
                Log.e("status", orderDataStatusInfo.status);
                Log.e("item.status", item.status);
                // inputrefund can return without touching visibility or the listener, in which
                // case the button keeps the state it had from the layout or an earlier bind.
                inputrefund(refund_tv, item);
            }
        }
        //商品名称
        helper.setText(R.id.item_orderGoods_details_name_tv, item.goods_name);
        //商品属性
        if (!TextUtil.isNull(item.goods_attr)) {
            helper.getView(R.id.item_orderGoods_details_attr_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_orderGoods_details_attr_tv, item.goods_attr);
        } else {
            helper.getView(R.id.item_orderGoods_details_attr_tv).setVisibility(View.INVISIBLE);
        }
        //商品数量
        helper.setText(R.id.item_orderGoods_details_number_tv, "×" + item.quantity);
        //商品金额
        helper.setText(R.id.item_orderGoods_details_price_tv, MoneyUtils.getYMoney2(item.single_price));
        // Only the whole-item layout is a child-click target; the refund button handles its own
        // clicks through the listener set in inputrefund.
        helper.addOnClickListener(R.id.item_orderGoods_details_layout);
    }

    //退款按钮文字
    private String getStatusString(String status) {
        String statusString = "";
        switch (status) {
            case "2.1":
            case "2.2":
            case "1.1":
            case "1.2":
            case "1.3":
                statusString = "退款";
                break;

            case "4.1":
            case "3.1":
                statusString = "申请售后";
                break;
            case "4.2":
                statusString = "退款成功 ";
                break;
            case "4.3":
                statusString = "退货成功 ";
                break;
            case "5.1":
            case "5.2":
                statusString = "申请退款中";
                break;
            case "5.3":
                statusString = "同意退货,请填写物流单号";
                break;
            case "5.4":
                statusString = "退货中";
                break;
            case "5.5":
            case "5.6":
            case "5.7":
                statusString = "退款失败";
                break;
        }
        return statusString;
    }

    /**
     * 输入退款信息
     */
    private void inputrefund(TextView refund_tv, OrderDetailsGoodsItemData item) {
        String one = "3.1";
        String two = "4.1";
        if (orderDataStatusInfo.state.equals("1") || orderDataStatusInfo.subtotal_price.equals("0.00")) {
            return;
        }
        Log.e("item.status", orderDataStatusInfo.sale_after_status + "---");
        // With sale_after_status 1, items still at 3.1 or 4.1 get no button; every other case
        // shows it, e.g. sale_after_status 1 with status 5.2 shows 申请退款中.
        if (orderDataStatusInfo.sale_after_status == 1 && (item.status.equals(one) || item.status.equals(two))) {
            refund_tv.setVisibility(View.GONE);
        } else {
            refund_tv.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind and captures item, so a recycled view acts on the
        // item it currently shows.
        refund_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses not listed here do nothing on click.
                switch (item.status) {
                    // 发起退款
                    case "1.1":
                    case "1.2":
                    case "1.3":
                    case "2.1":
                    case "2.2":
                    case "3.1":
                    case "4.1":

                        // Copies the fields the refund flow needs, plus the order's
                        // distribution_type, into a RefundItemData sent as the refundItem extra.
                        RefundItemData data = new RefundItemData();
                        data.order_goods_id = item.order_goods_id;
                        data.goods_name = item.goods_name;
                        data.attr = item.attr;
                        data.file = item.file;
                        data.status = item.status;
                        data.distribution_type = orderDataStatusInfo.distribution_type;
                        mContext.startActivity(new Intent(mContext, RefundTypeActivity.class).putExtra("refundItem", data));
                        break;
                    // 查看退款详情
                    case "4.2":
                    case "4.3":
                    case "5.1":
                    case "5.2":
                    case "5.3":
                    case "5.4":
                        // Every status past the request stage, 4.2–4.3 and 5.1–5.7, opens the
                        // details screen for the same order_goods_id.
                        RefundDetailsActivity.launchActivity(mContext, item.order_goods_id);
                        break;
                    case "5.6":
                        RefundDetailsActivity.launchActivity(mContext, item.order_goods_id);
                        break;
                    case "5.5":
                    case "5.7":
                        RefundDetailsActivity.launchActivity(mContext, item.order_goods_id);
                        break;
                }
            }
        });
    }
}
