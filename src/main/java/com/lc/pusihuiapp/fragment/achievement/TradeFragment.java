/*
 * Shows a trade-volume screen with three tabs (direct sales, team, and the user's own performance)
 * that share one terminal list, one day/month toggle and one pair of bar and line charts. Picking
 * a tab puts that tab's summary layout at the top of the container and starts a chain of requests:
 * summary figures, then the terminal list with a leading "all lines" entry that is selected by
 * default, then the day or month series for that entry. Tapping a terminal or the day/month
 * buttons asks again for only the chart series. The active tab, the day flag and the chosen
 * terminal id pick which request runs. Each series response fills both charts, and the bar/line
 * buttons only switch which chart is visible.
 */
package com.lc.pusihuiapp.fragment.achievement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DealListActivity;
import com.lc.pusihuiapp.adapter.TerminalTabAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.PosDayPriceModel;
import com.lc.pusihuiapp.model.PosMonthPriceModel;
import com.lc.pusihuiapp.model.ProfitTeamBusinessModel;
import com.lc.pusihuiapp.model.SingleBusinessModel;
import com.lc.pusihuiapp.model.StraightBusinessModel;
import com.lc.pusihuiapp.model.TerminalModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 交易流水
 */
public class TradeFragment extends AbsFragment {
    /**
     * Day and month buttons; the selected one gets the main colour and the other the grey
     * background.
     */
    private TextView tv_day, tv_month;
    /**
     * True for daily series and false for monthly; together with currIndex it picks one of six
     * chart requests.
     */
    private boolean day = true;
    /**
     * Left list of terminals, shared by all three tabs; each tab's list request replaces its data.
     */
    private TerminalTabAdapter terminalTabAdapter;
    private BarChart barChart;
    private LineChart lineChart;
    /**
     * Summary views for the direct, own and team tabs; exactly one of them sits at position 0 of
     * ll at a time.
     */
    private View trade_top_layout, trade_top_layout_single, trade_top_layout_team;
    /**
     * Direct-sales summary fields, filled by getStraight.
     */
    private TextView straight_price, straight_merchant, day_merchant, day_activation, day_price, month_merchant, month_activation, month_price;
    /**
     * Own-performance summary fields, filled by getSingleBusiness; tvMy_merchant and
     * tvMy_activation are bound to the tv_zyls and tv_zyzsh ids of that layout.
     */
    private TextView tvTeam_sum_price, tvMy_merchant, tvMy_activation, tvDay_agent, tvMonth_agent, tvDay_merchant, tvMonth_merchant, tvDay_price, tvMonth_price;
    /**
     * Team summary fields, filled by getTeamBusiness.
     */
    private TextView tvTdjyze, tvZymy, tvDrxzdl, tvDyxzdl, tvDrxzsh, tvDyxzsh, tvDrjyls, tvDyjyls;
    /**
     * Terminal id that the chart requests use; it is "" for the "all lines" entry and null when
     * the current tab's terminal list came back empty.
     */
    private String currTerminalId;
    /**
     * Active tab: 0 direct, 1 team, 2 own; it is also sent to DealListActivity by the "more"
     * button.
     */
    private int currIndex;
    /**
     * Tab titles, in the same order as the currIndex values used by every branch below.
     */
    private String[] titles = new String[]{"直营流水", "团队流水", "我的业绩"};
    /**
     * Updates the indicator's selected tab by hand, since no ViewPager drives it.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Top container; its child at index 0 is swapped on each tab click.
     */
    private LinearLayoutCompat ll;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // Wires the indicator, terminal list, day/month and bar/line buttons, then inflates the
        // three summary layouts, and ends by building the title view for index 0 and clicking it,
        // which loads the direct tab; that click must come after the inflation because its handler
        // adds trade_top_layout to ll.
        super.onViewCreated(root, savedInstanceState);
        //指示器
        MagicIndicator indicator = root.findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles evenly across the width.
        navigator.setAdjustMode(true);
        navigator.setBackgroundColor(getResources().getColor(R.color.background));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.black333));
                // Tab click: record the index, move the indicator, swap the summary view, then
                // start that tab's request chain.
                simplePagerTitleView.setOnClickListener(v -> {
                    currIndex = index;
                    containerHelper.handlePageSelected(index);
                    // Removes whatever is at the top of ll before adding the new tab's layout, so
                    // ll holds one summary view at a time.
                    ll.removeViewAt(0);
                    // The indices 0, 1 and 2 match the titles array and the branches in the
                    // terminal and day/month handlers.
                    if (index == 0) {
                        ll.addView(trade_top_layout, 0);
                        getStraight();
                    } else if (index == 1) {
                        ll.addView(trade_top_layout_team, 0);
                        getTeamBusiness();
                    } else {
                        ll.addView(trade_top_layout_single, 0);
                        getSingleBusiness();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline or indicator shape below the titles.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Lets handlePageSelected in the click handler update the navigator's selected and
        // unselected title colours.
        containerHelper.attachMagicIndicator(indicator);
        //顶部布局容器
        ll = root.findViewById(R.id.ll);
        //POS机列表
        RecyclerView rvLeft = root.findViewById(R.id.rv_left);
        // Starts with an empty list; the tab's terminal request fills it later.
        rvLeft.setAdapter(terminalTabAdapter = new TerminalTabAdapter(new ArrayList<>()));
        terminalTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-selection: every item is unselected before the tapped one is marked, and
                // notifyDataSetChanged redraws them all.
                for (TerminalModel item : terminalTabAdapter.getData()) {
                    item.isSelect = false;
                }
                terminalTabAdapter.getItem(position).isSelect = true;
                terminalTabAdapter.notifyDataSetChanged();
                // The tapped terminal becomes the id for later day/month toggles and the "more"
                // screen as well.
                currTerminalId = terminalTabAdapter.getItem(position).terminal_id;
                // Only the chart series is fetched again for the new terminal; the summary at the
                // top stays as it was.
                if (currIndex == 0) {
                    if (day) {
                        getDayChart(currTerminalId);
                    } else {
                        getMonthChart(currTerminalId);
                    }
                } else if (currIndex == 1) {
                    if (day) {
                        getTeamDayChart(currTerminalId);
                    } else {
                        getTeamMonthChart(currTerminalId);
                    }
                } else {
                    if (day) {
                        getSingleDayChart(currTerminalId);
                    } else {
                        getSingleMonthChart(currTerminalId);
                    }
                }
            }
        });
        //日月切换
        tv_day = root.findViewById(R.id.tv_day);
        tv_month = root.findViewById(R.id.tv_month);
        // Switching to daily reloads the current tab's chart with currTerminalId, which is null if
        // that tab's list was empty.
        tv_day.setOnClickListener(v -> {
            day = true;
            tv_day.setBackgroundColor(getResources().getColor(R.color.main_color));
            tv_month.setBackgroundColor(getResources().getColor(R.color.Cr_EEEEEE));
            if (currIndex == 0) {
                getDayChart(currTerminalId);
            } else if (currIndex == 1) {
                getTeamDayChart(currTerminalId);
            } else {
                getSingleDayChart(currTerminalId);
            }
        });
        // Mirror of the day handler with day set to false and the monthly requests.
        tv_month.setOnClickListener(v -> {
            day = false;
            tv_day.setBackgroundColor(getResources().getColor(R.color.Cr_EEEEEE));
            tv_month.setBackgroundColor(getResources().getColor(R.color.main_color));
            if (currIndex == 0) {
                getMonthChart(currTerminalId);
            } else if (currIndex == 1) {
                getTeamMonthChart(currTerminalId);
            } else {
                getSingleMonthChart(currTerminalId);
            }
        });
        //图
        barChart = root.findViewById(R.id.bar_chart);
        lineChart = root.findViewById(R.id.line_chart);
        //更多
        root.findViewById(R.id.tv_more).setOnClickListener(v -> startActivity(new Intent(getContext(), DealListActivity.class).putExtra("currIndex", currIndex).putExtra("terminal_id", currTerminalId)));
        //切换画图
        TextView tvBar = root.findViewById(R.id.tv_bar);
        TextView tvLine = root.findViewById(R.id.tv_line);
        // Only changes styles and visibility; both charts already hold the same data. The click
        // made by code just after tvLine's listener makes the bar chart the initial view.
        tvBar.setOnClickListener(v -> {
            tvBar.setBackgroundResource(R.drawable.shape_rectangle_ffefdb_solid_corners10);
            tvBar.setTextColor(getResources().getColor(R.color.main_color));
            tvLine.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tvLine.setTextColor(Color.parseColor("#C2C2C2"));
            barChart.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        });
        // Line-chart counterpart of the bar button; no request is made.
        tvLine.setOnClickListener(v -> {
            tvLine.setBackgroundResource(R.drawable.shape_rectangle_ffefdb_solid_corners10);
            tvLine.setTextColor(getResources().getColor(R.color.main_color));
            tvBar.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tvBar.setTextColor(Color.parseColor("#C2C2C2"));
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
        });
        //默认选中柱状图
        tvBar.performClick();
        //添加直营布局
        trade_top_layout = LayoutInflater.from(getContext()).inflate(R.layout.trade_top_layout, null);
        // The layout is inflated with a null parent, so its LayoutParams are set here: full width,
        // wrap height, 12dp side margins and a 25dp bottom margin.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtil.dp2px(12), 0, DisplayUtil.dp2px(12), DisplayUtil.dp2px(25));
        trade_top_layout.setLayoutParams(layoutParams);
        // The three summary layouts share view ids such as tv_zyls and tv_day0; each lookup is run
        // on its own inflated root, so the ids do not clash.
        straight_price = trade_top_layout.findViewById(R.id.tv_zyls);
        straight_merchant = trade_top_layout.findViewById(R.id.tv_zyzsh);
        day_merchant = trade_top_layout.findViewById(R.id.tv_day0);
        month_merchant = trade_top_layout.findViewById(R.id.tv_month0);
        day_activation = trade_top_layout.findViewById(R.id.tv_day1);
        month_activation = trade_top_layout.findViewById(R.id.tv_month1);
        day_price = trade_top_layout.findViewById(R.id.tv_day2);
        month_price = trade_top_layout.findViewById(R.id.tv_month2);
        //添加团队布局
        trade_top_layout_team = LayoutInflater.from(getContext()).inflate(R.layout.trade_top_layout_team, null);
        // Same params as the direct layout, for the team summary.
        LinearLayoutCompat.LayoutParams teamParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        teamParams.setMargins(DisplayUtil.dp2px(12), 0, DisplayUtil.dp2px(12), DisplayUtil.dp2px(25));
        trade_top_layout_team.setLayoutParams(teamParams);
        // Team total and count go in the tv_zyls and tv_zyzsh slots; the day/month pairs are
        // agents, merchants and volume.
        tvTdjyze = trade_top_layout_team.findViewById(R.id.tv_zyls);
        tvZymy = trade_top_layout_team.findViewById(R.id.tv_zyzsh);
        tvDrxzdl = trade_top_layout_team.findViewById(R.id.tv_day0);
        tvDyxzdl = trade_top_layout_team.findViewById(R.id.tv_month0);
        tvDrxzsh = trade_top_layout_team.findViewById(R.id.tv_day1);
        tvDyxzsh = trade_top_layout_team.findViewById(R.id.tv_month1);
        tvDrjyls = trade_top_layout_team.findViewById(R.id.tv_day2);
        tvDyjyls = trade_top_layout_team.findViewById(R.id.tv_month2);
        //添加我的布局
        trade_top_layout_single = LayoutInflater.from(getContext()).inflate(R.layout.trade_top_layout_single, null);
        // Same params again, for the own-performance summary.
        LinearLayoutCompat.LayoutParams singleParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        singleParams.setMargins(DisplayUtil.dp2px(12), 0, DisplayUtil.dp2px(12), DisplayUtil.dp2px(25));
        trade_top_layout_single.setLayoutParams(singleParams);
        // Only this layout has a tv_jyzl field, which shows team_sum_price.
        tvTeam_sum_price = trade_top_layout_single.findViewById(R.id.tv_jyzl);
        tvMy_merchant = trade_top_layout_single.findViewById(R.id.tv_zyls);
        tvMy_activation = trade_top_layout_single.findViewById(R.id.tv_zyzsh);
        tvDay_agent = trade_top_layout_single.findViewById(R.id.tv_day0);
        tvMonth_agent = trade_top_layout_single.findViewById(R.id.tv_month0);
        tvDay_merchant = trade_top_layout_single.findViewById(R.id.tv_day1);
        tvMonth_merchant = trade_top_layout_single.findViewById(R.id.tv_month1);
        tvDay_price = trade_top_layout_single.findViewById(R.id.tv_day2);
        tvMonth_price = trade_top_layout_single.findViewById(R.id.tv_month2);
        ((SimplePagerTitleView) navigator.getAdapter().getTitleView(getContext(), 0)).performClick();
    }

    //获取我的业绩数据
    private void getSingleBusiness() {
        // Chain for the "my performance" tab: summary, then terminal list, then the day or month
        // chart for the first entry.
        HttpApp.myProfitMyBusiness(new JsonCallback<BaseModel<SingleBusinessModel>>() {
            @Override
            public void onSuccess(BaseModel<SingleBusinessModel> data) {
                // If code is not 0 the summary labels keep their previous text; the terminal
                // request below still runs.
                if (data.code == 0) {
                    tvTeam_sum_price.setText(data.data.team_sum_price);
                    tvMy_merchant.setText(data.data.my_merchant);
                    tvMy_activation.setText(data.data.my_activation);
                    tvDay_agent.setText("当日新增商户：" + data.data.day_agent);
                    tvMonth_agent.setText("当月新增商户：" + data.data.month_agent);
                    tvDay_merchant.setText("当日新增激活：" + NumParseUtil.parse(data.data.day_merchant));
                    tvMonth_merchant.setText("当月新增激活：" + NumParseUtil.parse(data.data.month_merchant));
                    tvDay_price.setText("当日交易流水：" + NumParseUtil.parse(data.data.day_price));
                    tvMonth_price.setText("当月交易流水：" + NumParseUtil.parse(data.data.month_price));
                }
                // Called outside the code check, so the terminal list and chart load even when the
                // summary fails.
                getSingleAllPos();
            }
        });
    }

    //获取我的pos机
    private void getSingleAllPos() {
        // Loads the own-performance terminal list and sets up the selection that the chart request
        // depends on.
        HttpApp.myProfitPosList(new JsonCallback<BaseModel<List<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<TerminalModel>> data) {
                // On a non-zero code nothing changes, so the previous tab's list, selection and
                // charts stay on screen.
                if (data.code == 0) {
                    // When the list is null or empty, the adapter, `currTerminalId` and both
                    // charts are cleared so nothing from the previous tab remains.
                    if (data.data != null && !data.data.isEmpty()) {
                        // Synthetic first entry labelled "全业务线" with terminal_id "", inserted into
                        // the returned list; choosing it asks for data across every terminal.
                        TerminalModel terminalModel = new TerminalModel();
                        terminalModel.terminal_id = "";
                        terminalModel.machine_model = "全业务线";
                        data.data.add(0, terminalModel);

                        // The inserted entry starts selected, matching currTerminalId below; the
                        // other items keep whatever isSelect the response gave them.
                        data.data.get(0).isSelect = true;
                        // The adapter now holds this list, so later onItemClick calls read and
                        // change these same objects.
                        terminalTabAdapter.setNewData(data.data);

                        // Always "" here, since index 0 is the entry just inserted.
                        currTerminalId = data.data.get(0).terminal_id;
                        // The first load of this tab requests the chart for the current day/month toggle.
                        if (day) {
                            getSingleDayChart(currTerminalId);
                        } else {
                            getSingleMonthChart(currTerminalId);
                        }
                    } else {
                        terminalTabAdapter.setNewData(new ArrayList<>());
                        currTerminalId = null;
                        barChart.clear();
                        lineChart.clear();
                    }
                }
            }
        });
    }

    //获取我的业绩日数据图表
    private void getSingleDayChart(String terminal_id) {
        // Own daily series for one terminal id ("" for all lines); a non-zero code leaves both
        // charts unchanged.
        HttpApp.myProfitAllPosDayPrice(terminal_id, new JsonCallback<BaseModel<List<PosDayPriceModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PosDayPriceModel>> data) {
                if (data.code == 0) {
                    // Both charts are filled from one response, so the bar/line buttons can swap
                    // views without a new request.
                    showDayBarChart(data);
                    showDayLineChart(data);
                }
            }
        });
    }

    //获取我的业绩月数据图表
    private void getSingleMonthChart(String terminal_id) {
        // Own monthly series; same flow as the daily request but with month labels on the x axis.
        HttpApp.myProfitAllPosMonthPrice(terminal_id, new JsonCallback<BaseModel<List<PosMonthPriceModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PosMonthPriceModel>> data) {
                if (data.code == 0) {
                    showMonthBarChart(data);
                    showMonthLineChart(data);
                }
            }
        });
    }

    //获取团队业绩数据
    private void getTeamBusiness() {
        // Chain for the team tab: summary, then team terminal list, then the team day or month chart.
        HttpApp.myProfitTeamBusiness(new JsonCallback<BaseModel<ProfitTeamBusinessModel>>() {
            @Override
            public void onSuccess(BaseModel<ProfitTeamBusinessModel> data) {
                if (data.code == 0) {
                    // team_sum_price and straight_friends are shown as given; only the volume
                    // figures go through NumParseUtil.parse.
                    tvTdjyze.setText(data.data.team_sum_price);
                    tvZymy.setText(data.data.straight_friends);
                    tvDrxzdl.setText("当日新增代理：" + data.data.day_agent);
                    tvDyxzdl.setText("当月新增代理：" + data.data.month_agent);
                    tvDrxzsh.setText("当日新增商户：" + data.data.day_merchant);
                    tvDyxzsh.setText("当月新增商户：" + data.data.month_merchant);
                    tvDrjyls.setText("当日交易流水：" + NumParseUtil.parse(data.data.day_price));
                    tvDyjyls.setText("当月交易流水：" + NumParseUtil.parse(data.data.month_price));
                }
                // Called whatever the code, as in the other summary callbacks, so the team
                // terminal list always loads after the summary response.
                getTeamAllPos();
            }
        });
    }

    //获取团队pos机
    private void getTeamAllPos() {
        // Same steps as getSingleAllPos but with the team terminal list, and it leads to the team
        // chart requests.
        HttpApp.myProfitGetTeamPos(new JsonCallback<BaseModel<List<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<TerminalModel>> data) {
                if (data.code == 0) {
                    // Null and empty lists take the same branch: empty adapter, null terminal id
                    // and cleared charts.
                    if (data.data != null && !data.data.isEmpty()) {
                        TerminalModel terminalModel = new TerminalModel();
                        terminalModel.terminal_id = "";
                        terminalModel.machine_model = "全业务线";
                        data.data.add(0, terminalModel);

                        data.data.get(0).isSelect = true;
                        terminalTabAdapter.setNewData(data.data);

                        currTerminalId = data.data.get(0).terminal_id;
                        if (day) {
                            getTeamDayChart(currTerminalId);
                        } else {
                            getTeamMonthChart(currTerminalId);
                        }
                    } else {
                        terminalTabAdapter.setNewData(new ArrayList<>());
                        currTerminalId = null;
                        barChart.clear();
                        lineChart.clear();
                    }
                }
            }
        });
    }

    //获取团队业绩日数据图表
    private void getTeamDayChart(String terminal_id) {
        // Team daily series; the response has the same shape as the direct and own daily series
        // and goes to the same renderers.
        HttpApp.myProfitTeamPosDayPrice(terminal_id, new JsonCallback<BaseModel<List<PosDayPriceModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PosDayPriceModel>> data) {
                if (data.code == 0) {
                    showDayBarChart(data);
                    showDayLineChart(data);
                }
            }
        });
    }

    //获取团队业绩月数据图表
    private void getTeamMonthChart(String terminal_id) {
        // Team monthly series, drawn by the shared monthly renderers.
        HttpApp.myProfitTeamPosMonthPrice(terminal_id, new JsonCallback<BaseModel<List<PosMonthPriceModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PosMonthPriceModel>> data) {
                if (data.code == 0) {
                    showMonthBarChart(data);
                    showMonthLineChart(data);
                }
            }
        });
    }

    //获取所有pos机
    private void getAllPos() {
        // Direct-sales terminal list, loaded after getStraight; same insert-and-select steps as
        // the other two list requests.
        HttpApp.myProfitGetPos(new JsonCallback<BaseModel<List<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<TerminalModel>> data) {
                if (data.code == 0) {
                    // A successful but empty reply clears both charts, so no curve from another
                    // tab stays next to an empty list.
                    if (data.data != null && !data.data.isEmpty()) {
                        TerminalModel terminalModel = new TerminalModel();
                        terminalModel.terminal_id = "";
                        terminalModel.machine_model = "全业务线";
                        data.data.add(0, terminalModel);

                        data.data.get(0).isSelect = true;
                        terminalTabAdapter.setNewData(data.data);

                        currTerminalId = data.data.get(0).terminal_id;
                        if (day) {
                            getDayChart(currTerminalId);
                        } else {
                            getMonthChart(currTerminalId);
                        }
                    } else {
                        terminalTabAdapter.setNewData(new ArrayList<>());
                        currTerminalId = null;
                        barChart.clear();
                        lineChart.clear();
                    }
                }
            }
        });
    }

    //获取直营日数据图表
    private void getDayChart(String terminal_id) {
        // Direct daily series for the chosen terminal; also run by onItemClick and the day button
        // when currIndex is 0.
        HttpApp.myProfitPosDayPrice(terminal_id, new JsonCallback<BaseModel<List<PosDayPriceModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PosDayPriceModel>> data) {
                if (data.code == 0) {
                    showDayBarChart(data);
                    showDayLineChart(data);
                }
            }
        });
    }

    //获取直营月数据图表
    private void getMonthChart(String terminal_id) {
        // Direct monthly series; run from the list load when day is false, and from the month
        // button.
        HttpApp.myProfitPosMonthPrice(terminal_id, new JsonCallback<BaseModel<List<PosMonthPriceModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PosMonthPriceModel>> data) {
                if (data.code == 0) {
                    showMonthBarChart(data);
                    showMonthLineChart(data);
                }
            }
        });
    }

    //获取直营业绩数据
    protected void getStraight() {
        // Chain for the direct-sales tab: summary, then `getAllPos`, then the day or month chart
        // for the "all lines" entry.
        HttpApp.myProfitStraightBusiness(new JsonCallback<BaseModel<StraightBusinessModel>>() {
            @Override
            public void onSuccess(BaseModel<StraightBusinessModel> data) {
                // Direct summary; merchant counts are shown as given, while activations and volume
                // go through NumParseUtil.parse.
                if (data.code == 0) {
                    straight_price.setText(data.data.straight_price);
                    straight_merchant.setText(data.data.straight_merchant);
                    day_merchant.setText("当日新增商户：" + data.data.day_merchant);
                    month_merchant.setText("当月新增商户：" + data.data.month_merchant);
                    day_activation.setText("当日新增激活：" + NumParseUtil.parse(data.data.day_activation));
                    month_activation.setText("当月新增激活：" + NumParseUtil.parse(data.data.month_activation));
                    day_price.setText("当日交易流水：" + NumParseUtil.parse(data.data.day_price));
                    month_price.setText("当月交易流水：" + NumParseUtil.parse(data.data.month_price));
                }
                // Continues the chain whatever the code, as the team and own summaries do.
                getAllPos();
            }
        });
    }

    /**
     * Draws daily totals as bars; expects data.data to be non-null, since its size is read
     * straight away.
     */
    private void showDayBarChart(BaseModel<List<PosDayPriceModel>> data) {
        ArrayList<BarEntry> values = new ArrayList<>();
        List<PosDayPriceModel> datas = data.data;
        // 组装数据
        for (int i = 0; i < datas.size(); i++) {
            // Each point's x is its list index and y is money parsed as a float; a money string
            // that is not a number makes parseFloat throw.
            values.add(new BarEntry(i, Float.parseFloat(datas.get(i).money)));
        }
        // Drops the previous data and highlights before the new settings and data are applied.
        barChart.clear();

        // 设置背景颜色
        barChart.setBackgroundColor(Color.WHITE);

        // 设置描述文字
        Description description = barChart.getDescription();
        description.setEnabled(false);

        // 设置是否可以触摸
        barChart.setTouchEnabled(false);

        // 设置是否有边框
        barChart.setDrawBorders(false);

        // 设置是否显示背景
        barChart.setDrawGridBackground(false);

        // 隐藏右侧y轴
        barChart.getAxisRight().setEnabled(false);

        // 设置左侧y轴
        barChart.getAxisLeft().setDrawGridLines(false);
        // Fixes the y axis at zero so bars start from the baseline and are not scaled from the
        // smallest value.
        barChart.getAxisLeft().setAxisMinimum(0f);

        // 设置x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an x position back to the date of that index; the labels line up only
                // because entries were added with x equal to their index.
                return datas.get((int) value).date;
            }
        });

        // 设置数据
        BarDataSet barDataSet = new BarDataSet(values, "barChart");
        barDataSet.setColor(getResources().getColor(R.color.main_color));

        BarData barData = new BarData(barDataSet);
        // Bars take half of each one-unit slot. setFitBars then pads the x range by half a bar
        // width on each side, e.g. four bars at x 0 to 3 give an axis from -0.25 to 3.25, so the
        // end bars are not cut off.
        barData.setBarWidth(0.5f);
        barChart.setData(barData);
        barChart.setFitBars(true);

        // 隐藏图例
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Daily line version of the same data, set up the same way as the bar chart so that switching
     * views shows matching axes.
     */
    private void showDayLineChart(BaseModel<List<PosDayPriceModel>> data) {
        ArrayList<Entry> values = new ArrayList<>();
        List<PosDayPriceModel> datas = data.data;
        // 组装数据
        for (int i = 0; i < datas.size(); i++) {
            // Same index-to-x mapping as the bar chart, so both charts' x formatters can index
            // datas in the same way.
            values.add(new Entry(i, Float.parseFloat(datas.get(i).money)));
        }
        lineChart.clear();

        // 设置背景颜色
        lineChart.setBackgroundColor(Color.WHITE);

        // 设置描述文字
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        // 设置是否可以触摸
        lineChart.setTouchEnabled(false);

        // 设置是否有边框
        lineChart.setDrawBorders(false);

        // 设置是否显示背景
        lineChart.setDrawGridBackground(false);

        // 隐藏右侧y轴
        lineChart.getAxisRight().setEnabled(false);

        // 设置左侧y轴
        lineChart.getAxisLeft().setDrawGridLines(false);
        // Keeps the line's y axis starting at zero too, so both charts use the same baseline.
        lineChart.getAxisLeft().setAxisMinimum(0f);

        // 设置x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Reads the date label for an x position from the same datas list that built the
                // entries.
                return datas.get((int) value).date;
            }
        });

        // 设置数据
        LineDataSet lineDataSet = new LineDataSet(values, "lineChart");
        // Circles, circle holes and the line all use the main colour, so each day's point stands
        // out as a dot on the line.
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(getResources().getColor(R.color.main_color));
        lineDataSet.setCircleHoleColor(getResources().getColor(R.color.main_color));
        lineDataSet.setColor(getResources().getColor(R.color.main_color));
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);

        // 隐藏图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Monthly bars; same layout as the daily bars, with the x labels taken from each item's month
     * field.
     */
    private void showMonthBarChart(BaseModel<List<PosMonthPriceModel>> data) {
        ArrayList<BarEntry> values = new ArrayList<>();
        List<PosMonthPriceModel> datas = data.data;
        // 组装数据
        for (int i = 0; i < datas.size(); i++) {
            // x is the item's index in the list and y is its parsed money value.
            values.add(new BarEntry(i, Float.parseFloat(datas.get(i).money)));
        }
        barChart.clear();

        // 设置背景颜色
        barChart.setBackgroundColor(Color.WHITE);

        // 设置描述文字
        Description description = barChart.getDescription();
        description.setEnabled(false);

        // 设置是否可以触摸
        barChart.setTouchEnabled(false);

        // 设置是否有边框
        barChart.setDrawBorders(false);

        // 设置是否显示背景
        barChart.setDrawGridBackground(false);

        // 隐藏右侧y轴
        barChart.getAxisRight().setEnabled(false);

        // 设置左侧y轴
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setAxisMinimum(0f);

        // 设置x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value to the last index before the cast. With three months, a
                // label request at 3.0 becomes 2 and shows the third month; a padded value such as
                // -0.25 truncates to index 0.
                value = Math.min(value, datas.size() - 1);
                return datas.get((int) value).month;
            }
        });

        // 设置数据
        BarDataSet barDataSet = new BarDataSet(values, "barChart");
        barDataSet.setColor(getResources().getColor(R.color.main_color));

        BarData barData = new BarData(barDataSet);
        // Same half-width bars and fitted x range as the daily chart.
        barData.setBarWidth(0.5f);
        barChart.setData(barData);
        barChart.setFitBars(true);

        // 隐藏图例
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Monthly line chart; shares its styling with the daily line chart and its month labels with
     * the monthly bars.
     */
    private void showMonthLineChart(BaseModel<List<PosMonthPriceModel>> data) {
        ArrayList<Entry> values = new ArrayList<>();
        List<PosMonthPriceModel> datas = data.data;
        // 组装数据
        for (int i = 0; i < datas.size(); i++) {
            // Entries use the list index as x, matching the month label formatter below.
            values.add(new Entry(i, Float.parseFloat(datas.get(i).money)));
        }
        lineChart.clear();

        // 设置背景颜色
        lineChart.setBackgroundColor(Color.WHITE);

        // 设置描述文字
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        // 设置是否可以触摸
        lineChart.setTouchEnabled(false);

        // 设置是否有边框
        lineChart.setDrawBorders(false);

        // 设置是否显示背景
        lineChart.setDrawGridBackground(false);

        // 隐藏右侧y轴
        lineChart.getAxisRight().setEnabled(false);

        // 设置左侧y轴
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisMinimum(0f);

        // 设置x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same clamp as the monthly bars, so x values past the last entry reuse the final
                // month's label instead of going past the end of the list.
                value = Math.min(value, datas.size() - 1);
                return datas.get((int) value).month;
            }
        });

        // 设置数据
        LineDataSet lineDataSet = new LineDataSet(values, "lineChart");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(getResources().getColor(R.color.main_color));
        lineDataSet.setCircleHoleColor(getResources().getColor(R.color.main_color));
        lineDataSet.setColor(getResources().getColor(R.color.main_color));
        LineData lineData = new LineData(lineDataSet);
        // The new data replaces what lineChart.clear removed at the start of this method.
        lineChart.setData(lineData);

        // 隐藏图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
    }
}
