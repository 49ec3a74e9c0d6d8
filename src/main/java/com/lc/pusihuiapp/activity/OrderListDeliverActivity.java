/*
 * Sets up the delivery-order screen as three tabs over a classic ViewPager, with an evenly spaced
 * MagicIndicator strip on top. The pager adapter picks the fragment for each position: the first
 * and third both use PosGoodsFragment, which is given its position, and the middle one uses
 * TakeFragment. ViewPagerHelper.bind forwards the pager's scroll and selection events to the
 * indicator, and title taps drive the pager, so the two stay in step both ways.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.fragment.deliver.PosGoodsFragment;
import com.lc.pusihuiapp.fragment.deliver.TakeFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderListDeliverActivity extends AbsActivity {

    /**
     * Title order must match the adapter's positions: indices 0 and 2 map to PosGoodsFragment, and
     * index 1 maps to TakeFragment.
     */
    protected String[] titles = new String[]{"POS机", "自提", "商品"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list_deliver;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("订单发货");
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Two offscreen pages covers all three tabs, so none is destroyed while switching.
        viewPager.setOffscreenPageLimit(2);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment reaches RESUMED.
        // The others stay STARTED, so resume-time work runs only for the shown tab.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The position is passed through unchanged, so the two PosGoodsFragment pages
                // receive 0 and 2.
                if (position == 0 || position == 2) {
                    return new PosGoodsFragment(position);
                } else {
                    return new TakeFragment();
                }
            }

            @Override
            public int getCount() {
                // Fixed at 3 and not tied to titles.length, so both must change together when a
                // tab is added.
                return 3;
            }
        });

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on, the three titles share the full width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setText(titles[index]);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // The true flag animates the switch to the tapped tab.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index, true));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                // MODE_WRAP_CONTENT sizes the underline to the width of the title's content rather
                // than to a fixed length.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
