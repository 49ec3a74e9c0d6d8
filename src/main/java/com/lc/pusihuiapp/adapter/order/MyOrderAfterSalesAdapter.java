/*
 * Lists after-sales order items: each row maps the item's status code to a refund label, shows the
 * product image, name, optional attributes, quantity and unit price, and registers two child views
 * as click targets. What those clicks do is left to whoever listens on the base adapter's
 * child-click callback, so this adapter holds no state of its own.
 */
package com.lc.pusihuiapp.adapter.order;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.OrderAfterItemData;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

//我的订单售后列表适配器
public class MyOrderAfterSalesAdapter extends BaseQuickAdapter<OrderAfterItemData, BaseViewHolder> {
    public MyOrderAfterSalesAdapter(List<OrderAfterItemData> data) {
        super(R.layout.item_order_after_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAfterItemData item) {
        // setGone takes a visible flag, so the top header is shown only on the first row (position
        // 0) and is gone on every other row.
        helper.setGone(R.id.item_after_order_top_tv, helper.getAdapterPosition() == 0);
        // 状态
        helper.setText(R.id.item_after_status_tv, getStatusString(item.status));
        // 商品图片
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file),
                (ImageView) helper.getView(R.id.item_orderGoods_img),R.mipmap.glide_180_180);
        //商品名称
        helper.setText(R.id.item_orderGoods_name_tv, item.goods_name);
        //商品属性
        if (!TextUtil.isNull(item.goods_attr)) {
            helper.getView(R.id.item_orderGoods_attr_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_orderGoods_attr_tv, item.goods_attr);
        } else {
            // INVISIBLE rather than GONE keeps the attribute line's space, so rows keep the same
            // layout with or without attributes.
            helper.getView(R.id.item_orderGoods_attr_tv).setVisibility(View.INVISIBLE);
        }
        //商品数量
        helper.setText(R.id.item_orderGoods_number_tv, "×" + item.quantity);
        //商品金额
        helper.setText(R.id.item_orderGoods_price_tv, MoneyUtils.getYMoney2(item.single_price));

        // Both ids become child-click targets; the base adapter reports taps on them to its
        // child-click listener together with the row position.
        helper.addOnClickListener(R.id.item_after_order_layout);
        helper.addOnClickListener(R.id.item_order_details_tv);
    }


    /**
     * @param status 状态
     * @return 退款状态（判断申请状态）
     */
    private String getStatusString(String status) {
        String statusString = "";
        switch (status) {
            case "5.1":
            case "5.2":
                statusString = "退款中";
                break;
            case "5.3":
                statusString = "退款详情";
                break;
            case "5.5":
                statusString = "退款失败";
                break;
            case  "4.2" :
                statusString = "退款成功";
                break;

        }
        return statusString;
    }

}
