/*
 * Shows a paged, pull-to-refresh list of delivery orders for one tab, whose index arrives in the
 * "position" argument. onViewCreated wires the refresh layout, list and click handlers, and
 * onResume starts the first refresh once. onRefresh and onLoadMore both funnel into initData,
 * which requests a page from HttpApp.platform_Index. The shared page counter and loadMore flag
 * decide whether a response replaces or extends the adapter's data. Tab 0 queries goods_type 2 and
 * delivers through DeliverPosActivity, while any other tab queries goods_type 1 and uses
 * DeliverGoodsActivity.
 */
package com.lc.pusihuiapp.fragment.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DeliverGoodsActivity;
import com.lc.pusihuiapp.activity.DeliverPosActivity;
import com.lc.pusihuiapp.activity.OrderDetailActivity;
import com.lc.pusihuiapp.adapter.order.OrderListDeliverAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.PlatformIndexModel;
import com.lc.pusihuiapp.util.ClipBoardUtil;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class PosGoodsFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    /**
     * Guards onResume so the automatic refresh fires only on the first resume; later resumes keep
     * the list as it is.
     */
    private boolean hasLoaded = false;
    private int tabPosition;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request: reset to 1 by onRefresh and advanced by one after each successful
     * response, so a refresh followed by a load-more asks for pages 1 and then 2.
     */
    private int page = 1;
    /**
     * Set by whichever listener started the request; the response callback reads it to choose
     * between appending (true) and replacing (false).
     */
    private boolean loadMore = false;
    private OrderListDeliverAdapter orderDeliverAdapter;

    public PosGoodsFragment() {
    }

    /**
     * Stores the tab index in the arguments bundle, which onViewCreated reads back into
     * tabPosition.
     */
    public PosGoodsFragment(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabPosition = getArguments().getInt("position");
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(orderDeliverAdapter = new OrderListDeliverAdapter(new ArrayList<>()));
        orderDeliverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_copy: {
                        // Consignee name, phone and address are concatenated with no separator
                        // between them.
                        ClipBoardUtil.clipboard(String.format("%s%s%s", orderDeliverAdapter.getItem(position).consignee_name,
                                orderDeliverAdapter.getItem(position).consignee_phone,
                                orderDeliverAdapter.getItem(position).address));
                        break;
                    }
                    case R.id.tv_deliver: {
                        // Tab 0 hands the whole order item to DeliverPosActivity as an extra;
                        // other tabs pass only its order_attach_id as a string.
                        if (tabPosition == 0) {
                            startActivity(new Intent(getContext(), DeliverPosActivity.class).putExtra("model", orderDeliverAdapter.getItem(position)));
                        } else {
                            DeliverGoodsActivity.start(getContext(), String.valueOf(orderDeliverAdapter.getItem(position).order_attach_id));
                        }
                        break;
                    }
                }

            }
        });


        orderDeliverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap elsewhere on the row opens the order detail for this order_attach_id with
                // the fixed type argument "2".
                OrderDetailActivity.launchActivity(getContext(), String.valueOf(orderDeliverAdapter.getItem(position).order_attach_id), "2");
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        if (!hasLoaded) {
            // autoRefresh puts the layout into its refreshing state, which calls onRefresh and so
            // loads page 1.
            refreshLayout.autoRefresh();
            hasLoaded = true;
        }
    }

    private void initData(int goods_type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_type", goods_type);
        httpParams.put("page", page);
        HttpApp.platform_Index(httpParams, new JsonCallback<PlatformIndexModel>() {
            @Override
            public void onSuccess(PlatformIndexModel model) {
                // A non-zero code leaves both the list and page unchanged, and onFinish still
                // stops the indicators.
                if (model.code == 0) {
                    page += 1;
                    // Load more stays enabled until the last page.
                    refreshLayout.setEnableLoadMore((model.data.current_page == model.data.last_page ? false : true));
                    if (loadMore) {
                        orderDeliverAdapter.addData(model.data.data);
                    } else {
                        // An empty first page clears the adapter and shows the empty view.
                        if (model.data.data.isEmpty()) {
                            orderDeliverAdapter.setNewData(null);
                            orderDeliverAdapter.setEmptyView(getEmptyView());
                        } else {
                            orderDeliverAdapter.setNewData(model.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after the request ends either way, so whichever indicator started this load
                // is stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // Maps the tab index to goods_type: tab 0 asks for type 2, and every other tab asks for
        // type 1.
        initData(tabPosition == 0 ? 2 : 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        // Resetting page before the request makes the refresh fetch page 1 and replace the list.
        page = 1;
        initData(tabPosition == 0 ? 2 : 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler;
    }
}
