/*
 * Shows a paged, pull-to-refresh list of messages fetched from the server with a type value of
 * "1". Creating the view wires the refresh layout to this fragment and requests page 1. A
 * pull-down refresh resets to page 1 and replaces the rows, while a load-more appends the next
 * page. The page counter and the loadMore flag are shared between these listener calls and the
 * asynchronous callback. The callback advances page only after rows arrive, and it enables
 * load-more only while the server reports more pages.
 */
package com.lc.pusihuiapp.fragment.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.decoration.LinearDecoration;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.message.MessageAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.MessageModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MyMessageFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private MessageAdapter messageAdapter;
    /**
     * Next page number to request. It starts at 1 and the callback advances it after each
     * delivered page, so after a first non-empty load it is 2.
     */
    private int page = 1;
    /**
     * Tells the callback whether to append (true) or replace (false) the rows. It is set before
     * each request is sent.
     */
    private boolean loadMore = false;
    String type = "1";

    public static Fragment getInstance(int i) {
        try {
            // Builds the fragment reflectively. If that throws, the exception is printed and null
            // is returned, so callers get null rather than an exception.
            MyMessageFragment fragment = MyMessageFragment.class.newInstance();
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
        recyclerView.addItemDecoration(new LinearDecoration(DisplayUtil.dp2px(6)));
        recyclerView.setAdapter(messageAdapter = new MessageAdapter(new ArrayList<>()));
        // Runs after the adapter is attached, so the callback has an adapter to fill.
        initData(type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        initData(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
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

                    // Load-more stays possible only while the current page is not the last. For
                    // example, current_page 2 with last_page 5 enables it, while 5 and 5 disables
                    // it.
                    refreshLayout.setEnableLoadMore(messageModel.data.current_page != messageModel.data.last_page);

                    if (loadMore) {
                        page++;
                        messageAdapter.addData(messageModel.data.data);
                    } else {
                        // On a refresh, an empty page clears the list and shows the empty view,
                        // and page stays at 1.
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
                // Both indicators are finished because the callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
