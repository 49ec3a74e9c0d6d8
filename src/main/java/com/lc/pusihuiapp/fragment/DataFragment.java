/*
 * Builds a four-tab achievement screen: a MagicIndicator title bar above a ViewPager2 whose pages
 * are four fragments created in a fixed order. The navigator takes its count from titles and the
 * pager takes its count from fragments, so both must keep the same length and order. A help icon
 * opens an explanation article in WebViewActivity.
 */
package com.lc.pusihuiapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ViewPager2Helper;
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.fragment.achievement.DelegateFragment;
import com.lc.pusihuiapp.fragment.achievement.MerchantFragment;
import com.lc.pusihuiapp.fragment.achievement.ProfitFragment;
import com.lc.pusihuiapp.fragment.achievement.TradeFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class DataFragment extends AbsFragment{
    private ImageView ivAsk;
    protected List<Fragment> fragments = new ArrayList<>();
    protected String[] titles = {"收益", "交易", "代理", "商户"};

    private ViewPager2 viewPager2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutCompat ll=view.findViewById(R.id.ll);
        // Pushes the top bar below the status bar by setting its top margin to the status bar
        // height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.getStatusBarHeight();
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles evenly across the width.
        navigator.setAdjustMode(true);
        navigator.setBackgroundColor(getResources().getColor(R.color.white));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[position]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // Tapping a title moves the pager to the page at the same position.
                titleView.setOnClickListener(v -> viewPager2.setCurrentItem(position));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the selected title; only the
                // title colors mark it.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);

        // This order must match titles, since one position indexes both.
        fragments.add(new ProfitFragment());
        fragments.add(new TradeFragment());
        fragments.add(new DelegateFragment());
        fragments.add(new MerchantFragment());
        viewPager2 = view.findViewById(R.id.viewpager2);
        // With four pages the limit is 3, so every other page can stay alive and switching tabs
        // does not rebuild them.
        viewPager2.setOffscreenPageLimit(fragments.size() - 1);
        viewPager2.setAdapter(new FragmentStateAdapter(getChildFragmentManager(),getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built above for that position.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        ViewPager2Helper.bind(magicIndicator, viewPager2);

        ivAsk=view.findViewById(R.id.iv_ask);

        ivAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the article address and the page title as the url and title extras.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url","https://app.demo-mall.example/v2.0/html/article_view?article_id=91")
                        .putExtra("title","数据说明"));
            }
        });

    }
}
