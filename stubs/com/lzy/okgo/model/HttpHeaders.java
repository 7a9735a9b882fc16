/*
 * Stand-in for OkGo 3's com.lzy.okgo.model.HttpHeaders: an ordered map of header names to values.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A null name or value is left out, as okhttp takes neither. */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers == null || headers == this) return;
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) put(e.getKey(), e.getValue());
    }
}
