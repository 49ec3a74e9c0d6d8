/*
 * Shows one points-exchange order, identified by the integral_order_id intent extra, and lets the
 * user copy the order number, open shipment tracking, or confirm receipt. getData fetches the
 * detail when the screen opens and on each pull-to-refresh. It fills the address, item, price and
 * order views and stores the response in resultData, which the click handlers read later.
 * setBottomShow chooses the visible bottom buttons from the status code and rebinds the confirm
 * and logistics listeners on every load. Confirming receipt sends status 2, posts
 * IntegralDataEvent, and closes the activity.
 */
package com.lc.pusihuiapp.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.event.IntegralDataEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.IntegralOrderDeailsResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.PhoneUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.luck.picture.lib.tools.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分订单详情
 */
public class IntegralOrderDetailsActivity extends AbsActivity implements View.OnClickListener {
    //    地址
    private ImageView headerAddressImg;
    private TextView usernameTv;
    private TextView phoneTv;
    private TextView addressTv;
    //    订单头
    private TextView headerOrderTakeCodeTv;
    private TextView headerServiceTimeTv;
    private TextView orderStautsTv;
    //    提货码
    private TextView headerOrderTakecodeTv;
    private TextView headerOrderStatusContentTv;
    private LinearLayout sunfengLayout;
    private TextView driverPhoneTv;

    //    内容
    private RoundedImageView itemIntegralImg;
    private TextView goodsNameTv;
    private TextView itemIntegralAttrTv;
    private TextView priceTv;
    private TextView numberTv;
    private TextView totalTv;
    //    订单
    private TextView ordernumberTv;
    private TextView integralOrdernumberCopyTv;
    private TextView timeTv;
    //    底部
    private LinearLayout bottomLayout;
    private LinearLayout ingegralOrderBottomLayout;
    private TextView logisticsTv;
    private TextView deleteTv;
    private TextView takeTv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView itemIngegralLogisticsTv;
    private TextView itemIngegralDeleteTv;
    private TextView itemIngegralTakeTv;

    /**
     * Null until the first successful load. The copy handler checks for null, and the logistics
     * handler reads its express fields.
     */
    private IntegralOrderDeailsResult.ResultData resultData;

    /**
     * A new dialog is built on every confirm tap.
     */
    private AffirmDialog affirmDialog;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("订单详情");
        initView();
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color, R.color.blue, R.color.text_green, R.color.purple);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-runs the same request as the first load; onFinish stops the
                // spinner.
                getData();
            }
        });
        getData();
    }

    private void getData() {
        HttpParams params = new HttpParams();
        // The same intent extra also identifies the order for confirm-receipt and logistics.
        params.put("integral_order_id", getIntent().getStringExtra("integral_order_id"));
        HttpApp.integralConversionView(params, new JsonCallback<IntegralOrderDeailsResult>() {
            @Override
            public void onSuccess(IntegralOrderDeailsResult result) {
                // Only code 0 updates the views; any other code leaves the views showing what they
                // had before.
                if (result.code==0){
                    resultData = result.result;
//                    控制布局的显示隐藏
                    setBottomShow(result.result.status);
                    orderStautsTv.setText(statusString(resultData.status));
//                   地址
                    usernameTv.setText(resultData.name);
                    // The phone number is shown masked by PhoneUtils.
                    phoneTv.setText(PhoneUtils.getAsteriskPhone(resultData.phone));
                    // The region parts and street address are joined with no separators between
                    // them.
                    addressTv.setText("地址: " + resultData.province + resultData.city + resultData.area + resultData.address);
//                    内容
                    if (!TextUtil.isNull(resultData.file)){
                        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(resultData.file), itemIntegralImg, R.mipmap.glide_180_180);
                    }
                    goodsNameTv.setText(resultData.integral_name);
                    // The price string is parsed as a number. For example, with integral 100 and
                    // price "5", the total reads "100积分 " followed by MoneyUtils' text for 5; with
                    // price "0" it reads just "100积分".
                    if (Double.valueOf(resultData.price)>0){
                        totalTv.setText(resultData.integral+"积分 "+MoneyUtils.getYMoney2(resultData.price));
                    }else {
                        totalTv.setText(resultData.integral+"积分");
                    }
                    // numberTv shows the quantity, while priceTv shows the per-item points without
                    // a money part.
                    numberTv.setText("×"+resultData.number);
                    priceTv.setText(resultData.integral+"积分");
//                    订单信息
                    ordernumberTv.setText("订单编号："+resultData.order_number);
                    timeTv.setText("下单时间："+resultData.create_time);
                }
            }

            @Override
            public void onFinish() {
                // Runs after both the first load and refreshes, so the spinner is cleared each
                // time.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initView() {
        headerAddressImg = findViewById(R.id.header_address_img);
        usernameTv = findViewById(R.id.header_order_address_username_tv);
        phoneTv = findViewById(R.id.header_order_address_phone_tv);
        addressTv = findViewById(R.id.header_order_address_tv);
        headerOrderTakeCodeTv = findViewById(R.id.header_order_take_code_tv);
        headerServiceTimeTv = findViewById(R.id.header_service_time_tv);
        itemIntegralImg = findViewById(R.id.item_integral_img);
        goodsNameTv = findViewById(R.id.item_integral_name_tv);
        itemIntegralAttrTv = findViewById(R.id.item_integral_attr_tv);
        priceTv = findViewById(R.id.item_integral_price_tv);
        numberTv = findViewById(R.id.item_integral_number_tv);
        totalTv = findViewById(R.id.integral_total_tv);
        ordernumberTv = findViewById(R.id.integral_ordernumber_tv);
        integralOrdernumberCopyTv = findViewById(R.id.integral_ordernumber_copy_tv);
        integralOrdernumberCopyTv.setOnClickListener(this);
        timeTv = findViewById(R.id.integral_time_tv);
        bottomLayout = findViewById(R.id.ingegral_bottom_layout);
        ingegralOrderBottomLayout = findViewById(R.id.ingegral_order_bottom_layout);
        logisticsTv = findViewById(R.id.item_ingegral_logistics_tv);
        deleteTv = findViewById(R.id.item_ingegral_delete_tv);
        takeTv = findViewById(R.id.item_ingegral_take_tv);
        swipeRefreshLayout = findViewById(R.id.integral_details_swipeRefreshLayout);
        orderStautsTv = findViewById(R.id.header_order_stauts_tv);
        headerOrderTakecodeTv = findViewById(R.id.header_order_takecode_tv);
        headerOrderStatusContentTv = findViewById(R.id.header_order_status_content_tv);
        sunfengLayout = findViewById(R.id.sunfeng_layout);
        driverPhoneTv = findViewById(R.id.driver_phone_tv);
        // These look up the same ids as logisticsTv, deleteTv and takeTv, so they refer to the
        // same views.
        itemIngegralLogisticsTv = findViewById(R.id.item_ingegral_logistics_tv);
        itemIngegralDeleteTv = findViewById(R.id.item_ingegral_delete_tv);
        itemIngegralTakeTv = findViewById(R.id.item_ingegral_take_tv);
    }

    /**
     * All three buttons are hidden first so that a reload never keeps a button from an earlier
     * status. Statuses 0 and 3 hide the bar. Status 1 shows logistics and confirm only when an
     * express number exists. Status 2 shows logistics and delete. Any other status leaves the
     * bar's visibility unchanged with every button hidden.
     */
    public void setBottomShow(int status) {
        takeTv.setVisibility(View.GONE);
        logisticsTv.setVisibility(View.GONE);
        deleteTv.setVisibility(View.GONE);
        switch (status) {
//            待发货
            case 0:
                bottomLayout.setVisibility(View.GONE);
                break;
//           等待收货
            case 1:
                bottomLayout.setVisibility(View.VISIBLE);
                // For example, status 1 with no express number shows the bar but no buttons.
                if (!TextUtil.isNull(resultData.express_number)){
                    logisticsTv.setVisibility(View.VISIBLE);
                    takeTv.setVisibility(View.VISIBLE);
                }else {
                    logisticsTv.setVisibility(View.GONE);
                }
                break;
//            已完成
            case 2:
                bottomLayout.setVisibility(View.VISIBLE);
                takeTv.setVisibility(View.GONE);
                logisticsTv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.VISIBLE);
                break;
//            交易成功
            case 3:
                bottomLayout.setVisibility(View.GONE);
                break;
        }
        // Listeners are set again on every load, replacing the earlier ones, so they always read
        // the latest resultData.
        takeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                affirmDialog = new AffirmDialog(IntegralOrderDetailsActivity.this, "您确定已经收到货了吗?") {
                    @Override
                    public void onAffirm() {
                        // The order id is read from the intent again rather than from resultData.
                        affirmreceiver(getIntent().getStringExtra("integral_order_id"));
                    }

                    @Override
                    public void onCancle() {

                    }
                };
                affirmDialog.show();
            }
        });
        logisticsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogisticsPostData logisticsPostData = new LogisticsPostData();
                // The express fields come from the most recently loaded result, and type
                // "integral" tells the tracking screen which kind of order this is.
                logisticsPostData.express_number = resultData.express_number;
                logisticsPostData.express_value = resultData.express_value;
                logisticsPostData.order_id = getIntent().getStringExtra("integral_order_id");
                logisticsPostData.type = "integral";
                LogisticsDetailsActivity.launchActivity(IntegralOrderDetailsActivity.this, logisticsPostData);
            }
        });
    }

    private void affirmreceiver(String integral_order_id) {
        HttpParams params = new HttpParams();
        params.put("integral_order_id",integral_order_id);
        // Status "2" is the code that statusString labels 交易完成.
        params.put("status","2");
        HttpApp.integralConfirmReceipt(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code==0){
                    // Posting the event lets other screens that listen for it refresh their order
                    // data, and finish then closes this screen.
                    EventBus.getDefault().post(new IntegralDataEvent());
                    getData();
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.integral_ordernumber_copy_tv) {
            // This covers both a detail that has not loaded yet and one with an empty order
            // number.
            if (resultData != null && !TextUtils.isEmpty(resultData.order_number)) {
//                复制订单编号
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(resultData.order_number);
                ToastUtils.s(this, "复制成功");
            } else {
                ToastUtils.s(this, "暂无订单编号");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order_details;
    }

    //     状态
    public String statusString(int status) {
        // Maps codes 0 to 3 to labels; any other code returns an empty string, so the status view
        // goes blank.
        switch (status) {
            case 0:
                return "待发货";
            case 1:
                return "已发货";
            case 2:
                return "交易完成";
            case 3:
                return "交易成功";
        }
        return "";
    }
}
