/*
 * Shows the user's cards in four tabs, each a fragment in a ViewPager2 with a MagicIndicator tab
 * bar above it. The titles list and the fragments list both hold four entries; the tab bar counts
 * titles and the pager counts fragments, so both lists must stay the same length. A title click
 * moves the pager, and ViewPager2Helper.bind keeps the indicator in step when the page changes.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ViewPager2Helper;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.fragment.card.CardFragment;
import com.lc.pusihuiapp.fragment.card.CardFragment1;
import com.lc.pusihuiapp.fragment.card.CardFragment2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyCardActivity extends AbsActivity {
    /**
     * Assigned after the title click listeners are created, but those listeners only run on a tap,
     * after main has finished, so the pager is set by then.
     */
    protected ViewPager2 viewPager2;
    /**
     * Tab labels in display order; an item's index is the page position that a click on it
     * selects.
     */
    private List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的卡券");
        titles.add("待领取");
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已到期");
        // Each fragment gets its own position as its index; the pager only reads this list's size,
        // because createFragment builds fresh instances.
        fragments.add(CardFragment.getInstance(0));
        fragments.add(CardFragment1.getInstance(1));
        fragments.add(CardFragment2.getInstance(2));
        fragments.add(CardFragment2.getInstance(3));


        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the bar's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.main_color));

                // A click only changes the pager page; the indicator follows through the binding
                // made at the end of main.
                titleView.setOnClickListener((View v) -> {
                    viewPager2.setCurrentItem(index);
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                // MODE_WRAP_CONTENT makes the line as wide as the title text it sits under.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        viewPager2 = findViewById(R.id.viewpager2);
        // FragmentStateAdapter ties the pages to this activity's fragment manager and lifecycle,
        // so pages that leave the screen can be destroyed and recreated through createFragment.
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {

            @Override
            public int getItemCount() {
                // Page count comes from the fragments list, so it must match titles.size() or a
                // tab would point at a page that does not exist.
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // A new fragment is built on each call, matching the type and tab index of the
                // one listed in main for this position.
                switch (position) {
                    case 0:
                        return CardFragment.getInstance(0);
                    case 1:
                        return CardFragment1.getInstance(1);
                    default:
                        // Covers positions 2 and 3; for example, position 3 gives
                        // CardFragment2.getInstance(3).
                        return CardFragment2.getInstance(position);
                }
            }
        });

        // Links pager scroll and selection events to the indicator, so swiping also moves the
        // highlighted tab.
        ViewPager2Helper.bind(magicIndicator, viewPager2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card;
    }
}
