/*
 * Binds team members to item_team rows. ImgLoader loads each user's avatar into civ, and the name
 * and phone are set as given, with no click handling or per-row state.
 */
package com.lc.pusihuiapp.adapter.terminal;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.User;

import java.util.List;

/**
 * 团队适配器
 */

public class TeamAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public TeamAdapter(List<User> list) {
        super(R.layout.item_team, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, User item) {
        ImgLoader.displayAvatar(mContext, item.avatar, ((ImageView) holder.getView(R.id.civ)));
        holder.setText(R.id.item_goods_name_tv, item.name)
                .setText(R.id.tv_phone, item.phone);


    }


}
