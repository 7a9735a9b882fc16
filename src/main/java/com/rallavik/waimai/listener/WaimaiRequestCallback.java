/*
 * Two-path callback: the parsed WaiMaiResponse on success, or an error code and message.
 */
package com.rallavik.waimai.listener;

import com.rallavik.waimai.model.WaiMaiResponse;

/**
 * 旧接口请求回调：HttpRequestUtil.request 解析为 WaiMaiResponse 后回调
 */
public interface WaimaiRequestCallback {
    void onSuccess(WaiMaiResponse response);

    void onFailure(int errorCode, String msg);
}
