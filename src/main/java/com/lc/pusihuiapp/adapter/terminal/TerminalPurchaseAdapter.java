/*
 * Shows purchasable terminal goods in item_terminal rows with an image, a name, a formatted shop
 * price, a sales count and a struck-through market price. It also stretches the empty-view row so
 * it fills the list area.
 */
package com.lc.pusihuiapp.adapter.terminal;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;

import java.util.List;

/**
 * 终端---购买适配器
 */

public class TerminalPurchaseAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {

    public TerminalPurchaseAdapter(List<GoodItem> list) {
        super(R.layout.item_terminal, list);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 1365 是空布局的 item 类型
        if (getItemViewType(holder.getBindingAdapterPosition()) == 1365) {
            // For the empty view only, the height is forced to 700dp converted to pixels and the
            // width to match the parent, so the placeholder fills the space instead of wrapping
            // its content.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = DisplayUtil.dp2px(700f);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodItem item) {
        ImgLoader.display(mContext, item.file, ((ImageView) holder.getView(R.id.riv)), R.mipmap.iv_default400_400);
        holder.setText(R.id.item_goods_name_tv, item.goods_name)
                .setText(R.id.item_goods_price_tv, PriceUtils.displayPrice(item.shop_price, 9))
                .setText(R.id.tv_num, item.sales_volume);

        TextView tv = ((TextView) holder.getView(R.id.tv_price2));
        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through. The market price gets a plain ¥ prefix, while the shop price goes
        // through PriceUtils.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv.setText("¥" + item.market_price);
    }


}
