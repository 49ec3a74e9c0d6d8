package com.lc.pusihuiapp.points;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** What the points, bargain, group and flash-sale tests share: lists, tabs, pages and dialogs. */
abstract class PointsScreens extends AppTest {

    static CommonNavigator tabs(View root) {
        return (CommonNavigator) ((ViewGroup) root.findViewById(R.id.magic_indicator)).getChildAt(0);
    }

    static void tab(View root, int index) {
        ((View) tabs(root).getPagerTitleView(index)).performClick();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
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

    JsonObject find(String key, String field, String value) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Runs the main looper's delayed work (a list's refresh finishing) so that a new refresh can start. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets the time guards pass again: of taps (Utils.isFastDoubleClick, 500 ms) and of ToastUtils.s toasts (1.5 s). */
    static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
