/*
 * Lists TerminalModel devices in item_equipment_layout with labelled merchant name and number,
 * terminal number, machine model and serial, plus a checkbox mirroring isSelect.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.TerminalModel;

import java.util.List;

public class EquipmentAdapter extends BaseQuickAdapter<TerminalModel, BaseViewHolder> {
    public EquipmentAdapter(List<TerminalModel> data) {
        super(R.layout.item_equipment_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalModel item) {
        helper.setText(R.id.item_goods_name_tv, "商户名：" + item.merchant_name)
                .setText(R.id.tv_no, "商户编号：" + item.merchant_number)
                .setText(R.id.tv_terminal_no, "终端号：" + item.terminal_number)
                .setText(R.id.tv_type, "机器型号：" + item.machine_model)
                .setText(R.id.tv_sn, "机器SN码：" + item.machine_sn);
        // The checkbox only reflects isSelect; no listener is attached here, so selection changes
        // must update isSelect and rebind.
        helper.setChecked(R.id.cb, item.isSelect);
    }
}
