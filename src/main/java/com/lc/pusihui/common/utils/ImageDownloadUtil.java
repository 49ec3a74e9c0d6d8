/*
 * Writes a bitmap as a JPEG into a fixed folder under the external storage root, then asks the
 * media scanner to index the file. saveImageToGallery runs save on RxJava's IO scheduler and
 * ignores its boolean result. save itself blocks the calling thread and reports whether the write
 * succeeded.
 */
package com.lc.pusihui.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadUtil {

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // The bitmap is only wrapped here; the actual write happens on an IO thread, so this can
        // be called from the UI thread.
        Observable.fromCallable(() -> bmp)
                .subscribeOn(Schedulers.io())
                .subscribe(bitmap -> {
                    save(context, bitmap);
                });
    }

    public static boolean save(Context context, Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "ruji";
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            file.mkdir();
        }
        // Naming files by millisecond timestamp keeps them distinct unless two saves fall in the
        // same millisecond, in which case the later one overwrites the earlier.
        String fileName = System.currentTimeMillis() + ".jpg";
        File jpgFile = new File(file, fileName);
        boolean result;
        try {
            FileOutputStream fos = new FileOutputStream(jpgFile);
            // Compresses to JPEG at quality 80; result records whether compression succeeded, but
            // the scan broadcast below is sent either way.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(jpgFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (result) {
            return true;
        } else {
            return false;
        }
    }

}
