/*
 * Tests the bargain screens: the bargain goods list and a member's own bargains by status,
 * starting a bargain from the goods dialog, and friends helping to cut member 2's bargain 1 down
 * to its floor. Each test logs in through loginAs and switches member where a scenario needs
 * several viewers. The server's "cuts" entries are read back with last and find. Prices are
 * checked by taking a helper's cut off a starting price with BigDecimal, so no float rounding
 * enters. ordered and detail wrap the two steps the tests repeat: reading the buy-now order a
 * button opens, and opening bargain 1 as a friend.
 */
package com.lc.pusihuiapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ConfirmSingleOrderActivity;
import com.lc.pusihuiapp.activity.CutDetailActivity;
import com.lc.pusihuiapp.activity.CutPriceActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.dialog.CutSuccessDialog;
import com.lc.pusihuiapp.dialog.GoodsAttrDialog;
import com.lc.pusihuiapp.entity.GoodsInfoAttrData;
import com.lc.pusihuiapp.entity.MyCutItem;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** J108-J110 the bargain goods and my bargains, starting one, J111-J115 a bargain and helping cut it. */
public class CutTest extends PointsScreens {

    @Test
    public void listsBargainGoodsAndMyBargainsByStatus() {
        loginAs("1");
        CutPriceActivity a = start(CutPriceActivity.class, new Intent().putExtra("goods_type", "1"));
        FragmentManager fm = a.getSupportFragmentManager();
        // Page 0 of the pager lists bargain goods; page 1, reached through rl_cut, lists the
        // member's own bargains.
        RecyclerView goods = page(fm, 0).findViewById(R.id.recyclerView);
        settle();
        waitFor(() -> data(goods).size() == 1);
        assertEquals("智能手环", text(row(goods, 0), R.id.item_goods_name_tv));
        row(goods, 0).performClick();
        // Tapping a goods row opens that goods' detail with its id.
        assertEquals("5", waitForStarted(GoodDetailActivity.class).getStringExtra("goods_id"));

        click(a, R.id.rl_cut);
        View mine = page(fm, 1);
        RecyclerView cuts = mine.findViewById(R.id.recyclerView);
        // Member 1 has two bargains in the unfiltered list.
        waitFor(() -> data(cuts).size() == 2);
        // pulling up asks for page 2, which is empty (it used to ask for page 1 again)
        SmartRefreshLayout more = mine.findViewById(R.id.refresh_layout);
        settle();
        // autoLoadMore returns true when it starts a load; waiting for RefreshState.None then lets
        // that load finish.
        assertTrue(more.autoLoadMore());
        waitFor(() -> more.getState() == RefreshState.None);
        // Still 2 rows, so the next page added nothing.
        assertEquals(2, data(cuts).size());
        // Status tab 1 narrows the list to one bargain with status 1.
        tab(mine, 1);
        waitFor(() -> data(cuts).size() == 1 && ((MyCutItem) data(cuts).get(0)).status == 1);
        row(cuts, 0).findViewById(R.id.item_cutorder_detials_tv).performClick();
        Intent detail = waitForStarted(CutDetailActivity.class);
        assertEquals("3", detail.getStringExtra("cut_activity_id"));
        // A bargain opened from the list comes with is_myself_first false.
        assertFalse(detail.getBooleanExtra("is_myself_first", true));
        tab(mine, 3);
        waitFor(() -> data(cuts).size() == 1 && ((MyCutItem) data(cuts).get(0)).status == 3);
        row(cuts, 0).findViewById(R.id.item_cutorder_detials_tv).performClick();
        // A status 3 row's button moves the pager back to the goods page instead of opening a
        // detail.
        waitFor(() -> ((ViewPager2) a.findViewById(R.id.viewpager2)).getCurrentItem() == 0);
    }

    @Test
    public void startingABargainShowsMyOwnCutAndSharesIt() {
        loginAs("3");
        // Describes goods 5 to the attribute dialog; isCut and order_type "3" make its buy button
        // start a bargain.
        GoodsInfoAttrData info = new GoodsInfoAttrData();
        info.goods_id = "5";
        info.order_type = "3";
        info.isCut = true;
        info.goods_number = 5;
        info.shop_price = "99.00";
        // The dialog is shown over a bargain list screen started with no extras.
        new GoodsAttrDialog(start(CutPriceActivity.class, null), info).show();
        dialog().findViewById(R.id.dialog_attr_buy_tv).performClick();
        Intent i = waitForStarted(CutDetailActivity.class);
        waitForToast("发起砍价成功");
        // The new bargain's detail opens with is_myself_first true.
        assertTrue(i.getBooleanExtra("is_myself_first", false));
        // The bargain just created is the last entry in "cuts".
        JsonObject cut = last("cuts");
        assertEquals(cut.get("cut_activity_id").getAsString(), i.getStringExtra("cut_activity_id"));
        String mine = cut.getAsJsonArray("attach_list").get(0).getAsJsonObject().get("cut_price").getAsString();
        // The starter's own cut comes off 149.00; for example, a cut of 20.50 leaves 128.50.
        assertEquals(new BigDecimal("149.00").subtract(new BigDecimal(mine)).toString(), cut.get("present_price").getAsString());

        pause();
        CutDetailActivity d = start(CutDetailActivity.class, i);
        // Opened with the starter flag, the detail shows CutSuccessDialog with the starter's own
        // cut.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CutSuccessDialog);
        // The dialog shows the cut without trailing zeros, so 20.50 reads 20.5.
        assertEquals("砍掉了¥" + new BigDecimal(mine).stripTrailingZeros().toPlainString(), text(dialog(), R.id.cut_price_tv));
        dialog().findViewById(R.id.cut_affirm_tv).performClick();
        OrderPostInfoData order = ordered(d, R.id.cut_pay_tv);
        // The order must carry type 3, goods 5, store 1, the current price and the bargain id,
        // compared as one string.
        assertEquals("3 5 1 " + cut.get("present_price").getAsString() + " " + cut.get("cut_activity_id").getAsString(),
                order.order_type + " " + order.goods_id + " " + order.store_id + " " + order.price + " " + order.cut_activity_id);
        pause();
        assertEquals("分享好友", text(d, R.id.cut_share_tv1));
        click(d, R.id.cut_share_tv1);
        dialog().findViewById(R.id.share_wx_tv).performClick();
        // The share attempt is expected to end with the failure toast.
        waitForToast("分享失败");
    }

    @Test
    public void helpingAFriendCutsThePriceAndLeadsBackToBargains() {
        loginAs("3");
        CutDetailActivity d = detail();
        click(d, R.id.cut_middle_tv);
        // After helping, the middle button switches to the join label.
        waitFor(() -> text(d, R.id.cut_middle_tv).equals("我也要参加砍价活动"));
        JsonObject cut = find("cuts", "cut_activity_id", "1");
        // Member 3's help is the first entry in the bargain's helper list.
        JsonObject help = cut.getAsJsonArray("attach_list").get(0).getAsJsonObject();
        assertEquals("3", help.get("member_id").getAsString());
        assertEquals(new BigDecimal("120.00").subtract(new BigDecimal(help.get("cut_price").getAsString())).toString(),
                cut.get("present_price").getAsString());
        // The detail's list now has 2 entries.
        assertEquals(2, data(d.findViewById(R.id.cut_recyclerView)).size());
        // A second click on the middle button opens the bargain list and closes this detail.
        click(d, R.id.cut_middle_tv);
        waitForStarted(CutPriceActivity.class);
        assertTrue(d.isFinishing());
    }

    @Test
    public void aMemberHelpsOnlyOnce() {
        loginAs("3");
        CutDetailActivity first = detail();
        // Both screens load before either one helps, so the second still offers the help button.
        CutDetailActivity second = detail();
        click(first, R.id.cut_middle_tv);
        waitFor(() -> text(first, R.id.cut_middle_tv).equals("我也要参加砍价活动"));
        click(second, R.id.cut_middle_tv);
        // The server refuses the second help, and the helper list stays at 2.
        waitForToast("您已经帮好友砍过了");
        assertEquals(2, find("cuts", "cut_activity_id", "1").getAsJsonArray("attach_list").size());
    }

    @Test
    public void helpsBringThePriceDownToTheFloor() {
        loginAs("1");
        CutDetailActivity d = detail();
        // Member 1 helps first, so that member 3's help afterwards reaches the floor.
        click(d, R.id.cut_middle_tv);
        waitFor(() -> text(d, R.id.cut_middle_tv).equals("我也要参加砍价活动"));
        loginAs("3");
        CutDetailActivity last = detail();
        click(last, R.id.cut_middle_tv);
        waitFor(() -> text(last, R.id.bottom_status_tv).equals("商品已经砍价成功了~"));
        // The price stops at 99.00.
        assertEquals("99.00", find("cuts", "cut_activity_id", "1").get("present_price").getAsString());
        // On a finished bargain, the share button leads to the bargain list.
        click(last, R.id.cut_share_tv1);
        waitForStarted(CutPriceActivity.class);
        loginAs("2");
        // The owner, member 2, opens the same bargain without the friend flag.
        CutDetailActivity owner = start(CutDetailActivity.class, new Intent().putExtra("cut_activity_id", "1"));
        waitFor(() -> text(owner, R.id.bottom_status_tv).equals("恭喜您砍价成功,还需支付¥99.00"));
        // The pay order uses the 99.00 floor price.
        assertEquals("99.00", ordered(owner, R.id.cut_share_tv1).price);
    }

    /** The buy-now order the button opens the confirm screen with. */
    private static OrderPostInfoData ordered(CutDetailActivity d, int button) {
        click(d, button);
        // The post_info extra of the confirm screen's start intent holds the order.
        return (OrderPostInfoData) waitForStarted(ConfirmSingleOrderActivity.class).getSerializableExtra("post_info");
    }

    /** Member 2's running bargain, as a friend sees it. */
    private static CutDetailActivity detail() {
        CutDetailActivity d = start(CutDetailActivity.class, new Intent().putExtra("cut_activity_id", "1").putExtra("is_myself_first", false));
        // Returns once the middle button shows the help label.
        waitFor(() -> text(d, R.id.cut_middle_tv).equals("帮朋友砍一刀"));
        return d;
    }
}
