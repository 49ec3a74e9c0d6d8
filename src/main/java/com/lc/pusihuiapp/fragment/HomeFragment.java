/*
 * Builds the home screen as a pull-to-refresh list whose sections all come from one home-data
 * request, and runs two one-off checks when the view is created. Each refresh calls extracted(),
 * which clears the DelegateAdapter and re-adds section adapters in a fixed order from the
 * response. The refresh spinner stops when that request finishes. getAuth() caches the user's name
 * and may add the identity dialog, and showPopupContent() shows a notification popup throttled by
 * a stored timestamp.
 */
package com.lc.pusihuiapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MessageActivity;
import com.lc.pusihuiapp.adapter.home.HomeBannerAdapter;
import com.lc.pusihuiapp.adapter.home.HomeFlipperAdapter;
import com.lc.pusihuiapp.adapter.home.HomeGridAdapter;
import com.lc.pusihuiapp.adapter.home.HomeLimitAdapter;
import com.lc.pusihuiapp.adapter.home.HomeLimitGoodsAdapter;
import com.lc.pusihuiapp.adapter.home.HomeRecommendAdapter;
import com.lc.pusihuiapp.adapter.home.ProfitAdapter;
import com.lc.pusihuiapp.dialog.IdentifyDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.HomeModel;
import com.lc.pusihuiapp.model.PopupContentModel;
import com.lc.pusihuiapp.model.User;
import com.lc.pusihuiapp.popup.NotificationPopup;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment extends AbsFragment {

    private RecyclerView recyclerView;
    /**
     * Shared by every refresh: extracted() clears and refills it, so sections never pile up across
     * pulls.
     */
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView ivMsg;
    /**
     * Kept across getAuth() answers so a later positive answer reuses this instance instead of
     * building a new one.
     */
    private IdentifyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        ivMsg = view.findViewById(R.id.iv_msg);

        // Every pull reloads the whole list through extracted(), including the pull started by
        // autoRefresh() below.
        refreshLayout.setOnRefreshListener(refreshlayout -> extracted());
        // Only pull-down is used, because the sections come from one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext(), VirtualLayoutManager.VERTICAL);
        // Built on this manager so each section adapter added later is laid out in sequence in one
        // vertical list.
        delegateAdapter = new DelegateAdapter(layoutManager);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        getAuth();

        showPopupContent();
    }

    private void showPopupContent() {
        // A missing timestamp reads as 0, so on first run the elapsed time is huge and the popup
        // qualifies whenever notifications are enabled.
        Long lastShowTimestamp = SpUtil.getInstance().getLongValue("last_show_timestamp", 0L);
        long currentTimestamp = System.currentTimeMillis();
        boolean enableNotification = SpUtil.getInstance().getBooleanValue("enable_notification");
        // show the popup at most once a day
        if (currentTimestamp - lastShowTimestamp > 24 * 60 * 60 * 1000 && enableNotification) {
            // The window is 24*60*60*1000 = 86,400,000 ms. A popup shown 23 hours ago gives
            // 82,800,000, which is not greater, so no request is sent.
            HttpApp.getPopupContent(new JsonCallback<BaseModel<PopupContentModel>>() {

                @Override
                public void onSuccess(BaseModel<PopupContentModel> result) {
                    // isAdded() guards requireContext(), which throws if the answer arrives after
                    // the fragment is detached.
                    if (result.code == 0 && isAdded()) {
                        new XPopup.Builder(requireContext())
                                .asCustom(new NotificationPopup(requireContext(), result.data))
                                .show();
                        // The timestamp is saved only after a successful show, so a non-zero code
                        // leaves the next visit free to try again.
                        SpUtil.getInstance().setLongValue("last_show_timestamp", System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * Asks for the user's real-name status; a non-zero code is ignored and nothing is shown.
     */
    private void getAuth(){
        HttpApp.myAlreadyRealName(new JsonCallback<BaseModel<User>>() {

            @Override
            public void onSuccess(BaseModel<User> result) {
                if (result.code == 0) {
                    // The name is cached whatever the verification status.
                    SpUtil.getInstance().setStringValue("name", result.data.name);
                    // Status "0" or "3" triggers the prompt. isAdded() is checked first because
                    // getChildFragmentManager() needs an attached fragment.
                    if (isAdded() && (result.data.real_name_status.equals("0") || result.data.real_name_status.equals("3")))  {
                        if (dialog == null) {
                            dialog = new IdentifyDialog();
                        }
                        // Shown also when the answer comes while the app is in the background.
                        getChildFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
                    }

                }
            }
        });
    }

    /**
     * Rebuilds every section from scratch on each successful response, so the list mirrors only
     * the latest data.
     */
    private void extracted() {


        HttpApp.indexIndex(new JsonCallback<BaseModel<HomeModel>>() {

            @Override
            public void onSuccess(BaseModel<HomeModel> result) {
                if (result.code == 0) {
                    // Clearing first keeps a second refresh from appending a duplicate set of
                    // sections below the first.
                    delegateAdapter.clear();
                    // banner
                    if (!result.data.banner.isEmpty()) {
                        // An empty list skips its section. The order of the addAdapter calls is
                        // the order on screen.
                        HomeBannerAdapter adapter = new HomeBannerAdapter(HomeFragment.this, result.data.banner);
                        delegateAdapter.addAdapter(adapter);
                    }
                    // grid
                    if (!result.data.nav.isEmpty()) {
                        HomeGridAdapter adapter = new HomeGridAdapter(getContext(), result.data.nav);
                        delegateAdapter.addAdapter(adapter);
                    }
                    // flipper
                    if (!result.data.hot_list.isEmpty()) {
                        HomeFlipperAdapter adapter = new HomeFlipperAdapter(getContext(), result.data.hot_list);
                        delegateAdapter.addAdapter(adapter);
                    }

                    // Revenue and limit are single objects, so their absence is tested with null
                    // rather than emptiness.
                    if (result.data.revenue != null) {
                        ProfitAdapter adapter = new ProfitAdapter(getContext(), result.data.revenue);
                        delegateAdapter.addAdapter(adapter);
                    }

                    if (result.data.limit != null) {
                        // One limit object feeds two consecutive sections: this adapter, then the
                        // goods adapter directly below it.
                        HomeLimitAdapter adapter = new HomeLimitAdapter(result.data.limit);
                        delegateAdapter.addAdapter(adapter);
                        HomeLimitGoodsAdapter limitGoodsAdapter = new HomeLimitGoodsAdapter(getActivity(),result.data.limit);
                        delegateAdapter.addAdapter(limitGoodsAdapter);
                    }

                    // The recommend section is added unconditionally and receives the whole
                    // HomeModel rather than one field.
                    HomeRecommendAdapter adapter = new HomeRecommendAdapter(result.data);
                    delegateAdapter.addAdapter(adapter);
                }
            }

            @Override
            public void onFinish() {
                // The spinner is stopped here rather than in onSuccess, so it also ends when the
                // code is non-zero.
                refreshLayout.finishRefresh();
            }
        });
    }
}
