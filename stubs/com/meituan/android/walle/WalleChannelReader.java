/*
 * Plain stand-in for Walle's com.meituan.android.walle.WalleChannelReader: the app's APK carries
 * no channel block here, so there is no channel.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
