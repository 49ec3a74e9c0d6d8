/*
 * Draws each TerminalModel as a tab labelled with its machine_model and coloured by its isSelect
 * flag.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.TerminalModel;

import java.util.List;

public class TerminalTabAdapter extends BaseQuickAdapter<TerminalModel, BaseViewHolder> {
    public TerminalTabAdapter(List<TerminalModel> data) {
        super(R.layout.item_terminal_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalModel item) {


        helper.setText(R.id.tv, item.machine_model);

        // The colour is read again on every bind, so to switch tabs the caller only flips isSelect
        // and refreshes the adapter; selected tabs use main_color and the others Cr_999999.
        helper.setTextColor(R.id.tv,item.isSelect?mContext.getResources().getColor(R.color.main_color):mContext.getResources().getColor(R.color.Cr_999999));

    }
}
