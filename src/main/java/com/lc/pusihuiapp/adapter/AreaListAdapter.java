/*
 * Binds area entries to item_area_view rows, showing a check mark on the chosen entry and making
 * the row layout a child click target.
 */
package com.lc.pusihuiapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.AreaDataItem;

import java.util.List;

/**
 *类描述: 地区选择列表适配器
 */
public class AreaListAdapter extends BaseQuickAdapter<AreaDataItem, BaseViewHolder> {
    public AreaListAdapter(List<AreaDataItem> data) {
        super(R.layout.item_area_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaDataItem help_data) {
        ImageView item_area_choose_img =helper.getView(R.id.item_area_choose_img);
        // INVISIBLE rather than GONE keeps the icon's space in every row, whether the entry is
        // chosen or not.
        item_area_choose_img.setVisibility(help_data.isChoose?View.VISIBLE:View.INVISIBLE);
        helper.setText(R.id.item_area_name_tv, help_data.area_name);
        //设置子view的点击事件(根据子view的id进行设置)
        helper.addOnClickListener(R.id.item_area_layout);
    }

}
