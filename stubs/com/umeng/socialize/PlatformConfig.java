/*
 * Plain stand-in for Umeng share 6's com.umeng.socialize.PlatformConfig: the share platforms are
 * not rebuilt, so their keys go nowhere.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
