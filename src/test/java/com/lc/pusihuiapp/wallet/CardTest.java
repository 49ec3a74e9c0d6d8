/*
 * Checks the coupon screen's pages. Tab 0 lists coupons the member can claim, and tabs 1 to 3 list
 * the member's own coupons by status. Claiming one removes it from tab 0 and adds a
 * `member_coupons` entry. The paging case adds many coupons to the server state and pages each tab
 * to its end. The last case checks the member rank screen against an added order.
 */
package com.lc.pusihuiapp.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MyCardActivity;
import com.lc.pusihuiapp.activity.MyVipActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

/** J162-J164: coupons claimed once and then listed by status; J165: the member's rank. */
public class CardTest extends WalletScreens {

    @Test
    public void claimsACouponAndListsMineByStatus() {
        loginAs("2");
        MyCardActivity a = start(MyCardActivity.class, null);
        // Each tab's list lives in a pager fragment, so it is looked up through the fragment
        // manager.
        RecyclerView claimable = page(a.getSupportFragmentManager(), 0).findViewById(R.id.recyclerView);
        waitFor(() -> data(claimable).size() == 2);
        View r = row(claimable, 0);
        assertEquals("全场通用券 无门槛使用", text(r, R.id.tv_title) + " " + text(r, R.id.tv_condition));
        // Clicking the status of a claimable coupon claims it.
        r.findViewById(R.id.tv_status).performClick();
        // The claimed coupon leaves the claimable list, which drops from 2 to 1.
        waitFor(() -> data(claimable).size() == 1);
        assertEquals("满300减50", text(row(claimable, 0), R.id.tv_title));
        JsonObject mc = last("member_coupons");
        // The new entry belongs to member 2, is for coupon 1 and is unused.
        assertEquals("2 1 0", mc.get("member_id").getAsString() + " " + mc.get("coupon_id").getAsString() + " " + mc.get("used").getAsString());

        // Each status tab holds one coupon for member 2; tab 1 holds the one just claimed.
        String[] titles = {"全场通用券", "满100减20", "新人专享券"};
        for (int tab = 1; tab <= 3; tab++) {
            tab(a.getWindow().getDecorView(), tab);
            RecyclerView rv = page(a.getSupportFragmentManager(), tab).findViewById(R.id.recyclerView);
            waitFor(() -> data(rv).size() == 1);
            assertEquals(titles[tab - 1], text(row(rv, 0), R.id.tv_title));
        }
        tab(a.getWindow().getDecorView(), 2);
        SmartRefreshLayout used = page(a.getSupportFragmentManager(), 2).findViewById(R.id.refresh_layout);
        // `autoRefresh` returns whether a refresh started, so `waitFor` retries until one does.
        waitFor(used::autoRefresh);
        waitFor(() -> used.getState() == RefreshState.None);
        assertEquals("满100减20", text(row(used.findViewById(R.id.recyclerView), 0), R.id.tv_title));
    }

    @Test
    public void claimableUnusedAndUsedTabsPageToTheirLastPage() {
        // Adds 63 coupon copies, ids 10 to 72.
        for (int i = 10; i < 73; i++) {
            JsonObject c = server.state().getAsJsonArray("coupons").get(0).getAsJsonObject().deepCopy();
            c.addProperty("coupon_id", String.valueOf(i));
            server.state().getAsJsonArray("coupons").add(c);
            // Only ids with a remainder of 1 or 2 when divided by 3 are given to member 2, as used
            // 0 or used 1.
            if (i % 3 > 0) server.state().getAsJsonArray("member_coupons").add(JsonParser.parseString("{\"member_coupon_id\":\"" + i + "\",\"member_id\":\"2\",\"coupon_id\":\"" + i + "\",\"used\":" + (i % 3 - 1) + "}"));
        }
        loginAs("2");
        MyCardActivity a = start(MyCardActivity.class, null);
        // Tab 0: 21 unowned copies plus 2 claimable from the start = 23. Tab 1: 21 unused = 21.
        // Tab 2: 21 used plus the 1 used coupon from the start = 22.
        int[] rows = {23, 21, 22};
        for (int tab = 0; tab <= 2; tab++) {
            tab(a.getWindow().getDecorView(), tab);
            RecyclerView rv = page(a.getSupportFragmentManager(), tab).findViewById(R.id.recyclerView);
            // Casting the parent assumes the list sits directly inside the refresh layout.
            SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
            waitFor(() -> data(rv).size() == 10);
            // Pages hold 10 rows; the third load brings whatever remains.
            waitFor(refresh::autoLoadMore);
            waitFor(() -> data(rv).size() == 20);
            waitFor(refresh::autoLoadMore);
            int all = rows[tab];
            waitFor(() -> data(rv).size() == all);
        }
    }

    @Test
    public void showsTheMembersRankAndSpending() {
        // Adds one order of member 2; the screen shows its price as the member's total spending.
        server.state().add("orders", JsonParser.parseString("[{\"member_id\":\"2\",\"status\":\"3\",\"subtotal_price\":\"99.90\"}]"));
        loginAs("2");
        MyVipActivity a = start(MyVipActivity.class, null);
        waitFor(() -> text(a, R.id.tv_money).equals("累计消费：99.90"));
        assertEquals("合伙人", text(a, R.id.tv_title));
    }
}
