package com.lc.pusihuiapp.home;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.AppTest;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/** What the home-area tests share: a tall screen so that whole lists lay out, reading and clicking rows. */
@Config(qualifiers = "w360dp-h1600dp")
abstract class HomeScreens extends AppTest {

    /** MainActivity for the logged-in member, on tab 0..4, with that tab's fragment. */
    protected <T extends Fragment> T tab(String memberId, int index, Class<T> type) {
        loginAs(memberId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = main.findViewById(R.id.tab_bottom_layout);
        ((ViewGroup) layout.getChildAt(layout.getChildCount() - 2)).getChildAt(index).performClick();
        Object[] f = new Object[1];
        waitFor(() -> (f[0] = fragment(main, type)) != null && ((Fragment) f[0]).isVisible());
        return type.cast(f[0]);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Every text under the view, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static TextView withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row holding the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps a control guarded by ClickUtil, which ignores a tap within 500 ms of the last one (of any test). */
    static void tapGuarded(View v) throws InterruptedException {
        Thread.sleep(500);
        v.performClick();
    }

    /** Taps the list row showing this text. */
    static void clickRow(View root, String text) {
        row(withText(root, text)).performClick();
    }
}
