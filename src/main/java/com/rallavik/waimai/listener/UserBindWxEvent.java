/*
 * No constructor: each field is null or false until the sender sets it.
 */
package com.rallavik.waimai.listener;

/**
 * 微信绑定结果，WXEntryActivity 发出，PersonalActivity 接收
 */
public class UserBindWxEvent {
    public boolean isOk;
    public String wx_openid;
    public String wx_unionid;
    public String wx_nickname;
    public String wx_face;
}
