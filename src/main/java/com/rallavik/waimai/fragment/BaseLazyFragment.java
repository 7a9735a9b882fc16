package com.rallavik.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the tab and pager fragments. The layout comes from setLayoutId, and the @BindView
 * fields are bound in onViewCreated, so a subclass can use them after super.onViewCreated.
 * initData runs once per view, the first time the fragment is both created and visible: at once
 * for a shown tab, and only when its page is selected for a pager page.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * The host activity, set on attach.
     */
    protected Activity mActivity;
    /**
     * The view inflated from setLayoutId.
     */
    protected View mRootView;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (useImmersionBar()) {
            initImmersionBar();
        }
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    /**
     * Tabs are hidden and shown rather than replaced, so a tab shown again pads its title bar
     * again and may load its data now.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && useImmersionBar() && isViewCreated) {
            initImmersionBar();
        }
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && !isDataLoaded && getUserVisibleHint() && !isHidden()) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view loads its data again. Unbinding nulls the bound fields, so callbacks that
        // arrive later must check them for null.
        isViewCreated = false;
        isDataLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useImmersionBar()) {
            ImmersionBar.with(this).destroy();
        }
    }

    protected abstract int setLayoutId();

    /**
     * Pads the title bar below the status bar. Subclasses call super, then name their bar.
     */
    protected void initImmersionBar() {
    }

    /**
     * False skips initImmersionBar, for fragments that sit inside a screen with its own bar.
     */
    protected boolean useImmersionBar() {
        return true;
    }

    /**
     * Loads the data when the fragment first becomes visible; see the class comment.
     */
    protected void initData() {
    }

    /**
     * Finds a view anywhere in the host activity, this fragment's views included.
     */
    protected View findActivityViewById(int id) {
        return mActivity.findViewById(id);
    }
}
