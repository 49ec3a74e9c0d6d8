/*
 * Binds purchase categories to item_terminal_classify rows, showing each title in the main colour
 * when its select flag is set and in black333 otherwise.
 */
package com.lc.pusihuiapp.adapter.terminal;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.ClassifyModel;

import java.util.List;

/**
 * 终端---购买分类适配器
 */

public class TerminalPurchaseClassifyAdapter extends BaseQuickAdapter<ClassifyModel, BaseViewHolder> {

    public TerminalPurchaseClassifyAdapter(List<ClassifyModel> list) {
        super(R.layout.item_terminal_classify, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyModel item) {
        // The colour follows item.select alone, so changing the highlight means updating the flags
        // and rebinding the affected rows.
        holder.setText(R.id.tv_name, item.title)
                .setTextColor(R.id.tv_name, item.select ? ContextCompat.getColor(mContext, R.color.main_color) : ContextCompat.getColor(mContext, R.color.black333));


    }


}
