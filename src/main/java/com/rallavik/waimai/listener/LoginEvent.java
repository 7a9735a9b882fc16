/*
 * Carries whether the user is now logged in, set at construction.
 */
package com.rallavik.waimai.listener;

/**
 * 登录 / 退出登录
 */
public class LoginEvent {
    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
