/*
 * Binds profit-ranking entries to item_profit_layout rows. Each row shows an avatar, a name and a
 * price, plus either a medal image or a numeric rank chosen from its adapter position.
 */
package com.lc.pusihuiapp.adapter.profit;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.ProfitRankItem;

import java.util.List;

/**
 * 收益适配器
 */

public class ProfitAdapter extends BaseQuickAdapter<ProfitRankItem, BaseViewHolder> {
    private TextView tvOrder;

    public ProfitAdapter(List<ProfitRankItem> list) {
        super(R.layout.item_profit_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfitRankItem item) {
        ImgLoader.displayAvatar(mContext, item.avatar, ((ImageView) holder.getView(R.id.civ)));
        holder.setText(R.id.item_goods_name_tv, item.name)
                .setText(R.id.tv_num, item.price);

        // The rank comes from the holder's binding position. Positions up to 3 show the image and
        // hide the number: position 1 gets dy, 2 gets de, and any other shown position gets ds.
        // From 4 on, the image is gone and the text shows the position, e.g. "4".
        int position = holder.getBindingAdapterPosition();
        holder.setGone(R.id.iv, position <= 3);
        holder.setImageResource(R.id.iv, position == 1 ? R.mipmap.dy : position == 2 ? R.mipmap.de : R.mipmap.ds);
        holder.setText(R.id.tv_order, position + "");
        holder.setGone(R.id.tv_order, position > 3);

    }


}
