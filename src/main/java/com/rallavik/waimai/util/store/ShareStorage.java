/*
 * Stores strings and ints in one private SharedPreferences file named at construction; writes go
 * through apply, so reads see them at once while the disk write runs later.
 */
package com.rallavik.waimai.util.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对一个 SharedPreferences 文件的简单封装，文件名由 SP 指定
 */
public class ShareStorage {
	private Context context;
	private String name;

	public ShareStorage(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	private SharedPreferences getSp() {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** 保存字符串，value 为 null 时删除该项 */
	public void put(String key, String value) {
		if (value == null) {
			getSp().edit().remove(key).apply();
		} else {
			getSp().edit().putString(key, value).apply();
		}
	}

	public void put(String key, int value) {
		getSp().edit().putInt(key, value).apply();
	}

	/** 没有保存时返回空字符串 */
	public String getString(String key) {
		// An absent key and a stored empty string both read back as "".
		return getSp().getString(key, "");
	}

	public int getInt(String key, int defValue) {
		return getSp().getInt(key, defValue);
	}
}
