/*
 * Runs the cart and buy-now confirmation screens end to end: it waits for the bottom total,
 * changes freight, address, coupon, invoice and pay method through the list's rows and dialogs,
 * places the order, pays it, and then reads the server's state to check the stored order, stock,
 * cart, groups, bargain and balance. Each placed order is looked up as order_attach_id 6. buyNow
 * builds the post info a product screen would pass; balance payments go through payFromBalance,
 * which types the six-digit password box by box. WeChat replies come either as an intent to the
 * pay entry activity, built as the SDK sends it, or as a PayResultEvent posted on EventBus.
 */
package com.lc.pusihuiapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AddressListActivity;
import com.lc.pusihuiapp.activity.BalancePayActivity;
import com.lc.pusihuiapp.activity.ChooseCouponListActivity;
import com.lc.pusihuiapp.activity.ConfirmOrderActivity;
import com.lc.pusihuiapp.activity.ConfirmSingleOrderActivity;
import com.lc.pusihuiapp.activity.GroupDetailActivity;
import com.lc.pusihuiapp.activity.GroupMallActivity;
import com.lc.pusihuiapp.activity.OrderListActivity;
import com.lc.pusihuiapp.activity.UpdatePayPwdActivity;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.event.PayResultEvent;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J044-J058: review and place a cart order or a buy-now order, pay it by WeChat, Alipay or the balance. */
public class ConfirmOrderTest extends OrderAppTest {

    /**
     * Polls the bottom price text, since totals change only after server answers; each step that
     * changes the price is followed by one of these waits.
     */
    private static void waitForTotal(android.app.Activity a, String total) {
        waitFor(() -> total.equals(((TextView) a.findViewById(R.id.bottom_confirm_price_tv)).getText().toString()));
    }

    /** The footer of the confirm list (freight, coupon, invoice, pay radios). */
    private static android.view.View footer(android.app.Activity a) {
        RecyclerView rv = a.findViewById(R.id.single_order_recyclerView);
        // The adapter's last item.
        return row(rv, rv.getAdapter().getItemCount() - 1);
    }

    /** Goods 1 (199.00, free shipping) bought now; member 1 has a 20.00 coupon, member 2 none. */
    private ConfirmSingleOrderActivity buyNow(String total) {
        return buyNow("1", "1", "199.00", "1", total);
    }

    /**
     * The tests pass order type 2 for group goods and 3 for bargain goods; the bargain passes an
     * empty product id.
     */
    private ConfirmSingleOrderActivity buyNow(String goodsId, String productsId, String price, String orderType, String total) {
        OrderPostInfoData post = new OrderPostInfoData();
        post.goods_id = goodsId;
        post.store_id = "1";
        post.products_id = productsId;
        post.price = price;
        post.order_type = orderType;
        ConfirmSingleOrderActivity a = start(ConfirmSingleOrderActivity.class, new Intent().putExtra("post_info", post));
        waitForTotal(a, total);
        return a;
    }

    private JsonObject newOrder() {
        // Polled for, since the order is written to the server state only when the place-order
        // request is answered.
        waitFor(() -> order("6") != null);
        return order("6");
    }

    @Test
    public void cartOrderWithPickupAndInvoicePaidByAlipay() {
        loginAs("1");
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, new Intent().putExtra("cart_id", "1,2").putExtra("goods_type", 1));
        waitForTotal(a, "¥304.80");
        footer(a).findViewById(R.id.freight_radio1).performClick();
        waitForTotal(a, "¥298.80");
        footer(a).findViewById(R.id.item_invoice_layout).performClick();
        ((TextView) dialog().findViewById(R.id.invoice_header_title_et)).setText("李明");
        dialog().findViewById(R.id.submit_tv).performClick();
        assertEquals("个人(普通发票)", ((TextView) footer(a).findViewById(R.id.item_invoice_status_tv)).getText().toString());
        footer(a).findViewById(R.id.item_invoice_layout).performClick();
        // Choosing another header type and cancelling must leave the saved invoice unchanged; the
        // stored rise of 1 shows it.
        dialog().findViewById(R.id.head_radio2).performClick();
        dialog().findViewById(R.id.cancle_tv).performClick();
        footer(a).findViewById(R.id.pay_radio2).performClick();
        // With the second pay radio, placing the order toasts and goes straight to the order list.
        a.findViewById(R.id.bottom_confirm_order_tv).performClick();
        waitForToast("下单成功,去支付");
        waitForStarted(OrderListActivity.class);
        JsonObject o = newOrder();
        // The subtotal keeps 298.80 while the 20.00 coupon is stored on its own.
        assertEquals("298.80", o.get("subtotal_price").getAsString());
        assertEquals("20.00", o.get("subtotal_coupon_price").getAsString());
        assertEquals("李明 1", o.getAsJsonObject("invoice_set").get("rise_name").getAsString() + " " + o.getAsJsonObject("invoice_set").get("rise").getAsString());
        // Placing from the cart removes cart 1 and lowers the first product of the first goods to
        // 19 in stock.
        assertNull(find(table("carts"), "cart_id", "1"));
        assertEquals(19, table("goods").get(0).getAsJsonObject()
                .getAsJsonArray("products").get(0).getAsJsonObject().get("attr_goods_number").getAsInt());
    }

    @Test
    public void buyNowWithOtherAddressNoCouponUnpaidByWeChat() {
        loginAs("1");
        ConfirmSingleOrderActivity a = buyNow("¥179.00");
        RecyclerView rv = a.findViewById(R.id.single_order_recyclerView);
        // The address row is the list's first row; the address list opens in order mode.
        row(rv, 0).findViewById(R.id.header_address_layout).performClick();
        assertTrue(waitForStarted(AddressListActivity.class).getBooleanExtra("isOrder", false));
        AddressDataItem pick = new AddressDataItem();
        pick.member_address_id = "2";
        // The chosen address comes back on EventBus; the test posts it itself with only the id
        // set.
        EventBus.getDefault().post(pick);
        // The full text shows that the screen looks the address up from the id alone.
        waitFor(() -> ((TextView) row(rv, 0).findViewById(R.id.header_address_tv)).getText().toString().equals("收货地址:浙江省 杭州市 西湖区 文三路90号"));

        footer(a).findViewById(R.id.footer_coupon_layout).performClick();
        // The intent the coupon click started is launched by hand, since Robolectric does not
        // start activities itself.
        ChooseCouponListActivity coupons = start(ChooseCouponListActivity.class, waitForStarted(ChooseCouponListActivity.class));
        // Tapping the first coupon and confirming drops member 1's 20.00 coupon, so the total goes
        // from ¥179.00 back to ¥199.00.
        row(coupons.findViewById(R.id.choose_coupon_recyclerView), 0).performClick();
        coupons.findViewById(R.id.choose_affirm_tv).performClick();
        waitForTotal(a, "¥199.00");

        a.findViewById(R.id.bottom_confirm_order_tv).performClick();
        // Choosing WeChat in the pay dialog places the order before any payment answer.
        dialog().findViewById(R.id.pay_wx_layout).performClick();
        dialog().findViewById(R.id.pay_apply_tv).performClick();
        JsonObject o = newOrder();
        assertEquals("浙江省", o.get("address_province").getAsString());
        assertEquals("199.00", o.get("subtotal_price").getAsString());

        // WeChat answers: cancelled, unpaid.
        PayResp resp = new PayResp();
        // The reply is built as the SDK delivers it: response fields in a bundle, plus content,
        // SDK version and package extras and a checksum over those same three values.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent wx = new Intent().putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The entry activity finishes at once; a cancel still sends the buyer to the order list
        // and closes the confirm screen, while order 6 stays at status 0.
        assertTrue(start(WXPayEntryActivity.class, wx).isFinishing());
        waitForStarted(OrderListActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("0", order("6").get("status").getAsString());
    }

    @Test
    public void groupOrderPaidByWeChatOpensItsGroup() {
        loginAs("2");
        ConfirmSingleOrderActivity a = buyNow("4", "7", "89.00", "2", "¥89.00");
        a.findViewById(R.id.bottom_confirm_order_tv).performClick();
        dialog().findViewById(R.id.pay_wx_layout).performClick();
        dialog().findViewById(R.id.pay_apply_tv).performClick();
        // Waits until the screen holds the new order's group attach id, so the posted result has a
        // group to open.
        waitFor(() -> !a.group_activity_attach_id.isEmpty());
        // WeChat's answer (paid), as WXPayEntryActivity posts it
        EventBus.getDefault().post(new PayResultEvent(0));
        assertEquals("5", waitForStarted(GroupDetailActivity.class).getStringExtra("group_activity_attach_id"));
    }

    private Intent payFromBalance(ConfirmSingleOrderActivity a) {
        a.findViewById(R.id.bottom_confirm_order_tv).performClick();
        dialog().findViewById(R.id.pay_apply_tv).performClick();
        Intent pay = waitForStarted(BalancePayActivity.class);
        // The pay intent is started by hand; typing the right password is enough to pay, no button
        // is pressed.
        typePassword(start(BalancePayActivity.class, pay), "123456");
        waitForToast("余额支付成功");
        return pay;
    }

    @Test
    public void buyNowPaidFromTheBalance() {
        loginAs("2");
        Intent pay = payFromBalance(buyNow("¥199.00"));
        assertEquals("199.00", pay.getStringExtra("money"));
        assertEquals("1", pay.getStringExtra("order_type"));
        waitForStarted(OrderListActivity.class);
        assertEquals("1", order("6").get("status").getAsString());
        // 1250.50 less the 199.00 paid leaves 1051.50; 1250.50 is also the balance payOrderOne
        // passes.
        assertEquals("1051.50", member("2").get("balance").getAsString());
    }

    @Test
    public void groupOrderOpensAGroup() {
        loginAs("2");
        payFromBalance(buyNow("4", "7", "89.00", "2", "¥89.00"));
        assertEquals("5", waitForStarted(GroupDetailActivity.class).getStringExtra("group_activity_attach_id"));
        JsonObject g = find(server.state().getAsJsonArray("groups"), "group_activity_id", "4");
        JsonObject p = g.getAsJsonArray("participant").get(0).getAsJsonObject();
        // The new group is on goods 4, with member 2 as its first participant under attach id 5.
        assertEquals("4 2 5", g.get("goods_id").getAsString() + " " + p.get("member_id").getAsString() + " " + p.get("group_activity_attach_id").getAsString());
        assertEquals("5 89.00", order("6").get("group_activity_attach_id").getAsString() + " " + order("6").get("subtotal_price").getAsString());
        // my group buys: the new group's row shows the order's spec
        GroupMallActivity mall = start(GroupMallActivity.class, new Intent().putExtra("goods_type", "2"));
        // The group list is inflated only after this click, so its existence is waited for first.
        click(mall, R.id.rl_college);
        waitFor(() -> mall.findViewById(R.id.my_group_recyclerView) != null);
        RecyclerView groups = mall.findViewById(R.id.my_group_recyclerView);
        // Two groups, with the new one in the first row.
        waitFor(() -> data(groups).size() == 2);
        assertEquals("颜色:黑色 ¥89.00", text(row(groups, 0), R.id.item_group_attr_tv) + " " + text(row(groups, 0), R.id.item_group_price_tv));
    }

    @Test
    public void bargainOrderChargesTheBargainsPrice() {
        loginAs("2");
        payFromBalance(buyNow("5", "", "120.00", "3", "¥120.00"));
        assertEquals("120.00 1", order("6").get("subtotal_price").getAsString() + " " + order("6").get("cut_activity_id").getAsString());
        // Paying sets bargain 1 to status 2, and 1250.50 less 120.00 leaves 1130.50.
        assertEquals(2, find(server.state().getAsJsonArray("cuts"), "cut_activity_id", "1").get("status").getAsInt());
        assertEquals("1130.50", member("2").get("balance").getAsString());
    }

    private BalancePayActivity payOrderOne() {
        loginAs("2");
        // Pays order 1 straight from the balance screen, skipping confirmation; amount and balance
        // are given as extras.
        return start(BalancePayActivity.class, new Intent().putExtra("out_trade_no", "PA2024030109000011")
                .putExtra("money", "65.90").putExtra("order_type", "1").putExtra("group_activity_attach_id", "")
                .putExtra("balance", "1250.50"));
    }

    private static void typePassword(BalancePayActivity b, String password) {
        int[] boxes = {R.id.code_et1, R.id.code_et2, R.id.code_et3, R.id.code_et4, R.id.code_et5, R.id.code_et6};
        // One digit per box, left to right; the password must have at least six characters, and
        // filling the sixth box is what submits.
        for (int i = 0; i < 6; i++) type(b, boxes[i], password.substring(i, i + 1));
    }

    @Test
    public void wrongPayPasswordKeepsThePayer() {
        BalancePayActivity b = payOrderOne();
        // A wrong password toasts and leaves both the screen and order 1 as they were.
        typePassword(b, "654321");
        waitForToast("支付密码错误");
        assertFalse(b.isFinishing());
        assertEquals("0", order("1").get("status").getAsString());
    }

    @Test
    public void balanceTooLow() {
        // The server's stored balance is lowered, while the screen still receives 1250.50, so the
        // refusal comes from the server.
        member("2").addProperty("balance", "10.00");
        typePassword(payOrderOne(), "123456");
        waitForToast("余额不足");
        waitForStarted(OrderListActivity.class);
        assertEquals("0", order("1").get("status").getAsString());
    }

    @Test
    public void forgotPayPassword() {
        payOrderOne().findViewById(R.id.tv_password).performClick();
        waitForStarted(UpdatePayPwdActivity.class);
    }
}
