/*
 * Static helpers that recolor text, view backgrounds and image tints. The int color parameters
 * come in two kinds: some methods resolve them as color resource ids through
 * getResources().getColor, and others apply them directly as ARGB values. Passing the wrong kind
 * gives an unrelated color.
 */
package com.lc.pusihuiapp.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pusihuiapp.R;

public class ChangeUtils {
    public static void setTextMainColor(TextView textView){
        textView.setTextColor(textView.getResources().getColor(R.color.main_color));
    }
    /**
     * Here color is a resource id such as R.color.main_color, not an ARGB value.
     */
    public static void setTextColor(TextView textView, int color){
        textView.setTextColor(textView.getResources().getColor(color));
    }
    /**
     * Here color is an ARGB value. The background must be a GradientDrawable, such as one inflated
     * from a shape drawable, or the cast throws ClassCastException.
     */
    public static void setViewColor(View view, int color){
        ((GradientDrawable) view.getBackground()).setColor(color);
    }
    public static void setViewBackground(View view){
        view.setBackgroundColor(view.getResources().getColor(R.color.main_color));
    }
    public static void setStrokeColor(View view, int wid,int color){
        ((GradientDrawable) view.getBackground()).setStroke(wid, color);

    }
    /**
     * Stroke width is in pixels and color is a resource id, unlike setStrokeColor, which takes a
     * raw ARGB value.
     */
    public static void setstroke(TextView textView, int wid,int color){
        ((GradientDrawable) textView.getBackground()).setStroke(wid, textView.getResources().getColor(color));

    }
    public static void setImageColor(ImageView imageView,int color){
        imageView.setColorFilter(color);
    }
    public static void setImageColorNew(ImageView imageView, int color){
        imageView.setColorFilter(imageView.getResources().getColor(color));
    }
    public static void setImageColor1(ImageView imageView,int color){
        imageView.setColorFilter(color);
    }
    public static void setImageMainColor(ImageView imageView){
        imageView.setColorFilter(imageView.getResources().getColor(R.color.main_color));
    }
    /**
     * Resolves redId as a color resource and blends it with the given Porter-Duff mode; for
     * example, SRC_IN recolors only the opaque pixels of an icon.
     */
    public static void setImageColor(ImageView imageView,int redId, PorterDuff.Mode src_in){
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                imageView.getResources().getColor(redId),
                src_in);
        imageView.setColorFilter(colorFilter);
    }
    public static void setImageColorGray(ImageView imageView){
        imageView.setColorFilter(imageView.getResources().getColor(R.color.text_gray));
    }
    public static void setImageColorDefeault(ImageView imageView){
        imageView.setColorFilter(Color.parseColor("#666666"));
    }
    /**
     * Stroke and fill use the same resolved resource color, so the border merges into the fill.
     */
    public static void setstrokeAndBackground(View view, int wid, int color){
        ((GradientDrawable) view.getBackground()).setStroke(wid, view.getResources().getColor(color));
        ((GradientDrawable) view.getBackground()).setColor(view.getResources().getColor(color));

    }

    /**
     * Passing null removes any tint set by the other image helpers.
     */
    public static void setImageColorNull(ImageView imageView){
        imageView.setColorFilter(null);
    }

}
