/*
 * Checks the points exchange records, an exchange order's detail and the my-points screen, as
 * member 1. records logs in, opens the record list and waits for its two rows. parcel turns the
 * tracking screen's start intent into type, order id and courier number, so that one compare
 * checks all three. Receipt can be confirmed from the list or from the detail; in the second case
 * the detail finishes and the list that is still open must show the new status, so the test waits
 * on the list's data.
 */
package com.lc.pusihuiapp.points;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ExchangeRecordActivity;
import com.lc.pusihuiapp.activity.IntegralOrderDetailsActivity;
import com.lc.pusihuiapp.activity.LogisticsDetailsActivity;
import com.lc.pusihuiapp.activity.MyPointsActivity;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.model.IntegralConversationRecordResult.DataBeanX.DataBean;

import org.junit.Test;

/** J099-J101 the exchange records, J102-J105 an exchange order, J106-J107 my points. */
public class ExchangeRecordTest extends PointsScreens {

    @Test
    public void listsMyExchangesAndTracksTheParcel() {
        RecyclerView rv = records();
        // Row 1 is exchange order 1, which has shipped; row 0 opens order 2.
        View shipped = row(rv, 1);
        assertEquals("数据线 50积分 待收货", text(shipped, R.id.item_exchange_title_tv) + " "
                + text(shipped, R.id.item_exchange_integral_tv) + " " + text(shipped, R.id.item_exchange_status_tv));
        shipped.findViewById(R.id.item_ingegral_logistics_tv).performClick();
        // A points order is tracked with type "integral", order 1 and its courier number.
        assertEquals("integral 1 SF1000000001", parcel());
        row(rv, 0).performClick();
        assertEquals("2", waitForStarted(IntegralOrderDetailsActivity.class).getStringExtra("integral_order_id"));
    }

    @Test
    public void confirmsReceiptFromTheList() {
        RecyclerView rv = records();
        pause();
        row(rv, 1).findViewById(R.id.item_ingegral_take_tv).performClick();
        dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        waitForToast("确认收货成功");
        // The list's own data moves to status 2, and the row's status text follows.
        waitFor(() -> ((DataBean) data(rv).get(1)).status == 2);
        assertEquals("已完成", text(row(rv, 1), R.id.item_exchange_status_tv));
        // The stored order has status 2 as well.
        assertEquals(2, find("integral_orders", "integral_order_id", "1").get("status").getAsInt());
    }

    @Test
    public void orderDetailCopiesTracksAndConfirmsReceiptAndTheListFollows() {
        // The list is opened first, so it exists when the detail confirms receipt.
        RecyclerView rv = records();
        IntegralOrderDetailsActivity d = start(IntegralOrderDetailsActivity.class, new Intent().putExtra("integral_order_id", "1"));
        waitFor(() -> text(d, R.id.header_order_stauts_tv).equals("已发货"));
        // Name, quantity and points are checked in one compare.
        assertEquals("数据线 ×1 50积分", text(d, R.id.item_integral_name_tv) + " " + text(d, R.id.item_integral_number_tv) + " " + text(d, R.id.integral_total_tv));
        pause();
        click(d, R.id.integral_ordernumber_copy_tv);
        waitForToast("复制成功");
        // Copying puts the order number on the system clipboard.
        assertEquals("JF202403020001", ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(d, R.id.item_ingegral_logistics_tv);
        assertEquals("integral 1 SF1000000001", parcel());
        click(d, R.id.item_ingegral_take_tv);
        dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        // Confirming receipt closes the detail.
        waitFor(d::isFinishing);
        // ExchangeRecordActivity now registers for the IntegralDataEvent the detail posts
        waitFor(() -> ((DataBean) data(rv).get(1)).status == 2);
    }

    @Test
    public void myPointsShowsBalanceEarningsAndExchanges() {
        loginAs("1");
        MyPointsActivity a = start(MyPointsActivity.class, null);
        RecyclerView earned = a.findViewById(R.id.recyclerView);
        RecyclerView spent = a.findViewById(R.id.recyclerView2);
        // Waits for both the balance text and the first earnings row, since they may load
        // separately.
        waitFor(() -> text(a, R.id.tv_keyong).equals("120") && data(earned).size() == 1);
        assertEquals("累计积分：300分", text(a, R.id.tv_leiji));
        assertEquals("每日签到 +10", text(row(earned, 0), R.id.tv_title) + " " + text(row(earned, 0), R.id.tv_money));
        // Tab 1 switches to the spent list.
        tab(a.getWindow().getDecorView(), 1);
        waitFor(() -> data(spent).size() == 2);
        assertEquals("保温杯 -100", text(row(spent, 0), R.id.tv_title) + " " + text(row(spent, 0), R.id.tv_money));
        click(a, R.id.tv_exchange);
        waitForStarted(PointsShopActivity.class);
    }

    @Test
    public void myPointsAfterTheSessionEndedShowsNoRows() {
        loginAs("1");
        // Drops t1 from the server's tokens after logging in, so the screen loads with that token
        // gone.
        server.state().getAsJsonObject("tokens").remove("t1");
        RecyclerView earned = start(MyPointsActivity.class, null).findViewById(R.id.recyclerView);
        // No rows are expected, so the test waits out a fixed second before checking that none
        // arrived.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, data(earned).size());
    }

    private RecyclerView records() {
        loginAs("1");
        ExchangeRecordActivity a = start(ExchangeRecordActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        settle();
        waitFor(() -> data(rv).size() == 2);
        return rv;
    }

    private static String parcel() {
        // Reads the courier data from the tracking screen's start intent.
        LogisticsPostData p = (LogisticsPostData) waitForStarted(LogisticsDetailsActivity.class).getSerializableExtra("logistics_post");
        return p.type + " " + p.order_id + " " + p.express_number;
    }
}
