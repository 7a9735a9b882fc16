// Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner.ConvenientBanner), which Maven Central
// does not serve. Shows one page per data item in a ViewPager, each built by a Holder from the
// creator, with a row of indicator dots; a tap on a page reports its position, and startTurning()
// moves to the next page (wrapping round) every given number of milliseconds, pausing while touched.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorIds;
    private OnItemClickListener mListener;
    private long mTurningTime;
    private boolean mTurning;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With 3 items the timer shows pages 0, 1, 2, 0, and the step from 2 back to 0 scrolls
            // back over every page, where the library keeps moving forward into its repeated
            // pages.
            if (mDatas.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mDatas.size());
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas = datas;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per item, so swiping stops at the first and last page and only the
                // timer in mTurn wraps round; the library's pager by default repeats the pages, so
                // swiping goes round without end.
                return mDatas.size();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) mCreator.createHolder();
                View page = holder.createView(getContext());
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemClick(position);
                    }
                });
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        if (mIndicatorIds != null) setPageIndicator(mIndicatorIds);
        return this;
    }

    /** Dot drawables: not selected first, then selected. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        mIndicator.removeAllViews();
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            mIndicator.addView(dot);
        }
        updateIndicator(mPager.getCurrentItem());
        return this;
    }

    private void updateIndicator(int position) {
        if (mIndicatorIds == null) return;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mTurn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }

    public void setcurrentitem(int index) {
        mPager.setCurrentItem(index);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) removeCallbacks(mTurn);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurn);
                postDelayed(mTurn, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurn);
            postDelayed(mTurn, mTurningTime);
        }
    }
}
