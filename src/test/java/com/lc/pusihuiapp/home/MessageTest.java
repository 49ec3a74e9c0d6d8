/*
 * Drives the message screen with a member logged in, switching its ViewPager2 tabs and checking
 * what each tab's list loads. The helper list finds the fragment whose "position" argument matches
 * the tab and waits until its list has laid-out rows. It builds the activity only on its first
 * call in a test, so later tabs reuse that activity and the first member id given.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J024: the four message lists, paged, and an empty one. */
public class MessageTest extends HomeScreens {
    /**
     * Set by the first call to list, so a test sees one activity and one login whichever tabs it
     * opens afterwards.
     */
    private MessageActivity messages;

    /** The list of the tab (its fragment holds the tab's index as "position"), loaded. */
    private RecyclerView list(String memberId, int tab) {
        if (messages == null) {
            loginAs(memberId);
            messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        }
        ((ViewPager2) messages.findViewById(R.id.viewpager2)).setCurrentItem(tab, false);
        // A one-slot array lets the lambda, which can only capture effectively final locals, hand
        // the found fragment out.
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment g : messages.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, because the list is looked up
                // inside that view next.
                if (g.getArguments() != null && g.getArguments().getInt("position") == tab && g.getView() != null) f[0] = g;
            }
            return f[0] != null;
        });
        RecyclerView list = f[0].getView().findViewById(R.id.recyclerView);
        // Waits for rows laid out as well as data, since the tests read getChildAt(0), which is
        // null before layout.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void orderNoticesPageUntilTheLastPage() {
        RecyclerView list = list("2", 0);
        // The first page holds ten notices.
        assertEquals(10, list.getAdapter().getItemCount());
        String first = texts(list.getChildAt(0));
        assertTrue(first, first.contains("李明下单了电动牙刷") && first.contains("79.00元"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // autoLoadMore returns false when it cannot start, so waiting on it retries until a
        // load-more has actually begun.
        waitFor(refresh::autoLoadMore);
        // Eleven in all: the second page adds one notice.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        waitFor(() -> !refresh.isLoading());
        // Once the last page is in, no further load-more can start.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void profitActivationAndPlatformTabsShowTheirNotices() {
        String profit = texts(list("2", 1));
        assertTrue(profit, profit.contains("分润到账") && profit.contains("李明"));
        assertTrue(texts(list("2", 2)).contains("终端激活"));
        String platform = texts(list("2", 3));
        assertTrue(platform.contains("五一活动开始啦") && platform.contains("系统维护通知"));
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        // Member 1 has no order notices, so only the empty view's text is left.
        assertEquals("暂无数据|", texts(list("1", 0)));
    }
}
