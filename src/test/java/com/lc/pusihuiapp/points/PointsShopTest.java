/*
 * Checks the points shop from browsing through exchange, against the fake server's member points
 * and integral_orders rows. The helper confirm logs in member 1, opens the confirm screen for an
 * item and waits for its total. It then pauses so later taps and toasts get past their time
 * guards. pickAddress stands in for the address list by posting an address event on the default
 * EventBus.
 */
package com.lc.pusihuiapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihui.common.pay.WeChatPay;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AddressListActivity;
import com.lc.pusihuiapp.activity.ConfirmPointOrderActivity;
import com.lc.pusihuiapp.activity.ExchangeRecordActivity;
import com.lc.pusihuiapp.activity.OrderListActivity;
import com.lc.pusihuiapp.activity.PointGoodDetailActivity;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.model.PointGdResultModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/** J091-J092 the points shop, J093-J094 a points item, J095-J098 exchanging it. */
public class PointsShopTest extends PointsScreens {

    @Test
    public void showsMyPointsAndGoodsByClassAndType() {
        loginAs("1");
        PointsShopActivity a = start(PointsShopActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Member 1 has 120 points. Each name is followed by a space, so the two goods read "保温杯
        // 收纳箱 ".
        waitFor(() -> text(a, R.id.tv_num).equals("120") && names(rv).equals("保温杯 收纳箱 "));
        // The first refresh must finish before the class switch below can start another.
        settle();
        ((RadioButton) a.findViewById(R.id.rb_1)).setChecked(true);
        waitFor(() -> names(rv).equals("电动牙刷 "));
        row(rv, 0).performClick();
        assertEquals("3", waitForStarted(PointGoodDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void showsAnItemAndGoesOnToExchangeIt() {
        loginAs("1");
        PointGoodDetailActivity a = start(PointGoodDetailActivity.class, new Intent().putExtra("id", "3"));
        // The price text is awaited because the detail loads asynchronously. Item 3 costs 80
        // points plus 19.90 yuan.
        waitFor(() -> text(a, R.id.item_goods_price_tv).equals("80积分+19.90元"));
        assertEquals("电动牙刷", text(a, R.id.item_goods_name_tv));
        click(a, R.id.tv_ensure);
        // The item id is passed on as integral_id.
        assertEquals("3", waitForStarted(ConfirmPointOrderActivity.class).getStringExtra("integral_id"));
    }

    @Test
    public void exchangesForPointsAlone() {
        ConfirmPointOrderActivity a = confirm("1", "100积分");
        click(a, R.id.header_address_layout);
        // The address picker is opened in order mode, flagged by isOrder set to true.
        assertTrue(waitForStarted(AddressListActivity.class).getBooleanExtra("isOrder", false));
        pickAddress();
        assertEquals("收货人:李明", text(a, R.id.header_username_tv));
        click(a, R.id.bottom_confirm_order_tv);
        waitForStarted(ExchangeRecordActivity.class);
        waitForToast("兑换成功");
        // Item 1 costs 100 of member 1's 120 points, which leaves 20.
        assertEquals(20, member("1").get("integral").getAsInt());
        JsonObject o = last("integral_orders");
        // The order stores member, item name, points, status 0 and the address. The expected text
        // joins province, city and address and leaves out the area.
        assertEquals("1 保温杯 100 0 广东省深圳市科技园1号", o.get("member_id").getAsString() + " " + o.get("integral_name").getAsString() + " "
                + o.get("integral") + " " + o.get("status") + " " + o.get("province").getAsString() + o.get("city").getAsString() + o.get("address").getAsString());
    }

    @Test
    public void exchangeFailsWhenPointsRunShort() {
        // Item 2 costs 200 points, more than member 1's 120, so the exchange is refused.
        ConfirmPointOrderActivity a = confirm("2", "200积分");
        pickAddress();
        click(a, R.id.bottom_confirm_order_tv);
        waitForToast("积分不足");
        assertEquals(120, member("1").get("integral").getAsInt());
        // The order table holds two rows after the refused exchange.
        assertEquals(2, server.state().getAsJsonArray("integral_orders").size());
    }

    @Test
    public void pointsPlusMoneyTakesPointsAndEntersPayment() {
        ConfirmPointOrderActivity a = confirm("3", "80积分+¥19.90");
        // The payment choice appears only when the total includes money.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pay_ll).getVisibility());
        a.findViewById(R.id.pay_radio2).performClick();
        pickAddress();
        click(a, R.id.bottom_confirm_order_tv);
        // the stand-in Alipay answers unpaid; the screen goes on to the order list all the same
        assertEquals(0, waitForStarted(OrderListActivity.class).getIntExtra("pos", -1));
        assertTrue(a.isFinishing());
        // 80 points are taken as soon as the order is placed, before any payment: 120 - 80 = 40.
        assertEquals(40, member("1").get("integral").getAsInt());
        JsonObject o = last("integral_orders");
        // The order keeps the money part, 19.90, and status 3.
        assertEquals("电动牙刷 19.90 3", o.get("integral_name").getAsString() + " " + o.get("price").getAsString() + " " + o.get("status"));
    }

    @Test
    public void pointsPlusMoneyHandsWeChatAFullPayRequest() {
        BaseReq[] sent = new BaseReq[1];
        // Swaps WeChatPay's API for a proxy of IWXAPI. The proxy records the first argument of a
        // call and returns false, so the pay request can be inspected without the WeChat app.
        ReflectionHelpers.setStaticField(WeChatPay.class, "msgApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, sendReq, args) -> {
                    sent[0] = (BaseReq) args[0];
                    return false;
                }));
        ConfirmPointOrderActivity a = confirm("3", "80积分+¥19.90");
        pickAddress();
        click(a, R.id.bottom_confirm_order_tv);
        waitFor(() -> sent[0] != null);
        // Clears WeChatPay's static instance and API, so no later test in the same JVM sees the
        // proxy.
        ReflectionHelpers.setStaticField(WeChatPay.class, "instance", null);
        ReflectionHelpers.setStaticField(WeChatPay.class, "msgApi", null);
        // the SDK's own check: appid, partnerid, prepayid, noncestr, timestamp, package and sign all given
        assertTrue(sent[0].checkArgs());
    }

    /**
     * Every confirm-screen test runs as member 1, because the points assertions read member 1.
     */
    private ConfirmPointOrderActivity confirm(String integralId, String total) {
        loginAs("1");
        ConfirmPointOrderActivity a = start(ConfirmPointOrderActivity.class, new Intent().putExtra("integral_id", integralId));
        waitFor(() -> text(a, R.id.bottom_confirm_price_tv).equals(total));
        // Per the pause helper, this sleep lets the tap guard and toast guard pass before the test
        // taps confirm.
        pause();
        return a;
    }

    /** What AddressListActivity posts when the member picks an address. */
    private static void pickAddress() {
        AddressDataItem item = new AddressDataItem();
        // Address 9, with these fields, is what the order row later shows.
        item.member_address_id = "9";
        item.name = "李明";
        item.phone = "13800000001";
        item.province = "广东省";
        item.city = "深圳市";
        item.area = "南山区";
        item.address = "科技园1号";
        // The confirm screen receives the address through EventBus, as if the address list had
        // posted it.
        EventBus.getDefault().post(item);
    }

    private static String names(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        // Each name is appended with a trailing space, so an empty list gives "".
        for (Object g : data(rv)) b.append(((PointGdResultModel.PointGoodModel) g).integral_name).append(' ');
        return b.toString();
    }
}
