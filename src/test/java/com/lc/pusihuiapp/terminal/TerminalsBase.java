package com.lc.pusihuiapp.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.AppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers for the terminal screens: a tall screen so that whole lists are laid out, and a moving clock. */
@Config(qualifiers = "w360dp-h3000dp")
abstract class TerminalsBase extends AppTest {

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The texts of view id in the list's shown rows, top to bottom. */
    static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null) texts.add(v.getText().toString());
        }
        return texts;
    }

    /** Waits until the list shows these texts in view id of its rows and its refresh has settled. */
    static void untilShown(RecyclerView list, int id, String... texts) {
        waitFor(() -> shown(list, id).equals(Arrays.asList(texts)) && settled(list));
    }

    /** Waits until the list has rows (items or its empty view) and its refresh has settled. */
    static void loaded(RecyclerView list) {
        waitFor(() -> list.getAdapter().getItemCount() > 0 && settled(list));
    }

    private static boolean settled(View list) {
        View refresh = list;
        while (refresh.getParent() instanceof View && !(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        return !(refresh instanceof SmartRefreshLayout) || ((SmartRefreshLayout) refresh).getState() == RefreshState.None;
    }

    /** The first shown TextView under root whose text starts with text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The views of that type under root, in tree order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Clicks the view showing text, or the row holding it. */
    static void tap(View root, String text) {
        waitFor(() -> text(root, text) != null);
        View v = text(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Opens the picker (a click on viewId), lets pick do its part there and hands its result back. */
    static <T extends Activity> void pick(Activity caller, int viewId, Class<T> picker, java.util.function.Consumer<T> pick) {
        click(caller, viewId);
        Intent request = waitForStarted(picker);
        T p = start(picker, request);
        pick.accept(p);
        shadowOf(caller).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    JsonObject terminal(String id) {
        for (JsonElement t : server.state().getAsJsonArray("terminals")) {
            if (t.getAsJsonObject().get("terminal_id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        return null;
    }

    JsonObject lastRecord() {
        com.google.gson.JsonArray records = server.state().getAsJsonArray("swipe_records");
        return records.get(records.size() - 1).getAsJsonObject();
    }
}
