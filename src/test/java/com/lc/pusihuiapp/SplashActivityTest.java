/*
 * Drives SplashActivity from a fresh start. With no stored agreement it shows a dialog, and the
 * tests tap its confirm or cancel button, then check the stored agreement_confirm flag and what
 * happens next. With the flag already set, the launcher routes to login or to the main screen
 * depending on whether a session is stored.
 */
package com.lc.pusihuiapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J001 (the agreement on first launch) and J003 (routing by login state), from the launcher. */
public class SplashActivityTest extends AppTest {

    @Test
    public void agreeingStoresTheFlagAndOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The agreement dialog is the latest one shown while the splash was being set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.affirm_affirm_tv).performClick();
        waitForStarted(LoginRegisterActivity.class);
        assertTrue(SpUtil.getInstance().getBooleanValue("agreement_confirm", false));
    }

    @Test
    public void refusingClosesAndStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm_cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SpUtil.getInstance().getBooleanValue("agreement_confirm", false));
    }

    @Test
    public void routesByLoginState() {
        SpUtil.getInstance().setBooleanValue("agreement_confirm", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the flag is stored at this point and no token, so the splash goes to login.
        waitForStarted(LoginRegisterActivity.class);

        // loginAs stores the flag and a token the server accepts, so the second splash goes to the
        // main screen.
        loginAs("1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForStarted(MainActivity.class);
    }
}
