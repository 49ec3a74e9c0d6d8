/*
 * Opens the main activity as a logged-in member, switches to the last tab, and checks what
 * MineFragment shows and where its views lead. openMine fills the two fields that every test and
 * shown() read, so it has to run first in each test. The dashboard test uses member 2, who also
 * sees the staff delivery icon. The sign-in and navigation tests use member 1. Data come from the
 * fake server, and changes are checked on it through member().
 */
package com.lc.pusihuiapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AccountListActivity;
import com.lc.pusihuiapp.activity.AddressListActivity;
import com.lc.pusihuiapp.activity.ExceptionActivity;
import com.lc.pusihuiapp.activity.IdentifyActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.MessageActivity;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.MyCalculateActivity;
import com.lc.pusihuiapp.activity.MyCardActivity;
import com.lc.pusihuiapp.activity.MyVipActivity;
import com.lc.pusihuiapp.activity.MyWalletActivity;
import com.lc.pusihuiapp.activity.OrderListActivity;
import com.lc.pusihuiapp.activity.OrderListDeliverActivity;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.activity.ProfileActivity;
import com.lc.pusihuiapp.activity.SettingActivity;
import com.lc.pusihuiapp.activity.UsualQuestionActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.dialog.SignSucDialog;
import com.lc.pusihuiapp.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J192-J196: the "mine" tab's dashboard, the daily sign-in and where each entry leads. */
public class MineTest extends AccountTest {
    /**
     * Set by openMine; used to reach the fragment manager and to find dialogs by tag.
     */
    private MainActivity main;
    /**
     * Root view of the visible MineFragment. It stays null until openMine's wait finds that
     * fragment.
     */
    private View mine;

    /** Logs the member in and opens the last tab, once its dashboard is in. */
    private void openMine(String memberId) {
        loginAs(memberId);
        // setup() moves the activity through create, start and resume, so the tab bar exists
        // before it is searched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab buttons are in the bar's child second from the end, and child 4 of that is the
        // mine tab. The lookup depends on this layout.
        ViewGroup layout = main.findViewById(R.id.tab_bottom_layout);
        ((ViewGroup) layout.getChildAt(layout.getChildCount() - 2)).getChildAt(4).performClick();
        // The fragment's view is only taken once the fragment is visible. The avatar's click
        // listener is then the signal that binding has finished; without this wait, reads of the
        // dashboard text could run before the server's answer arrives.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.isVisible()) mine = f.getView();
            }
            return mine != null && mine.findViewById(R.id.civ_avatar).hasOnClickListeners();
        });
    }

    /**
     * Reads a TextView under mine as a plain string. It needs openMine to have set mine.
     */
    private String shown(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheMember() {
        openMine("2");
        assertEquals("王芳", shown(R.id.item_goods_name_tv));
        assertEquals("已认证", shown(R.id.tv_status));
        assertEquals("560", shown(R.id.tv_point));
        assertEquals("2026-12-31到期", shown(R.id.tv_tip));
        assertEquals("合伙人", shown(R.id.iv_vip));
        // no avatar on the server: the default one shows
        assertNotNull(((ImageView) mine.findViewById(R.id.civ_avatar)).getDrawable());
        mine.findViewById(R.id.civ_avatar).performClick();
        waitForStarted(ProfileActivity.class);
        // staff see the delivery icon
        mine.findViewById(R.id.common_title_right_img2).performClick();
        waitForStarted(OrderListDeliverActivity.class);
    }

    @Test
    public void signInOncePerDay() {
        openMine("1");
        // The label may still be unset when openMine returns, so the test waits for the
        // not-signed-in text before clicking.
        waitFor(() -> "去签到".equals(shown(R.id.tv_sign)));
        mine.findViewById(R.id.tv_sign).performClick();
        waitForToast("签到成功，获得10积分");
        // Points go from 120 to 130: the 10 points named in the toast are added both on screen and
        // on the server.
        waitFor(() -> "已签到".equals(shown(R.id.tv_sign)) && "130".equals(shown(R.id.tv_point)));
        // The sign-in success dialog is added under the tag IdentifySucDialog, although its class
        // is SignSucDialog.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("IdentifySucDialog") instanceof SignSucDialog);
        assertEquals(130, member("1").get("integral").getAsInt());
        // A second tap on the same day must be refused with its own toast.
        mine.findViewById(R.id.tv_sign).performClick();
        waitForToast("今日已签到");
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openMine("1");
        // Each pair is a view id and the activity its click must start. For member 1 the avatar
        // leads to IdentifyActivity, while for member 2 in dashboardShowsTheMember it leads to
        // ProfileActivity. The last two rows both open WebViewActivity, so only the class is
        // checked for them.
        Object[][] entries = {{R.id.civ_avatar, IdentifyActivity.class}, {R.id.tv_tx, MyWalletActivity.class},
                {R.id.my_wdyh, MyVipActivity.class}, {R.id.my_wdzd, MyBillActivity.class},
                {R.id.my_wdjs, MyCalculateActivity.class}, {R.id.my_wdkj, MyCardActivity.class},
                {R.id.my_cjwt, UsualQuestionActivity.class}, {R.id.my_ycfk, ExceptionActivity.class},
                {R.id.tv_address, AddressListActivity.class}, {R.id.tv_calc, AccountListActivity.class},
                {R.id.tv_dh, PointsShopActivity.class}, {R.id.my_set, SettingActivity.class},
                {R.id.my_gywm, WebViewActivity.class}, {R.id.my_zxkf, WebViewActivity.class}};
        for (Object[] e : entries) {
            mine.findViewById((Integer) e[0]).performClick();
            waitForStarted((Class<?>) e[1]);
        }
        // The order views are listed in tab order, so each view's index must equal the pos extra
        // it sends; for example dfh_fl, third in the array, must send 2. The -1 default exposes a
        // missing extra.
        int[] orders = {R.id.rl_order_all, R.id.dfk_fl, R.id.dfh_fl, R.id.dsh_fl, R.id.ysh_fl, R.id.thh_fl};
        for (int pos = 0; pos < orders.length; pos++) {
            mine.findViewById(orders[pos]).performClick();
            assertEquals(pos, waitForStarted(OrderListActivity.class).getIntExtra("pos", -1));
        }
        mine.findViewById(R.id.common_title_right_img).performClick();
        waitForStarted(MessageActivity.class);
    }
}
