/*
 * Runs the confirm-order screen for buying one product right away. main reads the
 * OrderPostInfoData extra into a single store entry holding one good, then getOrderInfo fetches
 * address, freight and coupons and fills the list header and footer. Address, coupon, invoice and
 * delivery choices change the shared fields storeItem, coupon_price, delivery_way and
 * member_address_id, and each change recomputes the total in setTotalPrice. The confirm button
 * builds the store_set JSON, asks for a payment method, and toSubmitOrder hands the result to
 * WeChat, Alipay or the balance screen. paySuccess then moves on and closes this screen; the
 * EventBus registration made in main is removed in onDestroy.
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
import com.lc.pusihuiapp.dialog.PayTypeSelectDialog;
import com.lc.pusihuiapp.entity.CarGoodItem;
import com.lc.pusihuiapp.entity.CarOrderStoreItem;
import com.lc.pusihuiapp.entity.InvioceSetJsonData;
import com.lc.pusihuiapp.entity.Invoice;
import com.lc.pusihuiapp.entity.OrderCouponItemData;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.entity.StoreSetJsonData;
import com.lc.pusihuiapp.event.CouponOrderEvent;
import com.lc.pusihuiapp.event.MyDataChangeEvent;
import com.lc.pusihuiapp.event.PayResultEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.model.ConfirmOrderInfoResult;
import com.lc.pusihuiapp.model.ConfirmOrderResult;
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
 * 立即购买立即下单界面
 */
public class ConfirmSingleOrderActivity extends AbsActivity implements View.OnClickListener {

    // 底部总价
    private TextView allPriceTv, bottomConfirmOrderTv;
    private LinearLayout bottomOrderLayout;

    /**
     * Shows the single good through OrderGoodAdapter, with the header and footer views attached
     * only after order info loads.
     */
    private RecyclerView recyclerView;

    /**
     * Inflated in main but only added to the adapter in a successful getOrderInfo, so neither
     * appears until the first response arrives.
     */
    private View headerView, footerView;
    // 头部地址信息
    private LinearLayout hAddressLayout, hAddressInfoLayout;
    /**
     * Shown instead of hAddressInfoLayout when the response carries no address; the two are always
     * toggled together.
     */
    private FrameLayout hAddressEmptyLayout;
    private TextView hUserTv, hPhoneTv, hAddressTv;
    // footerView
    private TextView couponTv;

    /**
     * freightRadio1 maps to delivery_way 2 (pickup) and freightRadio2 to 1 (express); each change
     * recomputes the total.
     */
    private RadioGroup freightRGroup;
    private RadioButton freightRadio1, freightRadio2;

    // 发票
    private LinearLayout invoiceLayout;
    private TextView invoiceTv;

    /**
     * Shows the freightPrice last computed by setTotalPrice, which is 0 while pickup is chosen.
     */
    private TextView footerFreightTv;
    /**
     * Its trimmed text is copied into every store_set entry when the order is confirmed.
     */
    private EditText messageEt;

    private AddressDataItem addressItem;

    /**
     * Last successful order-info response; setTotalPrice and the coupon and invoice clicks read
     * it, so they rely on one success having happened.
     */
    private ConfirmOrderInfoResult mResult;

    /**
     * Starts from the post data, is replaced by the response address or an address event, and is
     * sent in both the info and submit requests.
     */
    public String member_address_id = "";
    private String order_num = "";
    private String order_total_price = "";
    private String original_price = "";

    // 店铺列表
    private List<CarOrderStoreItem> storeItemList = new ArrayList<>();
    /**
     * The only store entry, also the sole element of storeItemList; it carries freight, the shop
     * coupon id and the invoice chosen on this screen.
     */
    private CarOrderStoreItem storeItem;

    private OrderGoodAdapter confirmOrderAdapter;

    //平台优惠券
    private String member_platform_coupon_id = "";
    // 店铺优惠券
    private String member_shop_coupon_id = "";
    // 红包
    private String member_packet_id = "";

    /**
     * delivery_way is sent as is (1 express, 2 pickup at store).
     * pay_form holds the payment method picked in PayTypeSelectDialog (1 WeChat, 2 Alipay, 3
     * balance).
     */
    private double totalPrice, freightPrice, coupon_price, red_price;
    // 支付方式：1微信，2支付宝，3余额 pay_form
    private int delivery_way = 1, pay_form = 3;

    // 订单提交数据集合
    public String store_set = "";
    private Gson gson = new Gson();
    /**
     * Deserialized from the "post_info" extra in main; supplies goods, price, quantity and order
     * type to every request.
     */
    private OrderPostInfoData postData;
    /**
     * Filled from the submit response and passed to the balance screen and to the group detail
     * screen in paySuccess.
     */
    public String group_activity_attach_id = "";
    public String cut_activity_id = "";

    /**
     * 立即购买确认订单信息
     */
    private void getOrderInfo() {
        // Runs at startup and again after each address event, so freight and coupons follow the
        // address currently chosen.
        HttpParams params = new HttpParams();
        // 立即购买数据
        params.put("store_id", postData.store_id);
        params.put("goods_id", postData.goods_id);
        params.put("price", postData.price);
        params.put("number", postData.number);
        params.put("products_id", postData.products_id);
        params.put("member_address_id", member_address_id);

        params.put("order_type", postData.order_type);
        HttpApp.singleBuyNowOrderInfo(params, new JsonCallback<ConfirmOrderInfoResult>() {
            @Override
            public void onSuccess(ConfirmOrderInfoResult result) {
                // Code 0 fills the screen; -1 closes it silently; any other code closes it and
                // shows the server message.
                if (result.code == 0) {
                    mResult = result;
                    storeItem.is_added_value_tax = result.result.is_added_value_tax;
                    original_price = result.result.original_price;
                    // An address id is taken only when non-empty, so an empty response value keeps
                    // the id already held.
                    if (result.address != null && !TextUtils.isEmpty(result.address.member_address_id)) {
                        member_address_id = result.address.member_address_id;
                    }
                    // 运费
                    if (result.freight != null && result.freight.size() > 0) {
                        storeItem.freight = result.freight.get(0);
                        freightPrice = storeItem.freight_price = result.freight.get(0).express_freight_price;
                    }
                    storeItem.store_name = result.result.store_name;

                    //收货地址
                    if (result.address == null || result.address.address == null) {
                        hAddressEmptyLayout.setVisibility(View.VISIBLE);
                        hAddressInfoLayout.setVisibility(View.INVISIBLE);
                    } else {
                        addressItem = result.address;
                        member_address_id = addressItem.member_address_id;
                        hAddressInfoLayout.setVisibility(View.VISIBLE);
                        hAddressEmptyLayout.setVisibility(View.INVISIBLE);
                        setAddressInfoData(result.address);
                    }

                    // 优惠券
                    if (postData.order_type.equals("1") && result.coupon != null && result.coupon.size() > 0) {
                        if (result.coupon.get(0).state.equals("store") && result.coupon.get(0).store_id.equals(storeItem.store_id)) {
                            storeItem.member_coupon_id = result.coupon.get(0).member_coupon_id;
                            storeItem.coupon_price = result.coupon.get(0).actual_price;
                            coupon_price = result.coupon_price;
                        }
                        // The amount stored and shown comes from coupon_price, so if the first
                        // coupon does not match, the value already held (0 on first load) is used.
                        storeItem.coupon_price = String.valueOf(coupon_price);
                        couponTv.setText("-" + MoneyUtils.getYMoney(String.valueOf(Double.valueOf(coupon_price))));
                    } else {
                        couponTv.setText("暂无优惠券");
                    }

                    // Attached again on every success, so a refetch after an address change
                    // redraws the header, good and footer together.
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
     * Sends pay_form from the dialog and store_set from the confirm click; pay_channel,
     * used_integral, invoice_attr and origin_type are fixed values, and id_set is the single goods
     * id.
     */
    private void toSubmitOrder() {
        HttpParams params = new HttpParams();
        params.put("pay_form", pay_form);
        params.put("goods_type", postData.goods_type);
        params.put("member_address_id", member_address_id);
        params.put("pay_channel", "1");

        params.put("order_type", postData.order_type);
        params.put("cut_activity_id", postData.cut_activity_id);
        params.put("group_activity_id", postData.group_activity_id);

        // 积分固定为0
        params.put("used_integral", "0");
        // 配送方式
        params.put("delivery_way", delivery_way);

        params.put("member_packet_id", member_packet_id);
        params.put("member_platform_coupon_id", member_platform_coupon_id);

        params.put("invoice_attr", "1");
        params.put("origin_type", "1");

        params.put("id_set", postData.goods_id);

        params.put("store_set", store_set);

        HttpApp.toConfirmOrder(params, new JsonCallback<ConfirmOrderResult>() {
            @Override
            public void onSuccess(ConfirmOrderResult result) {
                if (result.code == 0) {
                    // Posted before payment starts, so listeners refresh even if the user then
                    // abandons payment.
                    EventBus.getDefault().post(new MyDataChangeEvent());
                    group_activity_attach_id = result.result.group_activity_attach_id;
                    switch (pay_form) {
                        // 微信支付
                        case 1:
                            // Without a config the WeChat branch does nothing; the app-pay request
                            // needs packageValue "Sign=WXPay", and the result comes back as a
                            // PayResultEvent to onWechatEventFinish.
                            if (result.result.config != null) {
                                PayReq req = new PayReq();
                                req.appId = result.result.config.appid;
                                req.partnerId = result.result.config.partnerid;
                                req.prepayId = result.result.config.prepayid;
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = result.result.config.noncestr;
                                req.timeStamp = result.result.config.timestamp;
                                req.sign = result.result.config.sign;
                                WeChatPay.getInstance().pay(req);
                            }
                            break;
                        case 2:
                            // paySuccess(0) runs only from the Alipay success callback; no config
                            // means no payment call.
                            if (result.result.config != null) {
                                // 支付宝
                                AliPay.getInstance().pay(ConfirmSingleOrderActivity.this, result.result.config.body,
                                        success -> paySuccess(0));
                            }
                            break;
                        // Balance payment continues in BalancePayActivity with the formatted
                        // totalPrice; this screen stays open.
                        case 3:
                            // 余额支付
                            Intent intent = new Intent(mContext, BalancePayActivity.class);
                            intent.putExtra("out_trade_no", result.result.order_number);
                            intent.putExtra("money", UtilFormat.getInstance().formatPrice(totalPrice));
                            intent.putExtra("order_type", postData.order_type);
                            intent.putExtra("group_activity_attach_id", group_activity_attach_id);
                            intent.putExtra("balance", result.result.balance);
                            startActivity(intent);
                            break;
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
    protected void main(Bundle bundle) {
        setTitleNameBarHightNull(R.string.confirm_order);
        setTitleBackground(R.drawable.line_bottom);

        // Needed for the address, pay-result and coupon events below; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        try {
            postData = (OrderPostInfoData) getIntent().getSerializableExtra("post_info");
            Log.e("strore_id", postData.store_id + "-----");
            Log.e("order_type", postData.order_type + "-----");

            // 确认订单信息请求用的地址ID
            member_address_id = postData.member_address_id;

            // Builds the one store and one good entry that the adapter, setTotalPrice and the
            // store_set loop read.
            storeItem = new CarOrderStoreItem();
            storeItem.order_type = postData.order_type;
            CarGoodItem item = new CarGoodItem();
            item.isSingle = true;
            item.goods_attr = postData.goods_attr;
            item.attr = postData.attr;
            item.goods_id = postData.goods_id;
            item.goods_name = postData.goods_name;
            item.file = postData.file;
            item.products_id = postData.products_id;
            // Price parses as a double and number as an int; price "10.00" with number "2" gives a
            // store total_price formatted from 20.0.
            item.price = Double.valueOf(postData.price);
            item.number = Integer.valueOf(postData.number);

            storeItem.store_id = postData.store_id;
            storeItem.store_name = postData.store_name;
            storeItem.total_price = UtilFormat.getInstance().formatPrice(Double.valueOf(postData.price) * Integer.valueOf(postData.number));
            storeItem.list.add(item);
            // storeItemList holds only this entry, so the confirm loop produces one store_set
            // element.
            storeItemList.add(storeItem);
        } catch (Exception e) {

        }

        recyclerView = findViewById(R.id.single_order_recyclerView);

        allPriceTv = findViewById(R.id.bottom_confirm_price_tv);
        bottomConfirmOrderTv = findViewById(R.id.bottom_confirm_order_tv);
        bottomOrderLayout = findViewById(R.id.bottom_order_layout);

        headerView = View.inflate(mContext, R.layout.header_confirm_order_layout, null);
        hAddressLayout = headerView.findViewById(R.id.header_address_layout);
        hAddressInfoLayout = headerView.findViewById(R.id.header_address_info_layout);
        hAddressEmptyLayout = headerView.findViewById(R.id.header_empty_address_layout);
        hUserTv = headerView.findViewById(R.id.header_username_tv);
        hPhoneTv = headerView.findViewById(R.id.header_phone_tv);
        hAddressTv = headerView.findViewById(R.id.header_address_tv);
        // Both clicks go to onClick, which switches on the view id.
        hAddressLayout.setOnClickListener(this);
        bottomConfirmOrderTv.setOnClickListener(this);

        footerView = View.inflate(mContext, R.layout.footer_confirm_order_layout, null);
        couponTv = footerView.findViewById(R.id.footer_coupon_tv);
        invoiceLayout = footerView.findViewById(R.id.item_invoice_layout);
        invoiceLayout.setOnClickListener(this);
        invoiceTv = footerView.findViewById(R.id.item_invoice_status_tv);
        footerFreightTv = footerView.findViewById(R.id.footer_freight_price_tv);
        footerView.findViewById(R.id.footer_coupon_layout).setOnClickListener(this);

        freightRGroup = footerView.findViewById(R.id.freight_type_radiogroup);
        freightRadio1 = footerView.findViewById(R.id.freight_radio1);
        freightRadio2 = footerView.findViewById(R.id.freight_radio2);
        messageEt = footerView.findViewById(R.id.footer_message_et);
        // The radio ids map to the delivery_way codes described at the field, and each change
        // recomputes the total.
        freightRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.freight_radio1:
                        //到店自提
                        delivery_way = 2;
                        break;
                    case R.id.freight_radio2:
                        //快递
                        delivery_way = 1;
                        break;
                    default:
                        break;
                }
                setTotalPrice();
            }
        });

        // Reassigns the same post-data id set inside the try block, before the first request reads
        // it.
        member_address_id = postData.member_address_id;
        confirmOrderAdapter = new OrderGoodAdapter(new ArrayList<>());
        recyclerView.setAdapter(confirmOrderAdapter);

        // Called last so every view the callback touches has already been looked up.
        getOrderInfo();
    }

    /*---------------------------------其他-------------------------------------*/

    public void setAddressInfoData(AddressDataItem result) {
        // Also stores the id, so an address event and a response address both change what the next
        // request sends.
        hAddressInfoLayout.setVisibility(View.VISIBLE);
        hAddressEmptyLayout.setVisibility(View.GONE);
        member_address_id = result.member_address_id;
        hUserTv.setText("收货人:" + result.name);
        hPhoneTv.setText(result.phone);
        // Joins province, city, area and street with spaces after a fixed label.
        hAddressTv.setText("收货地址:" + result.province + " " + result.city + " " + result.area + " " + result.address);
    }

    /**
     * Rebuilds the payable total from scratch on every call, so freight and discounts never pile
     * up across radio or coupon changes. Freight counts only while delivery_way is 1 (express). A zero
     * or negative total becomes 0.01; for example price "10.00" × 2 + 5 freight − 30 coupon = −5,
     * which is shown and paid as 0.01. It reads mResult, so it expects a successful getOrderInfo
     * response first.
     */
    private void setTotalPrice() {
        totalPrice = 0;
        freightPrice = 0;
        // 只有快递配送计算运费
        if (delivery_way == 1) {
            // The stored freight goes through formatPrice and back to a double before it is added.
            freightPrice += Double.valueOf(UtilFormat.getInstance().formatPrice(storeItem.freight_price));
        }

        totalPrice = Double.valueOf(postData.price) * Integer.valueOf(postData.number) + freightPrice
                - coupon_price - red_price;
        if (totalPrice < 0 || totalPrice == 0) {
            totalPrice = 0.01;
        }

        // The coupon label depends on whether the last response offered coupons, not on whether
        // one is selected.
        if (mResult.coupon == null || mResult.coupon.size() == 0) {
            couponTv.setText("无可用优惠券");
        }else {
            couponTv.setText("-"+MoneyUtils.getYMoney(String.valueOf(Double.valueOf(coupon_price))));
        }
        footerFreightTv.setText(MoneyUtils.getYMoney2(UtilFormat.getInstance().formatPrice(freightPrice)));
        allPriceTv.setText(MoneyUtils.getYMoney2(UtilFormat.getInstance().formatPrice(totalPrice)));

    }

    /**
     * Passes the data under "post_info", the key main reads with getSerializableExtra.
     */
    public static void launchActivity(Context mContext, OrderPostInfoData data) {
        mContext.startActivity(new Intent(mContext, ConfirmSingleOrderActivity.class).putExtra("post_info", data));
    }

    @Subscribe
    public void onAddressEvent(AddressDataItem event) {
        member_address_id = event.member_address_id;
        setAddressInfoData(event);
        getOrderInfo();
    }

    @Subscribe
    public void onWechatEventFinish(PayResultEvent event) {
        paySuccess(event.errCode);
    }

    @Subscribe
    public void onCouponEvent(CouponOrderEvent event) {
        coupon_price = Double.valueOf(event.coupon_price);
        setTotalPrice();
    }

    /**
     * Code 0 with order_type "2" opens the group detail for group_activity_attach_id; any other
     * case opens the order list at index 0. Either way, goods detail screens and this one are
     * closed.
     */
    public void paySuccess(int errCode) {
        if (errCode == 0 && postData.order_type.equals("2")) {
            GroupDetailActivity.laucnhActivity(mContext, group_activity_attach_id);
        } else {
            OrderListActivity.launchActivity(mContext, 0);
        }

        ActivityStack.finishActivities(GoodDetailActivity.class);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_address_layout:
                startActivity(new Intent(mContext, AddressListActivity.class).putExtra("isOrder", true));
                break;
            case R.id.bottom_confirm_order_tv:
                // Guards against a fast double tap submitting the order twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // 订单提交数据集合store_set
                List<StoreSetJsonData> store_sets = new ArrayList<>();
                for (CarOrderStoreItem item : storeItemList) {
                    for (CarGoodItem goodItem : item.list) {
                        StoreSetJsonData jsonData = new StoreSetJsonData();
                        jsonData.store_id = postData.store_id;
                        jsonData.products_id = postData.products_id;
                        jsonData.goods_attr = postData.goods_attr;
                        jsonData.quantity = postData.number;
                        jsonData.member_shop_coupon_id = item.member_coupon_id;
                        jsonData.message = messageEt.getEditableText().toString().trim();

                        // An invoice is sent only when a title name is set; otherwise invoice_set
                        // is null.
                        if (!TextUtil.isNull(item.invoice.rise_name)) {
                            jsonData.invoice_set = new InvioceSetJsonData();
                            jsonData.invoice_set.invoice_type = item.invoice.choose_invoice_type;
                            jsonData.invoice_set.rise = item.invoice.rise_type;
                            jsonData.invoice_set.rise_name = item.invoice.rise_name;
                            jsonData.invoice_set.taxer_number = item.invoice.identification;
                            jsonData.invoice_set.address = item.invoice.invoice_address;
                            jsonData.invoice_set.phone = item.invoice.invoice_phone;
                            jsonData.invoice_set.bank = item.invoice.bank;
                            jsonData.invoice_set.account = item.invoice.account;

                            jsonData.invoice_set.consignee_name = item.invoice.consignee_name;
                            jsonData.invoice_set.consignee_phone = item.invoice.person_mobile;

                            jsonData.invoice_set.address_province = item.invoice.address_province;
                            jsonData.invoice_set.address_city = item.invoice.address_city;
                            jsonData.invoice_set.address_area = item.invoice.address_area;
                            jsonData.invoice_set.address_street = item.invoice.address_street;
                            jsonData.invoice_set.address_details = item.invoice.address_details;
                        } else {
                            jsonData.invoice_set = null;
                        }
                        store_sets.add(jsonData);
                    }
                }
                // The assignment inside the log call stores the JSON that toSubmitOrder later
                // sends.
                Log.e("key-json", store_set = gson.toJson(store_sets));

                // Confirming stores the chosen method and submits; cancelling leaves nothing
                // changed.
                PayTypeSelectDialog payTypeSelectDialog = new PayTypeSelectDialog(mContext) {
                    @Override
                    public void onAffirm(int payForm) {
                        pay_form = payForm;
                        toSubmitOrder();
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                payTypeSelectDialog.show();
                break;
            case R.id.footer_coupon_layout:
                // A missing or empty coupon list shows a message instead of the list.
                if (mResult.coupon == null || mResult.coupon.size() == 0) {
                    ToastUtil.show("暂无可用优惠券");
                    return;
                }
                // The chooser's result replaces the auto-selected coupon on storeItem.
                ChooseCouponListActivity.launchCouponActivity(mContext, mResult.coupon, new ChooseCouponListActivity.OnCouponListener() {
                    @Override
                    public void onComplete(OrderCouponItemData model) {
                        // Deselecting clears the amount and id; a selected coupon is applied only
                        // when its state is "store", yet the total is always recomputed.
                        if (!model.isSelected) {
                            coupon_price = 0;
                            storeItem.member_coupon_id = "";
                            couponTv.setText("-0.00");
                        } else {
                            if (model.state.equals("store")) {
                                storeItem.member_coupon_id = model.member_coupon_id;
                                coupon_price = Double.valueOf(model.actual_price);
                                couponTv.setText("-" + MoneyUtils.getYMoney(model.actual_price));
                            }
                        }
                        setTotalPrice();
                    }
                });
                break;
            case R.id.item_invoice_layout:
                // Opens the invoice popup with the tax flag from the last response and the current
                // invoice, which is replaced on completion.
                PopupUtil.showBillPopup(mContext, mResult.result.is_added_value_tax, storeItem.invoice, new BillPopupWindow.OnCompleteListener() {
                    @Override
                    public void onComplete(Invoice invoiceModel) {
                        storeItem.invoice = invoiceModel;
                        Log.e("发票", storeItem.invoice.toString());
                        if (!TextUtil.isNull(storeItem.invoice.rise_name)) {
                            String invoiceStr = "";
                            // choose_invoice_type "0" means an ordinary invoice and anything else
                            // a VAT invoice; rise_type "1" shows a personal label, otherwise the
                            // title name is shown.
                            if (storeItem.invoice.choose_invoice_type.equals("0")) {
                                if (storeItem.invoice.rise_type.equals("1")) {
                                    invoiceStr = "个人(普通发票)";
                                } else {
                                    invoiceStr = storeItem.invoice.rise_name + "(普通发票)";
                                }
                            } else {
                                if (storeItem.invoice.rise_type.equals("1")) {
                                    invoiceStr = "个人(增值税发票)";
                                } else {
                                    invoiceStr = storeItem.invoice.rise_name + "(增值税发票)";
                                }
                            }
                            invoiceTv.setText(invoiceStr);
                        } else {
                            invoiceTv.setText("开具发票");
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in main so events stop reaching this screen once it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Supplies the content layout that holds the list and bottom bar looked up in main.
        return R.layout.activity_confirm_single_order_layout;
    }
}
