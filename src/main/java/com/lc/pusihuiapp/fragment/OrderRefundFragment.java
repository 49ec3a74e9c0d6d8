/*
 * Shows the after-sales order list with pull-to-refresh and paging, and opens refund details for
 * rows in certain statuses. onViewCreated sets up the list and loads page 1 once. Later reloads
 * come from pull-to-refresh and from OrdeRefundChangeEvent, which the fragment receives while
 * registered on EventBus between onViewCreated and onDestroy. getListData keeps the same paging
 * scheme: page 1 replaces the rows, later pages are appended, and page moves forward only after a
 * successful response.
 */
package com.lc.pusihuiapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.RefundDetailsActivity;
import com.lc.pusihuiapp.adapter.order.MyOrderAfterSalesAdapter;
import com.lc.pusihuiapp.entity.OrderAfterItemData;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.OrderAfterSalseListResult;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 售后订单页面
 */
public class OrderRefundFragment extends AbsFragment implements OnRefreshLoadMoreListener {

    private int page = 1;
    private MyOrderAfterSalesAdapter myOrderAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    private int tab;
    private String status = "";

    /**
     * Only the page number goes with the request; no status or keyword filter is sent.
     */
    private void getListData(int type) {
        HttpParams params = new HttpParams();
        int currentPage = 1;
        if (type == 0) {
            page = 1;
        } else {
            // Load-more asks for the page after the last loaded one. page itself is updated in the
            // callback, so a failed request repeats the same page.
            currentPage = page + 1;
        }
        params.put("page", currentPage);
        final int requestPage = currentPage;
        HttpApp.myRefundOrderList(params, new JsonCallback<OrderAfterSalseListResult>() {

            @Override
            public void onSuccess(OrderAfterSalseListResult result) {
                if (result.code == 0) {
                    page = requestPage;
                    // For example, current_page 1, per_page 20 and total 20 give 20, which is not
                    // below 20, so load-more is turned off.
                    if (result.result.current_page * result.result.per_page < result.result.total) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    if (type == 0) {
                        myOrderAdapter.setNewData(result.result.data);
                    } else {
                        myOrderAdapter.addData(result.result.data);
                    }
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setEmptyView(myOrderAdapter);
            }
        });
    }

    public static OrderRefundFragment newInstance(int i) {
        OrderRefundFragment fragment = new OrderRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        tab = getArguments().getInt("tab", 0);
        Log.e("售后订单", tab + "---订单tab-----");

        getEmptyView();
        smartRefreshLayout = view.findViewById(R.id.order_refund_smartRefreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.order_refund_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myOrderAdapter = new MyOrderAfterSalesAdapter(new ArrayList()));

        // Only child clicks are handled here, so the row's layout view and the details text both
        // lead to the same screen.
        myOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_after_order_layout:
                    case R.id.item_order_details_tv:
                        OrderAfterItemData orderItemData = myOrderAdapter.getItem(position);
                        // Refund details open for any status containing "5." or equal to "4.2" or
                        // "4.3"; taps on rows with other statuses do nothing. contains matches the
                        // substring anywhere in the status, so "5.1" qualifies.
                        if (orderItemData.status.contains("5.")) {
                            RefundDetailsActivity.launchActivity(getActivity(), orderItemData.order_goods_id);
                        } else if (orderItemData.status.equals("4.2") || orderItemData.status.equals("4.3")) {
                            RefundDetailsActivity.launchActivity(getActivity(), orderItemData.order_goods_id);
                        }
                        break;
                }
            }
        });
        // Unlike OrderFragment, which reloads in onResume, this list loads once here and
        // afterwards only on refresh or an event.
        getListData(0);
    }


    /**
     * Reloads page 1 when a refund change event arrives; OrderFragment listens for the same event.
     */
    @Subscribe
    public void onRefundEvent(OrdeRefundChangeEvent event) {
        getListData(0);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getListData(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getListData(0);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_order;
    }
}
