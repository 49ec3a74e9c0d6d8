/*
 * Banner adapter that inflates banner_view for each page and loads each ad image at original size
 * with Glide. It sizes the image view to the screen width, with the height that keeps the bitmap's
 * aspect ratio. A single onPhotoClickListener, set through setOnPhotoClickListener, receives taps
 * with the page position; with none set, taps do nothing.
 */
package com.lc.pusihuiapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AdModel;
import com.lc.pusihuiapp.util.UtilsLog;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageNetAdapter extends BannerAdapter<AdModel, BannerImageNetAdapter.Holder> {

    /**
     * Optional; it is checked for null on each tap.
     */
    public onPhotoClickListener onPhotoClickListener;

    public interface onPhotoClickListener {
        void onClick(View view, int position);
    }

    private Context context;

    public BannerImageNetAdapter(Context context, List<AdModel> data) {
        super(data);
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor rather than the parent's.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.banner_view, parent, false));
    }

    @Override
    public void onBindView(final Holder holder, AdModel data, final int position, int size) {
        // SIZE_ORIGINAL asks Glide for the full bitmap, so its real width and height can drive the
        // view size.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(data.file)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();

                        // Width is fixed to the screen width and height is scaled in proportion: a
                        // 700x350 bitmap on a 1080px screen gets h0 = 350 * 1080 / 700 = 540.
                        float w0 = DisplayUtil.getScreenWidthPx();
                        // The cast requires the image's parent in banner_view to be a
                        // LinearLayout; any other parent throws ClassCastException here.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.imageView.getLayoutParams();
                        lp.width = (int)w0;
                        float h0 = h * w0 / w;
                        lp.height = (int)h0;
                        holder.imageView.setLayoutParams(lp);
                        UtilsLog.e("width=" + w0 + " height=" + h0);

                        holder.imageView.setImageBitmap(resource);
                    }
                });

        // position is captured at bind time, and the click listener is replaced each time the
        // holder is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onClick(view, position);
                }
            }
        });
    }

    public void setOnPhotoClickListener(onPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public Holder(View view) {
            super(view);
            // This is the view that onBindView sizes and fills.
            imageView = view.findViewById(R.id.image);
        }
    }
}
