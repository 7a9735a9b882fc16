/*
 * Public string fields for tokens, scope, openid, unionid and profile values; no logic.
 */
package com.rallavik.waimai.model;

public class WechatRepo {
    public String access_token;
    public String refresh_token;
    public String scope;
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
}
