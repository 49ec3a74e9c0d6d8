/*
 * Runs the points shop: a category strip, a two-option type toggle, a paged two-column product
 * grid inside a SmartRefreshLayout, and the user's points balance. Every list load goes through
 * the refresh layout. A category tap or a toggle change calls autoRefresh, which fires onRefresh
 * to reset paging, and scrolling to the end fires onLoadMore. Both call getList, which reads the
 * shared type, integral_classify_id and page fields. The first list load happens only when the
 * category request succeeds and auto-clicks the first title. The balance is fetched in main and
 * again in every onRestart.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.points.PointGoodAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.PointClassifyModel;
import com.lc.pusihuiapp.model.PointGdResultModel;
import com.lc.pusihuiapp.model.PointShopHomeModel;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PointsShopActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * False means the next response replaces the grid; true means it is appended. onRefresh and
     * onLoadMore set it just before each request.
     */
    private boolean loadMore = false;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced in getList only while more
     * pages remain.
     */
    private int page = 1;
    private PointGoodAdapter pointAdapter;
    /**
     * "0" while rb_0 is checked and "1" otherwise; sent unchanged as the type parameter of the
     * goods request.
     */
    private String type = "0";
    /**
     * Drives the indicator's selection directly, because no ViewPager is attached on this screen.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Categories from the server. The list is empty until getClassify succeeds, so the strip
     * starts with no titles.
     */
    private List<PointClassifyModel.ClassifyModel> titles = new ArrayList<>();
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private CommonNavigator navigator;
    /**
     * Null until a category title is clicked, which getClassify does for the first title.
     */
    private String integral_classify_id;
    private RadioButton rb_0, rb_1;
    private TextView tv_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_shop;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("积分商城");
        setTitleRight("兑换记录", view -> {
            startActivity(new Intent(mContext,ExchangeRecordActivity.class));
        });
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
                commonPagerTitleView.setText(titles.get(index).title);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // Order matters here: the indicator moves and the category id is stored before
                // autoRefresh, so the onRefresh it triggers loads this category from page 1.
                commonPagerTitleView.setOnClickListener(view -> {
                    containerHelper.handlePageSelected(index);
                    integral_classify_id = titles.get(index).integral_classify_id;
                    refreshLayout.autoRefresh();
                });
                return commonPagerTitleView;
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
        };
        navigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(navigator);
        containerHelper.attachMagicIndicator(magicIndicator);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView my_recyclerview = findViewById(R.id.recyclerView);
        my_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        my_recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dp2px(15), true));
        my_recyclerview.setAdapter(pointAdapter = new PointGoodAdapter(new ArrayList<>()));
        pointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's integral_id is passed as "id", which is the extra
                // PointGoodDetailActivity reads.
                mContext.startActivity(new Intent(mContext, PointGoodDetailActivity.class).putExtra("id", pointAdapter.getItem(position).integral_id));
            }
        });

        rb_0 = findViewById(R.id.rb_0);
        rb_1 = findViewById(R.id.rb_1);
        // Only rb_0 is listened to. Checking it selects type "0"; any uncheck selects type "1" and
        // swaps the text colours so rb_1 is highlighted.
        rb_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "0";
                    rb_0.setTextColor(getResources().getColor(R.color.white));
                    rb_1.setTextColor(getResources().getColor(R.color.gray4b));
                } else {
                    type = "1";
                    rb_0.setTextColor(getResources().getColor(R.color.gray4b));
                    rb_1.setTextColor(getResources().getColor(R.color.white));
                }
                // Every change reloads the list from page 1 with the new type and the current
                // category.
                refreshLayout.autoRefresh();
            }
        });
        tv_num = findViewById(R.id.tv_num);
        // The list itself is not requested here; it waits for getClassify to click the first
        // category.
        getData();
        getClassify();
    }

    private void getClassify() {
        HttpApp.integralClassify(new JsonCallback<PointClassifyModel>() {
            @Override
            public void onSuccess(PointClassifyModel m) {
                if (m.code == 0) {
                    // Appends to titles, so the strip shows every category returned by this single
                    // call made from main.
                    titles.addAll(m.result);
                    commonNavigatorAdapter.notifyDataSetChanged();
                    // Clicking the first title selects it, stores its id and starts the first list
                    // load. The cast holds because getTitleView always builds a
                    // SimplePagerTitleView. With no categories, nothing is clicked and the grid
                    // stays empty.
                    if (!titles.isEmpty()) {
                        ((SimplePagerTitleView) navigator.getPagerTitleView(0)).performClick();
                    }

                }
            }
        });
    }

    private void getData() {
        HttpApp.integralIndex(new JsonCallback<PointShopHomeModel>() {
            @Override
            public void onSuccess(PointShopHomeModel m) {
                if (m.code == 0) {
                    // Sets the balance text only on code 0; otherwise the previous text stays.
                    tv_num.setText(m.member_info.pay_points);
                }
            }
        });
    }

    private void getList() {
        HttpApp.integralGoods(type, integral_classify_id, page, new JsonCallback<PointGdResultModel>() {
            @Override
            public void onSuccess(PointGdResultModel m) {
                if (m.code == 0) {
                    // Paging trace: with page 1 and last_page 3, the response enables load-more
                    // and page becomes 2. A load-more then fetches page 2 and page becomes 3. The
                    // response for page 3 equals last_page, so load-more is switched off and page
                    // stays at 3.
                    if (m.result.current_page == m.result.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }

                    if (loadMore) {
                        pointAdapter.addData(m.result.data);
                    } else {
                        // An empty first page clears the grid and shows the empty view from
                        // getEmptyView, so old items do not remain.
                        if (m.result.data.isEmpty()) {
                            pointAdapter.setNewData(null);
                            pointAdapter.setEmptyView(getEmptyView());
                        } else {
                            pointAdapter.setNewData(m.result.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Stops both the refresh and load-more animations, covering whichever one started
                // this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page that the previous response already advanced, and appends the results.
        loadMore = true;
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts paging, so the grid is replaced with the first page for the current type and
        // category.
        page = 1;
        loadMore = false;
        getList();
    }
}
