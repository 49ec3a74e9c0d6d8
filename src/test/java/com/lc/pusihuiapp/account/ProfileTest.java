/*
 * Exercises the profile screen and the real-name verification screen for logged-in members against
 * the fake server. Picking a picture is simulated: openGallery opens the selector, then the static
 * PictureSelectionConfig.listener is called with picture(). The listener called is therefore the
 * one set by the preceding open. The avatar upload is checked by reading the stored URL back. The
 * form checks walk the required fields in the order the screen rejects them.
 */
package com.lc.pusihuiapp.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.IdentifyActivity;
import com.lc.pusihuiapp.activity.ProfileActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** J204-J209: the profile (nickname, avatar) and the real-name verification. */
public class ProfileTest extends AccountTest {

    @Test
    public void profileShowsTheMemberAndTakesANewNickname() {
        loginAs("2");
        ProfileActivity a = start(ProfileActivity.class, new Intent());
        waitFor(() -> "王芳".equals(text(a, R.id.tv_nickname)));
        assertEquals("13800000002", text(a, R.id.tv_phone));
        assertEquals("中国工商银行", text(a, R.id.tv_bank));
        // Member 2 has a bank card on the server, so the bank row is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bank).getVisibility());
        click(a, R.id.tv_nickname);
        EditText et = a.findViewById(R.id.et_nickname);
        // Tapping the nickname shows an edit field. The IME done action submits it; no button is
        // pressed.
        assertEquals(View.VISIBLE, et.getVisibility());
        et.setText("芳芳");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("修改成功");
        waitFor(() -> "芳芳".equals(text(a, R.id.tv_nickname)));
        assertEquals("芳芳", member("2").get("nickname").getAsString());
    }

    /** The gallery answers through the callback the screen gave PictureSelector. */
    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        loginAs("2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity a = start(ProfileActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.civ).hasOnClickListeners());
        openGallery(a.findViewById(R.id.civ));
        PictureSelectionConfig.listener.onResult(picture());
        waitForToast("修改成功");
        String avatar = member("2").get("avatar").getAsString();
        // The avatar field holds a URL served by the fake server, and its bytes must equal PICTURE
        // exactly, showing the upload stored the file unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(PICTURE, in.readAllBytes());
        }
    }

    @Test
    public void realNameVerification() throws Exception {
        loginAs("1");
        IdentifyActivity a = start(IdentifyActivity.class, new Intent());
        clickFor(a, R.id.tv_ensure, "请输入姓名");
        type(a, R.id.et_name, "李明");
        clickFor(a, R.id.tv_ensure, "请输入身份证号");
        type(a, R.id.et_id_no, "110101199003071234");
        clickFor(a, R.id.tv_ensure, "请选择银行卡名称");
        waitFor(() -> a.findViewById(R.id.tv_bank_name).hasOnClickListeners());
        click(a, R.id.tv_bank_name);
        // The bank dialog is confirmed without choosing a row, so the bank it offers by default is
        // taken, and its name must then show in the field.
        inDialog(R.id.tv_ensure).performClick();
        assertEquals("中国工商银行", text(a, R.id.tv_bank_name));
        clickFor(a, R.id.tv_ensure, "请输入银行卡号");
        type(a, R.id.et_bank_no, "6222020200112233001");
        clickFor(a, R.id.tv_ensure, "请输入预留手机号");
        type(a, R.id.et_phone, "13800000001");
        clickFor(a, R.id.tv_ensure, "请上传身份证正面照");
        upload(a.findViewById(R.id.iv_zm));
        clickFor(a, R.id.tv_ensure, "请上传身份证反面照");
        upload(a.findViewById(R.id.iv_fm));
        click(a, R.id.tv_ensure);
        waitForToast("实名认证成功");
        // The success dialog is a fragment tagged IdentifySucDialog. Pressing its tv_known view is
        // what finishes the screen.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("IdentifySucDialog") != null);
        inDialog(R.id.tv_known).performClick();
        assertTrue(a.isFinishing());
        JsonObject m = member("1");
        assertEquals("2", m.get("real_name_status").getAsString());
        assertEquals("1", m.get("bank_id").getAsString());
        // Only the back photo's path is checked for the uploads folder; the front photo went
        // through the same upload helper.
        assertTrue(m.get("id_card_back").getAsString().contains("/uploads/"));
    }

    /** Picks a picture for the view and waits until its upload is over. */
    private static void upload(View v) throws Exception {
        openGallery(v);
        PictureSelectionConfig.listener.onResult(picture());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }
}
