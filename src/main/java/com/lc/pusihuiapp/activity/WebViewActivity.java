/*
 * Shows a web page inside the app from a URL passed in the launch intent, with a progress bar, a
 * page title and, when the intent's type is "1", a share button in the title bar. The start
 * overloads build that intent. main reads its extras, adds a WebView to the root layout, and wires
 * a client that keeps link navigation in the same view and a chrome client that drives the
 * progress bar and title, then loads the URL. The back key walks the WebView's history before
 * closing, and onDestroy detaches and destroys the view. Share results come back through the
 * PlatformActionListener methods as toasts.
 */
package com.lc.pusihuiapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.ShareNormalDialog;
import com.lc.pusihuiapp.entity.NormaleShareData;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.HashMap;

public class WebViewActivity extends AbsActivity implements PlatformActionListener{


    @Override
    protected int getLayoutId() {
        // The layout supplies rootView and the progress bar; the WebView itself is created in code
        // in main and appended to rootView.
        return R.layout.activity_webview;
    }

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Request codes that onActivityResult switches on to choose between the single-URI and the
     * URI-array result handler.
     */
    private final int CHOOSE=100;
    private final int CHOOSE_ANDROID_5=200;

    /**
     * Pending file-chooser callbacks; each handler returns early while its field is null, and
     * otherwise delivers one value and clears the field.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallback2;

    private Uri imageUri;
    private String type;
    private String mShareCode;
    private String share_title;
    private String share_img;
    public ShareNormalDialog shareDialog;

    @Override
    protected void main(Bundle savedInstanceState) {
    // url is final so the share click listener below can capture it as the shared link.
    final String url=getIntent().getStringExtra("url");
    type=getIntent().getStringExtra("type");
        // Only type "1" adds the share button; when TextUtil.isNull accepts type, or type holds
        // any other value, the title bar gets no share button.
        if(!TextUtil.isNull(type)) {
            switch (type){
                case "1":
                    share_title=getIntent().getStringExtra("share_title");
                    share_img=getIntent().getStringExtra("share_img");
                    Log.e("share: ", "share_title:" +share_title+"share_img:"+share_img);
                    setRightImg(R.mipmap.share, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NormaleShareData shareData = new NormaleShareData();
                                shareData.title = share_title;
                                shareData.imageUrl = share_img;
                                shareData.web_url = url;
                                // A new dialog is built on each tap, with this activity as
                                // listener, so onComplete, onError and onCancel below report the
                                // outcome.
                                shareDialog = new ShareNormalDialog(mContext, shareData);
                                shareDialog.setPlatformActionListener(WebViewActivity.this);
                                shareDialog.show();
                            }
                        });

                    break;
            }
        }
        LinearLayout rootView=findViewById(R.id.rootView);
        mProgressBar=findViewById(R.id.progressbar);
        // The view fills the root layout below a 1dp top margin, with overscroll effects turned
        // off.
        mWebView=new WebView(this);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin= DisplayUtil.dp2px(1f);
        mWebView.setLayoutParams(layoutParams);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        String s = mWebView.getSettings().getUserAgentString();
        // Appends the marker directly to the WebView's default user agent string, and pages see
        // the combined value.
        mWebView.getSettings().setUserAgentString(s + "CK 2.0");
        rootView.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Every link is loaded in this same WebView and true is returned, so navigation
                // stays inside the activity instead of opening another app.
                view.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // A "title" extra always wins over the page's own title; onReceivedTitle applies
                // the same rule, so the extra keeps its place whichever callback fires last.
                if( getIntent().getStringExtra("title")!=null){
                    setTitle(getIntent().getStringExtra("title"));
                }else {
                    setTitle(webView.getTitle());
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden rather than filled; values below 100 only update its
                // progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
            }
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if(getIntent().getStringExtra("title")!=null){
                    setTitle(getIntent().getStringExtra("title"));
                }else {
                    setTitle(s);
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.loadUrl(url);

     }



    /**
     * 处理图片选择回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two chooser request codes are handled here; any other code is left to the
        // superclass call above.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE:
                processResult(resultCode,data);
                break;
            case CHOOSE_ANDROID_5:
                processResultAndroid5(resultCode,data);
                break;
        }
    }

    private void processResult(int resultCode,Intent data){
        // Hands the picked URI, or null when the result is not OK or no intent came back, to the
        // waiting callback, then clears it so it is answered once.
        if (null == mValueCallback) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri result = data.getData();
            mValueCallback.onReceiveValue(result);
        } else {
            mValueCallback.onReceiveValue(null);
        }
        mValueCallback = null;
    }

    private void processResultAndroid5(int resultCode,Intent data){
        if(null ==mValueCallback2){
            return;
        }
        if (resultCode == RESULT_OK && null == data) {
            mValueCallback2.onReceiveValue(new Uri[]{imageUri});
        }else{
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }

    /**
     * Returns false until the WebView exists, so an early back press falls through to closing the
     * activity.
     */
    protected boolean canGoBack() {
        //网页是否有可返回的历史记录
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; the activity closes only when no history is left.
        if (canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }

    /**
     * Opens a page that shows the page's own title and no share button.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("url", url));
    }
    /**
     * Opens a page whose title bar always shows the given title instead of the page's title.
     */
    public static void start(Context context, String url,String title) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title",title));
    }
    /**
     * Passing type "1" turns on the share button, which shares url with share_title and share_img.
     */
    public static void start(Context context, String type,String url,String share_title,String share_img) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("type", type).putExtra("url", url)
                .putExtra("share_title", share_title)
                .putExtra("share_img", share_img));
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is removed from its parent before destroy() because it was added to
            // rootView at runtime.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show("分享成功");

    }

    /**
     * Errors and cancellations both show the same failure toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.show("分享失败");

    }


}
