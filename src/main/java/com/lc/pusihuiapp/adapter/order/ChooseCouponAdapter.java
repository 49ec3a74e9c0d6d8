/*
 * Renders selectable coupons for an order: each row shows a check box reflecting isSelected, the
 * formatted coupon amount, its title, the usage condition and the validity period.
 */
package com.lc.pusihuiapp.adapter.order;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.OrderCouponItemData;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

//优惠券适配器
public class ChooseCouponAdapter extends BaseQuickAdapter<OrderCouponItemData, BaseViewHolder> {
    public ChooseCouponAdapter(List<OrderCouponItemData> data) {
        super(R.layout.item_choose_coupon_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCouponItemData item) {
        CheckBox cb = helper.getView(R.id.item_coupon_cb);
//        选择
        cb.setTag(item.member_coupon_id);
        // Set on every bind, since a recycled row would otherwise keep a previous coupon's checked
        // state.
        cb.setChecked(item.isSelected);
        //优惠券金额
        helper.setText(R.id.item_coupon_price_tv, MoneyUtils.setSymbol(MoneyUtils.getYMoney(item.actual_price),0.5f));
        //优惠券名称
        helper.setText(R.id.item_coupon_title_tv, item.title);
        //优惠券内容
        if (Double.valueOf(item.full_subtraction_price) > 0) {
            helper.setText(R.id.item_coupon_content_tv, "使用条件：满" + item.full_subtraction_price + "减" + item.actual_price);
        } else {
            helper.setText(R.id.item_coupon_content_tv, "无门槛使用");
        }
        //优惠券时间
        helper.setText(R.id.item_coupon_time_tv, "有效期：" + MoneyUtils.ChangeLineToPoint(item.start_time,"-",".") + "-" + MoneyUtils.ChangeLineToPoint(item.end_time,"-","."));
    }
}
