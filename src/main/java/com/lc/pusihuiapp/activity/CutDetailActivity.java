/*
 * Shows one bargain (price-cut) activity. It loads the activity by the id passed in the launching
 * intent, fills the goods, price and helper views, and picks which buttons and messages to show
 * from the returned status and state codes. Clicks are routed by the text currently on a button,
 * so the labels set during loading decide whether a click pays, shares, helps cut or returns to
 * the bargain list. An RxJava countdown shows the remaining time and reloads the details when it
 * ends, and each successful load first disposes the previous countdown. Helping cut posts to the
 * server, shows a success dialog and reloads, while sharing opens a dialog whose outcome comes
 * back through the PlatformActionListener callbacks.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.cut.CutMemberListAdapter;
import com.lc.pusihuiapp.dialog.CutSuccessDialog;
import com.lc.pusihuiapp.dialog.ShareNormalDialog;
import com.lc.pusihuiapp.entity.JoinShareData;
import com.lc.pusihuiapp.entity.MemberItem;
import com.lc.pusihuiapp.entity.NormaleShareData;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.event.CutTabEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.CutDetailsResult;
import com.lc.pusihuiapp.model.MyCutHelpResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.util.UtilFormat;
import com.lc.pusihuiapp.util.Utils;
import com.lzy.okgo.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 砍价详情
 */
public class CutDetailActivity extends AbsActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Activity id read from the intent in main. It is sent with every detail and help request and
     * also goes into the share link and the order data.
     */
    private String cut_activity_id;
    private TextView middleTv, nikeNameTv, goodsNameTv, endPriceTv, marketPriceTv, shopPriceTv, cutPriceTv1, cutPriceTv2,
            originalPriceTv, cutTimeTv, endPriceTv2, shareTv, payTv, bottomStatusTv;
    private ImageView goodsImg;
    private RoundedImageView avatarImg;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayout cutTimeLayout, cuttingBtnLayout;
    /**
     * Subscription of the running countdown. setLitmitCutdownTime replaces it, and stopTimer
     * disposes it on each successful load and in onDestroy.
     */
    private Disposable limitDisposable;
    private CutMemberListAdapter memberAdapter;
    /**
     * Filled only when a loaded goods has a non-empty name. cutToHplp sends these values as they
     * stand, so they stay empty strings if no such load has happened.
     */
    private String goods_id = "", goods_attr = "";
    /**
     * When true, a load that lands in the status 1 / state 1 branch with a not-yet-reached floor
     * price shows the success dialog for the first helper entry.
     */
    private boolean isMySelfFirst;//是否第一次砍价
    private String payPrice = "";
    /**
     * Result of the last successful load. toPay and showShare read goods data from it, so both
     * depend on a load having finished.
     */
    private CutDetailsResult.DataResult cutResult;
    private ShareNormalDialog shareDialog;
    /**
     * Goods file path, copied into each MemberItem handed to the success dialog.
     */
    private String goods_img = "";
    private JoinShareData joinShareData = new JoinShareData();
    /**
     * Replaced every time showCutSuccessDialog passes its double-click guard; cutToHplp clears it
     * before building its own dialog.
     */
    private CutSuccessDialog cutSuccessDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cut_price_detail;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        // The extras are read before setView and the first load, because the detail request needs
        // cut_activity_id.
        setTitle("砍价详情");
        cut_activity_id = getIntent().getStringExtra("cut_activity_id");
        isMySelfFirst = getIntent().getBooleanExtra("is_myself_first", false);
        setView();
        getCutDetailsView();
    }

    /**
     * Binds the views and attaches this activity as click listener to only three of them. Those
     * are the ids onClick switches on.
     */
    private void setView() {
        recyclerView = (RecyclerView) findViewById(R.id.cut_recyclerView);
        memberAdapter = new CutMemberListAdapter(new ArrayList<>());
        recyclerView.setAdapter(memberAdapter);
        avatarImg = (RoundedImageView) findViewById(R.id.cut_avatar_img);
        nikeNameTv = (TextView) findViewById(R.id.cut_nickname_tv);
        goodsImg = (ImageView) findViewById(R.id.cut_details_img);
        goodsNameTv = (TextView) findViewById(R.id.cut_goods_name_tv);
        endPriceTv = (TextView) findViewById(R.id.cut_end_price_tv);
        marketPriceTv = (TextView) findViewById(R.id.cut_market_price_tv);
        shopPriceTv = (TextView) findViewById(R.id.cut_shop_price_tv);
        cutPriceTv1 = (TextView) findViewById(R.id.cut_price_tv1);
        cutPriceTv2 = (TextView) findViewById(R.id.cut_price_tv2);
        progressBar = (ProgressBar) findViewById(R.id.cut_details_progressbar);
        originalPriceTv = (TextView) findViewById(R.id.cut_original_price_tv);
        endPriceTv2 = (TextView) findViewById(R.id.cut_end_price_tv2);

        cuttingBtnLayout = (LinearLayout) findViewById(R.id.cutting_layout);
        shareTv = (TextView) findViewById(R.id.cut_share_tv1);
        payTv = (TextView) findViewById(R.id.cut_pay_tv);
        middleTv = (TextView) findViewById(R.id.cut_middle_tv);
        cutTimeTv = (TextView) findViewById(R.id.cut_limit_time_tv);
        cutTimeLayout = (LinearLayout) findViewById(R.id.cut_time_layout);
        bottomStatusTv = (TextView) findViewById(R.id.bottom_status_tv);
        shareTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        middleTv.setOnClickListener(this);
    }

    /**
     * Requests the details for cut_activity_id and rebuilds the whole screen from the reply. It is
     * called from main, after a successful help and when the countdown completes.
     */
    private void getCutDetailsView() {
        HttpParams params = new HttpParams();
        params.put("cut_activity_id", cut_activity_id);
        HttpApp.cutDetails(params, new JsonCallback<CutDetailsResult>() {
            @Override
            public void onSuccess(CutDetailsResult data) {
                if (data.code == 0) {
                    // Stops any running countdown before this result may start a new one, so two
                    // timers never update cutTimeTv at the same time.
                    stopTimer();
                    cutResult = data.result;
                    // Every status view and button is hidden first, and each branch below turns on
                    // only what it needs. Because of this, a reload never leaves controls from the
                    // previous state visible.
                    cutTimeLayout.setVisibility(View.GONE);
                    shareTv.setVisibility(View.GONE);
                    payTv.setVisibility(View.GONE);
                    cuttingBtnLayout.setVisibility(View.GONE);
                    middleTv.setVisibility(View.GONE);
                    bottomStatusTv.setVisibility(View.GONE);
                    memberAdapter.setNewData(data.result.attach_list);
                    // The avatar and nickname are set only when a member is present; otherwise the
                    // views keep whatever they showed before.
                    if (data.result.member != null) {
                        ImgLoader.displayAvatar(mContext, ImageUtils.getImageUrl(data.result.member.avatar), avatarImg);
                        nikeNameTv.setText(!TextUtil.isNull(data.result.member.nickname) ? data.result.member.nickname : "");
                    }
                    if (data.result.goods != null) {
                        // All goods and price views, and the goods_id, goods_attr and goods_img
                        // fields, are filled only when the goods name is non-empty.
                        if (!TextUtil.isNull(data.result.goods.goods_name)) {
                            goods_id = data.result.goods_id;
                            goods_attr = data.result.goods_attr;
                            goods_img = data.result.goods.file;
                            ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(data.result.goods.file), goodsImg, R.mipmap.glide_180_180);
                            goodsNameTv.setText(data.result.goods.goods_name);
                            marketPriceTv.setText(MoneyUtils.getYMoney2(data.result.original_price));
                            shopPriceTv.setText(MoneyUtils.getYMoney2(data.result.present_price));
                            MoneyUtils.setLine(marketPriceTv);
                            endPriceTv.setText("底价" + data.result.cut_price + "元");
                            endPriceTv2.setText("底价" + data.result.cut_price + "元");
                            originalPriceTv.setText("原价" + data.result.original_price + "元");
                            MoneyUtils.setLine(originalPriceTv);
                        }
                    }
                    // Worked example with original 100, present 60 and floor (cut_price) 20:
                    // haveCutPrice = 20, lastCutPrice = 40, allCutPrice = 80, alreadyCut = 20 + 20
                    // = 40 and payPrice = 40. The screen then shows cut 40 and 40 still to go.
                    // Each price arrives as a string, and Float.valueOf throws if one of them is
                    // not numeric.
                    String haveCutPrice = UtilFormat.getInstance().formatPrice(Float.valueOf(data.result.original_price) - Float.valueOf(data.result.present_price) - Float.valueOf(data.result.cut_price));
                    String lastCutPrice = UtilFormat.getInstance().formatPrice(Float.valueOf(data.result.present_price) - Float.valueOf(data.result.cut_price));
                    String allCutPrice = UtilFormat.getInstance().formatPrice(Float.valueOf(data.result.original_price) - Float.valueOf(data.result.cut_price));
                    // Adding the floor back to haveCutPrice makes alreadyCut equal original minus
                    // present. The progress below is therefore the share of the whole cuttable
                    // range (original minus floor) that is already done.
                    String alreadyCut = UtilFormat.getInstance().formatPrice(Double.valueOf(haveCutPrice) + Double.valueOf(cutResult.cut_price));
                    payPrice = UtilFormat.getInstance().formatPrice(Double.valueOf(lastCutPrice));
                    cutPriceTv1.setText(TextUtil.getHtmlTextview(mContext, "#FF4D4D", "已砍", alreadyCut, "元,"));
                    cutPriceTv2.setText(TextUtil.getHtmlTextview(mContext, "#FF4D4D", "还差", lastCutPrice, "元"));
                    //设置进度
                    int progress = Utils.getPrograss(Float.valueOf(alreadyCut), Float.valueOf(allCutPrice));
                    // The bar gets its value from Utils.getPrograss on alreadyCut and allCutPrice.
                    progressBar.setProgress(progress);
                    // The three status branches below are exclusive. Any other status shows no
                    // button or status text beyond the filled data.
                    if (data.result.status == 1) {
                        // This branch is taken when the present price has reached the floor, using
                        // a direct float equality on the two parsed values.
                        if ((Float.valueOf(data.result.present_price) - Float.valueOf(data.result.cut_price)) == 0f) {
                            if (Float.valueOf(data.result.cut_price) > 0) {
                                if (data.result.state == 1) {
                                    //---还需支付x元
                                    payPrice = data.result.cut_price;
                                    // In this case payPrice is overwritten with the floor, and the
                                    // single "付款" label makes a click on shareTv go to toPay.
                                    cutTimeLayout.setVisibility(View.GONE);
                                    bottomStatusTv.setVisibility(View.VISIBLE);
                                    bottomStatusTv.setText("恭喜您砍价成功,还需支付" + MoneyUtils.getYMoney2(data.result.cut_price));
                                    cuttingBtnLayout.setVisibility(View.VISIBLE);
                                    shareTv.setVisibility(View.VISIBLE);
                                    shareTv.setBackgroundResource(R.mipmap.kjcomplete);
                                    shareTv.setText("付款");
                                } else {
                                    cutTimeLayout.setVisibility(View.GONE);
                                    bottomStatusTv.setVisibility(View.VISIBLE);
                                    bottomStatusTv.setText("商品已经砍价成功了~");
                                    shareTv.setVisibility(View.VISIBLE);
                                    // The label "去逛逛其他砍价" is what onClick matches to go back to
                                    // the bargain list.
                                    shareTv.setText("去逛逛其他砍价");
                                    shareTv.setBackgroundResource(R.mipmap.kjcomplete);
                                }
                            } else {
                                // This branch covers a floor price of zero or less. It only offers
                                // the "付款" button, with no status text.
                                cuttingBtnLayout.setVisibility(View.VISIBLE);
                                shareTv.setVisibility(View.VISIBLE);
                                shareTv.setBackgroundResource(R.mipmap.kjcomplete);
                                shareTv.setText("付款");
                            }
                        } else {
                            // expiration_time is taken as a number of seconds left and fed to the
                            // countdown. When no time is left, only the bottom status view is
                            // shown, and its text is left as it was.
                            if (data.result.expiration_time > 0) {
                                cutTimeLayout.setVisibility(View.VISIBLE);
                                setLitmitCutdownTime(data.result.expiration_time, cutTimeTv);
                            } else {
                                bottomStatusTv.setVisibility(View.VISIBLE);
                            }
                            // State 1 gets share and pay buttons, state 2 a join button, and any
                            // other state a help button whose label routes to cutToHplp.
                            if (data.result.state == 1) {
                                cuttingBtnLayout.setVisibility(View.VISIBLE);
                                shareTv.setBackgroundResource(R.mipmap.kjxqfxhykj);
                                payTv.setBackgroundResource(R.mipmap.kjxqfk);
                                shareTv.setVisibility(View.VISIBLE);
                                payTv.setVisibility(View.VISIBLE);
                                shareTv.setText("分享好友");
                                payTv.setText("付款");
                                if (isMySelfFirst) {
                                    // The list is checked for emptiness before get(0). The first
                                    // entry's member is updated in place with that entry's cut
                                    // price and the goods image before it is shown.
                                    if (data.result.attach_list.size() > 0) {
                                        MemberItem item = data.result.attach_list.get(0).member;
                                        item.cut_price = data.result.attach_list.get(0).cut_price;
                                        item.goods_img = goods_img;
                                        showCutSuccessDialog(item);
                                    }
                                }

                            } else if (data.result.state == 2) {
                                middleTv.setVisibility(View.VISIBLE);
                                middleTv.setText("我也要参加砍价活动");
                                middleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                                middleTv.setBackgroundResource(R.mipmap.img_blue_btn);
                            } else {
                                middleTv.setText("帮朋友砍一刀");
                                middleTv.setVisibility(View.VISIBLE);
                                middleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                                middleTv.setBackgroundResource(R.mipmap.img_orange_btn);
                            }

                        }

                    } else if (data.result.status == 2) {
                        // Status 2 shows only the success text and a button back to the bargain
                        // list.
                        cutTimeLayout.setVisibility(View.GONE);
                        bottomStatusTv.setVisibility(View.VISIBLE);
                        bottomStatusTv.setText("恭喜您砍价成功");
                        middleTv.setText("去逛逛其他砍价");
                        middleTv.setVisibility(View.VISIBLE);
                        middleTv.setTextColor(mContext.getResources().getColor(R.color.red));
                        middleTv.setBackgroundResource(R.mipmap.kjcomplete);

                    } else if (data.result.status == 3) {
                        cutTimeLayout.setVisibility(View.GONE);
                        bottomStatusTv.setVisibility(View.VISIBLE);
                        bottomStatusTv.setText("未在活动时间内完成，砍价已过期");
                        // With status 3, both labels "重砍一单" and "我也要参加砍价活动" lead back to the
                        // bargain list in onClick. shareTv is made visible, but its text is not
                        // changed here.
                        if (data.result.state == 1) {
                            middleTv.setText("重砍一单");
                            middleTv.setVisibility(View.VISIBLE);
                            middleTv.setTextColor(mContext.getResources().getColor(R.color.red));
                            middleTv.setBackgroundResource(R.mipmap.kjcomplete);
                        } else {
                            middleTv.setVisibility(View.VISIBLE);
                            middleTv.setText("我也要参加砍价活动");
                            middleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                            middleTv.setBackgroundResource(R.mipmap.img_blue_btn);
                        }
                        shareTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-zero code only a toast is shown. The views, cutResult and the
                    // countdown keep their previous state.
                    ToastUtil.show(data.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 显示砍价成功弹窗
     */
    private void showCutSuccessDialog(MemberItem item) {
        // When Utils reports a fast double call, nothing is shown and cutSuccessDialog keeps its
        // previous value.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        cutSuccessDialog = new CutSuccessDialog(mContext, item);
        cutSuccessDialog.show();
    }


    /**
     * 帮助好友砍一刀
     */
    private void cutToHplp() {
        // Sends the activity id with the goods id and attribute from the last load. Those two are
        // still empty strings if the goods name was never non-empty.
        HttpParams params = new HttpParams();
        params.put("cut_activity_id", cut_activity_id);
        params.put("goods_id", goods_id);
        params.put("goods_attr", goods_attr);
        HttpApp.cutToHelp(params, new JsonCallback<MyCutHelpResult>() {
            @Override
            public void onSuccess(MyCutHelpResult data) {
                if (data.code == 0) {
                    cutSuccessDialog = null;
                    // The dialog item is built from the nickname and avatar stored in SpUtil, plus
                    // the random cut amount returned by the server.
                    MemberItem item = new MemberItem();
                    item.nickname = SpUtil.getInstance().getStringValue("nickname");
                    item.avatar = SpUtil.getInstance().getStringValue("avatar");
                    item.cut_price = data.random_price;
                    item.goods_img = goods_img;
                    item.helper_id = cut_activity_id;
                    showCutSuccessDialog(item);
                    // The details are reloaded after the dialog is shown, so the helper list,
                    // prices and progress include the new cut.
                    getCutDetailsView();
                } else {
                    ToastUtil.show(data.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 付款：以砍价的现价立即购买
     */
    private void toPay() {
        // Builds the order from the last loaded result at present_price, which is different from
        // payPrice, and tags it with the activity id and the fixed order type. Confirmation itself
        // is done by ConfirmSingleOrderActivity.
        OrderPostInfoData orderPostInfoData = new OrderPostInfoData();
        orderPostInfoData.goods_id = cutResult.goods_id;
        orderPostInfoData.price = cutResult.present_price;
        orderPostInfoData.store_id = cutResult.store_id;
        orderPostInfoData.products_id = cutResult.products_id;
        orderPostInfoData.goods_name = cutResult.goods.goods_name;
        orderPostInfoData.goods_attr = cutResult.goods_attr;
        orderPostInfoData.attr = cutResult.attr;
        orderPostInfoData.file = cutResult.goods.file;
        orderPostInfoData.order_type = "3";
        orderPostInfoData.cut_activity_id = cut_activity_id;
        ConfirmSingleOrderActivity.launchActivity(mContext, orderPostInfoData);
    }

    /**
     * Intended way to open this screen. The extras use the same keys that main reads back.
     */
    public static void laucnhActivity(Context context, String cut_activity_id, boolean is_myself_first) {
        Intent intent = new Intent(context, CutDetailActivity.class);
        intent.putExtra("cut_activity_id", cut_activity_id);
        intent.putExtra("is_myself_first", is_myself_first);
        context.startActivity(intent);
    }

    /**
     * data is a number of seconds. The whole method does nothing when data is zero or negative.
     */
    public void setLitmitCutdownTime(long data, TextView tv) {
        if (data > 0) {
            Log.e("砍价详情-cutdown-", data + "");
            // Emits 0 to data once per second, with the first tick immediate. The view therefore
            // shows data down to 0. Example: data 3 shows 3, 2, 1, 0. observeOn delivers the ticks on
            // the main thread, so the view can be updated.
            limitDisposable = Flowable.intervalRange(0, data + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long along) throws Exception {
                            // along counts up from 0, so cutdown starts at data and reaches 0 on
                            // the last tick.
                            long cutdown = data - along;
                            setSecond(cutdown, tv);
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion follows the last tick, so the details are reloaded about
                            // data seconds after the start. The reload calls stopTimer, which
                            // disposes this same subscription again.
                            limitDisposable.dispose();
                            getCutDetailsView();
                        }
                    }).subscribe();
        }
    }

    /*转换时间*/
    private void setSecond(long cutdown, TextView timeTv) {
        timeTv.setVisibility(View.VISIBLE);
        // Splits the seconds into days, hours, minutes and seconds. Example: 90061 gives 1, 1, 1,
        // 1 and shows "01天01:01:01", while 3725 gives 0 days and shows "01:02:05".
        long day = cutdown / 86400;
        long hour = (cutdown % 86400) / 3600;
        long minute = (cutdown % 3600) / 60;
        long second = cutdown % 60;
        String dayStr, hourStr, minuteStr, secondStr;
        // Each part is padded to two digits only when it is below 10. Larger values print as they
        // are, so a day count above 99 shows three digits.
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        // The day part and its label appear only when at least one whole day is left.
        if (day > 0) {
            timeTv.setText(dayStr + "天" + hourStr + ":" + minuteStr + ":" + secondStr);

        } else {
            timeTv.setText(hourStr + ":" + minuteStr + ":" + secondStr);
        }
    }

    /*停止倒计时*/
    public void stopTimer() {
        // The field stays null until the first countdown starts. A load without a countdown leaves
        // the old, already disposed subscription in place, and disposing it again changes nothing.
        if (limitDisposable != null) {
            limitDisposable.dispose();
            Log.e("砍价详情", "倒计时结束");
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before the activity is torn down, so no further tick updates views
        // or starts a reload.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Routing depends on the exact label strings that getCutDetailsView writes. Changing a
        // label there without changing it here leaves that button without its action.
        switch (v.getId()) {
            case R.id.cut_pay_tv:
                toPay();
                break;
            case R.id.cut_share_tv1:
                // shareTv serves three roles: paying, going back to the list, or sharing as the
                // fallback for any other label.
                if (shareTv.getText().toString().equals("付款")) {
                    toPay();
                } else if (shareTv.getText().toString().equals("去逛逛其他砍价")) {
                    startActivity(new Intent(mContext, CutPriceActivity.class));
                    // After the list screen is started, CutTabEvent(0) is posted on the default
                    // EventBus for its subscribers, and this screen closes.
                    EventBus.getDefault().post(new CutTabEvent(0));
                    finish();
                } else {
                    //分享
                    showShare();
                }
                break;
            case R.id.cut_middle_tv:
                // Three of the labels lead to the same action: open the bargain list, post
                // CutTabEvent(0) and finish.
                if (middleTv.getText().toString().equals("去逛逛其他砍价")) {
                    startActivity(new Intent(mContext, CutPriceActivity.class));
                    EventBus.getDefault().post(new CutTabEvent(0));
                    finish();
                } else if (middleTv.getText().toString().equals("重砍一单")) {
                    //重砍
                    startActivity(new Intent(mContext, CutPriceActivity.class));
                    EventBus.getDefault().post(new CutTabEvent(0));
                    finish();
                } else if (middleTv.getText().toString().equals("我也要参加砍价活动")) {
                    startActivity(new Intent(mContext, CutPriceActivity.class));
                    EventBus.getDefault().post(new CutTabEvent(0));
                    finish();
                } else if (middleTv.getText().toString().equals("帮朋友砍一刀")) {
                    //帮朋友砍一刀
                    cutToHplp();
                } else if (middleTv.getText().toString().equals("分享好友")) {
                    //分享
                    showShare();
                } else if (middleTv.getText().toString().equals("付款")) {
                    ToastUtil.show("付款");
                }
                break;
        }
    }

    /**
     * Builds share data from the last loaded goods, plus a web link that carries the goods id and
     * the activity id. The dialog is not opened on a fast repeated call.
     */
    private void showShare() {
        NormaleShareData shareData = new NormaleShareData();
        shareData.title = "我发现一件好货，帮我把价格砍掉吧";
        shareData.content = cutResult.goods.goods_name;
        shareData.imageUrl = cutResult.goods.file;
        shareData.web_url = "https://app.shop.example/download/index.html?goods_id=" + cutResult.goods_id + "&type=3&active_id=" + cut_activity_id;
        if (Utils.isFastDoubleClick()) {
            return;
        }
        shareDialog = new ShareNormalDialog(mContext, shareData);
        // Registering this activity as the listener sends the share result to the three callbacks
        // below.
        shareDialog.setPlatformActionListener(this);
        shareDialog.show();
    }

    /**
     * Called when a share succeeds. It only shows a toast; the screen is not reloaded.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Called when a share fails. It shows the failure toast.
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share shows the same failure toast as an error.
        ToastUtil.show("分享失败");
    }
}
