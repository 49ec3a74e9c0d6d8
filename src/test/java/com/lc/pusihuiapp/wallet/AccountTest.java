/*
 * Checks the settlement account list and the account form. Member 2 starts with one bank card
 * account, and member 1 is not yet verified by real name. The form's type and bank are chosen on
 * wheel dialogs, and every save needs an SMS code: `save` asks for one and reads it from the
 * server state. Results are checked against `settle_accounts` in that state.
 */
package com.lc.pusihuiapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AccountListActivity;
import com.lc.pusihuiapp.activity.CreateAccountActivity;
import com.lc.pusihuiapp.activity.IdentifyActivity;

import org.junit.Test;

/** J155-J161: settlement accounts listed, deleted, added and edited with an SMS code. */
public class AccountTest extends WalletScreens {

    @Test
    public void listsAndDeletesAccounts() {
        loginAs("2");
        // The screens here need no extras, so they start with no intent.
        AccountListActivity a = start(AccountListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> data(rv).size() == 1);
        View r = row(rv, 0);
        // Type and bank are joined with a space so that one assertion compares both texts.
        assertEquals("结算方式：银行卡 银行：中国工商银行", text(r, R.id.tv_type) + " " + text(r, R.id.tv_bank));
        r.findViewById(R.id.address_del_img).performClick();
        waitForToast("删除成功");
        assertTrue(data(rv).isEmpty());
        // The delete also removes the account on the server, leaving the list empty.
        assertEquals(0, server.state().getAsJsonArray("settle_accounts").size());
    }

    @Test
    public void addingNeedsRealName() {
        loginAs("1");
        AccountListActivity a = start(AccountListActivity.class, null);
        click(a, R.id.tv_add);
        // Adding first checks real-name status; member 1 is shown a confirm dialog instead of the
        // form.
        waitFor(() -> dialog().findViewById(R.id.affirm_content_tv) != null);
        assertEquals("添加结算账户前请进行实名认证", text(dialog(R.id.affirm_content_tv), R.id.affirm_content_tv));
        clickDialog(R.id.affirm_affirm_tv);
        // Affirming leads to the real-name screen.
        waitForStarted(IdentifyActivity.class);

        loginAs("2");
        // Member 2 is verified, so the add button opens the form directly.
        click(start(AccountListActivity.class, null), R.id.tv_add);
        waitForStarted(CreateAccountActivity.class);
    }

    @Test
    public void addsABankCardWithSmsCode() {
        loginAs("2");
        CreateAccountActivity a = start(CreateAccountActivity.class, null);
        // Waits until the member's name is filled in and the bank picker is clickable, so the
        // form's data has arrived before it is used.
        waitFor(() -> text(a, R.id.et_name).equals("王芳") && a.findViewById(R.id.tv_open_bank).hasOnClickListeners());
        click(a, R.id.tv_type);
        // Dragging the type wheel up one row picks the next type, which shows the account fields.
        swipeUp(dialog(R.id.wheelView).findViewById(R.id.wheelView), 1);
        clickDialog(R.id.tv_ensure);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_account).getVisibility());
        click(a, R.id.tv_open_bank);
        // One row up on the bank wheel selects the bank checked next.
        swipeUp(dialog(R.id.wheelView).findViewById(R.id.wheelView), 1);
        clickDialog(R.id.tv_ensure);
        assertEquals("中国建设银行", text(a, R.id.tv_open_bank));
        type(a, R.id.et_account, "6217000010012345678");
        type(a, R.id.et_phone, "13800000002");
        save(a);
        waitForToast("添加成功");
        JsonObject acc = last("settle_accounts");
        // `get("type")` and `get("is_default")` print through `JsonElement.toString`, which would
        // quote a string, so both must be stored as numbers.
        assertEquals("3 6217000010012345678 中国建设银行 0", acc.get("type") + " " + acc.get("account").getAsString() + " " + acc.get("bank").getAsString() + " " + acc.get("is_default"));
    }

    @Test
    public void editsAnAccountIntoAlipay() {
        loginAs("2");
        AccountListActivity list = start(AccountListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> data(rv).size() == 1);
        row(rv, 0).findViewById(R.id.address_edit_img).performClick();
        Intent intent = waitForStarted(CreateAccountActivity.class);
        CreateAccountActivity a = start(CreateAccountActivity.class, intent);
        assertEquals("6222020200112233445", text(a, R.id.et_account));
        click(a, R.id.tv_type);
        // Confirming without dragging keeps the wheel's first type.
        clickDialog(R.id.tv_ensure);
        assertEquals("支付宝", text(a, R.id.tv_type));
        type(a, R.id.et_account, "wangfang@example.com");
        save(a);
        waitForToast("修改成功");
        JsonObject acc = last("settle_accounts");
        // An edit overwrites the existing account, and the phone is kept.
        assertEquals("2 wangfang@example.com 13800000002", acc.get("type") + " " + acc.get("account").getAsString() + " " + acc.get("phone").getAsString());
    }

    @Test
    public void anAccountNeedsTheSmsCode() {
        loginAs("2");
        CreateAccountActivity a = start(CreateAccountActivity.class, null);
        // The phone comes from the member's data, and the code request needs it.
        waitFor(() -> text(a, R.id.tv_phone).equals("13800000002"));
        click(a, R.id.tv_type);
        clickDialog(R.id.tv_ensure);
        type(a, R.id.et_account, "wangfang@example.com");
        type(a, R.id.et_code, "000000");
        click(a, R.id.tv);
        waitForToast("验证码错误");
        // A wrong code is refused, and the list stays at one account.
        assertEquals(1, server.state().getAsJsonArray("settle_accounts").size());
    }

    /** Asks for the code, types what the server sent and saves. */
    private void save(CreateAccountActivity a) {
        click(a, R.id.ctv);
        waitForToast("验证码已发送");
        // The code is read under a key built from this exact phone, so the helper only works for
        // forms using that number.
        type(a, R.id.et_code, server.state().getAsJsonObject("sms").get("13800000002:12").getAsString());
        click(a, R.id.tv);
    }

    /** Drags the wheel up by the given number of rows. */
    private static void swipeUp(WheelView wheel, int rows) {
        // One row is taken as 40 dp converted to pixels; at density 2 that is 80 px.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 200, 0));
        // Lifting higher than the press makes an upward drag. For one row at density 2 it goes
        // from y 200 to y 120.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 200 - rows * row, 0));
    }
}
