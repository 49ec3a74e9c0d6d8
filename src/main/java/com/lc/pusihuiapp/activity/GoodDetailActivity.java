/*
 * Shows one product's detail page: it fetches goods data for the id passed in the intent, then
 * fills the banner, labels and bottom buttons, and loads an HTML description into the WebView. The
 * response picks one of four sale modes: group, bargain, limited-time or normal. Each mode sets an
 * order_type code from "1" to "4", and most set a price, in the shared GoodsInfoAttrData that
 * later feeds GoodsAttrDialog. The add button opens that dialog directly, while the buy button
 * first checks real-name status through a second request. An RxJava countdown of the server's
 * continue_time drives the timer labels and refetches the details when it ends; stopTimer cancels
 * it before each new fetch and on destroy.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.VideoBannerAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.dialog.GoodsAttrDialog;
import com.lc.pusihuiapp.dialog.IdentifyDialog;
import com.lc.pusihuiapp.entity.GoodsInfoAttrData;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.GoodsDetailsModel;
import com.lc.pusihuiapp.model.User;
import com.lc.pusihuiapp.model.VideoBannerItem;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodDetailActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayoutCompat bottomLayout, detailsLayout;
    private Banner banner;
    private LinearLayout indicatorLayout;
    private TextView indicatorTv1, indicatorTv2;
    private TextView goodsNameTv;
    private LinearLayout groupLyaout;
    private TextView groupTv;
    private LinearLayout limitLayout;
    private TextView limitDayTv, limitHourTv, limitMinuteTv, limitSecondTv;
    private TextView tv_type, keywordTv, dayTimeTv;
    private LinearLayout recommentLayout;
    private TextView recommentTv;
    private TextView goodsPriceTv, marketPriceTv, freightTv, saleTv;
    private WebView webview;
    private TextView addCarTv, buyNowTv;
    /**
     * Product id read from the "goods_id" extra that launchActivity puts in the intent; used for
     * both the details request and the WebView page.
     */
    private String goods_id;

    /**
     * Filled from multiple_file on each successful fetch and shared with the banner adapter, the
     * page indicator and the full-screen viewer.
     */
    private List<VideoBannerItem> bannerList = new ArrayList<>();
    /**
     * One instance mutated in place across fetches and clicks, so fields such as shop_price,
     * order_type and isOpenGroup reflect whichever step last wrote them.
     */
    private GoodsInfoAttrData goodsInfoAttrData = new GoodsInfoAttrData();

    /**
     * Holds the running countdown subscription, or an already disposed one; stopTimer and the
     * completion action dispose it.
     */
    private Disposable limitDisposable;

    private GoodsAttrDialog goodsAttrDialog;
    private IdentifyDialog dialog;

    /**
     * Set on each fetch that returns code 0; onClick and getAuth read is_own_shop, group_num and
     * the mode prices from it.
     */
    private GoodsDetailsModel detailsModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("商品详情");
        // Null when the activity is started without the extra; launchActivity always supplies it.
        goods_id = getIntent().getStringExtra("goods_id");

        bottomLayout = findViewById(R.id.bottom_layout);
        detailsLayout = findViewById(R.id.goods_detials_layout);
        banner = findViewById(R.id.banner);
        indicatorLayout = findViewById(R.id.goods_indicator_layout);
        indicatorTv1 = findViewById(R.id.goods_indicator_tv);
        indicatorTv2 = findViewById(R.id.goods_indicator_tv2);
        goodsNameTv = findViewById(R.id.goods_title_tv);
        groupLyaout = findViewById(R.id.group_number_layout);
        groupTv = findViewById(R.id.group_number_tv);
        limitLayout = findViewById(R.id.limit_layout);
        limitDayTv = findViewById(R.id.limit_day_tv);
        limitHourTv = findViewById(R.id.limit_hour_tv);
        limitMinuteTv = findViewById(R.id.limit_minute_tv);
        limitSecondTv = findViewById(R.id.limit_second_tv);
        tv_type = findViewById(R.id.tv_type);
        keywordTv = findViewById(R.id.goods_keyword_tv);
        dayTimeTv = findViewById(R.id.active_daytime_tv);
        recommentLayout = findViewById(R.id.recommend_layout);
        recommentTv = findViewById(R.id.goods_recommend_account_tv);
        goodsPriceTv = findViewById(R.id.goods_price_tv);
        marketPriceTv = findViewById(R.id.market_price_tv);
        freightTv = findViewById(R.id.tv_express_fee);
        saleTv = findViewById(R.id.tv_sale_num);
        webview = findViewById(R.id.webview);
        addCarTv = findViewById(R.id.add_car_tv);
        buyNowTv = findViewById(R.id.buy_now_tv);

        addCarTv.setOnClickListener(this);
        buyNowTv.setOnClickListener(this);

        // The request is asynchronous, so the bottom and details layouts become visible only once
        // it succeeds.
        getDataPost();

        // The description page is loaded in parallel with the details request and is keyed by the
        // same goods_id.
        webview.loadUrl("https://shop.example/v2.0/html/goods_view?goods_id=" + goods_id);
    }

    private void getDataPost() {
        HttpApp.goodsDetails(goods_id, new JsonCallback<BaseModel<GoodsDetailsModel>>() {
            @Override
            public void onSuccess(BaseModel<GoodsDetailsModel> model) {
                if (model.code == 0) {
                    // Cancel any previous countdown first, so a refetch (including the one fired
                    // when a countdown completes) never leaves two timers updating the labels.
                    stopTimer();
                    // Runs for any positive continue_time, whatever the sale mode; only the
                    // limited-time branch makes limitLayout visible.
                    setLitmitCutdownTime(model.data.continue_time);
                    detailsModel = model.data;
                    // Cleared so a refetch replaces the images instead of appending duplicates.
                    bannerList.clear();
                    goodsInfoAttrData.shop_price = model.data.shop_price;
                    // Default order type for normal goods; the group, bargain and limited branches
                    // below overwrite it with "2", "3" or "4".
                    goodsInfoAttrData.order_type = "1";
                    goodsInfoAttrData.attr = model.data.attr;
                    goodsInfoAttrData.goods_id = model.data.goods_id;
                    goodsInfoAttrData.goods_name = model.data.goods_name;
                    goodsInfoAttrData.goods_number = model.data.goods_number;
                    goodsInfoAttrData.store_id = model.data.store_id;
                    goodsInfoAttrData.store_name = model.data.store_name;
                    goodsInfoAttrData.file = model.data.file;
                    goodsInfoAttrData.cart_file = model.data.cart_file;
                    // multiple_file must be non-null here; an empty list leaves bannerList empty,
                    // and setBanner then hides the indicator.
                    if (model.data.multiple_file.size() > 0) {
                        for (String imgUrl : model.data.multiple_file) {
                            VideoBannerItem item = new VideoBannerItem();
                            item.img_url = imgUrl;
                            bannerList.add(item);
                        }
                    }
                    VideoBannerAdapter adapter = new VideoBannerAdapter(mContext, bannerList);
                    banner.isAutoLoop(false);
                    banner.setAdapter(adapter);
                    setBanner();

                    goodsNameTv.setText(model.data.goods_name);
                    keywordTv.setText(TextUtil.isNull(model.data.keyword) ? "" : model.data.keyword);
                    recommentTv.setText(model.data.bounty);
                    goodsInfoAttrData.post_type = model.data.goods_type;

                    // Only goods_type 2 shows the activation-days label; every other type hides
                    // it.
                    if (model.data.goods_type == 2) {
                        dayTimeTv.setVisibility(View.VISIBLE);
                        dayTimeTv.setText("激活时效" + model.data.activate_aging + "天");
                    } else {
                        dayTimeTv.setVisibility(View.GONE);
                    }
                    tv_type.setText(model.data.bounty_name);
                    MoneyUtils.setLine(marketPriceTv);
                    freightTv.setText("邮费: " + model.data.freight_price + "元");
                    saleTv.setText("销售量: " + model.data.sales_volume + "  库存量: " + model.data.goods_number);

                    // Flags are checked in order group, bargain, limited; if the server sets more
                    // than one to 1, the first match wins.
                    if (model.data.is_group == 1) {
                        //团购
                        addCarTv.setText("单独购买");
                        buyNowTv.setText("我要开团");
                        goodsInfoAttrData.buy_cum_limit = model.data.buy_cum_limit;
                        // In group mode the dialog price becomes group_price, and the market label
                        // shows shop_price for comparison.
                        goodsInfoAttrData.shop_price = model.data.group_price;
                        goodsInfoAttrData.order_type = "2";
                        limitLayout.setVisibility(View.GONE);

                        goodsPriceTv.setText(MoneyUtils.getYMoney2(model.data.group_price));
                        marketPriceTv.setText(MoneyUtils.getYMoney2(model.data.shop_price));
                        groupLyaout.setVisibility(View.VISIBLE);
                        groupTv.setText(model.data.group_num + "人拼");
                    } else if (model.data.is_bargain == 1) {
                        //砍价
                        addCarTv.setVisibility(View.GONE);
                        buyNowTv.setText("立即砍价");
                        // Bargain mode hides the add button, so buy_now_tv is the only route to
                        // the dialog, which then uses cut_price.
                        goodsInfoAttrData.shop_price = model.data.cut_price;
                        goodsInfoAttrData.order_type = "3";
                        groupLyaout.setVisibility(View.GONE);
                        limitLayout.setVisibility(View.GONE);

                        goodsPriceTv.setText(MoneyUtils.getYMoney2(model.data.cut_price));
                        marketPriceTv.setText(MoneyUtils.getYMoney2(model.data.shop_price));
                    } else if (model.data.is_limit == 1) {
                        //限时抢购
                        addCarTv.setVisibility(View.GONE);
                        buyNowTv.setText("立即抢购");
                        // Limited mode copies the purchase limits into the dialog data and prices
                        // the order at time_limit_price.
                        goodsInfoAttrData.limit_number = model.data.limit_number;
                        goodsInfoAttrData.limit_purchase = model.data.limit_purchase;
                        goodsInfoAttrData.shop_price = model.data.time_limit_price;
                        goodsInfoAttrData.order_type = "4";
                        limitLayout.setVisibility(View.VISIBLE);
                        groupLyaout.setVisibility(View.GONE);
                        goodsPriceTv.setText(MoneyUtils.getYMoney2(model.data.time_limit_price));
                        marketPriceTv.setText(MoneyUtils.getYMoney2(model.data.shop_price));
                    } else {
                        // The normal branch is the only one that sets the add button visible
                        // again, and it compares shop_price against market_price.
                        addCarTv.setVisibility(View.VISIBLE);
                        addCarTv.setText("加入购物车");
                        buyNowTv.setText("立即购买");
                        groupLyaout.setVisibility(View.GONE);
                        limitLayout.setVisibility(View.GONE);
                        goodsPriceTv.setText(MoneyUtils.getYMoney2(model.data.shop_price));
                        marketPriceTv.setText(MoneyUtils.getYMoney2(model.data.market_price));
                    }
                    // Both layouts stay hidden when code is non-zero.
                    bottomLayout.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void setBanner() {
        // Starts the indicator at "1/N" for N images; with no images it is made invisible, which
        // keeps its space in the layout.
        if (bannerList.size() > 0) {
            indicatorTv1.setText("1");
            indicatorTv2.setText("/" + bannerList.size());
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 of 5 reads "1" and "/5".
                indicatorTv1.setText((position + 1) + "");
                indicatorTv2.setText("/" + bannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change in scroll state pauses a playing banner video.
                Jzvd.goOnPlayOnPause();
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opens the full-screen media viewer at the tapped position, but only when there
                // are images.
                if (bannerList.size() > 0) {
                    MedioVideoPicActivity.launchActivity(mContext, bannerList, position);
                }
            }
        });
    }

    /**
     * Entry point other screens use; it puts the id under the same key that main reads.
     */
    public static void launchActivity(Context context, String goods_id) {
        context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("goods_id", goods_id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_car_tv:
                // Own-shop goods cannot be ordered, so the dialog is never opened for them.
                if (detailsModel.is_own_shop == 1){
                    ToastUtil.show("亲，这是您自己的店铺无法下单哦~");
                    return;
                }
                // In group mode the add button means buying alone, so the dialog is set up for a
                // single purchase at the normal shop_price rather than group_price.
                if (goodsInfoAttrData.order_type.equals("2")) {
                    goodsInfoAttrData.isOpenGroup = false;
                    goodsInfoAttrData.group_num = detailsModel.group_num;
                    goodsInfoAttrData.shop_price = detailsModel.shop_price;
                    goodsAttrDialog = null;
                }
                showAttrDialog(true);
                break;
            case R.id.buy_now_tv:
                getAuth();
                break;
        }
    }

    private void getAuth() {
        // Before buying, the user's real-name status is fetched; only a status other than "0", "1"
        // or "3" lets the order continue.
        HttpApp.myAlreadyRealName(new JsonCallback<BaseModel<User>>() {
            @Override
            public void onSuccess(BaseModel<User> model) {
                if (model.code == 0) {
                    switch (model.data.real_name_status) {
                        case "0":
                        case "3":
                            // The identity dialog is created once and reused on later clicks.
                            if (dialog == null){
                                dialog = new IdentifyDialog();
                            }
                            dialog.show(getSupportFragmentManager(),dialog.getClass().getSimpleName());
                            break;
                        case "1":
                            // Status "1" shows a notice whose buttons do nothing, so the flow
                            // stops there.
                            new AffirmDialog(mContext, "实名认证审核中") {
                                @Override
                                public void onAffirm() {

                                }

                                @Override
                                public void onCancle() {

                                }
                            }.show();
                            break;
                        default:
                            // The own-shop check runs only after the real-name check has passed.
                            if (detailsModel.is_own_shop == 1){
                                ToastUtil.show("亲，这是您自己的店铺无法下单哦~");
                                return;
                            }
                            // Opening a group puts back group_price and sets isOpenGroup, undoing
                            // what a previous add click wrote for a single purchase.
                            if (goodsInfoAttrData.order_type.equals("2")) {
                                goodsInfoAttrData.isOpenGroup = true;
                                goodsInfoAttrData.group_num = detailsModel.group_num;
                                goodsInfoAttrData.shop_price = detailsModel.group_price;
                                goodsAttrDialog = null;
                            }
                            if (goodsInfoAttrData.order_type.equals("3")) {
                                //砍价
                                Log.e("砍价", "====立即砍价====");
                                goodsAttrDialog = null;
                                // Bargain orders set isCut and use cut_price; limited and normal
                                // orders keep the price set in getDataPost.
                                goodsInfoAttrData.isCut = true;
                                goodsInfoAttrData.shop_price = detailsModel.cut_price;
                            }
                            showAttrDialog(false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * isAdd tells the dialog whether the add button (true) or the buy flow (false) opened it.
     */
    public void showAttrDialog(boolean isAdd) {
        goodsInfoAttrData.isAdd = isAdd;
        Log.e("attr size", "" + goodsInfoAttrData.attr.size() + "=====");
        // attr must be non-null; with an empty list, goods_attr and goods_attr_set keep whatever
        // values they already had.
        if (goodsInfoAttrData.attr.size() > 0) {
            String attr_value = "", attr_value2 = "";
            // Joins every selected value across all attribute groups. For example, Color with Red
            // selected and Size with L selected gives goods_attr "Red,L" and goods_attr_set
            // "Color:Red,Size:L".
            for (int i = 0; i < goodsInfoAttrData.attr.size(); i++) {

                for (int j = 0; j < goodsInfoAttrData.attr.get(i).goods_attr.size(); j++) {
                    if (goodsInfoAttrData.attr.get(i).goods_attr.get(j).isSelected) {
                        Log.e("attr_value-选择", goodsInfoAttrData.attr.get(i).goods_attr.get(j).attr_value);
                        attr_value += goodsInfoAttrData.attr.get(i).goods_attr.get(j).attr_value + ",";
                        attr_value2 += goodsInfoAttrData.attr.get(i).attr_name + ":" + goodsInfoAttrData.attr.get(i).goods_attr.get(j).attr_value + ",";
                    }
                }
            }
            // Drops the trailing comma; when nothing is selected, the string is empty and the
            // previous value stays.
            if (attr_value.length()>1){
                goodsInfoAttrData.goods_attr = attr_value.substring(0, attr_value.length() - 1);
            }
            if (attr_value2.length()>1){
                goodsInfoAttrData.goods_attr_set = attr_value2.substring(0, attr_value2.length() - 1);
            }
            Log.e("goods_attr", goodsInfoAttrData.goods_attr);
            Log.e("goods_attr_set", goodsInfoAttrData.goods_attr_set);
        }


        // A new dialog is built on every call over the same data object, so any isSelected flags
        // stored in the shared attr list are read again on the next open.
        goodsAttrDialog = new GoodsAttrDialog(mContext, goodsInfoAttrData);
        goodsAttrDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing video while the page is not in the foreground.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open attribute dialog and releases all video players once the page is no
        // longer visible.
        if (goodsAttrDialog != null && goodsAttrDialog.isShowing()) {
            goodsAttrDialog.dismiss();
        }
        JzvdStd.releaseAllVideos();
    }

    public void setLitmitCutdownTime(long continueTime) {
        // Zero or a negative value starts no timer and leaves the labels as they were.
        if (continueTime > 0) {
            Log.e("详情-cutdown-", "" + continueTime);
            // intervalRange emits 0 up to continueTime, one per second starting at once, so
            // the label runs from continueTime down to 0. For continueTime = 3
            // it shows 3, 2, 1, 0, then completes.
            limitDisposable = Flowable.intervalRange(0, continueTime + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Remaining seconds, continueTime - aLong; the timer emits on a
                            // background scheduler, and observeOn moves these updates to the main
                            // thread so they can touch views.
                            setSecond(continueTime - aLong);
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Refetches when the countdown reaches zero so the page shows the
                            // server's state after the sale window; getDataPost may start a new
                            // countdown.
                            getDataPost();
                            limitDisposable.dispose();
                        }
                    })
                    .subscribe();
        }
    }


    private void setSecond(long cutdown) {
        // Splits seconds into days, hours, minutes and seconds. For example, 90061 gives 1 day, 1
        // hour, 1 minute and 1 second, shown as "01天", "01", "01", "01".
        long day = cutdown / (3600 * 24);
        // Whole days are removed first, so the hour value stays within 0 to 23.
        long hour = cutdown % (3600 * 24) / 3600;
        long minute = cutdown % 3600 / 60;
        long second = cutdown % 60;
        String dayC = day < 10 ? "0" + day : "" + day;
        String hourC = hour < 10 ? "0" + hour : "" + hour;
        String minuteC = (minute < 10 ? ("0" + minute) : minute + "");
        String secondC = second < 10 ? "0" + second : "" + second;
        // When less than a day is left, the day label is blank.
        if (day > 0) {
            limitDayTv.setText(dayC + "天");
        } else {
            limitDayTv.setText("");
        }
        limitHourTv.setText(hourC);
        limitMinuteTv.setText(minuteC);
        limitSecondTv.setText(secondC);
    }

    public void stopTimer() {
        // dispose has no further effect on a subscription that is already disposed, so repeated
        // calls only log again.
        if (limitDisposable != null) {
            limitDisposable.dispose();
            Log.e("详情", "倒计时结束");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity window, and stops the countdown
        // so it cannot update views or refetch after destruction.
        if (goodsAttrDialog != null && goodsAttrDialog.isShowing()) {
            goodsAttrDialog.dismiss();
        }
        stopTimer();
        super.onDestroy();
    }
}
