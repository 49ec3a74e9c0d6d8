/*
 * Binds each ActiveModel to an item_terminal_detail row, with arrive_name as the title and the
 * time and price descriptions as the content.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.ActiveModel;

import java.util.List;

public class TerminalDetailAdapter extends BaseQuickAdapter<ActiveModel,BaseViewHolder> {

    public TerminalDetailAdapter(List<ActiveModel> data) {
        super(R.layout.item_terminal_detail, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, ActiveModel item) {
        // create_time_des and price_des are joined with no separator, so any spacing has to be
        // inside the strings already.
        helper.setText(R.id.tv_title,item.arrive_name)
                .setText(R.id.tv_content,item.create_time_des+item.price_des);
    }
}
