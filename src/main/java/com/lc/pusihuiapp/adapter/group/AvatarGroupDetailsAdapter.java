/*
 * Shows the avatars of a group's members in a list, loading each avatar through ImgLoader with the
 * default avatar drawable as the image used when loading fails.
 */
package com.lc.pusihuiapp.adapter.group;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.MemberItem;

import java.util.List;

public class AvatarGroupDetailsAdapter extends BaseQuickAdapter<MemberItem, BaseViewHolder> {


    public AvatarGroupDetailsAdapter(List<MemberItem> itemList){
        super(R.layout.item_group_details_avatar_view,itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberItem item) {
        ImageView avatarImg = helper.getView(R.id.item_group_avatar_img);
        ImgLoader.displayWithError(mContext, item.avatar, avatarImg, R.mipmap.avatar_default);
        // Only adapter position 0 shows the item_group_top_tv label; the helper makes it invisible
        // on every other row, which keeps its space in the layout.
        helper.setVisible(R.id.item_group_top_tv, helper.getAdapterPosition() == 0);
    }
}
