/*
 * ImageView that clips its drawing to the largest circle centred in the view.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：把图片裁成视图内切的圆
 */
public class RoundImageView extends ImageView {
    private final Path mClipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // For a 100x60 view the circle is centred at (50, 30) with radius 30.
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring limits the clip to the image drawn by the superclass.
        canvas.restoreToCount(saveCount);
    }
}
