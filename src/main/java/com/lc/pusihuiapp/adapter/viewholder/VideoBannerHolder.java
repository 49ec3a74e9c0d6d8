/*
 * Holds one banner row's views, an image and a MyJzvdStd video player, looked up once when the
 * holder is built so an adapter can bind either one.
 */
package com.lc.pusihuiapp.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.view.MyJzvdStd;

public class VideoBannerHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImg;
    public MyJzvdStd myJzvdStd;


    public VideoBannerHolder(View itemView) {
        super(itemView);
        bannerImg = itemView.findViewById(R.id.goods_banner_img);
        myJzvdStd = itemView.findViewById(R.id.goods_jzvdStd_video);
    }
}
