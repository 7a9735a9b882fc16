/*
 * Stand-in for OkHttpFinal 2 (cn.finalteam.okhttpfinal.OkHttpFinal), which no registry serves:
 * holds the okhttp3 client that HttpRequest sends with, built from the configuration given to init.
 */
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (configuration.cookieJar != null) builder.cookieJar(configuration.cookieJar);
        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
