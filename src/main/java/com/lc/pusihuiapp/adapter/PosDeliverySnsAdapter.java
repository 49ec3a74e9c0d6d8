/*
 * Keeps an editable list of device serial numbers, storing each row's typed text back into its
 * PosDeliverySnsModel so input survives view recycling. Each bind detaches the watcher left by the
 * previous binding before loading the item's saved text, then attaches a new watcher tied to the
 * current item. Delete and scan icon taps go to the adapter's child click listener.
 */
package com.lc.pusihuiapp.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PosDeliverySnsModel;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class PosDeliverySnsAdapter extends BaseQuickAdapter<PosDeliverySnsModel, BaseViewHolder> {
    public PosDeliverySnsAdapter(List<PosDeliverySnsModel> data) {
        super(R.layout.item_add_pos_sn_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosDeliverySnsModel item) {
        // The first row shows the name label and has no delete icon; later rows hide the label and
        // show the delete icon.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.tv_name, true);
            helper.setGone(R.id.iv_delete, false);
        } else {
            helper.setGone(R.id.iv_delete, true);
            helper.setGone(R.id.tv_name, false);
        }
        EditText et_sn = helper.getView(R.id.tv_device_sn);
        // The watcher is kept under the tv_device_sn tag key; removing it before setText stops a
        // reused view from writing this item's text into the item it was previously bound to.
        Object oldWatcher = et_sn.getTag(R.id.tv_device_sn);
        if (oldWatcher instanceof TextWatcher) {
            et_sn.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // A null or empty inputStr clears the field, so a recycled view does not keep another
        // row's serial.
        if(!TextUtil.isNull(item.inputStr)){
            et_sn.setText(item.inputStr);
        }else{
            et_sn.setText("");
        }

        et_sn.setTag(item.positionId);
        if ((Integer) et_sn.getTag() == item.positionId) {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Captures the item from this bind, so each edit updates only the model
                    // currently shown.
                    item.inputStr = et_sn.getText().toString();
                }
            };
            et_sn.addTextChangedListener(watcher);
            et_sn.setTag(R.id.tv_device_sn, watcher);
        }

        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_sys);
    }
}
