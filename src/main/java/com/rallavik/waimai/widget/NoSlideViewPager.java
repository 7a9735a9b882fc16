/*
 * A ViewPager whose swipe paging is off by default. Both touch hooks return false until
 * setScanScroll(true) is called, so the pager ignores drags and leaves them to child views.
 * Programmatic setCurrentItem still changes pages.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动换页的ViewPager
 */
public class NoSlideViewPager extends ViewPager {
	/**
	 * Starts false, so a freshly created pager cannot be swiped.
	 */
	private boolean isCanScroll = false;// 页面是否可以滑动

	public NoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSlideViewPager(Context context) {
		super(context);
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	/**
	 * 设置其是否能滑动换页
	 * 
	 * @param isCanScroll
	 *            false 不能换页, true 可以滑动换页
	 */
	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here means the pager never takes the gesture away from its children.
		if (!isCanScroll) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isCanScroll) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}
}
