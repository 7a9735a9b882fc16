/*
 * Carries a show flag set in the constructor and read through isShow only.
 */
package com.rallavik.waimai.listener;

/**
 * 购物车数量角标是否显示
 */
public class ShopCountEvent {
    private boolean show;

    public ShopCountEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
