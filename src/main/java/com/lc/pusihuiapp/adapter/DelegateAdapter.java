/*
 * Lists User records in item_delegate_layout with avatar, name and phone, rank tag, terminal
 * count, and a phone icon whose taps reach the adapter's child click listener.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.User;

import java.util.List;

public class DelegateAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public DelegateAdapter(List<User> data) {
        super(R.layout.item_delegate_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        ImgLoader.displayAvatar(mContext, item.avatar, helper.getView(R.id.civ));
        // Name and phone are separated by two tabs, and sum_terminal 5 shows 终端数量5个; the phone
        // icon is visible only when is_phone equals "2", so is_phone must be non-null.
        helper.setText(R.id.item_goods_name_tv, item.name + "\t\t" + item.phone)
                .setText(R.id.tv_tag, item.rank_name)
                .setText(R.id.tv_num, "终端数量" + item.sum_terminal + "个")
                .setGone(R.id.iv_phone, item.is_phone.equals("2"))
                .addOnClickListener(R.id.iv_phone);
    }
}
