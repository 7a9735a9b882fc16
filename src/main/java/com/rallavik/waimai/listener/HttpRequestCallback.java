/*
 * Two-path callback: the parsed JHResponse on success, or an error code and message.
 */
package com.rallavik.waimai.listener;

import com.rallavik.waimai.model.JHResponse;

/**
 * 旧接口请求回调：HttpRequestUtil.httpRequest / post 解析为 JHResponse 后回调
 */
public interface HttpRequestCallback {
    void onSuccess(JHResponse response);

    void onFailure(int errorCode, String msg);
}
