/*
 * Stores, reads, deletes and checks a FoundGoods object in Hawk under a caller-chosen key; the
 * lazily made singleton holds no state, so each call goes straight to Hawk.
 */
package com.rallavik.waimai.model;

import com.orhanobut.hawk.Hawk;

/**
 * 店铺数据缓存
 */
public class ShopNumberCache {

    private static ShopNumberCache instance = null;

    public static ShopNumberCache getInstance() {
        if (instance == null) {
            instance = new ShopNumberCache();
        }
        return instance;
    }

    /**
     * Keys get no prefix, so the same key used through FoundNumberCache or ShopCache reads and
     * overwrites this same entry.
     */
    public void saveAccount(FoundGoods account, String key) {
        Hawk.put(key, account);
    }

    public FoundGoods loadAccount(String key) {
        return Hawk.get(key);
    }

    public void clearAccount(String key) {
        Hawk.delete(key);
    }

    public boolean isExist(String key) {
        if (loadAccount(key) == null) {
            return false;
        } else {
            return true;
        }
    }
}
