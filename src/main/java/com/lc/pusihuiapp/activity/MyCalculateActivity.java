/*
 * Lists the user's settlement records in a pull-to-refresh list. autoRefresh fires onRefresh,
 * which calls getListData, so the first load and every later pull take the same path. Each
 * successful response replaces the whole list, and onFinish stops the refresh indicator once the
 * request ends.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.CalculateAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.CalculateModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MyCalculateActivity extends AbsActivity implements OnRefreshListener {
    private CalculateAdapter calculateAdapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的结算");
        // The right title button opens WebViewActivity, passing the page address and page title as
        // the "url" and "title" extras.
        setTitleRight("政策", v -> startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url", "https://api.example/v2.0/agent/policy")
                .putExtra("title", "政策")));

        // The shared layout includes a tab indicator that this screen does not use, so it is
        // hidden.
        findViewById(R.id.magic_indicator).setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is off because a single request returns the full list, with no page number
        // sent.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(calculateAdapter = new CalculateAdapter(new ArrayList<>()));

        // Starts a refresh at once, which calls onRefresh and so loads the list without a user
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getListData();
    }

    private void getListData() {
        HttpApp.mySettlement(new HttpParams(), new JsonCallback<CalculateModel>() {
            @Override
            public void onSuccess(CalculateModel calculateModel) {
                if (calculateModel.code == 0) {
                    // An empty result clears the rows and shows the empty view from getEmptyView;
                    // a non-empty one replaces the rows directly.
                    if (calculateModel.data.isEmpty()) {
                        calculateAdapter.setNewData(null);
                        calculateAdapter.setEmptyView(getEmptyView());
                    } else calculateAdapter.setNewData(calculateModel.data);

                }
            }

            @Override
            public void onFinish() {
                // Stopping the indicator here rather than in onSuccess means it also stops when
                // the code is not 0.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_swipe_record;
    }
}
