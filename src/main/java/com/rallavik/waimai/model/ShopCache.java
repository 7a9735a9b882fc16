/*
 * Stores, reads, deletes and checks a FoundGoods object in Hawk under a caller-chosen key; the
 * singleton keeps no state, so each call goes straight to Hawk.
 */
package com.rallavik.waimai.model;

import com.orhanobut.hawk.Hawk;

/**
 * 首页数据缓存
 */
public class ShopCache {

    private static ShopCache instance = null;

    public static ShopCache getInstance() {
        if (instance == null) {
            instance = new ShopCache();
        }
        return instance;
    }

    /**
     * Shares Hawk's key space with FoundNumberCache and ShopNumberCache, so one key names one
     * entry across all three.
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
