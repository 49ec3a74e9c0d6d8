/*
 * Opens member 2's share tab on the home screen and checks its day figures against rows added to
 * the test server's state, then clicks each entry and checks which activity starts, with which
 * extras, or which toast shows. open stores the invitation code before the tab is built and waits
 * until the promotion card has a click listener, taken as the sign that the tab is bound. add
 * appends an object made from name/value pairs to one of the server's arrays; the figures test
 * calls it before open, so the tab's first load already sees those rows.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DealListActivity;
import com.lc.pusihuiapp.activity.InviteFriendsActivity;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.ProfitRankActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.fragment.ShareFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J182-J186: the share tab's figures and where it leads. */
public class ShareFragmentTest extends HomeScreens {

    /** The share tab of member 2, who logged in with invitation code 100002. */
    private View open() {
        // Stored before the tab is built; the copied register link and the face-to-face entry both
        // carry this code.
        SpUtil.getInstance().setStringValue("invitation_code", "100002");
        View share = tab("2", 2, ShareFragment.class).getView();
        waitFor(() -> share.findViewById(R.id.cd_tgrw).hasOnClickListeners());
        return share;
    }

    private void add(String key, String... fields) {
        JsonObject o = new JsonObject();
        // Fields come as name, value pairs, so their count must be even; every value is added as a
        // string, numbers included.
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1]);
        server.state().getAsJsonArray(key).add(o);
    }

    @Test
    public void todaysFiguresComeFromTheTeam() {
        // Stamped with the current time so the added rows fall on today.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        add("bills", "member_id", "2", "type", "1", "price", "50.00", "create_time", now);
        add("terminal_trades", "terminal_id", "5", "money", "1000.00", "create_time", now);
        add("members", "member_id", "4", "parent_id", "1", "register_time", now);
        View share = open();
        // The rank text is the one waited on; the other figures are read right after it shows.
        waitFor(() -> text(share, R.id.tv_delegate_num).equals("第1名"));
        // The 50.00 bill shows as ¥50 and the 1000.00 trade as ¥1000, without decimals.
        assertEquals("¥50", text(share, R.id.tv));
        assertEquals("¥1000", text(share, R.id.tv_day));
        assertEquals("1", text(share, R.id.tv_num));
        assertEquals("1", text(share, R.id.tv_user));
    }

    @Test
    public void promotionLinksOpenTheirPages() {
        View share = open();
        share.findViewById(R.id.cd_tgrw).performClick();
        assertEquals("https://app.example/html/promotion.html", waitForStarted(WebViewActivity.class).getStringExtra("url"));
        share.findViewById(R.id.cd_kssj).performClick();
        Intent web = waitForStarted(WebViewActivity.class);
        assertEquals("https://app.store.example/v2.0/html/article_view?article_id=93", web.getStringExtra("url"));
        assertEquals("快速升级", web.getStringExtra("title"));
    }

    @Test
    public void rankingOpensOnlyWhenSwitchedOn() {
        View share = open();
        // With billboard_switch not yet set the ranking opens.
        share.findViewById(R.id.rl).performClick();
        waitForStarted(ProfitRankActivity.class);
        // Changed only after the tab has loaded, so the second click sees it only because the
        // switch is read again on click.
        server.state().getAsJsonObject("home_config").addProperty("billboard_switch", "1");
        share.findViewById(R.id.rl).performClick();
        waitForToast("暂未开放");
    }

    @Test
    public void incomeAndTradeRowsOpenBillsAndDeals() {
        View share = open();
        share.findViewById(R.id.tv).performClick();
        waitForStarted(MyBillActivity.class);
        share.findViewById(R.id.ll_num).performClick();
        Intent deals = waitForStarted(DealListActivity.class);
        // The deal list opens on index 0 with an empty terminal id.
        assertEquals(0, deals.getIntExtra("currIndex", -1));
        assertEquals("", deals.getStringExtra("terminal_id"));
    }

    @Test
    public void invitationEntries() {
        View share = open();
        share.findViewById(R.id.tv_ewm).performClick();
        // These two entries open the same invite screen, told apart only by the position extra, 1
        // and 2.
        assertEquals(1, waitForStarted(InviteFriendsActivity.class).getIntExtra("position", 0));
        share.findViewById(R.id.tv_zywa).performClick();
        assertEquals(2, waitForStarted(InviteFriendsActivity.class).getIntExtra("position", 0));
        share.findViewById(R.id.tv_wylj).performClick();
        // Copying shows a toast and puts the register link, carrying the stored code, on the
        // clipboard.
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.store.example/v2.0/register/download?invitation_code=100002",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.tv_mdm).performClick();
        Intent f2f = waitForStarted(LoginRegisterActivity.class);
        // The last entry opens the login screen in f2f mode with the same code.
        assertTrue(f2f.getBooleanExtra("f2f", false));
        assertEquals("100002", f2f.getStringExtra("invitation_code"));
    }
}
