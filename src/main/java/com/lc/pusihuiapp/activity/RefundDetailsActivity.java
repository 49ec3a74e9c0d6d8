/*
 * Shows the refund state of one order item and lets the user act on it. main reads the item id
 * from the launching intent, finds the views and requests the refund details. The success callback
 * stores the result in mResult, then shows or hides each layout section according to the
 * order_goods_status string. For some statuses a one-second countdown runs in the top time text,
 * and when it ends the details are reloaded; an OrdeRefundChangeEvent posted elsewhere also
 * triggers a reload. Button clicks read mResult to open the edit or logistics screens, dial the
 * merchant, or revoke the request, which posts an OrderChangeEvent and closes the screen.
 */
package com.lc.pusihuiapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.entity.RefundItemData;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.event.OrderChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.RefundDetailsResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.util.Utils;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundDetailsActivity extends AbsActivity implements View.OnClickListener {
    private TextView topStatusTv;
    private TextView topTimeTv;
    private TextView payWayTv;
    private TextView totalPriceTv;
    private LinearLayout refundMoneyLayout;

    private LinearLayout addressLayout;
    private TextView addressNameTv;
    private TextView addressPhoneTv;
    private TextView addressStoreTv;

    private LinearLayout refundStateLayout;
    private LinearLayout editLayout;
    private LinearLayout editRemindLayout1;
    private TextView editRemindTv1;
    private LinearLayout editRemindLayout2;
    private TextView editRemindTv2;

    private LinearLayout logisticsLayout;
    private TextView logisticsNameTv;
    private TextView logisticsContentTv;
    private TextView logisticsTimeTv;

    private LinearLayout cancleTopLayout;
    private LinearLayout canleTopMessageLayout;
    private LinearLayout goodsInfoLayout;
    private ImageView goodsImg;
    private TextView goodsTitleTv;
    private TextView goodsAttrTv;
    private TextView goodsNumTv;
    private TextView messageTv;
    private TextView infoPriceTv;
    private TextView infoTimeTv;
    private TextView infoRefundNumberTv;

    private LinearLayout failLayout;
    private TextView failReasonTv;
    private TextView failEditTv;

    private TextView callPhoneTv;
    private TextView cancleTv;
    private TextView editTv;
    private TextView logisticsTv;

    /**
     * Taken from the "order_goods_id" intent extra in main and used for every details reload and
     * for the revoke request, so it stays fixed for the life of the screen.
     */
    private String order_goods_id;//订单商品ID

    /**
     * Starts empty so the call button shows a toast until a successful load copies the merchant
     * phone from the result.
     */
    private String phone="";//商家电话
    private AffirmDialog affirmDialog;
    /**
     * Latest successful details response; onClick reads it for the edit and logistics buttons, so
     * those clicks depend on at least one load having succeeded.
     */
    private RefundDetailsResult mResult;

    /**
     * Holds at most one running countdown; stopTimer disposes it before each reload and in
     * onDestroy so two timers never write to topTimeTv at once.
     */
    private Disposable limitDisposable;//倒计时

    /**
     * Caches every view the details callback writes to and makes this activity the click listener
     * for the five action views that onClick switches on by id.
     */
    private void initView() {
        topStatusTv = findViewById(R.id.refund_top_status_tv);
        topTimeTv = findViewById(R.id.refund_top_time_tv);
        payWayTv = findViewById(R.id.refund_pay_way_tv);
        totalPriceTv = findViewById(R.id.refund_total_price_tv);
        refundMoneyLayout = findViewById(R.id.refund_top_morney_layout);
        addressLayout = findViewById(R.id.refund_store_address_layout);
        addressNameTv = findViewById(R.id.refund_store_name_tv);
        addressPhoneTv = findViewById(R.id.refund_store_phone_tv);
        addressStoreTv = findViewById(R.id.refund_store_address_tv);
        refundStateLayout = findViewById(R.id.refund_state_layout);
        editLayout = findViewById(R.id.refund_edit_layout);
        editRemindLayout1 = findViewById(R.id.refund_remind_layout1);
        editRemindTv1 = findViewById(R.id.refund_remind_tv1);
        editRemindLayout2 = findViewById(R.id.refund_remind_layout2);
        editRemindTv2 = findViewById(R.id.refund_remind_tv2);
        logisticsLayout = findViewById(R.id.refund_logistics_layout);
        logisticsNameTv = findViewById(R.id.refund_logistics_company_tv);
        logisticsContentTv = findViewById(R.id.refund_logistics_content_tv);
        logisticsTimeTv = findViewById(R.id.refund_logistics_time_tv);

        cancleTopLayout = findViewById(R.id.refund_canle_top_layout);
        goodsInfoLayout = findViewById(R.id.refund_goods_info_layout);
        goodsImg = findViewById(R.id.refund_details_img);
        goodsTitleTv = findViewById(R.id.refund_details_name_tv);
        goodsAttrTv = findViewById(R.id.refund_details_attr_tv);
        goodsNumTv = findViewById(R.id.refund_details_number_tv);
        messageTv = findViewById(R.id.refund_details_reason_tv);
        infoPriceTv = findViewById(R.id.refund_details_price_tv);
        infoTimeTv = findViewById(R.id.refund_details_time_tv);
        infoRefundNumberTv = findViewById(R.id.refund_details_ordernumber_tv);
        failLayout = findViewById(R.id.refund_fail_layout);
        callPhoneTv = findViewById(R.id.refund_call_phone_tv);
        cancleTv = findViewById(R.id.refund_cancle_btn);
        editTv = findViewById(R.id.refund_edit_btn);
        logisticsTv = findViewById(R.id.refund_write_logistics_btn);
        failReasonTv =  findViewById(R.id.refund_erro_message_tv);
        failEditTv =  findViewById(R.id.refund_edit_tv);
        callPhoneTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
        editTv.setOnClickListener(this);
        logisticsTv.setOnClickListener(this);
        failEditTv.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details_layout;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("退款详情");
        // Registration is paired with the unregister in onDestroy; without it onRefundEvent would
        // never receive refund-change events.
        EventBus.getDefault().register(this);
        order_goods_id = getIntent().getStringExtra("order_goods_id");
        // Views must be looked up before the first request so the response callback never writes
        // to unset fields.
        initView();
        getRefundDetails(order_goods_id);
    }

    /**
     * Runs on the main thread because the reload callback it leads to writes directly to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundEvent(OrdeRefundChangeEvent event) {
        getRefundDetails(order_goods_id);
    }

    /**
     * 退款详情
     */
    private void getRefundDetails(String order_goods_id) {
        // Each successful response rebuilds the whole screen from scratch; a non-zero code only
        // shows the server message and leaves the previous state on screen.
        HttpApp.getRefundDetails(order_goods_id, new JsonCallback<RefundDetailsResult>() {
            @Override
            public void onSuccess(RefundDetailsResult result) {
                if (result.code == 0) {
                    // Clears any countdown from an earlier load before deciding whether to start a
                    // new one, so a reload never leaves two timers running.
                    stopTimer();
                    mResult = result;
                    phone = result.result.phone;
                    topStatusTv.setText(getStateTitle(result.result.order_goods_status));
                    // A countdown runs only when remaining_time is positive and the status is 5.1,
                    // 5.2 or 5.4; every other case shows the update time text, or an empty string
                    // when it is null-like.
                    if (result.result.remaining_time > 0) {//限时时间
                        if (result.result.order_goods_status.equals("5.1") ||
                                result.result.order_goods_status.equals("5.2") ||
                                result.result.order_goods_status.equals("5.4")) {
                            setLitmitCutdownTime(result.result.remaining_time, topTimeTv);
                        } else {
                            topTimeTv.setText(!TextUtil.isNull(result.result.update_time_format) ? result.result.update_time_format : "");
                        }

                    } else {
                        topTimeTv.setText(!TextUtil.isNull(result.result.update_time_format) ? result.result.update_time_format : "");
                    }


                    // Statuses 5.5, 5.6 and 5.7 map to the failure titles in getStateTitle; for
                    // them only the failure panel with the reason is shown, and the goods, amount
                    // and state sections are hidden.
                    if (result.result.order_goods_status.equals("5.5")
                            ||result.result.order_goods_status.equals("5.6")
                            ||result.result.order_goods_status.equals("5.7")) {
                        failLayout.setVisibility(View.VISIBLE);
                        goodsInfoLayout.setVisibility(View.GONE);
                        refundMoneyLayout.setVisibility(View.GONE);
                        refundStateLayout.setVisibility(View.GONE);
                        failReasonTv.setText(!TextUtil.isNull(result.result.reason)?result.result.reason:"");
                    } else {
                        // Every optional section is hidden first and each status branch below
                        // turns on only its own, so a reload after a status change leaves no
                        // section visible from the previous status.
                        refundStateLayout.setVisibility(View.GONE);
                        refundMoneyLayout.setVisibility(View.GONE);
                        failLayout.setVisibility(View.GONE);
                        goodsInfoLayout.setVisibility(View.VISIBLE);

                        editLayout.setVisibility(View.GONE);
                        logisticsLayout.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.GONE);
                        cancleTopLayout.setVisibility(View.GONE);
                        // 5.1 and 5.2 show both reminder lines and the edit button; the logistics
                        // button stays hidden.
                        if (result.result.order_goods_status.equals("5.1")
                                || result.result.order_goods_status.equals("5.2")) {//申请退款中
                            refundStateLayout.setVisibility(View.VISIBLE);
                            editLayout.setVisibility(View.VISIBLE);
                            editRemindLayout1.setVisibility(View.VISIBLE);
                            editRemindLayout2.setVisibility(View.VISIBLE);
                            editRemindTv1.setText(mContext.getResources().getString(R.string.sjtytk));
                            editRemindTv2.setText(mContext.getResources().getString(R.string.sjjj));
                            editTv.setVisibility(View.VISIBLE);
                            logisticsTv.setVisibility(View.GONE);
                        } else if (result.result.order_goods_status.equals("5.3")
                                || result.result.order_goods_status.equals("5.4")||result.result.order_goods_status.equals("4.3")) {
                            // 5.3, 5.4 and 4.3 share the amount and edit sections; 5.3 then shows
                            // the return address and the logistics button, while 5.4 and 4.3 show
                            // the edit button instead.
                            refundMoneyLayout.setVisibility(View.VISIBLE);
                            editLayout.setVisibility(View.VISIBLE);
                            if (result.result.order_goods_status.equals("5.3")) {//等待填写物流单号
                                addressLayout.setVisibility(View.VISIBLE);
                                addressNameTv.setText(result.result.store_name);
                                addressPhoneTv.setText(result.result.phone);
                                addressStoreTv.setText(result.result.address);

                                editRemindTv1.setText(mContext.getResources().getString(R.string.refund_address_remind1));
                                editRemindLayout1.setVisibility(View.VISIBLE);
                                editRemindLayout2.setVisibility(View.GONE);
                                editTv.setVisibility(View.GONE);
                                logisticsTv.setVisibility(View.VISIBLE);
                            } else {
                                // For 5.4 the return courier name and number are always written,
                                // but the latest tracking entry is filled in only when
                                // express_details is present, return_type is 1 and its context
                                // text is non-empty.
                                if (result.result.order_goods_status.equals("5.4")){
                                    //退货物流
                                    logisticsLayout.setVisibility(View.VISIBLE);
                                    logisticsNameTv .setText("退货物流: "+ result.result.express_value + "(" + result.result.express_number + ")");
                                    if (result.result.express_details != null&&result.result.return_type==1) {
                                        if (!TextUtil.isNull(result.result.express_details.context)){
                                            logisticsContentTv.setText(result.result.express_details.context);
                                            logisticsTimeTv.setText(result.result.express_details.ftime);
                                        }
                                    }
                                }
                                addressLayout.setVisibility(View.GONE);
                                editTv.setVisibility(View.VISIBLE);
                                logisticsTv.setVisibility(View.GONE);
                                              }
                        } else if (result.result.order_goods_status.equals("4.4")) {//退款关闭
                            addressLayout.setVisibility(View.GONE);
                            refundMoneyLayout.setVisibility(View.GONE);
                            cancleTopLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Remaining statuses such as 4.2 keep only the goods section shown,
                            // with no state, amount or address panels.
                            addressLayout.setVisibility(View.GONE);
                        }
                        // The amount, pay channel, image and goods fields below are filled for
                        // every non-failure status, whatever branch ran above.
                        totalPriceTv.setText(MoneyUtils.getYMoney2(result.result.refund_amount));
                        payWayTv.setText(setChannel(result.result.pay_channel));
                        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(result.result.file), goodsImg, R.mipmap.glide_180_180);

                        goodsTitleTv.setText(result.result.goods_name);
                        // INVISIBLE rather than GONE keeps the attribute row's space in the layout
                        // when there is no attribute text.
                        if (!TextUtil.isNull(result.result.attr)) {
                            goodsAttrTv.setVisibility(View.VISIBLE);
                            goodsAttrTv.setText(result.result.attr);
                        }else {
                            goodsAttrTv.setVisibility(View.INVISIBLE);
                        }
                        messageTv.setText(!TextUtil.isNull(result.result.reason)?result.result.reason:"");
                        infoTimeTv.setText(!TextUtil.isNull(result.result.create_time_format) ? result.result.create_time_format : "");
                        infoRefundNumberTv.setText(!TextUtil.isNull(result.result.order_goods_refund_number)?result.result.order_goods_refund_number : "");
                        infoPriceTv.setText(MoneyUtils.getYMoney2(result.result.refund_amount));
                        goodsNumTv.setText(result.result.quantity);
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
    public void onClick(View v) {
        // Dispatches on the ids registered in initView; the edit button and the failure panel's
        // edit text share one case.
        switch (v.getId()) {
            case R.id.refund_call_phone_tv://拨打电话
                if (!TextUtil.isNull(phone)){
                    // Requests CALL_PHONE; when granted it opens the dialer with a tel: URI built
                    // from phone, and when refused it opens this app's settings page.
                    new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Throwable {
                            if (aBoolean) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                startActivity(intent);
                            } else {
                                // 未授权时打开应用设置
                                PermissionChecker.launchAppDetailsSettings(mContext);
                            }
                        }
                    });
                }else {
                    ToastUtil.show("暂无商家电话");
                }
                break;
            case R.id.refund_cancle_btn://撤销申请
                // Repeated taps within the fast-click window are ignored so only one confirmation
                // dialog is built.
                if (Utils.isFastDoubleClick()){
                    return;
                }
                // A new dialog is created on every accepted click and kept in affirmDialog so
                // onDestroy can dismiss it; confirming calls toRevokeRefund for this item.
                affirmDialog = new AffirmDialog(mContext, "您将撤销本次申请,如果问题未解决\n您可以再次发起。确定继续吗？") {
                    @Override
                    public void onAffirm() {
                        toRevokeRefund(order_goods_id);
                    }

                    @Override
                    public void onCancle() {

                    }
                };
                if (!affirmDialog.isShowing()){
                    affirmDialog.show();
                }
                break;
            case R.id.refund_edit_btn://修改申请
            case R.id.refund_edit_tv:
                // Builds the payload for RefundActivity from mResult plus the item id, deriving
                // two flags and a type from the current status fields.
                RefundItemData data = new RefundItemData();
                data.order_goods_id=order_goods_id;
                data.goods_name=mResult.result.goods_name;
                data.attr=mResult.result.attr;
                data.file=mResult.result.file;
                data.distribution_type=mResult.result.distribution_type;
                // isSend is true when distribution_type is 2; otherwise it is false only when
                // order_attach_status is 1.
                if (mResult.result.distribution_type==2){
                    data.isSend=true;
                }else {
                    if (mResult.result.order_attach_status==1){
                        data.isSend=false;
                    }else {
                        data.isSend=true;
                    }
                }
                // isGet is false only when order_attach_status is 2 and the status is not 5.2; for
                // example status 5.1 with order_attach_status 2 gives false, and any other attach
                // status gives true.
                if (mResult.result.order_attach_status==2){
                    if (mResult.result.order_goods_status.equals("5.2")){
                        data.isGet=true;
                    }else {
                        data.isGet=false;
                    }
                }else {
                    data.isGet=true;
                }
                // Type is "1" only for status 5.1; every other status, including 5.2, sends "2".
                if (mResult.result.order_goods_status.equals("5.1")){
                    data.type="1";
                }else {
                    data.type="2";
                }
                startActivity(new Intent(mContext, RefundActivity.class).putExtra("refundItem", data));
                break;
            case R.id.refund_write_logistics_btn://填写快递信息
                // Passes the refund record id and distribution type that the logistics screen
                // needs from the last loaded result.
                startActivity(new Intent(mContext, RefundLogisticsActivity.class)
                        .putExtra("order_goods_refund_id", mResult.result.order_goods_refund_id).putExtra("distribution_type", mResult.result.distribution_type)
                );
                break;
        }
    }

    /**
     * 撤销申请
     */
    private void toRevokeRefund(String id) {
        // On code 0 an OrderChangeEvent is posted so other screens can refresh, then this screen
        // closes; any other code keeps the screen open with no message.
        HttpApp.toRevokeRefund(id, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0) {
                    EventBus.getDefault().post(new OrderChangeEvent());
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 跳转
     */
    public static void launchActivity(Context context, String order_goods_id) {
        // The extra key must match the one main reads, or order_goods_id would be null for every
        // request.
        Intent intent = new Intent(context, RefundDetailsActivity.class);
        intent.putExtra("order_goods_id", order_goods_id);
        context.startActivity(intent);
    }

    /**
     * Maps the status string to the top title; unknown statuses give an empty title. status must
     * not be null, because a switch on a null String throws NullPointerException.
     */
    private String getStateTitle(String status) {
        String state = "";
        switch (status) {
            case "4.2":
                state = "退款成功";
                break;
            case "4.3":
                state = "退货成功";
                break;
            case "4.4":
                state = "退款关闭";
                break;
            case "5.1":
            case "5.2":
                state = "申请退款中";
                break;
            case "5.3":
                state = "同意退款,请填写物流单号";
                break;
            case "5.4":
                state = "退货中";
                break;
            case "5.5"://退款失败
            case "5.7":
                state = "退款失败";
                break;
            case "5.6"://退货失败
                state = "退货失败";
                break;
        }
        return state;
    }

    /**
     * 设置倒计时文字
     */
    private void setLitmitCutdownTime(long countTime, TextView view) {
        if (countTime > 0) {
            Log.e("-cutdown=", "" + countTime);
            // intervalRange emits 0 to countTime one second apart starting at once, so for
            // countTime 3 the view shows 3, 2, 1, 0 seconds and then completes.
            limitDisposable = Flowable.intervalRange(0, countTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            setSecond(countTime - aLong, view);
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // When the countdown reaches zero the details are reloaded, because
                            // the server status may have changed once the time limit has passed.
                            limitDisposable.dispose();
                            getRefundDetails(order_goods_id);
                        }
                    }).subscribe();
        }
    }

    /**
     * Splits a second count into days, hours, minutes and seconds, zero-padding each to two
     * digits.
     */
    private void setSecond(long time, TextView view) {
        view.setVisibility(View.VISIBLE);
        // Worked example: 90061 seconds gives 1 day, 3661 left gives 1 hour, 61 left gives 1
        // minute and 1 second, shown as 01 day 01:01:01.
        long countDa = time / (60 * 60 * 24);
        long countSh = (time % (60 * 60 * 24) / (60 * 60));
        long countF = (time % (60 * 60) / 60);
        long countMi = time % 60;
        String dayS, shiS, fenS, miaoS;
        if (countDa < 10) {
            dayS = "0" + countDa;
        } else {
            dayS = "" + countDa;
        }

        if (countSh < 10) {
            shiS = "0" + countSh;
        } else {
            shiS = "" + countSh;
        }

        if (countF < 10) {
            fenS = "0" + countF;
        } else {
            fenS = "" + countF;
        }

        if (countMi < 10) {
            miaoS = "0" + countMi;
        } else {
            miaoS = "" + countMi;
        }
        // The day part is dropped when under one day, so 3725 seconds shows only 01:02:05.
        if (countDa > 0) {
            view.setText("还剩" + dayS + "天" + "" + shiS + ":" + fenS + ":" + miaoS);
        } else {
            view.setText("还剩" + "" + shiS + ":" + fenS + ":" + miaoS);
        }
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Disposes only a live timer, so calling this twice or before any timer started is
        // harmless and just logs.
        if (limitDisposable != null && !limitDisposable.isDisposed()) {
            limitDisposable.dispose();
        } else {
            Log.e("stopTimer2222", "limitDisposable==null");
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses an open confirmation dialog before the activity goes away.
        if (affirmDialog!=null){
            if (affirmDialog.isShowing()){
                affirmDialog.dismiss();
            }
        }
        // Stopping the timer here keeps its completion from starting a details reload after the
        // screen is destroyed.
        stopTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Turns the numeric pay channel 0 to 5 into its display label; any other value yields an empty
     * string.
     */
    private String setChannel(int channel) {
        String result = "";
        switch (channel) {
            case 0:
                result = "尚未支付";
                break;
            case 1:
                result = "微信";
                break;
            case 2:
                result = "支付宝";
                break;
            case 3:
                result = "余额";
                break;
            case 4:
                result = "银行卡";
                break;
            case 5:
                result = "线下";
                break;
        }
        return result;
    }
}
