/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The command: 1 sign-in (SendAuth), 5 payment (PayReq). */
    public abstract int getType();
}
