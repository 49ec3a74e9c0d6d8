/*
 * Exercises the order list screen as member 2: its status tabs, the cancel, delete, pay, receipt
 * and tracking actions on a row, and the after-sales tab. tab starts OrderListActivity on its
 * first call and reuses it afterwards, moving its ViewPager2 and waiting for that page's fragment
 * to have a view, so a test that visits several tabs shares one screen. rows counts the adapter's
 * data, and each test waits on that count before it clicks, because lists fill from the server
 * after the page appears. Results are read back from the server state through order and line.
 */
package com.lc.pusihuiapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.BalancePayActivity;
import com.lc.pusihuiapp.activity.LogisticsDetailsActivity;
import com.lc.pusihuiapp.activity.OrderListActivity;
import com.lc.pusihuiapp.activity.RefundDetailsActivity;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;

/** J059-J065: the order tabs, the actions on each row and the after-sales tab. */
public class OrderListTest extends OrderAppTest {
    /**
     * Set by the first tab call in a test and reused by later calls in that test.
     */
    private OrderListActivity screen;

    @Before
    public void buyer() {
        loginAs("2");
    }

    private RecyclerView tab(int tab) {
        // The "pos" extra only matters on the first call; later calls move the pager instead.
        if (screen == null) screen = start(OrderListActivity.class, new Intent().putExtra("pos", tab));
        ((ViewPager2) screen.findViewById(R.id.order_viewpager2)).setCurrentItem(tab, false);
        // A one-element array lets the lambda hand out the fragment it finds, since a lambda
        // cannot assign a local.
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment x : screen.getSupportFragmentManager().getFragments()) {
                // A page is matched by its "tab" argument rather than by its place in the
                // manager's list, and it counts only once its view exists.
                if (x.getArguments() != null && x.getArguments().getInt("tab") == tab && x.getView() != null) f[0] = x;
            }
            return f[0] != null;
        });
        // Tab 5 is the after-sales page and has its own list id; every other tab uses
        // order_recyclerView.
        return f[0].getView().findViewById(tab == 5 ? R.id.order_refund_recyclerView : R.id.order_recyclerView);
    }

    private static int rows(RecyclerView rv) {
        // Counts the adapter's data, so rows that are not yet laid out still count.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void listsByStatusTenAPage() {
        // Adds 12 copies of order 1 with ids 100 to 111, which gives the unpaid tab 13 orders.
        for (int i = 0; i < 12; i++) {
            JsonObject o = order("1").deepCopy();
            o.addProperty("order_attach_id", String.valueOf(100 + i));
            server.state().getAsJsonArray("orders").add(o);
        }
        RecyclerView unpaid = tab(1);
        // The first page holds 10 of them.
        waitFor(() -> rows(unpaid) == 10);
        ((SmartRefreshLayout) unpaid.getParent()).autoLoadMore();
        // The load-more call above fetches the next page, which adds the last 3 for 13 in all.
        waitFor(() -> rows(unpaid) == 13);
        RecyclerView shipped = tab(3);
        // Tab 3 still shows only order 3, so the unpaid copies do not appear there.
        waitFor(() -> rows(shipped) == 1);
        assertEquals("订单编号:PA2024030309000031", ((TextView) row(shipped, 0).findViewById(R.id.item_order_number_tv)).getText().toString());
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        RecyclerView rv = tab(1);
        waitFor(() -> rows(rv) == 1);
        row(rv, 0).findViewById(R.id.order_cancle_tv).performClick();
        affirm();
        waitFor(() -> rows(rv) == 0);
        assertEquals("6", order("1").get("status").getAsString());
    }

    @Test
    public void cancelAfterPaymentElsewhereIsRefused() {
        RecyclerView rv = tab(1);
        waitFor(() -> rows(rv) == 1);
        // The server now holds a paid status while the row still shows unpaid, so the cancel
        // reaches the server with stale data.
        order("1").addProperty("status", "1");
        row(rv, 0).findViewById(R.id.order_cancle_tv).performClick();
        affirm();
        waitForToast("只有待付款的订单可以取消");
        // The row stays in the list after the refusal.
        assertEquals(1, rows(rv));
    }

    @Test
    public void deletesAClosedOrder() {
        // Set before the list loads, so order 4 shows the delete label as well.
        order("4").addProperty("status", "4");
        RecyclerView rv = tab(0);
        waitFor(() -> rows(rv) == 5);
        TextView completed = row(rv, 1).findViewById(R.id.order_cancle_tv);
        assertTrue(completed.isShown() && completed.getText().toString().equals("删除订单"));
        TextView delete = row(rv, 0).findViewById(R.id.order_cancle_tv);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        affirm();
        // Deleting drops one row and removes order 5 from the server.
        waitFor(() -> rows(rv) == 4);
        assertNull(order("5"));
    }

    @Test
    public void confirmsReceipt() {
        RecyclerView rv = tab(3);
        waitFor(() -> rows(rv) == 1);
        // On a shipped row the pay view confirms receipt, and the row leaves the tab.
        row(rv, 0).findViewById(R.id.order_pay_tv).performClick();
        affirm();
        waitFor(() -> rows(rv) == 0);
        assertEquals("3", order("3").get("status").getAsString());
        // The order's first line also moves to "3.1", the status that RefundTest's posLine
        // carries.
        assertEquals("3.1", line("3", 0).get("status").getAsString());
    }

    @Test
    public void paysAnUnpaidOrderFromTheBalance() {
        RecyclerView rv = tab(1);
        waitFor(() -> rows(rv) == 1);
        row(rv, 0).findViewById(R.id.order_pay_tv).performClick();
        dialog().findViewById(R.id.pay_apply_tv).performClick();
        Intent pay = waitForStarted(BalancePayActivity.class);
        assertEquals("list", pay.getStringExtra("source"));
        assertEquals("PA2024030109000011", pay.getStringExtra("out_trade_no"));
        assertEquals("65.90", pay.getStringExtra("money"));
        // The pay screen also receives the balance; 1250.50 less 65.90 is the 1184.60 that
        // OrderDetailTest expects after paying.
        assertEquals("1250.50", pay.getStringExtra("balance"));
    }

    @Test
    public void tracksTheParcel() {
        RecyclerView rv = tab(3);
        waitFor(() -> rows(rv) == 1);
        row(rv, 0).findViewById(R.id.order_logistics_tv).performClick();
        LogisticsPostData post = (LogisticsPostData) waitForStarted(LogisticsDetailsActivity.class).getSerializableExtra("logistics_post");
        assertEquals("YT1234567890", post.express_number);
        assertEquals("3", post.order_id);
        // A shop order is sent as type "order"; ExchangeRecordTest sees "integral" for points
        // orders.
        assertEquals("order", post.type);
    }

    @Test
    public void listsAfterSalesRequests() {
        RecyclerView rv = tab(5);
        waitFor(() -> rows(rv) == 1);
        // The after-sales row's status view holds the details label, and its details view opens
        // the request for order_goods_id 5.
        assertEquals("退款详情", ((TextView) row(rv, 0).findViewById(R.id.item_after_status_tv)).getText().toString());
        row(rv, 0).findViewById(R.id.item_order_details_tv).performClick();
        assertEquals("5", waitForStarted(RefundDetailsActivity.class).getStringExtra("order_goods_id"));
    }
}
