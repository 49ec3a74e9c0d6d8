/*
 * Inflates item_message_platform for each MessageModel; convert is empty, so no model data is
 * written to the rows and no click listeners are registered.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.MessageModel;

import java.util.List;

public class MessagePlatformAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {
    public MessagePlatformAdapter(List<MessageModel> data) {
        super(R.layout.item_message_platform, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel item) {
    }


}
