/*
 * Checks transfers and callbacks of terminals between team members. Each case drives the swipe
 * screen through two pickers: the team list for the receiver and the machine list for the
 * terminal. It then checks the toast, whether the screen finished, and the server's swipe records
 * and terminal owners. A terminal keeps its owner until the receiver confirms on the records
 * screen, so several cases log in again as the other member to finish the exchange.
 */
package com.lc.pusihuiapp.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.EquipmentListActivity;
import com.lc.pusihuiapp.activity.SwipeRecordActivity;
import com.lc.pusihuiapp.activity.TeamActivity;
import com.lc.pusihuiapp.activity.TerminalDetailActivity;
import com.lc.pusihuiapp.activity.TerminalSwipeActivity;
import com.lc.pusihuiapp.model.TerminalModel;

import org.junit.Test;

/** J129-J135: transfer and callback through the pickers, their records and the receiver's confirmation. */
public class SwipeTest extends TerminalsBase {

    /**
     * Type 0 is used for transfers and 1 for callbacks throughout these cases.
     */
    private static TerminalSwipeActivity swipe(int type) {
        return start(TerminalSwipeActivity.class, intent(TerminalSwipeActivity.class).putExtra("type", type));
    }

    private static SwipeRecordActivity records(int type) {
        return start(SwipeRecordActivity.class, intent(SwipeRecordActivity.class).putExtra("type", type));
    }

    /**
     * Opens the team picker through the view `tv`, clicks its row `pos`, and hands the picker's
     * result back to the swipe screen via `pick`.
     */
    private static void pickMember(Activity swipe, int pos) {
        pick(swipe, R.id.tv, TeamActivity.class, team -> row(team.findViewById(R.id.recyclerView), pos).performClick());
    }

    /**
     * `meanwhile` runs after the row is ticked and before the picker's ensure button, so a case
     * can change the server state while the list is open.
     */
    private static void pickTerminal(Activity swipe, int pos, Runnable meanwhile) {
        pick(swipe, R.id.tv_num, EquipmentListActivity.class, list -> {
            row(list.findViewById(R.id.recyclerView), pos).performClick();
            meanwhile.run();
            click(list, R.id.tv_ensure);
        });
    }

    /**
     * Reads the owner from the server state, not from any screen.
     */
    private String owner(String terminalId) {
        return terminal(terminalId).get("member_id").getAsString();
    }

    @Test
    public void transferOffersAPickedTerminalToAPickedTeamMember() {
        loginAs("2");
        TerminalSwipeActivity swipe = swipe(0);
        pickMember(swipe, 1);
        // After a member is picked, the view `tv` shows who will receive the transfer.
        assertEquals("转让给 >赵强", ((TextView) swipe.findViewById(R.id.tv)).getText().toString());
        pickTerminal(swipe, 2, () -> { });
        // One ticked terminal gives a count of 1.
        assertEquals("1台", ((TextView) swipe.findViewById(R.id.tv_num)).getText().toString());
        click(swipe, R.id.tv_ensure);
        waitForToast("划拨成功，等待对方确认");
        // A successful offer closes the swipe screen.
        assertTrue(swipe.isFinishing());
        JsonObject record = lastRecord();
        assertEquals("3", record.get("terminal_id").getAsString());
        assertEquals("3", record.get("to_member_id").getAsString());
        // The record names terminal 3 and member 3, but terminal 3 still belongs to member 2 until
        // member 3 confirms.
        assertEquals("2", owner("3"));
    }

    @Test
    public void teamSearchFiltersAsYouType() {
        loginAs("2");
        TeamActivity team = start(TeamActivity.class, intent(TeamActivity.class));
        RecyclerView list = team.findViewById(R.id.recyclerView);
        untilShown(list, R.id.tv_phone, "13800000001", "13800000003");
        // the screen loads the whole team twice at start; let the second answer land before searching
        long start = System.currentTimeMillis();
        // Polls until more than 1000 ms of real time have passed since `start`; the condition
        // looks at nothing else.
        waitFor(() -> System.currentTimeMillis() - start > 1000);
        // One typed character is enough to narrow the team to a single phone.
        type(team, R.id.et, "赵");
        untilShown(list, R.id.tv_phone, "13800000003");
    }

    @Test
    public void machineListReturnsTheTickedTerminal() {
        loginAs("2");
        EquipmentListActivity machines = start(EquipmentListActivity.class, intent(EquipmentListActivity.class));
        RecyclerView list = machines.findViewById(R.id.recyclerView);
        // The serial view here carries a label before the serial, so the whole text is compared.
        untilShown(list, R.id.tv_sn, "机器SN码：A8000001", "机器SN码：A8000002", "机器SN码：M3000003", "机器SN码：M3000004");
        row(list, 1).performClick();
        click(machines, R.id.tv_ensure);
        // The ticked row 1 is returned as terminal 2 with an OK result, which is what `pick`
        // passes back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(machines).getResultCode());
        assertEquals("2", ((TerminalModel) shadowOf(machines).getResultIntent().getSerializableExtra("model")).terminal_id);
    }

    @Test
    public void callbackGoesBackToWhoTransferredItOnceConfirmed() {
        // Member 3 calls terminal 5 back to the member it came from; row 0 of the team is that
        // member.
        loginAs("3");
        TerminalSwipeActivity swipe = swipe(1);
        pickMember(swipe, 0);
        pickTerminal(swipe, 0, () -> { });
        click(swipe, R.id.tv_ensure);
        waitForToast("回拨成功，等待对方确认");
        // The callback is only offered, so terminal 5 stays with member 3.
        assertEquals("3", owner("5"));

        loginAs("2");
        // The receiver opens the callback records and switches to the received tab to confirm.
        SwipeRecordActivity records = records(1);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        loaded(list);
        tap(records.findViewById(R.id.magic_indicator), "我收到的");
        untilShown(list, R.id.tv_equipment_sn, "A8000005");
        row(list, 0).findViewById(R.id.tv_ensure).performClick();
        waitForToast("确认成功");
        // Called with no texts, it waits until no row shows a serial, i.e. the confirmed record
        // has left the received list.
        untilShown(list, R.id.tv_equipment_sn);
        // Confirming moves terminal 5 to member 2.
        assertEquals("2", owner("5"));
    }

    @Test
    public void recordsShowWhatTheMemberStarted() {
        loginAs("2");
        SwipeRecordActivity records = records(0);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Records of transfers member 2 started; the first row's start time identifies the
        // expected record.
        untilShown(list, R.id.item_goods_attr_tv, "划拨发起时间：2024-03-05 11:00:00");
        // A member cannot confirm their own outgoing transfer, so the ensure button is hidden on
        // it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_ensure).getVisibility());
        row(list, 0).findViewById(R.id.rl_item).performClick();
        // The row opens the detail of terminal 4, the terminal in that record.
        assertEquals("4", waitForStarted(TerminalDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void confirmingAReceivedTransferMakesTheTerminalTheReceivers() {
        loginAs("3");
        SwipeRecordActivity records = records(0);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        loaded(list);
        tap(records.findViewById(R.id.magic_indicator), "我收到的");
        untilShown(list, R.id.tv_equipment_sn, "M3000004");
        row(list, 0).findViewById(R.id.tv_ensure).performClick();
        waitForToast("确认成功");
        untilShown(list, R.id.tv_equipment_sn);
        // Confirming gives terminal 4 to member 3 and stores member 2 as who transferred it.
        assertEquals("3", owner("4"));
        assertEquals("2", terminal("4").get("who_transfer_member_id").getAsString());
    }

    @Test
    public void transferNeedsAMemberAndATerminal() {
        loginAs("2");
        TerminalSwipeActivity swipe = swipe(0);
        // With nothing picked, the member is asked for first; the terminal is checked only once a
        // member is set.
        click(swipe, R.id.tv_ensure);
        waitForToast("尚未选择划拨人员");
        pickMember(swipe, 1);
        click(swipe, R.id.tv_ensure);
        waitForToast("尚未选择终端");
        // The starting state holds one swipe record, so a size of 1 means neither attempt added
        // one.
        assertEquals(1, server.state().getAsJsonArray("swipe_records").size());
    }

    @Test
    public void aTerminalNoLongerTheMembersIsRefused() {
        loginAs("2");
        TerminalSwipeActivity swipe = swipe(0);
        pickMember(swipe, 1);
        // while the list is open, the terminal passes to member 1
        pickTerminal(swipe, 2, () -> terminal("3").addProperty("member_id", "1"));
        click(swipe, R.id.tv_ensure);
        waitForToast("该终端不属于您");
        // A refused offer leaves the screen open and adds no record.
        assertFalse(swipe.isFinishing());
        assertEquals(1, server.state().getAsJsonArray("swipe_records").size());
    }
}
