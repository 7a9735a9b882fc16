/*
 * Stand-in for PersistentCookieJar's
 * com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor: keeps cookies in
 * SharedPreferences, each under its name, domain and path, as its origin and Set-Cookie text.
 */
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    private static String key(Cookie c) {
        return c.name() + "|" + c.domain() + "|" + c.path();
    }

    public List<Cookie> loadAll() {
        List<Cookie> result = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String[] parts = String.valueOf(value).split("\n", 2);
            HttpUrl origin = HttpUrl.parse(parts[0]);
            Cookie c = origin == null || parts.length < 2 ? null : Cookie.parse(origin, parts[1]);
            if (c != null) result.add(c);
        }
        return result;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            // Stores the origin URL and the cookie's Set-Cookie text, joined by a newline; the
            // library stores its own serialized form instead, so values in that form don't parse
            // in loadAll and are skipped.
            editor.putString(key(c), (c.secure() ? "https://" : "http://") + c.domain() + "\n" + c);
        }
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(key(c));
        editor.commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
