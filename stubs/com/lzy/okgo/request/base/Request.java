/*
 * Stand-in for OkGo 3's com.lzy.okgo.request.base.Request<T, R>: builds an okhttp3 request with
 * OkGo's common headers and params, runs it on okhttp's threads, converts the reply with the
 * callback, and posts onStart, onSuccess or onError, then onFinish, to the main looper.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
        params.put(OkGo.getInstance().getCommonParams());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The okhttp request for this url, method and body. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /** The url with the params added to its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    public void execute(final AbsCallback<T> callback) {
        OkGo.runOnMain(new Runnable() {
            @Override public void run() {
                callback.onStart(Request.this);
            }
        });
        final Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest().tag(tag);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            deliver(null, callback, new Response<T>(null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override public void onFailure(Call c, IOException e) {
                deliver(call, callback, new Response<T>(null, e));
            }

            @Override public void onResponse(Call c, okhttp3.Response raw) {
                // A missing resource or a server fault is an error; any other reply is converted.
                if (raw.code() == 404 || raw.code() >= 500) {
                    raw.close();
                    deliver(call, callback, new Response<T>(null,
                            new IOException("HTTP " + raw.code() + " " + raw.message())));
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(call, callback, new Response<T>(body, null));
                } catch (Throwable t) {
                    deliver(call, callback, new Response<T>(null, t));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response) {
        OkGo.runOnMain(new Runnable() {
            @Override public void run() {
                if (call != null && call.isCanceled()) return;
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
