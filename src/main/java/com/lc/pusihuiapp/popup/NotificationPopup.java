/*
 * Shows a centred popup that loads the image at the model's file value into the riv view through
 * ImgLoader, and closes when the close icon is tapped. The model is stored at construction and
 * read only in onCreate.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.widget.ImageView;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.PopupContentModel;
import com.lxj.xpopup.core.CenterPopupView;

public class NotificationPopup extends CenterPopupView {

    private PopupContentModel model;

    public NotificationPopup(Context context, PopupContentModel model) {
        super(context);
        this.model = model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ImageView riv = findViewById(R.id.riv);
        ImgLoader.display(getContext(), model.file, riv);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification;
    }
}
