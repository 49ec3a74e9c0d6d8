/*
 * Banner adapter that shows each AdModel as a full-size rounded image. onCreateHolder builds the
 * image view in code, the Holder keeps it as its item view, and onBindView loads the ad's file
 * into it through ImgLoader.
 */
package com.lc.pusihuiapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AdModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerAdModelAdapter extends BannerAdapter<AdModel, BannerAdModelAdapter.Holder> {

    public BannerAdModelAdapter(List<AdModel> datas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the view fills the banner and centre-crops the image, so ads of
        // other proportions are trimmed rather than stretched.
        RoundedImageView view = new RoundedImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindView(Holder holder, AdModel data, int position, int size) {
        // The mipmap is passed as ImgLoader's default image argument for this ad.
        ImgLoader.display(holder.itemView.getContext(), data.file, holder.imageView,R.mipmap.iv_default700_350);
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public Holder(View itemView) {
            super(itemView);
            // The cast holds because onCreateHolder always passes a RoundedImageView, which
            // extends ImageView.
            this.imageView = (ImageView) itemView;
        }
    }
}
