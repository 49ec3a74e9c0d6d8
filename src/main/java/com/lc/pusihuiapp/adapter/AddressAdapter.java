/*
 * Binds delivery addresses to item_address_layout rows: a default badge, the name, the phone and a
 * one-line address. It also registers three child views for click handling.
 */
package com.lc.pusihuiapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AddressDataItem;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressDataItem, BaseViewHolder> {
    public AddressAdapter(List<AddressDataItem> data) {
        super(R.layout.item_address_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressDataItem help_data) {
        TextView view=  helper.getView(R.id.address_default_tv);
        // Only is_default 1 shows the badge; otherwise GONE removes its space from the row.
        if(help_data.is_default==1){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
        helper.setText(R.id.address_name_tv,help_data.name);
        // Joins the five address parts with single spaces, e.g. parts A, B, C, D, E give "A B C D
        // E"; a null part appears as the text null.
        helper.setText(R.id.address_address_tv,help_data.province+" "+help_data.city+" "+help_data.area+" "+help_data.street+" "+help_data.address);
        helper.setText(R.id.address_phone_tv,help_data.phone);
        //设置子view的点击事件(根据子view的id进行设置)
        helper.addOnClickListener(R.id.address_del_img);
        helper.addOnClickListener(R.id.address_edit_img);
        // The whole row is clickable, as are the delete and edit icons, and all three are reported
        // through the adapter's child click listener.
        helper.addOnClickListener(R.id.item_address_layout);
    }

}
