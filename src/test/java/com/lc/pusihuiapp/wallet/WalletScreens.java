package com.lc.pusihuiapp.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.AppTest;
import com.lc.pusihuiapp.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the wallet and data-tab tests share: reading and clicking lists, tabs, dialogs and popups. */
abstract class WalletScreens extends AppTest {

    /** Lets a second pass: pull-to-refresh layouts take a new refresh only once the last one has closed. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the index'th title of the tab strip in the MagicIndicator found under root. */
    static void tab(View root, int index) {
        settle();
        ViewGroup indicator = root.findViewById(R.id.magic_indicator);
        ((View) ((CommonNavigator) indicator.getChildAt(0)).getPagerTitleView(index)).performClick();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The latest shown dialog holding a view with this id (a loading dialog may have come after it). */
    static View dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i).getWindow().getDecorView();
        }
        throw new AssertionError("no dialog");
    }

    static void clickDialog(int id) {
        dialog(id).findViewById(id).performClick();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The views of a type under root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    static void clickText(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            if (t.getText().toString().equals(text)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The page of a ViewPager2 (FragmentStateAdapter tags them "f" + position). */
    static View page(FragmentManager fm, int position) {
        waitFor(() -> fm.findFragmentByTag("f" + position) != null && fm.findFragmentByTag("f" + position).getView() != null);
        return fm.findFragmentByTag("f" + position).requireView();
    }

    JsonObject last(String key) {
        JsonArray list = server.state().getAsJsonArray(key);
        return list.get(list.size() - 1).getAsJsonObject();
    }
}
