// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview.container): the pull-to-refresh header.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends BaseHeader {
    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新数据", "正在刷新...");
    }
}
