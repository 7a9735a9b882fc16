package com.rallavik.waimai.listener;

import com.rallavik.waimai.model.WechatRepo;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 微信授权接口，路径相对 WechatModel.API_URL
 */
public interface JHApiService {

    /**
     * 用 code 换取 access_token 和 refresh_token
     */
    @GET("/oauth2/access_token")
    void requestAccessWechat(@Query("appid") String appid, @Query("secret") String secret,
                             @Query("code") String code, @Query("grant_type") String grantType,
                             Callback<WechatRepo> callback);

    /**
     * 刷新 access_token
     */
    @GET("/oauth2/refresh_token")
    void requestRefresWechat(@Query("appid") String appid, @Query("grant_type") String grantType,
                             @Query("refresh_token") String refreshToken, Callback<WechatRepo> callback);

    /**
     * 获取微信用户信息
     */
    @GET("/userinfo")
    void requestUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid,
                         Callback<WechatRepo> callback);
}
