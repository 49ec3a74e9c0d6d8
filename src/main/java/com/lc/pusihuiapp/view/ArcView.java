package com.lc.pusihuiapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lc.pusihuiapp.R;

/**
 * Header background in the main colour whose bottom edge bows downwards: the sides end a quarter
 * of the height above the bottom and the middle reaches it.
 */
public class ArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float arc = h / 4;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - arc);
        // A control point at h + arc puts the middle of the curve on the bottom edge.
        path.quadTo(w / 2, h + arc, 0, h - arc);
        path.close();
        canvas.drawPath(path, paint);
    }
}
