// Stand-in for hongyang's AutoLayout AutoUtils (com.zhy.autolayout.utils), which Maven Central does not
// serve: autoSize only scales a view's sizes to the design size, so here it keeps them (no-op).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
