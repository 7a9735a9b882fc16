/*
 * Plain stand-in for RongCloud IM's io.rong.imlib.RongIMClient types: the IM service is not
 * rebuilt and can't be reached.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode {
        /** The IM server could not be reached. */
        RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
