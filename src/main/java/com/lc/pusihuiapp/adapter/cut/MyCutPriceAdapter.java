/*
 * Shows the user's bargain attempts with image, name, cut price and original price, and picks the
 * status icon and the two action buttons from item.status. Per the branch comments, 1 means
 * cutting in progress, 2 succeeded and 3 failed. Both buttons are child-click targets, so the
 * owner decides the action from the row's status.
 */
package com.lc.pusihuiapp.adapter.cut;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.MyCutItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

public class MyCutPriceAdapter extends BaseQuickAdapter<MyCutItem,BaseViewHolder>{
    public MyCutPriceAdapter(List<MyCutItem> data) {
        super(R.layout.item_my_cut_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCutItem item) {
        // glide_180_180 is shown when the image fails to load.
        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(item.file),
                (ImageView) helper.getView(R.id.item_cut_img), R.mipmap.glide_180_180);
        helper.setText(R.id.item_cut_name_tv,item.goods_name);
        helper.setText(R.id.item_cut_price, MoneyUtils.getYMoney2(item.cut_price));

        TextView originalPriceTV = helper.getView(R.id.item_cut_price2);
        TextView detailTV = helper.getView(R.id.item_cut_detials_tv);
        TextView orderTV = helper.getView(R.id.item_cutorder_detials_tv);
        ImageView statusIV = helper.getView(R.id.iv_cut_status);

        originalPriceTV.setText(MoneyUtils.getYMoney2(item.original_price));
        MoneyUtils.setLine(originalPriceTV);

        // Rows are recycled, so statuses 1 and 2 set the detail button VISIBLE again after a
        // status 3 row hid it. A status outside 1 to 3 sets no icon, text or visibility, leaving
        // what an earlier bind left.
        if (item.status == 1) {//正在砍价
            statusIV.setImageResource(R.mipmap.wdptjxz);
            detailTV.setText("付款");
            orderTV.setText("继续砍价");

            detailTV.setVisibility(View.VISIBLE);
        } else if (item.status == 2) {//砍价成功
            statusIV.setImageResource(R.mipmap.wdptcg);
            detailTV.setText("砍价详情");
            orderTV.setText("订单详情");

            detailTV.setVisibility(View.VISIBLE);
        } else if (item.status == 3) {//砍价失败
            statusIV.setImageResource(R.mipmap.wdptsb);
            detailTV.setVisibility(View.GONE);
            orderTV.setText("重砍一个");
        }

        // Registered for every status; a detail button set to GONE cannot receive the click.
        helper.addOnClickListener(R.id.item_cut_detials_tv);
        helper.addOnClickListener(R.id.item_cutorder_detials_tv);

    }
}
