/*
 * Tests the help centre list and the feedback forms against the local ApiServer. Each form test
 * taps submit with a field still empty, checks the toast that blocks the request, fills that field
 * and repeats. Once the form is complete it submits and checks the record the server stored. The
 * picture test hands a gallery result straight to the activity instead of running the picker.
 */
package com.lc.pusihuiapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihui.common.widgets.ImageSelectorView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ExceptionActivity;
import com.lc.pusihuiapp.activity.ExceptionActivity1;
import com.lc.pusihuiapp.activity.ExceptionActivity2;
import com.lc.pusihuiapp.activity.UsualQuestionActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J210-J213: the help centre and the three feedback screens. */
public class FeedbackTest extends AccountTest {

    @Test
    public void helpCentreArticlesOpenInTheBrowser() {
        loginAs("1");
        UsualQuestionActivity a = start(UsualQuestionActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list loads from the server on another thread, so waitFor runs the looper until five
        // rows are laid out.
        waitFor(() -> rv.getChildCount() == 5);
        // The second row is expected to open the article with id 6 under the title shown in the
        // assertion below.
        rv.getChildAt(1).performClick();
        Intent web = waitForStarted(WebViewActivity.class);
        assertEquals("https://app.shopservice.example/v2.0/html/article_view?article_id=6", web.getStringExtra("url"));
        assertEquals("机器相关", web.getStringExtra("title"));
    }

    @Test
    public void feedbackMenuOpensEachForm() {
        ExceptionActivity a = start(ExceptionActivity.class, new Intent());
        // The four menu rows in screen order: the first two open ExceptionActivity1 and the last
        // two ExceptionActivity2, each passing its 1-based index as type.
        int[] rows = {R.id.rl_tx, R.id.rl_fr, R.id.rl_sq, R.id.rl_jb};
        for (int i = 0; i < 4; i++) {
            click(a, rows[i]);
            Intent form = waitForStarted(i < 2 ? ExceptionActivity1.class : ExceptionActivity2.class);
            assertEquals(String.valueOf(i + 1), form.getStringExtra("type"));
        }
    }

    @Test
    public void reportMissingWithdrawal() {
        loginAs("1");
        ExceptionActivity1 a = start(ExceptionActivity1.class, new Intent().putExtra("type", "1"));
        clickFor(a, R.id.tv_ensure, "请输入商户账户");
        type(a, R.id.et_account, "M1001");
        clickFor(a, R.id.tv_ensure, "请输入时间");
        // Tapping the time field opens a picker dialog; its 确定 button is found by its text and
        // fills the field with the picked time.
        click(a, R.id.item_goods_attr_tv);
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        String time = text(a, R.id.item_goods_attr_tv);
        // The value depends on the picker's starting point, so only the yyyy-MM-dd HH:mm:ss shape
        // is checked.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        clickFor(a, R.id.tv_ensure, "请输入金额");
        type(a, R.id.et_money, "88.50");
        click(a, R.id.tv_ensure);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        JsonObject f = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("1", f.get("member_id").getAsString());
        // The server must store exactly the text the time field showed.
        assertEquals(time, f.get("time").getAsString());
        assertEquals("88.50", f.get("money").getAsString());
    }

    /** The "+" cell's gallery answers with a result Intent, as PictureSelector does without a callback. */
    @Test
    public void terminalRequestWithAPicture() throws Exception {
        loginAs("1");
        ExceptionActivity2 a = start(ExceptionActivity2.class, new Intent().putExtra("type", "3"));
        clickFor(a, R.id.tv_ensure, "请输入产品名称");
        type(a, R.id.et_project_name, "POS机");
        clickFor(a, R.id.tv_ensure, "请输入联系人姓名");
        type(a, R.id.et_name, "李明");
        clickFor(a, R.id.tv_ensure, "请输入联系人电话");
        type(a, R.id.et_phone, "13800000001");
        clickFor(a, R.id.tv_ensure, "请输入申请理由");
        type(a, R.id.et_reason, "新开门店");
        ImageSelectorView isv = a.findViewById(R.id.isv);
        // The selector's grid is its first child and starts with a single cell; that cell's second
        // child opens the gallery.
        RecyclerView grid = (RecyclerView) isv.getChildAt(0);
        waitFor(() -> grid.getChildCount() == 1);
        Intent gallery = openGallery(((ViewGroup) grid.getChildAt(0)).getChildAt(1));
        // Delivers the gallery's answer, one compressed picture, as the activity result for the
        // Intent the gallery was started with.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picture()));
        assertEquals(1, isv.getSelectList().size());
        click(a, R.id.tv_ensure);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        JsonObject f = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("3", f.get("type").getAsString());
        // The stored file value must point under /uploads/, which shows the picture was sent along
        // with the form.
        assertTrue(f.get("file").getAsString().contains("/uploads/"));
    }
}
