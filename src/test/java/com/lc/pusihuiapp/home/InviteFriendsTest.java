/*
 * Checks the invite-friends screen, which is opened the way the share tab does with position 2, so
 * the third category and its text passages show first. open() finds the page list inside the row
 * that holds the magic indicator and waits for both passages. Other tests switch category and
 * page, copy a passage to the clipboard, and open the share poster. The poster dialog, found by an
 * empty fragment tag, shows the member's name and invitation code and a QR image decoded here with
 * ZXing. It is closed after a share attempt and not restored when the screen is recreated.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.InviteFriendsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/** J021-J023: invitation material by category, copying a passage and sharing one. */
public class InviteFriendsTest extends HomeScreens {
    /**
     * Set by open() together with screen, whose controller lets the last test recreate the
     * activity.
     */
    private InviteFriendsActivity invite;
    private ActivityController<InviteFriendsActivity> screen;

    /** Opened as the share tab's "转发文案" does: on the third category, the text passages. */
    private RecyclerView open() {
        loginAs("2");
        // Position 2 selects the third category when the screen starts.
        invite = (screen = Robolectric.buildActivity(InviteFriendsActivity.class, new Intent().putExtra("position", 2)).setup()).get();
        waitFor(() -> invite.findViewById(R.id.magic_indicator) != null);
        // The list sits in the same list row as the magic indicator, so row() climbs to that row
        // before the list is looked up.
        RecyclerView grid = row(invite.findViewById(R.id.magic_indicator)).findViewById(R.id.recyclerView);
        // Both the adapter count and the laid-out child count must be 2, so getChildAt can reach
        // each passage.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        return grid;
    }

    @Test
    public void showsTheChosenCategory() {
        String shown = texts(open());
        // The first passage's text, then its copy button, then the second passage begin the joined
        // text.
        assertTrue(shown.startsWith("推广赚分润，团队越大收益越多。|复制文案|刷卡费率低"));
    }

    @Test
    public void laterCategoryLoadsItsSecondPage() {
        // Eleven copies of the first passage with ids 10 to 20; the 推荐 category is expected to
        // show 10 on its first page and 12 after loading more.
        for (int i = 10; i < 21; i++) {
            JsonObject p = server.state().getAsJsonArray("invite_passages").get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", String.valueOf(i));
            server.state().getAsJsonArray("invite_passages").add(p);
        }
        RecyclerView grid = open();
        withText(invite.findViewById(R.id.magic_indicator), "推荐").performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // autoLoadMore is retried by waitFor until the refresh layout accepts it.
        waitFor(((SmartRefreshLayout) invite.findViewById(R.id.refresh_layout))::autoLoadMore);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
    }

    @Test
    public void copiesATextPassage() throws Exception {
        RecyclerView grid = open();
        // The copy button is guarded against quick taps, so tapGuarded waits 500 ms; the clipboard
        // then holds the second passage's full text.
        tapGuarded(grid.getChildAt(1).findViewById(R.id.tv_copy));
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("刷卡费率低，到账快，邀你一起用！", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void passageOpensTheSharePoster() throws Exception {
        tapGuarded(open().getChildAt(0));
        DialogFragment[] poster = new DialogFragment[1];
        // The poster fragment is added with an empty tag, and its dialog exists only some time
        // after the fragment does.
        waitFor(() -> (poster[0] = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("")) != null);
        waitFor(() -> poster[0].getDialog() != null);
        String shown = texts(poster[0].getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("推广赚分润") && shown.contains("王芳") && shown.contains("邀请码：100002"));
        // Opening the poster records a view on the server, and passage 3 is expected to read 9
        // afterwards.
        assertEquals(9, server.state().getAsJsonArray("invite_passages").get(3).getAsJsonObject().get("hit").getAsInt());
        // the poster loads a QR code of the member's invitation link
        ImageView qr = poster[0].getDialog().findViewById(R.id.iv_qrcode);
        // Glide stores its target under the glide tag; the target's model field is the address of
        // the QR image, which is read back as a PNG.
        waitFor(() -> qr.getDrawable() != null);
        // The address is read from a field of Glide's view target and then fetched, so a change in
        // that target class breaks this line.
        BufferedImage png = ImageIO.read(new URL(ReflectionHelpers.getField(qr.getTag(R.id.glide_custom_view_target_tag), "model")));
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        // ZXing decodes the fetched PNG, which must hold the registration link with the member's
        // invitation code.
        assertEquals("http://app.store.example/v2.0/register/download?invitation_code=100002", new QRCodeReader()
                .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText());
        // Sharing to WeChat shows the not-installed toast and then removes the poster fragment.
        poster[0].getDialog().findViewById(R.id.share_wx_tv).performClick();
        waitForToast("未安装微信");
        assertFalse(poster[0].isAdded());
    }

    @Test
    public void theScreenIsRecreatedWithThePosterOpen() throws Exception {
        tapGuarded(open().getChildAt(0));
        waitFor(() -> invite.getSupportFragmentManager().findFragmentByTag("") != null);
        // After recreate the new activity's manager must hold no poster fragment, so the poster is
        // not brought back from saved state.
        screen.recreate();
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("") == null);
    }
}
