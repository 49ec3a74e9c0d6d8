/*
 * Shows a paged coupon list with pull-to-refresh and pull-up loading, and lets the user claim a
 * coupon by tapping its status view. onViewCreated binds the refresh layout and adapter, then
 * loads the first page. Pull-down calls onRefresh and pull-up calls onLoadMore; both set the
 * shared page counter and loadMore flag, then call initData. A successful claim in initGet calls
 * onRefresh, so the list is reloaded from the first page.
 */
package com.lc.pusihuiapp.fragment.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.decoration.LinearDecoration;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.card.CardAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.CardModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CardFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private CardAdapter cardAdapter;
    /**
     * Next page to request. It starts at 1, initData advances it only while the server reports
     * more pages, and onRefresh resets it to 1.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    /**
     * When true, initData appends the response instead of replacing the adapter's data. It stays
     * true after a load-more until the next onRefresh.
     */
    private boolean loadMore = false;
    /**
     * Coupon id of the row last tapped, sent by initGet as its request parameter.
     */
    private String coupon_id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    /**
     * Creates the fragment reflectively and stores types under the "position" argument key. If
     * reflective creation throws, the exception is printed and null is returned.
     */
    public static Fragment getInstance(int types) {
        Fragment fragment = null;
        try {
            Bundle bundle = new Bundle();
            fragment =  CardFragment.class.newInstance();
            bundle.putInt("position",types);
            fragment.setArguments(bundle);
            return fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshLayout and cardAdapter must be assigned before initData runs, because its
        // callbacks use both.
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new LinearDecoration(DisplayUtil.dp2px(6)));
        cardAdapter = new CardAdapter(new ArrayList<>());
        recyclerView.setAdapter(cardAdapter);
        initData();
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_status:
                        // The tapped row's coupon id is stored first, since initGet reads it from
                        // the field rather than taking a parameter.
                        coupon_id = cardAdapter.getItem(position).coupon_id;
                        initGet();
                        break;
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.loadMore = true;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.page = 1;
        this.loadMore = false;
        initData();
    }

    /**
     * Requests the current page from coupon_List. For example, with current_page 2 and last_page
     * 3, load-more stays enabled and page becomes 3. On the last page, page is left unchanged and
     * load-more is turned off. A response with a non-zero code leaves the list as it was.
     */
    private void initData(){
        HttpApp.coupon_List(page, new JsonCallback<CardModel>() {
            @Override
            public void onSuccess(CardModel model) {
                if(model.code == 0){
                    refreshLayout.setEnableLoadMore(!model.result.current_page.equals(model.result.last_page));
                    if(!model.result.current_page.equals(model.result.last_page)) page++;
                    if(loadMore){
                        cardAdapter.addData(model.result.data);
                    }else {
                        // On a replacing load, an empty result clears the list and shows the base
                        // class's empty view.
                        if(model.result.data.isEmpty()) {
                            cardAdapter.setNewData(null);
                            cardAdapter.setEmptyView(getEmptyView());
                        }else {
                            cardAdapter.setNewData(model.result.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(cardAdapter.getItemCount() == 0){
                    cardAdapter.setNewData(null);
                    cardAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    /**
     * Posts the stored coupon_id to member_Coupon_Get.
     */
    private void initGet(){
        HttpParams params = new HttpParams();
        params.put("coupon_id",coupon_id);
        HttpApp.member_Coupon_Get(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if(result.code == 0){
                    // On code 0 the list is reloaded from page 1. Any other code shows the server
                    // message as a toast.
                    onRefresh(refreshLayout);
                }else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
