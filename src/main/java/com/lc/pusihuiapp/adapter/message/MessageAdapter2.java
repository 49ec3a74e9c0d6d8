/*
 * Binds message items into item_message_layout2 rows, showing only the title, date_time and the
 * picture from item.file; no price or member data is read.
 */
package com.lc.pusihuiapp.adapter.message;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.MessageModel;

import java.util.List;

public class MessageAdapter2 extends BaseQuickAdapter<MessageModel.DataBeanX.DataBean, BaseViewHolder> {
    public MessageAdapter2(List<MessageModel.DataBeanX.DataBean> data) {
        super(R.layout.item_message_layout2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.DataBeanX.DataBean item) {
        // setText returns the holder, which lets the two text writes chain on one expression.
        helper.setText(R.id.item_goods_name_tv, item.title)
                .setText(R.id.item_goods_attr_tv, item.date_time);
        ImgLoader.display(mContext, item.file, (ImageView) helper.getView(R.id.civ));
    }
}
