/*
 * Lazy singleton over Hawk storage: the instance holds no state, so each call reads or writes the
 * Data saved under one key.
 */
package com.rallavik.waimai.model;

import com.orhanobut.hawk.Hawk;

/**
 * 当前账号缓存（用户信息、token、cookie），存在 Hawk 里
 */
public class AccountInfo {
    private static final String KEY = "account";
    private static AccountInfo instance = null;

    public static AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    public void saveAccount(Data account) {
        Hawk.put(KEY, account);
    }

    public Data loadAccount() {
        // Hawk.get returns null when nothing is saved under the key, which isExist relies on.
        return Hawk.get(KEY);
    }

    public void clearAccount() {
        Hawk.delete(KEY);
    }

    public boolean isExist() {
        return loadAccount() != null;
    }
}
