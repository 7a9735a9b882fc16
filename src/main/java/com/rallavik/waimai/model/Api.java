/*
 * Holds the app's endpoint strings and login credentials as static state. initUrl runs when the
 * class loads and builds every address from the waimai.host system property plus two environment
 * prefixes read from SP.getAppNet(). The server prefix feeds the web, old API and file addresses,
 * and server_new feeds the REST address. initUrl must be called again after a prefix changes,
 * because the fields are plain statics. TOKEN lives only in memory, while uid and jwt are stored
 * through SP.getUser() and the saved account through AccountInfo.
 */
package com.rallavik.waimai.model;

import android.os.Environment;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.util.store.SP;
import com.rallavik.waimai.widget.BaseApplication;

/**
 * 接口地址与登录凭证。
 * 服务器地址由系统属性 waimai.host 指定（如 http://127.0.0.1:8080），
 * 再加上 ServerSelectDialog 选择的环境前缀（如 "test."，正式服为空）拼成各接口地址。
 */
public class Api {

    /** 是否打印日志 */
    public static boolean isLog = true;
    /** 为 true 时启动不显示引导页 */
    public static boolean isDebug = false;
    /** 是否允许在登录页切换服务器 */
    public static boolean isUrlEditAble = true;

    /** 服务器地址的系统属性名 */
    public static final String HOST_PROPERTY = "waimai.host";
    /** ServerSelectDialog 中两个前缀之间的分隔符 */
    public static String splitStr4Url = "&&";

    public static String packagename = "com.rallavik.waimai";
    public static String VERSION_NAME;
    /** 新接口 HCM-API-AK / HCM-API-SK */
    public static String ATOKEN = "HCM_API_AK_PLACEHOLDER";
    public static String STOKEN = "HCM_API_SK_PLACEHOLDER";
    public static String BUGLYKEY = "BUGLY_APP_ID_PLACEHOLDER";

    /** 旧接口：所有请求 POST 到这里，API 字段指定接口名 */
    public static String BASE_URL;
    /** 新接口（REST） */
    public static String BASE_URL_NEW;
    /** 网页 */
    public static String API_URL;
    public static String URL;
    /** 服务器上的图片，后面接相对路径 */
    public static String BASE_FILE_URL;
    /** 七牛上传的图片，后面接文件 key */
    public static String qiniu_host;
    /** 本地文件目录 */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/waimai/";

    private static final String KEY_UID = "uid";
    private static final String KEY_JWT = "jwt";
    private static final String KEY_LOCATION = "hcm_location";
    /**
     * Held only in memory, so it is empty again after a process restart until setTOKEN is called.
     */
    private static String TOKEN = "";

    static {
        initUrl();
    }

    /**
     * 按当前选择的服务器环境生成接口地址
     */
    public static void initUrl() {
        // An unset property gives an empty host, which turns BASE_URL into just "/api" and
        // BASE_URL_NEW into "/rest".
        String host = System.getProperty(HOST_PROPERTY, "");
        String server = "";
        String serverNew = "";
        // When the application instance does not exist yet, as can happen at class load, SP is not
        // read and both prefixes stay empty.
        if (BaseApplication.getInstance() != null) {
            server = SP.getAppNet().getString("server");
            serverNew = SP.getAppNet().getString("server_new");
        }
        String web = withPrefix(host, server);
        API_URL = web;
        URL = web;
        BASE_URL = web + "/api";
        BASE_FILE_URL = web + "/attachs/";
        // Built from the bare host, so no environment prefix applies to qiniu_host.
        qiniu_host = host + "/qiniu/";
        BASE_URL_NEW = withPrefix(host, serverNew) + "/rest";
    }

    //把环境前缀加在主机名前，如 http://api.example.com 加 "test." 得 http://test.api.example.com
    private static String withPrefix(String host, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return host;
        }
        int index = host.indexOf("://");
        if (index < 0) {
            return prefix + host;
        }
        // index + 3 skips past "://", so the scheme is kept and the prefix lands at the start of
        // the host name.
        return host.substring(0, index + 3) + prefix + host.substring(index + 3);
    }

    public static String getTOKEN() {
        return TOKEN;
    }

    public static void setTOKEN(String token) {
        // Null is stored as an empty string, so getTOKEN never returns null.
        TOKEN = token == null ? "" : token;
    }

    public static String getUID() {
        return SP.getUser().getString(KEY_UID);
    }

    public static void setUID(String uid) {
        SP.getUser().put(KEY_UID, uid);
    }

    public static String getJwt() {
        return SP.getUser().getString(KEY_JWT);
    }

    public static void setJWT(String jwt) {
        SP.getUser().put(KEY_JWT, jwt);
    }

    /**
     * 最近一次定位，没有时返回一个新的 LocationData
     */
    public static LocationData getHCMLOCATION() {
        // When nothing is stored, a new LocationData is returned on each call and is not saved.
        return Hawk.get(KEY_LOCATION, new LocationData());
    }

    public static void setHCMLOCATION(LocationData location) {
        Hawk.put(KEY_LOCATION, location);
    }

    /**
     * 退出登录：清除 token、uid、jwt，以及本地账号里保存的登录凭证（账号里的 cookie 等其它信息保留）
     */
    public static void cleareAuth() {
        TOKEN = "";
        // uid and jwt are overwritten with null.
        SP.getUser().put(KEY_UID, null);
        SP.getUser().put(KEY_JWT, null);
        if (AccountInfo.getInstance().isExist()) {
            Data account = AccountInfo.getInstance().loadAccount();
            account.token = null;
            account.uid = null;
            account.jwt = null;
            AccountInfo.getInstance().saveAccount(account);
        }
    }
}
