/*
 * Tests the address list, add and edit screens for member 1 against the fake server's addresses
 * array. That array starts with three entries, two of them member 1's. list() logs in, opens
 * AddressListActivity and keeps its RecyclerView in rv. Later steps poll rv to see the list
 * refresh after an add, edit or delete done on another screen. The area picker is a dialog with a
 * single RecyclerView whose rows change level as they are tapped.
 */
package com.lc.pusihuiapp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AddAddressActivity;
import com.lc.pusihuiapp.activity.AddressEditActivity;
import com.lc.pusihuiapp.activity.AddressListActivity;
import com.lc.pusihuiapp.entity.AreaDataItem;
import com.lc.pusihuiapp.model.AddressDataItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J084-J090: the member's addresses: list, pick for an order, add with the area picker, edit, set default, delete; and the checks. */
public class AddressTest extends ShopTest {
    /**
     * Set by list(). It is polled after other screens close, to see that the list reloaded.
     */
    private RecyclerView rv;
    /**
     * Filled by onPicked. Only the order-pick test registers this test with EventBus, so in the
     * other tests it stays null.
     */
    private AddressDataItem picked;

    /**
     * Receives the AddressDataItem posted when a row is tapped while the list is in order mode.
     */
    @Subscribe
    public void onPicked(AddressDataItem item) {
        picked = item;
    }

    /** Member 1's list: 1 (default, 广东省 深圳市 南山区) and 2 (浙江省 杭州市 西湖区). */
    private AddressListActivity list(boolean isOrder) {
        loginAs("1");
        // isOrder puts the list in pick mode, where tapping a row hands that address back and
        // closes the screen.
        AddressListActivity a = start(AddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("isOrder", isOrder));
        rv = a.findViewById(R.id.recyclerView);
        // Two rows means member 1's addresses have loaded; reading rows any earlier would find an
        // empty adapter.
        waitFor(() -> items(rv).size() == 2);
        return a;
    }

    /** The edit screen as the list's edit icon of row pos opens it. */
    private AddressEditActivity edit(int pos) {
        list(false);
        row(rv, pos).findViewById(R.id.address_edit_img).performClick();
        // The edit screen is started from the intent the list fired, so it receives the same
        // extras the app passes.
        return start(AddressEditActivity.class, waitForStarted(AddressEditActivity.class));
    }

    private void pickArea(Dialog d, int pos, String next) {
        RecyclerView areas = d.findViewById(R.id.area_recyclerView);
        row(areas, pos).performClick();
        // With next set, the wait ends when the first entry is that name, which shows the level
        // below has loaded. next is null for the last level, after which nothing new loads.
        if (next != null) waitFor(() -> ((AreaDataItem) items(areas).get(0)).area_name.equals(next));
    }

    @Test
    public void listsTheAddressesAndPicksOneForAnOrder() {
        EventBus.getDefault().register(this);
        AddressListActivity a = list(true);
        // The row joins province, city and area, then two spaces and the street.
        assertEquals("广东省 深圳市 南山区  科技园科苑路8号", text(row(rv, 0), R.id.address_address_tv));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.address_default_tv).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.address_default_tv).getVisibility());
        // Tapping row 1 must post address 2 and finish the list screen.
        row(rv, 1).findViewById(R.id.item_address_layout).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("2", picked.member_address_id);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deletesFromTheList() {
        list(false);
        row(rv, 1).findViewById(R.id.address_del_img).performClick();
        dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        waitFor(() -> items(rv).size() == 1);
        assertNull(find("addresses", "member_address_id", "2"));
    }

    @Test
    public void addsADefaultAddressWithTheAreaPicker() {
        list(false);
        AddAddressActivity a = start(AddAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        type(a, R.id.et_name, "张伟");
        type(a, R.id.et_phone, "13900000009");
        click(a, R.id.add_chooice_area_layout);
        Dialog d = dialog();
        // The top level holds two provinces. Row 0 leads to 深圳市, row 0 there leads to 南山区, and row
        // 1 of the districts gives 福田区.
        waitFor(() -> items(d.findViewById(R.id.area_recyclerView)).size() == 2);
        pickArea(d, 0, "深圳市");
        pickArea(d, 0, "南山区");
        pickArea(d, 1, null);
        assertEquals("广东省 深圳市 福田区", text(a, R.id.add_chooice_area_tv));
        type(a, R.id.et_address, "华强北路1号");
        // Ticking the box makes the new address the default, so the server must clear the flag on
        // address 1.
        click(a, R.id.cb);
        click(a, R.id.tv);
        waitForToast("添加成功");
        assertTrue(a.isFinishing());
        JsonObject added = find("addresses", "member_address_id", "4");
        assertEquals("福田区", added.get("area").getAsString());
        assertEquals(1, added.get("is_default").getAsInt());
        assertEquals(0, find("addresses", "member_address_id", "1").get("is_default").getAsInt());
        // On reload, the new default sorts first and the list grows to three rows.
        waitFor(() -> items(rv).size() == 3 && ((AddressDataItem) items(rv).get(0)).name.equals("张伟"));
    }

    @Test
    public void goingBackATabKeepsEachLevelInItsOwnList() {
        list(false);
        AddAddressActivity a = start(AddAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        click(a, R.id.add_chooice_area_layout);
        Dialog d = dialog();
        RecyclerView areas = d.findViewById(R.id.area_recyclerView);
        waitFor(() -> items(areas).size() == 2);
        // the cities asked for before the province tab was tapped come after it
        row(areas, 0).performClick();
        d.findViewById(R.id.choose_province_tv).performClick();
        // Waiting for one more toast than before the tab tap lets the late answer to the city
        // request come back. After that the list must still show the provinces.
        int toasts = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("广东省", ((AreaDataItem) items(areas).get(0)).area_name);
        // a tab whose list was cleared leaves the shown level as it is
        d.findViewById(R.id.choose_city_tv).performClick();
        pickArea(d, 0, "深圳市");
        pickArea(d, 0, "南山区");
        // Going back to the city tab and then on to the area tab must show the districts again, so
        // row 1 still gives 福田区.
        d.findViewById(R.id.choose_city_tv).performClick();
        d.findViewById(R.id.choose_area_tv).performClick();
        pickArea(d, 0, "南山区");
        pickArea(d, 1, null);
        assertEquals("广东省 深圳市 福田区", text(a, R.id.add_chooice_area_tv));
    }

    @Test
    public void editsAnAddressAndMakesItTheDefault() {
        AddressEditActivity e = edit(1);
        assertEquals("浙江省 杭州市 西湖区", text(e, R.id.add_chooice_area_tv));
        type(e, R.id.et_address, "文三路100号");
        click(e, R.id.cb);
        click(e, R.id.tv);
        waitForToast("修改成功");
        assertTrue(e.isFinishing());
        JsonObject a = find("addresses", "member_address_id", "2");
        assertEquals("文三路100号", a.get("address").getAsString());
        assertEquals(1, a.get("is_default").getAsInt());
        // After the edit, address 2 is the default and moves to the top of the list.
        waitFor(() -> ((AddressDataItem) items(rv).get(0)).member_address_id.equals("2"));
    }

    @Test
    public void deletesFromTheEditScreen() {
        AddressEditActivity e = edit(0);
        // The delete action is the right-hand text of the common title bar, whose id comes from
        // the common module's R.
        e.findViewById(com.lc.pusihui.common.R.id.tv_right).performClick();
        dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        waitFor(e::isFinishing);
        assertNull(find("addresses", "member_address_id", "1"));
        waitFor(() -> items(rv).size() == 1);
    }

    @Test
    public void emptyFieldsAreNamed() throws Exception {
        loginAs("1");
        AddAddressActivity a = start(AddAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        click(a, R.id.tv);
        waitForToast("请输入收货人姓名");
        type(a, R.id.et_name, "张伟");
        type(a, R.id.et_phone, "13900000009");
        Thread.sleep(1600); // the library's toasts keep 1.5 s apart
        click(a, R.id.tv);
        waitForToast("请选择地区");
        // Neither attempt reached the server: the addresses array still holds its three starting
        // entries.
        assertEquals(3, server.state().getAsJsonArray("addresses").size());
    }

    @Test
    public void aWrongPhoneIsRefused() {
        AddressEditActivity e = edit(0);
        type(e, R.id.et_phone, "1380000");
        click(e, R.id.tv);
        waitForToast("手机号格式不正确");
        // The stored phone is unchanged, so the format check stopped the edit before any request
        // was sent.
        assertEquals("13800000001", find("addresses", "member_address_id", "1").get("phone").getAsString());
    }
}
