/*
 * Shows a confirmation screen for redeeming one points item, which may also cost cash. On start it
 * loads the item and a default shipping address from the server. The returned price decides isPay,
 * and the confirm button reads isPay to choose between a points-only redemption request and a
 * pre-order request. The pre-order returns an order number, which a second request turns into a
 * payment config; that config goes to WeChat or Alipay depending on the radio selection. Address
 * changes and WeChat results arrive through EventBus, so the activity registers in main and
 * unregisters in onDestroy.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.pay.AliPay;
import com.lc.pusihui.common.pay.WeChatPay;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.event.PayResultEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.model.ExchangeOrderInfoResult;
import com.lc.pusihuiapp.model.OrderNumberResult;
import com.lc.pusihuiapp.model.RedemptionResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.util.Utils;
import com.luck.picture.lib.tools.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmPointOrderActivity extends AbsActivity implements View.OnClickListener {


    private TextView allPriceTv;
    private TextView bottomConfirmOrderTv;

    //header
    private LinearLayout hAddressLayout;
    private LinearLayout hAddressInfoLayout;
    private FrameLayout hAddressEmptyLayout;
    private TextView hUserTv;
    private TextView hPhoneTv;
    private TextView hAddressTv;
    private AddressDataItem addressItem;
    /**
     * An empty value means no address is chosen, and onClick then refuses to submit. It is filled
     * from the server response, from setAddressInfoData and from onAddressEvent.
     */
    public String member_address_id = "";

    //content
    private ImageView goodsImg;
    private TextView goods_title_tv;
    private TextView price_tv;
    private double totalPrice;
    private double coupon_price;
    private double red_price;
    private Gson gson = new Gson();
    private LinearLayout pay_ll;
    private RadioGroup payRGroup;
    private RadioButton payRadio1;
    private RadioButton payRadio2;
    private int pay_type = 1;
    /**
     * Sent as pay_channel in getPayOrder, and also picks which payment SDK receives the config. It
     * starts at 1, so WeChat is used unless the radio group changes it.
     */
    private int pay_form = 1;//支付方式 1-微信，2-支付宝
    private LinearLayout bottomOrderLayout;
    public String store_set = "";
    /**
     * Stays false unless getOrderInfo sees a nonzero price, so onClick takes the points-only path
     * by default.
     */
    private boolean isPay;
    private ExchangeOrderInfoResult mResult;
    /**
     * These six address fields are filled only by setAddressInfoData and are sent by both submit
     * methods; they stay null until an address has been shown.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private String name;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_point_order_layout;
    }


    @Override
    protected void main(Bundle savedInstanceState) {
        setTitleNameBarHightNull(R.string.dhsc_order);
        setTitleBackground(R.drawable.line_bottom);
        // Subscribes onAddressEvent and onWechatEventFinish; onDestroy must undo this.
        EventBus.getDefault().register(this);
        allPriceTv = findViewById(R.id.bottom_confirm_price_tv);
        bottomConfirmOrderTv = findViewById(R.id.bottom_confirm_order_tv);
        bottomOrderLayout = findViewById(R.id.bottom_order_layout);
        hAddressLayout = findViewById(R.id.header_address_layout);
        hAddressInfoLayout = findViewById(R.id.header_address_info_layout);
        hAddressEmptyLayout = findViewById(R.id.header_empty_address_layout);
        hUserTv = findViewById(R.id.header_username_tv);
        hPhoneTv = findViewById(R.id.header_phone_tv);
        hAddressTv = findViewById(R.id.header_address_tv);
        hAddressLayout.setOnClickListener(this);
        bottomConfirmOrderTv.setOnClickListener(this);
        goodsImg = findViewById(R.id.item_order_goods_img);
        price_tv = findViewById(R.id.item_goods_price_tv);
        goods_title_tv = findViewById(R.id.item_order_goods_title_tv);
        pay_ll = findViewById(R.id.pay_ll);
        payRGroup = findViewById(R.id.pay_radiogrpup);
        payRadio1 = findViewById(R.id.pay_radio1);
        payRadio2 = findViewById(R.id.pay_radio2);
        // Maps the checked radio id to pay_form; any other id leaves the previous value.
        payRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //checkedId 为RadioButton 的id
                    case R.id.pay_radio1:
                        pay_form = 1;//wechat
                        break;
                    case R.id.pay_radio2:
                        pay_form = 2;//ali
                        break;
                }
            }
        });
        // Called last so every view field is bound before the response callback writes to them.
        getOrderInfo();
    }

    /**
     * Sends the integral_id extra, which launchActivity fills from goods_id. On code 0 it stores
     * the response in mResult, then fills the address, image, price and title. Code -1 closes the
     * screen silently; any other code closes it and toasts the server message.
     */
    private void getOrderInfo() {
        HttpParams params = new HttpParams();
        params.put("integral_id", getIntent().getStringExtra("integral_id"));
        HttpApp.integralConversion(params, new JsonCallback<ExchangeOrderInfoResult>() {
            @Override
            public void onSuccess(ExchangeOrderInfoResult result) {
                if (result.code == 0) {
                    mResult = result;
                    // Takes the id whenever one is present, even when the address text is missing;
                    // the next check needs address.address to be non-null before the address is
                    // shown.
                    if (result.address != null && !TextUtils.isEmpty(result.address.member_address_id))
                        member_address_id = result.address.member_address_id;
                    if (result.address != null && result.address.address != null) {
                        addressItem = result.address;
                        member_address_id = addressItem.member_address_id;
                        hAddressInfoLayout.setVisibility(View.VISIBLE);
                        hAddressEmptyLayout.setVisibility(View.INVISIBLE);
                        setAddressInfoData(result.address);
                    } else {
                        hAddressEmptyLayout.setVisibility(View.VISIBLE);
                        hAddressInfoLayout.setVisibility(View.INVISIBLE);
                    }
                    // The image path goes through ImageUtils.getImageUrl, and
                    // R.mipmap.glide_180_180 is shown if loading fails.
                    ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(mResult.result.file), goodsImg, R.mipmap.glide_180_180);

                    // Only the text of the price is compared. For example, a price whose text is
                    // "0.0" hides the payment choice and shows "100积分" for 100 points. Any other
                    // text, such as "12.5", sets isPay and shows the points plus the money
                    // formatted by MoneyUtils.getYMoney2.
                    if (String.valueOf(mResult.result.price).equals("0.0") || String.valueOf(mResult.result.price).equals("0.00")) {
                        pay_ll.setVisibility(View.INVISIBLE);
                        price_tv.setText(mResult.result.integral + "积分");
                        allPriceTv.setText(mResult.result.integral + "积分");
                    } else {
                        isPay = true;
                        pay_ll.setVisibility(View.VISIBLE);
                        price_tv.setText(mResult.result.integral + "积分+" + MoneyUtils.getYMoney2(String.valueOf(mResult.result.price)));
                        allPriceTv.setText(mResult.result.integral + "积分+" + MoneyUtils.getYMoney2(String.valueOf(mResult.result.price)));
                    }
                    goods_title_tv.setText(mResult.result.integral_name);
                } else if (result.code == -1) {
                    // Code -1 closes without a message, unlike the branch below.
                    finish();
                } else {
                    finish();
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the filled address block and hides the empty placeholder with GONE (getOrderInfo uses
     * INVISIBLE). It sets the labels and caches every field the submit requests send.
     */
    public void setAddressInfoData(AddressDataItem event) {
        hAddressInfoLayout.setVisibility(View.VISIBLE);
        hAddressEmptyLayout.setVisibility(View.GONE);
        member_address_id = event.member_address_id;
        hUserTv.setText("收货人:" + event.name);
        hPhoneTv.setText(event.phone);
        hAddressTv.setText("收货地址:" + event.province + " " + event.city + " " + event.area + " " + event.address);
        province = event.province;
        city = event.city;
        area = event.area;
        address = event.address;
        name = event.name;
        phone = event.phone;
    }

    /**
     * Passes the whole OrderPostInfoData as "post_info" and its goods_id as "integral_id"; this
     * class reads only the second extra.
     */
    public static void launchActivity(Context context, OrderPostInfoData orderPostInfoData) {
        context.startActivity(new Intent(context, ConfirmPointOrderActivity.class)
                .putExtra("post_info", orderPostInfoData)
                .putExtra("integral_id", orderPostInfoData.goods_id));
    }

    /**
     * Any AddressDataItem posted on the default bus while this screen is registered replaces the
     * shown address and the id used for submission.
     */
    @Subscribe
    public void onAddressEvent(AddressDataItem event) {
        member_address_id = event.member_address_id;
        setAddressInfoData(event);
    }

    /**
     * Forwards the event's errCode to paySuccess.
     */
    @Subscribe
    public void onWechatEventFinish(PayResultEvent event) {
        paySuccess(event.errCode);
    }

    /**
     * Closes open GoodDetailActivity instances through ActivityStack, opens the order list with
     * argument 0, then finishes this screen.
     */
    public void paySuccess(int errCode) {
        ActivityStack.finishActivities(GoodDetailActivity.class);
        OrderListActivity.launchActivity(mContext, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_confirm_order_tv:
                // Returns early on a rapid second tap, so a double tap does not send two order
                // requests.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    // Without an address id the user gets a toast and nothing is sent; the paid or
                    // points-only path is chosen only after this check passes.
                    if (TextUtil.isNull(member_address_id)) {
                        ToastUtils.s(this, "亲 请选择收获地址哦~");
                    } else {
                        if (isPay) {
                            toSubmitOrder();
                        } else {
                            toSubmitPointOrder();
                        }
                    }
                }
                break;
            case R.id.header_address_layout:  //去选择地址
                // The isOrder flag is passed to the address list.
                startActivity(new Intent(mContext, AddressListActivity.class)
                        .putExtra("isOrder", true));
                break;
        }
    }


    /**
     * Paid path. The quantity is fixed at 1, street, lat and lng are sent as "0", and from is "4".
     * On code 0 the returned order_number goes straight to getPayOrder.
     */
    private void toSubmitOrder() {
        HttpParams params = new HttpParams();
        params.put("integral_id", getIntent().getStringExtra("integral_id"));
        params.put("number", "1");
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("street", "0");
        params.put("address", address);
        params.put("lat", "0");
        params.put("lng", "0");
        params.put("name", name);
        params.put("phone", phone);
        params.put("from", "4");
        HttpApp.integralPreOrder(params, new JsonCallback<OrderNumberResult>() {
            @Override
            public void onSuccess(OrderNumberResult result) {
                if (result.code == 0) {
                    // The success toast is shown right after the payment request starts, not after
                    // payment completes.
                    getPayOrder(result.data.order_number);
                    ToastUtil.show(result.message);
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends the same fields as toSubmitOrder to integralRedemption. Success opens
     * ExchangeRecordActivity but leaves this screen open.
     */
    private void toSubmitPointOrder() {
        HttpParams params = new HttpParams();
        params.put("integral_id", getIntent().getStringExtra("integral_id"));
        params.put("number", "1");
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("street", "0");
        params.put("address", address);
        params.put("lat", "0");
        params.put("lng", "0");
        params.put("name", name);
        params.put("phone", phone);
        params.put("from", "4");
        HttpApp.integralRedemption(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0) {
                    startActivity(new Intent(ConfirmPointOrderActivity.this,ExchangeRecordActivity.class));
                    ToastUtil.show(result.message);
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * pay_form is read when this request is built and again when its response arrives, so the
     * radio choice at both moments matters.
     */
    private void getPayOrder(final String order_id) {
        HttpParams params = new HttpParams();
        params.put("order_number", order_id);
        params.put("pay_channel", pay_form);//1 微信 2支付宝

        HttpApp.redemptionMoney(params, new JsonCallback<RedemptionResult>() {

            @Override
            public void onSuccess(RedemptionResult result) {
                if (result.code == 0) {
                    // When config is null on a successful response, nothing further happens and no
                    // message is shown.
                    if (result.data.config != null) {
                        if (pay_form == 1) {
                            // Builds the WeChat request from the server-signed fields, with
                            // packageValue fixed to "Sign=WXPay". The outcome is not handled here;
                            // this class reacts to a PayResultEvent in onWechatEventFinish.
                            PayReq payRequest = new PayReq();
                            payRequest.appId = result.data.config.appid;
                            payRequest.partnerId = result.data.config.partnerid;
                            payRequest.prepayId = result.data.config.prepayid;
                            payRequest.packageValue = "Sign=WXPay";
                            payRequest.nonceStr = result.data.config.noncestr;
                            payRequest.timeStamp = result.data.config.timestamp;
                            payRequest.sign = result.data.config.sign;
                            WeChatPay.getInstance().pay(payRequest);
                        } else {
                            // paySuccess(0) runs whatever success is.
                            AliPay.getInstance().pay(ConfirmPointOrderActivity.this, result.data.config.body, success ->
                                    paySuccess(0));

                        }
                    }
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus drops this activity and stops delivering
        // address or payment events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
