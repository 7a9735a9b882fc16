// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface (com.scwang.smartrefresh.layout.api),
// which Maven Central does not serve. Only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    /** Colour resource ids: background first, then text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    /** Opens the header and calls the refresh listener; false while a refresh or load runs. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
