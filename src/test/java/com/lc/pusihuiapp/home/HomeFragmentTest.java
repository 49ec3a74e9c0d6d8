/*
 * Checks the home tab of the main screen. open() waits for its 14 sections, and the tall screen
 * from HomeScreens lets them all lay out. Tests then read the section texts, tap shortcuts, the
 * headline, the earnings card, the flash-sale strip and the recommend block, and check which
 * screen starts and with which extras. Member 1 is unverified and gets the identity prompt, and
 * member 2 gets a daily notice stamped in SpUtil under "last_show_timestamp". One test holds the
 * server's only connection so that answers arrive after the screen has gone away.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ExceptionActivity;
import com.lc.pusihuiapp.activity.FlashSaleActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.activity.IdentifyActivity;
import com.lc.pusihuiapp.activity.InviteFriendsActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.MessageActivity;
import com.lc.pusihuiapp.activity.MyWalletActivity;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.activity.TerminalPurchaseActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.fragment.HomeFragment;

import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.Socket;

import okhttp3.Dispatcher;

/** J011-J020: the home tab, its prompts and where its sections lead. */
public class HomeFragmentTest extends HomeScreens {
    /**
     * The fragment of the last open() call, used to reach its view and child fragments.
     */
    private HomeFragment home;

    private RecyclerView open(String memberId) {
        home = tab(memberId, 0, HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // Fourteen laid-out children mean every home section has been built from the server's
        // answers.
        waitFor(() -> list.getChildCount() == 14);
        return list;
    }

    /**
     * Checks the last web screen started: its address and its title extra.
     */
    private static void assertWeb(String url, String title) {
        Intent web = waitForStarted(WebViewActivity.class);
        assertEquals(url, web.getStringExtra("url"));
        assertEquals(title, web.getStringExtra("title"));
    }

    @Test
    public void showsTheSectionsComputedForTheMember() {
        // Member 2's home shows earnings values computed by the server from that member's records,
        // such as 1538.5.
        RecyclerView list = open("2");
        String shown = texts(list);
        for (String s : new String[]{"邀请好友", "支持银行", "新版本上线，分润提现更快捷", "1538.5", "¥1250.5", "¥35", "电动牙刷", "¥79.00"}) {
            assertTrue(s, shown.contains(s));
        }
        assertEquals(2, ((Banner) list.findViewById(R.id.banner)).getRealCount());
        JsonObject profit = new JsonObject();
        profit.addProperty("member_id", "2");
        profit.addProperty("price", "9.50");
        profit.addProperty("type", 1);
        profit.addProperty("create_time", "2024-04-01 10:00:00");
        // Adds a 9.50 profit bill for member 2, so after a pull-to-refresh the total becomes
        // 1538.5 + 9.50 = 1548, shown as "1548".
        server.state().getAsJsonArray("bills").add(profit);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refresh_layout);
        // autoRefresh returns false while the layout cannot start yet, so waitFor retries it until
        // it does.
        waitFor(refresh::autoRefresh);
        waitFor(() -> texts(list).contains("|1548|"));
    }

    @Test
    public void unverifiedMemberIsAskedToVerify() {
        open("1");
        // The prompt is found by tag in the fragment's child manager, and its confirm button must
        // open the identity screen.
        DialogFragment prompt = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("IdentifyDialog");
        prompt.getDialog().findViewById(R.id.tv_ensure).performClick();
        waitForStarted(IdentifyActivity.class);
    }

    @Test
    public void answersComingAfterTheScreenWentAwayAreSafe() throws Exception {
        loginAs("1");
        ActivityController<MainActivity> away;
        // the server reads one request at a time: while this one stays unfinished, the screens' answers wait
        try (Socket hold = new Socket(InetAddress.getLoopbackAddress(), server.port())) {
            // Only part of a request is written, which keeps the server waiting on this
            // connection.
            hold.getOutputStream().write("GET /v2.0/ HTTP/1.1\r\n".getBytes());
            // Gives the server time to accept this connection before the screens send their own
            // requests.
            Thread.sleep(200);
            away = Robolectric.buildActivity(MainActivity.class).setup();
            // One screen is stopped with saved state and kept, and a second one is destroyed
            // outright.
            away.pause().saveInstanceState(new Bundle()).stop();
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Closing the socket releases the server; the test then waits until OkGo's client has no
        // running or queued calls.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs the callbacks now queued on the main looper, which reach the stopped and destroyed
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
        away.start().resume();
        HomeFragment shown = fragment(away.get(), HomeFragment.class);
        // The kept screen, started again, must still bring up member 1's identity prompt.
        waitFor(() -> shown.getChildFragmentManager().findFragmentByTag("IdentifyDialog") != null);
    }

    @Test
    public void dailyNotificationShowsOnceAndIsStamped() {
        open("2");
        // For member 2 with no stored stamp the notice dialog is showing, and the stamp was set
        // within the last minute.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(System.currentTimeMillis() - SpUtil.getInstance().getLongValue("last_show_timestamp", 0) < 60000);
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void notificationWaitsTwentyFourHours() {
        // A stamp 23 hours old is less than a day, so no dialog appears and the stamp is not
        // rewritten.
        long shown = System.currentTimeMillis() - 23 * 3600 * 1000L;
        SpUtil.getInstance().setLongValue("last_show_timestamp", shown);
        open("2");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(shown, SpUtil.getInstance().getLongValue("last_show_timestamp", 0));
    }

    @Test
    public void messageIconOpensMessages() {
        open("2");
        home.getView().findViewById(R.id.iv_msg).performClick();
        waitForStarted(MessageActivity.class);
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        RecyclerView list = open("2");
        // Each shortcut is found by its label; 甄选优品 opens the purchase screen with goods type "1",
        // and 保险介绍 opens a web page with that title.
        clickRow(list, "邀请好友");
        waitForStarted(InviteFriendsActivity.class);
        clickRow(list, "甄选优品");
        assertEquals("1", waitForStarted(TerminalPurchaseActivity.class).getStringExtra("goods_type"));
        clickRow(list, "异常反馈");
        waitForStarted(ExceptionActivity.class);
        clickRow(list, "保险介绍");
        assertWeb("https://app.example/html/insurance.html", "保险介绍");
    }

    @Test
    public void headlineOpensItsArticle() {
        RecyclerView list = open("2");
        withText(list, "新版本上线，分润提现更快捷").performClick();
        // The headline opens the article address with id 11 and an empty title.
        assertWeb("https://api.shop.example/v2.0/html/article_view?article_id=11", "");
    }

    @Test
    public void earningsCardWithdrawsAndShares() throws Exception {
        RecyclerView list = open("2");
        list.findViewById(R.id.tv_tx).performClick();
        waitForStarted(MyWalletActivity.class);
        // The share button ignores taps within 500 ms of the last one, so tapGuarded sleeps first;
        // sharing then shows that WeChat is not installed.
        tapGuarded(list.findViewById(R.id.tv_fx));
        waitForToast("未安装微信");
    }

    @Test
    public void flashSaleStripOpensTheSaleAndItsGoods() {
        RecyclerView list = open("2");
        // Tapping the row that holds the timer opens the flash sale, and a sale goods row opens
        // detail for goods 6.
        row(list.findViewById(R.id.timer)).performClick();
        waitForStarted(FlashSaleActivity.class);
        clickRow(list, "电动牙刷");
        assertEquals("6", waitForStarted(GoodDetailActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void recommendBlockOpensPolicyProjectsAndPointsShop() {
        RecyclerView list = open("2");
        // Two of the recommend images open web pages with their titles, and the third opens the
        // points shop.
        list.findViewById(R.id.iv_sczc).performClick();
        assertWeb("https://app.shop.example/v2.0/html/article_view?article_id=88", "市场政策");
        list.findViewById(R.id.iv_zzxm).performClick();
        assertWeb("https://app.example/html/value_added.html", "增值项目");
        list.findViewById(R.id.iv_jfsc).performClick();
        waitForStarted(PointsShopActivity.class);
    }
}
