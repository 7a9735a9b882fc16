/*
 * Carries one payment success flag, set in the constructor.
 */
package com.rallavik.waimai.listener;

/**
 * 微信支付结果
 */
public class WxPayEvent {
    public boolean isOk;

    public WxPayEvent(boolean isOk) {
        this.isOk = isOk;
    }
}
