/*
 * Pops up from the bottom to show that a member cut the price, with the member's avatar and the
 * amount cut; either the close icon or the confirm text dismisses it.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.MemberItem;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class CutSuccessDialog extends BaseDialog {

    private TextView cutPriceTv, affirmTv;
    private ImageView closeImg;
    private RoundedImageView avatar;
    private Context context;

    public CutSuccessDialog(Context context, MemberItem item) {
        // The one-argument BaseDialog constructor turns on the bottom slide animation.
        super(context);
        setContentView(R.layout.dialog_cut_success_layout);
        this.context = context;
        cutPriceTv = (TextView) findViewById(R.id.cut_price_tv);
        affirmTv = (TextView) findViewById(R.id.cut_affirm_tv);
        closeImg = (ImageView) findViewById(R.id.cut_dialog_close);
        avatar = (RoundedImageView) findViewById(R.id.cut_success_avatar);

        // The avatar field goes through ImageUtils.getImageUrl before loading, and cut_price is
        // formatted by MoneyUtils.getYMoney after the fixed 砍掉了 prefix.
        ImgLoader.displayAvatar(context, ImageUtils.getImageUrl(item.avatar), avatar);
        cutPriceTv.setText("砍掉了" + MoneyUtils.getYMoney(item.cut_price));

        // Neither button reports back to the caller.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        affirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
