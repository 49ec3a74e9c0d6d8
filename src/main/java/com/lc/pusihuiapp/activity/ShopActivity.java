/*
 * Shows a two-column grid of goods inside a SmartRefreshLayout, with this activity registered for
 * both pull-to-refresh and load-more. The adapter starts with an empty list and has a header
 * layout added above the items.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.shop.ShopGoodAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ShopActivity extends AbsActivity implements OnRefreshLoadMoreListener {

    @Override
    protected void main(Bundle savedInstanceState) {

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing is 10dp converted to pixels, and the true flag also applies it at the outer
        // edges of the grid.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dp2px(10), true));
        ShopGoodAdapter shopGoodAdapter = new ShopGoodAdapter(new ArrayList<>());
        recyclerView.setAdapter(shopGoodAdapter);
        // The header is inflated with recyclerView as its parent so it gets matching layout
        // params, and attachToRoot is false so the adapter can add it as a header view.
        shopGoodAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.header_shop_layout, recyclerView, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
