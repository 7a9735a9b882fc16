/*
 * Stand-in for OkGo 3's com.lzy.okgo.model.HttpParams: an ordered map of parameter names to values.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(HttpParams params) {
        if (params == null || params == this) return;
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) put(e.getKey(), e.getValue());
    }
}
