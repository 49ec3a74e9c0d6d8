/*
 * Shows one terminal's transaction records for a month the user picks, one page at a time, with a
 * summary header above the list. main sets the current year and month and triggers the first
 * refresh. getData is then called from three places: pull-to-refresh, load-more, and the month
 * picker in the title bar. Each call sends the month as "year-month", the terminal id from the
 * intent extra "id", and the page number. The fields page, loadMore, year, monthStr and requestSeq
 * are shared between these callers and the response handler, which decides whether to append rows
 * or replace the whole list.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.TerminalRecordAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.DealDetailModel;
import com.lc.pusihuiapp.util.DateTimeUtils;
import com.lc.pusihuiapp.util.PickerUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;

public class TerminalTradeRecordActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    private View headerView;
    private SmartRefreshLayout refreshLayout;
    private TerminalRecordAdapter recordAdapter;

    private int year;
    private int month;
    private String monthStr;
    private String curMonth = "";

    private TextView tv_mode;
    private TextView tv_sn;
    private TextView tv_month;
    private TextView tv_money;

    /**
     * Next page to request. It is reset to 1 for a refresh or a new month, and advanced only by a
     * response that is not the last page.
     */
    private int page = 1;
    /**
     * Tells the response handler whether to append rows (true) or to redraw the header and replace
     * the list (false).
     */
    private boolean loadMore = false;

    /**
     * Counts list requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;

    /**
     * The id travels as the "id" extra, which getData reads again on every request.
     */
    public static void start(Context mContext, String id) {
        mContext.startActivity(new Intent(mContext, TerminalTradeRecordActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_trade_record;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("终端交易记录");

        curMonth = DateTimeUtils.getTodayYYYYMM();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;

        // Pads the month to two digits: month 3 becomes "03" and month 11 stays "11". The request
        // and the title text both use this form.
        monthStr = month>9 ? month+"" : "0"+month;

        TextView tvRight = findViewById(R.id.tv_right);
        // The picker's date is split on "-". Its second part is kept as monthStr exactly as given,
        // so the request month has whatever format the picker returns.
        setTitleRight(year + "年" + monthStr + "月", v -> {
            PickerUtil.showDataPicker(this, date -> {
                String yearStr = date.split("-")[0];
                monthStr = date.split("-")[1];
                year = Integer.parseInt(yearStr);

                tvRight.setText(year + "年" + monthStr + "月");
                // a new month starts again from its first page
                page = 1;
                loadMore = false;
                getData();
            });
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new TerminalRecordAdapter(new ArrayList<>());
        recyclerView.setAdapter(recordAdapter);

        // Inflated without attaching to the RecyclerView. It is handed to the adapter only after a
        // non-append response has filled its text views.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_deal_detail_layout, recyclerView, false);
        tv_mode = headerView.findViewById(R.id.tv_mode);
        tv_sn = headerView.findViewById(R.id.tv_sn);
        tv_month = headerView.findViewById(R.id.tv_month);
        tv_money = headerView.findViewById(R.id.tv_money);
        // autoRefresh fires onRefresh, which loads page 1 of the current month.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        String id = getIntent().getStringExtra("id");
        // Each request takes a new number. Any response whose number is no longer the latest is
        // ignored, so a slow reply for an old month or page cannot overwrite newer data.
        final int seq = ++requestSeq;
        HttpApp.dealDetail(String.format("%s-%s", year, monthStr), id, page, new JsonCallback<BaseModel<DealDetailModel>>() {
            @Override
            public void onSuccess(BaseModel<DealDetailModel> r) {
                if (r.code == 0 && seq == requestSeq) {
                    // With current_page 1 and last_page 3, load-more stays on and page becomes 2
                    // for the next onLoadMore. When current_page equals last_page, load-more is
                    // switched off and page is not advanced.
                    if (r.data.record.current_page == r.data.record.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        recordAdapter.addData(r.data.record.data);
                    } else {
                        tv_mode.setText("机器型号：" + r.data.terminal_info.machine_model);
                        tv_sn.setText("终端SN号：" + r.data.terminal_info.machine_sn);
                        tv_month.setText(r.data.month + "交易详情");
                        tv_money.setText("总交易：" + r.data.total_amount);

                        // Setting the header again on every replace keeps it at the top of the
                        // newly loaded list.
                        recordAdapter.setHeaderView(headerView);
                        recordAdapter.setNewData(r.data.record.data);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are closed because the same callback serves refresh and
                // load-more. This runs for stale responses as well.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is not changed here; it already holds the value advanced by the previous response.
        loadMore = true;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadMore = false;
        getData();
    }
}
