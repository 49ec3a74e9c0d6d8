package com.lc.pusihui.common.widgets.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one page of its adapter at a time inside itself. A page's fragment is created the first
 * time it is shown and afterwards only hidden and shown again, so it keeps its state.
 */
public class FragmentTabView extends LinearLayout {

    private TabViewAdapter adapter;

    public FragmentTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TabViewAdapter adapter) {
        this.adapter = adapter;
        // The fragments are added to this view by its id.
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setCurrentItem(int position) {
        FragmentManager fm = adapter.fragmentManager;
        FragmentTransaction ft = fm.beginTransaction();
        // Pages are found by tag, so fragments the manager restored after a restart are reused.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = fm.findFragmentByTag("tab_" + i);
            if (i == position) {
                if (fragment == null) {
                    ft.add(getId(), adapter.newFragment(i), "tab_" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNow();
    }
}
