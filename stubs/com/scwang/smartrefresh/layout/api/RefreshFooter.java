// Stand-in for SmartRefreshLayout 1.0's RefreshFooter interface (com.scwang.smartrefresh.layout.api).
// The layout tells the footer what the user is doing through the three state calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    /** The user is pulling up; overLimit is true once releasing would start loading. */
    void onPulling(boolean overLimit);

    void onLoading();

    void onFinish();
}
