/*
 * Shows the user's points: integral_index fills the available and accumulated totals, and a
 * two-tab bar switches between two RecyclerViews in the same layout instead of using fragments or
 * a pager. Tab 0 loads the point detail rows into recordAdapter, and tab 1 loads exchange records
 * into readapter. Each tap hides the other list and sends a fresh request. Because no pager drives
 * the tab bar, containerHelper tells the indicator which tab is selected. main loads the totals
 * and the tab 0 list at start.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.points.ExchangeRecord2Adapter;
import com.lc.pusihuiapp.adapter.points.ExchangeRecordAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.IntegralIndexModel;
import com.lc.pusihuiapp.model.IntegralRecordResultModel;
import com.lc.pusihuiapp.model.IntegralResultModel;
import com.lzy.okgo.model.HttpParams;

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

public class MyPointsActivity extends AbsActivity {
    /**
     * Backs recyclerView, the tab 0 list of point detail rows.
     */
    private ExchangeRecordAdapter recordAdapter;
    /**
     * Backs recyclerView2, the tab 1 list of exchange records.
     */
    private ExchangeRecord2Adapter readapter;
    private TextView tv_keyong;
    private TextView tv_leiji;
    private TextView tv_get;
    private TextView tv_exchange;
    /**
     * Page number sent with the exchange record request; nothing in this class changes it from 1.
     */
    private int page=1;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的积分");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerView recyclerView2 = findViewById(R.id.recyclerView2);
        tv_keyong = findViewById(R.id.tv_keyong);
        tv_leiji = findViewById(R.id.tv_leiji);
        tv_get = findViewById(R.id.tv_get);
        tv_exchange = findViewById(R.id.tv_exchange);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        // The order here fixes the indices used in the click handler: 0 is the first tab and 1 the
        // second.
        titles.add("获取积分");
        titles.add("兑换记录");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each title keeps its own width instead of being stretched across
        // the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // A ScaleTransitionPagerTitleView is used through the SimplePagerTitleView type,
                // so the same color and size setters apply.
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(i));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.black));

                // Tab 0 shows earned points, tab 1 shows the exchange records
                titleView.setOnClickListener(v -> {
                    // Moves the indicator by hand, since no ViewPager reports page changes here.
                    containerHelper.handlePageSelected(i);
                    if (i == 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView2.setVisibility(View.GONE);
                        // Each tap on a tab requests its list again and replaces the current rows.
                        initintegral();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        recyclerView2.setVisibility(View.VISIBLE);
                        initrecord();
                    }

                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                // MODE_EXACTLY with the 25dp width below gives a line of fixed length whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(2));
                indicator.setLineWidth(DisplayUtil.dp2px(25));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Connects the helper to the tab bar so that handlePageSelected calls reach the indicator.
        containerHelper.attachMagicIndicator(magicIndicator);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter = new ExchangeRecordAdapter(new ArrayList<>()));
        recyclerView2.setAdapter(readapter = new ExchangeRecord2Adapter(new ArrayList<>()));

        findViewById(R.id.tv_exchange).setOnClickListener(v -> startActivity(new Intent(this, PointsShopActivity.class)));
        // Opens the purchase screen with the extras type "1" and goods_type "2".
        findViewById(R.id.tv_get).setOnClickListener(v -> startActivity(new Intent(this, TerminalPurchaseActivity.class).putExtra("type", "1")
        .putExtra("goods_type","2")));
        findViewById(R.id.iv_ask).setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url", "https://api.example/v2.0/html/article_view?article_id=27")
                .putExtra("title", "积分使用说明")));
        // Loads the totals, then the tab 0 list; neither request waits for the other.
        initData();
        initintegral();
    }

    private void initintegral() {
        HttpParams httpParams = new HttpParams();
        // Asks integral_detail for rows of type "0".
        httpParams.put("type","0");
        HttpApp.integral_detail(httpParams, new JsonCallback<IntegralResultModel>() {
            @Override
            public void onSuccess(IntegralResultModel data) {
                // The rows are taken from data.result.data when the response carries a result body.
                if (data.result != null)
                    recordAdapter.setNewData(data.result.data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initrecord() {
        HttpApp.integralConversionRecord(page, new JsonCallback<IntegralRecordResultModel>() {
            @Override
            public void onSuccess(IntegralRecordResultModel data) {
                // Only code 0 replaces the exchange rows; other codes leave the list unchanged.
                if (data.code == 0)
                    readapter.setNewData(data.data.data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initData() {
        HttpApp.integral_index(new HttpParams(), new JsonCallback<IntegralIndexModel>() {
            @Override
            public void onSuccess(IntegralIndexModel data) {
                if (data.code == 0) {
                    tv_keyong.setText(data.member_info.pay_points);
                    // The accumulated value sits between a fixed label and a unit suffix in one
                    // string.
                    tv_leiji.setText("累计积分：" + data.member_info.accumulative_integral + "分");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Set when the instance is created, so it is already usable in main even though it is declared
     * here.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Records the selected tab index and passes that selection to the attached MagicIndicator.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_points;
    }
}
