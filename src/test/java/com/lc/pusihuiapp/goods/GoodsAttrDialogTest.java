/*
 * Checks goods 1's attribute dialog as opened from the detail screen. The chosen spec drives the
 * stock, price and count limits, and the dialog either adds a line to the cart or starts the
 * single-order confirmation. open() logs in a member, taps a detail-screen button and waits for
 * the dialog's attribute list. pick() chooses values by group and position, and plus() taps the
 * count control.
 */
package com.lc.pusihuiapp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ConfirmSingleOrderActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.view.CalculateView;

import org.junit.Test;

/** J030/J032 (add a chosen spec to the cart), J031/J033 (buy now into the order confirmation) and the dialog's checks. */
public class GoodsAttrDialogTest extends ShopTest {

    /** The attribute dialog of goods 1 ("颜色" 黑色/白色, "版本" 标准版/降噪版) opened by the button. */
    private Dialog open(String member, int button) {
        // Logs in before the detail screen opens, because the screen's requests carry the
        // logged-in member.
        loginAs(member);
        GoodDetailActivity a = GoodDetailActivityTest.detail("1");
        click(a, button);
        // The dialog counts as ready only once its attribute list exists, so pick() can lay out
        // its rows.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.attr_recyclerView) != null);
        return dialog();
    }

    /**
     * Taps child 2 of the calculate view, which these tests use as the plus control.
     */
    private static void plus(Dialog d) {
        ((ViewGroup) d.findViewById(R.id.dialog_attr_calculateView)).getChildAt(2).performClick();
    }

    @Test
    public void addsTheChosenSpecToTheCart() {
        Dialog d = open("1", R.id.add_car_tv);
        pick(d, 0, 0);
        pick(d, 1, 1);
        // Black with the noise-cancelling version shows stock 3 and price 259.00, and one plus
        // makes the count 2.
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:3"));
        assertEquals("¥259.00", text(d, R.id.dialog_attr_price_tv));
        plus(d);
        d.findViewById(R.id.dialog_attr_add_tv).performClick();
        waitForToast("加入购物车成功");
        // A successful add closes the dialog and creates a cart line for member 1 with product 2
        // and number 2.
        assertFalse(d.isShowing());
        JsonObject line = find("carts", "products_id", "2");
        assertEquals("1", line.get("member_id").getAsString());
        assertEquals(2, line.get("number").getAsInt());
        // Cart lines store the spec as "name:value" pairs, while the order post in the next test
        // carries the values only.
        assertEquals("颜色:黑色,版本:降噪版", line.get("attr").getAsString());
    }

    @Test
    public void buyNowOpensTheOrderConfirmation() {
        // Member 2 buys, so this opening goes straight to the spec dialog; white with the standard
        // version is product 3 at 199.00 with stock 8.
        Dialog d = open("2", R.id.buy_now_tv);
        pick(d, 0, 1);
        pick(d, 1, 0);
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:8"));
        d.findViewById(R.id.dialog_attr_buy_tv).performClick();
        // The confirmation receives one serialized OrderPostInfoData carrying the product, price,
        // order type and chosen spec.
        OrderPostInfoData post = (OrderPostInfoData) waitForStarted(ConfirmSingleOrderActivity.class).getSerializableExtra("post_info");
        assertEquals("3", post.products_id);
        assertEquals("199.00", post.price);
        assertEquals("1", post.order_type);
        assertEquals("白色,标准版", post.goods_attr);
    }

    @Test
    public void anAttributeMustBeChosen() {
        Dialog d = open("1", R.id.add_car_tv);
        // Only the first group is chosen, so the add is refused with a toast and the server keeps
        // its 4 seeded cart lines.
        pick(d, 0, 0);
        d.findViewById(R.id.dialog_attr_add_tv).performClick();
        waitForToast("请选择商品属性");
        assertEquals(4, server.state().getAsJsonArray("carts").size());
    }

    @Test
    public void aSpecOutOfStockCannotBeAdded() {
        Dialog d = open("1", R.id.add_car_tv);
        // White with the noise-cancelling version has stock 0, so the add is refused with a stock
        // toast.
        pick(d, 0, 1);
        pick(d, 1, 1);
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:0"));
        d.findViewById(R.id.dialog_attr_add_tv).performClick();
        waitForToast("商品库存不足");
    }

    @Test
    public void theNumberStopsAtTheStock() {
        Dialog d = open("1", R.id.add_car_tv);
        pick(d, 0, 0);
        pick(d, 1, 0);
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:20"));
        // Four plus taps raise the count to 5 while stock is 20; then a spec with stock 3 is
        // chosen.
        for (int i = 0; i < 4; i++) plus(d);
        pick(d, 1, 1);
        waitFor(() -> text(d, R.id.dialog_attr_goodsnumber_tv).equals("库存量:3"));
        // The count ends at the stock of 3, and a further plus only shows the maximum toast.
        plus(d);
        waitForToast("亲~已达到最大购买数量了");
        assertEquals("3", ((CalculateView) d.findViewById(R.id.dialog_attr_calculateView)).getNubmer());
    }
}
