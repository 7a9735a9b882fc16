/*
 * Static helpers that send calls to the app's backend through okhttpfinal. post, httpRequest,
 * request, httpRequest2 and httpHcm POST form data to Api.BASE_URL, naming the endpoint in an
 * "API" form field and adding client fields, city id "7" and Api.getTOKEN(). hcmGet instead GETs
 * Api.BASE_URL_NEW plus the path, with most of those values as headers and a JWT. Replies are
 * parsed into JHResponse or WaiMaiResponse, where error "0" means success, or passed on raw as a
 * String. Four of the helpers copy a Set-Cookie header into BaseApplication.cookieStore and the
 * saved account, and most dismiss the shared ProgressDialogUtil dialog.
 */
package com.rallavik.waimai.util;

import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.lzy.okgo.utils.OkLogger;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.listener.WaimaiRequestCallback;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.WaiMaiResponse;
import com.rallavik.waimai.widget.BaseApplication;

import okhttp3.Headers;
import okhttp3.Response;

/**HTTP请求类
 */
public class HttpRequestUtil {

    /**
     * Skips the network check and writes the shared fields into the caller's own params object
     * rather than a fresh one.
     */
    public static void post(final String url, final RequestParams params, final com.rallavik.waimai.listener.HttpRequestCallback operation) {
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addFormDataPart("CITY_ID", "7");
        params.addFormDataPart("CLIENT_API", "CUSTOM");
        params.addFormDataPart("CLIENT_TYPE", Utils.getClientStr());
        params.addFormDataPart("TOKEN", Api.getTOKEN());
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("API", url);
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addHeader("User-Agent", Global.usergent);
        // The endpoint travels in the "API" form field, so every call goes to the same base URL,
        // and the body is parsed as JHResponse.
        HttpRequest.post(com.rallavik.waimai.model.Api.BASE_URL, params, new BaseHttpRequestCallback<JHResponse>() {

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                // Logs the base URL with all form parts at error level, whatever the outcome.
                OkLogger.e(com.rallavik.waimai.model.Api.BASE_URL + "?" + params.toString());
                OkLogger.i(Utils.json(response));
            }

            @Override
            protected void onSuccess(JHResponse response) {
                // The reply must carry an error field; a null there throws here instead of
                // reaching either branch.
                if (response.error.equals("0")) {
                    ProgressDialogUtil.dismiss();
                    operation.onSuccess(response);
                } else {
                    ProgressDialogUtil.dismiss();
                    Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures are forwarded as they are; this method neither dismisses the
                // dialog nor shows a toast for them.
                operation.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Without a network it shows a toast and calls onFailure(-1, …) at once, before any request is
     * built, so callers must expect that callback synchronously.
     */
    public static void httpRequest(final String url,final String  data, final com.rallavik.waimai.listener.HttpRequestCallback operation) {
        if (!Utils.isHasNet(BaseApplication.context)) {
            Toast.makeText(BaseApplication.context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
            operation.onFailure(-1, BaseApplication.context.getString(R.string.无网络));
            return;
        }
        // Builds its own params, so callers supply their payload only as the data string.
        RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", "CUSTOM");
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("CLIENT_TYPE", Utils.getClientStr());
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addFormDataPart("CITY_ID", "7");
        params.addFormDataPart("API", url);
        params.addFormDataPart("data", data);
        params.addFormDataPart("TOKEN", Api.getTOKEN());
        params.addHeader("User-Agent", Global.usergent);

        HttpRequest.post(Api.BASE_URL, params, new BaseHttpRequestCallback<JHResponse>() {

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                // OkHttp's Headers.get returns the last value of that name, so with several
                // Set-Cookie headers only the last one is kept. It replaces cookieStore and is
                // saved into the stored account, or into a new Data holding just the cookie when
                // none exists yet.
                if (headers != null && headers.get("Set-Cookie") != null) {
                    BaseApplication.cookieStore = headers.get("Set-Cookie");
                    if (AccountInfo.getInstance().isExist()) {
                        Data info = AccountInfo.getInstance().loadAccount();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    } else {
                        Data info = new Data();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    }
                }
                // Request and raw reply are printed through Utils.syso, not OkLogger.
                Utils.syso(Api.BASE_URL+ "?" + params.toString());
                Utils.syso(response);
            }

            @Override
            protected void onSuccess(JHResponse response) {
                super.onSuccess(response);
                // Error "0" dismisses the dialog before the caller sees the JHResponse.
                if (response.error.equals("0")) {
                    ProgressDialogUtil.dismiss();
                    operation.onSuccess(response);
                } else {
                    // A server error is routed through this callback's own onFailure with code
                    // -166, so the caller gets onFailure and the server message appears as a
                    // toast.
                    onFailure(-166, response.message);
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The order is dismiss, forward, log, then toast; an empty msg falls back to the
                // generic network string.
                super.onFailure(errorCode, msg);
                ProgressDialogUtil.dismiss();
                operation.onFailure(errorCode, msg);
                OkLogger.e(errorCode + ": " + msg);
                Toast.makeText(BaseApplication.context,
                        TextUtils.isEmpty(msg) ? ResUtil.getString(R.string.网络有点小问题) : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Same setup and cookie handling as httpRequest, but parsed into WaiMaiResponse for a
     * WaimaiRequestCallback. It never dismisses ProgressDialogUtil, so callers must close any
     * dialog they opened.
     */
    public static void request(final String url, final String data, final WaimaiRequestCallback operation) {
        if (!Utils.isHasNet(BaseApplication.context)) {
            Toast.makeText(BaseApplication.context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
            operation.onFailure(-1, BaseApplication.context.getString(R.string.无网络));
            return;
        }
        RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", "CUSTOM");
        params.addFormDataPart("CLIENT_TYPE", Utils.getClientStr());
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addFormDataPart("CITY_ID", "7");
        params.addFormDataPart("API", url);
        params.addFormDataPart("data", data);
        params.addFormDataPart("TOKEN", Api.getTOKEN());
        params.addHeader("User-Agent", Global.usergent);

        HttpRequest.post(Api.BASE_URL, params, new BaseHttpRequestCallback<WaiMaiResponse>() {

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                if (headers != null && headers.get("Set-Cookie") != null) {
                    BaseApplication.cookieStore = headers.get("Set-Cookie");
                    if (AccountInfo.getInstance().isExist()) {
                        Data info = AccountInfo.getInstance().loadAccount();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    } else {
                        Data info = new Data();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    }
                }
                OkLogger.d(com.rallavik.waimai.model.Api.BASE_URL + "?" + params.toString());
                OkLogger.i(Utils.json(response));
            }

            @Override
            protected void onSuccess(WaiMaiResponse response) {
                super.onSuccess(response);
                // Only error "0" reaches the caller; a null error field throws here.
                if (response.error.equals("0")) {
                    operation.onSuccess(response);
                } else {
                    // A non-zero error shows the server message and calls neither onSuccess nor
                    // onFailure, so a caller waiting for a reply gets no callback.
                    Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                operation.onFailure(errorCode, msg);
                OkLogger.e(errorCode + ": " + msg);
                // Always shows the generic string, even when msg carries the server's text.
                Toast.makeText(BaseApplication.context, R.string.网络有点小问题, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Uses the caller's params, which must not be null because no default is made here, and adds
     * the shared fields into that object. The reply is passed on as a raw String with no
     * error-code check, so callers parse it and read any server error themselves.
     */
    public static void httpRequest2(String url, String data, RequestParams params,final  MyHttpRequestCallback operation) {
        if (!Utils.isHasNet(BaseApplication.context)) {
            Toast.makeText(BaseApplication.context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
            operation.onFailure(-1, BaseApplication.context.getString(R.string.无网络));
            return;
        }

        params.addFormDataPart("CLIENT_API", "CUSTOM");
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addFormDataPart("CITY_ID", "7");
        params.addFormDataPart("API", url);
        params.addFormDataPart("CLIENT_TYPE", Utils.getClientStr());
        params.addFormDataPart("data", data);
        params.addFormDataPart("TOKEN", Api.getTOKEN());
        params.addHeader("User-Agent", Global.usergent);

        HttpRequest.post(Api.BASE_URL, params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                if (headers != null && headers.get("Set-Cookie") != null) {
                    BaseApplication.cookieStore = headers.get("Set-Cookie");
                    if (AccountInfo.getInstance().isExist()) {
                        Data info = AccountInfo.getInstance().loadAccount();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    } else {
                        Data info = new Data();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    }
                }
                Utils.syso(Api.BASE_URL + "?" + params.toString());
                Utils.syso(response);
            }

            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                // An empty or null body becomes onFailure(0, "json is null"), which dismisses,
                // notifies the caller and toasts, instead of handing the caller an empty string.
                if (TextUtils.isEmpty(response)) {
                    onFailure(0, "json is null");
                } else {
                    operation.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                ProgressDialogUtil.dismiss();
                operation.onFailure(errorCode, msg);
                OkLogger.e(errorCode + ": " + msg);
                Toast.makeText(BaseApplication.context, R.string.网络有点小问题, Toast.LENGTH_SHORT).show();
            }

            // The dialog is also dismissed here, so it closes even on paths where onFailure did
            // not run.
            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Sends a GET to Api.BASE_URL_NEW joined with url, so url must be a path that fits onto that
     * base; a null params gets a fresh object.
     */
    public static void hcmGet(final String url,RequestParams params,final  MyHttpRequestCallback operation) {
        if (!Utils.isHasNet(BaseApplication.context)) {
            Toast.makeText(BaseApplication.context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
            operation.onFailure(-1, BaseApplication.context.getString(R.string.无网络));
            return;
        }
        if(params == null){
            params = new RequestParams();
        }

        // The client values go as headers here, unlike the form parts used by the POST helpers.
        params.addHeader("content-type", "application/json;charset:utf-8");
        params.addHeader("CLIENT_API", "CUSTOM");
        // CLIENT_TYPE is the one value added as a parameter rather than a header.
        params.addFormDataPart("CLIENT_TYPE", Utils.getClientStr());
        params.addHeader("CLIENT_OS", "ANDROID");
        params.addHeader("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addHeader("CITY_ID", "7");
        params.addHeader("User-Agent", Global.usergent);
        params.addHeader("HCM-API-TYPE", "WRITE");
        // Authorises with Api.getJwt() in place of the TOKEN form field the other helpers send.
        params.addHeader("AUTHORIZATION", Api.getJwt());
        // Logged before sending, against the base URL without url appended.
        Utils.syso(Api.BASE_URL_NEW + "?" + params.toString());

        HttpRequest.get(Api.BASE_URL_NEW + url,params,new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Utils.syso(response);
                // Stores the cookie the same way as the POST helpers: last Set-Cookie value, saved
                // into the existing account or a new one.
                if (headers != null && headers.get("Set-Cookie") != null) {
                    BaseApplication.cookieStore = headers.get("Set-Cookie");
                    if (AccountInfo.getInstance().isExist()) {
                        Data info = AccountInfo.getInstance().loadAccount();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    } else {
                        Data info = new Data();
                        info.cookie = BaseApplication.cookieStore;
                        AccountInfo.getInstance().saveAccount(info);
                    }
                }

            }

            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                // Empty replies go through onFailure(0, "json is null"), giving dismissal, caller
                // notice and the generic toast.
                if (TextUtils.isEmpty(response)) {
                    onFailure(0, "json is null");
                } else {
                    operation.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                ProgressDialogUtil.dismiss();
                operation.onFailure(errorCode, msg);
                OkLogger.e(errorCode + ": " + msg);
                Toast.makeText(BaseApplication.context, R.string.网络有点小问题, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
            }
        });

    }

    /**
     * Like post, but the reply stays a raw String for a MyHttpRequestCallback, with no network
     * check and no cookie capture. Params must not be null, and the shared fields are written into
     * the caller's object.
     */
    public static void httpHcm(final String url, final RequestParams params, final com.rallavik.waimai.listener.MyHttpRequestCallback operation) {
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addFormDataPart("CITY_ID", "7");
        params.addFormDataPart("CLIENT_API", "CUSTOM");
        params.addFormDataPart("CLIENT_TYPE", Utils.getClientStr());
        params.addFormDataPart("TOKEN", Api.getTOKEN());
        params.addFormDataPart("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME) ? "1.0.0" : Api.VERSION_NAME);
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("API", url);
        params.addHeader("User-Agent", Global.usergent);

        HttpRequest.post(com.rallavik.waimai.model.Api.BASE_URL, params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                OkLogger.e(com.rallavik.waimai.model.Api.BASE_URL + "?" + params.toString());
                OkLogger.i(Utils.json(response));
            }

            @Override
            protected void onSuccess(String response) {
                // An empty reply goes straight to operation.onFailure(0, "返回为空"), skipping this
                // callback's onFailure, so no toast appears.
                if (TextUtils.isEmpty(response)) {
                    operation.onFailure(0, "返回为空");
                } else {
                    operation.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // No toast and no dismissal here; dismissal is left to onFinish.
                operation.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog before the library's own finish handling runs.
                ProgressDialogUtil.dismiss();
                super.onFinish();
            }
        });
    }

}
