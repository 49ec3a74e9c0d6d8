/*
 * Hosts the app's five bottom tabs, each tied to a fragment class. One TabBottomInfo list feeds
 * both TabBottomLayout and TabViewAdapter, so tab i in the bar matches page i in FragmentTabView.
 * Selecting a tab records its index and switches the page. The back key needs two presses within
 * about two seconds before the activity's normal back handling runs.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.tabbar.OnTabSelectListener;
import com.lc.pusihui.common.widgets.tabbar.TabBottomInfo;
import com.lc.pusihui.common.widgets.tabbar.TabBottomLayout;
import com.lc.pusihui.common.widgets.tabview.FragmentTabView;
import com.lc.pusihui.common.widgets.tabview.TabViewAdapter;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.fragment.CollegeFragment;
import com.lc.pusihuiapp.fragment.DataFragment;
import com.lc.pusihuiapp.fragment.HomeFragment;
import com.lc.pusihuiapp.fragment.MineFragment;
import com.lc.pusihuiapp.fragment.ShareFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsActivity {

    private TabBottomLayout tabBottomLayout;
    private FragmentTabView fragmentTabView;
    /**
     * Index of the selected tab. It starts at 0, so the first tab is chosen on launch, and the
     * select listener updates it.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        tabBottomLayout = (TabBottomLayout) findViewById(R.id.tab_bottom_layout);
        List<TabBottomInfo> list = new ArrayList<>();

        TabBottomInfo homeInfo = new TabBottomInfo(
                "首页", R.mipmap.home_unselect, R.mipmap.home_select,
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.Cr_999999), true);
        homeInfo.fragment = HomeFragment.class;

        TabBottomInfo orderInfo = new TabBottomInfo(
                "数据", R.mipmap.home_data_unselect, R.mipmap.home_data_select,
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.Cr_999999), false);
        orderInfo.fragment = DataFragment.class;

        // The third entry has an empty title and uses the same unselected icon for both states, so
        // it looks the same selected or not. It opens ShareFragment.
        TabBottomInfo nearBy = new TabBottomInfo(
                "", R.mipmap.home_data_unselect, R.mipmap.home_data_unselect,
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.Cr_999999), false);
        nearBy.fragment = ShareFragment.class;

        TabBottomInfo collegeInfo = new TabBottomInfo(
                "商学院", R.mipmap.home_college_unselect, R.mipmap.home_college_select,
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.Cr_999999), false);
        collegeInfo.fragment = CollegeFragment.class;

        TabBottomInfo mineInfo = new TabBottomInfo(
                "我的", R.mipmap.home_mine_unselect, R.mipmap.home_mine_select,
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.Cr_999999), false);
        mineInfo.fragment = MineFragment.class;

        // The order of these adds sets tab indices 0 to 4, and both the bar and the adapter rely
        // on that same order.
        list.add(homeInfo);
        list.add(orderInfo);
        list.add(nearBy);
        list.add(collegeInfo);
        list.add(mineInfo);

        tabBottomLayout.initTabList(list);

        fragmentTabView = (FragmentTabView) findViewById(R.id.fragment_tab_view);
        TabViewAdapter adapter = new TabViewAdapter(getSupportFragmentManager(), list);
        fragmentTabView.setAdapter(adapter);

        tabBottomLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public boolean onTabSelect(int index) {
                currentIndex = index;
                // Keeps the pager on the same index as the tapped tab.
                fragmentTabView.setCurrentItem(index);
                return true;
            }
        });
        // Selects the tab at currentIndex once both the bar and the pager are set up.
        tabBottomLayout.defaultSelect(currentIndex);
    }

    /**
     * True during the two-second window after a first back press.
     */
    private boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A second press inside the window goes to the superclass, which carries out the
                // normal back handling.
                if (isExit) {
                    return super.onKeyDown(keyCode, event);
                }
                ToastUtil.show("再按一下退出" + getResources().getString(R.string.app_name));
                isExit = true;
                // A background thread clears the flag after 2000 ms. For example, presses at 0 s
                // and 1.5 s exit, while presses at 0 s and 3 s only show the toast again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            isExit = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Returns false without calling the superclass, so the first press only shows the
                // toast.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }
}
