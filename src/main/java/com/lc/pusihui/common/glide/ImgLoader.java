package com.lc.pusihui.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.pusihui.common.R;

import java.io.File;

/**
 * Image loading through Glide.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * defaultRes shows while loading and stays when the url is empty or fails.
     */
    public static void display(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void display(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /** Without the fade, so a round avatar view does not flash its previous picture. */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.avatar_default).error(R.mipmap.avatar_default).dontAnimate().into(imageView);
    }

    /** errorRes shows when the url is empty or the load fails. */
    public static void displayWithError(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).error(errorRes).into(imageView);
    }
}
