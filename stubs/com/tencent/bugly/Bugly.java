/*
 * Plain stand-in for Tencent Bugly's com.tencent.bugly.Bugly: crash reporting is not rebuilt; no-ops.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
