/*
 * Shows a paged profit ranking list, with a header that holds the current user's own rank.
 * SmartRefreshLayout drives all loading. onRefresh resets to page 1 and replaces the list, and
 * onLoadMore appends to it. Both go through getListData and share the page and loadMore fields.
 * After each response the page counter advances only while more pages remain.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.profit.ProfitAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.ProfitRankResultModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProfitRankActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    private ProfitAdapter profitAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Number of the next page to request. It is reset to 1 by onRefresh and incremented only after
     * a response that is not the last page.
     */
    private int page = 1;
    /**
     * Tells getListData whether to append the response (load more) or replace the list (refresh).
     */
    private boolean loadMore = false;
    private View headerView;
    private CircleImageView civ;
    private TextView tv_num;
    private TextView tv_profit;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("龙虎榜");
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Triggers onRefresh, which performs the first load of page 1.
        refreshLayout.autoRefresh();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        profitAdapter = new ProfitAdapter(new ArrayList<>());
        recyclerView.setAdapter(profitAdapter);
        // The header is inflated against the RecyclerView without attaching it, so the adapter
        // owns it. Its child views are kept in fields so each response can update them.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_profit_layout, recyclerView, false);
        civ = headerView.findViewById(R.id.civ);
        tv_num = headerView.findViewById(R.id.tv_num);
        tv_profit = headerView.findViewById(R.id.tv_profit);
        profitAdapter.addHeaderView(headerView);
    }

    private void getListData() {
        HttpApp.profitRanking(page, new JsonCallback<BaseModel<ProfitRankResultModel>>() {
            @Override
            public void onSuccess(BaseModel<ProfitRankResultModel> res) {
                if (res.code == 0) {
                    // my_rank may be null. In that case the header keeps whatever it showed
                    // before.
                    if (res.data.my_rank != null) {
                        ImgLoader.displayAvatar(mContext, res.data.my_rank.avatar, civ);
                        tv_num.setText(res.data.my_rank.rank);
                        tv_profit.setText(res.data.my_rank.price);
                    }
                    // Example: current_page 3 and last_page 3 turn load-more off and leave page at
                    // 3. current_page 1 and last_page 3 keep load-more on and move page to 2.
                    if (res.data.data.current_page == res.data.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        profitAdapter.addData(res.data.data.data);
                    } else {
                        // An empty first page clears the list and shows the empty view instead of
                        // leaving old rows.
                        if (res.data.data.data.isEmpty()) {
                            profitAdapter.setNewData(null);
                            profitAdapter.setEmptyView(getEmptyView());
                        } else {
                            profitAdapter.setNewData(res.data.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both spinners are stopped because either one may be running. onFinish also runs
                // after a failed request, so neither is left stuck.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore = true;
        getListData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset happens before the request so that getListData asks for page 1.
        loadMore = false;
        page = 1;
        getListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit_rank;
    }
}
