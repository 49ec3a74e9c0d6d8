/*
 * Binds a points-shop good: its image, name and a price made of points alone or of points plus
 * cash. The cash part is dropped whenever the price is zero.
 */
package com.lc.pusihuiapp.adapter.points;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PointGdResultModel;

import java.util.List;

public class PointGoodAdapter extends BaseQuickAdapter<PointGdResultModel.PointGoodModel, BaseViewHolder> {
    public PointGoodAdapter(@Nullable List<PointGdResultModel.PointGoodModel> data) {
        super(R.layout.item_point_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointGdResultModel.PointGoodModel item) {
        ImageView roundedImageView = helper.getView(R.id.riv);
        // The image URL is passed as it stands, and the 400×400 drawable is used as the
        // placeholder.
        ImgLoader.display(mContext, item.file, roundedImageView,R.mipmap.iv_default400_400);
        helper.setText(R.id.item_goods_name_tv, item.integral_name);
        // The price is compared by its string form, so only "0.0" and "0.00" count as zero. A
        // price of 0.0 with 100 points shows "100积分", while a price of 9.9 shows "100积分+9.9元".
        if (String.valueOf(item.price).equals("0.0")||String.valueOf(item.price).equals("0.00")){
            helper.setText(R.id.item_goods_price_tv, item.integral + "积分" );
        }else {
            helper.setText(R.id.item_goods_price_tv, item.integral + "积分" +"+"+item.price+"元");
        }

    }
}
