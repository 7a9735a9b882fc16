// Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview.container): the pull-to-load-more footer.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends BaseHeader {
    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开载入更多", "正在加载...");
    }
}
