// Stand-in for Jude's SwipeBackPage (com.jude.swipbackhelper): its settings are no-ops (see SwipeBackHelper).
package com.jude.swipbackhelper;

public class SwipeBackPage {
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }
}
