/*
 * Shows flash-sale goods grouped by time slot, with one tab per slot above a paged, refreshable
 * list. On start, getClassify fetches the slots, builds the tab titles, stores the first slot's id
 * and loads its first page through getList. Tapping a tab sets id and calls autoRefresh, which
 * leads to onRefresh and then getList. The page and loadMore fields are shared by the refresh and
 * load-more callbacks and read by getList. id must be set before getList runs.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.flash_sale.FlashSaleAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.GoodItem;
import com.lc.pusihuiapp.model.RushClassifyModel;
import com.lc.pusihuiapp.view.CusPagerTitleView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 限时抢购列表
 */
public class FlashSaleActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * Tracks only which tab index is highlighted in the indicator; no fragments are managed here.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private List<String> titles = new ArrayList<>();
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Null until the slot request succeeds, so the tab click handler checks it before reading slot
     * ids.
     */
    private RushClassifyModel model; // 限时抢购分类Model
    private FlashSaleAdapter flashSaleAdapter; // 限时抢购列表适配器
    /**
     * Next page to request: reset to 1 on refresh and increased only after a successful response
     * that is not the last page.
     */
    private int page = 1;
    /**
     * Chooses append or replace in getList; each refresh or load-more callback sets it just before
     * calling getList.
     */
    private boolean loadMore = false;
    /**
     * Null until the slot list arrives, so getList is only called after it has been set.
     */
    private String id; // 分类Id

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("限时抢购");
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero until the slot response fills titles; notifyDataSetChanged in getClassify
                // then rebuilds the tabs.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CusPagerTitleView simplePagerTitleView = new CusPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // The tab is highlighted even when no slot data backs the index; the reload
                // happens only if model has an entry at that position.
                simplePagerTitleView.setOnClickListener(view -> {
                    containerHelper.handlePageSelected(index);
                    if (model != null && model.data.size() > index) {
                        id = model.data.get(index).limit_interval_id;
                        // autoRefresh leads to onRefresh, which resets page to 1 and loadMore to
                        // false, so the new slot's goods replace the old list.
                        refreshLayout.autoRefresh(); // 重新加载数据
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setRoundRadius(DisplayUtil.dp2px(2));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(magicIndicator);
        //商品列表
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets a 1dp top gap; every item gets a 10dp bottom gap.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dp2px(1);
                }
                outRect.bottom = DisplayUtil.dp2px(10);
            }
        });
        // Starts empty; getList later fills it with setNewData or addData.
        flashSaleAdapter = new FlashSaleAdapter(new ArrayList<>());
        recyclerView.setAdapter(flashSaleAdapter);
        flashSaleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodItem goodItem = flashSaleAdapter.getItem(position);
                // The item is looked up by its adapter position and its goods_id is passed to the
                // general goods detail screen.
                GoodDetailActivity.launchActivity(mContext, goodItem.goods_id);
            }
        });

        getClassify();
    }

    /**
     * 获取限时抢购的分类
     */
    private void getClassify() {
        // The goods_type extra from the launching intent is read again in getList, so both
        // requests use the same filter.
        String goods_type = getIntent().getStringExtra("goods_type");
        HttpApp.rushLimitClassify(goods_type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed by hand with Gson, and a code of 0 counts as success.
                model = new Gson().fromJson(response.body(), RushClassifyModel.class);
                if (model.code == 0) {
                    for (int i = 0; i < model.data.size(); i++) {
                        // For slots A, B and C the titles become "A\n抢购中", "B\n即将开场" and
                        // "C\n即将开场", so only the first slot is labelled as live.
                        if (i == 0) {
                            titles.add(model.data.get(i).interval_name + "\n抢购中");
                        } else {
                            titles.add(model.data.get(i).interval_name + "\n即将开场");
                        }
                    }
                    commonNavigatorAdapter.notifyDataSetChanged();
                    // With no slots, id stays unset and no goods request is made.
                    if (!model.data.isEmpty()) {
                        id = model.data.get(0).limit_interval_id; // 第一个分类的Id
                        // The first load calls getList directly, without the refresh animation,
                        // using the initial page 1 and loadMore false.
                        getList();
                    }
                }
            }
        });
    }

    /**
     * 获取限时抢购列表
     */
    public void getList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("interval_id", this.id);
        httpParams.put("page", this.page);
        String goods_type = getIntent().getStringExtra("goods_type");
        httpParams.put("goods_type", goods_type);
        HttpApp.limitIndex(httpParams, new JsonCallback<BaseModel<PageModel<GoodItem>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<GoodItem>> responseModel) {
                if (responseModel.code == 0) {
                    // 当 当前页=总页数 的时候禁止加载更多，否则可以加载
                    if (responseModel.data.current_page == responseModel.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        // On load more, the new page is appended after the rows already shown.
                        flashSaleAdapter.addData(responseModel.data.data);
                    } else {
                        if (responseModel.data.data.isEmpty()) {
                            // On refresh, an empty page clears the list and shows the placeholder
                            // view instead.
                            flashSaleAdapter.setNewData(null);
                            flashSaleAdapter.setEmptyView(getEmptyView());
                        } else {
                            flashSaleAdapter.setNewData(responseModel.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished because getList does not know whether a refresh or
                // a load more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page already holds the next page number, advanced by the previous successful response.
        loadMore = true;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMore = false;
        // page goes back to 1 so the request starts the slot's list again.
        page = 1;
        getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_sale;
    }
}
