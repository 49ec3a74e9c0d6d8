/*
 * Places the home banner as a single vlayout section in a DelegateAdapter list. The section exists
 * only while the AdModel list is non-empty, and its one holder connects a youth Banner to a
 * BannerImageAdapter and a dot indicator. Each bind rebuilds the image adapter, replaces the
 * page-change callback and resets the indicator count from the same list.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AdModel;
import com.lc.pusihuiapp.view.MyBannerIndicator;
import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<HomeBannerAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so changes the caller makes to it show up at the next
     * bind.
     */
    private List<AdModel> list = new ArrayList<>();
    private Fragment fragment;
    private BannerImageAdapter bannerImageAdapter;
    private final LayoutInflater layoutInflater;

    public HomeBannerAdapter(Fragment fragment, List<AdModel> list) {
        layoutInflater = LayoutInflater.from(fragment.getContext());
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_home_banner,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero items, so no banner row is inflated; any non-empty list gives
        // exactly one row, so five ads still count as 1.
        return list.size() > 0 ? 1 : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public Banner banner;
        public MyBannerIndicator ci_banner_indicator;
        private final Context context;
        private ViewPager2.OnPageChangeCallback pageChangeCallback;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            context = itemView.getContext();

            this.banner = itemView.findViewById(R.id.banner);
            // The banner's lifecycle handling is tied to the fragment's view lifecycle rather than
            // to the fragment instance.
            this.banner.addBannerLifecycleObserver(fragment.getViewLifecycleOwner());
            this.banner.setBannerGalleryEffect(10,10);

            this.ci_banner_indicator = itemView.findViewById(R.id.ci_banner_indicator);
        }

        public void setData(){
            this.banner.setAdapter(bannerImageAdapter = new BannerImageAdapter(new ArrayList<>()));
            this.banner.setOnBannerListener((data, position) -> {
                int jumpType = list.get(position).type;
            });
            // Removing the callback from an earlier bind keeps at most one indicator callback on
            // this pager, so a rebind does not stack duplicate updates.
            if (pageChangeCallback != null) {
                this.banner.getViewPager2().unregisterOnPageChangeCallback(pageChangeCallback);
            }
            this.banner.getViewPager2().registerOnPageChangeCallback(pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // The pager position is mapped to the real item index, keeping the dot index
                    // within 0..size-1 even with the wrap-around pages of a looping banner.
                    ci_banner_indicator.setCurrentPosition(BannerUtils.getRealPosition(banner.isInfiniteLoop(), position, list.size()));
                }
            });

            // The data is set after the callback is registered, and the indicator then gets the
            // same size, so the dot count and the position mapping both use list.size().
            bannerImageAdapter.setDatas(list);
            bannerImageAdapter.notifyDataSetChanged();
            ci_banner_indicator.setCount(list.size());
        }
    }

}
