/*
 * Shows the user's orders as six swipeable tabs, with a scrollable title strip in a MagicIndicator
 * above a ViewPager2 whose pages are fragments built once up front. The starting tab comes from
 * the "pos" intent extra, which launchActivity sets, so other screens can open the list on a
 * chosen tab. Titles and fragments share indices: titles[i] labels fragments.get(i). The navigator
 * adapter takes its count from titles and the pager adapter takes its count from fragments.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ViewPager2Helper;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.fragment.OrderFragment;
import com.lc.pusihuiapp.fragment.OrderRefundFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderListActivity extends AbsActivity {
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager2;
    /**
     * Tab index to show first. It is read once in main and defaults to 0 when the extra is absent.
     */
    private int pos;
    /**
     * Filled in initView in title order. The pager adapter hands out these same instances instead
     * of creating new ones.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "已收货", "退换货"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("全部订单");
        pos = getIntent().getIntExtra("pos", 0);
        initView();

    }

    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.order_magic_indicator);
        viewPager2 = findViewById(R.id.order_viewpager2);


        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // With adjust mode off, each title takes its own width, so the strip scrolls instead of
        // squeezing six titles into the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
                commonPagerTitleView.setText(titles[index]);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // Tapping a title moves the pager to the same index. This works because titles and
                // fragments share indices.
                commonPagerTitleView.setOnClickListener(view -> viewPager2.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                // MODE_EXACTLY draws the underline at the fixed 18dp width set below, rather than
                // matching the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(2));
                indicator.setLineWidth(DisplayUtil.dp2px(18));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        for (int i = 0; i < titles.length; i++) {
            // Only the last index gets the refund fragment. Every other index gets an
            // OrderFragment given its own index; for example, index 1 becomes
            // OrderFragment.newInstance(1).
            if (i == titles.length - 1) {
                fragments.add(OrderRefundFragment.newInstance(i));
            } else {
                fragments.add(OrderFragment.newInstance(i));
            }

        }
        // With six fragments this is 5, so every page stays created while another is shown, and
        // swiping back never rebuilds a tab.
        viewPager2.setOffscreenPageLimit(fragments.size() - 1);
        //适配器
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance at this position, so the list must be fully
                // populated before the adapter is set.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        ViewPager2Helper.bind(magicIndicator, viewPager2);

        // Runs last, after the adapter and the binding are in place, and without animation so the
        // requested tab appears directly. ViewPager2 clamps an out-of-range pos into 0..5.
        viewPager2.setCurrentItem(pos, false);
    }

    /**
     * Entry point for other screens. pos picks the starting tab, from 0 for the first title to 5
     * for the last.
     */
    public static void launchActivity(Context context, int pos) {
        context.startActivity(new Intent(context, OrderListActivity.class).putExtra("pos", pos));
    }
}
