// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.SmartRefreshLayout), which Maven
// Central does not serve. A layout that holds one content view with a header above it and a footer
// below it. Pulling the content down past the header's height and letting go starts a refresh,
// pulling it up past the footer's height starts loading more; autoRefresh() starts a refresh from
// code. The listeners are called at once, and finishRefresh()/finishLoadmore() close the header or
// footer again. With auto-load on, a RecyclerView content scrolled to its end starts loading more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import standin.widget.PullLayout;

public class SmartRefreshLayout extends PullLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore;
    private boolean mManualLoadmore;
    private boolean mEnableAutoLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private int[] mPrimaryColors;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) mHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter) mFooter = (RefreshFooter) child;
            else mContent = child;
        }
        if (mHeader == null) {
            mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(mHeader.getView());
        }
        if (mFooter == null) {
            mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView());
        }
        if (mPrimaryColors != null) setPrimaryColors(mPrimaryColors);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadmore && !view.canScrollVertically(1)) startLoadmore();
                }
            });
        }
    }

    @Override
    protected View headerView() {
        return mHeader == null ? null : mHeader.getView();
    }

    @Override
    protected View footerView() {
        return mFooter == null ? null : mFooter.getView();
    }

    @Override
    protected boolean busy() {
        return mRefreshing || mLoading;
    }

    @Override
    protected boolean canPullDown() {
        return true;
    }

    @Override
    protected boolean canPullUp() {
        return mEnableLoadmore;
    }

    @Override
    protected void moveTo(int offset) {
        // Jumps straight to the offset; SmartRefreshLayout animates the header and footer into
        // place instead.
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }

    @Override
    protected void pulled(int offset) {
        if (offset > 0) mHeader.onPulling(offset >= headerHeight());
        else if (offset < 0) mFooter.onPulling(-offset >= footerHeight());
    }

    @Override
    protected boolean startRefresh() {
        if (mRefreshing || mLoading) return false;
        mRefreshing = true;
        moveTo(headerHeight());
        if (mHeader != null) mHeader.onRefreshing();
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    protected void startLoadmore() {
        if (mRefreshing || mLoading || !mEnableLoadmore) return;
        mLoading = true;
        moveTo(-footerHeight());
        if (mFooter != null) mFooter.onLoading();
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        if (!mManualLoadmore) mEnableLoadmore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        mPrimaryColors = colors;
        setPrimaryColors(colors);
        return this;
    }

    private void setPrimaryColors(int[] colors) {
        if (mHeader != null) mHeader.setPrimaryColors(colors);
        if (mFooter != null) mFooter.setPrimaryColors(colors);
    }

    @Override
    public boolean autoRefresh() {
        return startRefresh();
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // The header closes at once here, while the real layout keeps the finished header
            // shown for a moment before rolling it back.
            if (mHeader != null) mHeader.onFinish();
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            if (mFooter != null) mFooter.onFinish();
            moveTo(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }
}
