/*
 * Lists help-center questions by title; tapping a row opens WebViewActivity on that question's
 * article page and passes the item's title as the page title.
 */
package com.lc.pusihuiapp.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.model.HelpCenterList;

import java.util.List;

public class UsualQuestionAdapter extends BaseQuickAdapter<HelpCenterList.ResultBean,BaseViewHolder> {
    public UsualQuestionAdapter(List<HelpCenterList.ResultBean> datas) {
        super(R.layout.item_usual_question, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HelpCenterList.ResultBean item) {

        baseViewHolder.setText(R.id.tv_title,item.title);

        // The listener is set again on every bind, so a recycled row opens the item it shows now
        // and not the item it showed before.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "url" and "title" extra keys must match what WebViewActivity reads;
                // article_id is added to the end of the address as the article_id query value.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", "https://app.shopservice.example/v2.0/html/article_view?article_id="+item.article_id).putExtra("title", item.title));

            }
        });

    }
}
