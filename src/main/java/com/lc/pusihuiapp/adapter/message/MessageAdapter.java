/*
 * Binds message items into item_message_layout rows, showing the sender avatar from memberInfo,
 * the title, the date_time text and the price with 元 appended.
 */
package com.lc.pusihuiapp.adapter.message;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageModel.DataBeanX.DataBean, BaseViewHolder> {
    public MessageAdapter(List<MessageModel.DataBeanX.DataBean> data) {
        // The base adapter inflates item_message_layout for each row and calls convert once per
        // bound position, passing the reused holder and the item at that position.
        super(R.layout.item_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.DataBeanX.DataBean item) {
        // Without memberInfo the image view is cleared, so it does not keep whatever it showed before.
        if(item.memberInfo!=null){
            ImgLoader.display(mContext, item.memberInfo.avatar, (ImageView) helper.getView(R.id.civ));
        } else {
            ((ImageView) helper.getView(R.id.civ)).setImageDrawable(null);
        }

        helper.setText(R.id.item_goods_name_tv, item.title);
        helper.setText(R.id.item_goods_attr_tv, item.date_time);
        // Price is concatenated as it is, so a price of 12.50 shows as 12.50元.
        helper.setText(R.id.tv_money, item.price + "元");
    }
}
