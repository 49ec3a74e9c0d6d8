/*
 * Checks the cart screen against the test server for member 1. The shared open() logs in and
 * builds CartActivity, then waits for the two first-tab lines, and each test then drives rows, the
 * total, the bottom button or a spec dialog. Each test checks both the screen and the server's
 * "carts" records, which it reads or edits through find(). Some tests edit a record before opening
 * the cart (the stock limit) or after it (the owner change) to make the server refuse a change.
 */
package com.lc.pusihuiapp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.CartActivity;
import com.lc.pusihuiapp.activity.ConfirmOrderActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.model.GoodItem;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J038-J043: the member's cart per tab, totals, numbers, specs, deleting and checking out; and the server's checks. */
public class CartActivityTest extends ShopTest {
    /**
     * Set by open(), so every test must call open() before it uses this field or list.
     */
    private CartActivity cart;
    private RecyclerView list;

    /** Member 1's cart, first tab: 蓝牙降噪耳机 ×1 at 199.00 and 不锈钢保温杯 ×2 at 59.90. */
    private void open() {
        loginAs("1");
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart lines' RecyclerView, whose adapter data items() reads and whose rows row() lays
        // out.
        list = cart.findViewById(R.id.recyclerView);
        // Both seeded first-tab lines must arrive from the server before a test taps a row,
        // because row() needs a laid-out holder at that position.
        waitFor(() -> items(list).size() == 2);
    }

    /**
     * Clicks the control with this id inside the cart line at adapter position row.
     */
    private void tap(int row, int id) {
        row(list, row).findViewById(id).performClick();
    }

    /**
     * Reads the count a cart line shows, as text, so tests can compare it with the server's number
     * field.
     */
    private String number(int row) {
        return ((TextView) row(list, row).findViewById(R.id.tv_num)).getText().toString();
    }

    @Test
    public void listsEachTabAndChecksOutTheSelectedLines() {
        // The select-all total is 199.00 + 2 × 59.90 = 199.00 + 119.80 = 318.80.
        open();
        click(cart, R.id.cb_all);
        assertEquals("合计：318.80", text(cart, R.id.tv_total));
        click(cart, R.id.tv_ensure);
        Intent confirm = waitForStarted(ConfirmOrderActivity.class);
        // The two selected lines are sent as their cart ids joined by a comma, and the first tab
        // sends goods type 1.
        assertEquals("1,2", confirm.getStringExtra("cart_id"));
        assertEquals(1, confirm.getIntExtra("goods_type", 0));

        // Switching tabs goes through the indicator's CommonNavigator title view at index 1; the
        // list then reloads with that tab's only line.
        MagicIndicator tabs = cart.findViewById(R.id.magic_indicator);
        ((View) ((CommonNavigator) tabs.getChildAt(0)).getPagerTitleView(1)).performClick();
        waitFor(() -> items(list).size() == 1 && ((GoodItem) items(list).get(0)).goods_name.equals("智能POS机"));
        // Only the POS line is checked here, so the total is its own price, and checkout sends
        // cart id 3 with goods type 2.
        tap(0, R.id.item_car_check_layout);
        assertEquals("合计：299.00", text(cart, R.id.tv_total));
        click(cart, R.id.tv_ensure);
        confirm = waitForStarted(ConfirmOrderActivity.class);
        assertEquals("3", confirm.getStringExtra("cart_id"));
        assertEquals(2, confirm.getIntExtra("goods_type", 0));
    }

    @Test
    public void changesTheNumberOfALine() {
        open();
        // Row 1 is the cup line at 2; plus must raise both the shown count and the server record
        // to 3, and minus must lower both back to 2.
        tap(1, R.id.tv_add);
        waitFor(() -> number(1).equals("3"));
        assertEquals(3, find("carts", "cart_id", "2").get("number").getAsInt());
        tap(1, R.id.tv_minus);
        waitFor(() -> number(1).equals("2"));
        assertEquals(2, find("carts", "cart_id", "2").get("number").getAsInt());
    }

    @Test
    public void changesTheSpecOfALine() {
        open();
        // Row 0's spec button opens the attribute dialog; the test waits until the dialog exists
        // and holds its attribute list.
        tap(0, R.id.tv_attr);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.attr_recyclerView) != null);
        Dialog d = dialog();
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:20"));
        // Choosing value 1 of the first attribute group changes the shown stock from 20 to 8; the
        // buy button then saves that spec on this cart line.
        pick(d, 0, 1);
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:8"));
        d.findViewById(R.id.dialog_attr_buy_tv).performClick();
        waitForToast("修改成功");
        // The server stores the spec as its values joined by a comma, and the reloaded list shows
        // the same text.
        assertEquals("白色,标准版", find("carts", "cart_id", "1").get("goods_attr").getAsString());
        waitFor(() -> ((GoodItem) items(list).get(0)).goods_attr.equals("白色,标准版"));
    }

    @Test
    public void deletesTheSelectedLinesAndOpensAGood() {
        open();
        // After the title bar's right button is tapped, the bottom button deletes lines instead of
        // checking out. With nothing selected it only shows a toast.
        cart.findViewById(com.lc.pusihui.common.R.id.tv_right).performClick();
        click(cart, R.id.tv_ensure);
        waitForToast("请选择商品");
        tap(0, R.id.item_car_check_layout);
        click(cart, R.id.tv_ensure);
        waitForToast("删除成功");
        waitFor(() -> items(list).size() == 1);
        // The deleted line is gone from the server's carts, and the remaining row opens the detail
        // of goods 2.
        assertNull(find("carts", "cart_id", "1"));

        row(list, 0).performClick();
        assertEquals("2", waitForStarted(GoodDetailActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void theNumberCannotPassTheStock() {
        find("carts", "cart_id", "1").addProperty("number", 20);
        open();
        tap(0, R.id.tv_add);
        waitForToast("库存不足");
        // Both the server record and the shown count must stay at 20 after the refusal.
        assertEquals(20, find("carts", "cart_id", "1").get("number").getAsInt());
        assertEquals("20", number(0));
    }

    @Test
    public void onlyTheMembersOwnLinesChange() {
        open();
        find("carts", "cart_id", "2").addProperty("member_id", "2");
        tap(1, R.id.tv_minus);
        waitForToast("购物车商品不存在");
        assertEquals("2", number(1));
    }
}
