// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), which Maven Central does not serve. It
// only styles the status and navigation bars (and pads title bars for a see-through status bar);
// the window keeps its normal bars here, so every call is a no-op.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ImmersionBar {

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public static void setTitleBar(Activity activity, View view) {
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColor) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
