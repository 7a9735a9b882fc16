/*
 * Stand-in for the Qiniu upload SDK's com.qiniu.android.storage.UploadManager. The Qiniu cloud
 * can't be reached from here and the served SDK can't be pointed elsewhere, so this one POSTs the
 * file's bytes through okhttp3 to the url in the system property "qiniu.upload.url" (the stand-in
 * server), with token, key (when given) and the "x:" variables as query parameters. The server
 * answers JSON such as {"key":..,"hash":..}. Progress and the completion run on the main looper.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public UploadManager() {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler handler,
                    final UploadOptions options) {
        String base = System.getProperty("qiniu.upload.url");
        HttpUrl url = base == null ? null : HttpUrl.parse(base);
        // Only a missing url or a path that is not a file is refused here; the token goes on
        // unchecked, whereas the Qiniu SDK refuses an empty token before anything is sent.
        if (url == null || !file.isFile()) {
            complete(handler, key, new ResponseInfo(ResponseInfo.InvalidArgument,
                    url == null ? "qiniu.upload.url is not set" : "no such file: " + file), null);
            return;
        }
        HttpUrl.Builder u = url.newBuilder().addQueryParameter("token", token);
        if (key != null) u.addQueryParameter("key", key);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet()) {
                if (e.getKey() != null && e.getKey().startsWith("x:") && e.getValue() != null && !e.getValue().isEmpty()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        final String mime = options == null || options.mimeType == null ? "application/octet-stream" : options.mimeType;
        // The whole file goes in one POST with no retry, unlike the Qiniu SDK, which sends large
        // files in chunks and retries a failed request.
        RequestBody body = new RequestBody() {
            @Override public MediaType contentType() {
                return MediaType.parse(mime);
            }

            @Override public long contentLength() {
                return file.length();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                byte[] buf = new byte[16 * 1024];
                long total = file.length(), sent = 0;
                InputStream in = new FileInputStream(file);
                try {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (isCancelled(options)) throw new IOException("cancelled");
                        sink.write(buf, 0, n);
                        sent += n;
                        progress(options, key, total == 0 ? 1.0 : (double) sent / total);
                    }
                } finally {
                    in.close();
                }
            }
        };
        CLIENT.newCall(new Request.Builder().url(u.build()).post(body).build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // Failures map to just two codes: Cancelled when the signal reads true at this
                // point, otherwise NetworkError.
                complete(handler, key, isCancelled(options)
                        ? new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user")
                        : new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage())), null);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Exception ignored) {
                    // not JSON: the completion gets null
                }
                String error = response.code() == 200 ? null
                        : json != null && json.has("error") ? json.optString("error") : response.message();
                complete(handler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private static boolean isCancelled(UploadOptions options) {
        return options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled();
    }

    private static void progress(final UploadOptions options, final String key, final double percent) {
        if (options == null || options.progressHandler == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                options.progressHandler.progress(key, percent);
            }
        });
    }

    private static void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                                 final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}
