package com.lc.pusihuiapp.order;


import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.AppTest;
import com.lc.pusihuiapp.R;

import org.robolectric.shadows.ShadowDialog;


/** Helpers for the order screens: member 2 (pay password 123456) is the buyer of the seed's orders. */
abstract class OrderAppTest extends AppTest {

    protected JsonObject order(String id) {
        return find(server.state().getAsJsonArray("orders"), "order_attach_id", id);
    }

    /** The state's array under key (e.g. the goods area's "goods" and "carts", which placing an order changes). */
    protected JsonArray table(String key) {
        return server.state().getAsJsonArray(key);
    }

    protected static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    protected JsonObject line(String orderId, int i) {
        return order(orderId).getAsJsonArray("order_goods_list").get(i).getAsJsonObject();
    }

    /** Presses the confirm button of the AffirmDialog just shown. */
    protected static void affirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv).performClick();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
