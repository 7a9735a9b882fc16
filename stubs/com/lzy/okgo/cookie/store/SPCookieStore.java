/*
 * Stand-in for OkGo 3's com.lzy.okgo.cookie.store.SPCookieStore: keeps every cookie in
 * SharedPreferences until it expires or the server replaces it.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /** Stores each cookie under its name, domain and path, as its origin and Set-Cookie text. */
    public synchronized void saveCookies(List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            editor.putString(c.name() + "|" + c.domain() + "|" + c.path(),
                    (c.secure() ? "https://" : "http://") + c.domain() + "\n" + c);
        }
        editor.apply();
    }

    /** The unexpired cookies that match url; expired ones are dropped. */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] parts = String.valueOf(e.getValue()).split("\n", 2);
            HttpUrl origin = HttpUrl.parse(parts[0]);
            Cookie c = origin == null || parts.length < 2 ? null : Cookie.parse(origin, parts[1]);
            if (c == null || c.expiresAt() < System.currentTimeMillis()) {
                editor.remove(e.getKey());
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        editor.apply();
        return result;
    }
}
