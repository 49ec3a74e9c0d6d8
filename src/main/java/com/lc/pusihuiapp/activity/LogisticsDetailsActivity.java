/*
 * Shows tracking details for one shipment, using the LogisticsPostData that launchActivity puts
 * into the intent. main builds a header of goods info, places it above a RecyclerView list inside
 * a pull-to-refresh layout, and then calls getListData. getListData posts the shipment's fields to
 * the logistics endpoint. On a code 0 response, the callback fills the list (or sets the empty
 * view) and the header, then attaches the adapter. Pull-to-refresh repeats the same request.
 * getStatus turns the numeric state into the label shown in both the header and the adapter.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.LogisticsListAdapter;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.LogisticsDetailsResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 物流详情
 */
public class LogisticsDetailsActivity extends AbsActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private LogisticsListAdapter listAdapter;
    private View emptyView;

    /**
     * Read once from the intent in main; every request, including refreshes, sends its four
     * fields.
     */
    private LogisticsPostData postData;
    private ImageView goodsImg;
    /**
     * These widgets belong to the inflated header view, not the activity layout, so they are
     * looked up through headerView.
     */
    private TextView goodsNameTv, goodsPriceTv, statusTv, expressNameTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_details_layout;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("物流详情");
        this.postData = (LogisticsPostData) getIntent().getSerializableExtra("logistics_post");

        setEmptyViewWithStr("暂无物流信息哦");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.logistics_smartRefreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.logistics_recyclerview);

        // Inflated without a parent because it is handed to the adapter as a header, not added to
        // the layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_logistics_goods_layout,null);
        goodsImg = (ImageView) headerView.findViewById(R.id.header_logistics_goods_img);
        goodsNameTv = (TextView) headerView.findViewById(R.id.header_logistics_goods_name_tv);
        goodsPriceTv = (TextView) headerView.findViewById(R.id.header_logistics_goods_price_tv);
        statusTv = (TextView) headerView.findViewById(R.id.header_logistics_status_tv);
        expressNameTv = (TextView) headerView.findViewById(R.id.header_logistics_name_tv);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; each successful response replaces the data through setNewData.
        listAdapter = new LogisticsListAdapter(new ArrayList<>());

        // There is no paging: only pull-down refresh, which re-runs the same request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData();
            }
        });

        listAdapter.addHeaderView(headerView);

        emptyView = getEmptyView();

        // Initial load. The RecyclerView has no adapter until this request returns code 0.
        getListData();
    }

    public static void launchActivity(Context context, LogisticsPostData logisticsPostData){
        // The extra key must match the one main reads, or postData is null.
        context.startActivity(new Intent(context, LogisticsDetailsActivity.class)
                .putExtra("logistics_post", logisticsPostData));
    }

    private void getListData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("express_value", postData.express_value);
        httpParams.put("express_number", postData.express_number);
        httpParams.put("order_id", postData.order_id);
        httpParams.put("type", postData.type);

        HttpApp.logisticsDetails(httpParams, new JsonCallback<LogisticsDetailsResult>() {
            @Override
            public void onSuccess(LogisticsDetailsResult logisticsDetailsResult) {
                // Code 0 means success. Any other code only shows the server message, and the list
                // and header stay as they were.
                if (logisticsDetailsResult.code == 0){
                    // Entries are used only when the message is "ok" and at least one entry came
                    // back; otherwise the adapter shows the empty view.
                    if (logisticsDetailsResult.result.message.equals("ok") && logisticsDetailsResult.result.data.size() > 0){
                        listAdapter.removeAllFooterView();
                        // Only the first entry gets the order's address and the isFirst flag;
                        // later entries keep their own values.
                        logisticsDetailsResult.result.data.get(0).address = logisticsDetailsResult.address;
                        logisticsDetailsResult.result.data.get(0).isFirst = true;

                        // The state is set before setNewData, so rows bound from the new data
                        // already see this response's status label.
                        listAdapter.setState(getStatus(logisticsDetailsResult.result.state));
                        listAdapter.setNewData(logisticsDetailsResult.result.data);
                    }else {
                        listAdapter.setEmptyView(emptyView);
                    }

                    // The header is filled even when there are no tracking entries.
                    ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(logisticsDetailsResult.goods_view.file),goodsImg,R.mipmap.glide_180_180);
                    goodsNameTv.setText(logisticsDetailsResult.goods_view.goods_name);

                    // For "integral" orders, single_price is shown with a points suffix. Every
                    // other type formats price through MoneyUtils.
                    if (postData.type.equals("integral")){
                        goodsPriceTv.setText(logisticsDetailsResult.goods_view.single_price + "积分");
                    }else {
                        goodsPriceTv.setText(MoneyUtils.getYMoney2(logisticsDetailsResult.goods_view.price));
                    }

                    statusTv.setText(getStatus(logisticsDetailsResult.result.state));

                    // The express name row is hidden when TextUtil.isNull rejects the name, so no
                    // empty row is left.
                    if (!TextUtil.isNull(logisticsDetailsResult.result.express_name)){
                        expressNameTv.setVisibility(View.VISIBLE);
                        expressNameTv.setText(logisticsDetailsResult.result.express_name);
                    }else {
                        expressNameTv.setVisibility(View.GONE);
                    }

                    // The adapter is attached again on every successful response, refreshes
                    // included.
                    recyclerview.setAdapter(listAdapter);

                } else {
                    ToastUtil.show(logisticsDetailsResult.message);
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the refresh indicator always
                // stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 物流状态说明
     * 0：在途中 1：已揽收 2：疑难件 3：已签收
     * 4：退签 5：同城派送中 6：退回 7：转单
     */
    private String getStatus(int state){
        // States 0 to 7 each map to a label. Any other value, such as 8 or -1, matches no branch
        // and returns this empty string, so the header shows blank.
        String statusStr = "";

        if (state == 0){
            statusStr = "在途中";
        }else if (state == 1){
            statusStr = "已揽收";
        }else if (state == 2){
            statusStr = "疑难件";
        }else if (state == 3){
            statusStr = "已签收";
        }else if (state == 4){
            statusStr = "退签";
        }else if (state == 5){
            statusStr = "同城派送中";
        }else if (state == 6){
            statusStr = "退回";
        }else if (state == 7){
            statusStr = "转单";
        }
        return statusStr;
    }
}
