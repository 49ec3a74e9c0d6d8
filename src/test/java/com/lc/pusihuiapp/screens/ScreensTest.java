/*
 * Covers screens the app itself never opens, so each test starts them directly with an explicit
 * intent. The tests cover the pay-password menu, changing the login password against the fake
 * server's stored password, and downloading an APK from that server and handing it to the
 * installer. They also cover closing the download screen and the layout-only screens. Assertions
 * read views, started intents, the server's member records and the downloaded file.
 */
package com.lc.pusihuiapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.update.UpdateAppActivity;
import com.lc.pusihuiapp.AppTest;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.FlashSaleGoodDetailActivity;
import com.lc.pusihuiapp.activity.MerchantDealDetailActivity;
import com.lc.pusihuiapp.activity.PayPwdActivity;
import com.lc.pusihuiapp.activity.ShopActivity;
import com.lc.pusihuiapp.activity.UpdatePayPwdActivity;
import com.lc.pusihuiapp.activity.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The screens nothing in the app starts: J215-J217, and the three that only show their layouts. */
public class ScreensTest extends AppTest {

    /**
     * Builds an explicit intent naming the screen class, since no app screen builds one for these.
     */
    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void payPasswordMenuOpensTheChangeScreen() {
        click(start(PayPwdActivity.class, intent(PayPwdActivity.class)), R.id.rl_update);
        // The change screen is opened with no extras.
        assertTrue(waitForStarted(UpdatePayPwdActivity.class).getExtras() == null);
    }

    @Test
    public void changesTheLoginPassword() {
        loginAs("1");
        UpdatePwdActivity a = start(UpdatePwdActivity.class, intent(UpdatePwdActivity.class));
        // The new passwords differ, so the mismatch check fires before the old password is sent.
        type(a, R.id.et_pwd_new, "654321b");
        type(a, R.id.et_pwd_again, "654321c");
        click(a, R.id.tv);
        waitForToast("两次密码输入不一致");
        type(a, R.id.et_pwd_again, "654321b");
        // A wrong old password is rejected, and the stored password stays "123456a".
        type(a, R.id.et_pwd, "123456b");
        click(a, R.id.tv);
        waitForToast("原密码错误");
        assertEquals("123456a", member("1").get("password").getAsString());
        type(a, R.id.et_pwd, "123456a");
        click(a, R.id.tv);
        waitForToast("密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals("654321b", member("1").get("password").getAsString());
    }

    @Test
    public void downloadsThePackageAndHandsItToTheInstaller() {
        // as on a device, the public Downloads folder lies inside external storage, the root update_file_paths.xml names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The URL points at the local test server's port.
        UpdateAppActivity a = start(UpdateAppActivity.class, intent(UpdateAppActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/uploads/app.apk"));
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local, so a one-slot array holds the intent. Polling
        // continues until the screen starts something.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        // The file is exposed through a content URI from the app's provider, under the "download"
        // path, rather than as a file path.
        assertEquals("content://com.lc.greenceremony.myprovider/download/Download/app.apk", next[0].getData().toString());
        assertEquals("100%", ((TextView) a.findViewById(R.id.tv_progress)).getText().toString());
        // The served package is 200 × 1024 = 204800 bytes, and the whole file must be on disk.
        assertEquals(200 * 1024, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk").length());
        assertTrue(a.isFinishing());
    }

    @Test
    public void closingTheDownloadFinishesEveryScreen() {
        // This screen is started first, so it lies beneath the download screen.
        PayPwdActivity below = start(PayPwdActivity.class, intent(PayPwdActivity.class));
        // a file the server lacks: the download fails quietly and never reaches the installer
        UpdateAppActivity a = start(UpdateAppActivity.class, intent(UpdateAppActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/uploads/none.apk"));
        // The close button ends the download screen and also the unrelated screen below it.
        click(a, R.id.ivclose);
        assertTrue(a.isFinishing());
        assertTrue(below.isFinishing());
    }

    @Test
    public void theOtherScreensShowTheirLayouts() {
        FlashSaleGoodDetailActivity flash = start(FlashSaleGoodDetailActivity.class, intent(FlashSaleGoodDetailActivity.class));
        assertEquals("商品详情", ((TextView) flash.findViewById(R.id.common_title_text)).getText().toString());
        // Still not finishing means the screen came up without closing itself.
        assertFalse(start(MerchantDealDetailActivity.class, intent(MerchantDealDetailActivity.class)).isFinishing());
        RecyclerView list = start(ShopActivity.class, intent(ShopActivity.class)).findViewById(R.id.recyclerView);
        // ShopActivity's list has exactly one item.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
