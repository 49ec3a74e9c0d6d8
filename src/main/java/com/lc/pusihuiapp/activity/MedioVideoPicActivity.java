/*
 * Pages full screen through banner items passed in the intent, shows an "n/total" indicator, and
 * saves the current item's image on demand. A click calls onDownLoad, which runs a
 * DownLoadImageService on a new thread. That service loads the bitmap through Glide, writes a JPEG
 * into a folder under the public Pictures directory, asks the media scanner to index it, and
 * reports through ImageDownLoadCallBack. The callback posts a message to handler, which shows the
 * result toast on the main thread. Resume, pause and destroy are forwarded to the Jzvd player.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.App;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.VideoPhotoAdapter;
import com.lc.pusihuiapp.model.VideoBannerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class MedioVideoPicActivity extends AbsActivity implements View.OnClickListener {

    private ViewPager2 viewPager2;
    private TextView indicatorTv;
    private VideoPhotoAdapter mPagerAdapter;
    private List<VideoBannerItem> bannerList;
    /**
     * Index of the page on screen. onPageSelected keeps it current, and onClick uses it to pick
     * the item to save.
     */
    private int position;
    private ImageView downloadImg;

    /**
     * These message codes tell handler whether a save succeeded or failed.
     */
    private int MSG_VISIBLE = 0x1;
    private int MSG_ERROR = 0x2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medio_phone;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        initView();
    }


    public void initView() {

        setTitleBackground(R.color.transparent);
        viewPager2 = (ViewPager2) findViewById(R.id.video_viewPager);
        indicatorTv = (TextView) findViewById(R.id.tv_page);
        downloadImg = (ImageView) findViewById(R.id.photo_iv_xiazai);
        downloadImg.setOnClickListener(this);

        // Defaults to 0 when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        bannerList = (List<VideoBannerItem>) getIntent().getSerializableExtra("video_list");

        // The limit equals the list size, so every page stays created while paging.
        viewPager2.setOffscreenPageLimit(bannerList.size());

        mPagerAdapter = new VideoPhotoAdapter(mContext, bannerList);
        viewPager2.setAdapter(mPagerAdapter);

        // The indicator is 1-based: position 2 in a list of 5 items shows "3/5".
        indicatorTv.setText((position + 1) + "/" + bannerList.size());
        // Jumps straight to the requested page with no scroll animation; the adapter must already
        // be set.
        viewPager2.setCurrentItem(position, false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The parameter shadows the field, so the outer field is written explicitly.
                MedioVideoPicActivity.this.position = position;
                indicatorTv.setText((position + 1) + "/" + bannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Every scroll state change asks the player to resume.
                JzvdStd.goOnPlayOnResume();
            }


        });
    }

    @Override
    public void onClick(View v) {
        // Saves the img_url of the item on the current page.
        onDownLoad(bannerList.get(position).img_url);

    }

    private void onDownLoad(String urlBitmap) {
        DownLoadImageService downLoadImageService = new DownLoadImageService(getApplicationContext(),
                urlBitmap,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {

                        // The callback runs on the download thread, so the result is passed
                        // through handler instead of touching the UI here.
                        Message message = new Message();
                        message.what = MSG_VISIBLE;
                        handler.sendMessageDelayed(message, 0);
                    }

                    @Override
                    public void onDownLoadFailed() {

                        Message message = new Message();
                        message.what = MSG_ERROR;
                        handler.sendMessageDelayed(message, 0);
                    }
                });
        //启动图片下载的线程
        new Thread(downLoadImageService).start();

    }

    class DownLoadImageService implements Runnable {
        /**
         * Set by saveImageToGallery; run checks it to decide between success and failure.
         */
        private File currentFile;
        private Context context;
        //传进来一个ImageDownLoadCallBack 回调接口方便传值
        private ImageDownLoadCallBack callBack;
        // 这个是下载的url地址
        private String url;

        public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                // Waits until the image is loaded at its original size.
                bitmap = Glide.with(context).asBitmap().load(url).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (bitmap != null) {
                    saveImageToGallery(context, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Success needs both a bitmap and an existing saved file; any exception or missing
                // file reports failure.
                if (bitmap != null && currentFile.exists()) {
                    //执行回调函数，将bitmap对象传递进去
                    callBack.onDownLoadSuccess(bitmap);

                } else {
                    callBack.onDownLoadFailed();
                }
            }
        }

        public void saveImageToGallery(Context context, Bitmap bmp) {
            // 首先保存图片
            //保存到Pictures文件夹内
            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), App.file_path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // Files are named by the current time in milliseconds, so each save gets its own file.
            String fileName = System.currentTimeMillis() + ".jpg";
            currentFile = new File(appDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(currentFile);
                // Quality 100 is the highest JPEG quality.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Asks the media scanner to index the new file so it shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath())));
            context.sendBroadcast(intent);
        }

    }

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }


    /**
     * Created as the activity instance is built, so messages are handled on that thread's looper,
     * where the toasts are shown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VISIBLE) {
                ToastUtil.show("成功保存到相册");
            } else if (msg.what == MSG_ERROR) {
                ToastUtil.show("保存失败");
            }
        }
    };


    public static void launchActivity(Context context, List<VideoBannerItem> bannerItems, int p) {
        // The list is cast to Serializable for the intent. Both keys must match the ones initView
        // reads.
        context.startActivity(new Intent(context, MedioVideoPicActivity.class)
                .putExtra("video_list", (Serializable) bannerItems)
                .putExtra("position", p));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback when the screen comes back.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players when the activity is destroyed.
        JzvdStd.releaseAllVideos();
    }


}
