/*
 * Shows the user's points exchange records in a paged list backed by HttpApp.integralRecord. The
 * page and loadMore fields are shared by onRefresh, onLoadMore and getData: a refresh resets to
 * page 1 and replaces the list, a load-more appends to it, and getData advances page after each
 * response that is not the last page. Tapping a row opens its order details. Row buttons open
 * logistics tracking or, after a confirm dialog, mark the order received and reload. An
 * IntegralDataEvent posted on EventBus also reloads the list, so the activity registers in main
 * and unregisters in onDestroy.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.ExchangePointRecordAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.event.IntegralDataEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.IntegralConversationRecordResult;
import com.luck.picture.lib.tools.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * title：兑换记录
 */
public class ExchangeRecordActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    protected ExchangePointRecordAdapter recordAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request: set to 1 by a refresh and advanced by getData only while the server
     * reports more pages.
     */
    private int page = 1;
    /**
     * Tells getData whether results replace the list (refresh) or are appended to it (load more).
     */
    private boolean loadMore = false;
    /**
     * The row last acted on through a child button; the confirm dialog's onAffirm reads this field
     * when the user confirms.
     */
    private IntegralConversationRecordResult.DataBeanX.DataBean item;
    private AffirmDialog affirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("兑换记录");
        EventBus.getDefault().register(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter = new ExchangePointRecordAdapter(new ArrayList<>()));

        // Starts the first load: SmartRefreshLayout's auto refresh calls onRefresh, which resets
        // paging and fetches page 1.
        refreshLayout.autoRefresh();
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ExchangeRecordActivity.this, IntegralOrderDetailsActivity.class).putExtra("integral_order_id", recordAdapter.getItem(position).integral_order_id));
            }
        });
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = recordAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_ingegral_logistics_tv:
                        LogisticsPostData logisticsPostData = new LogisticsPostData();
                        logisticsPostData.express_number = item.express_number;
                        logisticsPostData.express_value = item.express_value;
                        logisticsPostData.order_id = item.integral_order_id;
                        // Only the row's express fields and order id are copied, and type is
                        // always "integral" from this screen.
                        logisticsPostData.type = "integral";
                        LogisticsDetailsActivity.launchActivity(ExchangeRecordActivity.this, logisticsPostData);
                        break;
                    case R.id.item_ingegral_take_tv:
                        // A new dialog is built on each tap. Receipt is confirmed only through the
                        // affirm button; cancel does nothing.
                        affirmDialog = new AffirmDialog(ExchangeRecordActivity.this, "您确定已经收到货了吗?") {
                            @Override
                            public void onAffirm() {
                                affirmreceiver(item.integral_order_id);
                            }

                            @Override
                            public void onCancle() {

                            }
                        };
                        affirmDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void affirmreceiver(String integral_order_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("integral_order_id", integral_order_id);
        // Status "2" is the value this screen sends to confirm receipt.
        httpParams.put("status", "2");
        HttpApp.integralConfirmReceipt(httpParams, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult baseDataResult) {
                if (baseDataResult.code == 0) {
                    ToastUtils.s(ExchangeRecordActivity.this, baseDataResult.message);
                    // On success the whole list is reloaded from page 1 so the row shows its new
                    // state; non-zero codes neither toast nor reload.
                    onRefresh(refreshLayout);
                }
            }

            @Override
            public void onFinish() {
            }
        });


    }

    private void getData() {
        HttpApp.integralRecord(page, new JsonCallback<IntegralConversationRecordResult>() {
            @Override
            public void onSuccess(IntegralConversationRecordResult resultModel) {
                if (resultModel.code == 0) {
                    // Example: with last_page 3, the response for page 1 moves page to 2 and keeps
                    // load-more on. The response for page 3 leaves page at 3 and turns load-more
                    // off, so load-more cannot request past the last page.
                    if (resultModel.data.current_page == resultModel.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        page++;
                        refreshLayout.setEnableLoadMore(true);
                    }

                    if (loadMore) {
                        recordAdapter.addData(resultModel.data.data);
                    } else {
                        // An empty first page clears the adapter and shows the empty view instead
                        // of leaving old rows in place.
                        if (resultModel.data.data.isEmpty()) {
                            recordAdapter.setNewData(null);
                            recordAdapter.setEmptyView(getEmptyView());
                        } else {
                            recordAdapter.setNewData(resultModel.data.data);
                        }
                    }

                }

            }

            @Override
            public void onFinish() {
                // Both indicators are closed whichever gesture started the request and whether or
                // not it succeeded.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends the page stored by the previous response.
        loadMore = true;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 1 matters because getData has advanced it past earlier loads.
        loadMore = false;
        page = 1;
        getData();
    }

    /**
     * An IntegralDataEvent reloads the list from page 1 in replace mode.
     */
    @Subscribe
    public void onRefreshEvent(IntegralDataEvent event) {
        onRefresh(refreshLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in main, so the bus stops holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
