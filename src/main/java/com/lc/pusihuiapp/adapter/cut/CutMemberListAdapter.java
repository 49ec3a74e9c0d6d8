/*
 * Lists the members who helped cut a bargain price, showing avatar, nickname and the amount each
 * cut. item.member is dereferenced directly, so it must be non-null.
 */
package com.lc.pusihuiapp.adapter.cut;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.CutDetailItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class CutMemberListAdapter extends BaseQuickAdapter<CutDetailItem,BaseViewHolder>{

    public CutMemberListAdapter(List<CutDetailItem> data) {
        super(R.layout.item_cut_details_member_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CutDetailItem item) {
        ImgLoader.displayAvatar(mContext, ImageUtils.getImageUrl(item.member.avatar),
                (ImageView) helper.getView(R.id.item_cut_avatar_img));
        helper.setText(R.id.item_cut_user_name_tv, item.member.nickname);
        // An empty cut_price per TextUtil.isNull is shown as 0.0, giving 帮你砍掉0.0元 instead of an
        // amount-less sentence.
        helper.setText(R.id.item_cut_price_tv,"帮你砍掉"+(TextUtil.isNull(item.cut_price)?"0.0":item.cut_price)+"元");
    }
}
