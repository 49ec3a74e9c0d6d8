/*
 * Lists the user's own group purchases for the goods_type in the fragment arguments, filtered by a
 * status picked from four tabs in a MagicIndicator. Tapping a tab stores its index in status,
 * moves the indicator through containerHelper and reloads from page 1. Pull-to-refresh does the
 * same reload, and pull-up asks for the next page. getListData builds the request from the shared
 * status and page fields. Its callback replaces or appends rows, enables load-more from the total
 * count, and falls back to the empty view when nothing is listed.
 */
package com.lc.pusihuiapp.fragment.college;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.group.MyCollegeAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.MyGoupListResult;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyCollegeFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private MyCollegeAdapter listAdapter;

    /**
     * Last page successfully shown, so a load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Index of the selected tab, 0 to 3, sent unchanged as the status parameter.
     */
    private int status = 0;
    private String[] titles = {"全部", "进行中", "成功", "失败"};
    /**
     * Moves the indicator's selection when a tab title is clicked, through handlePageSelected.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    /**
     * A type of 0 reloads from the first page and replaces the list. Any other value fetches the
     * next page and appends it.
     */
    private void getListData(int type) {
        HttpParams model = new HttpParams();
        model.put("status", status, false);
        model.put("goods_type", getArguments().getString("goods_type"), false);
        // Type 0 resets page to 1 and sends 1. Otherwise the next page is sent, and page is
        // advanced only once that page has loaded.
        model.put("page",type==0?(page=1):page+1, false);
        HttpApp.myGroupList(model, new JsonCallback<MyGoupListResult>() {
            @Override
            public void onSuccess(MyGoupListResult data) {
                if (data.code==0){
                    // More pages exist while the rows covered so far are fewer than total.
                    // Example: with per_page 10 and total 25, page 2 gives 20, which is below 25,
                    // so load-more stays on. Page 3 gives 30, which is not below 25, so load-more
                    // is turned off.
                    if (data.result.current_page*data.result.per_page<data.result.total){
                        smartRefreshLayout.setEnableLoadMore(true);
                    }else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    if (type==0){
                        listAdapter.setNewData(data.result.data);
                    }else {
                        listAdapter.addData(data.result.data);
                        // Because page advances only here, a failed load-more leaves page
                        // unchanged, and the next pull-up asks for the same page again.
                        page++;
                    }
                }else {
                    // A non-zero code shows the server's message and leaves the list and paging
                    // state as they were.
                    ToastUtil.show(data.message);
                }
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                // After each request, an adapter with no items is cleared and given the emptyView
                // field held by the base class.
                if (listAdapter.getItemCount()==0){
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getEmptyView();
        smartRefreshLayout = view.findViewById(R.id.my_group_smartRefreshLayout);
        recyclerView = view.findViewById(R.id.my_group_recyclerView);
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles evenly across the navigator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // The handler sets status before calling getListData, so the reload is filtered by
                // the tapped tab.
                simplePagerTitleView.setOnClickListener(view -> {
                    status = index;
                    containerHelper.handlePageSelected(index);
                    getListData(0);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(magicIndicator);


        // Load-more starts disabled and is turned on only after a response shows further pages.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        listAdapter = new MyCollegeAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        // Starts the first load through onRefresh, which calls getListData(0) for the current
        // status.
        smartRefreshLayout.autoRefresh();
        
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_college;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getListData(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getListData(0);
    }
}
