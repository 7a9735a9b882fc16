/*
 * Stand-in for OkHttpFinal 2's cn.finalteam.okhttpfinal.HttpRequest: sends a GET (fields in the
 * query) or a POST (fields as a form, multipart when there are files) through OkHttpFinal's client,
 * and reports to the callback on the main looper: onStart, onResponse with the body text, then
 * onSuccess with the parsed body or onFailure, then onFinish.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds an okhttp3 request from the RequestParams, with fields in the query for GET or as a
 * url-encoded or multipart form for POST, tags it with the screen's task key and enqueues it on
 * OkHttpFinal's shared client. Each callback runs on the main looper, in the order onStart,
 * onResponse, then onFailure or deliverSuccess, then onFinish; parsing happens off the main thread
 * before that post.
 */
public class HttpRequest {
    /** onFailure code when no reply came (the HTTP status is used when one did). */
    private static final int ERROR_NETWORK = 1001;
    /** onFailure code when the reply body does not parse into the callback's type. */
    private static final int ERROR_PARSE = 1002;

    public static void get(String url, BaseHttpRequestCallback callback) {
        get(url, null, callback);
    }

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        if (params == null) params = new RequestParams();
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        send(new Request.Builder().url(u.build()).get(), params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        if (params == null) params = new RequestParams();
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.params.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multi.build();
        }
        send(new Request.Builder().url(url).post(body), params, callback);
    }

    private static void send(Request.Builder builder, RequestParams params, final BaseHttpRequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override public void run() {
                callback.onStart();
            }
        });
        Request request = builder.headers(params.headers.build()).tag(params.taskKey).build();
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override public void run() {
                        callback.onFailure(ERROR_NETWORK, String.valueOf(e.getMessage()));
                        callback.onFinish();
                    }
                });
            }

            @Override public void onResponse(Call call, final Response response) throws IOException {
                final String text = response.body() == null ? "" : response.body().string();
                Object parsed = null;
                String parseError = null;
                if (response.isSuccessful()) {
                    try {
                        parsed = callback.parse(text);
                    } catch (RuntimeException e) {
                        parseError = String.valueOf(e.getMessage());
                    }
                    if (parsed == null && parseError == null) parseError = "empty reply";
                }
                final Object result = parsed;
                final String error = parseError;
                main.post(new Runnable() {
                    @Override public void run() {
                        callback.onResponse(response, text, response.headers());
                        if (!response.isSuccessful()) {
                            callback.onFailure(response.code(), response.message());
                        } else if (error != null) {
                            callback.onFailure(ERROR_PARSE, error);
                        } else {
                            callback.deliverSuccess(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
