/*
 * Stand-in for OkGo 3's com.lzy.okgo.interceptor.HttpLoggingInterceptor: an okhttp3 Interceptor
 * that logs each request and reply through java.util.logging, under the given tag and level.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        StringBuilder sb = new StringBuilder("--> " + request.method() + " " + request.url());
        if (printLevel != Level.BASIC) sb.append('\n').append(request.headers());
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, sb.toString());
        long start = System.nanoTime();
        // A failed call throws past this with no reply line, whereas OkGo's interceptor logs HTTP
        // FAILED and rethrows.
        Response response = chain.proceed(request);
        sb = new StringBuilder("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
        if (printLevel != Level.BASIC) sb.append('\n').append(response.headers());
        // Prints any body, cut at 1 MiB; OkGo prints only plain-text bodies, in full.
        if (printLevel == Level.BODY) sb.append('\n').append(response.peekBody(1024 * 1024).string());
        logger.log(colorLevel, sb.toString());
        return response;
    }
}
