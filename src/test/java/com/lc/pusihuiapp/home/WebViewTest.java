/*
 * Opens the web screen on a fixed page for member 2 and drives its WebView through Robolectric's
 * shadow, which renders nothing, so the tests play the engine's part by pushing history entries
 * and calling the screen's WebViewClient themselves. One test checks the title, that links stay in
 * the view and that back walks the history before closing the screen; the other opens the share
 * dialog twice, once for WeChat and once for the browser.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** J190-J191: a page with its title, links kept inside and back through its history; sharing it. */
public class WebViewTest extends HomeScreens {
    private static final String PAGE = "https://app.example/html/insurance.html";

    private WebViewActivity open(Intent extras) {
        loginAs("2");
        // Every test opens the same page; callers add only the title or share extras.
        return start(WebViewActivity.class, extras.putExtra("url", PAGE));
    }

    private static WebView web(WebViewActivity a) {
        LinearLayout root = a.findViewById(R.id.rootView);
        // The WebView is taken as the root layout's last child, so a view added after it would be
        // picked instead.
        return (WebView) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void showsThePageAndGoesBackThroughItsHistory() {
        WebViewActivity a = open(new Intent().putExtra("title", "保险介绍"));
        ShadowWebView page = shadowOf(web(a));
        assertEquals(PAGE, page.getLastLoadedUrl());
        // what the engine does on each load: record it in the history, then report the page
        page.pushEntryToHistory(PAGE);
        // The title is checked only after the finished-page callback has run.
        page.getWebViewClient().onPageFinished(web(a), PAGE);
        assertEquals("保险介绍", ((TextView) a.findViewById(R.id.common_title_text)).getText().toString());
        String link = "https://app.example/html/claims.html";
        // True means the screen handles the link itself, by loading it in the same view.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web(a), link));
        assertEquals(link, page.getLastLoadedUrl());
        page.pushEntryToHistory(link);
        // The first back returns to the earlier page and keeps the screen open; with no history
        // left the second one finishes it.
        a.onBackPressed();
        assertEquals(PAGE, web(a).getOriginalUrl());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharingReportsFailureAndTheBrowserOpensThePage() {
        // With type 1 and a share title the title bar shows the share button.
        WebViewActivity a = open(new Intent().putExtra("type", "1").putExtra("share_title", "保险介绍"));
        View share = a.findViewById(R.id.common_title_right_img);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_tv).performClick();
        // The WeChat choice ends with the failure toast here.
        waitForToast("分享失败");
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_browser_tv).performClick();
        // The browser choice starts a VIEW intent on the same page.
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(PAGE), browser.getData());
    }
}
