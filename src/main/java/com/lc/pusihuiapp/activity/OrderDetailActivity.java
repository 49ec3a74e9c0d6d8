/*
 * Shows one order's details and lets the user act on it according to its status. main registers
 * for EventBus events, reads the order id and type from the intent, binds the views and calls
 * orderDetails. orderDetails loads the order from the server, fills the labels, stores the
 * response in mResult and calls setStatusView, which picks the bottom buttons and their texts.
 * onClick branches on those texts to pay, cancel, delete, confirm receipt or open logistics.
 * Cancel and delete close the screen; payment, receipt, refund and address changes call
 * orderDetails again, and onDestroy undoes the EventBus registration.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.pay.AliPay;
import com.lc.pusihui.common.pay.WeChatPay;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.order.MyOrderDetailsGoodItemAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.dialog.PayTypeSelectDialog;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.entity.OrderDataStatusInfo;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.event.OrderChangeEvent;
import com.lc.pusihuiapp.event.PayResultEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.model.ConfirmOrderResult;
import com.lc.pusihuiapp.model.OrderDetailsResult;
import com.lc.pusihuiapp.util.ClipBoardUtil;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.PhoneUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The screen keeps the latest server response in mResult and totalPrice, and the click handlers
 * and payment flow read them, so they assume at least one successful orderDetails call has
 * completed.
 */
public class OrderDetailActivity extends AbsActivity implements View.OnClickListener {

    private ImageView statusImg;
    private TextView statusTv;
    private TextView addressNameTv;
    private TextView addressPhoneTv;
    private TextView addressTv;
    private LinearLayout bottomLayout;
    private TextView cancleTv;
    private TextView logisticsTv;
    private TextView payTv;
    private RecyclerView recyclerView;
    private MyOrderDetailsGoodItemAdapter goodsAdapter;
    private TextView orderNumberTv;
    private TextView orderTimeTv;
    private TextView payTypeTv;
    private TextView freightPriceTv;
    private TextView couponPriceTv;
    private TextView totalPriceTv;
    private PayTypeSelectDialog payTypeSelectDialog;
    private OrderDetailsResult mResult;
    /**
     * Read from the "order_attach_id" intent extra in main. It is the key for every request here
     * (details, address update, cancel, delete, receipt) and becomes order_id in the logistics
     * data.
     */
    private String order_attach_id;
    /**
     * The raw subtotal_price string from the latest load, kept unformatted, which is passed as
     * "money" to BalancePayActivity.
     */
    private String totalPrice;
    private String status;
    /**
     * The "type" intent extra, passed unchanged to each goods adapter.
     */
    private String type;
    private TextView messageTv;

    private AffirmDialog affirmDialog;
    private TextView tvCopy;
    private TextView tv_express_no;
    private TextView tv_express_company;
    /**
     * One instance is kept for the screen's life and is handed to every goods adapter;
     * orderDetails overwrites its fields on each load. id and state are written only for order
     * types 2 and 3, so for other types they keep any value set earlier.
     */
    private OrderDataStatusInfo orderDataStatusInfo=new OrderDataStatusInfo();

    /** Set while the address list opened by "修改地址" is showing. */
    private boolean pickingAddress;

    /**
     * The address picked in the list this screen opened changes the order's address (one picked for
     * another screen, e.g. a new checkout, is not for this order). The order is then reloaded so the
     * new address shows. A non-zero code is silently ignored.
     */
    @Subscribe
    public void onAddressSelect(AddressDataItem dataItem) {
        // The flag is cleared before the request is sent, so each opening of the address list
        // leads to at most one update request.
        if (!pickingAddress) return;
        pickingAddress = false;
        // Sends this order's id with the picked address's member_address_id; showLoadingDialog
        // returning true makes the callback show the loading dialog from createLoadingDialog
        // during the request.
        HttpApp.platformUpdateAddress(order_attach_id, dataItem.member_address_id, new JsonCallback<BaseModel<Void>>() {
            @Override
            public void onSuccess(BaseModel<Void> model) {
                if (model.code==0){
                    // Reloads the whole order instead of patching the address labels, so every
                    // field matches what the server now holds.
                    orderDetails();
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    /**
     * Fetches the order by order_attach_id. On code 0 it stores the result, fills the labels,
     * copies the status fields into orderDataStatusInfo, configures the address button and the
     * title action, applies setStatusView and installs a fresh goods adapter; any other code only
     * shows the server message. It runs on start and after each state change, so every view it
     * touches is overwritten rather than added to.
     */
    private void orderDetails() {
        HttpApp.orderDetails(order_attach_id, new JsonCallback<OrderDetailsResult>() {
            @Override
            public void onSuccess(OrderDetailsResult orderDetailsResult) {
                if (orderDetailsResult.code == 0) {
                    // mResult has to be set before setStatusView runs, because status "2" reads
                    // mResult.result.express_value.
                    mResult = orderDetailsResult;
                    status = orderDetailsResult.result.status;
                    orderNumberTv.setText("订单编号：" + orderDetailsResult.result.order_attach_number);
                    // A missing express number or company, as judged by TextUtil.isNull, is shown
                    // as the placeholder 暂无.
                    tv_express_no.setText(String.format("物流单号：%s", TextUtil.isNull(orderDetailsResult.result.express_number) ? "暂无" : orderDetailsResult.result.express_number));
                    tv_express_company.setText(String.format("物流公司：%s", TextUtil.isNull(orderDetailsResult.result.express_name) ? "暂无" : orderDetailsResult.result.express_name));

                    orderTimeTv.setText("下单时间：" + orderDetailsResult.result.create_time);
                    // Amounts go through MoneyUtils.getYMoney2 for display; the coupon amount gets
                    // a leading minus sign.
                    freightPriceTv.setText("运       费：" + MoneyUtils.getYMoney2(orderDetailsResult.result.subtotal_freight_price));
                    couponPriceTv.setText("优  惠  券：-" + MoneyUtils.getYMoney2(orderDetailsResult.result.subtotal_coupon_price));
                    totalPrice = orderDetailsResult.result.subtotal_price;
                    totalPriceTv.setText("实付金额：" + MoneyUtils.getYMoney2(orderDetailsResult.result.subtotal_price));
                    messageTv.setText(TextUtil.isNull(orderDetailsResult.result.message) ? "" : orderDetailsResult.result.message);

                    orderDataStatusInfo.order_type=orderDetailsResult.result.order_type;
                    orderDataStatusInfo.sale_after_status=orderDetailsResult.result.sale_after_status;
                    orderDataStatusInfo.status=orderDetailsResult.result.status;
                    orderDataStatusInfo.subtotal_price=orderDetailsResult.result.subtotal_price;
                    orderDataStatusInfo.distribution_type=orderDetailsResult.result.distribution_type;
                    // For status "0" or "1" the same view becomes a 70×30 dp filled 修改地址 button.
                    // It sets pickingAddress and opens the address list with isOrder true, so
                    // onAddressSelect acts on the pick. Every other status turns it back into a
                    // wrap-content red 复制 link that copies the address text. Both branches reset
                    // text, size, background, colour and listener, because the view is reused
                    // across reloads and the status can change between them.
                    if (orderDetailsResult.result.status.equals("0")||orderDetailsResult.result.status.equals("1")){
                        tvCopy.setText("修改地址");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(70), DisplayUtil.dp2px(30));
                        tvCopy.setBackgroundResource(R.drawable.shape_rectangle_main_corner20);
                        tvCopy.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        tvCopy.setLayoutParams(layoutParams);
                        tvCopy.setOnClickListener(view -> {
                            pickingAddress = true;
                            startActivity(new Intent(mContext,AddressListActivity.class).putExtra("isOrder",true));
                        });
                    }else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvCopy.setLayoutParams(layoutParams);
                        tvCopy.setBackgroundResource(0);
                        tvCopy.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                        tvCopy.setLayoutParams(layoutParams);
                        tvCopy.setText("复制");
                        tvCopy.setOnClickListener(view -> ClipBoardUtil.clipboard(addressTv.getText().toString()));
                    }
                    // An order_type of 2 with a group_activity_attach_id adds a title action to
                    // the group detail screen. A type of 3 with a cut_activity_id adds one to the
                    // cut detail screen. If the id is missing, no title action is set here.
                    if (orderDetailsResult.result.order_type == 2) {
                        if (!TextUtil.isNull(orderDetailsResult.result.group_activity_attach_id)) {
                            orderDataStatusInfo.id=orderDetailsResult.result.group_activity_attach_id;
                            orderDataStatusInfo.state=orderDetailsResult.result.group_activity_attach_id;
                            setTitleRight("拼团详情", view -> GroupDetailActivity.laucnhActivity(mContext, orderDetailsResult.result.group_activity_attach_id));
                        }
                    } else if (orderDetailsResult.result.order_type == 3) {
                        if (!TextUtil.isNull(orderDetailsResult.result.cut_activity_id)) {
                            orderDataStatusInfo.id=orderDetailsResult.result.cut_activity_id;
                            orderDataStatusInfo.state=orderDetailsResult.result.cut_activity_status;
                            setTitleRight("砍价详情", view -> CutDetailActivity.laucnhActivity(mContext, orderDetailsResult.result.cut_activity_id,false));
                        }
                    }
                    addressNameTv.setText(orderDetailsResult.result.consignee_name);
                    // The phone number is masked by PhoneUtils.getAsteriskPhone before display.
                    addressPhoneTv.setText(PhoneUtils.getAsteriskPhone(orderDetailsResult.result.consignee_phone));
                    // Province, city, area and details are joined with no separators after the
                    // "地址: " prefix. The 复制 button copies this whole text, prefix included.
                    addressTv.setText("地址: " + orderDetailsResult.result.address_province + orderDetailsResult.result.address_city + orderDetailsResult.result.address_area + orderDetailsResult.result.address_details);

                    setStatusView(orderDetailsResult.result.status);
                    // A new adapter is built on each load from the latest goods list, the shared
                    // orderDataStatusInfo and type.
                    goodsAdapter = new MyOrderDetailsGoodItemAdapter(orderDetailsResult.result.order_goods_details, orderDataStatusInfo,type);
                    recyclerView.setAdapter(goodsAdapter);
                } else {
                    ToastUtil.show(orderDetailsResult.message);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Asks the server for payment data for order_number. pay_form 1, 2 and 3 are the WeChat,
     * Alipay and balance paths, as the switch labels them. A non-zero code only shows the message.
     * The outcome comes back differently per channel: WeChat through PayResultEvent to
     * onWechatEventFinish, Alipay through its callback below, and balance through
     * BalancePayActivity.
     */
    private void toSubmitOrder(String order_number, int pay_form) {
        HttpParams params = new HttpParams();
        params.put("order_number", order_number);
        params.put("pay_form", pay_form);
        HttpApp.orderToPay(params, new JsonCallback<ConfirmOrderResult>() {
            @Override
            public void onSuccess(ConfirmOrderResult confirmOrderResult) {
                if (confirmOrderResult.code == 0) {
                    switch (pay_form) {
                        case 1:
                            //微信支付
                            if (confirmOrderResult.result.config != null) {
                                // The request fields come from the server's config; only
                                // packageValue is a fixed constant.
                                PayReq req = new PayReq();
                                req.appId = confirmOrderResult.result.config.appid;
                                req.partnerId = confirmOrderResult.result.config.partnerid;
                                req.prepayId = confirmOrderResult.result.config.prepayid;
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = confirmOrderResult.result.config.noncestr;
                                req.timeStamp = confirmOrderResult.result.config.timestamp;
                                req.sign = confirmOrderResult.result.config.sign;
                                WeChatPay.getInstance().pay(req);
                            }
                            break;
                        case 2:
                            //支付宝支付
                            if (confirmOrderResult.result.config != null) {
                                // On success the order is reloaded. On failure the toast shows the
                                // message of the earlier orderToPay response, not an error from
                                // the payment itself.
                                AliPay.getInstance().pay(OrderDetailActivity.this, confirmOrderResult.result.config.body, is_success -> {
                                    if (is_success) {
                                        orderDetails();
                                    } else {
                                        ToastUtil.show(confirmOrderResult.message);
                                    }
                                });
                            }
                            break;
                        case 3:
                            //余额支付
                            Intent intent = new Intent(mContext, BalancePayActivity.class);
                            intent.putExtra("source", "orderDetail");
                            intent.putExtra("out_trade_no", confirmOrderResult.result.order_number);
                            intent.putExtra("money", totalPrice);
                            intent.putExtra("balance", confirmOrderResult.result.balance);
                            startActivity(intent);
                            break;
                    }

                } else {
                    ToastUtil.show(confirmOrderResult.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * On code 0 it posts OrderChangeEvent so other subscribers can refresh, then closes this
     * screen instead of reloading it; otherwise it shows the server message.
     */
    private void cancleOrder(String order_attach_id) {
        HttpApp.orderCancle(order_attach_id, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult baseDataResult) {
                if (baseDataResult.code == 0) {
                    EventBus.getDefault().post(new OrderChangeEvent());
                    finish();
                } else {
                    ToastUtil.show(baseDataResult.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same flow as cancleOrder, but it deletes the order: it posts OrderChangeEvent and finishes
     * on success.
     */
    private void deleteOrder(String order_attach_id) {
        HttpApp.orderDelete(order_attach_id, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult baseDataResult) {
                if (baseDataResult.code == 0) {
                    EventBus.getDefault().post(new OrderChangeEvent());
                    finish();
                } else {
                    ToastUtil.show(baseDataResult.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Confirms receipt, then reloads so setStatusView shows the new status and its buttons.
     */
    private void takeOrder(String order_attach_id) {
        HttpApp.orderTake(order_attach_id, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult baseDataResult) {
                if (baseDataResult.code == 0) {
                    orderDetails();
                } else {
                    ToastUtil.show(baseDataResult.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the address list without a pick: later picks are not for this order.
        pickingAddress = false;
    }

    /**
     * Registers with EventBus first so events posted during the first load are received. The
     * intent extras are read and the views bound before orderDetails, because its request uses
     * order_attach_id and its callback writes into those views.
     */
    @Override
    protected void main(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setTitle("订单详情");
        order_attach_id = getIntent().getStringExtra("order_attach_id");
        type = getIntent().getStringExtra("type");
        initView();
        orderDetails();
    }

    private void initView() {
        statusImg = (ImageView) findViewById(R.id.top_status_img);
        statusTv = (TextView) findViewById(R.id.details_status_tv);
        addressNameTv = (TextView) findViewById(R.id.details_address_name_tv);
        addressPhoneTv = (TextView) findViewById(R.id.details_address_phone_tv);
        addressTv = (TextView) findViewById(R.id.details_address_address_tv);
        bottomLayout = (LinearLayout) findViewById(R.id.details_bottom_layout);
        cancleTv = (TextView) findViewById(R.id.details_order_cancle_tv);
        logisticsTv = (TextView) findViewById(R.id.details_order_logistics_tv);
        payTv = (TextView) findViewById(R.id.details_order_pay_tv);
        recyclerView = (RecyclerView) findViewById(R.id.details_goods_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        orderNumberTv = (TextView) findViewById(R.id.details_order_number_tv);
        tv_express_no = findViewById(R.id.tv_express_no);
        tv_express_company = findViewById(R.id.tv_express_company);
        orderTimeTv = (TextView) findViewById(R.id.details_order_time_tv);
        payTypeTv = (TextView) findViewById(R.id.details_order_pay_type_tv);
        freightPriceTv = (TextView) findViewById(R.id.details_order_freight_price_tv);
        couponPriceTv = (TextView) findViewById(R.id.details_order_coupon_price_tv);
        totalPriceTv = (TextView) findViewById(R.id.details_order_total_price_tv);
        messageTv = findViewById(R.id.order_message_tv);
        // These three buttons share onClick. tvCopy gets its listener later in orderDetails,
        // because its action depends on the status.
        payTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
        logisticsTv.setOnClickListener(this);

        tvCopy = findViewById(R.id.tv_copy);
    }

    /**
     * Any PayResultEvent received while the screen is registered triggers this; only errCode 0
     * reloads the order, and other codes are ignored without a message.
     */
    @Subscribe
    public void onWechatEventFinish(PayResultEvent payResultEvent) {
        if (payResultEvent.errCode == 0) {
            orderDetails();
        }
    }

    /**
     * Every refund change event reloads the order, whatever its contents.
     */
    @Subscribe
    public void onRefundChangeEvent(OrdeRefundChangeEvent orderChangeEvent) {
        orderDetails();
    }

    /**
     * Hides the bottom bar and all three buttons first, so nothing from a previous status remains.
     * Each case then shows what applies. A status with no case, such as "5", leaves everything
     * hidden and keeps the old status text and image. The button texts set here are what onClick
     * compares, so a label changed here must change there too.
     */
    private void setStatusView(String status) {
        bottomLayout.setVisibility(View.GONE);
        payTv.setVisibility(View.GONE);
        cancleTv.setVisibility(View.GONE);
        logisticsTv.setVisibility(View.GONE);
        switch (status) {
            case "0":
                //待付款
                bottomLayout.setVisibility(View.VISIBLE);
                statusTv.setText("等待买家付款");
                statusImg.setImageResource(R.mipmap.img_top_dfk);
                payTv.setVisibility(View.VISIBLE);
                payTv.setText("付款");
                cancleTv.setVisibility(View.VISIBLE);
                cancleTv.setText("取消订单");
                break;
            case "1":
                //待发货
                statusTv.setText("待发货");
                statusImg.setImageResource(R.mipmap.img_top_dfh);
                break;
            case "2":
                //待收货
                bottomLayout.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);
                // Example: status "2" with an empty express_value shows only 确认收货; with a value it
                // also shows the logistics button.
                if (!TextUtil.isNull(mResult.result.express_value)){
                    logisticsTv.setVisibility(View.VISIBLE);
                }
                statusImg.setImageResource(R.mipmap.img_top_dsh);
                statusTv.setText("待收货");
                payTv.setText("确认收货");
                break;
            case "3":
                //已收货
                bottomLayout.setVisibility(View.VISIBLE);
                // Status "3" shows the logistics button whatever express_value holds; onClick does
                // nothing when it is empty.
                logisticsTv.setVisibility(View.VISIBLE);
                statusTv.setText("已收货");
                statusImg.setImageResource(R.mipmap.img_top_ysh);
                break;
            // Statuses "4" and "6" both reuse the cancel button as 删除订单, which onClick routes to
            // deleteOrder.
            case "4":
                statusTv.setText("已完成");
                bottomLayout.setVisibility(View.VISIBLE);
                cancleTv.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.img_top_ywc);
                cancleTv.setText("删除订单");
                break;
            case "6":
                //已关闭
                statusTv.setText("已关闭");
                bottomLayout.setVisibility(View.VISIBLE);
                cancleTv.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.img_top_ygb);
                cancleTv.setText("删除订单");
                break;
        }
    }

    /**
     * Starts this screen with the two extras that main reads.
     */
    public static void launchActivity(Context mContext, String order_attach_id, String type) {
        mContext.startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("order_attach_id", order_attach_id)
                .putExtra("type", type));
    }

    /**
     * Dispatches by view id. The pay and cancel buttons each have two meanings, chosen by
     * comparing their current text with the labels from setStatusView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_order_logistics_tv:
                //物流
                if (!TextUtil.isNull(mResult.result.express_value)) {
                    LogisticsPostData postData = new LogisticsPostData();
                    postData.express_number = mResult.result.express_number;
                    postData.express_value = mResult.result.express_value;
                    postData.order_id = order_attach_id;
                    postData.type = "order";
                    LogisticsDetailsActivity.launchActivity(mContext, postData);
                }
                break;
            case R.id.details_order_cancle_tv:
                //取消订单
                //删除订单
                if (cancleTv.getText().toString().equals("取消订单")) {
                    // Each click builds a new dialog that replaces affirmDialog, so the isShowing
                    // check below tests the new instance.
                    affirmDialog = new AffirmDialog(mContext, "您确定取消订单吗？") {
                        @Override
                        public void onAffirm() {
                            cancleOrder(order_attach_id);
                        }

                        @Override
                        public void onCancle() {

                        }
                    };
                    if (affirmDialog != null && !affirmDialog.isShowing()) {
                        affirmDialog.show();
                    }
                } else if (cancleTv.getText().toString().equals("删除订单")) {
                    affirmDialog = new AffirmDialog(mContext, "您确定删除订单吗？") {
                        @Override
                        public void onAffirm() {
                            deleteOrder(order_attach_id);
                        }

                        @Override
                        public void onCancle() {

                        }
                    };
                    if (affirmDialog != null && !affirmDialog.isShowing()) {
                        affirmDialog.show();
                    }
                }
                break;
            case R.id.details_order_pay_tv:
                if (payTv.getText().toString().equals("付款")) {
                    //付款
                    payTypeSelectDialog = new PayTypeSelectDialog(mContext) {
                        @Override
                        public void onAffirm(int pay_form) {
                            // Payment uses order_attach_number from the last load, not
                            // order_attach_id.
                            toSubmitOrder(mResult.result.order_attach_number, pay_form);
                        }

                        @Override
                        public void onCancel() {

                        }
                    };
                    if (payTypeSelectDialog != null && !payTypeSelectDialog.isShowing()) {
                        payTypeSelectDialog.show();
                    }
                } else if (payTv.getText().toString().equals("确认收货")) {
                    //确认收货
                    affirmDialog = new AffirmDialog(mContext, "您确定已经收到货了吗？") {
                        @Override
                        public void onAffirm() {
                            takeOrder(order_attach_id);
                        }

                        @Override
                        public void onCancle() {

                        }
                    };
                    if (affirmDialog != null && !affirmDialog.isShowing()) {
                        affirmDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in main, so no events reach this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
