/*
 * Drives the group-buy mall and the group detail screen as different logged-in members, reading
 * both views and the server's seeded data. The mall has two ViewPager2 pages: its goods list and
 * the member's own groups, with status tabs. The helper group opens a detail screen and waits for
 * the share button's label. That label also tells which role the viewer has in the group, and
 * later assertions depend on it.
 */
package com.lc.pusihuiapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.activity.GroupDetailActivity;
import com.lc.pusihuiapp.activity.GroupMallActivity;
import com.lc.pusihuiapp.entity.MyCollageItem;

import org.junit.Test;

/** J116-J117 the group goods and my groups, J118-J121 a group. */
public class GroupTest extends PointsScreens {

    @Test
    public void listsGroupGoodsAndMyGroupsByStatus() {
        loginAs("1");
        GroupMallActivity a = start(GroupMallActivity.class, new Intent().putExtra("goods_type", "2"));
        FragmentManager fm = a.getSupportFragmentManager();
        // Page 0 of the pager holds the group goods list.
        RecyclerView goods = page(fm, 0).findViewById(R.id.recyclerView);
        waitFor(() -> data(goods).size() == 1);
        // Name and group size are joined with a space so both fields are checked in one assertion.
        assertEquals("电签POS机 3人拼", text(row(goods, 0), R.id.item_goods_name_tv) + " " + text(row(goods, 0), R.id.tv_group_num));
        row(goods, 0).performClick();
        assertEquals("4", waitForStarted(GoodDetailActivity.class).getStringExtra("goods_id"));

        // This tap switches the pager to page 1, the member's own groups.
        click(a, R.id.rl_college);
        View mine = page(fm, 1);
        RecyclerView groups = mine.findViewById(R.id.my_group_recyclerView);
        // Lets the earlier list's delayed refresh work finish, so that the groups list can start
        // its own refresh.
        settle();
        waitFor(() -> data(groups).size() == 2);
        MyCollageItem failed = (MyCollageItem) data(groups).get(0);
        // The first group is attach id 4 with status 3 and one member, which the row below shows
        // as 1/3.
        assertEquals("4 3 1", failed.group_activity_attach_id + " " + failed.status + " " + failed.group_member_counts);
        View row = row(groups, 0);
        assertEquals("电签POS机 ¥89.00 1/3人", text(row, R.id.item_group_name_tv) + " " + text(row, R.id.item_group_price_tv) + " " + text(row, R.id.item_group_num_tv));
        // Status icons are compared by the mipmap resource they were loaded from, via the status
        // helper.
        assertEquals(R.mipmap.wdptsb, status(row));
        assertEquals(R.mipmap.wdptcg, status(row(groups, 1)));
        // Tab 1 must empty the list and tab 3 must show one group, so the tabs filter by status.
        tab(mine, 1);
        waitFor(() -> data(groups).isEmpty());
        tab(mine, 3);
        waitFor(() -> data(groups).size() == 1);
    }

    @Test
    public void aMemberInvitesFriendsAndOthersAreOfferedToJoin() {
        loginAs("2");
        // Member 2 opening group 1 gets one share-button label, and member 3 opening the same
        // group gets another.
        GroupDetailActivity d = group("1", "\u9080\u8bf7\u597d\u53cb\u53c2\u56e2");
        assertEquals("\u8fd8\u5dee2\u4eba\u56e2\u624d\u80fd\u62fc\u56e2\u6210\u529f 3\u4eba\u56e2", text(d, R.id.header_group_status_tv) + " " + text(d, R.id.header_group_num_tv));
        // The countdown text fills in after the detail loads, so it is awaited rather than read at
        // once.
        waitFor(() -> !text(d, R.id.header_group_time_tv).isEmpty());
        click(d, R.id.header_group_share_tv);
        // The WeChat option in the share dialog is tapped, and the toast that follows is awaited.
        dialog().findViewById(R.id.share_wx_tv).performClick();
        waitForToast("\u5206\u4eab\u5931\u8d25");

        loginAs("3");
        GroupDetailActivity other = group("1", "\u6211\u8981\u53c2\u56e2");
        // The header's member list holds one entry.
        assertEquals(1, data(other.findViewById(R.id.header_group_recyclerView)).size());
    }

    @Test
    public void aFullGroupHasSucceededAndLeadsToOtherGroups() {
        loginAs("2");
        // Group 4 and group 2 both show the same button label, but their status lines differ.
        assertEquals("\u62fc\u56e2\u5931\u8d25 \u8fd8\u5dee2\u4eba", text(group("4", "\u53bb\u901b\u901b\u5176\u4ed6\u62fc\u56e2"), R.id.header_group_status_tv));
        GroupDetailActivity d = group("2", "\u53bb\u901b\u901b\u5176\u4ed6\u62fc\u56e2");
        assertEquals("\u62fc\u56e2\u6210\u529f", text(d, R.id.header_group_status_tv));
        // On a finished group the share button leaves for the mall, and the detail screen finishes
        // itself.
        click(d, R.id.header_group_share_tv);
        waitForStarted(GroupMallActivity.class);
        assertTrue(d.isFinishing());
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was created from, so the
     * row's icon can be compared with R.mipmap constants.
     */
    private static int status(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns only once the share button reads the given label, which marks the detail as loaded
     * for this viewer.
     */
    private static GroupDetailActivity group(String attachId, String button) {
        GroupDetailActivity d = start(GroupDetailActivity.class, new Intent().putExtra("group_activity_attach_id", attachId));
        waitFor(() -> text(d, R.id.header_group_share_tv).equals(button));
        return d;
    }
}
