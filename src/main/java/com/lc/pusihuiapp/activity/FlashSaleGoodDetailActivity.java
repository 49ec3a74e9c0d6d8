/*
 * Sets up the flash-sale goods detail screen. It sets the title, looks up the banner, the text
 * views and the web view from activity_flash_sale_good_detail, and attaches a listener to the buy
 * button. None of these views is filled with data here.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;
import com.youth.banner.Banner;

/**
 * 限时抢购-商品详情
 */
public class FlashSaleGoodDetailActivity extends AbsActivity{
    private Banner banner;
    /**
     * These fields hold view references that are assigned once in main.
     */
    private TextView tv_name, tv_express_tip, tv_recommend, tv, tv_price, tv_price2
            , tv_express_fee, tv_sale_num;
    private WebView webview;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("商品详情");
        banner = findViewById(R.id.banner);
        tv_name = findViewById(R.id.item_goods_name_tv);
        tv_express_tip = findViewById(R.id.tv_express_tip);
        tv_recommend = findViewById(R.id.tv_recommend);
        tv = findViewById(R.id.tv);
        tv_price = findViewById(R.id.item_goods_price_tv);
        tv_price2 = findViewById(R.id.tv_price2);
        tv_express_fee = findViewById(R.id.tv_express_fee);
        tv_sale_num = findViewById(R.id.tv_sale_num);
        webview = findViewById(R.id.webview);
        // The buy button listener is registered here, and its body holds only a label comment.
        findViewById(R.id.tv_buy).setOnClickListener(view -> {
            // 购买
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_sale_good_detail;
    }
}
