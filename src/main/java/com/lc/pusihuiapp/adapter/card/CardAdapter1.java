/*
 * Binds coupons the same way as CardAdapter but inflates item_card_layout1 and labels coupons with
 * no threshold "无门槛" instead of "无门槛使用".
 */
package com.lc.pusihuiapp.adapter.card;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.CardModel;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

public class CardAdapter1 extends BaseQuickAdapter<CardModel.ResultBean.DataBean, BaseViewHolder> {


    public CardAdapter1(List<CardModel.ResultBean.DataBean> cardList) {
        super(R.layout.item_card_layout1, cardList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardModel.ResultBean.DataBean item) {


        // The price text is built from actual_price by getYMoney and then setSymbol with the 0.5f
        // argument.
        helper.setText(R.id.item_goods_price_tv, MoneyUtils.setSymbol(MoneyUtils.getYMoney(item.actual_price),0.5f));

        helper.setText(R.id.tv_title,item.title);

        // Any value above zero counts as a threshold, and zero or below shows the no-threshold
        // label; the field must be a numeric string for Double.valueOf.
        if(Double.valueOf(item.full_subtraction_price)>0){
            helper.setText(R.id.tv_condition,"使用条件：满"+item.full_subtraction_price+"减"+item.actual_price);
        }else{
            helper.setText(R.id.tv_condition,"无门槛");
        }


        helper.setText(R.id.tv_date,"有效期："+ MoneyUtils.ChangeLineToPoint(item.start_time,"-",".")+"-"+ MoneyUtils.ChangeLineToPoint(item.end_time,"-","."));

        // Taps on tv_status arrive through the adapter's child-click callback, so the host decides
        // what the status button does.
        helper.addOnClickListener(R.id.tv_status);

    }
}
