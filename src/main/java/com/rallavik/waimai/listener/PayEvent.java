/*
 * Carries one success flag, set when the event is constructed.
 */
package com.rallavik.waimai.listener;

/**
 * 支付 / 兑换结果
 */
public class PayEvent {
    public boolean isOk;

    public PayEvent(boolean isOk) {
        this.isOk = isOk;
    }
}
