/*
 * Shows one points-shop item. It configures a WebView, then fetches the item by the "id" extra
 * with a loading dialog, then fills the banner, name and price and loads the item's description
 * page into the WebView. All of that filling happens only when the response has code 0; for any
 * other code the views stay empty. The confirm button is independent of the request and forwards
 * the same id to ConfirmPointOrderActivity as "integral_id".
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.IntegralDetailModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

public class PointGoodDetailActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_good_detail;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("商品详情");
        Banner banner = findViewById(R.id.banner);
        TextView tv_name = findViewById(R.id.item_goods_name_tv);
        TextView tv_price = findViewById(R.id.item_goods_price_tv);
        WebView mWebView = findViewById(R.id.webview);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Keeps the system user agent and appends a fixed suffix to it, so the page still receives
        // the normal browser string.
        mWebView.getSettings().setUserAgentString(userAgent + "CK 2.0");
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式：允许图片等混合内容，不允许脚本
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Reads the extra at click time. If "id" was absent, the confirm screen receives null as
        // well.
        findViewById(R.id.tv_ensure).setOnClickListener(view -> startActivity(new Intent(this, ConfirmPointOrderActivity.class).putExtra("integral_id", getIntent().getStringExtra("id"))));

        String id = getIntent().getStringExtra("id");
        HttpApp.integralView(id, new JsonCallback<IntegralDetailModel>() {
            @Override
            public void onSuccess(IntegralDetailModel m) {
                if (m.code == 0) {
                    // The banner gets an adapter only when there are images; an empty list leaves
                    // it without one.
                    if(!m.result.multiple_file.isEmpty()){
                        banner.setAdapter(new BannerImageAdapter<String>(m.result.multiple_file) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                // Each banner slot loads its image URL string through ImgLoader
                                // into the holder's ImageView.
                                ImgLoader.display(mContext, data, holder.imageView);
                            }

                        });
                    }

                    tv_name.setText(m.result.integral_name);
                    // Compares the text form of the price, not its numeric value. Text of "0.0" or
                    // "0.00" shows points only; for example, integral 100 gives "100积分". A price
                    // of 9.9 with the same points gives "100积分+9.9元".
                    if(String.valueOf(m.result.price).equals("0.0") || String.valueOf(m.result.price).equals("0.00")){
                        tv_price.setText(m.result.integral + "积分");
                    } else{
                        tv_price.setText(m.result.integral + "积分+" + m.result.price+"元");
                    }

                    // Loaded only after a successful response, with the same id appended as the
                    // integral_id query value.
                    mWebView.loadUrl("https://app.example/v2.0/html/integral_view?integral_id=" + id);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });


    }
}
