/*
 * Draws DelegateLevelModel options as toggle-style chips whose colours follow each model's
 * isSelect flag; the selection lives in the models, so code that changes isSelect must refresh the
 * adapter to redraw.
 */
package com.lc.pusihuiapp.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.DelegateLevelModel;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

public class DelegateLevelAdapter extends BaseQuickAdapter<DelegateLevelModel, BaseViewHolder> {
    public DelegateLevelAdapter(List<DelegateLevelModel> models) {
        super(R.layout.item_delegate_level, models);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DelegateLevelModel item) {
        // rank_name takes priority; type_name is the fallback label when TextUtil.isNull reports
        // rank_name as empty.
        if (!TextUtil.isNull(item.rank_name)) {
            helper.setText(R.id.tv, item.rank_name);
        } else {
            helper.setText(R.id.tv, item.type_name);
        }
        // A selected chip gets white text on the df505d solid shape, an unselected one black text
        // on the f3f4f6 solid shape.
        helper.setTextColor(R.id.tv, ContextCompat.getColor(mContext, item.isSelect ? R.color.white : R.color.black));
        helper.setBackgroundRes(R.id.tv, item.isSelect ? R.drawable.shape_rectangle_df505d_solid_corner2 : R.drawable.shape_rectangle_f3f4f6_solid_corner2);
    }
}
