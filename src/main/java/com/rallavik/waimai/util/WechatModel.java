/*
 * Builds a shared Retrofit 1 RestAdapter for the WeChat sns HTTP API and hands out JHApiService
 * proxies from it. Gson maps snake_case JSON keys to camelCase fields and parses dates with
 * DateTypeAdapter.
 */
package com.rallavik.waimai.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.rallavik.waimai.listener.JHApiService;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class WechatModel {
    public static final String API_URL = "https://api.weixin.qq.com/sns/";
    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    /**
     * FULL logging prints headers and bodies of every request and response.
     */
    public static final RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(API_URL)
            .setConverter(new GsonConverter(gson))
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build();

    /**
     * Each call creates a fresh proxy, but all proxies share the one static adapter.
     */
    public static JHApiService apiService()
    {
        return restAdapter.create(JHApiService.class);
    }

}
