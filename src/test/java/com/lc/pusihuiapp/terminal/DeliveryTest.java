/*
 * Drives the staff-side shipping screens as member 2, who is logged in before every test. Shipped
 * orders and handed-out terminals are checked in the fake server's platform_orders and terminals
 * arrays. Helpers find an order row by its number under the right tab, pick a device model from
 * the wheel popup, and pick a courier from the list screen the form opens. Screens a tap only
 * records as started are launched by hand from that recorded intent. Two tests route RxJava's
 * computation scheduler to the main thread, and the @After method undoes that.
 */
package com.lc.pusihuiapp.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DeliverGoodsActivity;
import com.lc.pusihuiapp.activity.DeliverPosActivity;
import com.lc.pusihuiapp.activity.ExpressListActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.OrderListDeliverActivity;
import com.lc.pusihuiapp.fragment.MineFragment;
import com.lc.pusihuiapp.fragment.deliver.TakeFragment;
import com.lc.pusihuiapp.model.PlatformIndexModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** J140-J144: the staff member (member 2) ships orders and hands POS to members. */
public class DeliveryTest extends TerminalsBase {

    @Before
    public void loginAsStaff() {
        loginAs("2");
    }

    @After
    public void resetSchedulers() {
        // Removes the scheduler handler some tests set, so it cannot leak into the next test.
        RxJavaPlugins.reset();
    }

    private static OrderListDeliverActivity deliver() {
        return start(OrderListDeliverActivity.class, intent(OrderListDeliverActivity.class));
    }

    /** The shown order row with this number. */
    private static View order(Activity screen, String number) {
        // Order numbers ending in "1" sit under the POS tab and the rest under the goods tab. For
        // example, PO20240310001 goes to POS and PO20240311002 to goods.
        tap(screen.findViewById(R.id.magic_indicator), number.endsWith("1") ? "POS机" : "商品");
        View root = screen.getWindow().getDecorView();
        // Waits until a view shows exactly "订单编号：" plus the number, meaning the list has loaded.
        waitFor(() -> text(root, "订单编号：" + number) != null);
        View row = text(root, "订单编号：" + number);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the type, or null while none is attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private JsonObject platformOrder(int id) {
        // Reads the server's live state, so the result reflects what the screens changed.
        for (JsonElement o : server.state().getAsJsonArray("platform_orders")) {
            if (o.getAsJsonObject().get("order_attach_id").getAsInt() == id) return o.getAsJsonObject();
        }
        return null;
    }

    private String terminal(String sn, String field) {
        for (JsonElement t : server.state().getAsJsonArray("terminals")) {
            // Returns the field as a string for the terminal with that serial, or null if no
            // terminal has it.
            if (t.getAsJsonObject().get("machine_sn").getAsString().equals(sn)) return t.getAsJsonObject().get(field).getAsString();
        }
        return null;
    }

    /** Confirms the device-model popup after turning its wheel by steps rows. */
    private static void pickModel(int steps) {
        // The popup counts as shown once its confirm button can be found.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_time_complete_tv) != null);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = all(popup, WheelView.class).get(0);
        // Before layout the wheel's height is 0, which would put the tap at the wrong place.
        waitFor(() -> wheel.getHeight() > 0);
        // Tap point: the wheel's middle plus steps × 40 dp in pixels. With a height of 200 px and
        // density 2, one step gives 100 + 80 = 180.
        float y = wheel.getHeight() / 2f + steps * 40 * wheel.getResources().getDisplayMetrics().density;
        // A down followed by an up at the same point reaches the wheel as a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            wheel.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
        }
        popup.findViewById(R.id.dialog_time_complete_tv).performClick();
    }

    /** Picks the courier in the list the view opens. */
    private static void pickCourier(View opener, String name) {
        opener.performClick();
        // The tap only records the start, so the list screen is launched from that intent.
        ExpressListActivity couriers = start(ExpressListActivity.class, waitForStarted(ExpressListActivity.class));
        tap(couriers.findViewById(R.id.recyclerView), name);
        assertTrue(couriers.isFinishing());
    }

    @Test
    public void staffOpenTheOrdersAwaitingShipmentFromMine() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ViewGroup layout = main.findViewById(R.id.tab_bottom_layout);
        ((ViewGroup) layout.getChildAt(layout.getChildCount() - 2)).getChildAt(4).performClick();
        waitFor(() -> fragment(main, MineFragment.class) != null && fragment(main, MineFragment.class).getView() != null);
        View ship = fragment(main, MineFragment.class).getView().findViewById(R.id.common_title_right_img2);
        // The shipping icon is awaited because it is not visible at first.
        waitFor(() -> ship.getVisibility() == View.VISIBLE);
        ship.performClick();
        OrderListDeliverActivity orders = start(OrderListDeliverActivity.class, waitForStarted(OrderListDeliverActivity.class));
        View pos = order(orders, "PO20240310001");
        assertEquals("收件人：李明\t13800000001", ((TextView) pos.findViewById(R.id.tv_name)).getText().toString());
        // The row's parent is the RecyclerView, whose parent is the refresh layout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) pos.getParent().getParent();
        waitFor(() -> refresh.getState() == RefreshState.None);
        // Loading more is only tried once the refresh is idle, and it fails because the only page
        // is the last.
        assertFalse(refresh.autoLoadMore()); // the only page is the last
        pos.findViewById(R.id.tv_copy).performClick();
        waitForToast("复制成功");
        assertEquals("留言：请尽快发货", ((TextView) order(orders, "PO20240311002").findViewById(R.id.tv_extra)).getText().toString());
    }

    @Test
    public void shipOpensTheFormForTheOrder() {
        OrderListDeliverActivity orders = deliver();
        order(orders, "PO20240310001").findViewById(R.id.tv_deliver).performClick();
        Intent pos = waitForStarted(DeliverPosActivity.class);
        // The POS form gets the whole order as a serializable model, here order 1.
        assertEquals(1, ((PlatformIndexModel.DataBeanX.DataBean) pos.getSerializableExtra("model")).order_attach_id);
        order(orders, "PO20240311002").findViewById(R.id.tv_deliver).performClick();
        // The goods form gets only the order id, as a string.
        assertEquals("2", waitForStarted(DeliverGoodsActivity.class).getStringExtra("id"));
    }

    @Test
    public void goodsOrderShipsWithCourierAndWaybill() {
        // Camera permission is granted so the scan button goes on to open the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeliverGoodsActivity ship = start(DeliverGoodsActivity.class, intent(DeliverGoodsActivity.class).putExtra("id", "2"));
        type(ship, R.id.tv_result, "SF1234567890");
        click(ship, R.id.iv_scan);
        Intent scan = waitForStarted(CaptureActivity.class);
        CaptureActivity scanner = start(CaptureActivity.class, scan);
        // The scanner's result code and intent are handed back to the shipping form's result
        // handling.
        shadowOf(ship).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // After that result, the field still reads the typed waybill.
        assertEquals("SF1234567890", ((TextView) ship.findViewById(R.id.tv_result)).getText().toString());
        pickCourier(ship.findViewById(R.id.tv_company), "顺丰速运");
        click(ship, R.id.tv);
        waitForToast("发货成功");
        assertTrue(ship.isFinishing());
        JsonObject order = platformOrder(2);
        // Shipping sets the order's status to "2" and stores courier and waybill.
        assertEquals("2", order.get("status").getAsString());
        assertEquals("顺丰速运", order.get("express_name").getAsString());
        assertEquals("SF1234567890", order.get("express_number").getAsString());
    }

    @Test
    public void posOrderShipsItsMachinesToTheBuyer() {
        OrderListDeliverActivity orders = deliver();
        order(orders, "PO20240310001").findViewById(R.id.tv_deliver).performClick();
        DeliverPosActivity ship = start(DeliverPosActivity.class, waitForStarted(DeliverPosActivity.class));
        click(ship, R.id.tv_device_type);
        // One row below the starting model selects "电签POS M3".
        pickModel(1);
        waitFor(() -> ((TextView) ship.findViewById(R.id.tv_device_type)).getText().toString().equals("电签POS M3"));
        click(ship, R.id.tv_sn_add);
        RecyclerView sns = ship.findViewById(R.id.rv_sn_container);
        // The add button gives a second serial slot, so two slots are awaited.
        waitFor(() -> sns.getChildCount() == 2);
        // The slots get M3000100 and M3000101.
        for (int i = 0; i < 2; i++) ((EditText) sns.getChildAt(i).findViewById(R.id.tv_device_sn)).setText("M300010" + i);
        pickCourier(ship.findViewById(R.id.tv_company), "中通快递");
        type(ship, R.id.et_order, "ZT1234567890");
        click(ship, R.id.tv);
        waitForToast("发货成功");
        assertEquals("2", platformOrder(1).get("status").getAsString());
        // Shipping assigns both terminals to member 1.
        assertEquals("1", terminal("M3000100", "member_id"));
        assertEquals("1", terminal("M3000101", "member_id"));
    }

    /** The shipping form that ship opens for order 1, with a second line added to the order. */
    private Intent twoLineForm() {
        // The line is deep-copied so that changing goods_id leaves the first line as it was.
        JsonObject line = platformOrder(1).getAsJsonArray("orderGoods").get(0).getAsJsonObject().deepCopy();
        line.addProperty("goods_id", 12);
        platformOrder(1).getAsJsonArray("orderGoods").add(line);
        // The second line is added to the server state before the list loads, so the form's model
        // carries two lines.
        OrderListDeliverActivity orders = deliver();
        order(orders, "PO20240310001").findViewById(R.id.tv_deliver).performClick();
        Intent pos = waitForStarted(DeliverPosActivity.class);
        // Returned unstarted, so the test can start the form and later read the same intent's
        // model.
        return pos;
    }

    @Test
    public void eachPosLineKeepsItsOwnActivationDays() {
        Intent pos = twoLineForm();
        RecyclerView lines = start(DeliverPosActivity.class, pos).findViewById(R.id.recyclerView);
        ((EditText) row(lines, 0).findViewById(R.id.et_active_time)).setText("45");
        // Both lines' close buttons are tapped before the value is read back.
        for (int i = 0; i < 2; i++) row(lines, i).findViewById(R.id.rb_close).performClick();
        // The check waits for the list's animations to end.
        waitFor(() -> !lines.isAnimating());
        assertEquals(45, ((PlatformIndexModel.DataBeanX.DataBean) pos.getSerializableExtra("model")).orderGoods.get(0).activate_aging);
    }

    @Test
    public void aScannedSerialFillsOnlyItsOwnSlot() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent pos = twoLineForm();
        DeliverPosActivity ship = start(DeliverPosActivity.class, pos);
        RecyclerView lines = ship.findViewById(R.id.recyclerView);
        row(lines, 0).findViewById(R.id.tv_sn_add).performClick();
        waitFor(() -> ((RecyclerView) row(lines, 0).findViewById(R.id.rv_sn_container)).getChildCount() == 2);
        row((RecyclerView) row(lines, 0).findViewById(R.id.rv_sn_container), 1).findViewById(R.id.iv_sys).performClick();
        Intent scan = waitForStarted(CaptureActivity.class);
        // A scanner result is faked with result_string set to M3000101.
        shadowOf(ship).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_string", "M3000101"));
        PlatformIndexModel.DataBeanX.DataBean model = (PlatformIndexModel.DataBeanX.DataBean) pos.getSerializableExtra("model");
        assertEquals("M3000101", model.orderGoods.get(0).sns.get(1).inputStr);
        assertNull(model.orderGoods.get(1).sns.get(0).inputStr);
    }

    @Test
    public void posHandedToAMemberFoundByPhone() {
        // the OkGo stand-in posts a call made off the main thread, onStart (the loading dialog) with it, to
        // the main thread; here the debounced lookup runs on the main looper, whose clock times its 500 ms
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        OrderListDeliverActivity orders = deliver();
        tap(orders.findViewById(R.id.magic_indicator), "自提");
        View take = fragment(orders, TakeFragment.class).getView();
        ((EditText) take.findViewById(R.id.et_phone)).setText("13800000003");
        // Typing the phone starts the lookup, which fills the member's name.
        waitFor(() -> ((TextView) take.findViewById(R.id.et_name)).getText().toString().equals("赵强"));
        take.findViewById(R.id.tv_device_type).performClick();
        // Zero steps confirms the model already at the centre of the wheel.
        pickModel(0);
        // Picking the model fills in a timeout date.
        assertEquals("2027-12-31", ((TextView) take.findViewById(R.id.tv_timeout)).getText().toString());
        ((EditText) take.findViewById(R.id.tv_active_time)).setText("15");
        ((EditText) take.findViewById(R.id.tv_device_sn)).setText("A8000201");
        take.findViewById(R.id.tv_sn_add).performClick();
        ((EditText) ((ViewGroup) take.findViewById(R.id.ll_sn_container)).getChildAt(0).findViewById(R.id.tv_device_sn)).setText("A8000202");
        take.findViewById(R.id.tv).performClick();
        waitForToast("发货成功");
        // After the hand-over the whole orders screen finishes.
        assertTrue(orders.isFinishing());
        assertEquals("3", terminal("A8000201", "member_id"));
        assertEquals("3", terminal("A8000202", "member_id"));
        // Both serials now belong to member 3, and the typed 15 days is stored on the terminal.
        assertEquals("15", terminal("A8000201", "activate_aging"));
    }

    @Test
    public void anInvalidPhoneFindsNoMember() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        OrderListDeliverActivity orders = deliver();
        tap(orders.findViewById(R.id.magic_indicator), "自提");
        View take = fragment(orders, TakeFragment.class).getView();
        ((EditText) take.findViewById(R.id.et_phone)).setText("13800000003");
        waitFor(() -> ((TextView) take.findViewById(R.id.et_name)).getText().toString().equals("赵强"));
        ((EditText) take.findViewById(R.id.et_phone)).setText("1380000000");
        // Waits one wall-clock second so the lookup for the shortened number has time to run.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        take.findViewById(R.id.tv).performClick();
        // The name field is cleared, so submitting is refused with the missing-name toast.
        waitForToast("尚未添加姓名");
        assertEquals("", ((TextView) take.findViewById(R.id.et_name)).getText().toString());
    }
}
