/*
 * Shows an image carousel of AdModel entries as a single vlayout row. The Banner's adapter is
 * created in the view holder constructor over this adapter's list. Each page loads its AdModel's
 * file through ImgLoader, so onBindViewHolder has nothing to do.
 */
package com.lc.pusihuiapp.adapter.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AdModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class InviteBannerAdapter extends DelegateAdapter.Adapter<InviteBannerAdapter.InviteVh> {
    private List<AdModel> list = new ArrayList<>();


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public InviteBannerAdapter(List<AdModel> lists) {
        // Replaces the empty default list with the caller's list reference. The banner pages are
        // built from whatever this list holds when the view holder is created.
        list = lists;
    }

    @Override
    public InviteVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_banner, parent, false));
    }


    @Override
    public int getItemCount() {
        // The carousel takes up one row; its pages are counted by the Banner, not by this adapter.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteBannerAdapter.InviteVh holder, int position) {

    }

    class InviteVh extends RecyclerView.ViewHolder {
        public final Banner banner;

        public InviteVh(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            banner.setAdapter(new BannerImageAdapter<AdModel>(list) {
                @Override
                public void onBindView(BannerImageHolder holder, AdModel data, int position, int pageSize) {
                    ImgLoader.display(itemView.getContext(), data.file, holder.imageView);
                }
            });
        }
    }
}
