/*
 * Plain stand-in for Tencent Bugly's upgrade module com.tencent.bugly.beta.Beta: the upgrade
 * service is not rebuilt; checks find nothing, and a check the user asks for says so.
 */
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {
    public static boolean autoCheckUpgrade = true;

    public static void checkUpgrade() {
        if (Bugly.applicationContext != null) {
            Toast.makeText(Bugly.applicationContext, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
