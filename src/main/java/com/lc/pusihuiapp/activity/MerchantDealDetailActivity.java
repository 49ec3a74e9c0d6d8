/*
 * Merchant trade-detail screen that only supplies its layout; main adds no setup beyond the base
 * class.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;

/**
 * 商家-交易详情页面
 */
public class MerchantDealDetailActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_deal_detail;
    }

    @Override
    protected void main(Bundle savedInstanceState) {

    }

}
