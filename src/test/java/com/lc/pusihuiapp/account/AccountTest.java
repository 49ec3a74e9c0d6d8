package com.lc.pusihuiapp.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lc.pusihui.common.http.HttpClient;
import com.lc.pusihuiapp.AppTest;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the account tests: the login screen, SMS codes, the gallery and the latest dialog. */
abstract class AccountTest extends AppTest {
    /** The bytes of the picture the gallery hands back. */
    static final byte[] PICTURE = {1, 2, 3, 4};

    @Before
    public void initClient() {
        HttpClient.getInstance().init();
    }

    /** Fills the login form (agreement ticked) and confirms. */
    static LoginRegisterActivity loginScreen(String phone, String password) {
        LoginRegisterActivity a = start(LoginRegisterActivity.class, new Intent());
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, password);
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        click(a, R.id.tv_ensure);
        return a;
    }

    /** Asks for a code with the screen's button and answers the one the server sent. */
    String requestCode(Activity a, int button, String phone, String type) {
        click(a, button);
        waitForToast("验证码已发送");
        return server.state().getAsJsonObject("sms").get(phone + ":" + type).getAsString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and checks the toast that stops the request. */
    static void clickFor(Activity a, int id, String toast) {
        click(a, id);
        assertEquals(toast, toast());
    }

    static View inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(id);
    }

    /** Opens the gallery with the view (PictureSelector ignores a second open within 800 ms). */
    static Intent openGallery(View v) throws InterruptedException {
        Thread.sleep(850);
        v.performClick();
        return waitForStarted(PictureSelectorWeChatStyleActivity.class);
    }

    /** One picture as the gallery returns it: a compressed copy on disk. */
    static List<LocalMedia> picture() throws IOException {
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), PICTURE);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setCompressed(true);
        List<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return list;
    }
}
