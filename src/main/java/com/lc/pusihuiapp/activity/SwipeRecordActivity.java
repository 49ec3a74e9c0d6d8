/*
 * Lists terminal transfer records or callback records, chosen by the "type" extra: 0 gives
 * transfer records and any other value gives callback records. Two tabs pick between records the
 * user started and records the user received. A tab click sets `from` on both the activity and the
 * adapter, then calls autoRefresh, which reaches onRefresh through the listener and reloads page
 * 1. The fields page and loadMore are shared by onRefresh, onLoadMore and the getData callback,
 * and decide which page is requested and whether results replace or extend the list. On a row, a
 * tap opens the terminal's detail screen, and the confirm button calls the confirm endpoint for
 * the current type, removing the row when the server returns code 0.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.terminal.SwipeRecordAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.TerminalModel;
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

/**
 * 划拨记录
 * 回拨记录
 */
public class SwipeRecordActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    private SwipeRecordAdapter swipeRecordAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to request. It is reset to 1 on refresh and increases only after a successful
     * response that was not the last page.
     */
    private int page = 1;
    /**
     * Tells the getData callback whether to append the response or replace the list.
     */
    private boolean loadMore = false;
    private String from = "2"; // 1 我收到的 2 我发起的
    /**
     * Drives the indicator's selected tab directly, since no ViewPager is attached.
     */
    private FragmentContainerHelper helper = new FragmentContainerHelper();

    /**
     * Callers pass 0 for transfer records and any other int for callback records. The value is
     * read in main and read again in getData.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, SwipeRecordActivity.class).
                putExtra("type", type));
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? "划拨记录" : "回拨记录");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(swipeRecordAdapter = new SwipeRecordAdapter(new ArrayList<>(),type));
        swipeRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clicks are routed by child view id. rl_item opens detail, and tv_ensure confirms
                // the record at that position.
                switch (view.getId()) {
                    case R.id.rl_item:
                        TerminalModel item = swipeRecordAdapter.getItem(position);
                        TerminalDetailActivity.start(mContext, item.terminal_id);
                        break;
                    case R.id.tv_ensure:
                        TerminalModel item1 = swipeRecordAdapter.getItem(position);

                        // 终端划拨确认
                        if (type == 0) {
                            HttpApp.getTerminalTransferAffirm(item1.terminal_id, new JsonCallback<BaseModel<Void>>() {
                                @Override
                                public void onSuccess(BaseModel<Void> info) {
                                    ToastUtil.show(info.message);
                                    if (info.code == 0) {
                                        // On code 0 the row is removed locally instead of
                                        // reloading the page. The server message is shown in
                                        // either case.
                                        swipeRecordAdapter.remove(position);
                                    }
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUtil.loadingDialog(mContext);
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                        } else {
                            // 回拨确认
                            HttpApp.getTerminalCallbackAffirm(item1.terminal_id, new JsonCallback<BaseModel<Void>>() {
                                @Override
                                public void onSuccess(BaseModel<Void> info) {
                                    ToastUtil.show(info.message);
                                    if (info.code == 0) {
                                        // Same local removal as the transfer branch, for
                                        // confirming a callback.
                                        swipeRecordAdapter.remove(position);
                                    }
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUtil.loadingDialog(mContext);
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                        }
                        break;
                }
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Index 0 maps to from "2" and index 1 to from "1", matching the codes noted on
                // the from field.
                titleView.setText(index == 0 ? "我发起的" : "我收到的");
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                titleView.setOnClickListener(view -> {
                    // from is updated on both the activity and the adapter before autoRefresh, so
                    // the request and the rendered rows use the newly selected tab.
                    helper.handlePageSelected(index);
                    from = index == 0 ? "2" : "1";
                    swipeRecordAdapter.from = from;
                    refreshLayout.autoRefresh();
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color),
                        ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        helper.attachMagicIndicator(magicIndicator);
        // The title view exists only after setNavigator. Clicking it from code runs the tab-0
        // listener, which selects the tab and starts the first load. This depends on the refresh
        // listener having been set earlier in main.
        SimplePagerTitleView titleView = (SimplePagerTitleView) commonNavigator.getPagerTitleView(0);
        titleView.performClick();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts from page 1 and replaces the current rows.
        loadMore = false;
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page already holds the next page number, because the previous successful response
        // increased it.
        loadMore = true;
        getData();
    }

    private void getData() {
        int type = getIntent().getIntExtra("type", 0);
        // 划拨传1 回拨传2
        HttpApp.terminalTransferRecord(page, type == 0 ? "1" : "2", from, new JsonCallback<BaseModel<PageModel<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<TerminalModel>> info) {
                if (info.code == 0) {
                    // On the last page, load-more is turned off and page stays the same. Otherwise
                    // page moves forward: with 3 pages, loading page 1 sets page to 2 and keeps
                    // load-more on, and loading page 3 turns it off.
                    if (info.data.current_page == info.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        swipeRecordAdapter.addData(info.data.data);
                    } else {
                        // An empty first page clears the list and shows the empty view. An empty
                        // load-more response only appends nothing.
                        if (info.data.data.isEmpty()) {
                            swipeRecordAdapter.setNewData(null);
                            swipeRecordAdapter.setEmptyView(getEmptyView());
                        } else {
                            swipeRecordAdapter.setNewData(info.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both finish calls are made because this one callback serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_swipe_record;
    }

}
