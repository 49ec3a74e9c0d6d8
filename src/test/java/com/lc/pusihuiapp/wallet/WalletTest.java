/*
 * Exercises the wallet screens under Robolectric: withdrawing from MyWalletActivity, browsing
 * MyBillActivity by month, type and day, the withdrawal and earning details, and
 * MyCalculateActivity's settlements. Each test logs in, starts the screen, then compares its texts
 * and list rows with the JSON in server.state(). Withdrawals are then checked against that JSON:
 * the member's balance and the last entry of bills. pickMonth sets the month in the bill screen's
 * date dialog through its three NumberPickers.
 */
package com.lc.pusihuiapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.MyBillDetailActivity;
import com.lc.pusihuiapp.activity.MyCalculateActivity;
import com.lc.pusihuiapp.activity.MyWalletActivity;
import com.lc.pusihuiapp.activity.SetPayPwdActivity;
import com.lc.pusihuiapp.activity.WithdrawalDetailActivity;
import com.lc.pusihuiapp.util.DateTimeUtils;

import org.junit.Test;

import java.util.List;

/** J145-J146 the wallet and withdrawing, J150-J153 the bill and its entries, J154 settlements. */
public class WalletTest extends WalletScreens {

    @Test
    public void showsEarningsPerTypeAndWithdraws() {
        loginAs("2");
        MyWalletActivity a = start(MyWalletActivity.class, null);
        waitFor(() -> text(a, R.id.tv_money).equals("¥300"));
        // The third tab title switches the wallet to another type, whose total, pending and
        // settleable figures are checked next.
        tab(a.getWindow().getDecorView(), 2);
        waitFor(() -> text(a, R.id.tv_money).equals("¥558.5"));
        assertEquals("待结算¥88", text(a, R.id.tv_djs));
        assertEquals("可结算¥270.5", text(a, R.id.tv_ktx));
        assertEquals("王芳", text(a, R.id.et_name));
        // The all button fills in the whole settleable 270.5, so the balance falls from 1250.50 to
        // 980.00.
        click(a, R.id.tv_all);
        type(a, R.id.et_pwd, "123456");
        click(a, R.id.tv);
        waitForToast("提现申请已提交");
        assertTrue(a.isFinishing());
        assertEquals("980.00", member("2").get("balance").getAsString());
        JsonObject b = last("bills");
        // type and status go through JsonElement.toString, so "10" and "0" mean they are stored as
        // JSON numbers; a string would print quoted.
        assertEquals("10 270.50 3 0", b.get("type") + " " + b.get("price").getAsString() + " " + b.get("wallet_type").getAsString() + " " + b.get("status"));

        MyBillActivity bill = start(MyBillActivity.class, null);
        RecyclerView rv = bill.findViewById(R.id.recyclerView);
        waitFor(() -> data(rv).size() == 1);
        row(rv, 0).performClick();
        // The new bill is the only row, and its detail intent carries the bill's
        // distribution_price_id.
        assertEquals(b.get("distribution_price_id").getAsString(), waitForStarted(WithdrawalDetailActivity.class).getStringExtra("distribution_price_id"));
    }

    @Test
    public void withdrawalChecksLowestAmountBalanceAndPayPassword() {
        loginAs("2");
        MyWalletActivity a = start(MyWalletActivity.class, null);
        waitFor(() -> text(a, R.id.tv_money).equals("¥300"));
        // A lone "." counts as no amount.
        type(a, R.id.et_moeny, ".");
        click(a, R.id.tv);
        waitForToast("请输入提现金额");
        type(a, R.id.et_pwd, "123456");
        type(a, R.id.et_moeny, "50");
        click(a, R.id.tv);
        // 50 is below the lowest amount of 100.0, and 300.01 is just over the ¥300 available on
        // the first tab.
        waitForToast("提现额度需要大于100.0");
        type(a, R.id.et_moeny, "300.01");
        click(a, R.id.tv);
        waitForToast("可提现余额不足");
        type(a, R.id.et_moeny, "100");
        type(a, R.id.et_pwd, "654321");
        click(a, R.id.tv);
        waitForToast("支付密码错误");
        // None of the four refusals may write anything: the balance stays 1250.50 and the bills
        // array keeps 9 entries.
        assertEquals("1250.50", member("2").get("balance").getAsString());
        assertEquals(9, server.state().getAsJsonArray("bills").size());
    }

    @Test
    public void withoutPayPasswordOffersToSetOne() {
        loginAs("1");
        MyWalletActivity a = start(MyWalletActivity.class, null);
        // Member "1" shows ¥0 and has no pay password, so confirming the dialog leads to
        // SetPayPwdActivity.
        waitFor(() -> text(a, R.id.tv_money).equals("¥0"));
        type(a, R.id.et_moeny, "100");
        type(a, R.id.et_pwd, "123456");
        click(a, R.id.tv);
        assertEquals("您暂未设置支付密码，无法提现", text(dialog(R.id.affirm_content_tv), R.id.affirm_content_tv));
        clickDialog(R.id.affirm_affirm_tv);
        waitForStarted(SetPayPwdActivity.class);
    }

    @Test
    public void billByPeriodTypeAndDay() {
        loginAs("2");
        MyBillActivity a = start(MyBillActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        pickMonth(a, 2024, 3);
        waitFor(() -> data(rv).size() == 7);
        // Here the header puts only a tab between the month and the income.
        assertEquals("2024-03\t收益：1238.50", text(a, R.id.tv_price));

        // The type filter is hidden until the list has loaded, so it is only clicked once visible.
        waitFor(() -> a.findViewById(R.id.tv_screen).getVisibility() == View.VISIBLE);
        click(a, R.id.tv_screen);
        row(popup().findViewById(R.id.popwin_rec), 1).performClick();
        waitFor(() -> data(rv).size() == 2);
        assertEquals("直营分润", text(a, R.id.tv_screen));
        // The second popup option narrows March to 2 entries totalling 438.50.
        assertEquals("2024-03\t收益：438.50", text(a, R.id.tv_price));

        click(a, R.id.tv_day);
        clickText(dialog(), "确定");
        String today = DateTimeUtils.getTodayStr();
        // Confirming the day dialog with its preset date gives today's total of 0.00 and sets
        // tv_right to today.
        waitFor(() -> text(a, R.id.tv_price).equals(today + "\t收益：0.00"));
        assertEquals(today, text(a, R.id.tv_right));
    }

    @Test
    public void opensWithdrawalAndEarningEntries() {
        loginAs("2");
        MyBillActivity a = start(MyBillActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        pickMonth(a, 2024, 3);
        waitFor(() -> data(rv).size() == 7);
        // Row 1 is a refused withdrawal, and its intent is launched to check the reason, account
        // and amount.
        row(rv, 1).performClick();
        Intent intent = waitForStarted(WithdrawalDetailActivity.class);
        WithdrawalDetailActivity w = start(WithdrawalDetailActivity.class, intent);
        waitFor(() -> text(w, R.id.tv_state).equals("已拒绝"));
        assertEquals("拒绝原因：结算账户信息有误", text(w, R.id.tv_status_info_des));
        assertEquals("结算账户：6222020200112233445", text(w, R.id.tv_account));
        assertEquals("100.00", text(w, R.id.tv_money));

        // Row 4 is an earning entry, whose detail lists a single source row.
        row(rv, 4).performClick();
        MyBillDetailActivity d = start(MyBillDetailActivity.class, waitForStarted(MyBillDetailActivity.class));
        assertEquals("老王面馆", text(d, R.id.tv_bill_name));
        RecyclerView rows = d.findViewById(R.id.rv_my_bill);
        waitFor(() -> data(rows).size() == 1);
        View r = row(rows, 0);
        assertEquals("赵强 2200.00 120.00", text(r, R.id.tv_name) + " " + text(r, R.id.tv_money) + " " + text(r, R.id.tv_price));
    }

    @Test
    public void listsSettlements() {
        loginAs("2");
        MyCalculateActivity a = start(MyCalculateActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Four settlements are listed; the first row joins its serial, model and amount.
        waitFor(() -> data(rv).size() == 4);
        View r = row(rv, 0);
        assertEquals("M88010002 智能POS A8 480.00", text(r, R.id.item_goods_name_tv) + " " + text(r, R.id.tv_nickname) + " " + text(r, R.id.tv));
    }

    /** Picks a whole month in the title's date dialog. */
    private static void pickMonth(MyBillActivity a, int year, int month) {
        // Waits for the header to fill, so the dialog opens after the first load and not during
        // it.
        waitFor(() -> !text(a, R.id.tv_price).isEmpty());
        click(a, R.id.tv_right);
        // The pickers are taken in layout order as year, month and day; the day is set to 0 rather
        // than to a day of the month.
        List<NumberPicker> pickers = find(dialog(), NumberPicker.class);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(0);
        clickText(dialog(), "确定");
    }
}
