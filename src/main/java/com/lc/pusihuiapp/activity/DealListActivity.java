/*
 * Lists one terminal's transactions for a month and shows the same month as bar and line charts,
 * with three tabs switching among the list and the two charts. terminal_id selects the terminal,
 * and currIndex chooses one of three endpoint pairs: 0, 1 or any other value. The query month is
 * year plus monthStr joined as year-month. Picking a new month resets paging and reloads both the
 * list and the charts. getData pages the list through SmartRefreshLayout, and requestSeq drops
 * stale responses. getChart passes the month's daily records to both chart builders, which sum
 * them into weekly buckets.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.DealDetailAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.DealModel;
import com.lc.pusihuiapp.util.PickerUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DealListActivity extends AbsActivity {

    private TextView tv_price;
    /**
     * Two-digit month used in every query string; after a picker choice it is the picker's month
     * text taken as it stands.
     */
    private String monthStr;
    private int year;
    /**
     * Only used to build the first monthStr; the picker updates year and monthStr but never this
     * field.
     */
    private int month;
    private DealDetailAdapter dealDetailAdapter;
    private String terminal_id;
    /**
     * Next page to request. It is reset to 1 on refresh or month change and advanced only after a
     * successful page that is not the last.
     */
    private int page = 1;
    /**
     * True makes the next successful response append to the adapter; false makes it replace the
     * adapter's contents.
     */
    private boolean loadMore = false;

    /**
     * Counts list requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_list;
    private TextView tv_bar;
    private TextView tv_line;
    private BarChart bar_chart;
    private LineChart line_chart;
    /**
     * 0 and 1 pick specific endpoints in getData and getChart; every other value falls through to
     * the third pair.
     */
    private int currIndex ;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("交易详情");

        terminal_id = getIntent().getStringExtra("terminal_id");
        currIndex = getIntent().getIntExtra("currIndex", 0);

        Calendar nowDate = Calendar.getInstance();
        year = nowDate.get(Calendar.YEAR);
        month = nowDate.get(Calendar.MONTH) + 1;

        // Zero-pads single-digit months, e.g. 9 gives "09" while 10 stays "10".
        monthStr = month > 9 ? month + "" : "0" + month;

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.mipmap.arrow_down_small2,0);
        // The picker's date must hold a "-" with the year before it and the month after it, or the
        // split and parseInt below fail.
        setTitleRight(year + "-" + monthStr, v -> PickerUtil.showDataPicker(this, date -> {
            String date_one = date.split("-")[0];
            String date_two = date.split("-")[1];

            monthStr = date_two;
            year = Integer.parseInt(date_one);

            tvRight.setText(year + "-" + monthStr);

            // Resetting page and loadMore first makes page 1 of the new month replace the old
            // month's rows instead of being appended.
            page = 1;
            loadMore = false;
            getData();
            // Charts reload only here and at startup; pull-to-refresh and load-more update the
            // list alone.
            getChart();
        }));

        tv_price = (TextView) findViewById(R.id.tv_price);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dealDetailAdapter = new DealDetailAdapter(new ArrayList<>()));
        dealDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row goes to DealDetailActivity under the extra key it reads,
                // "DealModel".
                DealModel item = dealDetailAdapter.getItem(position);
                startActivity(new Intent(mContext, DealDetailActivity.class).putExtra("DealModel", item));
            }
        });

        /*
        条状和折线
         */
        bar_chart = (BarChart)findViewById(R.id.bar_chart);
        line_chart = (LineChart)findViewById(R.id.line_chart);
        // Both charts start hidden; the tv_list.performClick below sets the list as the starting
        // view.
        bar_chart.setVisibility(View.GONE);
        line_chart.setVisibility(View.GONE);


        tv_list = (TextView) findViewById(R.id.tv_list);
        tv_bar = (TextView) findViewById(R.id.tv_bar);
        tv_line = (TextView) findViewById(R.id.tv_line);
        // Each tab shows one view, hides the other two and gives itself the highlight drawable and
        // main colour, greying the other labels.
        tv_list.setOnClickListener(v->{
            recyclerView.setVisibility(View.VISIBLE);
            bar_chart.setVisibility(View.GONE);
            line_chart.setVisibility(View.GONE);

            tv_list.setBackgroundResource(R.drawable.shape_rectangle_ffefdb_solid_corners10);
            tv_list.setTextColor(ContextCompat.getColor(this, R.color.main_color));

            tv_bar.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tv_bar.setTextColor(Color.parseColor("#c2c2c2"));

            tv_line.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tv_line.setTextColor(Color.parseColor("#c2c2c2"));
        });
        tv_bar.setOnClickListener(v->{
            recyclerView.setVisibility(View.GONE);
            bar_chart.setVisibility(View.VISIBLE);
            line_chart.setVisibility(View.GONE);

            tv_list.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tv_list.setTextColor(Color.parseColor("#c2c2c2"));

            tv_bar.setBackgroundResource(R.drawable.shape_rectangle_ffefdb_solid_corners10);
            tv_bar.setTextColor(ContextCompat.getColor(this, R.color.main_color));

            tv_line.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tv_line.setTextColor(Color.parseColor("#c2c2c2"));

        });
        tv_line.setOnClickListener(v->{
            recyclerView.setVisibility(View.GONE);
            bar_chart.setVisibility(View.GONE);
            line_chart.setVisibility(View.VISIBLE);

            tv_list.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tv_list.setTextColor(Color.parseColor("#c2c2c2"));

            tv_bar.setBackgroundResource(R.drawable.shape_rectangle_f5_solid_corners3);
            tv_bar.setTextColor(Color.parseColor("#c2c2c2"));

            tv_line.setBackgroundResource(R.drawable.shape_rectangle_ffefdb_solid_corners10);
            tv_line.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        });
        // Uses the list tab's own listener, so the starting state matches what a real tap
        // produces.
        tv_list.performClick();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is not changed here, because the last successful response already advanced
                // it to the next page.
                loadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and replaces the list.
                page = 1;
                loadMore = false;
                getData();
            }
        });

        getData();
        getChart();
    }

    /**
     * Fills the bar and line charts with the month's daily sums, from the endpoint of the same
     * scope as the list.
     */
    private void getChart() {
        // One callback serves whichever endpoint is chosen below; charts are drawn only when the
        // response code is 0.
        JsonCallback<BaseModel<List<DealModel>>> callback = new JsonCallback<BaseModel<List<DealModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<DealModel>> model) {
                if (model.code == 0) {
                    initBarChart(model.data);
                    initLineChart(model.data);
                }
            }
        };
        // Same year-month text as the list request, so the list and the charts cover the same
        // month.
        String date = String.format("%s-%s", year, monthStr);
        // These branch conditions match getData, so the charts come from the same scope as the
        // list.
        if (currIndex == 0) HttpApp.myProfitPosEveryPrice(terminal_id, date, callback);
        else if (currIndex == 1) HttpApp.myProfitTeamPosEveryPrice(terminal_id, date, callback);
        else HttpApp.myProfitAllPosEveryPrice(terminal_id, date, callback);
    }

    private void getData() {

        // Each call takes a new number, and only a response whose number is still the latest is
        // applied. For example, a refresh sends request 3 and a month change then sends request 4;
        // if 3 answers last, 3 != 4 and it is ignored.
        final int seq = ++requestSeq;
        if(currIndex == 0){
            HttpApp.myProfitGetPosList(page, terminal_id, String.format("%s-%s", year, monthStr),
                    new JsonCallback<BaseModel<PageModel<DealModel>>>() {
                        @Override
                        public void onSuccess(BaseModel<PageModel<DealModel>> model) {
                            // tv_price is updated only in this branch; the other two scopes leave
                            // its text as it was.
                            if (model.code == 0 && seq == requestSeq) {
                                // Header text is the queried month, a tab, the label and the total
                                // from the page model.
                                tv_price.setText(String.format("%s\t 收益：%s", String.format("%s-%s",year,monthStr), model.data.total));
                                // On the last page load-more is disabled and page stays put;
                                // otherwise page advances. For example, current_page 1 of
                                // last_page 3 sets page to 2 for the next load-more.
                                if (model.data.current_page == model.data.last_page) {
                                    //没有更多
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                    page++;
                                }

                                // Appending is used only for load-more; a refresh or first load
                                // replaces the rows.
                                if (loadMore) {
                                    dealDetailAdapter.addData(model.data.data);
                                } else {
                                    // An empty first page clears the rows and installs the empty
                                    // view, so the previous month's rows do not linger.
                                    if (model.data.data.isEmpty()) {
                                        dealDetailAdapter.setNewData(null);
                                        dealDetailAdapter.setEmptyView(getEmptyView());
                                    } else {
                                        dealDetailAdapter.setNewData(model.data.data);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Stops both indicators, so the gesture that started the request ends
                            // whichever one it was.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        }else if(currIndex == 1){
            /*
            * 我的团队交易收益
            * */
            HttpApp.myProfitTeamPostList(page, terminal_id, String.format("%s-%s", year, monthStr),
                    new JsonCallback<BaseModel<PageModel<DealModel>>>() {
                        @Override
                        public void onSuccess(BaseModel<PageModel<DealModel>> model) {
                            // Same rule as the first branch: code 0 and still the latest request.
                            if (model.code == 0 && seq == requestSeq) {

                                // Same paging rule as the first branch: page advances only when
                                // this was not the last page.
                                if (model.data.current_page == model.data.last_page) {
                                    //没有更多
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                    page++;
                                }

                                if (loadMore) {
                                    dealDetailAdapter.addData(model.data.data);
                                } else {
                                    // Same empty-page handling as the first branch.
                                    if (model.data.data.isEmpty()) {
                                        dealDetailAdapter.setNewData(null);
                                        dealDetailAdapter.setEmptyView(getEmptyView());
                                    } else {
                                        dealDetailAdapter.setNewData(model.data.data);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Ends both indicators, as in the first branch.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        }else{
            /*
             * 我的交易收益
             * */
            HttpApp.myProfitAllPosList(page, terminal_id, String.format("%s-%s", year, monthStr),
                    new JsonCallback<BaseModel<PageModel<DealModel>>>() {
                        @Override
                        public void onSuccess(BaseModel<PageModel<DealModel>> model) {
                            // Same checks, paging and empty handling as the first branch.
                            if (model.code == 0 && seq == requestSeq) {

                                if (model.data.current_page == model.data.last_page) {
                                    //没有更多
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                    page++;
                                }

                                if (loadMore) {
                                    dealDetailAdapter.addData(model.data.data);
                                } else {
                                    if (model.data.data.isEmpty()) {
                                        dealDetailAdapter.setNewData(null);
                                        dealDetailAdapter.setEmptyView(getEmptyView());
                                    } else {
                                        dealDetailAdapter.setNewData(model.data.data);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Ends both indicators, as in the first branch.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        }
    }


    /**
     * Sums daily money into weeks: four 7-day sums over indices 0 to 27, then a fifth sum over the
     * last size%7 entries when size is not a multiple of 7. For example, 31 records give ys = 3,
     * and week 5 sums indices 28 to 30. The list must hold at least 28 records, and each money
     * field must parse as a float.
     */
    private void initLineChart(List<DealModel> model) {
        List<String> xStringList = new ArrayList<>();
        xStringList.add("1周");
        xStringList.add("2周");
        xStringList.add("3周");
        xStringList.add("4周");

        ArrayList<Entry> entryArrayList = new ArrayList<>();
        // Remainder of records after whole weeks, e.g. 30 records leave 2.
        int ys = model.size()%7;

        for(int i=0;i<4;i++){
            float cash = 0.0f;
            int start = i*7;
            int end = start+7;
            for(int j=start;j<end;j++){
                cash += Float.parseFloat(model.get(j).money);
            }
            // X positions run from 1, so the axis formatter can print them directly as week
            // numbers.
            entryArrayList.add(new Entry((i+1), cash));
        }

        if(ys != 0){
            float cash=0.0f;
            // Takes the tail of the list, so the fifth bucket holds the records left after the
            // full weeks.
            int start = model.size()-ys;
            int end = start+ys;
            for(int j=start;j<end;j++){
                cash += Float.parseFloat(model.get(j).money);
            }
            entryArrayList.add(new Entry(5, cash));
            xStringList.add("5周");
        }

        // Clears the previous series so a month change replaces the line rather than keeping old
        // values.
        line_chart.clear();
        line_chart.setNoDataText("暂无数据");
        line_chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.main_color));
        //设置图标背景颜色
        line_chart.setBackgroundColor(Color.WHITE);
        line_chart.getDescription().setEnabled(false);
        //能不能滑动
        line_chart.setTouchEnabled(false);
        line_chart.setDrawBorders(false);
        line_chart.setDrawGridBackground(false);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getAxisLeft().setDrawGridLines(false);
        // Anchors the y axis at 0 so weekly sums are drawn against a zero baseline.
        line_chart.getAxisLeft().setAxisMinimum(0);

        //x轴样式命令
        XAxis xAxis = line_chart.getXAxis();
        //设置颗粒度
        xAxis.setGranularity(1f);
        //x轴在哪个位置绘制
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏网格
        xAxis.setDrawGridLines(false);
        //设置数据格式转化器
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns an x position into a week label, e.g. 3.0 becomes "3周".
                return ((int)value)+"周";
            }
        });

        //构建数据 它可以实现 折线
        LineDataSet lineDataSet = new LineDataSet(entryArrayList, "lineChart");
        //是否有圆点
        lineDataSet.setDrawCircles(true);
        // Line, circle and circle hole all share the main colour.
        lineDataSet.setCircleColor(getResources().getColor(R.color.main_color));
        //设置点中间的颜色
        lineDataSet.setCircleHoleColor(getResources().getColor(R.color.main_color));
        lineDataSet.setColor(getResources().getColor(R.color.main_color));
        //数据添加数据工厂
        LineData data = new LineData(lineDataSet);
        //数据填充
        line_chart.setData(data);

        Legend legend = line_chart.getLegend();
        //不显示类型LineChart  chartBar lineDataSet名（说明）
        legend.setEnabled(false);
    }

    /**
     * Builds the same weekly buckets as initLineChart, with the same 28-record minimum and
     * float-parse rule, drawn as bars at x 1 to 4, plus x 5 when a remainder exists.
     */
    protected void initBarChart(List<DealModel> modelList){
        List<String> xStringList = new ArrayList<>();
        xStringList.add("1周");
        xStringList.add("2周");
        xStringList.add("3周");
        xStringList.add("4周");

        ArrayList<BarEntry> yStringList = new ArrayList<>();
        // Same remainder as in the line chart: the records left after whole weeks.
        int ys = modelList.size()%7;
        for(int i=0;i<4;i++){
            float cash = 0.0f;
            int start = i*7;
            int end = start+7;
            for(int j=start;j<end;j++){
                cash += Float.parseFloat(modelList.get(j).money);
            }
            yStringList.add(new BarEntry((i+1), cash));
        }

        if(ys != 0){
            float cash=0.0f;
            int start = modelList.size()-ys;
            int end = start+ys;
            for(int j=start;j<end;j++){
                cash += Float.parseFloat(modelList.get(j).money);
            }

            yStringList.add(new BarEntry(5, cash));
            xStringList.add("5周");
        }

        // Clears the old bars so a month change replaces rather than keeps them.
        bar_chart.clear();
        bar_chart.setNoDataText("暂无数据");
        bar_chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.main_color));
        //设置图标背景颜色
        bar_chart.setBackgroundColor(Color.WHITE);
        bar_chart.getDescription().setEnabled(false);
        //能不能滑动
        bar_chart.setTouchEnabled(false);
        bar_chart.setDrawBorders(false);
        bar_chart.setDrawGridBackground(false);
        bar_chart.getAxisRight().setEnabled(false);
        //左侧
        bar_chart.getAxisLeft().setDrawGridLines(false);
        // Bars start from a zero baseline.
        bar_chart.getAxisLeft().setAxisMinimum(0);

        //x轴样式命令
        XAxis xAxis = bar_chart.getXAxis();
        //x轴在哪个位置绘制
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏网格
        xAxis.setDrawGridLines(false);
        //设置颗粒度
        xAxis.setGranularity(1f);
        //设置数据格式转化器
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same week labelling as the line chart's x axis.
                return ((int)value)+"周";
            }
        });

        //构建数据
        BarDataSet barDataSet = new BarDataSet(yStringList, "barChart");

        barDataSet.setColor(getResources().getColor(R.color.main_color));
        //数据添加数据工厂
        BarData barData = new BarData(barDataSet);
        // Bars sit one x unit apart, so a width of 0.5 leaves a gap between neighbouring weeks.
        barData.setBarWidth(0.5f);

        //数据填充
        bar_chart.setData(barData);
        // Pads the x range by half a bar so the first and last bars are not clipped at the edges.
        bar_chart.setFitBars(true);

        Legend legend = bar_chart.getLegend();
        legend.setEnabled(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_list;
    }
}
