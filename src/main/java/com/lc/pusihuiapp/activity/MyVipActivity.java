/*
 * Shows the user's membership. It fetches the member record behind a loading dialog, then sets the
 * rank name and the cumulative spend text. The rank image is loaded twice: once through ImgLoader
 * and once as a full-size bitmap through Glide. The bitmap callback resizes the ImageView to the
 * screen width at the image's aspect ratio, then sets the bitmap, so the picture fills the width
 * without cropping.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.VipModel;
import com.lc.pusihuiapp.util.UtilsLog;

public class MyVipActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的会员");
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_money = findViewById(R.id.tv_money);
        ImageView iv_pic = findViewById(R.id.iv_pic);
        HttpApp.myselfMember(new JsonCallback<BaseModel<VipModel>>() {
            @Override
            public void onSuccess(BaseModel<VipModel> model) {
                if (model.code == 0) {
                    tv_title.setText(model.data.member_rank_name);
                    tv_money.setText("累计消费：" + model.data.the_cumulative);
                    ImgLoader.display(mContext, model.data.member_rank_des, iv_pic);
                    Glide.with(mContext).asBitmap()
                            .load(model.data.member_rank_des)
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    int intrinsicWidth = resource.getWidth();
                                    int intrinsicHeight = resource.getHeight();
                                    float width = DisplayUtil.getScreenWidthPx();
                                    // The cast requires the image's parent to be a LinearLayout.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
                                    layoutParams.width = (int) width;
                                    // The height keeps the aspect ratio. A 750x300 image on a
                                    // 1080px-wide screen gives 1080 * 300 / 750 = 432px. Because
                                    // width is a float, the division is not truncated before the
                                    // cast.
                                    float height = width * intrinsicHeight / intrinsicWidth;
                                    layoutParams.height = (int) height;
                                    iv_pic.setLayoutParams(layoutParams);
                                    UtilsLog.e("width=" + width + " height=" + height);
                                    iv_pic.setImageBitmap(resource);
                                }

                            });
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }
}
