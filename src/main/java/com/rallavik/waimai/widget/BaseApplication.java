/*
 * Sets up process-wide services when the app starts. The static block registers default refresh
 * header and footer factories and creates the shared Qiniu uploader before any instance exists.
 * attachBaseContext records the singleton and installs MultiDex. onCreate then installs a crash
 * handler and initialises storage, push, two HTTP clients, share-platform keys, analytics and
 * Bugly in turn. SP getters depend on getInstance, so they only work once attachBaseContext has
 * run.
 */
package com.rallavik.waimai.widget;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.qiniu.QiniuFileUploader;
import com.rallavik.waimai.util.store.SP;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import jonathanfinerty.once.Once;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    /**
     * Shared uploader built once in the static initializer, so callers can use it without an
     * application instance.
     */
    public static QiniuFileUploader qiniuUp;
    /**
     * Set to this application in onCreate and null before then.
     */
    public static Context context;
    private static BaseApplication mInstance;
    public static String cookieStore;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * 定义全局的刷新头和加载尾样式
     */
    static {//这里定义全局加载头新的样式(静态加)
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Every header the layout creates uses white as background and hcm_blank1 as text
                // colour, in that order.
                layout.setPrimaryColorsId(R.color.white, R.color.hcm_blank1);//顺序为背景颜色，文字颜色
                return new ClassicsHeader(context);
            }
        });
        qiniuUp = new QiniuFileUploader();
        //这里定义全局加加载尾的样式(静态加)
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler alternates on a counter kept in the app_net store. On the first crash
        // (count 0) it saves 1, writes the trace to a file and exits. On the next crash (count 1)
        // it resets to 0 and runs pm clear on the package, wiping its data. Because the count
        // lives in preferences, it survives the restart: 0 → exit, 1 → clear, 0 → exit again.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                int index = SP.getAppNet().getInt("crash_count", 0);
                Utils.syso("====" + index);
                if (index >= 1) {
                    SP.getAppNet().put("crash_count", 0);
                    clearAppUserData(Api.packagename);
                } else {
                    SP.getAppNet().put("crash_count", ++index);
                    // Wraps the throwable so that the saved trace also names the crashing thread.
                    Exception ex1 = new Exception("thread:" + thread, ex);//获取错误堆栈信息
                    Utils.saveCrashInfo2File(ex1);
                    MobclickAgent.onKillProcess(getApplicationContext());
                    System.exit(1);
                }
            }
        });
        AutoLayoutConifg.getInstance().useDeviceSize();
        // Read before initOkGo so the CLIENT_VAR header and parameter can use it; an empty name
        // falls back to 1.0.0 there.
        Api.VERSION_NAME = Utils.getVersionName(getApplicationContext());
        Once.initialise(this);//统一管理一次性操作
        context = this;
        Hawk.init(context).build();//秘钥的存储
        //极光推送
        JPushInterface.setDebugMode(true);//设置调试模式
        JPushInterface.init(this);     		// 初始化 JPush
        //okhttpfinal初始化
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        //添加持久化cookie
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
        // OkHttpFinal gets its own cookie jar persisted to shared preferences, separate from the
        // SPCookieStore that OkGo receives below.
        builder.setCookieJar(cookieJar);
        OkHttpFinal.getInstance().init(builder.build());
        //这里进行OKgo初始化
        initOkGo();
        // 初始化第三方平台appkey
        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo(" ", " ");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // The channel Walle reads from the APK feeds both the Umeng configuration and Bugly, so it
        // is read once here.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        if (Api.isLog) {
            System.out.println("oreo this app channel : " + channel);
        }
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel));//这里是渠道统计
        MobclickAgent.setDebugMode(Api.isLog);
        MobclickAgent.setCatchUncaughtExceptions(!Api.isLog);
        //腾讯的
        initBugly(channel);
    }

    /**
     * Builds the shell command "pm clear <pkgName>" and runs it. Returns the started Process, or
     * null if exec threw.
     */
    public Process clearAppUserData(String pkgName) {
        Process process = null;
        StringBuilder command = new StringBuilder("pm clear ");
        command.append(pkgName);
        process = execRuntimeProcess(command.toString());
        return process;
    }

    public Process execRuntimeProcess(String command) {
        // The one-element array holds the result for both the try and the return. It stays null
        // when exec throws an IOException, which is only printed.
        Process p[] = {null};
        try {
            p[0] = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p[0];
    }

    private void initBugly(String channel) {
        // Set before Bugly.init, which reads the Beta settings when it starts.
        Beta.autoCheckUpgrade = true;
        Bugly.init(getApplicationContext(), Api.BUGLYKEY, Api.isLog);
        Bugly.setAppChannel(this, channel);
    }

    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", Global.usergent);
        // These become common headers on every OkGo request. AUTHORIZATION holds whatever
        // Api.getJwt() returns at this moment, since the value is captured once here.
        headers.put("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME)?"1.0.0":Api.VERSION_NAME);
        headers.put("HCM-API-TYPE", "WRITE");
        headers.put("HCM-API-AK", Api.ATOKEN);
        headers.put("HCM-API-SK", Api.STOKEN);
        headers.put("CLIENT_TYPE", Utils.getClientStr());
        headers.put("AUTHORIZATION", Api.getJwt());
        HttpParams params = new HttpParams();
        // User-Agent, version and client type are also sent as common request parameters,
        // duplicating the header values.
        params.put("User-Agent", Global.usergent);
        params.put("CLIENT_VAR", TextUtils.isEmpty(Api.VERSION_NAME)?"1.0.0":Api.VERSION_NAME);
        params.put("CLIENT_TYPE", Utils.getClientStr());
        OkGo.getInstance().init(this)          //必须调用初始化
                .addCommonHeaders(headers)  //全局公共头
                .addCommonParams(params);
        // A custom OkHttpClient replaces OkGo's default one. It logs at header level, uses
        // 60-second read, write and connect timeouts, and keeps cookies in a preferences-backed
        // store.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("API4HCM_USER");        //log相关
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.HEADERS);      //log打印数据的级别
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        //使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        OkGo.getInstance().setOkHttpClient(builder.build());


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Keeps only the first instance. The framework calls this before onCreate, so getInstance
        // is usable from onCreate onward.
        if (mInstance == null) {
            mInstance = this;
        }
        // Installs the secondary dex files before onCreate runs code that may live in them.
        MultiDex.install(base);
    }
}
