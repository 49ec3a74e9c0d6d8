/*
 * Shows logistics companies grouped under a prefix heading, each group row hosting a nested
 * RecyclerView driven by its own ItemAdapter over item.list. Tapping a company passes its model to
 * completeListener and then finishes the hosting screen. The adapter therefore needs an
 * ExpressListActivity as its context and a non-null listener.
 */
package com.lc.pusihuiapp.adapter.delivery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ExpressListActivity;
import com.lc.pusihuiapp.model.LogisticsCompanyResultModel;

import java.util.List;

public class ExpressCompanyAdapter extends BaseQuickAdapter<LogisticsCompanyResultModel.Result, BaseViewHolder> {
    /**
     * Set once in the constructor and called for each company tap in any nested list.
     */
    public ExpressListActivity.OnCompleteListener completeListener;

    public ExpressCompanyAdapter(List<LogisticsCompanyResultModel.Result> data, ExpressListActivity.OnCompleteListener completeListener) {
        super(R.layout.item_express_company, data);
        this.completeListener = completeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsCompanyResultModel.Result item) {
        helper.setText(R.id.tv, item.prefix);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and ItemAdapter are built on every bind, so a recycled row always
        // shows the current group's companies.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ItemAdapter itemAdapter = new ItemAdapter(item.list);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is called before the cast and finish, so it receives the choice
                // while the activity is still open; a context that is not an ExpressListActivity
                // throws ClassCastException here.
                completeListener.onComplete(itemAdapter.getItem(position));
                ((ExpressListActivity) mContext).finish();
            }
        });
    }

    /**
     * Nested adapter that shows only each company's name.
     */
    public static class ItemAdapter extends BaseQuickAdapter<LogisticsCompanyResultModel.Result.LogisticsCompanyModel, BaseViewHolder> {
        public ItemAdapter(List<LogisticsCompanyResultModel.Result.LogisticsCompanyModel> data) {
            super(R.layout.item_express_company_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsCompanyResultModel.Result.LogisticsCompanyModel item) {
            helper.setText(R.id.tv, item.name);
        }
    }
}
