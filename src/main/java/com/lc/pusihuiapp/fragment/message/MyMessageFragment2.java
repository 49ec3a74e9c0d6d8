/*
 * Shows a paged, pull-to-refresh list of messages requested with the type value "0,2" and rendered
 * by MessageAdapter2. Creating the view wires the refresh layout and installs a row click handler
 * that reads the tapped message's jump_state. It then requests page 1. Refresh resets page to 1
 * and replaces the rows; load-more sets loadMore and appends the next page. The page counter and
 * loadMore flag are shared between the gesture listeners and the asynchronous callback. The
 * callback advances page only when it receives rows and enables load-more while the current page
 * is not the last.
 */
package com.lc.pusihuiapp.fragment.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.message.MessageAdapter2;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.MessageModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MyMessageFragment2 extends AbsFragment implements OnRefreshLoadMoreListener {
    private MessageAdapter2 messageAdapter;
    private int page = 1;
    private boolean loadMore = false;
    /**
     * Sent as a single string parameter that holds both values separated by a comma.
     */
    String type = "0,2";

    public static Fragment getInstance(int i) {
        try {
            // If reflective construction throws, the exception is printed and null is returned, so
            // callers must check the result.
            MyMessageFragment2 fragment = MyMessageFragment2.class.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            return fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    private SmartRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(messageAdapter = new MessageAdapter2(new ArrayList<>()));

        // The tapped row is looked up by its adapter position i. Every check calls equals on
        // jump_state, so that field must be non-null for a click to be handled.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The checks are separate ifs rather than else-if, but the compared strings are
                // all distinct, so at most one can match a given row.
                if (messageAdapter.getItem(i).jump_state.equals("integral")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("member")) {
                    //会员
                }
                if (messageAdapter.getItem(i).jump_state.equals("packet")) {
                    //红包
                }
                if (messageAdapter.getItem(i).jump_state.equals("coupon")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("shopping")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("collect_goods")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("goods")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("order")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("express")) {
                }
                if (messageAdapter.getItem(i).jump_state.equals("refund")) {
                    //退款
                }
                if (messageAdapter.getItem(i).jump_state.equals("article")) {
                }
            }
        });

        // Sent only after the adapter and click handler are in place, so the callback has an
        // adapter to fill.
        initData(type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Setting the flag before the request tells the callback to append rather than replace.
        loadMore = true;
        initData(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 1 and clearing loadMore makes the callback replace the rows instead
        // of appending.
        page = 1;
        loadMore = false;
        initData(type);
    }

    private void initData(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("page", page);

        HttpApp.mge_Information(params, new JsonCallback<MessageModel>() {

            @Override
            public void onSuccess(MessageModel messageModel) {
                if (messageModel.code == 0) {

                    // Load-more stays enabled only while current_page differs from last_page. For
                    // example, 1 of 3 enables it, and 3 of 3 disables it.
                    refreshLayout.setEnableLoadMore(messageModel.data.current_page != messageModel.data.last_page);

                    if (loadMore) {
                        // Example: after the first load, page is 2. A load-more requests page 2,
                        // then moves page to 3 and appends the rows.
                        page++;
                        messageAdapter.addData(messageModel.data.data);
                    } else {
                        // An empty refreshed page clears the rows and shows the empty view without
                        // advancing page.
                        if (messageModel.data.data.isEmpty()) {
                            messageAdapter.setNewData(null);
                            messageAdapter.setEmptyView(getEmptyView());
                        } else {
                            page++;
                            messageAdapter.setNewData(messageModel.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished because either gesture may have started this
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }
        });
    }
}
