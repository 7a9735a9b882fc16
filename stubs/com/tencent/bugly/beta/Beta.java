/*
 * Plain stand-in for Tencent Bugly's upgrade module com.tencent.bugly.beta.Beta: the upgrade
 * service is not rebuilt; checks find nothing.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoCheckUpgrade = true;

    public static void checkUpgrade() {
    }
}
