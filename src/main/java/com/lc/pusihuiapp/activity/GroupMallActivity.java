/*
 * Hosts two fragment pages in a ViewPager2: page 0 is GroupFragment, page 1 MyCollegeFragment, and
 * both receive the goods_type extra that started this screen. Two tab rows switch pages and swap
 * their icons and text colors so the chosen tab uses main_color and the other uses Cr_999999.
 */
package com.lc.pusihuiapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.fragment.college.GroupFragment;
import com.lc.pusihuiapp.fragment.college.MyCollegeFragment;

public class GroupMallActivity extends AbsActivity {

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("\u62fc\u56e2");

        ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
        // Swiping is off, so the tab rows are the only way to change pages, which keeps the tab
        // highlight matching the page shown.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle = new Bundle();
                // getStringExtra returns null when the extra is absent, and that null is passed on
                // to the fragment.
                bundle.putString("goods_type", getIntent().getStringExtra("goods_type"));
                // Position 0 is GroupFragment; any other position, here only 1, is
                // MyCollegeFragment.
                if(position==0){
                    GroupFragment fragment = new GroupFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                }else {
                    MyCollegeFragment fragment = new MyCollegeFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        TextView tv_goods = findViewById(R.id.tv_goods);
        TextView tv_college = findViewById(R.id.tv_college);

        // Highlights the first tab, dims the second and shows page 0.
        findViewById(R.id.rl_goods).setOnClickListener(v -> {
            Drawable drawable1 = getResources().getDrawable(R.mipmap.pticon);
            tv_goods.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            tv_goods.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));

            Drawable drawable2 = getResources().getDrawable(R.mipmap.ptxl);
            tv_college.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
            tv_college.setTextColor(ContextCompat.getColor(mContext, R.color.Cr_999999));

            viewPager2.setCurrentItem(0);
        });

        // Highlights the second tab, dims the first and shows page 1.
        findViewById(R.id.rl_college).setOnClickListener(v -> {
            Drawable drawable1 = getResources().getDrawable(R.mipmap.ptspicon);
            tv_goods.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            tv_goods.setTextColor(ContextCompat.getColor(mContext, R.color.Cr_999999));

            Drawable drawable2 = getResources().getDrawable(R.mipmap.wdptxlicon);
            tv_college.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
            tv_college.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));

            viewPager2.setCurrentItem(1);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }
}
