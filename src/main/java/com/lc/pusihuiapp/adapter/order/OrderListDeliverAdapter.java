/*
 * Binds each order in the delivery list to a row showing the order number, the recipient's name,
 * phone and address, the payment mode and the buyer's message. The order's goods are shown in a
 * nested `OrderDeliverAdapter` that is rebuilt on every bind. Tapping a good opens the order
 * detail screen in mode "2". The deliver and copy buttons are reported through the child-click
 * listener.
 */
package com.lc.pusihuiapp.adapter.order;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.OrderDetailActivity;
import com.lc.pusihuiapp.model.PlatformIndexModel;

import java.util.List;

public class OrderListDeliverAdapter extends BaseQuickAdapter<PlatformIndexModel.DataBeanX.DataBean, BaseViewHolder> {
    public OrderListDeliverAdapter(@Nullable List<PlatformIndexModel.DataBeanX.DataBean> data) {
        super(R.layout.item_order_list_deliver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformIndexModel.DataBeanX.DataBean item) {

        RecyclerView goodRecyclerView = helper.getView(R.id.item_order_recyclerView);

        LinearLayout btnLayout = helper.getView(R.id.order_btn_layout);

        TextView deliverTv = helper.getView(R.id.tv_deliver);


        // A new nested adapter per bind keeps recycled rows from showing another order's goods.
        OrderDeliverAdapter adapter = new OrderDeliverAdapter(item.orderGoods);

        goodRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `order_attach_id` is converted with `String.valueOf` because the detail launcher
                // takes a string.
                OrderDetailActivity.launchActivity(mContext, String.valueOf(item.order_attach_id), "2");
            }
        });

        goodRecyclerView.setHasFixedSize(false);
        goodRecyclerView.setNestedScrollingEnabled(false);


        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String orderNumber=String.format("订单编号：%s",item.order_attach_number);
        helper.setText(R.id.item_order_number_tv, orderNumber);
        // Both ids are registered at once, so the host's child-click listener must tell the
        // deliver and copy buttons apart by view id.
        helper.addOnClickListener(R.id.tv_deliver,R.id.tv_copy);


        int deliveryWay = item.delivery_way;
        // Only `delivery_way` 1 gives "现付" (paid now); every other value, including 0, gives "到付"
        // (paid on delivery).
        String orderType=deliveryWay==1?"现付":"到付";

        // A tab separates the name from the phone, for example "收件人：Name\t138…".
        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String name=String.format("收件人：%s\t%s",item.consignee_name,item.consignee_phone);
        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String address=String.format("地址：%s",item.address);
        // An empty or null message is shown as "无" ("none") instead of a blank after the label.
        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String remark=String.format("留言：%s", TextUtils.isEmpty(item.message)?"无":item.message);
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_address, address)
                .setText(R.id.tv_status, orderType)
                .setText(R.id.tv_extra, remark);



    }
}
