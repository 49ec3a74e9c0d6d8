package com.lc.pusihuiapp.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pusihui.common.dialog.AbsDialogFragment;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.WxUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PassageDetailModel;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.TextUtil;

/**
 * Invitation poster of one passage: its image or text with the member's avatar, nickname,
 * invitation code and QR code. The poster as drawn is shared as a picture to a WeChat chat or
 * Moments; every button closes the dialog.
 */
public class InviteShareDialog extends AbsDialogFragment implements View.OnClickListener {

    private PassageDetailModel data;

    public InviteShareDialog() {
    }

    public InviteShareDialog(PassageDetailModel data) {
        this.data = data;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-created by the system without its passage: nothing to draw.
        if (data == null) {
            dismiss();
            return;
        }
        ImageView riv = findViewById(R.id.riv);
        TextView contentTv = findViewById(R.id.tv_content);
        // An image passage shows its picture, a text passage its content.
        if (!TextUtil.isNull(data.file)) {
            ImgLoader.display(getContext(), data.file, riv);
            contentTv.setVisibility(View.GONE);
        } else {
            riv.setVisibility(View.GONE);
            contentTv.setText(data.content);
        }
        if (data.member_info != null) {
            ImgLoader.displayAvatar(getContext(), data.member_info.avatar, (ImageView) findViewById(R.id.civ_avatar));
            ((TextView) findViewById(R.id.tv_nickname)).setText(data.member_info.nickname);
            ((TextView) findViewById(R.id.tv_invite_code)).setText("邀请码：" + data.member_info.invitation_code);
            ImgLoader.display(getContext(), data.member_info.qrcode, (ImageView) findViewById(R.id.iv_qrcode));
        }
        findViewById(R.id.share_wx_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_cancle_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Scene 0 is a chat, 1 Moments.
        if (v.getId() == R.id.share_wx_tv || v.getId() == R.id.share_wx_circle_tv) {
            WxUtil.getInstance().sharePicture(ImageUtils.createBitmapFromView(findViewById(R.id.ll_poster)),
                    v.getId() == R.id.share_wx_tv ? 0 : 1);
        }
        dismiss();
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.dp2px(300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
