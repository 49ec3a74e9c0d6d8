/*
 * Loads images into an ImageView through Glide, scoped to the view's own context. Remote URLs load
 * with or without a transition, and local files load with both memory and disk caching turned off.
 */
package com.lc.pusihui.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideUtils {

    /**
     * 普通加载一般图片
     *
     * @param iv_avatar
     * @param imageUrl
     */
    public static void display(ImageView iv_avatar,String imageUrl){
        Glide.with(iv_avatar.getContext())
                .load(imageUrl)
                .into(iv_avatar);
    }

    public static void displayAvatar(ImageView iv_avatar,String imageUrl){
        Glide.with(iv_avatar.getContext())
                .load(imageUrl)
                .dontAnimate()
                .into(iv_avatar);
    }



    //加载本地图片，不使用缓存
    public static void displayFile(ImageView iv, String filePath){
        // A null filePath fails in the File constructor before Glide is reached.
        Glide.with(iv.getContext())
                .load(new File(filePath))
                .skipMemoryCache(true)//不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存，同一路径的新图片每次都重新加载
                .into(iv);
    }


}
