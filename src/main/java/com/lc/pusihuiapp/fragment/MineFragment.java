/*
 * Shows the account page: profile, verification status, balance, points, sign-in state and order
 * counts, with taps routed to the matching screens. getMyInfo() fills the views from one profile
 * request. It reruns whenever the fragment is shown again, when a MyDataChangeEvent is posted, and
 * after the sign-in state loads. initData() reads the sign-in state and then reloads the profile.
 * initsign() posts a sign-in and on success reruns initData(). One onClick dispatches every
 * registered view by its id.
 */
package com.lc.pusihuiapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AccountListActivity;
import com.lc.pusihuiapp.activity.AddressListActivity;
import com.lc.pusihuiapp.activity.ExceptionActivity;
import com.lc.pusihuiapp.activity.IdentifyActivity;
import com.lc.pusihuiapp.activity.MessageActivity;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.MyCalculateActivity;
import com.lc.pusihuiapp.activity.MyCardActivity;
import com.lc.pusihuiapp.activity.MyVipActivity;
import com.lc.pusihuiapp.activity.MyWalletActivity;
import com.lc.pusihuiapp.activity.OrderListActivity;
import com.lc.pusihuiapp.activity.OrderListDeliverActivity;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.activity.ProfileActivity;
import com.lc.pusihuiapp.activity.SettingActivity;
import com.lc.pusihuiapp.activity.UsualQuestionActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.dialog.IdentifySucDialog;
import com.lc.pusihuiapp.dialog.SignSucDialog;
import com.lc.pusihuiapp.event.MyDataChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.IntegralIndexModel;
import com.lc.pusihuiapp.model.MineModel;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.view.ArcView;
import com.lzy.okgo.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends AbsFragment implements View.OnClickListener {

    /**
     * View references bound once in onViewCreated and later written by the network callbacks.
     */
    private CircleImageView civ_avatar;
    private ArcView arcView;
    private TextView tv_status, iv_vip, tv_tip, tv_sign;
    private TextView tv_address, tv_calc, tv_money, tv_tx, tv_point, tv_dh;
    private RelativeLayout myWdzd, myWdjs, myWdyh, my_wdkj, myZxkf, myCjwt, myYcfk, myGywm, mySet;
    private RelativeLayout rlOrderAll;
    /**
     * Order shortcut tiles. The badge fed from orderStat index i sits with the tile that opens
     * order tab i+1.
     */
    private FrameLayout dfkFl, dfhFl, dshFl, yshFl, thhFl;
    private TextView tv_dfk_num, tv_dfh_num, tv_dsh_num, tv_ysh_num, tv_thh_num;
    private TextView tv_name;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here so onMyDataEvent can reload the profile; the matching unregister happens
        // in onDestroy.
        EventBus.getDefault().register(this);

        setTitle("");
        setTitleTransparent();
        // The message icon opens MessageActivity; getMyInfo() may add a second right icon for
        // staff users.
        setRightImg(R.mipmap.home_top_xx, v -> startActivity(new Intent(getActivity(), MessageActivity.class)));

        civ_avatar = view.findViewById(R.id.civ_avatar);
        arcView = view.findViewById(R.id.av);
        tv_status = view.findViewById(R.id.tv_status);
        tv_name = view.findViewById(R.id.item_goods_name_tv);
        iv_vip = view.findViewById(R.id.iv_vip);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_sign = view.findViewById(R.id.tv_sign);
        tv_address = view.findViewById(R.id.tv_address);
        tv_calc = view.findViewById(R.id.tv_calc);
        tv_money = view.findViewById(R.id.tv_money);
        tv_tx = view.findViewById(R.id.tv_tx);
        tv_point = view.findViewById(R.id.tv_point);
        tv_dh = view.findViewById(R.id.tv_dh);


        rlOrderAll = view.findViewById(R.id.rl_order_all);
        dfkFl = view.findViewById(R.id.dfk_fl);
        dfhFl = view.findViewById(R.id.dfh_fl);
        dshFl = view.findViewById(R.id.dsh_fl);
        yshFl = view.findViewById(R.id.ysh_fl);
        thhFl = view.findViewById(R.id.thh_fl);

        // All these views share this fragment's onClick, which tells them apart by view id.
        rlOrderAll.setOnClickListener(this);
        iv_vip.setOnClickListener(this);
        dfkFl.setOnClickListener(this);
        dfhFl.setOnClickListener(this);
        dshFl.setOnClickListener(this);
        yshFl.setOnClickListener(this);
        thhFl.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_calc.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
        tv_dh.setOnClickListener(this);

        tv_dfk_num = view.findViewById(R.id.tv_dfk_num);
        tv_dfh_num = view.findViewById(R.id.tv_dfh_num);
        tv_dsh_num = view.findViewById(R.id.tv_dsh_num);
        tv_ysh_num = view.findViewById(R.id.tv_ysh_num);
        tv_thh_num = view.findViewById(R.id.tv_thh_num);

        myWdzd = view.findViewById(R.id.my_wdzd);
        myWdjs = view.findViewById(R.id.my_wdjs);
        myWdyh = view.findViewById(R.id.my_wdyh);
        my_wdkj = view.findViewById(R.id.my_wdkj);
        myZxkf = view.findViewById(R.id.my_zxkf);
        myCjwt = view.findViewById(R.id.my_cjwt);
        myYcfk = view.findViewById(R.id.my_ycfk);
        myGywm = view.findViewById(R.id.my_gywm);
        mySet = view.findViewById(R.id.my_set);

        myWdzd.setOnClickListener(this);
        myWdjs.setOnClickListener(this);
        myWdyh.setOnClickListener(this);
        my_wdkj.setOnClickListener(this);
        myZxkf.setOnClickListener(this);
        myCjwt.setOnClickListener(this);
        myYcfk.setOnClickListener(this);
        myGywm.setOnClickListener(this);
        mySet.setOnClickListener(this);

        // Both requests start here. initData() also calls getMyInfo() once its own answer arrives,
        // so the profile loads twice on first show.
        getMyInfo();
        initData();

    }

    private void getMyInfo() {
        // A non-zero code leaves every view as it was.
        HttpApp.myIndex(new JsonCallback<BaseModel<MineModel>>() {

            @Override
            public void onSuccess(BaseModel<MineModel> result) {
                if (result.code == 0) {
                    ImgLoader.displayAvatar(getContext(), result.data.userInfo.avatar, civ_avatar);
                    // is_staff "1" adds the shipping icon that opens OrderListDeliverActivity; any
                    // other value adds nothing.
                    if (result.data.userInfo.is_staff.equals("1")) {
                        setRightImg2(R.mipmap.icon_fh, v -> startActivity(new Intent(getActivity(), OrderListDeliverActivity.class)));
                    }

                    // A positive information count turns the right view on; zero or less turns it
                    // off.
                    if (result.data.userInfo.information > 0) {
                        setRightView(true);
                    } else {
                        setRightView(false);
                    }

                    String status = result.data.userInfo.real_name_status;
                    // Codes "0", "1" and "2" each get their own label. Any other value, such as
                    // "3", falls through to the last label.
                    tv_status.setText(status.equals("0") ? "未认证" : status.equals("1") ? "审核中" : status.equals("2") ? "已认证" : "未通过");

                    // Each load replaces this listener with the latest status captured. "0" or "3"
                    // opens IdentifyActivity; anything else opens ProfileActivity.
                    civ_avatar.setOnClickListener(v -> startActivity(new Intent(getContext(), status.equals("0")|| status.equals("3")? IdentifyActivity.class : ProfileActivity.class)));
                    tv_name.setText(result.data.userInfo.nickname);
                    
                    // An empty deadline, like an empty agent below, hides its view instead of
                    // showing a blank label.
                    if (!TextUtil.isNull(result.data.userInfo.deadline)) {
                        tv_tip.setText(result.data.userInfo.deadline);
                        tv_tip.setVisibility(View.VISIBLE);
                    } else  {
                        tv_tip.setVisibility(View.GONE);
                    }

                    if (!TextUtil.isNull(result.data.userInfo.agent)) {
                        iv_vip.setText(result.data.userInfo.agent); 
                        iv_vip.setVisibility(View.VISIBLE);
                    } else {
                        iv_vip.setVisibility(View.GONE);
                    }

                    // Balance and points arrive as strings and pass through NumParseUtil before
                    // display.
                    tv_money.setText(PriceUtils.displayPrice(NumParseUtil.parse(result.data.account.balance), 10));

                    String point = result.data.account.integral;
                    tv_point.setText(NumParseUtil.parse(point));

                    // orderStat is read by position, so it must hold at least five entries in tile
                    // order. Index 0 feeds the tile for order tab 1, and index 4 the tile for tab
                    // 5.
                    setBadge(tv_dfk_num, result.data.orderStat.get(0).count);
                    setBadge(tv_dfh_num, result.data.orderStat.get(1).count);
                    setBadge(tv_dsh_num, result.data.orderStat.get(2).count);
                    setBadge(tv_ysh_num, result.data.orderStat.get(3).count);
                    setBadge(tv_thh_num, result.data.orderStat.get(4).count);
                }
            }

            // These two overrides ask JsonCallback for a loading dialog, built by DialogUtil,
            // during this request.
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(getContext());
            }
        });
    }
    /**
     * Sets the sign button's label from sign_state and, on success, reloads the profile.
     */
    private void initData() {
        HttpParams params=new HttpParams();
        HttpApp.integral_index(params, new JsonCallback<IntegralIndexModel>() {
            @Override
            public void onSuccess(IntegralIndexModel result) {
                if (result.code==0){
                    // sign_state 0 gives the prompt-to-sign label; any other value gives the
                    // already-signed label.
                    if (result.member_info.sign_state==0){
                        tv_sign.setText("去签到");
                    }else {
                        tv_sign.setText("已签到");
                    }
                    getMyInfo();
                }
            }

            // Left empty, so the end of the request has no effect of its own here.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts a sign-in for the member id cached in SpUtil. The server message is toasted for both
     * outcomes.
     */
    private void initsign() {
        HttpParams params= new HttpParams();
        params.put("member_id", SpUtil.getInstance().getStringValue("member_id"));
        HttpApp.mySign( params,new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code==0){
                    ToastUtil.show(result.message);
                    // Rerunning initData() refreshes the sign label, which in turn reloads the
                    // profile so the new points appear.
                    initData();
                    new SignSucDialog().show(getActivity().getSupportFragmentManager(), IdentifySucDialog.class.getSimpleName());
                }else {
                    ToastUtil.show(result.message);
                }
            }


            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Zero hides the badge; any other count is shown as text, e.g. 3 shows "3".
     */
    private void setBadge(TextView tv, int count) {
        if (count == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(count));
        }
    }

    /**
     * Reloads the profile each time the fragment becomes visible again; becoming hidden does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getMyInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // iv_vip and my_wdyh share one case and open the same screen.
        switch (v.getId()) {
            case R.id.tv_tx:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.iv_vip:
            case R.id.my_wdyh:
                startActivity(new Intent(getActivity(), MyVipActivity.class));
                break;
            case R.id.my_wdzd:
                startActivity(new Intent(getActivity(), MyBillActivity.class));
                break;
            case R.id.my_wdjs:
                startActivity(new Intent(getActivity(), MyCalculateActivity.class));
                break;
            case R.id.my_wdkj:
                startActivity(new Intent(getActivity(), MyCardActivity.class));
                break;
            case R.id.my_cjwt:
                startActivity(new Intent(getActivity(), UsualQuestionActivity.class));
                break;
            case R.id.my_gywm:
                // Both web entries open WebViewActivity: this one through an Intent carrying url
                // and title extras, the support entry below through WebViewActivity.start.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://app.shop.example/v2.0/html/article_view?article_id=87").putExtra("title", "关于我们"));
                break;
            case R.id.my_ycfk:
                startActivity(new Intent(getActivity(), ExceptionActivity.class));
                break;
            case R.id.rl_order_all:
                // The number selects the order tab: 0 is all orders, and 1 to 5 match the five
                // status tiles below.
                OrderListActivity.launchActivity(getActivity(), 0);
                break;
            case R.id.dfk_fl:
                OrderListActivity.launchActivity(getActivity(), 1);
                break;
            case R.id.dfh_fl:
                OrderListActivity.launchActivity(getActivity(), 2);
                break;
            case R.id.dsh_fl:
                OrderListActivity.launchActivity(getActivity(), 3);
                break;
            case R.id.ysh_fl:
                OrderListActivity.launchActivity(getActivity(), 4);
                break;
            case R.id.thh_fl:
                OrderListActivity.launchActivity(getActivity(), 5);
                break;
            case R.id.tv_sign:
                initsign();
                break;
            case R.id.tv_address:
                startActivity(new Intent(getActivity(), AddressListActivity.class).putExtra("isOrder", false));
                break;
            case R.id.tv_calc:
                startActivity(new Intent(getActivity(), AccountListActivity.class));
                break;
            case R.id.tv_dh:
                startActivity(new Intent(getActivity(), PointsShopActivity.class));
                break;
            case R.id.my_zxkf:
                WebViewActivity.start(requireContext(), "http://support.shop.example/appkf");
                break;
            case R.id.my_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Any MyDataChangeEvent posted elsewhere reloads the profile; the event's contents are not
     * read.
     */
    @Subscribe
    public void onMyDataEvent(MyDataChangeEvent event) {
        getMyInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops EventBus from keeping a reference to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
