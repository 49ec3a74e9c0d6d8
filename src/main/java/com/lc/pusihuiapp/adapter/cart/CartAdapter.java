/*
 * Binds shopping-cart GoodItem rows with image, title, unit price, quantity, attribute button and
 * a selection checkbox. Tapping the check area flips the item's isSelect flag in the adapter's own
 * data list, redraws that row and hands the item to the subclass through onSelectChanged. The
 * minus, add and attribute views are child-click targets, so quantity and attribute changes are
 * handled by the owner's item-child-click listener.
 */
package com.lc.pusihuiapp.adapter.cart;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodItem;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public abstract class CartAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {
    public CartAdapter(List<GoodItem> data) {
        super(R.layout.item_cart_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItem item) {
        FrameLayout frameLayout = helper.getView(R.id.item_car_check_layout);
        ImageView mImageView = helper.getView(R.id.iv);
        ImgLoader.display(mContext, item.file, mImageView);

        // The attribute view is visible only when item.attr has content according to
        // TextUtil.isNull.
        helper.setVisible(R.id.tv_attr, TextUtil.isNull(item.attr) ? false : true);//属性

        helper.setText(R.id.item_goods_price_tv, MoneyUtils.getYMoney2(item.price))//单价
                .setText(R.id.tv_title, item.goods_name)
                .setText(R.id.tv_num, String.valueOf(item.number));

        // The checkbox is set from item.isSelect on every bind, so a recycled holder does not keep
        // the previous row's check.
        CheckBox checkBox = helper.getView(R.id.cb);
        checkBox.setTag(item.goods_id);
        if (checkBox.getTag().equals(item.goods_id))
            checkBox.setChecked(item.isSelect);

        // The model is changed before notifyItemChanged, so the rebind reads the new flag; the
        // position is read at click time, not bind time.
        frameLayout.setOnClickListener(v -> {
            item.isSelect = !item.isSelect;
            notifyItemChanged(helper.getBindingAdapterPosition());
            onSelectChanged(item);
        });

        helper.addOnClickListener(R.id.tv_minus).
                addOnClickListener(R.id.tv_add).
                addOnClickListener(R.id.tv_attr);
    }

    /**
     * Receives the item after its isSelect has already been flipped and its row refreshed.
     */
    protected abstract void onSelectChanged(GoodItem goodItem);
}
