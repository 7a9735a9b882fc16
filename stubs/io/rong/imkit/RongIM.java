/*
 * Plain stand-in for RongCloud IM kit's io.rong.imkit.RongIM: the IM service is not rebuilt.
 * connect answers onError on the main looper, as the server can't be reached, and getInstance()
 * stays null, as the kit is never initialised, so the app's "RongIM未启动" path runs.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    /** Set by the kit's init, which this stand-in never runs. */
    private static RongIM instance;

    public static RongIM getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    public void setMessageAttachedUserInfo(boolean state) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
    }
}
