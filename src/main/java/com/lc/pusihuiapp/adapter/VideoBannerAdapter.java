/*
 * Feeds a banner with mixed slides: each VideoBannerItem becomes either a video player with a
 * snapshot poster or a plain image, chosen by whether it has a video URL. Holders are inflated
 * from item_goods_details_banner_view, and the Context passed to the constructor is used for image
 * loading.
 */
package com.lc.pusihuiapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.viewholder.VideoBannerHolder;
import com.lc.pusihuiapp.model.VideoBannerItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.view.MyJzvdStd;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class VideoBannerAdapter extends BannerAdapter<VideoBannerItem, VideoBannerHolder> {
    private Context context;

    public VideoBannerAdapter(Context context, List<VideoBannerItem> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public VideoBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_goods_details_banner_view);
        return new VideoBannerHolder(view);
    }

    @Override
    public void onBindView(VideoBannerHolder holder, VideoBannerItem data, int position, int size) {
        // Both branches set the visibility of both views because banner holders are reused; a
        // holder that last showed a video must hide its player when it gets an image item, and the
        // reverse.
        if (!TextUtil.isNull(data.video_url)) {
            holder.bannerImg.setVisibility(View.GONE);
            holder.myJzvdStd.setVisibility(View.VISIBLE);
            //是否显示小图标（全屏和返回）
            MyJzvdStd.TOOL_BAR_EXIST = false;
            // setUp gets an empty title and 0 as its other arguments; video_snapshot fills the
            // player's poster view.
            holder.myJzvdStd.setUp(data.video_url, "", 0);
            ImgLoader.display(context,ImageUtils.getImageUrl(data.video_snapshot),holder.myJzvdStd.posterImageView,R.mipmap.iv_default400_400);

        } else {
            holder.bannerImg.setVisibility(View.VISIBLE);
            holder.myJzvdStd.setVisibility(View.GONE);
            ImgLoader.display(context,ImageUtils.getImageUrl(data.img_url),holder.bannerImg,R.mipmap.iv_default400_400);
        }
    }


}
