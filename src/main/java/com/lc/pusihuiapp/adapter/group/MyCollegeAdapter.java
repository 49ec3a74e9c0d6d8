package com.lc.pusihuiapp.adapter.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.MyCollageItem;

import java.util.List;

public class MyCollegeAdapter extends BaseQuickAdapter<MyCollageItem, BaseViewHolder> {
    public MyCollegeAdapter(List<MyCollageItem> data) {
        super(R.layout.item_my_college,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, MyCollageItem item) {
        // Every row shows the same wdptcg status image, whatever the item holds.
        holder.setImageResource(R.id.iv_status,R.mipmap.wdptcg);
    }
}
