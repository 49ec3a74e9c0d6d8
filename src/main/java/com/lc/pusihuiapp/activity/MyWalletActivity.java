/*
 * Shows the wallet for one of four income types and submits withdrawals from it. Each tab click
 * sets type to its index plus one and calls initData. initData fetches that type's balances and
 * stores has_pay_password, sum_price and lowest_withdraw in fields. The withdraw button reads
 * those fields: it checks the amount against the minimum and requires a password. Users without a
 * pay password are sent to SetPayPwdActivity; otherwise the withdrawal is posted for the current
 * type, and the screen closes on success. A withdrawal can only be sent after initData has
 * succeeded at least once.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.WalletModel;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyWalletActivity extends AbsActivity {

    private TextView tvMoney;
    private TextView tvDjs;
    private TextView tvKtx;
    private TextView etName;
    private EditText etPwd;
    private EditText etMoeny;
    private TextView tvAll;
    private TextView tv;
    private TextView tv_mgs;
    /**
     * Income type from 1 to 4, equal to the tab index plus one. It starts at 1 for the first tab
     * and is sent with both the wallet query and the withdrawal.
     */
    int type = 1;
    /**
     * "0" means no pay password is set. The empty default is never tested, because the
     * lowest_withdraw check returns first until data has loaded.
     */
    private String has_pay_password = "";
    /**
     * Withdrawable amount from the last wallet response; the all button copies it into the amount
     * field.
     */
    private String sum_price;
    /**
     * Minimum withdrawal as text. It stays null until the first successful wallet load.
     */
    private String lowest_withdraw;

    /**
     * Tab order fixes the type sent to the server: index 0 is type 1 and index 3 is type 4.
     */
    private List<String> titles = new ArrayList<>();
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的钱包");
        titles.add("推荐收益");
        titles.add("激活收益");
        titles.add("分润收益");
        titles.add("达标奖励");
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvDjs = (TextView) findViewById(R.id.tv_djs);
        tvKtx = (TextView) findViewById(R.id.tv_ktx);
        etName = (TextView) findViewById(R.id.et_name);
        etMoeny = (EditText) findViewById(R.id.et_moeny);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tv_mgs = (TextView) findViewById(R.id.tv_mgs);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load, sum_price is null, so this leaves the amount field empty.
                etMoeny.setText(sum_price);
            }
        });
        tv = (TextView) findViewById(R.id.tv);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                commonPagerTitleView.setOnClickListener(v -> {
                    containerHelper.handlePageSelected(index);
                    // type is updated before initData, so a later withdrawal sends the same type
                    // whose balances are shown.
                    type = index + 1;
                    initData(type);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(2));
                // The same colour is given for both ends, so the underline has one solid colour.
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color),
                        ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(magicIndicator);
        // Loads type 1 at start to match the default value of type.
        initData(type);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moeny = etMoeny.getText().toString();
                if (TextUtils.isEmpty(moeny)) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }
                // Stops silently until wallet data has arrived, because the minimum is needed for
                // the check below.
                if (lowest_withdraw == null) {
                    return;
                }
                float amount;
                try {
                    // Text that isn't a number gets the same prompt as an empty field.
                    amount = Float.parseFloat(moeny);
                } catch (NumberFormatException e) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }
                float minimum = Float.parseFloat(lowest_withdraw);

                // Written as a negated <= so that a NaN amount also fails. An amount equal to the
                // minimum passes: with a minimum of 100, 100 is accepted and 99.99 is rejected.
                if (!(minimum <= amount)) {
                    ToastUtil.show("提现额度需要大于" + minimum);
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    // The password field's hint text is reused as the error message.
                    ToastUtil.show(etPwd.getHint().toString());
                    return;
                }

                // The password check above runs first, so a user without a pay password must type
                // something before this dialog appears.
                if (has_pay_password.equals("0")) {
                    AffirmDialog affirmDialog = new AffirmDialog(mContext, "您暂未设置支付密码，无法提现") {
                        @Override
                        public void onAffirm() {
                            toSetPayPwd();
                        }

                        @Override
                        public void onCancle() {

                        }
                    };
                    affirmDialog.setAffirmName("去设置");
                    affirmDialog.setCancleName("取消");
                    affirmDialog.show();
                    return;
                }
                HttpParams params = new HttpParams();
                // The price is sent as the raw field text, not the parsed float, along with the
                // typed password and the current tab's type.
                params.put("price", etMoeny.getText().toString());
                params.put("pay_password", pwd);
                params.put("type", type);

                HttpApp.myWithdrawt(params, new JsonCallback<BaseDataResult>() {
                    @Override
                    public void onSuccess(BaseDataResult baseDataResult) {
                        // Both branches show the server message; only code 0 closes the screen.
                        if (baseDataResult.code == 0) {
                            ToastUtil.show(baseDataResult.message);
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
        });
    }

    private void toSetPayPwd() {
        startActivity(new Intent(this, SetPayPwdActivity.class));
    }

    private void initData(int type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        HttpApp.myWallet(params, new JsonCallback<BaseModel<WalletModel>>() {
            @Override
            public void onSuccess(BaseModel<WalletModel> model) {
                // The three fields saved here control the withdraw button. On failure they keep
                // their previous values and the server message is shown.
                if (model.code == 0) {
                    has_pay_password = model.data.has_pay_password;
                    sum_price = model.data.sum_price;
                    lowest_withdraw = model.data.lowest_withdraw;
                    tvMoney.setText("¥" + NumParseUtil.parse(model.data.profit));
                    tvDjs.setText("待结算¥" + NumParseUtil.parse(model.data.wait_settlement));
                    tvKtx.setText("可结算¥" + NumParseUtil.parse(model.data.sum_price));
                    etName.setText(model.data.name);
                    // Fixed limit text, followed by a fee line built from taxes as a percentage
                    // plus handling_fee as a flat charge.
                    tv_mgs.setText("①单笔限额10～5万元T1到账\n②提现服务费为" + model.data.taxes + "%+" + model.data.handling_fee + "元服务费");
                } else {
                    ToastUtil.show(model.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
