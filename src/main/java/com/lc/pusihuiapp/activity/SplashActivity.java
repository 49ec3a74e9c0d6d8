/*
 * A launch screen that decides where the app goes next. On first launch (agreement_confirm not yet
 * set) it shows a privacy dialog: agreeing stores the flag and moves on after 500 ms, and refusing
 * closes the app screen. Later launches move on after 1000 ms. The move waits on a background
 * thread, then on the UI thread opens the main or login screen depending on LoginChecker, sets up
 * HttpClient and ZXing, and finishes the splash. The network and QR setup therefore run only once
 * the agreement flag has been stored.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.HttpClient;
import com.lc.pusihui.common.utils.LoginChecker;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.SpannableStringUtils;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class SplashActivity extends AbsActivity {

    @Override
    protected void main(Bundle savedInstanceState) {
        if (!SpUtil.getInstance().getBooleanValue("agreement_confirm", false)) {
            AffirmDialog affirmDialog = new AffirmDialog(this, null, false) {
                @Override
                public void onAffirm() {
                    SpUtil.getInstance().setBooleanValue("agreement_confirm", true);
                    jumpToActivity(500);
                }

                @Override
                public void onCancle() {
                    finish();
                }
            };
            affirmDialog.setTitle("个人信息保护指引");
            affirmDialog.setAffirmName("同意");
            affirmDialog.setCancleName("不同意");
            // The dialog body is the spanned text from getSpanString, with clickable document
            // titles.
            affirmDialog.setContentMsg(getSpanString());
            affirmDialog.show();
        } else {
            jumpToActivity(1000);
        }
    }

    /**
     * Builds the agreement message piece by piece. The two bracketed titles each get a
     * ClickableSpan, black colour and bold, and clicking one opens WebViewActivity with that
     * document's page and title. The plain connecting text is appended between and after them.
     */
    private CharSequence getSpanString() {
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder("欢迎使用示例应用！我们将通过");
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpToWebActivity("https://app.sample-host.example/download/user_agreement.html", "用户协议");
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpToWebActivity("https://app.sample-host.example/download/privacy_statement.html", "隐私政策");
            }
        };
        builder.append("《用户协议》").setClickSpan(agreementSpan).setForegroundColor(getResources().getColor(R.color.black)).setBold();
        builder.append("与");
        builder.append("《隐私政策》").setClickSpan(privacySpan).setForegroundColor(getResources().getColor(R.color.black)).setBold();
        builder.append("帮助你了解我们提供的服务，及收集、处理个人信息的方式");
        return builder.create();
    }

    private void jumpToWebActivity(String url, String title) {
        WebViewActivity.start(mContext, url, title);
    }

    private void jumpToActivity(int delayMillis) {
        new Thread(
                () -> {
                    try {
                        // The delay sleeps on a worker thread so the UI thread stays responsive.
                        // If the sleep is interrupted, the trace is printed and the jump happens
                        // at once.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Starting activities and finishing must happen on the UI thread, so the rest
                    // is posted back with runOnUiThread.
                    runOnUiThread(
                            () -> {
                                if (LoginChecker.getInstance().isLogin()) {
                                    startActivity(new Intent(mContext, MainActivity.class));
                                } else {
                                    startActivity(new Intent(mContext, LoginRegisterActivity.class));
                                }
                                // Setup runs here instead of at startup, so it only happens after
                                // the agreement has been accepted, either just now or on an
                                // earlier launch.
                                initAfterAgreement();
                                finish();
                            });
                }).start();
    }

    private void initAfterAgreement() {
        // 初始化网络
        HttpClient.getInstance().init();
        //初始化二维码
        ZXingLibrary.initDisplayOpinion(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
