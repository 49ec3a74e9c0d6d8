/*
 * Robolectric checks of the terminal list screen as member 2 sees it. The setup logs in, opens the
 * screen and waits until the four terminals' serials are listed, so every test starts from that
 * loaded list. The tests then switch tabs, search, page through a refresh layout, and click parts
 * of a row or the more menu, each time checking which screen is started and with which extras. The
 * server state is read or changed directly through `server.state()`.
 */
package com.lc.pusihuiapp.terminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ChangeRateActivity;
import com.lc.pusihuiapp.activity.MyTerminalActivity;
import com.lc.pusihuiapp.activity.SwipeRecordActivity;
import com.lc.pusihuiapp.activity.TerminalDetailActivity;
import com.lc.pusihuiapp.activity.TerminalSwipeActivity;
import com.lc.pusihuiapp.activity.TerminalTradeRecordActivity;
import com.lc.pusihuiapp.model.TerminalModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J123-J128: member 2's terminals, their rows' actions and the more menu. */
public class MyTerminalTest extends TerminalsBase {
    /**
     * Created again for each test by the setup method; the tests use it to find the screen's own
     * views.
     */
    private MyTerminalActivity screen;
    /**
     * The terminal list; its rows are in the order the setup waits for, so row 0 is terminal 1 and
     * row 3 is `M3000004`.
     */
    private RecyclerView list;

    @Before
    public void openAsMember2() {
        loginAs("2");
        screen = start(MyTerminalActivity.class, intent(MyTerminalActivity.class));
        list = screen.findViewById(R.id.recyclerView);
        untilShown(list, R.id.tv_equipment_sn, "A8000001", "A8000002", "M3000003", "M3000004");
    }

    @Test
    public void listsByTabSearchAndPages() {
        // `tap` matches a shown text by prefix and clicks it or its nearest clickable parent; each
        // tab label carries its count on a second line.
        tap(screen.findViewById(R.id.magic_indicator), "即将到期\n1");
        untilShown(list, R.id.tv_equipment_sn, "A8000002");
        tap(screen.findViewById(R.id.magic_indicator), "未激活\n3");
        untilShown(list, R.id.tv_equipment_sn, "A8000002", "M3000003", "M3000004");
        EditText search = screen.findViewById(R.id.et);
        // Searching with `M300` narrows the list to the two M-series serials.
        search.setText("M300");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        untilShown(list, R.id.tv_equipment_sn, "M3000003", "M3000004");

        // Adds ten copies of terminal 3 with ids 10 to 19 and serials `M300010` to `M300019`, all
        // matching the search; `deepCopy` keeps terminal 3 itself from being changed by
        // `addProperty`.
        for (int i = 0; i < 10; i++) {
            JsonObject t = terminal("3").deepCopy();
            t.addProperty("terminal_id", String.valueOf(10 + i));
            t.addProperty("machine_sn", "M30001" + i);
            server.state().getAsJsonArray("terminals").add(t);
        }
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // The list was fetched before the server state changed, so a refresh is needed to see the
        // new terminals.
        refresh.autoRefresh();
        // Twelve terminals now match. The first page holds 10, and the refresh must also have
        // settled before a load-more is asked for.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page brings the remaining 2, making 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aTerminalWithoutAssessmentSaysSo() {
        // Row 3 is `M3000004`, whose status field shows the no-assessment text.
        assertEquals("无考核", text(row(list, 3), R.id.tv_status));
    }

    @Test
    public void rowOpensTheTerminalsDetail() {
        row(list, 1).performClick();
        // Row 1 is terminal 2, so its id is the detail screen's `id` extra.
        assertEquals("2", waitForStarted(TerminalDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void modelNameOpensTheRateChangeWithTheTerminal() {
        row(list, 0).findViewById(R.id.ll_equipment_name).performClick();
        // The whole terminal travels as a serialized `TerminalModel`; for row 0 both its terminal
        // and rate ids are 1.
        TerminalModel model = (TerminalModel) waitForStarted(ChangeRateActivity.class).getSerializableExtra("model");
        assertEquals("1", model.terminal_id);
        assertEquals("1", model.rate_id);
    }

    @Test
    public void phoneCallsTheMerchantOnceAllowed() {
        // The call permission is granted in the shadow application before the phone icon is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.iv_phone).performClick();
        // The phone icon first shows a confirm dialog; only its affirm button leads on.
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv).performClick();
        Intent call = nextStarted();
        // The started intent opens the dialer with the merchant's number rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void bottomRowOpensTheTradeRecords() {
        row(list, 0).findViewById(R.id.rl_bottom).performClick();
        assertEquals("1", waitForStarted(TerminalTradeRecordActivity.class).getStringExtra("id"));
    }

    @Test
    public void moreMenuOpensTransferCallbackAndTheirRecords() {
        // Menu entries in order: transfer, callback, transfer records, callback records.
        int[] entries = {R.id.tv_swipe, R.id.tv_back, R.id.tv_swipe_record, R.id.tv_back_record};
        for (int i = 0; i < entries.length; i++) {
            // The menu is opened anew on each pass, and the newest popup is the one used.
            click(screen, R.id.iv_more);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(entries[i]).performClick();
            // Passes 0 and 1 open the swipe screen and passes 2 and 3 the records screen. `type`
            // alternates 0, 1, 0, 1, which `i % 2` gives.
            Intent next = waitForStarted(i < 2 ? TerminalSwipeActivity.class : SwipeRecordActivity.class);
            assertEquals(i % 2, next.getIntExtra("type", -1));
        }
    }
}
