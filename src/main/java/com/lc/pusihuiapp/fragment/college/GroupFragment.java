/*
 * Shows a two-column grid of goods for the goods_type string in the fragment arguments, fetched
 * page by page, and opens the goods detail screen when a cell is tapped. Pull-to-refresh or
 * autoRefresh calls onRefresh, which resets page and loadMore before calling getData, and pull-up
 * calls onLoadMore. The getData callback advances page, enables or disables load-more, and either
 * replaces or appends the adapter's rows depending on loadMore.
 */
package com.lc.pusihuiapp.fragment.college;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.adapter.group.GroupGoodsAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.GoodItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class GroupFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private GroupGoodsAdapter groupGoodsAdapter;

    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the next page to request. It starts at 1, is reset to 1 on refresh, and is advanced in
     * onSuccess only while the server reports pages beyond the current one.
     */
    private int page = 1;
    /**
     * Chooses append versus replace in onSuccess, and is set by the two listener methods just
     * before each request.
     */
    private boolean loadMore = false;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The span count of 2 matches the grid layout manager above, and the 12dp spacing is
        // converted to pixels first.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dp2px(12), true));
        recyclerView.setAdapter(groupGoodsAdapter = new GroupGoodsAdapter(new ArrayList<>()));

        groupGoodsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            GoodDetailActivity.launchActivity(getContext(), groupGoodsAdapter.getItem(position).goods_id);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers onRefresh every time the fragment resumes, so coming back to it reloads page 1
        // and drops any pages already appended.
        refreshLayout.autoRefresh();
    }

    protected void getData() {
        String type = getArguments().getString("goods_type");
        HttpApp.terminalGroupList(page, type, new JsonCallback<BaseModel<PageModel<GoodItem>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<GoodItem>> data) {
                if (data.code==0){
                    // Example: current_page 1 and last_page 3 move page to 2 and keep load-more
                    // on. On page 3, page stays 3 and load-more is switched off.
                    if (data.data.current_page!=data.data.last_page){
                        page++;
                        refreshLayout.setEnableLoadMore(true);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (loadMore){
                        groupGoodsAdapter.addData(data.data.data);
                    }else {
                        // An empty first page clears the list and shows the base class's empty
                        // view instead of leaving old rows.
                        if (data.data.data.isEmpty()){
                            groupGoodsAdapter.setNewData(null);
                            groupGoodsAdapter.setEmptyView(getEmptyView());
                        }else {
                            groupGoodsAdapter.setNewData(data.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore = true;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadMore = false;
        getData();
    }
}
