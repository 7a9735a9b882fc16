// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators):
// a line under the selected title that slides to the next one as the pager scrolls; its left end
// follows the start interpolator, its right end the end interpolator. MODE_MATCH_EDGE spans the
// title, MODE_EXACTLY is a fixed width centred under it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * MODE_WRAP_CONTENT (1 in the library) is missing here. Any mode other than MODE_EXACTLY spans
     * the whole title.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mYOffset;
    /**
     * Line height and width are fixed at 3 dp and 10 dp. The library uses the same defaults but
     * lets setLineHeight and setLineWidth change them.
     */
    private final float mLineHeight;
    private final float mLineWidth;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private Integer[] mColors = {0xFF000000};
    private List<Rect> mPositions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * dp;
        mLineWidth = 10 * dp;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    private float left(Rect r) {
        return mMode == MODE_EXACTLY ? r.centerX() - mLineWidth / 2 : r.left;
    }

    private float right(Rect r) {
        return mMode == MODE_EXACTLY ? r.centerX() + mLineWidth / 2 : r.right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) return;
        Rect current = mPositions.get(Math.min(position, mPositions.size() - 1));
        Rect next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        mLine.left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(positionOffset);
        mLine.right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(positionOffset);
        mLine.bottom = getHeight() - mYOffset;
        mLine.top = mLine.bottom - mLineHeight;
        int from = mColors[position % mColors.length];
        int to = mColors[(position + 1) % mColors.length];
        mPaint.setColor((Integer) mEvaluator.evaluate(positionOffset, from, to));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        mPositions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are always rounded by half the line height. The library draws square corners
        // unless setRoundRadius is given.
        canvas.drawRoundRect(mLine, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
