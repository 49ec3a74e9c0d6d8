/*
 * Shows four message categories as swipeable pages under a tab strip. main fills titles and
 * fragments in matching order and builds a CommonNavigator whose tabs come from titles. It then
 * sets a FragmentStateAdapter on the ViewPager2, whose page count is the size of fragments.
 * ViewPager2Helper.bind links the indicator and the pager so that swipes and tab taps stay in
 * step. The second and third pages share one fragment class and are told apart by the index passed
 * to getInstance.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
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
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.fragment.message.MyMessageFragment;
import com.lc.pusihuiapp.fragment.message.MyMessageFragment1;
import com.lc.pusihuiapp.fragment.message.MyMessageFragment2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 消息通知
 */
public class MessageActivity extends AbsActivity {

    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Tab labels and tab count come from this list, while the page count comes from fragments. The
     * two lists must therefore keep the same length and order.
     */
    private List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    protected ViewPager2 viewPager2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("消息通知");
        titles.add("下单通知");
        titles.add("分润通知");
        titles.add("激活通知");
        titles.add("平台通知");

        // The index passed to each fragment equals its position, so positions 1 and 2 give two
        // MyMessageFragment1 instances holding different indexes.
        fragments.add(MyMessageFragment.getInstance(0));
        fragments.add(MyMessageFragment1.getInstance(1));
        fragments.add(MyMessageFragment1.getInstance(2));
        fragments.add(MyMessageFragment2.getInstance(3));

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four tabs evenly across the width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // A tap on a tab moves the pager to that index. The reverse direction, from pager
                // to indicator, comes from the bind call at the end of main.
                simplePagerTitleView.setOnClickListener(view -> viewPager2.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                // In wrap-content mode the underline is as wide as the title text. Its height and
                // corner radius are converted from dp to pixels.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                // The same color is passed twice, so the underline keeps the main color while
                // moving between tabs.
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color),
                        ContextCompat.getColor(context, R.color.main_color));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // The field is assigned after the tab listeners are created; this works because the
        // listeners read it only when tapped.
        viewPager2 = findViewById(R.id.viewpager2);
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A new fragment is built on each call, matching the one listed above for this
                // position.
                switch (position) {
                    case 0:
                        return MyMessageFragment.getInstance(0);
                    case 3:
                        return MyMessageFragment2.getInstance(3);
                    default:
                        return MyMessageFragment1.getInstance(position);
                }
            }

            @Override
            public int getItemCount() {
                // Four pages, taken from the size of fragments.
                return fragments.size();
            }
        });
        // Binding comes after both adapters are set, so the indicator and the pager are both ready
        // to sync.
        ViewPager2Helper.bind(magicIndicator, viewPager2);
    }

}
