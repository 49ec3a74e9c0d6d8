/*
 * Binds each order to a list row that shows its goods in a nested list and sets the status text,
 * icon and action buttons from the order's status code. For every bound row, `convert` builds a
 * new `MyOrderGoodItemAdapter` over the order's goods. Tapping any good opens the order detail
 * screen. The cancel, pay and logistics buttons are reported through the adapter's child-click
 * mechanism, so the hosting screen tells them apart by view id. All buttons are hidden first, and
 * the switch then shows only the ones that fit the status.
 */
package com.lc.pusihuiapp.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.OrderDetailActivity;
import com.lc.pusihuiapp.entity.OrderItemData;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderItemData, BaseViewHolder> {


    public OrderAdapter(@Nullable List<OrderItemData> data) {
        super(R.layout.item_order_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderItemData item) {

        // The adapter position is read from the holder, so the top label's visibility differs
        // between the first row (position 0) and every later row.
        int position = helper.getAdapterPosition();

        helper.setGone(R.id.item_order_top_tv, position == 0);

        RecyclerView goodRecyclerView = helper.getView(R.id.item_order_recyclerView);

        ImageView statusImg = helper.getView(R.id.item_order_status_img);

        LinearLayout btnLayout = helper.getView(R.id.order_btn_layout);

        TextView statusTv = helper.getView(R.id.item_order_status_tv);

        TextView payTv = helper.getView(R.id.order_pay_tv);

        TextView cancelTv = helper.getView(R.id.order_cancle_tv);

        TextView logisticsTv = helper.getView(R.id.order_logistics_tv);

        // A fresh nested adapter is created on each bind, because recycled holders would otherwise
        // keep showing the goods of the order they were last bound to.
        MyOrderGoodItemAdapter adapter = new MyOrderGoodItemAdapter(item.order_goods_list);

        goodRecyclerView.setAdapter(adapter);

        // The listener captures this row's `item`, so a tap on any of its goods opens the detail
        // screen for this order with mode "1"; the delivery list passes "2" instead.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailActivity.launchActivity(mContext, item.order_attach_id, "1");
            }
        });

        // Nested scrolling is off so the inner goods list grows to full height and scrolls with
        // the outer order list rather than on its own.
        goodRecyclerView.setHasFixedSize(false);
        goodRecyclerView.setNestedScrollingEnabled(false);


        helper.setText(R.id.item_order_number_tv, "订单编号:" + item.order_attach_number);
        // These views are only registered here; their click handling happens in whoever sets the
        // outer adapter's child-click listener.
        helper.addOnClickListener(R.id.order_cancle_tv);
        helper.addOnClickListener(R.id.order_logistics_tv);
        helper.addOnClickListener(R.id.order_pay_tv);

        // Holders are recycled, so every button is reset to GONE before the switch; otherwise an
        // order in status "1" could show the pay button left over from a status "0" order.
        btnLayout.setVisibility(View.GONE);
        payTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        logisticsTv.setVisibility(View.GONE);

        // In status "0" (awaiting payment) both pay and cancel show. In "6" (closed) and "4" only
        // the cancel view shows, relabelled as delete. "1" (awaiting shipment) and "5" (refunding)
        // show no buttons at all, so `btnLayout` stays GONE. Any other code sets neither text nor
        // icon.
        switch (item.status) {
            case "0"://待付款
                btnLayout.setVisibility(View.VISIBLE);
                statusTv.setText("待付款");
                payTv.setVisibility(View.VISIBLE);
                payTv.setText("付款");
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText("取消订单");
                statusImg.setImageResource(R.mipmap.dddfk);
                break;
            case "6"://已关闭
                statusTv.setText("已关闭");
                statusImg.setImageResource(R.mipmap.ddjygb);
                btnLayout.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText("删除订单");
                break;
            case "1"://待发货
                statusTv.setText("待发货");
                statusImg.setImageResource(R.mipmap.dddfh);
                break;
            case "2"://待收货
                btnLayout.setVisibility(View.VISIBLE);
                // In status "2" (awaiting receipt) the pay button is reused and relabelled as
                // confirm receipt.
                payTv.setVisibility(View.VISIBLE);
                // The logistics button shows here only when `express_value` is non-empty, whereas
                // status "3" shows it unconditionally.
                if (!TextUtil.isNull(item.express_value)) {
                    logisticsTv.setVisibility(View.VISIBLE);
                }
                statusTv.setText("待收货");
                payTv.setText("确认收货");
                statusImg.setImageResource(R.mipmap.dddsh);
                break;
            case "3"://已收货
                btnLayout.setVisibility(View.VISIBLE);
                logisticsTv.setVisibility(View.VISIBLE);
                statusTv.setText("已收货");
                statusImg.setImageResource(R.mipmap.ddywc);
                break;
            // For status "4" the delete button and btnLayout are made visible.
            case "4"://交易关闭
                btnLayout.setVisibility(View.VISIBLE);
                statusTv.setText("交易关闭");
                statusImg.setImageResource(R.mipmap.ddjygb);
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText("删除订单");
                break;

            case "5"://退款中

                statusTv.setText("退款中");
                statusImg.setImageResource(R.mipmap.ddthh);
                break;


        }


    }
}
