/*
 * Builds a row of five 28dp star images that act as a tappable rating: tapping star n sets
 * currentStarPos to n, repaints, and reports n to the listener, while indicator mode turns taps
 * off and only displays the stored count.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 可点选的五星评分条。点第 n 颗星即评 n 分并回调 starClick(n)；
 * setIndicator(true) 后按 currentStarPos 显示且不再可点。
 */
public class CustomRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    /**
     * 当前星数，0 为未评分
     */
    public int currentStarPos = 0;
    private boolean isIndicator = false;
    private OnStarClickListener onStarClickListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 28dp turned into pixels for each square star; at density 2.0 that is 56px.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Positions are 1-based, so tapping the leftmost star rates 1 and the last rates 5.
            final int pos = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isIndicator) {
                        return;
                    }
                    currentStarPos = pos;
                    showStars();
                    if (onStarClickListener != null) {
                        onStarClickListener.starClick(pos);
                    }
                }
            });
            addView(star, new LayoutParams(size, size));
        }
        // Starts with every star off, as currentStarPos is 0.
        showStars();
    }

    /**
     * @param indicator true 只显示 currentStarPos 颗星，不可点选
     */
    public void setIndicator(boolean indicator) {
        this.isIndicator = indicator;
        showStars();
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

    /**
     * Star i is lit when i < currentStarPos, so a value of 3 lights the first three; it assumes
     * the first five children are the stars added by the constructor.
     */
    private void showStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < currentStarPos
                    ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public interface OnStarClickListener {
        void starClick(int pos);
    }
}
