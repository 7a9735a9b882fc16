/*
 * Read-only row of five 12dp stars where each star stacks a grey star under a lit star clipped
 * from the left, so fractional ratings show partial stars.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 只读的五星评分，setStar(3.5f) 显示三颗半星
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 底层灰星，上层亮星按 level 从左裁出（10000 为整颗）
            Drawable off = getResources().getDrawable(android.R.drawable.star_big_off);
            Drawable on = new ClipDrawable(getResources().getDrawable(android.R.drawable.star_big_on),
                    Gravity.LEFT, ClipDrawable.HORIZONTAL);
            // A LayerDrawable passes the image level to both layers; only the clip layer reacts to
            // it.
            star.setImageDrawable(new LayerDrawable(new Drawable[]{off, on}));
            addView(star, new LayoutParams(size, size));
        }
        // Starts with no star lit.
        setStar(0);
    }

    public void setStar(float star) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // setStar(3.5f) gives parts 1, 1, 1, 0.5, 0 and levels 10000, 10000, 10000, 5000, 0;
            // values above 5 or below 0 are clamped per star.
            float part = Math.max(0f, Math.min(1f, star - i));
            ((ImageView) getChildAt(i)).setImageLevel((int) (part * 10000));
        }
    }
}
