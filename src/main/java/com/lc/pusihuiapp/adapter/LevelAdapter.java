/*
 * Shows LevelModel options as outlined chips whose text and border colours depend on isSelect,
 * with the selected state stored in the models rather than in the adapter.
 */
package com.lc.pusihuiapp.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.LevelModel;

import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<LevelModel, BaseViewHolder> {
    public LevelAdapter(List<LevelModel> models) {
        super(R.layout.item_level, models);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LevelModel item) {
        helper.setText(R.id.tv, item.name);
        // Selected chips use main_color text with the main-colour outline; unselected ones use
        // Cr_999999 text with the grey outline.
        helper.setTextColor(R.id.tv, ContextCompat.getColor(mContext, item.isSelect ? R.color.main_color : R.color.Cr_999999));
        helper.setBackgroundRes(R.id.tv, item.isSelect ? R.drawable.shape_rectangle_white_solid_main_stroke_corner2 : R.drawable.shape_rectangle_white_solid_gray_stroke_corner2);
    }
}
