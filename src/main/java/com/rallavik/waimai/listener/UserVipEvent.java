/*
 * Carries one membership flag, set in the constructor.
 */
package com.rallavik.waimai.listener;

/**
 * 会员状态变化
 */
public class UserVipEvent {
    public boolean isVip;

    public UserVipEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
