/*
 * Fills the same item_message_layout rows as the other message list, but takes the picture from
 * the item's own file field and adds the sender nickname from memberInfo in item_name_tv.
 */
package com.lc.pusihuiapp.adapter.message;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.MessageModel;

import java.util.List;

public class MessageAdapter1 extends BaseQuickAdapter<MessageModel.DataBeanX.DataBean, BaseViewHolder> {
    public MessageAdapter1(List<MessageModel.DataBeanX.DataBean> data) {
        super(R.layout.item_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.DataBeanX.DataBean item) {
        // The image comes from item.file rather than memberInfo, so it loads even for items with
        // no memberInfo.
        ImgLoader.display(mContext, item.file, (ImageView) helper.getView(R.id.civ));
        helper.setText(R.id.item_goods_name_tv, item.title);
        helper.setText(R.id.tv_money, item.price + "元");
        helper.setText(R.id.item_goods_attr_tv,item.date_time);
        // Nickname is written only when present and non-empty; otherwise item_name_tv is
        // cleared.
        if(item.memberInfo!=null && !TextUtils.isEmpty(item.memberInfo.nickname)){
            helper.setText(R.id.item_name_tv,item.memberInfo.nickname);
        } else {
            // Clearing matters because rows are recycled; without it a row could keep the nickname
            // of an item bound to it earlier.
            helper.setText(R.id.item_name_tv, "");
        }
    }


}
