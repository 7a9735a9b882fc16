// Stand-in for Jude's SwipeBackHelper (com.jude.swipbackhelper, the library's own spelling), which Maven
// Central does not serve. It only adds a swipe-to-close gesture to activities; here the lifecycle
// calls and settings are no-ops.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {
    private static final SwipeBackPage PAGE = new SwipeBackPage();

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return PAGE;
    }
}
