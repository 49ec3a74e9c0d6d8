/*
 * Shows ClassifyModel categories as item_college_classify cells, each pairing the category title
 * with an image loaded through ImgLoader from the model's file field.
 */
package com.lc.pusihuiapp.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.ClassifyModel;

import java.util.List;

public class CollegeClassifyAdapter extends BaseQuickAdapter<ClassifyModel, BaseViewHolder> {
    public CollegeClassifyAdapter(List<ClassifyModel> list) {
        super(R.layout.item_college_classify, list);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassifyModel item) {
        // Only text and image are bound; this method registers no click listener and keeps no
        // selection state.
        helper.setText(R.id.tv, item.title);
        ImgLoader.display(mContext, item.file, helper.getView(R.id.iv));
    }
}
