package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.JoinShareData;
import com.lc.pusihuiapp.util.ImageUtils;

/**
 * Bottom sheet with an invitation card (inviter, goods, places still open) that is shared as a
 * picture to WeChat or Moments. The card is filled from the JoinShareData on every show, so later
 * changes to that object appear; the share row shows only when isShare is set.
 */
public class JoinCutGroupDialog extends BaseDialog implements View.OnClickListener {

    private final Context context;
    private final JoinShareData data;
    private PlatformActionListener platformActionListener;

    public JoinCutGroupDialog(Context context, JoinShareData data) {
        super(context);
        setContentView(R.layout.dialog_join_cut_group);
        getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        this.data = data;
        findViewById(R.id.share_wx_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_cancle_tv).setOnClickListener(this);
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    @Override
    public void show() {
        ImgLoader.displayAvatar(context, data.avatar, (ImageView) findViewById(R.id.civ_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(data.nickname + " 邀请你一起拼团");
        ImgLoader.display(context, data.goods_file, (ImageView) findViewById(R.id.iv_pic));
        ((TextView) findViewById(R.id.tv_name)).setText(data.goods_name);
        ((TextView) findViewById(R.id.tv_tip)).setText("还差" + data.group_number + "人拼团成功，快来参团吧");
        findViewById(R.id.ll_share).setVisibility(data.isShare ? View.VISIBLE : View.GONE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.share_cancle_tv) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            // Type 2 shares a picture: the card as drawn.
            shareParams.setShareType(2);
            shareParams.setTitle(data.goods_name);
            shareParams.setImageData(ImageUtils.createBitmapFromView(findViewById(R.id.ll_card)));
            Platform platform = ShareSDK.getPlatform(v.getId() == R.id.share_wx_tv ? Wechat.NAME : WechatMoments.NAME);
            platform.setPlatformActionListener(platformActionListener);
            platform.share(shareParams);
        }
        dismiss();
    }
}
