package com.lc.pusihuiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.lc.pusihui.common.http.HttpClient;
import com.lc.pusihui.common.utils.ClickUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Runs the app as the manifest joins it, against the server stand-in started on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts as a fresh process would: the app's repeat-tap guards hold no last tap.
        for (Class<?> guard : new Class<?>[]{Utils.class, ClickUtil.class}) {
            for (Field f : guard.getDeclaredFields()) {
                if (f.getType() == long.class && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.setLong(null, 0);
                }
            }
        }
        server = ApiServer.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/v2.0/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lets the main looper run, its clock moving (refresh layouts load through animations and delays),
     * until the condition holds (answers come from another thread).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The agreement is taken and the member is logged in with a session the server knows. */
    protected void loginAs(String memberId) {
        server.state().getAsJsonObject("tokens").addProperty("t" + memberId, memberId);
        SpUtil.getInstance().setBooleanValue("agreement_confirm", true);
        SpUtil.getInstance().setStringValue("token", "t" + memberId);
        SpUtil.getInstance().setStringValue("member_id", memberId);
        HttpClient.getInstance().init();
    }

    protected JsonObject member(String memberId) {
        for (com.google.gson.JsonElement m : server.state().getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("member_id").getAsString().equals(memberId)) return m.getAsJsonObject();
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity and checks its class. */
    protected static Intent waitForStarted(Class<?> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        org.junit.Assert.assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The row at position, scrolled to and laid out. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
