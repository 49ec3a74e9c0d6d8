/*
 * Shows VideoBannerItem entries in rows that each hold a zoomable PhotoView and a MyJzvdStd
 * player, with only one of them visible per item. Items with a video URL get the player and a
 * snapshot poster; the others load img_url into the PhotoView.
 */
package com.lc.pusihuiapp.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.VideoBannerItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.view.MyJzvdStd;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class VideoPhotoAdapter extends BaseQuickAdapter<VideoBannerItem, BaseViewHolder> {
    private Context context;

    public VideoPhotoAdapter(Context context, List<VideoBannerItem> data){
        super(R.layout.item_video_photo_view,data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoBannerItem item) {

        PhotoView mPhotoView = baseViewHolder.getView(R.id.item_photoView);
        MyJzvdStd myJzvdStd=baseViewHolder.getView(R.id.item_jzvdStd_video);

        // Each branch sets the visibility of both views, since one row can be recycled between
        // video and image items.
        if (!TextUtil.isNull(item.video_url)) {
            mPhotoView.setVisibility(View.GONE);
            myJzvdStd.setVisibility(View.VISIBLE);
            //是否显示小图标（全屏和返回）
            MyJzvdStd.TOOL_BAR_EXIST = false;
            // The static TOOL_BAR_EXIST write just above applies to every player; setUp gets the
            // URL with an empty title.
            myJzvdStd.setUp(item.video_url, "", 0);
            ImgLoader.display(mContext,ImageUtils.getImageUrl(item.video_snapshot),myJzvdStd.posterImageView);


        } else {
            mPhotoView.setVisibility(View.VISIBLE);
            myJzvdStd.setVisibility(View.GONE);
            ImgLoader.display(mContext,ImageUtils.getImageUrl(item.img_url),mPhotoView);
        }


    }

}
