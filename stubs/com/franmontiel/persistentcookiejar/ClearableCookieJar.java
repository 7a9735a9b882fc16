/*
 * Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.ClearableCookieJar:
 * an okhttp3 CookieJar that can drop its session cookies or all of them.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Forgets the session cookies, keeping the persisted ones. */
    void clearSession();

    /** Forgets every cookie, persisted ones too. */
    void clear();
}
