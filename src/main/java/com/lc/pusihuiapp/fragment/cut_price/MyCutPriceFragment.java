/*
 * Lists the user's own bargain orders filtered by one of four status tabs. Taps on row buttons
 * either open the bargain detail screen or post a CutTabEvent on EventBus. Tab clicks,
 * pull-to-refresh and the first load in onViewCreated all call getListData(0), which requests page
 * 1 for the current status, and pull-up calls getListData(1) for the next page. The callback
 * commits the requested page into page only on success, then replaces or appends rows. onFinish
 * stops both indicators and shows the inflated empty view if nothing is listed.
 */
package com.lc.pusihuiapp.fragment.cut_price;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.CutDetailActivity;
import com.lc.pusihuiapp.adapter.cut.MyCutPriceAdapter;
import com.lc.pusihuiapp.entity.MyCutItem;
import com.lc.pusihuiapp.event.CutTabEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.MyCutListResult;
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

import org.greenrobot.eventbus.EventBus;

public class MyCutPriceFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private MyCutPriceAdapter listAdapter;
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Last page the server returned successfully, so the next load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Tab index, 0 to 3, sent as the status parameter of every request.
     */
    private int status = 0;
    private String[] titles = {"全部", "进行中", "成功", "失败"};

    private void getListData(int type) {
        HttpParams params = new HttpParams();
        // Type 0 sends 1. Otherwise the page after the current one is sent, and page is only
        // updated once the response succeeds.
        int requestPage = type == 0 ? 1 : page + 1;
        // Example: after pages 1 and 2 have loaded, page is 2. A pull-up sends 3, and a refresh
        // sends 1 without changing page until that request succeeds.
        params.put("page", requestPage, false);
        params.put("status", status, false);
        HttpApp.myCutList(params, new JsonCallback<MyCutListResult>() {
            @Override
            public void onSuccess(MyCutListResult data) {
                if (data.code == 0) {
                    // requestPage is captured for each call, so each response commits the page it
                    // asked for, not whatever page holds when the response arrives.
                    page = requestPage;
                    if (type == 0) {
                        listAdapter.setNewData(data.result.data);
                    } else {
                        listAdapter.addData(data.result.data);
                    }
                } else {
                    // On a non-zero code only the server message is shown, and rows and page stay
                    // as they were.
                    ToastUtil.show(data.message);
                }

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Runs after each request: an adapter with no items is cleared and given the
                // emptyView inflated in onViewCreated.
                if (listAdapter.getItemCount() == 0) {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                }
            }
        });
    }


    private View emptyView;
    private TextView emptyTv;
    private ImageView emptyImg;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before getListData runs at the end of this method, so onFinish already has it
        // when the first request ends.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        emptyTv = emptyView.findViewById(R.id.empty_data_message_tv);
        emptyImg = emptyView.findViewById(R.id.empty_data_message_img);

        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles evenly across the available width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // A click moves the indicator, stores the tab index as status, then reloads page 1
                // for that status.
                simplePagerTitleView.setOnClickListener(view -> {
                    containerHelper.handlePageSelected(index);
                    status = index;
                    getListData(0);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(magicIndicator);


        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(listAdapter = new MyCutPriceAdapter(new ArrayList<>()));
        // Child clicks are dispatched by view id. Only the two ids below do anything, and each
        // acts only for particular item.status values.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyCutItem item = listAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.item_cut_detials_tv:
                        // This button opens the bargain detail only when status is 2. For any
                        // other status the tap does nothing.
                        if (item.status == 2) {
                            CutDetailActivity.laucnhActivity(getActivity(), listAdapter.getItem(position).cut_activity_id, false);
                        }
                        break;
                    case R.id.item_cutorder_detials_tv:
                        // Status 1 opens the bargain detail, and status 3 posts CutTabEvent(0) on
                        // the default EventBus for a subscriber to handle. Other statuses are
                        // ignored.
                        if (item.status == 1) {
                            //跳到砍价详情
                            CutDetailActivity.laucnhActivity(getActivity(), listAdapter.getItem(position).cut_activity_id, false);
                        } else if (item.status == 3) {
                            //跳到选购页
                            EventBus.getDefault().post(new CutTabEvent(0));
                        }
                        break;
                    default:
                        break;

                }
            }
        });

        // The first load is started directly rather than through autoRefresh, so onRefresh is not
        // involved here.
        getListData(0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_cut_price;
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
