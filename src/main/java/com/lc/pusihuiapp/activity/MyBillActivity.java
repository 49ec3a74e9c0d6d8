/*
 * Lists the user's bill entries for a chosen year, month or day, with an earnings line and a type
 * filter. The query is built from date_time, data, type and page. Every change of period or type
 * resets page to 1 and loadMore to false before calling getListData, while onLoadMore keeps the
 * page and appends. getListData numbers its requests so that only the newest response is applied,
 * and it advances page only when the server reports more pages. getProfitInfo fills the filter
 * options that TabPopup shows. Tapping an entry opens a withdrawal detail for type 10 and a bill
 * detail for any other type.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.BillAdapter;
import com.lc.pusihuiapp.dialog.DateBaseDialog;
import com.lc.pusihuiapp.dialog.DateDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.BillModel;
import com.lc.pusihuiapp.model.DelegateLevelModel;
import com.lc.pusihuiapp.popup.TabPopup;
import com.lc.pusihuiapp.util.DateTimeUtils;
import com.lc.pusihuiapp.util.PickerUtil;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillActivity extends AbsActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private TextView tv_right, tv_price, tv_screen;
    private LinearLayout ll_search;
    /**
     * The default month period matches data, which main sets to the current year-month.
     */
    String date_time = "2";//1,2,3年月日
    /**
     * Sent as the "type" parameter; it stays 0 until a filter option is picked.
     */
    int type = 0;

    /**
     * The period string sent as "date" and shown in the title bar and the earnings line. It has
     * the form year, year-month or year-month-day, following date_time.
     */
    private String data;

    private SmartRefreshLayout refreshLayout;

    /**
     * Next page to request. It is reset to 1 for every new query and increased after each response
     * that is not the last page.
     */
    private int page = 1;
    /**
     * Filter options, handed to TabPopup by reference and refilled by getProfitInfo. tv_screen is
     * made visible only after they arrive.
     */
    private List<DelegateLevelModel> dataList = new ArrayList<>();

    /**
     * When true, the next response is appended to the list; when false, it replaces the list.
     */
    private boolean loadMore = false;

    /**
     * Counts list requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;

    private BillAdapter billAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的账单");

        tv_right = findViewById(R.id.tv_right);
        tv_screen = findViewById(R.id.tv_screen);
        ll_search = findViewById(R.id.ll_search);
        tv_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(mContext, R.drawable.picture_icon_arrow_down), null);

        data = DateTimeUtils.getTodayYYYYMM();
        setTitleRight(data, v -> choiseDate());

        TextView tv_year = findViewById(R.id.tv_year);
        TextView tv_month = findViewById(R.id.tv_month);
        TextView tv_day = findViewById(R.id.tv_day);

        tv_year.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_day.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        // The listener must be set before autoRefresh so that the automatic refresh reaches
        // onRefresh and loads page 1.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        billAdapter = new BillAdapter(new ArrayList<>());
        recyclerView.setAdapter(billAdapter);
        billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillModel.Data.PageData.Item item = billAdapter.getItem(position);
                // Type 10 entries open the withdrawal detail with only their
                // distribution_price_id. All other entries pass the whole item as the "BillModel"
                // extra.
                if(item.type==10){
                    startActivity(new Intent(mContext,WithdrawalDetailActivity.class).putExtra("distribution_price_id",item.distribution_price_id));
                }else {
                    startActivity(new Intent(mContext, MyBillDetailActivity.class).putExtra("BillModel", item));
                }
            }
        });
        tv_price = findViewById(R.id.tv_price);
        tv_screen.setOnClickListener(this);

        getProfitInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_year:
                // Each of the three buttons opens the picker with its own flags and passes its
                // period code to choosePeriod.
                PickerUtil.showDataPicker(MyBillActivity.this, false, false, new PickerUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        choosePeriod("1", date);
                    }
                });
                break;
            case R.id.tv_month:
                PickerUtil.showDataPicker(MyBillActivity.this, true, false, new PickerUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        choosePeriod("2", date);
                    }
                });
                break;
            case R.id.tv_day:
                PickerUtil.showDataPicker(MyBillActivity.this, true, true, new PickerUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        choosePeriod("3", date);
                    }
                });
                break;
            case R.id.tv_screen:
                new TabPopup(mContext, dataList, new TabPopup.OnItemClickCallBack() {
                    @Override
                    public void onItemClick(DelegateLevelModel model) {
                        // Picking a filter keeps the current period and restarts from page 1 with
                        // the new type.
                        type = model.type;
                        tv_screen.setText(model.type_name);
                        loadMore = false;
                        page = 1;
                        getListData(date_time, data);
                    }
                }).showAsDropDown(ll_search);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadMore = true;
        getListData(date_time, data);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadMore = false;
        page = 1;
        getListData(date_time, data);
    }

    private void getListData(String date_time, String data) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("date_time", date_time);
        httpParams.put("date", data);
        httpParams.put("page", page);
        httpParams.put("type", type);
        // The sequence number is captured per request. For example, a reply carrying seq 3 that
        // arrives after requestSeq has reached 4 is ignored, so an older period or type cannot
        // overwrite the list.
        final int seq = ++requestSeq;
        HttpApp.myBill(httpParams, new JsonCallback<BillModel>() {
            @Override
            public void onSuccess(BillModel model) {
                if (model.code == 0 && seq == requestSeq) {
                    tv_price.setText(String.format("%s\t收益：%s", data, model.data.price));
                    // On the last page, load-more is turned off and page stays as it is. Otherwise
                    // page moves on; for example, with current_page 2 and last_page 3, page
                    // becomes 3.
                    if (model.data.data.current_page == model.data.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        billAdapter.addData(model.data.data.data);
                    } else {
                        if (model.data.data.data.isEmpty()) {
                            // An empty first page clears the list and shows the empty view. An
                            // empty load-more page just appends nothing.
                            billAdapter.setNewData(null);
                            billAdapter.setEmptyView(getEmptyView());
                        } else
                            billAdapter.setNewData(model.data.data.data);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs for ignored responses too, so the refresh and load-more spinners
                // always stop.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Shows the picked year ("1"), month ("2") or day ("3") from its first page.
     */
    private void choosePeriod(String dateTime, String date) {
        date_time = dateTime;
        tv_right.setText(date);
        data = date;
        loadMore = false;
        page = 1;
        getListData(date_time, data);
    }

    /**
     * 时间日期选择对话框
     */
    private void choiseDate() {
        DateDialog.Builder dialog = new DateDialog.Builder(this, 2018);
        dialog.setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(DateBaseDialog dialog, int year, int month, int day) {
                        // Pads to two digits: month 3 gives "03" and month 12 stays "12".
                        String paddedMonth = month > 9 ? "" + month : "0" + month;
                        String paddedDay = day > 9 ? "" + day : "0" + day;
                        String date;
                        // A month of 0 means a year-only choice and a day of 0 means a month
                        // choice. For example, year Y, month 3, day 0 gives "Y-03" with date_time
                        // "2".
                        if (month == 0) {
                            date = year + "";
                            date_time = "1";
                        } else if (day == 0) {
                            date = year + "-" + paddedMonth;
                            date_time = "2";
                        } else {
                            date = year + "-" + paddedMonth + "-" + paddedDay;
                            date_time = "3";
                        }
                        tv_right.setText(date);
                        data = date;
                        loadMore = false;
                        page = 1;
                        getListData(date_time, data);
                    }

                    @Override
                    public void onCancel(DateBaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Called once from main. On a non-zero code, dataList stays as it was and tv_screen is not
     * made visible.
     */
    private void getProfitInfo() {
        HttpApp.getProfitInfo(new JsonCallback<BaseModel<List<DelegateLevelModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<DelegateLevelModel>> model) {
                if (model.code == 0) {
                    tv_screen.setVisibility(View.VISIBLE);
                    // Cleared first so that the list holds only the latest options.
                    dataList.clear();
                    dataList.addAll(model.data);
                }
            }
        });
    }
}
