/*
 * Supplies pages for the youth Banner widget: each page is a rounded, center-cropped image built
 * in code rather than inflated, and each AdModel's file is loaded into it with a placeholder
 * drawable.
 */
package com.lc.pusihuiapp.adapter.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AdModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<AdModel,BannerImageAdapter.Holder> {

    public BannerImageAdapter(List<AdModel> datas) {
        super(datas);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // The view fills the page in both directions and is itself the holder's item view, which
        // the cast in the Holder constructor depends on.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(10f);
        return new Holder(imageView);
    }

    @Override
    public void onBindView(Holder holder, AdModel item, int position, int size) {
        ImgLoader.display(holder.itemView.getContext(),item.file, holder.imageView,R.mipmap.iv_default700_350);
    }

    /**
     * Holder keeps the page's ImageView so onBindView can load into it directly, with no view
     * lookup.
     */
    class Holder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }
    }
}
