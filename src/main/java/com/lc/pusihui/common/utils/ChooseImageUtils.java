/*
 * Launches PictureSelector screens for taking a photo, picking images, or picking one video. Each
 * method configures the selector and starts it. Results come back to the calling activity under
 * the given request code, or, in the listener overload, through the supplied callback.
 */
package com.lc.pusihui.common.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class ChooseImageUtils {

    /**
     * 调用相机拍摄照片并处理返回结果
     *
     * @param activity
     */
    public static void startCamera(Activity activity, int requestCode) {
        // Opens the camera for a still image; the shot is compressed at quality 60 before it is
        // returned.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .compressQuality(60)
                .forResult(requestCode);


    }

    /**
     * 选择图片并处理返回的结果
     *
     * @param activity
     */
    public static void startImageSelector(Activity activity, int requestCode, int maxSelectNum) {
        // Shows a gallery with a camera entry that allows up to maxSelectNum images, compressed at
        // quality 60, drawn by the Glide-based engine in the WeChat-style theme.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(maxSelectNum)
                .isCompress(true)
                .compressQuality(60)
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(requestCode);
    }

    /**
     * 选择图片并处理返回的结果
     *
     * @param activity
     * @param maxSelectNum
     */
    public static void startImageSelector(Activity activity, int requestCode, int maxSelectNum, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(maxSelectNum)
                .isCompress(true)
                .compressQuality(60)
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(requestCode, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                });
    }

    public static void startVideoSelector(Activity activity, int requestCode) {
        // Exactly one video can be chosen, and no compression is configured for it.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo()).maxSelectNum(1).isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine()).forResult(requestCode);// 启动相册
    }
}
