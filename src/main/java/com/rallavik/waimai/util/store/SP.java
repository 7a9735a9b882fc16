/*
 * Lazily creates and caches four ShareStorage stores, each bound to the application instance and a
 * fixed preference file name. Every caller of a given getter therefore shares the same store
 * object for that name.
 */
package com.rallavik.waimai.util.store;

import com.rallavik.waimai.widget.BaseApplication;

public class SP {
	/** 账号相关 */
	private static final String accounts = "accounts";
	/**
	 * 默认的配置文件名，不能随意改变，要不然对应的文件则找不到了， <br/>
	 * 该配置文件名，一般是用来保存app内的一些配置，比如设置界面的配置，账号缓存等等
	 */
	private static final String publicSP = "publicSP";
	/** 所有用户相关的信息 */
	public static final String user = "user";
	/** 和网络相关的信息 */
	private static final String app_net = "app_net";
	
	/** 账号相关 */
	private static ShareStorage accountStorage;
	/** 用户相关的数据存储 */
	private static ShareStorage userStorage;
	/** 默认配置 */
	private static ShareStorage publicStorage;
	/** 网络相关配置 */
	private static ShareStorage appNetStorage;

	/** 获得和账号密码相关的SharedPreferences存储 */
	public static ShareStorage getAccount() {
		// The store is built on first use from BaseApplication.getInstance(), which is only
		// assigned in attachBaseContext, so getters must run after that point.
		if (accountStorage == null)
			accountStorage = new ShareStorage(BaseApplication.getInstance(), accounts);
		return accountStorage;
	}
	/** 获得和网络相关的SharedPreferences存储 */
	public static ShareStorage getAppNet() {
		if (appNetStorage == null) {
			appNetStorage = new ShareStorage(BaseApplication.getInstance(), app_net);
		}
		return appNetStorage;
	}

	/** 获得和用户相关的SharedPreferences存储 */
	public static ShareStorage getUser() {
		if (userStorage == null) {
			userStorage = new ShareStorage(BaseApplication.getInstance(), user);
		}
		return userStorage;
	}

	/**
	 * 获得公用的SharedPreferences存储
	 */
	public static ShareStorage getPublic() {
		if (publicStorage == null) {
			publicStorage = new ShareStorage(BaseApplication.getInstance(), publicSP);
		}
		return publicStorage;
	}


	/**
	 * Writes null under the key "user" in the user store; other keys in that store and all other
	 * stores are left as they are.
	 */
	public static void clearAllUserInfo() {
		SP.getUser().put(SP.user, null);
	}
}
