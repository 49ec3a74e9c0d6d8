/*
 * Bottom sheet that shares a NormaleShareData item to WeChat chat or Moments through ShareSDK, or
 * opens its web_url with the system. The constructor builds one Platform.ShareParams from the data
 * up front. Each share button reuses those params together with the listener set through
 * setPlatformActionListener. Every click, cancel included, ends in dismiss.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.NormaleShareData;
import com.lc.pusihuiapp.util.TextUtil;

public class ShareNormalDialog extends BaseDialog implements View.OnClickListener {
    private NormaleShareData shareData;
    private Context context;
    private Platform platform;
    private String web_url;
    private Platform.ShareParams shareParams;
    private PlatformActionListener platformActionListener;

    /**
     * shareData must not be null. Its web_url, title, content and image fields are read once here,
     * so later changes to the object do not reach the share.
     */
    public ShareNormalDialog(final Context context, NormaleShareData shareData) {
        super(context);
        setContentView(R.layout.dialog_normal_share_layout);
        this.context = context;
        getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        this.shareData = shareData;
        findViewById(R.id.share_wx_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_browser_tv).setOnClickListener(this);
        findViewById(R.id.share_cancle_tv).setOnClickListener(this);

        web_url = shareData.web_url;

        //分享初始化数据
        shareParams = new Platform.ShareParams();
        shareParams.setShareType(1);
        shareParams.setShareType(4);

        shareParams.setTitle(shareData.title);
        // When TextUtil.isNull reports the content as missing, the title is used as the text
        // instead.
        shareParams.setText(TextUtil.isNull(shareData.content) ? shareData.title : shareData.content);
        shareParams.setUrl(shareData.web_url);

        // A positive imgResId wins, and the bundled drawable is decoded into a bitmap. Otherwise
        // imageUrl is set; for example, imgResId 0 with an imageUrl uses the URL.
        if (shareData.imgResId > 0) {
            shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), shareData.imgResId));

        } else {
            shareParams.setImageUrl(shareData.imageUrl);
        }
    }

    /**
     * Applies to shares started after this call, because the field is only attached to the
     * platform at click time.
     */
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx_tv:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(platformActionListener);
                platform.share(shareParams);//开启分享
                break;
            case R.id.share_wx_circle_tv:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(platformActionListener);
                platform.share(shareParams);//开启分享
                break;
            case R.id.share_browser_tv:
                //用系统浏览器打开网页
                Intent intent = new Intent();
                // ACTION_VIEW with the parsed web_url lets the system pick an app that handles the
                // link.
                intent.setData(Uri.parse(web_url));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
                break;
        }
        // This sits after the switch, so share, browser and cancel clicks all close the sheet. The
        // cancel id has no case of its own.
        dismiss();
    }
}
