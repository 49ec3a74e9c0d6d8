/*
 * Shows a vertical list of bargain goods for the goods_type in the fragment arguments, fetched
 * page by page, and opens the goods detail screen for a tapped row. The refresh layout's callbacks
 * set page and loadMore, then call getData. The getData callback advances page, toggles load-more
 * and replaces or appends rows. onFinish shows a locally inflated empty view when the adapter ends
 * up with no items.
 */
package com.lc.pusihuiapp.fragment.cut_price;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.adapter.cut.CutPriceGoodsAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.CutGoodModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CutPriceGoodsFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private CutPriceGoodsAdapter listAdapter;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced after each successful
     * load-more and after a refresh that returns rows.
     */
    private int page = 1;
    private boolean loadMore = false;


    /**
     * Inflated once in onViewCreated with no parent, and attached to the adapter by onFinish when
     * the list is empty.
     */
    private View emptyView;
    private TextView emptyTv;
    private ImageView emptyImg;



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        emptyTv = emptyView.findViewById(R.id.empty_data_message_tv);
        emptyImg = emptyView.findViewById(R.id.empty_data_message_img);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        recyclerView.setAdapter(listAdapter = new CutPriceGoodsAdapter(new ArrayList<>()));
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodDetailActivity.launchActivity(getContext(),listAdapter.getItem(position).goods_id);
            }
        });
        // The first load runs once when the view is created. onResume below adds nothing, so
        // returning to the screen does not reload.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void getData() {
        HttpApp.terminalCutList(page, getArguments().getString("goods_type"),new JsonCallback<BaseModel<PageModel<CutGoodModel>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<CutGoodModel>> data) {
                if (data.code==0){
                    // Load-more stays available until the server's current page equals its last
                    // page.
                    refreshLayout.setEnableLoadMore(data.data.current_page!=data.data.last_page);
                    if (loadMore){
                        // Example: a refresh loads page 1 with rows and moves page to 2. A pull-up
                        // then requests page 2 and, on success, moves page to 3.
                        page++;
                        listAdapter.addData(data.data.data);
                    }else {
                        // An empty refresh leaves page at 1 and shows getEmptyView() instead of
                        // stale rows.
                        if (data.data.data.isEmpty()){
                            listAdapter.setNewData(null);
                            listAdapter.setEmptyView(getEmptyView());
                        }else {
                            page++;
                            listAdapter.setNewData(data.data.data);
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // This check follows every success path too: if the adapter still has no items,
                // emptyView replaces whatever empty view was set above.
                if (listAdapter.getItemCount() == 0) {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_price_goods;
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
