/*
 * Plain stand-in for Tencent Bugly's com.tencent.bugly.Bugly: crash reporting is not rebuilt; init
 * only keeps the application context, which the upgrade check (Beta) shows its answer with.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context;
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
