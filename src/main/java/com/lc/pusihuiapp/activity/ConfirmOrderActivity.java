/*
 * Runs the order confirmation screen for cart items, from loading the order to handing payment
 * off. main binds a header (address) and footer (coupon, freight, payment, invoice, message), then
 * getOrderInfo loads order data by cart_id and address. The response fills the first store's goods
 * and a default coupon, and setTotalPrice rebuilds the shown amounts from goods, freight,
 * coupon_price and red_price. EventBus handlers for address, coupon and WeChat pay results change
 * the same shared fields (member_address_id, coupon_price, storeItem). Submitting turns every
 * store's goods into store_set JSON, posts the order and passes the returned pay config to WeChat
 * or Alipay depending on pay_form.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.pay.AliPay;
import com.lc.pusihui.common.pay.WeChatPay;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.order.OrderGoodAdapter;
import com.lc.pusihuiapp.entity.CarGoodItem;
import com.lc.pusihuiapp.entity.CarOrderStoreItem;
import com.lc.pusihuiapp.entity.InvioceSetJsonData;
import com.lc.pusihuiapp.entity.Invoice;
import com.lc.pusihuiapp.entity.OrderCouponItemData;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.entity.StoreSetJsonData;
import com.lc.pusihuiapp.event.CartRefreshEvent;
import com.lc.pusihuiapp.event.CouponOrderEvent;
import com.lc.pusihuiapp.event.MyDataChangeEvent;
import com.lc.pusihuiapp.event.PayResultEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.model.ConfirmOrderResult;
import com.lc.pusihuiapp.model.OrderCarInfoResult;
import com.lc.pusihuiapp.popup.BillPopupWindow;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.PopupUtil;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.util.UtilFormat;
import com.lc.pusihuiapp.util.Utils;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps all confirm state in fields that network callbacks, radio listeners, popups and bus events
 * mutate on the same storeItem, so most handlers assume getOrderInfo has already succeeded.
 */
public class ConfirmOrderActivity extends AbsActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView allPriceTv, bottomConfirmOrderTv;
    private LinearLayout bottomOrderLayout;

    private LinearLayout hAddressInfoLayout;
    private FrameLayout hAddressEmptyLayout;
    private TextView hUserTv, hPhoneTv, hAddressTv;
    private LinearLayout hAddressLayout;
    private OrderGoodAdapter confirmOrderAdapter;
    /**
     * Cart ids from the intent. They are sent as cart_id when loading and as id_set when
     * submitting. getStringExtra can replace the "" default with null when the extra is absent.
     */
    private String cart_id = "";
    private View headerView;
    private View footerView;
    /**
     * Last successful info response; the coupon picker reads its coupon list.
     */
    private OrderCarInfoResult mResult;
    /**
     * First store of the response. It is the only store whose goods, freight, coupon and invoice
     * this screen shows and edits.
     */
    private CarOrderStoreItem storeItem;
    /**
     * Amounts in currency units, recomputed from scratch on each setTotalPrice call.
     */
    private double totalPrice, goodsTotalPrice, freightPrice;
    /**
     * Sent on both load and submit. It is overwritten by the server's address, by
     * setAddressInfoData and by address events.
     */
    public String member_address_id = "";
    private TextView couponTv;
    private String coupon_id = "";
    private String order_num = "";
    private String order_total_price = "";
    private AddressDataItem addressItem;
    private RadioButton freightRadio1, freightRadio2;
    private EditText messageEt;
    private TextView invoiceTv, footerFreightTv;
    private LinearLayout invoiceLayout;
    /**
     * All stores from the response. Submit walks every store here, not only storeItem.
     */
    private List<CarOrderStoreItem> storeItemList = new ArrayList<>();
    private String member_platform_coupon_id = "";
    private String member_shop_coupon_id = "";
    private String member_packet_id = "";
    private RadioGroup freightRGroup, payRGroup;
    private RadioButton payRadio1, payRadio2;
    /**
     * delivery_way 1 charges freight and 2 drops it. pay_form 1 takes the WeChat path and any
     * other value takes Alipay. Both match the second freight and first pay radio by default.
     */
    private int delivery_way = 1, pay_form = 1;
    /**
     * JSON built in onClick just before toSubmitOrder reads it.
     */
    public String store_set = "";
    private Gson gson = new Gson();
    /**
     * Deduction subtracted in setTotalPrice; zero means the footer shows no usable coupon.
     */
    private double coupon_price;
    private double red_price;
    /**
     * Intent extra with a default of 1, sent unchanged on submit.
     */
    private int goods_type = 1;

    /**
     * Posts cart_id and member_address_id. Code 0 rebuilds screen state, code -1 closes the screen
     * silently, and any other code closes it and toasts the server message.
     */
    private void getOrderInfo() {
        HttpParams params = new HttpParams();
        params.put("cart_id", cart_id);
        params.put("member_address_id", member_address_id);

        HttpApp.carConfirmOrderInfo(params, new JsonCallback<OrderCarInfoResult>() {
            @Override
            public void onSuccess(OrderCarInfoResult result) {
                if (result.code == 0) {
                    // Reset before applying the response, so a reload after an address change
                    // keeps no deduction unless the server returns a coupon again.
                    freightPrice = 0;
                    coupon_price = 0;
                    mResult = result;
                    // Keeps a server-chosen address id even when the address text is missing.
                    if (result.address != null && !TextUtils.isEmpty(result.address.member_address_id)) {
                        member_address_id = result.address.member_address_id;
                    }
                    // With no address or no detail text the empty prompt is shown; otherwise the
                    // header is filled from the returned address.
                    if(result.address == null || result.address.address == null) {
                        hAddressEmptyLayout.setVisibility(View.VISIBLE);
                        hAddressInfoLayout.setVisibility(View.INVISIBLE);
                    }else{
                        addressItem = result.address;
                        member_address_id = addressItem.member_address_id;
                        hAddressInfoLayout.setVisibility(View.VISIBLE);
                        hAddressEmptyLayout.setVisibility(View.INVISIBLE);
                        setAddressInfoData(result.address);
                    }

                    // Only the first store is displayed. Its store_id is stamped onto its freight
                    // data, and the express freight price becomes the default freight_price.
                    if (result.result != null && result.result.size() > 0) {
                        storeItemList = mResult.result;
                        storeItem = storeItemList.get(0);
                        storeItem.freight.store_id = storeItem.store_id;
                        storeItem.freight_price = storeItem.freight.express_freight_price;
                        confirmOrderAdapter.setNewData(storeItem.list);
                    }
                    // Preselects the first returned coupon: its id goes to storeItem for submit,
                    // and the server's coupon_price becomes the deduction. storeItem must already
                    // be set by the block above.
                    if (result.coupon.size() > 0) {
                        storeItem.coupon = result.coupon.get(0);
                        storeItem.coupon.store_id = storeItem.store_id;
                        storeItem.member_coupon_id = result.coupon.get(0).member_coupon_id;
                        storeItem.coupon_price = UtilFormat.getInstance().formatPrice(result.coupon_price);
                        coupon_price = result.coupon_price;
                    }
                    // Header and footer are attached around the goods, then setTotalPrice fills
                    // the footer and bottom price texts.
                    confirmOrderAdapter.setHeaderView(headerView);
                    confirmOrderAdapter.setNewData(storeItem.list);
                    confirmOrderAdapter.setFooterView(footerView);
                    setTotalPrice();
                } else if (result.code == -1) {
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
     * Sends fixed values for channel, order type, activities, integral, invoice_attr and
     * origin_type. store_set must already hold the JSON built in onClick.
     */
    private void toSubmitOrder() {
        HttpParams params = new HttpParams();
        params.put("pay_form", pay_form);
        params.put("goods_type", goods_type);
        params.put("member_address_id", member_address_id);
        params.put("pay_channel", "2");
        params.put("order_type", 1);
        params.put("cut_activity_id", "");
        params.put("group_activity_id", "");
        params.put("used_integral", "0");
        params.put("delivery_way", delivery_way);
        params.put("member_packet_id", member_packet_id);
        params.put("member_platform_coupon_id", member_platform_coupon_id);
        params.put("invoice_attr", "1");
        params.put("origin_type", "1");
        params.put("id_set", cart_id);
        params.put("store_set", store_set);

        HttpApp.toConfirmOrder(params, new JsonCallback<ConfirmOrderResult>() {
            @Override
            public void onSuccess(ConfirmOrderResult result) {
                // Cart and personal-data refresh events are posted before payment starts, so those
                // screens update even if payment is abandoned.
                if (result.code == 0) {
                    ToastUtil.show("下单成功,去支付");
                    EventBus.getDefault().post(new CartRefreshEvent());
                    EventBus.getDefault().post(new MyDataChangeEvent());
                    // With no pay config nothing follows the toast. pay_form 1 builds a WeChat
                    // PayReq with the SDK's fixed "Sign=WXPay" package value; its result returns
                    // later as a PayResultEvent. Otherwise Alipay is called with the config body
                    // and reports back through paySuccess(0).
                    if (result.result.config != null) {
                        if(pay_form == 1){
                            PayReq request = new PayReq();
                            request.appId = result.result.config.appid;
                            request.partnerId = result.result.config.partnerid;
                            request.prepayId= result.result.config.prepayid;
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr= result.result.config.noncestr;
                            request.timeStamp= result.result.config.timestamp;
                            request.sign= result.result.config.sign;
                            WeChatPay.getInstance().pay(request);
                        }else{
                            AliPay.getInstance().pay(ConfirmOrderActivity.this, result.result.config.body,
                                    success -> paySuccess(0));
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
    protected int getLayoutId() {
        return R.layout.activity_confirm_single_order_layout;
    }

    /**
     * Order matters: register on the bus, read extras, bind header and footer views, set
     * listeners, create the empty adapter, then load. The try block swallows extra errors and
     * leaves the defaults in place.
     */
    @Override
    protected void main(Bundle savedInstanceState) {
        setTitleNameBarHightNull(R.string.confirm_order);
        setTitleBackground(R.drawable.line_bottom);
        EventBus.getDefault().register(this);
        try {
            cart_id = getIntent().getStringExtra("cart_id");
            goods_type = getIntent().getIntExtra("goods_type",1);
        } catch (Exception e) {
        }
        recyclerView = (RecyclerView) findViewById(R.id.single_order_recyclerView);
        allPriceTv = (TextView) findViewById(R.id.bottom_confirm_price_tv);
        bottomConfirmOrderTv = (TextView) findViewById(R.id.bottom_confirm_order_tv);
        bottomOrderLayout = (LinearLayout) findViewById(R.id.bottom_order_layout);
        // Inflated without a parent; getOrderInfo attaches it to the adapter once data arrives.
        headerView = View.inflate(mContext, R.layout.header_confirm_order_layout, null);
        hAddressLayout = (LinearLayout) headerView.findViewById(R.id.header_address_layout);
        hAddressInfoLayout = (LinearLayout) headerView.findViewById(R.id.header_address_info_layout);
        hAddressEmptyLayout = (FrameLayout) headerView.findViewById(R.id.header_empty_address_layout);
        hUserTv = (TextView) headerView.findViewById(R.id.header_username_tv);
        hPhoneTv = (TextView) headerView.findViewById(R.id.header_phone_tv);
        hAddressTv = (TextView) headerView.findViewById(R.id.header_address_tv);
        hAddressLayout.setOnClickListener(this);
        bottomConfirmOrderTv.setOnClickListener(this);

        // The footer holds coupon, freight, payment, invoice and message controls and is attached
        // after the goods list.
        footerView = View.inflate(mContext, R.layout.footer_confirm_order_layout, null);
        couponTv = (TextView) footerView.findViewById(R.id.footer_coupon_tv);
        invoiceLayout = (LinearLayout) footerView.findViewById(R.id.item_invoice_layout);
        invoiceLayout.setOnClickListener(this);
        invoiceTv = (TextView) footerView.findViewById(R.id.item_invoice_status_tv);
        footerFreightTv = (TextView) footerView.findViewById(R.id.footer_freight_price_tv);
        footerView.findViewById(R.id.footer_coupon_layout).setOnClickListener(this);
        freightRGroup = (RadioGroup) footerView.findViewById(R.id.freight_type_radiogroup);
        freightRadio1 = (RadioButton) footerView.findViewById(R.id.freight_radio1);
        freightRadio2 = (RadioButton) footerView.findViewById(R.id.freight_radio2);
        payRGroup = (RadioGroup) footerView.findViewById(R.id.pay_radiogrpup);
        payRadio1 = (RadioButton) footerView.findViewById(R.id.pay_radio1);
        payRadio2 = (RadioButton) footerView.findViewById(R.id.pay_radio2);
        messageEt = (EditText) footerView.findViewById(R.id.footer_message_et);
        // The first freight radio maps to delivery_way 2 (no freight) and the second to 1 (freight
        // charged). The total is recomputed on every change.
        freightRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.freight_radio1:
                        delivery_way = 2;
                        break;
                    case R.id.freight_radio2:
                        delivery_way = 1;
                        break;
                }
                setTotalPrice();
            }
        });
        // Changes only which payment path submit takes; the total is not recomputed.
        payRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_radio1:
                        pay_form = 1;
                        break;
                    case R.id.pay_radio2:
                        pay_form = 2;
                        break;
                }
            }
        });
        // Starts empty; getOrderInfo supplies the first store's goods.
        confirmOrderAdapter = new OrderGoodAdapter(new ArrayList<CarGoodItem>());
        recyclerView.setAdapter(confirmOrderAdapter);
        getOrderInfo();
    }

    /**
     * Shows the info block and hides the empty prompt with GONE. The id also updates
     * member_address_id. Example: name A, city B gives "收货人:A" and "收货地址:" followed by the
     * province, city, area and detail joined with spaces.
     */
    public void setAddressInfoData(AddressDataItem data) {
        hAddressInfoLayout.setVisibility(View.VISIBLE);
        hAddressEmptyLayout.setVisibility(View.GONE);
        member_address_id = data.member_address_id;
        hUserTv.setText("收货人:" + data.name);
        hPhoneTv.setText(data.phone);
        hAddressTv.setText("收货地址:" + data.province + " " + data.city + " " + data.area + " " + data.address);
    }

    /**
     * Needs storeItem from a successful load. Each term is rounded through formatPrice and parsed
     * back before summing. Example: one item 10.5 × 2 = 21, freight 6 with delivery_way 1, coupon
     * 5 gives 22. A total at or below zero is raised to 0.01, e.g. goods 20 with coupon 30 shows
     * 0.01.
     */
    private void setTotalPrice() {
        Log.e("list-size", confirmOrderAdapter.getData().size() + " -----");
        goodsTotalPrice = 0;
        totalPrice = 0;
        freightPrice = 0;

        // Freight is added only when delivery_way is 1 (the second freight radio). delivery_way 2 (the
        // first radio) drops it. The same value is sent as delivery_way on submit.
        if (delivery_way == 1) {
            freightPrice += Double.valueOf(UtilFormat.getInstance().formatPrice(Double.valueOf(storeItem.freight_price)));
        }
        for (CarGoodItem item : storeItem.list) {
            goodsTotalPrice += Double.valueOf(UtilFormat.getInstance().formatPrice(Double.valueOf(item.price * item.number)));
        }
        Log.e("goodsTotalPrice", goodsTotalPrice + "----");
        totalPrice = goodsTotalPrice + freightPrice - coupon_price - red_price;
        if (totalPrice < 0 || totalPrice == 0) {
            totalPrice = 0.01;
        }
        if (coupon_price == 0) {
            couponTv.setText("无可用优惠券");
        } else {
            couponTv.setText("-" + MoneyUtils.getYMoney(String.valueOf(Double.valueOf(coupon_price))));
        }

        footerFreightTv.setText(MoneyUtils.getYMoney2(UtilFormat.getInstance().formatPrice(Double.valueOf(freightPrice))));
        allPriceTv.setText(MoneyUtils.getYMoney2(UtilFormat.getInstance().formatPrice(Double.valueOf(totalPrice))));
    }

    /**
     * Starts ConfirmSingleOrderActivity, not this class, with the data under "post_info".
     */
    public static void launchActivity(Context mContext, OrderPostInfoData data) {
        mContext.startActivity(new Intent(mContext, ConfirmSingleOrderActivity.class).putExtra("post_info", data));
    }

    /**
     * Updates the header at once, then reloads order info with the new id; the reload resets
     * freight and coupon state from the response.
     */
    @Subscribe
    public void onAddressEvent(AddressDataItem item) {
        member_address_id = item.member_address_id;
        setAddressInfoData(item);
        getOrderInfo();
    }

    /**
     * Forwards the WeChat errCode to paySuccess.
     */
    @Subscribe
    public void onWechatEventFinish(PayResultEvent event) {
        paySuccess(event.errCode);
    }

    /**
     * Parses the event's coupon_price string, stores the new coupon id and price on storeItem,
     * then recomputes the total.
     */
    @Subscribe
    public void onCouponEvent(CouponOrderEvent couponEvent) {
        coupon_price = Double.valueOf(couponEvent.coupon_price);
        storeItem.member_coupon_id = couponEvent.member_coupon_id;
        storeItem.coupon_price = couponEvent.coupon_price;
        setTotalPrice();
    }

    /**
     * Closes every GoodDetailActivity on the stack, opens the order list with 0 and closes this
     * screen.
     */
    public void paySuccess(int code) {
        ActivityStack.finishActivities(GoodDetailActivity.class);
        OrderListActivity.launchActivity(mContext, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_confirm_order_tv:
                // A rapid second tap is ignored so the order is not posted twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // One entry is built per product across all stores. Each entry carries its store's
                // coupon id and the single shared message. invoice_set is filled only when
                // rise_name is present; Gson leaves null fields out of the JSON by default.
                List<StoreSetJsonData> setJsonData = new ArrayList<>();
                for (CarOrderStoreItem item : storeItemList) {
                    for (CarGoodItem data : item.list) {
                        StoreSetJsonData storeSetJsonData = new StoreSetJsonData();
                        storeSetJsonData.store_id = item.store_id;
                        storeSetJsonData.products_id = data.products_id;
                        storeSetJsonData.goods_attr = data.goods_attr;
                        storeSetJsonData.quantity = "" + data.number;
                        storeSetJsonData.member_shop_coupon_id = item.member_coupon_id;
                        storeSetJsonData.message = messageEt.getEditableText().toString().trim();
                        if (!TextUtil.isNull(item.invoice.rise_name)) {
                            //发票已填写完整
                            storeSetJsonData.invoice_set = new InvioceSetJsonData();
                            storeSetJsonData.invoice_set.invoice_type = item.invoice.choose_invoice_type;
                            storeSetJsonData.invoice_set.rise = item.invoice.rise_type;
                            storeSetJsonData.invoice_set.rise_name = item.invoice.rise_name;
                            storeSetJsonData.invoice_set.taxer_number = item.invoice.identification;
                            storeSetJsonData.invoice_set.address = item.invoice.invoice_address;
                            storeSetJsonData.invoice_set.phone = item.invoice.invoice_phone;
                            storeSetJsonData.invoice_set.bank = item.invoice.bank;
                            storeSetJsonData.invoice_set.account = item.invoice.account;
                            storeSetJsonData.invoice_set.consignee_name = item.invoice.consignee_name;
                            storeSetJsonData.invoice_set.consignee_phone = item.invoice.person_mobile;
                            storeSetJsonData.invoice_set.address_province = item.invoice.address_province;
                            storeSetJsonData.invoice_set.address_city = item.invoice.address_city;
                            storeSetJsonData.invoice_set.address_area = item.invoice.address_area;
                            storeSetJsonData.invoice_set.address_street = item.invoice.address_street;
                            storeSetJsonData.invoice_set.address_details = item.invoice.address_details;
                        } else {
                            storeSetJsonData.invoice_set = null;
                        }
                        setJsonData.add(storeSetJsonData);
                    }
                }
                // Serialized just before the request so it reflects the latest coupon, invoice and
                // message.
                store_set =   gson.toJson(setJsonData);
                Log.e("key-json",store_set);
                toSubmitOrder();
                break;
            // With no coupons in the last response only a toast appears. Otherwise the chooser's
            // callback either clears the coupon or, for a "store" coupon, applies its
            // actual_price; other states leave the coupon as it was. The total is recomputed in
            // every case.
            case R.id.footer_coupon_layout:
                if (mResult.coupon.size() == 0) {
                    ToastUtil.show("暂无可用优惠券");
                    return;
                }
                ChooseCouponListActivity.launchCouponActivity(mContext, mResult.coupon, new ChooseCouponListActivity.OnCouponListener() {
                    @Override
                    public void onComplete(OrderCouponItemData data) {
                        if(!data.isSelected){
                            coupon_price = 0;
                            storeItem.member_coupon_id = "";
                            storeItem.coupon_price = coupon_price +"";
                            couponTv.setText("请选择优惠券");
                        }else{
                            if (data.state.equals("store")) {
                                storeItem.member_coupon_id = data.member_coupon_id;
                                coupon_price = Double.valueOf(data.actual_price);
                                storeItem.coupon_price =  coupon_price +"";
                                couponTv.setText("-" + MoneyUtils.getYMoney(data.actual_price));
                            }
                        }
                        setTotalPrice();
                    }
                });
                break;
            // isOrder marks the list as opened from an order; a chosen address comes back as an
            // AddressDataItem event.
            case R.id.header_address_layout:
                startActivity(new Intent(mContext, AddressListActivity.class).putExtra("isOrder", true));
                break;
            // Passes the store's VAT flag and current invoice. On completion the invoice is stored
            // for submit and labelled: choose_invoice_type "0" is ordinary, any other value is
            // VAT, and rise_type "1" is personal, else the rise name is used. Example: type "0",
            // rise "2", name X gives "X(普通发票)"; an empty name resets the label.
            case R.id.item_invoice_layout:
                PopupUtil.showBillPopup(mContext, storeItem.is_added_value_tax, storeItem.invoice, new BillPopupWindow.OnCompleteListener() {
                    @Override
                    public void onComplete(Invoice invoice) {
                        //回调设置数据
                        storeItem.invoice = invoice;
                        String invoiceText = "";
                        Log.e("发票", storeItem.invoice.toString());
                        if (!TextUtil.isNull(storeItem.invoice.rise_name)) {
                            if (storeItem.invoice.choose_invoice_type.equals("0")) {
                                if (storeItem.invoice.rise_type.equals("1")) {
                                    invoiceText = "个人(普通发票)";
                                } else {
                                    invoiceText = storeItem.invoice.rise_name + "(普通发票)";
                                }
                            } else {
                                if (storeItem.invoice.rise_type.equals("1")) {
                                    invoiceText = "个人(增值税发票)";
                                } else {
                                    invoiceText = storeItem.invoice.rise_name + "(增值税发票)";
                                }
                            }
                            invoiceTv.setText(invoiceText);
                        } else {
                            invoiceTv.setText("开具发票");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Cart entry point; main reads both extras, and goods_type falls back to 1 if absent.
     */
    public static void launchActivity(Context context, String id,int goods_type) {
        context.startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("cart_id", id).putExtra("goods_type",goods_type));
    }

    /**
     * Unregistering here stops bus events from reaching the destroyed screen and keeping it in
     * memory.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
