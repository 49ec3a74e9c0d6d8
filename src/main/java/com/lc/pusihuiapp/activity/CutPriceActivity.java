/*
 * Shows a two-page bargain screen: a goods page and a my-bargains page, held in a ViewPager2 with
 * swiping turned off and switched only through two header tabs. Each page fragment gets the
 * launching intent's goods_type extra. A tab click restyles both tabs and then moves the pager. A
 * CutTabEvent posted on the EventBus replays the matching tab's click, so other screens can change
 * the page. The activity registers on the bus in main and unregisters in onDestroy.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.event.CutTabEvent;
import com.lc.pusihuiapp.fragment.cut_price.CutPriceGoodsFragment;
import com.lc.pusihuiapp.fragment.cut_price.MyCutPriceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CutPriceActivity extends AbsActivity {

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("砍价");
        // Registering here must be paired with the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
        // With swiping off, the page changes only through the tab listeners below, so tab styling
        // and the visible page cannot drift apart.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle = new Bundle();
                // Every created fragment gets its own Bundle with the same goods_type; the value
                // is null if the launching intent did not carry the extra.
                bundle.putString("goods_type", getIntent().getStringExtra("goods_type"));
                // Position 0 is the goods list; every other position is the my-bargains page, and
                // getItemCount limits that to position 1.
                if(position == 0){
                    CutPriceGoodsFragment cutPriceGoodsFragment = new CutPriceGoodsFragment();
                    cutPriceGoodsFragment.setArguments(bundle);
                    return cutPriceGoodsFragment;
                }else{
                    MyCutPriceFragment myCutPriceFragment = new MyCutPriceFragment();
                    myCutPriceFragment.setArguments(bundle);
                    return myCutPriceFragment;
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        TextView tvGoods = findViewById(R.id.tv_goods);
        TextView tvGoodsNumber = findViewById(R.id.item_goods_number_tv);
        // Goods tab: gives tv_goods the highlight icon and main colour, greys the other tab, then
        // shows page 0.
        findViewById(R.id.rl_goods).setOnClickListener(v -> {
            tvGoods.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.zdkjkjspicon),null,null,null);
            tvGoods.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));

            tvGoodsNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.zdkjwdkjicon),null,null,null);
            tvGoodsNumber.setTextColor(ContextCompat.getColor(mContext,R.color.Cr_999999));

            viewPager2.setCurrentItem(0);
        });

        // Bargain tab: the mirror of the goods tab, using the other pair of icons, and shows page
        // 1.
        findViewById(R.id.rl_cut).setOnClickListener(v -> {
            tvGoods.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wdkjkjspicon),null,null,null);
            tvGoods.setTextColor(ContextCompat.getColor(mContext,R.color.Cr_999999));

            tvGoodsNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wdkjwdkjivon),null,null,null);
            tvGoodsNumber.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));

            viewPager2.setCurrentItem(1);
        });
    }

    @Subscribe
    public void changeTabEvent(CutTabEvent event){
        // Any tab_pos other than 0 selects the second tab.
        if(event.tab_pos == 0){
            // performClick runs the tab's own listener, so the icons, colours and page all change
            // together.
            findViewById(R.id.rl_goods).performClick();
        }else {
            findViewById(R.id.rl_cut).performClick();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cut_price;
    }
}
