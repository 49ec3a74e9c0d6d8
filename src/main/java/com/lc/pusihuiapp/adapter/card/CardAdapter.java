/*
 * Binds coupon cards from CardModel data, showing price, title, usage condition and validity
 * range, and makes the status button a child-click target for the hosting screen.
 */
package com.lc.pusihuiapp.adapter.card;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.CardModel;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardModel.ResultBean.DataBean, BaseViewHolder> {

    public CardAdapter(List<CardModel.ResultBean.DataBean> cardList) {
        super(R.layout.item_card_layout, cardList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardModel.ResultBean.DataBean item) {


        helper.setText(R.id.item_goods_price_tv, MoneyUtils.setSymbol(MoneyUtils.getYMoney(item.actual_price),0.5f));

        helper.setText(R.id.tv_title,item.title);

        // full_subtraction_price must parse as a number; "100" with actual_price "10" gives
        // "使用条件：满100减10", while "0" gives "无门槛使用".
        if(Double.valueOf(item.full_subtraction_price)>0){
            helper.setText(R.id.tv_condition,"使用条件：满"+item.full_subtraction_price+"减"+item.actual_price);
        }else{
            helper.setText(R.id.tv_condition,"无门槛使用");
        }


        // Start and end times each go through ChangeLineToPoint with "-" and "." and are then
        // joined by a literal "-".
        helper.setText(R.id.tv_date,"有效期："+ MoneyUtils.ChangeLineToPoint(item.start_time,"-",".")+"-"+ MoneyUtils.ChangeLineToPoint(item.end_time,"-","."));
        // Registers tv_status so its taps reach the adapter's item-child click listener instead of
        // the row's item click.
        helper.addOnClickListener(R.id.tv_status);

    }
}
