/*
 * Covers the settings screen and the phone and pay-password screens it leads to, with members
 * seeded on the fake server. settings() logs a member in, starts SettingActivity, and returns it
 * only once the pay-password row has a click listener. Member 1 has no pay password and member 2
 * has one, and that decides whether the row opens the set screen or the change screen. Logout and
 * account cancellation are checked both in SpUtil and in the server's tokens map.
 */
package com.lc.pusihuiapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.SetPayPwdActivity;
import com.lc.pusihuiapp.activity.SettingActivity;
import com.lc.pusihuiapp.activity.SplashActivity;
import com.lc.pusihuiapp.activity.UpdatePayPwdActivity;
import com.lc.pusihuiapp.activity.UpdatePhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J197-J203 and J147-J149: settings, logout, account cancellation, phone and pay password. */
public class SettingTest extends AccountTest {

    private SettingActivity settings(String memberId) {
        loginAs(memberId);
        SettingActivity s = start(SettingActivity.class, new Intent());
        waitFor(() -> s.findViewById(R.id.pay_pass_rl).hasOnClickListeners());
        return s;
    }

    @Test
    public void rowsOpenPhoneAndPayPasswordScreens() {
        SettingActivity s = settings("1");
        // Member 1 has no pay password yet: the row shows a prompt and opens SetPayPwdActivity.
        // Member 2's row is blank and opens UpdatePayPwdActivity.
        assertEquals("去设置", text(s, R.id.tv_pwd));
        click(s, R.id.pay_pass_rl);
        waitForStarted(SetPayPwdActivity.class);
        click(s, R.id.updata_phone);
        waitForStarted(UpdatePhoneActivity.class);
        // Calling settings again logs in as another member within the same test; the first screen
        // is left as it is.
        SettingActivity staff = settings("2");
        assertEquals("", text(staff, R.id.tv_pwd));
        click(staff, R.id.pay_pass_rl);
        waitForStarted(UpdatePayPwdActivity.class);
    }

    @Test
    public void logoutClearsTheSessionAndSplashRoutesToLogin() {
        SettingActivity s = settings("1");
        click(s, R.id.quit_rl);
        // The quit confirmation uses the IdentifySucDialog tag, so it is found by that tag, and
        // its tv view is the confirm.
        waitFor(() -> s.getSupportFragmentManager().findFragmentByTag("IdentifySucDialog") != null);
        DialogFragment quit = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("IdentifySucDialog");
        quit.getDialog().findViewById(R.id.tv).performClick();
        waitForStarted(LoginRegisterActivity.class);
        assertTrue(s.isFinishing());
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
        assertEquals("", SpUtil.getInstance().getStringValue("member_id"));
        // With the token and member id now empty, a freshly started splash screen must also lead
        // to login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForStarted(LoginRegisterActivity.class);
    }

    @Test
    public void cancellingTheAccountEndsItOnTheServer() {
        SettingActivity s = settings("1");
        click(s, R.id.cancel_account_rl);
        inDialog(R.id.affirm_affirm_tv).performClick();
        waitForStarted(LoginRegisterActivity.class);
        assertTrue(member("1").has("destroyed"));
        // t1 is the token member 1 holds after loginAs("1"). Cancelling must remove it on the
        // server, not only on the device.
        assertFalse(server.state().getAsJsonObject("tokens").has("t1"));
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
    }

    @Test
    public void changePhoneWithTheSmsCode() {
        loginAs("1");
        UpdatePhoneActivity a = start(UpdatePhoneActivity.class, new Intent());
        // On this screen et_pwd_again is the code button and tv is the submit, so the first click
        // asks for a code before any phone is typed.
        clickFor(a, R.id.et_pwd_again, "请输入手机号");
        clickFor(a, R.id.tv, "请输入手机号");
        type(a, R.id.et_phone, "1390000");
        clickFor(a, R.id.tv, "手机号格式不正确");
        type(a, R.id.et_phone, "13900000007");
        clickFor(a, R.id.tv, "请输入验证码");
        type(a, R.id.et_code, requestCode(a, R.id.et_pwd_again, "13900000007", "1"));
        click(a, R.id.tv);
        waitForToast("手机号修改成功");
        assertTrue(a.isFinishing());
        assertEquals("13900000007", member("1").get("phone").getAsString());
    }

    @Test
    public void setPayPassword() {
        loginAs("1");
        SetPayPwdActivity a = start(SetPayPwdActivity.class, new Intent());
        // Checks run in order: empty pay password, empty confirmation, then a mismatch such as
        // 123456 against 123457.
        clickFor(a, R.id.tv, "支付密码不能为空");
        type(a, R.id.et_pwd, "123456");
        clickFor(a, R.id.tv, "确认密码不能为空");
        type(a, R.id.et_pwd_confirm, "123457");
        clickFor(a, R.id.tv, "密码不一致，请重新输入");
        type(a, R.id.et_pwd_confirm, "123456");
        click(a, R.id.tv);
        waitForToast("支付密码设置成功");
        assertTrue(a.isFinishing());
        assertEquals("123456", member("1").get("pay_password").getAsString());
    }

    /** The code goes to the phone stored at login. */
    @Test
    public void changePayPasswordAfterLogin() {
        // The form login is used instead of loginAs so that the phone is stored, and the code must
        // be requested for that stored number, 13800000002.
        loginScreen("13800000002", "123456a");
        waitForStarted(MainActivity.class);
        UpdatePayPwdActivity a = start(UpdatePayPwdActivity.class, new Intent());
        clickFor(a, R.id.tv, "请输入新密码");
        type(a, R.id.et_pwd_new, "654321");
        clickFor(a, R.id.tv, "请输入确认密码");
        type(a, R.id.et_pwd_again, "654320");
        clickFor(a, R.id.tv, "两次密码输入不一致");
        type(a, R.id.et_pwd_again, "654321");
        clickFor(a, R.id.tv, "请输入验证码");
        type(a, R.id.et_code, requestCode(a, R.id.ctv, "13800000002", "12"));
        click(a, R.id.tv);
        waitForToast("支付密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals("654321", member("2").get("pay_password").getAsString());
    }
}
