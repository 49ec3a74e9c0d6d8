/*
 * Drives the login/registration screen and the password-reset screen through their views, then
 * checks two things: the session values kept in SpUtil and the fake server's state, read through
 * server.state() and member(). Login cases go through loginScreen. Registration and reset cases
 * type the code string that requestCode returns for the countdown view. Each flow ends by waiting
 * for the next started activity or for a toast. The face-to-face case logs an agent in first, so
 * the test can show the agent's session survives the new member's registration.
 */
package com.lc.pusihuiapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.ResetPwdActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;

import org.junit.Test;

/** J004-J010: login, registration (also face to face), the agreement links and the password reset. */
public class LoginRegisterTest extends AccountTest {

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        loginScreen("13800000002", "123456a");
        waitForStarted(MainActivity.class);
        SpUtil sp = SpUtil.getInstance();
        // The stored token must be a key in the server's tokens map whose value is member id 2, so
        // the session is tied to what the server issued, not just to a value saved on the device.
        assertEquals("2", server.state().getAsJsonObject("tokens").get(sp.getStringValue("token")).getAsString());
        assertEquals("2", sp.getStringValue("member_id"));
        assertEquals("13800000002", sp.getStringValue("phone"));
    }

    @Test
    public void wrongPasswordKeepsTheUserOut() {
        loginScreen("13800000001", "123456b");
        waitForToast("密码错误");
        assertNull(nextStarted());
        // The token reads back as an empty string, so the refused login wrote no session.
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
    }

    @Test
    public void emptyFieldsStopTheRequest() {
        // The steps follow the order in which the screen rejects input: missing phone, phone
        // format, missing password, unticked agreement, then the code once register mode is on.
        // Each check can only be reached after the one before it is satisfied.
        LoginRegisterActivity a = loginScreen("", "");
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_phone, "1380000");
        clickFor(a, R.id.tv_ensure, "手机号格式不正确");
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_pwd, "");
        clickFor(a, R.id.tv_ensure, "请输入密码");
        type(a, R.id.et_pwd, "123456a");
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(false);
        clickFor(a, R.id.tv_ensure, "尚未同意《用户协议》、《隐私政策》");
        // In register mode the agreement is still unticked, yet the code message comes first, so
        // the code check runs before the agreement check there.
        click(a, R.id.tv_register);
        clickFor(a, R.id.tv_ensure, "请输入验证码");
        type(a, R.id.et_phone, "");
        clickFor(a, R.id.ctv, "请输入手机号");
        // None of these rejected clicks reached the server: its tokens map is still empty.
        assertEquals(0, server.state().getAsJsonObject("tokens").size());
    }

    @Test
    public void registerWithTheSmsCode() {
        LoginRegisterActivity a = start(LoginRegisterActivity.class, new Intent());
        click(a, R.id.tv_register);
        type(a, R.id.et_phone, "13900000009");
        type(a, R.id.et_code, requestCode(a, R.id.ctv, "13900000009", "1"));
        // Requesting the code disables the countdown view, so a second request cannot be sent
        // straight away.
        assertFalse(a.findViewById(R.id.ctv).isEnabled());
        type(a, R.id.et_pwd, "abc123");
        type(a, R.id.et_invite, "100002");
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        click(a, R.id.tv_ensure);
        waitForStarted(MainActivity.class);
        assertEquals("注册成功", toast());
        // The new member gets id 4, and the invitation code 100002 makes member 2 its parent.
        assertEquals("13900000009", member("4").get("phone").getAsString());
        assertEquals("2", member("4").get("parent_id").getAsString());
        assertEquals("4", SpUtil.getInstance().getStringValue("member_id"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginRegisterActivity a = start(LoginRegisterActivity.class, new Intent());
        click(a, R.id.tv_register);
        type(a, R.id.et_phone, "13900000009");
        // Prefixing "1" keeps the field non-empty but different from the issued code, so the
        // request gets past the empty-field check and is refused by the code comparison.
        type(a, R.id.et_code, "1" + requestCode(a, R.id.ctv, "13900000009", "1"));
        type(a, R.id.et_pwd, "abc123");
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        click(a, R.id.tv_ensure);
        waitForToast("验证码错误");
        assertNull(member("4"));
        assertNull(nextStarted());
    }

    /** Started as ShareFragment's "面对面" starts it: the agent's invitation code, the agent stays logged in. */
    @Test
    public void agentRegistersAMemberFaceToFace() {
        loginAs("2");
        LoginRegisterActivity a = start(LoginRegisterActivity.class,
                new Intent().putExtra("f2f", true).putExtra("invitation_code", "100002"));
        // In face-to-face mode the switch to login is not clickable, and the invitation field is
        // filled from the intent extra rather than typed.
        assertFalse(a.findViewById(R.id.tv_login).isClickable());
        assertEquals("100002", text(a, R.id.et_invite));
        type(a, R.id.et_phone, "13900000009");
        type(a, R.id.et_code, requestCode(a, R.id.ctv, "13900000009", "1"));
        type(a, R.id.et_pwd, "abc123");
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        click(a, R.id.tv_ensure);
        waitForToast("注册成功");
        // The screen finishes instead of opening the main screen, and the token is still t2, so
        // registering a member does not replace the agent's session.
        assertTrue(a.isFinishing());
        assertEquals("2", member("4").get("parent_id").getAsString());
        assertEquals("t2", SpUtil.getInstance().getStringValue("token"));
        assertNull(nextStarted());
    }

    @Test
    public void agreementLinksAndForgottenPasswordOpenTheirScreens() {
        LoginRegisterActivity a = start(LoginRegisterActivity.class, new Intent());
        click(a, R.id.tv_tip);
        // Both agreement links start the same web view activity; only the url and title extras
        // tell them apart.
        Intent web = waitForStarted(WebViewActivity.class);
        assertEquals("https://app.shop.example/download/user_agreement.html", web.getStringExtra("url"));
        assertEquals("用户协议", web.getStringExtra("title"));
        click(a, R.id.tv_tip2);
        web = waitForStarted(WebViewActivity.class);
        assertEquals("https://app.shop.example/download/privacy_statement.html", web.getStringExtra("url"));
        assertEquals("隐私条款", web.getStringExtra("title"));
        click(a, R.id.tv_forget);
        waitForStarted(ResetPwdActivity.class);
    }

    @Test
    public void resetPasswordWithTheSmsCode() {
        ResetPwdActivity a = start(ResetPwdActivity.class, new Intent());
        // Both the code request and the confirm need a phone first. After that the screen checks
        // format, then code, then password, in that order.
        clickFor(a, R.id.ctv, "请输入手机号");
        clickFor(a, R.id.tv_ensure, "请输入手机号");
        type(a, R.id.et_phone, "1380000");
        clickFor(a, R.id.tv_ensure, "手机号格式不正确");
        type(a, R.id.et_phone, "13800000001");
        clickFor(a, R.id.tv_ensure, "请输入验证码");
        String code = requestCode(a, R.id.ctv, "13800000001", "2");
        assertFalse(a.findViewById(R.id.ctv).isEnabled());
        type(a, R.id.et_code, code);
        clickFor(a, R.id.tv_ensure, "请输入密码");
        type(a, R.id.et_pwd, "newpass1");
        click(a, R.id.tv_ensure);
        waitForToast("密码重置成功");
        assertTrue(a.isFinishing());
        // The server record holds the new password exactly as typed, so a direct comparison is
        // enough.
        assertEquals("newpass1", member("1").get("password").getAsString());
    }
}
