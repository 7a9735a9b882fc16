package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;

/**
 * Shows the page at the "url" extra (a full URL, or a path on Api.API_URL). Links open in the
 * same view, and the page title becomes the screen title.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        final TextView titleTv = (TextView) findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.hcm_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
            }
        });
        // TuanActivity hands on a path of the site, such as /ucenter/shop/map.html
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url.startsWith("http") ? url : Api.API_URL + url);
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_web;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
