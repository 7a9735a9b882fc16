/*
 * Plain stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface: the push service is not
 * rebuilt, so the device never registers and has no registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** "" as before registration, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
