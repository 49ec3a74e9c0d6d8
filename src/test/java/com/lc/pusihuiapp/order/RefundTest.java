/*
 * Covers after-sales on an order line as member 2: choosing a service type, filing a refund with a
 * picture, the refund ceiling and its rounding, the request's details, revoking and editing it,
 * and sending the goods back. posLine builds the line that order 4's detail passes on, and
 * refundForm opens the form with it, waiting for the ceiling label so the amount has been fetched.
 * A screen that a click would launch is read from its start intent, and when the test needs to use
 * it, the test starts it from that intent. Results are checked in the refunds array of
 * server.state and in the line statuses returned by line.
 */
package com.lc.pusihuiapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ExpressListActivity;
import com.lc.pusihuiapp.activity.RefundActivity;
import com.lc.pusihuiapp.activity.RefundDetailsActivity;
import com.lc.pusihuiapp.activity.RefundLogisticsActivity;
import com.lc.pusihuiapp.activity.RefundTypeActivity;
import com.lc.pusihuiapp.entity.RefundItemData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** J073-J082: after-sales requests on an order line: type, amount and pictures, details, revoke, edit, return shipping. */
public class RefundTest extends OrderAppTest {

    @Before
    public void buyer() {
        loginAs("2");
    }

    /** The received first line of order 4, as the order detail hands it on. */
    private static RefundItemData posLine() {
        // Id 4 is also the line that OrderDetailTest sees on row 0 of order 4.
        RefundItemData item = new RefundItemData();
        item.order_goods_id = "4";
        item.goods_name = "蓝牙降噪耳机";
        item.status = "3.1";
        item.distribution_type = 1;
        return item;
    }

    private static RefundActivity refundForm() {
        // 183.62 matches 238.90 × 199.00 / 258.90 rounded to the cent, the share rule that
        // offersTheLinesShareToTheCent sets out.
        return refundForm("最多¥183.62");
    }

    private static RefundActivity refundForm(String most) {
        RefundItemData item = posLine();
        // With isSend and isGet set, the ceiling label has no freight part; the form without them
        // in offersTheLinesShareToTheCent, on an order with status 1, shows one.
        item.isSend = true;
        item.isGet = true;
        RefundActivity a = start(RefundActivity.class, new Intent().putExtra("refundItem", item));
        // Waits for the exact ceiling text, so callers get a form whose amount has loaded and
        // equals most.
        waitFor(() -> text(a, R.id.refund_freight_tv).equals(most));
        return a;
    }

    private static RefundDetailsActivity details() {
        RefundDetailsActivity a = start(RefundDetailsActivity.class, new Intent().putExtra("order_goods_id", "5"));
        // Any status text means the request has loaded.
        waitFor(() -> !text(a, R.id.refund_top_status_tv).isEmpty());
        return a;
    }

    private JsonObject refund(int i) {
        // Index 0 is the request already on file, and a new request lands at index 1.
        return server.state().getAsJsonArray("refunds").get(i).getAsJsonObject();
    }

    @Test
    public void choosesTheServiceType() {
        RefundTypeActivity a = start(RefundTypeActivity.class, new Intent().putExtra("refundItem", posLine()));
        // A received line offers the goods option; the price-only option passes the item on with
        // type "1".
        assertTrue(a.findViewById(R.id.refund_goods_layout).isShown());
        a.findViewById(R.id.refund_price_layout).performClick();
        assertEquals("1", ((RefundItemData) waitForStarted(RefundActivity.class).getSerializableExtra("refundItem")).type);
    }

    @Test
    public void asksForARefundWithAPicture() throws Exception {
        RefundActivity a = refundForm();
        // The selector's first child is a RecyclerView whose row 0 is the add tile, and the tile's
        // second child takes the click.
        ViewGroup plus = (ViewGroup) row((RecyclerView) ((ViewGroup) a.findViewById(R.id.refund_imageSelectorView)).getChildAt(0), 0);
        plus.getChildAt(1).performClick();
        // Robolectric records the gallery request, and its intent is what the result must be
        // returned against.
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // A three-byte temp file is enough, because the test checks only that an upload path was
        // stored.
        File picture = File.createTempFile("refund", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        // PictureSelector.putIntentResult packs the media as the gallery's result, so the form
        // takes the file as picked.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        type(a, R.id.refund_reason_et, "屏幕有划痕");
        type(a, R.id.refund_price_et, "100");
        a.findViewById(R.id.refund_sumbit_tv).performClick();
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // The new request sits at index 1 with status "5.1", and the amount typed as "100" is
        // stored with two decimals.
        assertEquals("5.1", refund(1).get("status").getAsString());
        assertEquals("100.00", refund(1).get("refund_amount").getAsString());
        assertTrue(refund(1).get("multiple_file").getAsString().contains("/uploads/"));
        assertEquals("5.1", line("4", 0).get("status").getAsString());
    }

    @Test
    public void refundAboveWhatWasPaidIsRefused() {
        RefundActivity a = refundForm();
        type(a, R.id.refund_reason_et, "不想要了");
        type(a, R.id.refund_price_et, "12.5");
        ((EditText) a.findViewById(R.id.refund_price_et)).getText().insert(0, ".");
        // Inserting a point in front of a number that already has one leaves the text unchanged.
        assertEquals("12.5", text(a, R.id.refund_price_et));
        // 200 is above the 183.62 ceiling.
        type(a, R.id.refund_price_et, "200");
        a.findViewById(R.id.refund_sumbit_tv).performClick();
        waitForToast("最多可退款金额为183.62元");
        // Nothing was filed: the refunds array still holds only its first entry.
        assertEquals(1, server.state().getAsJsonArray("refunds").size());
    }

    /**
     * 207.12 paid for goods of 258.90: the 199.00 line's share is 159.20 to the cent. Not yet shipped,
     * 240.01 paid with 6.00 freight: the line's share of both is rounded once, 184.48.
     */
    @Test
    public void offersTheLinesShareToTheCent() {
        // 213.12 less the 6.00 freight leaves the 207.12 that the comment above starts from.
        order("4").addProperty("subtotal_price", "213.12");
        refundForm("最多¥159.20");
        // Status "1", with a form lacking isSend and isGet, brings freight into the label: 6.00 ×
        // 199.00 / 258.90 ≈ 4.61, shown next to 184.48.
        order("4").addProperty("status", "1");
        order("4").addProperty("subtotal_price", "240.01");
        RefundActivity a = start(RefundActivity.class, new Intent().putExtra("refundItem", posLine()));
        waitFor(() -> text(a, R.id.refund_freight_tv).equals("最多¥184.48,含快递费4.61元"));
    }

    @Test
    public void emptyReasonIsRefused() {
        RefundActivity a = refundForm();
        // The amount is filled in and the reason left blank.
        type(a, R.id.refund_price_et, "10");
        a.findViewById(R.id.refund_sumbit_tv).performClick();
        waitForToast("请输入退款原因");
    }

    @Test
    public void showsTheRequestAndCallsTheMerchant() {
        RefundDetailsActivity a = details();
        // The request's price of 55.27 here is also the ceiling that editsTheRequest waits for.
        assertEquals("同意退款,请填写物流单号", text(a, R.id.refund_top_status_tv));
        assertEquals("¥55.27", text(a, R.id.refund_details_price_tv));
        assertTrue(a.findViewById(R.id.refund_write_logistics_btn).isShown());
        // CALL_PHONE is granted first, so the click goes straight to dialling and not to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.refund_call_phone_tv).performClick();
        Intent[] dial = new Intent[1];
        // Polls the application's started activities, because the dial intent may start after the
        // click returns.
        waitFor(() -> (dial[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        // The number is the store phone that sendsTheGoodsBack reads off the same screen.
        assertEquals("tel:4008001234", dial[0].getDataString());
    }

    @Test
    public void revokesTheRequest() {
        RefundDetailsActivity a = details();
        a.findViewById(R.id.refund_cancle_btn).performClick();
        affirm();
        waitFor(a::isFinishing);
        assertEquals("4.4", refund(0).get("status").getAsString());
        assertEquals("3.1", line("4", 1).get("status").getAsString());
    }

    @Test
    public void editsTheRequest() {
        // The request and its line are both put at "5.2" before the edit button is used.
        refund(0).addProperty("status", "5.2");
        line("4", 1).addProperty("status", "5.2");
        details().findViewById(R.id.refund_edit_btn).performClick();
        // Starts the form from the intent the edit button sent, which carries the request to edit.
        RefundActivity a = start(RefundActivity.class, waitForStarted(RefundActivity.class));
        waitFor(() -> text(a, R.id.refund_freight_tv).equals("最多¥55.27"));
        type(a, R.id.refund_reason_et, "只退部分");
        type(a, R.id.refund_price_et, "30");
        a.findViewById(R.id.refund_sumbit_tv).performClick();
        waitForToast("提交成功");
        // The edit updates request 0 in place instead of adding a second one.
        assertEquals(1, server.state().getAsJsonArray("refunds").size());
        assertEquals("30.00", refund(0).get("refund_amount").getAsString());
    }

    @Test
    public void sendsTheGoodsBack() {
        RefundDetailsActivity d = details();
        assertEquals("4008001234", text(d, R.id.refund_store_phone_tv));
        assertEquals("广东省深圳市南山区科技园路1号 售后部", text(d, R.id.refund_store_address_tv));
        d.findViewById(R.id.refund_write_logistics_btn).performClick();
        // The shipping form, and the courier picker after it, are started from their captured
        // intents so the test can use them.
        RefundLogisticsActivity a = start(RefundLogisticsActivity.class, waitForStarted(RefundLogisticsActivity.class));
        a.findViewById(R.id.choose_logistics_company_layout).performClick();
        ExpressListActivity couriers = start(ExpressListActivity.class, waitForStarted(ExpressListActivity.class));
        RecyclerView groups = couriers.findViewById(R.id.recyclerView);
        // Waits for three courier groups; the test picks row 0 of the third group's nested list.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        row((RecyclerView) row(groups, 2).findViewById(R.id.recyclerView), 0).performClick();
        // Picking a courier closes the picker and fills in the company name on the form.
        assertTrue(couriers.isFinishing());
        assertEquals("中通快递", text(a, R.id.company_name_tv));
        type(a, R.id.refund_logistics_number_et, "ZT5550001");
        type(a, R.id.send_phone_et, "13800000002");
        a.findViewById(R.id.send_sumbit_tv).performClick();
        waitForToast("提交成功");
        // Submitting stores status "5.4" and the courier's code on request 0.
        assertEquals("5.4", refund(0).get("status").getAsString());
        assertEquals("zhongtong", refund(0).get("express_value").getAsString());
        // The details screen d, still open, then shows its shipping section.
        waitFor(() -> d.findViewById(R.id.refund_logistics_layout).isShown());
    }

    @Test
    public void returnShippingNeedsACourier() {
        // The id and distribution_type are passed directly, and no courier is picked before
        // submitting.
        RefundLogisticsActivity a = start(RefundLogisticsActivity.class,
                new Intent().putExtra("order_goods_refund_id", "1").putExtra("distribution_type", 1));
        a.findViewById(R.id.send_sumbit_tv).performClick();
        waitForToast("请选择物流公司");
    }
}
