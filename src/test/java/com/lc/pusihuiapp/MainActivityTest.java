/*
 * Logs in, builds MainActivity and taps each of the five bottom tabs from last to first. After
 * each tap it runs the looper until exactly one fragment is visible, and at the end it checks that
 * at least five fragments exist.
 */
package com.lc.pusihuiapp;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lc.pusihuiapp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The five tabs of MainActivity open, each showing its fragment, before any answer is in. */
public class MainActivityTest extends AppTest {

    @Test
    public void everyTabOpensItsFragment() {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = main.findViewById(R.id.tab_bottom_layout);
        // The tab strip is the second-to-last child of the bottom layout, and its first five
        // children are the tabs.
        ViewGroup tabs = (ViewGroup) layout.getChildAt(layout.getChildCount() - 2);
        for (int i = 4; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // The fragment switch is committed through the looper, so waiting is needed before
            // counting visible fragments.
            waitFor(() -> visibleFragments(main) == 1);
        }
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 5);
    }

    private static int visibleFragments(MainActivity main) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) n++;
        }
        return n;
    }
}
