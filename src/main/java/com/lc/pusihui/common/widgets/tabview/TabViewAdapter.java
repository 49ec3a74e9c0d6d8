package com.lc.pusihui.common.widgets.tabview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lc.pusihui.common.widgets.tabbar.TabBottomInfo;

import java.util.List;

/**
 * The pages of a FragmentTabView: one fragment per tab, of the class set in TabBottomInfo.fragment,
 * held by the given fragment manager.
 */
public class TabViewAdapter {

    final FragmentManager fragmentManager;
    private final List<TabBottomInfo> list;

    public TabViewAdapter(FragmentManager fragmentManager, List<TabBottomInfo> list) {
        this.fragmentManager = fragmentManager;
        this.list = list;
    }

    int getCount() {
        return list.size();
    }

    Fragment newFragment(int position) {
        Class<? extends Fragment> clazz = list.get(position).fragment;
        return fragmentManager.getFragmentFactory().instantiate(clazz.getClassLoader(), clazz.getName());
    }
}
