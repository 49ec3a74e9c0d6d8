/*
 * Shows one group-buy's details for the id passed in the intent. main binds the views and calls
 * getGroupDetailsView, whose successful response fills the header, the avatar list, the status
 * text and the action button, and records groupResult and joinShareData for later taps. While
 * status is 1, a once-per-second RxJava countdown runs on the main thread and reloads the details
 * when it ends; each successful load and onDestroy dispose the previous countdown first. onClick
 * chooses its action from the button's current text: fetch goods details and open the attribute
 * dialog, open the share dialog, or open GroupMallActivity and finish.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.group.AvatarGroupDetailsAdapter;
import com.lc.pusihuiapp.dialog.GoodsAttrDialog;
import com.lc.pusihuiapp.dialog.JoinCutGroupDialog;
import com.lc.pusihuiapp.dialog.ShareNormalDialog;
import com.lc.pusihuiapp.entity.GoodsInfoAttrData;
import com.lc.pusihuiapp.entity.JoinShareData;
import com.lc.pusihuiapp.entity.NormaleShareData;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.GoodsDetailsModel;
import com.lc.pusihuiapp.model.GroupDetailsResult;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.Utils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GroupDetailActivity extends AbsActivity implements View.OnClickListener, PlatformActionListener {

    private AvatarGroupDetailsAdapter avatarAdapter;
    private ImageView goodsImg;
    private TextView goodsNameTv, goodsPriceTv, groupNumTv, cutTimeTv, statusTv, rulesTv, rulesNumberTv, shareTv;
    private RecyclerView avatarRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the intent in main; sent with every details request and appended to the share link
     * built for status 1.
     */
    private String group_activity_attach_id;
    private LinearLayout cutTimeLayout;
    /**
     * Created once, on the first showShareDialog call, around the joinShareData instance.
     */
    private JoinCutGroupDialog cutGroupDialog;
    /**
     * Handle of the running countdown; null until the first countdown starts, and never reset to
     * null afterwards.
     */
    private Disposable limitDisposable;

    /**
     * One instance, overwritten field by field on each successful goods-details response and
     * handed to each new GoodsAttrDialog.
     */
    private GoodsInfoAttrData goodsInfoAttrData = new GoodsInfoAttrData();
    /**
     * Non-null once goods details have been fetched; onClick uses this to skip a second fetch and
     * reuse goodsInfoAttrData.
     */
    private GoodsAttrDialog goodsAttrDialog;

    private ShareNormalDialog shareDialog;

    /**
     * One instance, refilled on each successful details load and read by the share dialog.
     */
    private JoinShareData joinShareData = new JoinShareData();

    /**
     * Null until the first successful load; onClick and getGoodsDetails read goods_id and
     * group_activity_id from it.
     */
    private GroupDetailsResult.DataResult groupResult;

    /**
     * Loads the group details and fills the header views.
     */

    private void getGroupDetailsView() {

        HttpParams params = new HttpParams();
        params.put("group_activity_attach_id", group_activity_attach_id);

        HttpApp.groupDetails(params, new JsonCallback<GroupDetailsResult>() {
            @Override
            public void onSuccess(GroupDetailsResult model) {
                // A code of 0 means success; any other code only shows the server message, leaving
                // every view as it was.
                if (model.code == 0) {
                    // Stops the previous countdown before a new one may start, so two timers never
                    // write to cutTimeTv or both trigger a reload.
                    stopTimer();

                    // Resets the button to visible with the activity as listener and hides the
                    // countdown; a listener replaced by an earlier status-1 response would
                    // otherwise persist.
                    shareTv.setVisibility(View.VISIBLE);
                    shareTv.setOnClickListener(GroupDetailActivity.this);
                    cutTimeLayout.setVisibility(View.GONE);

                    avatarAdapter.setNewData(model.result.participant);
                    // Remaining members are group_num minus participants, e.g. a 5-person group
                    // with 3 participants shows 2; status values other than 1, 2 and 3 leave
                    // statusTv unchanged.
                    if (model.result.status == 1) {
                        // in progress
                        statusTv.setText("\u8fd8\u5dee" + (model.result.group_num - model.result.participant.size()) + "\u4eba\u56e2\u624d\u80fd\u62fc\u56e2\u6210\u529f");
                        cutTimeLayout.setVisibility(View.VISIBLE);
                        // continue_time is the remaining seconds; a value of 0 or less starts no
                        // timer and leaves cutTimeTv's text as it was.
                        setLitmitCutdownTime(model.result.continue_time, cutTimeTv);

                        // state 0 selects the label that onClick maps to the goods dialog; any
                        // other state selects the invite label and the listener below.
                        if (model.result.state == 0) {
                            shareTv.setText("\u6211\u8981\u53c2\u56e2");
                        } else {
                            shareTv.setText("\u9080\u8bf7\u597d\u53cb\u53c2\u56e2");
                            // This replaces the activity as the button's click listener. Until the
                            // next successful load, tapping it builds a ShareNormalDialog directly
                            // and does not go through onClick.
                            shareTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NormaleShareData shareData = new NormaleShareData();
                                    // The title is built from this response's model, so it uses
                                    // the remaining count, original_price and goods_name from the
                                    // load that set the listener.
                                    shareData.title = "[\u4ec5\u5269" + (model.result.group_num - model.result.participant.size()) + "\u4eba]\u6211" + model.result.original_price + "\u5143\u9886\u5230\u4e86" + model.result.goods_name + ",\u5feb\u6765\u4e00\u8d77\u62fc!";
                                    shareData.content = model.result.goods_name;
                                    shareData.imageUrl = model.result.file;
                                    shareData.web_url = "https://download.example/download/index.html?goods_id=" + model.result.goods_id + "&type=2&active_id=" + group_activity_attach_id;
                                    // A new dialog is built on every tap, with the activity
                                    // receiving the share result callbacks.
                                    shareDialog = new ShareNormalDialog(mContext, shareData);
                                    shareDialog.setPlatformActionListener(GroupDetailActivity.this);
                                    shareDialog.show();
                                }
                            });
                        }
                    } else if (model.result.status == 2) {
                        // succeeded
                        statusTv.setText("\u62fc\u56e2\u6210\u529f");
                        // Both branches set the same label, which onClick maps to opening
                        // GroupMallActivity.
                        if (model.result.state == 0) {
                            shareTv.setText("\u53bb\u901b\u901b\u5176\u4ed6\u62fc\u56e2");
                        } else {
                            shareTv.setText("\u53bb\u901b\u901b\u5176\u4ed6\u62fc\u56e2");
                        }
                    } else if (model.result.status == 3) {
                        // failed
                        statusTv.setText("\u62fc\u56e2\u5931\u8d25 \u8fd8\u5dee" + (model.result.group_num - model.result.participant.size()) + "\u4eba");
                        shareTv.setText("\u53bb\u901b\u901b\u5176\u4ed6\u62fc\u56e2");
                    }
                    // Stored after the branches so later taps and getGoodsDetails see the latest
                    // response.
                    groupResult = model.result;
                    ImgLoader.displayWithError(mContext, model.result.file, goodsImg, R.mipmap.glide_180_180);
                    goodsNameTv.setText(model.result.goods_name);
                    // single_price is formatted through MoneyUtils before display.
                    goodsPriceTv.setText(MoneyUtils.getYMoney2(model.result.single_price));
                    groupNumTv.setText(model.result.group_num + "\u4eba\u56e2");
                    // The rule text uses group_num - 1, e.g. 3 becomes 2 people to invite.
                    rulesNumberTv.setText(model.result.group_num + "\u4eba\u56e2\uff0c\u9080\u8bf7" + (model.result.group_num - 1) + "\u4eba\u76f4\u63a5\u4e0b\u5355\uff0c\u5373\u53ef\u53d1\u8d27");

                    joinShareData.isShare = true;
                    joinShareData.member_id = SpUtil.getInstance().getStringValue("member_id");
                    joinShareData.nickname = SpUtil.getInstance().getStringValue("nickname");
                    joinShareData.goods_name = model.result.goods_name;
                    joinShareData.goods_file = model.result.file;
                    joinShareData.group_activity_id = model.result.group_activity_id;
                    joinShareData.goods_type = 1;
                    // Same remaining count as the status text, e.g. 5 - 3 = 2.
                    joinShareData.group_number = model.result.group_num - model.result.participant.size();
                } else {
                    ToastUtil.show(model.message);
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh animation started by the refresh listener.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Copies the goods fields into goodsInfoAttrData, then overrides the order fields for opening
     * a group, and opens the attribute dialog; a non-zero code opens nothing.
     */
    private void getGoodsDetails(String goodsId) {
        HttpApp.goodsDetails(goodsId, new JsonCallback<BaseModel<GoodsDetailsModel>>() {
            @Override
            public void onSuccess(BaseModel<GoodsDetailsModel> model) {
                if (model.code == 0) {

                    goodsInfoAttrData.attr = model.data.attr;
                    goodsInfoAttrData.goods_id = model.data.goods_id;
                    goodsInfoAttrData.goods_name = model.data.goods_name;
                    goodsInfoAttrData.goods_number = model.data.goods_number;
                    goodsInfoAttrData.store_id = model.data.store_id;
                    goodsInfoAttrData.store_name = model.data.store_name;
                    goodsInfoAttrData.file = model.data.file;
                    goodsInfoAttrData.cart_file = model.data.cart_file;
                    goodsInfoAttrData.group_num = model.data.group_num;
                    goodsInfoAttrData.buy_cum_limit = model.data.buy_cum_limit;


                    // Fixed to "2" together with isOpenGroup for every group purchase made from
                    // this screen.
                    goodsInfoAttrData.order_type = "2";
                    goodsInfoAttrData.isOpenGroup = true;
                    // shop_price takes the group price, so the dialog shows the group price
                    // instead of the shop price.
                    goodsInfoAttrData.shop_price = model.data.group_price;// group price
                    // Needs groupResult, which a successful details load sets.
                    goodsInfoAttrData.group_activity_id = groupResult.group_activity_id;

                    showAttrDialog();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("\u62fc\u56e2\u8be6\u60c5");
        // Read before setView and the first load, because the request sends this id and its
        // callback writes to the views setView binds.
        group_activity_attach_id = getIntent().getStringExtra("group_activity_attach_id");

        setView();

        getGroupDetailsView();
    }

    private void setView() {
        smartRefreshLayout = findViewById(R.id.group_smartRefreshLayout);
        // Load-more is off, so pull-to-refresh is the only gesture that reloads.
        smartRefreshLayout.setEnableLoadMore(false);
        goodsImg = findViewById(R.id.header_group_goods_img);
        goodsNameTv = findViewById(R.id.header_group_good_name_tv);
        goodsPriceTv = findViewById(R.id.header_group_price_tv);
        groupNumTv = findViewById(R.id.header_group_num_tv);
        cutTimeTv = findViewById(R.id.header_group_time_tv);
        cutTimeLayout = findViewById(R.id.header_group_time_layout);
        avatarRecyclerView = findViewById(R.id.header_group_recyclerView);
        statusTv = findViewById(R.id.header_group_status_tv);
        rulesTv = findViewById(R.id.header_group_rules_tv);
        rulesNumberTv = findViewById(R.id.header_group_rules_number_tv);
        shareTv = findViewById(R.id.header_group_share_tv);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        avatarRecyclerView.setLayoutManager(manager);
        // Starts empty; each successful load replaces the list with the participants.
        avatarAdapter = new AvatarGroupDetailsAdapter(new ArrayList<>());
        avatarRecyclerView.setAdapter(avatarAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGroupDetailsView();
            }
        });

        rulesTv.setOnClickListener(this);
        // Initial listener; getGroupDetailsView sets it again on each successful load.
        shareTv.setOnClickListener(this);
    }

    /**
     * Starts this screen with the extra that main reads back as group_activity_attach_id.
     */
    public static void laucnhActivity(Context context, String group_activity_attach_id) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("group_activity_attach_id", group_activity_attach_id);
        context.startActivity(intent);
    }

    /**
     * Counts down once per second and reloads the details when the time is up.
     *
     * @param cutdown             remaining seconds
     * @param goodsLimitcutTimeTv view showing the remaining time
     */
    public void setLitmitCutdownTime(long cutdown, TextView goodsLimitcutTimeTv) {
        // Only positive counts start a timer.
        if (cutdown > 0) {
            Log.e("\u780d\u4ef7\u8be6\u60c5-cutdown-", cutdown + "");
            // intervalRange(0, cutdown + 1, 0, 1s) emits 0 through cutdown, so the display runs
            // from cutdown down to 0; e.g. 3 shows 3, 2, 1, 0 over three seconds, then completes
            // and reloads. observeOn puts the view updates on the main thread.
            limitDisposable = Flowable.intervalRange(0, cutdown + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            setSecond(cutdown - aLong, goodsLimitcutTimeTv);
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Disposes and then reloads; the reload's stopTimer disposes the same
                            // handle again, which RxJava treats as a no-op.
                            limitDisposable.dispose();
                            getGroupDetailsView();
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Shows the remaining time as hh:mm:ss, prefixed with the days when there are any.
     *
     * @param second remaining seconds
     */
    private void setSecond(long second, TextView goodsLimitcutTimeTv) {
        goodsLimitcutTimeTv.setVisibility(View.VISIBLE);
        // Hours are taken within a day and minutes within an hour; e.g. 90061 gives 1 day, 1 hour,
        // 1 minute, 1 second.
        long day = second / 86400;
        long hour = (second % 86400) / 3600;
        long minute = second % 3600 / 60;
        long second1 = second % 60;
        String dayStr = "";
        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";

        // Each part is padded to two digits only when below 10; days of 100 or more print in full.
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        if (second1 < 10) {
            secondStr = "0" + second1;
        } else {
            secondStr = second1 + "";
        }
        // The day part and its suffix appear only when at least one whole day remains, e.g. 3661
        // shows 01:01:01.
        if (day > 0) {
            goodsLimitcutTimeTv.setText(dayStr + "\u5929" + hourStr + ":" + minuteStr + ":" + secondStr);
        } else {
            goodsLimitcutTimeTv.setText(hourStr + ":" + minuteStr + ":" + secondStr);
        }
    }


    /**
     * Stops the countdown.
     */

    public void stopTimer() {
        // The field is not cleared, so repeated calls dispose the same handle again.
        if (limitDisposable != null) {
            limitDisposable.dispose();
            Log.e("\u62fc\u56e2\u8be6\u60c5", "\u5012\u8ba1\u65f6\u7ed3\u675f");
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps the countdown from calling getGroupDetailsView after the screen is
        // gone.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_group_share_tv) {
            // Dispatches on the displayed text, so these strings must match the labels set in
            // getGroupDetailsView exactly.
            if (shareTv.getText().toString().equals("\u6211\u8981\u53c2\u56e2")) {
                // The first join tap fetches goods details, which open the dialog when they
                // arrive; later taps reuse the cached data.
                if (goodsAttrDialog == null) {
                    getGoodsDetails(groupResult.goods_id);
                } else {
                    showAttrDialog();
                }
            } else if (shareTv.getText().toString().equals("\u9080\u8bf7\u597d\u53cb\u53c2\u56e2")) {
                showShareDialog();
            } else if (shareTv.getText().toString().equals("\u53bb\u901b\u901b\u5176\u4ed6\u62fc\u56e2")) {
                // Finishes this screen after starting the mall screen.
                startActivity(new Intent(mContext, GroupMallActivity.class));
                finish();
            }
        }
    }

    public void showAttrDialog() {
        // Ignores taps that Utils.isFastDoubleClick reports as too close together.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Builds a fresh dialog on each call from the current goodsInfoAttrData, replacing the
        // previous instance.
        goodsAttrDialog = new GoodsAttrDialog(mContext, goodsInfoAttrData);
        if (!goodsAttrDialog.isShowing()) {
            goodsAttrDialog.show();
        }
    }

    public void showShareDialog() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Built only once, so later shows reuse the first dialog and its listener.
        if (cutGroupDialog == null) {
            cutGroupDialog = new JoinCutGroupDialog(mContext, joinShareData);
            cutGroupDialog.setPlatformActionListener(this);
        }
        if (cutGroupDialog != null) {
            if (!cutGroupDialog.isShowing()) {
                cutGroupDialog.show();
            }
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show("\u5206\u4eab\u6210\u529f");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show("\u5206\u4eab\u5931\u8d25");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share shows the same toast as a failed one.
        ToastUtil.show("\u5206\u4eab\u5931\u8d25");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_details_layout;
    }
}
