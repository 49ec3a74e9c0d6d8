/*
 * Loads, shrinks and encodes images. getSmallBitmap decodes a file at reduced resolution chosen by
 * calculateInSampleSize, and bitmapToString compresses that result to JPEG and Base64. The other
 * helpers resolve a Uri to a file path, encode a bitmap as PNG Base64, complete relative image
 * URLs with a host prefix and snapshot a view into a bitmap.
 */
package com.lc.pusihuiapp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    //计算图片的缩放值
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Takes the smaller rounded ratio so neither side drops far below the request. Against
        // 480x800, a 2000x3000 image gives round(4.17)=4 and round(3.75)=4, so 4, and 1920x1080
        // gives 4 and 1, so 1. A result of 0, as 500x100 gives, is treated by BitmapFactory like
        // 1.
        if (width > reqWidth || height > reqHeight) {
            int widthRadio = Math.round((float) width / reqWidth);
            int heightRadio = Math.round((float) height / reqHeight);
            inSampleSize = widthRadio < heightRadio ? widthRadio : heightRadio;
        }
        return inSampleSize;
    }

    public static String bitmapToString(String filePath) {

        Bitmap bm = getSmallBitmap(filePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Quality 40 trades detail for size, and Base64.DEFAULT inserts line breaks into the
        // encoded output.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);

        byte[] b = baos.toByteArray();

        Log.d("d", "压缩后的大小=" + b.length);

        return Base64.encodeToString(b, Base64.DEFAULT);

    }

    /**
     * Try to return the absolute file path from the given Uri
     *
     * @return the file path or null
     */
    public static String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A Uri without a scheme or with the file scheme already holds the path. A content Uri is
        // looked up through its DATA column, and any other scheme, or a missing row or column,
        // returns null.
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static String convertIconToString(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream
        // PNG is lossless, so the quality value of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(appicon, Base64.DEFAULT);

    }

    public static String getImageUrl(String url){
        if (!TextUtil.isNull(url)){

            // Absolute http(s) URLs pass through unchanged. Anything else is treated as a path
            // relative to the app host, and a value that TextUtil.isNull flags becomes the empty
            // string.
            if (url.startsWith("http") || url.startsWith("https")){

            }else {
                url = "https://app.example/"+url;
            }

        }else {
            url = "";
        }
        Log.e("图片->",url);
        return url;
    }

    public static Bitmap createBitmapFromView(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap bitmap = null;
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // The cache bitmap is copied before destroyDrawingCache releases it. Null is returned
            // when no usable cache was produced.
            bitmap = Bitmap.createBitmap(cacheBitmap);
        }
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
