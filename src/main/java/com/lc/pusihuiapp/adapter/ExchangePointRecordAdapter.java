/*
 * Shows points-exchange order records, mapping the numeric status to a label and deciding which
 * action buttons each row offers. Rows with status 0 hide the whole action bar. For positive
 * statuses, the logistics button depends on a tracking number and the confirm-receipt button on
 * status 1. Logistics, delete and confirm taps all go to the adapter's child click listener, which
 * tells them apart by view id.
 */
package com.lc.pusihuiapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.IntegralConversationRecordResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class ExchangePointRecordAdapter extends BaseQuickAdapter<IntegralConversationRecordResult.DataBeanX.DataBean, BaseViewHolder> {

    public ExchangePointRecordAdapter(@Nullable List<IntegralConversationRecordResult.DataBeanX.DataBean> data) {
        super(R.layout.item_exchange_point_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralConversationRecordResult.DataBeanX.DataBean item) {
        ImageView draweeView = helper.getView(R.id.item_exchange_goods_draweeView);
        // ImageUtils.getImageUrl turns the file path into the URL to load, and glide_180_180 is
        // shown if loading fails.
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file), draweeView, R.mipmap.glide_180_180);
        helper.setText(R.id.item_exchange_title_tv, item.integral_name);
        helper.setText(R.id.item_exchange_integral_tv, item.integral + "积分");
        helper.setText(R.id.item_exchange_status_tv, getStatus(item.status));
        LinearLayout layout = helper.getView(R.id.ingegral_order_bottom_layout);
        // Status 3 is also positive, so unpaid orders get the action bar too.
        if (item.status > 0) {
            layout.setVisibility(View.VISIBLE);
            // The logistics button appears only when express_number is set.
            helper.setGone(R.id.item_ingegral_logistics_tv, !TextUtil.isNull(item.express_number));
            //待收货才显示确认收货,已完成不显示
            helper.setGone(R.id.item_ingegral_take_tv, item.status == 1);
        } else {
            layout.setVisibility(View.GONE);
        }
        // Listeners are registered on every bind, including for views that are currently hidden.
        helper.addOnClickListener(R.id.item_ingegral_logistics_tv);
        helper.addOnClickListener(R.id.item_ingegral_delete_tv);
        helper.addOnClickListener(R.id.item_ingegral_take_tv);
    }

    /**
     * Maps 0 to 待发货, 1 to 待收货, 2 to 已完成 and 3 to 待支付; any other value, including negatives, yields
     * an empty label.
     */
    private String getStatus(int status) {
        if (status == 0) {
            return "待发货";
        } else if (status == 1) {
            return "待收货";
        } else if (status == 2) {
            return "已完成";
        } else if (status == 3) {
            return "待支付";
        } else {
            return "";
        }
    }
}
