/*
 * Carries the total price as ready-made text, read-only through getText, plus a public tag naming
 * the sender.
 */
package com.rallavik.waimai.listener;

/**
 * 购物车总价变化
 */
public class TotalPriceEvent {
    private String text;
    //发出事件的位置，便于调试
    public String from;

    public TotalPriceEvent(String text, String from) {
        this.text = text;
        this.from = from;
    }

    public String getText() {
        return text;
    }
}
