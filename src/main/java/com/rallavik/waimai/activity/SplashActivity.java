/*
 * Startup screen that resets shared global state, saves the push registration ID and browser user
 * agent, restores a saved cookie store, then routes to the guide or main screen in onResume.
 * Routing depends on Once flags and Api.isDebug.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.widget.BaseApplication;

import java.io.File;

import jonathanfinerty.once.Once;

public class SplashActivity extends FragmentActivity {
    @BindView(R.id.splash_img)
    ImageView splashImg;

    private static final String SHOW_NEW_VERSION_DIALOG="NewVersionDialog";
    private static final String SHOW_FRESH_INSTALL_DIALOG="FreshInstallDialog";

    String found_key;

    private SharedPreferences sharedPreferences;

    String registrationID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewOrData();
    }

    private void initViewOrData() {
        // Built before any request code runs, so later calls can send this agent string.
        Global.usergent = getUserAgent();

        registrationID = JPushInterface.getRegistrationID(this);

        sharedPreferences = getSharedPreferences("SettingData", MODE_PRIVATE);
        // Fetched again and saved with commit, which writes synchronously, so the ID is stored
        // under "registrationID" in SettingData before routing.
        String registrationID = JPushInterface.getRegistrationID(this);
        sharedPreferences.edit().putString("registrationID",registrationID).commit();

        // The timestamp makes each launch name a new file, for example files/qr_1700000000000.jpg.
        Global.filePath=getFilesDir() + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";

        found_key = "found_number";
        if (FoundNumberCache.getInstance().isExist(found_key)){
            FoundNumberCache.getInstance().clearAccount(found_key);
        }

        // Reuses the cookies of a saved account so the user stays signed in.
        if (AccountInfo.getInstance().isExist()){
            BaseApplication.cookieStore=AccountInfo.getInstance().loadAccount().cookie;
        }

        // Counters and the found map are cleared so nothing carries over from an earlier process.
        Global.number=0;
        Global.totalprice=0.0f;
        Global.jifen=0.0f;

        Global.found_maps.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Debug builds skip both guide branches. Scope 0 tracks the fresh-install tag once per
        // install, and scope 1 tracks the new-version tag once per app version.
        if(!Api.isDebug && !Once.beenDone(0,SHOW_FRESH_INSTALL_DIALOG)){
            //保存已经显示
            startActivity(new Intent(this,GuideActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Once.markDone(SHOW_FRESH_INSTALL_DIALOG);
            // Marking the version tag too stops the next launch from showing the guide a second
            // time.
            Once.markDone(SHOW_NEW_VERSION_DIALOG);
            // Finishing removes the splash from the back stack, so pressing Back never returns
            // here.
            this.finish();
        }
        else if(!Api.isDebug && !Once.beenDone(1,SHOW_NEW_VERSION_DIALOG)){
            //保存已经显示
            startActivity(new Intent(this,GuideActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Once.markDone(SHOW_NEW_VERSION_DIALOG);
            this.finish();
        }
        else {
            Intent i=new Intent(SplashActivity.this,MainActivity.class);
            startActivity(i);
            SplashActivity.this.finish();
        }
    }


    public String getUserAgent() {
        WebView webview = new WebView(this);
        // The app suffix is added straight after the WebView's default agent, with no separator.
        String user_agent=webview.getSettings().getUserAgentString()+"WaiMai2.0"+"android";
        webview.destroy();
        return user_agent;
    }
}
