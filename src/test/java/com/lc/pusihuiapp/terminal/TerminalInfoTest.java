/*
 * Checks a terminal's detail, its trade records by month and its rate change, all as member 2. The
 * detail and trade screens are started directly with a terminal id. The rate change screen is
 * reached through the terminal list so that it gets the same extras the list sends. The server
 * state is read back after a save.
 */
package com.lc.pusihuiapp.terminal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ChangeRateActivity;
import com.lc.pusihuiapp.activity.MyTerminalActivity;
import com.lc.pusihuiapp.activity.TerminalDetailActivity;
import com.lc.pusihuiapp.activity.TerminalTradeRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J136-J139: a terminal's detail, its trades by month and the change of its rate. */
public class TerminalInfoTest extends TerminalsBase {

    /**
     * Every case runs as member 2, whose terminals the list shows.
     */
    @Before
    public void loginAsMember2() {
        loginAs("2");
    }

    /** The rate change screen as the terminal list's row opens it. */
    private static ChangeRateActivity rateChange(int row) {
        // The list is opened and the row's model name clicked. The started intent is then used to
        // start the rate change screen itself, so it carries the `TerminalModel` the row sent.
        MyTerminalActivity terminals = start(MyTerminalActivity.class, intent(MyTerminalActivity.class));
        row(terminals.findViewById(R.id.recyclerView), row).findViewById(R.id.ll_equipment_name).performClick();
        return start(ChangeRateActivity.class, waitForStarted(ChangeRateActivity.class));
    }

    @Test
    public void detailShowsActivationAwardsAndSn() {
        TerminalDetailActivity detail = start(TerminalDetailActivity.class, intent(TerminalDetailActivity.class).putExtra("id", "1"));
        // Waits for the serial so the later checks read loaded data rather than the layout's
        // initial texts.
        waitFor(() -> text(detail, R.id.tv_sn).equals("A8000001"));
        assertEquals("已激活", text(detail, R.id.tv_active_time));
        assertEquals("2024-01-06 09:30:00(奖励金额50.00元)", text(detail, R.id.tv_active_time_last));
        assertEquals("已达标", text(detail, R.id.tv_pass_time));
        untilShown(detail.findViewById(R.id.rv_pass), R.id.tv_content, "2024-02-10 18:00:00 奖励100.00元");
    }

    @Test
    public void tradeRecordsFollowThePickedMonth() {
        TerminalTradeRecordActivity trades = start(TerminalTradeRecordActivity.class, intent(TerminalTradeRecordActivity.class).putExtra("id", "1"));
        RecyclerView list = trades.findViewById(R.id.recyclerView);
        // Before a month is picked, the total reads zero.
        untilShown(list, R.id.tv_money, "总交易：0.00");
        click(trades, R.id.tv_right);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's wheels in tree order: index 0 is the year and index 1 the month.
        List<WheelView> wheels = all(picker.getWindow().getDecorView(), WheelView.class);
        // Item 2024 - 1900 = 124, with the year wheel taken to start at 1900.
        wheels.get(0).setCurrentItem(2024 - 1900);
        // Item 2 is the third month, matching the `03` in the label checked below.
        wheels.get(1).setCurrentItem(2);
        tap(picker.getWindow().getDecorView(), "确定");
        // The total is the sum of the three trades: 1200.00 + 3560.50 + 880.00 = 5640.50.
        untilShown(list, R.id.tv_money, "总交易：5640.50", "¥1200.00", "¥3560.50", "¥880.00");
        assertEquals("2024年03月", text(trades, R.id.tv_right));
    }

    @Test
    public void rateChangeShowsTheCurrentRate() {
        ChangeRateActivity change = rateChange(0);
        waitFor(() -> text(change, R.id.tv_rate).equals("0.60%+3元"));
        assertEquals("13900000001", text(change, R.id.tv_phone));
    }

    @Test
    public void rateChangeSavesThePickedRateAndPhone() {
        ChangeRateActivity change = rateChange(1);
        // Row 1 is terminal 2, whose current rate differs from terminal 1's.
        waitFor(() -> text(change, R.id.tv_rate).equals("0.63%"));
        click(change, R.id.tv_rate);
        // Confirming without moving the wheel takes the rate it starts on, the same one terminal 1
        // has.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        assertEquals("0.60%+3元", text(change, R.id.tv_rate));
        type(change, R.id.tv_phone, "13911112222");
        click(change, R.id.tv);
        waitForToast("费率变更成功");
        // That rate is saved for terminal 2 as rate id 1, together with the new phone.
        assertEquals("1", terminal("2").get("rate_id").getAsString());
        assertEquals("13911112222", terminal("2").get("phone").getAsString());
    }
}
