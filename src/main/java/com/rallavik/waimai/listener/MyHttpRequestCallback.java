/*
 * Two-path callback: the unparsed body, or an error code and message.
 */
package com.rallavik.waimai.listener;

/**
 * 旧接口请求回调：返回原始字符串，由调用者自己解析
 */
public interface MyHttpRequestCallback {
    void onSuccess(String response);

    void onFailure(int errorCode, String msg);
}
