/*
 * Binds PassageModel articles into item_passage_layout2 rows, loading each cover image from its
 * file field and filling in the title, trimmed summary, creation time and a reader count.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PassageModel;

import java.util.List;

public class CollegeAdapter extends BaseQuickAdapter<PassageModel, BaseViewHolder> {
    public CollegeAdapter(List<PassageModel> data) {
        super(R.layout.item_passage_layout2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PassageModel item) {
        ImgLoader.display(mContext, item.file, helper.getView(R.id.riv));
        // brief is trimmed, so it must not be null; hit is wrapped as 在学:N人, so a hit of 12 shows
        // 在学:12人.
        helper.setText(R.id.tv_title, item.title).setText(R.id.tv_content, item.brief.trim()).setText(R.id.tv_date, item.create_time).setText(R.id.tv_num, "在学:" + item.hit + "人");
    }
}
