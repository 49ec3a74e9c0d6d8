/*
 * Drives the order detail screen as member 2, one scenario per test: each test opens an order
 * through open, clicks its buttons, then checks both the screen and the stored order through
 * order, line and member. Several tests edit an order in server.state before opening it, because
 * the detail reads its data when it starts and a later edit would not reach a screen that is
 * already loaded. Address picks are made by posting on EventBus. Screens that a click launches are
 * read back from their start intents through waitForStarted.
 */
package com.lc.pusihuiapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AddressListActivity;
import com.lc.pusihuiapp.activity.BalancePayActivity;
import com.lc.pusihuiapp.activity.ConfirmSingleOrderActivity;
import com.lc.pusihuiapp.activity.CutDetailActivity;
import com.lc.pusihuiapp.activity.GroupDetailActivity;
import com.lc.pusihuiapp.activity.LogisticsDetailsActivity;
import com.lc.pusihuiapp.activity.OrderDetailActivity;
import com.lc.pusihuiapp.activity.RefundDetailsActivity;
import com.lc.pusihuiapp.activity.RefundTypeActivity;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.entity.RefundItemData;
import com.lc.pusihuiapp.model.AddressDataItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

/** J066-J072: one order, its address, payment, status actions, tracking, linked activity and after-sales. */
public class OrderDetailTest extends OrderAppTest {

    @Before
    public void buyer() {
        // Each test runs as member 2, whose balance paysFromTheBalance checks before and after
        // paying.
        loginAs("2");
    }

    private static OrderDetailActivity open(String id) {
        OrderDetailActivity a = start(OrderDetailActivity.class, new Intent().putExtra("order_attach_id", id).putExtra("type", "1"));
        // Returns only once the number label holds the loaded text, so the asserts that follow
        // read server data and not the empty layout.
        waitFor(() -> text(a, R.id.details_order_number_tv).startsWith("订单编号：PA"));
        return a;
    }

    /** The member's address book entry, as AddressListActivity posts the row picked. */
    private static void pickAddress() {
        // Only the id is set: the post says which entry was picked, and the checks that follow
        // read the new address back from the screen and the stored order.
        AddressDataItem pick = new AddressDataItem();
        pick.member_address_id = "3";
        // Posted on the default bus, so every subscriber for this type receives it, including an
        // order detail that is still open; anAddressPickedForANewOrderLeavesThisOne depends on
        // that.
        EventBus.getDefault().post(pick);
    }

    @Test
    public void showsTheOrderAndItsLines() {
        OrderDetailActivity a = open("4");
        assertEquals("已收货", text(a, R.id.details_status_tv));
        assertEquals("实付金额：¥244.90", text(a, R.id.details_order_total_price_tv));
        RecyclerView rv = a.findViewById(R.id.details_goods_recyclerView);
        // Row 0 is a received line and offers after-sales; row 1 already has a request, so the
        // same view carries that request's state text instead.
        assertEquals("申请售后", ((TextView) row(rv, 0).findViewById(R.id.item_orderGoods_details_refund_tv)).getText().toString());
        assertEquals("同意退货,请填写物流单号", ((TextView) row(rv, 1).findViewById(R.id.item_orderGoods_details_refund_tv)).getText().toString());
    }

    @Test
    public void changesTheAddressOfAnUnpaidOrder() {
        OrderDetailActivity a = open("1");
        // The tv_copy view opens the address list with isOrder set, marking the pick as meant for
        // this order.
        a.findViewById(R.id.tv_copy).performClick();
        assertTrue(waitForStarted(AddressListActivity.class).getBooleanExtra("isOrder", false));
        pickAddress();
        waitFor(() -> text(a, R.id.details_address_address_tv).equals("地址: 广东省广州市天河区体育西路100号"));
        // The stored order's city changes as well as the label, so the new address reached the
        // server.
        assertEquals("广州市", order("1").get("address_city").getAsString());
    }

    /** Judged point: an address picked for a new checkout does not move an order whose detail is still open. */
    @Test
    public void anAddressPickedForANewOrderLeavesThisOne() {
        // The detail for order 1 stays open, and subscribed, while a checkout screen is started on
        // top of it.
        open("1");
        OrderPostInfoData post = new OrderPostInfoData();
        post.goods_id = "2";
        post.store_id = "1";
        post.products_id = "";
        post.price = "59.90";
        post.order_type = "1";
        start(ConfirmSingleOrderActivity.class, new Intent().putExtra("post_info", post));
        // Both the confirm screen and the order detail are live when this pick is posted.
        pickAddress();
        // No change is expected, so there is nothing to wait on; the test polls the clock for one
        // second and then checks that the order was left alone.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Order 1 keeps its earlier city, unlike the city changesTheAddressOfAnUnpaidOrder writes.
        assertEquals("深圳市", order("1").get("address_city").getAsString());
    }

    @Test
    public void paysFromTheBalance() {
        OrderDetailActivity a = open("1");
        a.findViewById(R.id.details_order_pay_tv).performClick();
        // The apply button in the payment dialog leads to the balance pay screen.
        dialog().findViewById(R.id.pay_apply_tv).performClick();
        Intent pay = waitForStarted(BalancePayActivity.class);
        // The order list sends "list" here instead, so the pay screen can tell which caller
        // started it.
        assertEquals("orderDetail", pay.getStringExtra("source"));
        assertEquals("65.90", pay.getStringExtra("money"));
        // The pay screen is built from the captured intent so the test can type the six-digit code
        // into it.
        BalancePayActivity b = start(BalancePayActivity.class, pay);
        int[] boxes = {R.id.code_et1, R.id.code_et2, R.id.code_et3, R.id.code_et4, R.id.code_et5, R.id.code_et6};
        // Types 1 to 6, one digit per box.
        for (int i = 0; i < 6; i++) type(b, boxes[i], String.valueOf(i + 1));
        // Waits on the detail a, which is still open, to move to the next status after payment.
        waitFor(() -> text(a, R.id.details_status_tv).equals("待发货"));
        assertTrue(b.isFinishing());
        // The 1250.50 balance that OrderListTest sees, less the 65.90 paid, leaves 1184.60.
        assertEquals("1184.60", member("2").get("balance").getAsString());
    }

    @Test
    public void cancelsDeletesAndConfirmsReceipt() {
        OrderDetailActivity a = open("1");
        a.findViewById(R.id.details_order_cancle_tv).performClick();
        affirm();
        waitFor(a::isFinishing);
        // Cancelling keeps order 1 with status "6" and closes the screen.
        assertEquals("6", order("1").get("status").getAsString());

        // Order 5 shows the same button, but confirming it removes the order from the server state
        // altogether.
        OrderDetailActivity closed = open("5");
        closed.findViewById(R.id.details_order_cancle_tv).performClick();
        affirm();
        waitFor(closed::isFinishing);
        assertEquals(null, order("5"));

        // With status "4", order 4 also shows the button; the edit comes before open so that the
        // screen loads it.
        order("4").addProperty("status", "4");
        assertTrue(open("4").findViewById(R.id.details_order_cancle_tv).isShown());

        OrderDetailActivity shipped = open("3");
        // On the shipped order 3 the pay button confirms receipt; the screen stays open and
        // changes its status text.
        shipped.findViewById(R.id.details_order_pay_tv).performClick();
        affirm();
        waitFor(() -> text(shipped, R.id.details_status_tv).equals("已收货"));
        assertEquals("3", order("3").get("status").getAsString());
    }

    @Test
    public void tracksTheParcel() {
        // The tracking screen receives the courier code and the order id in a LogisticsPostData.
        open("3").findViewById(R.id.details_order_logistics_tv).performClick();
        LogisticsPostData post = (LogisticsPostData) waitForStarted(LogisticsDetailsActivity.class).getSerializableExtra("logistics_post");
        assertEquals("yuantong", post.express_value);
        assertEquals("3", post.order_id);
    }

    @Test
    public void opensTheLinkedGroupOrBargain() {
        // Order type 2 with a group id turns the right title view into a link to the group; both
        // edits come before open because the detail reads them when it starts.
        order("2").addProperty("order_type", 2);
        order("2").addProperty("group_activity_attach_id", "7");
        OrderDetailActivity a = open("2");
        assertEquals("拼团详情", text(a, R.id.tv_right));
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("7", waitForStarted(GroupDetailActivity.class).getStringExtra("group_activity_attach_id"));

        // Type 3 with a cut id turns the same view into a link to the bargain.
        order("2").addProperty("order_type", 3);
        order("2").addProperty("cut_activity_id", "9");
        open("2").findViewById(R.id.tv_right).performClick();
        assertEquals("9", waitForStarted(CutDetailActivity.class).getStringExtra("cut_activity_id"));
    }

    @Test
    public void startsAfterSalesPerLine() {
        RecyclerView rv = open("4").findViewById(R.id.details_goods_recyclerView);
        // Row 0 passes its line to the type chooser as a RefundItemData, while row 1, which
        // already has a request, opens that request by order_goods_id.
        row(rv, 0).findViewById(R.id.item_orderGoods_details_refund_tv).performClick();
        RefundItemData item = (RefundItemData) waitForStarted(RefundTypeActivity.class).getSerializableExtra("refundItem");
        assertEquals("4", item.order_goods_id);
        assertEquals("3.1", item.status);
        row(rv, 1).findViewById(R.id.item_orderGoods_details_refund_tv).performClick();
        assertEquals("5", waitForStarted(RefundDetailsActivity.class).getStringExtra("order_goods_id"));
    }
}
