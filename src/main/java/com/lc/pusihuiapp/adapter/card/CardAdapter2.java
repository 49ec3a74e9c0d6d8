/*
 * Same coupon binding as CardAdapter1, except that it inflates item_card_layout2.
 */
package com.lc.pusihuiapp.adapter.card;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.CardModel;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

public class CardAdapter2 extends BaseQuickAdapter<CardModel.ResultBean.DataBean, BaseViewHolder> {


    public CardAdapter2(List<CardModel.ResultBean.DataBean> cardList) {
        super(R.layout.item_card_layout2, cardList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardModel.ResultBean.DataBean item) {


        helper.setText(R.id.item_goods_price_tv, MoneyUtils.setSymbol(MoneyUtils.getYMoney(item.actual_price),0.5f));

        helper.setText(R.id.tv_title,item.title);

        // Only the comparison uses the parsed value, and the raw strings go into the text, so
        // "50.00" with actual_price "5" reads "使用条件：满50.00减5".
        if(Double.valueOf(item.full_subtraction_price)>0){
            helper.setText(R.id.tv_condition,"使用条件：满"+item.full_subtraction_price+"减"+item.actual_price);
        }else{
            helper.setText(R.id.tv_condition,"无门槛");
        }


        // Both dates go through ChangeLineToPoint with "-" and "." and are joined by a "-" between
        // them.
        helper.setText(R.id.tv_date,"有效期："+ MoneyUtils.ChangeLineToPoint(item.start_time,"-",".")+"-"+ MoneyUtils.ChangeLineToPoint(item.end_time,"-","."));

        // Makes tv_status report through the item-child click listener set on this adapter.
        helper.addOnClickListener(R.id.tv_status);

    }
}
