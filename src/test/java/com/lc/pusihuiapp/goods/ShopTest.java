package com.lc.pusihuiapp.goods;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.AppTest;
import com.lc.pusihuiapp.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers for the goods, cart and address screens: list rows, texts and the attribute dialog. */
abstract class ShopTest extends AppTest {

    /** The view of row pos, after laying the list out. */
    protected static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static List<?> items(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks value i of attribute group g in the attribute dialog. */
    static void pick(Dialog d, int g, int i) {
        RecyclerView values = row(d.findViewById(R.id.attr_recyclerView), g).findViewById(R.id.recyclerview);
        row(values, i).findViewById(R.id.item_attr_tv).performClick();
    }

    /** The seed object of the top-level array key whose field equals value, or null. */
    JsonObject find(String key, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
