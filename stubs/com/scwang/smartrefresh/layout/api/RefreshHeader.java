// Stand-in for SmartRefreshLayout 1.0's RefreshHeader interface (com.scwang.smartrefresh.layout.api).
// The layout tells the header what the user is doing through the three state calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** The user is pulling; overLimit is true once releasing would start a refresh. */
    void onPulling(boolean overLimit);

    void onRefreshing();

    void onFinish();
}
