/*
 * Stand-in for OkHttpFinal 2's cn.finalteam.okhttpfinal.RequestParams: the form fields, files and
 * headers of one request. Files make the body multipart; otherwise it is a url-encoded form.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, File> files = new LinkedHashMap<>();
    final Headers.Builder headers = new Headers.Builder();
    final String taskKey;

    public RequestParams() {
        this(null);
    }

    /** Ties the request to the screen: it is tagged with the screen's task key. */
    public RequestParams(HttpCycleContext cycleContext) {
        taskKey = cycleContext == null ? null : cycleContext.getHttpTaskKey();
    }

    /** A null value is sent as an empty field. */
    public void addFormDataPart(String key, String value) {
        if (key != null) params.put(key, value == null ? "" : value);
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, File file) {
        if (key != null && file != null) files.put(key, file);
    }

    /** A null name or value is left out, as okhttp takes neither. */
    public void addHeader(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
    }

    /** The fields as key=value pairs joined by '&' (files by their path), for logging. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue().getPath());
        }
        return sb.toString();
    }
}
