/*
 * Binds the user's own group-buy records into item_my_college rows: goods image resolved through
 * ImageUtils.getImageUrl, name, attributes, single price formatted by MoneyUtils, member progress
 * and a status icon chosen from the record's status code.
 */
package com.lc.pusihuiapp.adapter.group;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.MyCollageItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

public class MyCollegeAdapter extends BaseQuickAdapter<MyCollageItem, BaseViewHolder> {
    public MyCollegeAdapter(List<MyCollageItem> data) {
        super(R.layout.item_my_college,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, MyCollageItem item) {
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file),
                (ImageView) holder.getView(R.id.item_group_img), R.mipmap.glide_180_180);
        holder.setText(R.id.item_group_name_tv,item.goods_name);
        holder.setText(R.id.item_group_attr_tv,item.attr);
        holder.setText(R.id.item_group_price_tv, MoneyUtils.getYMoney2(item.single_price));
        // Progress reads joined members over required members, so group_member_counts 2 and
        // group_num 3 give "2/3人".
        holder.setText(R.id.item_group_num_tv,item.group_member_counts + "/" + item.group_num + "人");
        // Only statuses 1, 2 and 3 set an icon here, each choosing its own mipmap.
        if (item.status == 1) {//正在拼团
            holder.setImageResource(R.id.iv_status,R.mipmap.wdptjxz);
        } else if (item.status == 2) {//拼团成功
            holder.setImageResource(R.id.iv_status,R.mipmap.wdptcg);
        } else if (item.status == 3) {//拼团失败
            holder.setImageResource(R.id.iv_status,R.mipmap.wdptsb);
        }
    }
}
