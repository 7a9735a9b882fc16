/*
 * Shows the web page named by the intent's "url" extra in a WebView under a title bar with back,
 * share and collect buttons. initViewOrData reads the extras and calls initView, which configures
 * the WebView, syncs cookies, installs a JavaScript bridge named "Obj" and loads the page with a
 * Referer header. Each navigation passes through shouldOverrideUrlLoading, which ends the activity
 * with a result when the URL contains one of three marker strings and otherwise routes or loads
 * the URL itself. Bridge calls that touch views post Messages to mHandler, which sets the collect
 * and share icons and stores the collect flag that onClick and requestCollect read. File-chooser
 * requests from the page park their callback in a field until onActivityResult answers it.
 */
package com.rallavik.waimai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ActionSheetDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.OnOperItemClickL;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;
import com.rallavik.waimai.widget.ProgressWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TuanActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.webview)
    ProgressWebView webview;

    @BindView(R.id.title_share)
    ImageView mShareIv;

    @BindView(R.id.title_collect)
    ImageView mCollectIv;
    /**
     * Page address from the intent extras; return_share also reuses it as the share URL. Inside
     * shouldOverrideUrlLoading the parameter of the same name hides this field.
     */
    String url;
    JavaScriptInterface myJavaScriptInterface;//js调用本地方法；
    /**
     * "1" or "0" as reported by the page through is_collect, null until the page reports; onClick
     * and requestCollect's success handler read and flip it.
     */
    String collect;
    /**
     * Set by the page in return_share and sent as pintuan_product_id by requestCollect.
     */
    String product_id;
    private static final int REQUEST_FILE_PICKER = 1;
    /**
     * Pending callback from onShowFileChooser; answered and cleared in onActivityResult under
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending callback from the openFileChooser overloads; answered and cleared under
     * REQUEST_FILE_PICKER.
     */
    private ValueCallback<Uri> mFilePathCallback4;
    /**
     * Only used in "WXPAY4H5" mode: false until the first plain navigation there is given the
     * first Referer, after which later plain navigations get the other one.
     */
    private boolean isFirstLoad;
    /**
     * Marker substrings looked for in each navigated URL; a match in shouldOverrideUrlLoading ends
     * the activity with a result.
     */
    private final String backStr4WaiMai = "app_listen_on_cdc8773b0f1541ecfdbb5465a66f184d";
    private final String backStr4ShopShare = "appstersonvjmmssgg_tokens_is&";
    private final String backStr4WxPay4H5 = "redirect_e6c4a02302fd9f4b43fa838f52fd7da7";

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Swipe-back is turned off here; leaving goes through the back button, the back key, or a
        // marker URL.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
        // Reading the extras, the title and initView all sit in one try, so an intent without
        // extras throws here, is logged, and no page is loaded.
        try {
            url = getIntent().getExtras().getString("url");
            String title = getIntent().getExtras().getString("title");
            // Mode string; shouldOverrideUrlLoading compares it with "bind", "buyshop_share",
            // "buy_vip" and "WXPAY4H5".
            what = getIntent().getExtras().getString("what");
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            } else {
                mTitleTv.setText(getString(R.string.app_name));
            }

            Utils.syso("oreo tuan webview url : " + url);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        Utils.syso("webview activity destory");
        // An empty page is loaded and the history cleared before destroy; nulling the field makes
        // onProgressChanged's null check skip any late progress event.
        if (webview != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            webview.destroy();
            webview = null;
        }

        super.onDestroy();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_tuan;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken to be the back icon's parent view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        // Created before the try so the bridge object exists even if WebView setup throws.
        myJavaScriptInterface = new JavaScriptInterface(this);
        try {
            webview.requestFocus();
            WebSettings webSettings = webview.getSettings();
            // Caching is off in two ways: no HTTP cache, and app cache disabled below.
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);// 设置能够解析Javascript
            webSettings.setAppCacheEnabled(false);
            // 不允许在HTTPS页面中加载HTTP混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            String ua = webview.getSettings().getUserAgentString();
            // The marker is appended with no separator, directly after the platform's default
            // user-agent string.
            webview.getSettings().setUserAgentString(ua + "WaiMai2.0android");

            //监控软件返回键
            webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back steps through page history only while canGoBack is true; at the first
                    // page it returns false, so the activity's normal back handling runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webview.canGoBack()) {  //表示按返回键时的操作
                        webview.goBack();   //后退
                        return true;    //已处理
                    }
                    return false;
                }
            });

            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Map<String, String> extraHeaders = new HashMap<String, String>(1);
                    Utils.syso("oreo tuan webview url : " + url);

                    // 支付确认：提示后关闭页面并返回结果
                    if (url.contains(backStr4WxPay4H5)) {
                        ToastUtil.show("支付确认中");
                        setResult(7778);
                        finish();
                    } else if (url.contains(backStr4WaiMai)) {

                        Intent it = new Intent();

                        // Skipped in "bind" mode. Example: for ...?a=1&token=abc9,
                        // lastIndexOf("token=") + 6 points just past "token=", so the token is
                        // "abc9"; everything up to the end is kept, including any later
                        // parameters.
                        if (!TextUtils.equals(what, "bind") && url.contains("token=")) {
                            try {
                                String token =
                                        url.substring(url.lastIndexOf("token=") + 6, url.length());
                                Utils.syso("token by webview received");
                                if (!TextUtils.isEmpty(token)) {
                                    it.putExtra("token", token);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The result intent carries "token" only when one was extracted and
                        // non-empty.
                        setResult(7777, it);
                        finish();
                        return true;
                    } else if (url.contains(backStr4ShopShare)) {
                        //返回后提示 购买共享商铺成功！
                        ToastUtil.show("购买共享商铺成功！");
                        // After the toast, which follow-up screen opens depends on the mode; any
                        // other mode opens none, and result 7777 is set either way.
                        if (TextUtils.equals(what, "buyshop_share")) {
                            Intent it = new Intent(TuanActivity.this, Av_MyShopShare.class);
                            startActivity(it);
                        } else if (TextUtils.equals(what, "buy_vip")) {
                            //如果是购买vip
                            Intent it = new Intent(TuanActivity.this, Av_RegistShopShare.class);
                            startActivity(it);
                        }
                        setResult(7777);
                        finish();
                    }

                    // "shop/map-" must be tested first, since every URL containing it also
                    // contains "shop/map"; those are loaded here, while a bare map link opens a
                    // fixed page in WebActivity.
                    if (url.contains("shop/map-")) {
                        view.loadUrl(url, extraHeaders);
                    } else if (url.contains("shop/map")) {
                        Intent it = new Intent(TuanActivity.this, WebActivity.class);
                        it.putExtra("url", "/ucenter/shop/map.html");
                        startActivity(it);
                    } else {
                        // Only in this mode are extra headers sent. Payment-host URLs get one
                        // fixed Referer, a wap-pay scheme link is handed to the system through
                        // ACTION_VIEW, and any other URL gets a Referer that depends on
                        // isFirstLoad.
                        if (TextUtils.equals(what, "WXPAY4H5")) {
                            // 微信H5支付需要带上Referer
                            if (url.contains("wx.tenpay.com")) {
                                extraHeaders.put("Referer", "https://payh5.bbnpay.com");
                            } else if (url.contains("weixin://wap/pay")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } else {
                                if (!isFirstLoad) {
                                    extraHeaders.put("Referer", "https://shop.example/");
                                    isFirstLoad = true;
                                } else {
                                    extraHeaders.put("Referer", "https://payh5.bbnpay.com");
                                }
                            }
                            view.loadUrl(url, extraHeaders);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                    // Always returns true, so the WebView never navigates by itself: every page
                    // change comes from the explicit loadUrl calls above, or from none at all.
                    return true;
                }

                // 页面载入加载完成
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // 证书校验失败时中止加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    handler.cancel();
                }

            });

            webview.setWebChromeClient(new WebChromeClient() {

                // 旧版WebView的文件选择
                public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                    // All three overloads do the same thing: keep a single pending callback,
                    // replacing any earlier one, and open a picker for any MIME type. The result
                    // comes back to onActivityResult under REQUEST_FILE_PICKER.
                    mFilePathCallback4 = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"),
                            REQUEST_FILE_PICKER);
                }

                public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                    mFilePathCallback4 = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"),
                            REQUEST_FILE_PICKER);
                }

                public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                            String acceptType, String capture) {
                    mFilePathCallback4 = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"),
                            REQUEST_FILE_PICKER);
                }

                // 新版WebView的文件选择
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView this activity will call uploadMsg, which
                    // onActivityResult does, with an empty array on cancel.
                    openFileChooserImplForAndroid5(uploadMsg);
                    return true;
                }

                // At 100 the bar is hidden; any lower value makes it visible again, so each new
                // load shows it from the start.
                public void onProgressChanged(WebView view, int newProgress) {
                    if (webview != null) {
                        if (webview.progressbar != null) {
                            if (newProgress == 100) {
                                webview.progressbar.setVisibility(View.GONE);
                            } else {
                                if (webview.progressbar.getVisibility() == View.GONE)
                                    webview.progressbar.setVisibility(View.VISIBLE);
                                webview.progressbar.setProgress(newProgress);
                            }
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            // Page scripts reach the bridge methods as Obj.<method>(...).
            webview.addJavascriptInterface(myJavaScriptInterface, "Obj");

            // Cookies are set or removed before loadUrl, so the first request already carries the
            // stored session.
            if (BaseApplication.cookieStore == null) {
                Utils.removeCookies(this);
            } else {
                Utils.synCookies(this, url, BaseApplication.cookieStore);
            }
            Map<String, String> extraHeaders = new HashMap<String, String>(1);
            // The first load always sends this Referer, whatever the mode.
            extraHeaders.put("Referer", "https://shop.example/");
            webview.loadUrl(url, extraHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 新版WebView的图片选择
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Only image types can be picked here, and a single image; the callback is answered in
        // onActivityResult.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera path is built on every result, whatever the request code, with the current
        // millisecond time as the file name; the browser-photos folder is created if needed.
        File imageStorageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(imageStorageDir.getAbsolutePath() + File.separator + "browser-photos");
        file.mkdirs();
        String mCameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis()
                + ".jpg";
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback4 != null) {
                // A cancel or missing data yields null. Only a RESULT_OK with no data intent falls
                // back to the camera path, and a media-scan broadcast is sent when that file
                // exists.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result == null && data == null && resultCode == RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // Scan the file on the file system.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                result);
                        sendBroadcast(mediaScanIntent);
                    }
                }
                mFilePathCallback4.onReceiveValue(result);
                // Cleared after answering, so the same callback is never given a second value.
                mFilePathCallback4 = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 != null) {
                // A cancel is answered with an empty array rather than null; a picked image gives
                // a one-element array.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    @OnClick({R.id.title_back, R.id.title_collect, R.id.title_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_collect:
                // The two checks are exclusive, since collect does not change between them. The
                // icon set here shows the current state; the flip happens only in requestCollect's
                // success handler.
                if (collect.equals("1")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love_already);
                    requestCollect("member/collect/pintuan_cancel");
                }
                if (collect.equals("0")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love);
                    requestCollect("member/collect/pintuan_add");
                }
                break;
            case R.id.title_share:
                // Only opens ShareActivity with a fade; the share data itself was left in
                // Global.share by return_share.
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"pintuan_product_id": product_id} to the given API. On success collect and the icon
     * flip, e.g. "1" becomes "0" with icon_love; on failure nothing changes.
     */
    private void requestCollect(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pintuan_product_id", product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onSuccess(JHResponse response) {

                try {
                    if (collect.equals("1")) {
                        collect = "0";
                        mCollectIv.setImageResource(R.mipmap.icon_love);
                    } else if (collect.equals("0")) {
                        collect = "1";
                        mCollectIv.setImageResource(R.mipmap.icon_love_already);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Utils.saveCrashInfo2File(e);
                }

            }
        });

    }

    private class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void return_link(final String url, final String search) {
            // This two-argument form only logs.
            Log.e("+++++++++++", "return_link=" + url);
        }

        private final String doTel = "tel:";

        @JavascriptInterface
        public void return_link(final String url) {
            // "tel:" links open a dial prompt; e.g. "tel:12345" splits into ["tel", "12345"] and
            // dials tmp[1]. Any other non-empty URL opens in TuanOfFirstActivty, and an empty one
            // is ignored.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(doTel)) {
                    try {
                        final String[] tmp = url.split(":");
                        // The dial prompt is shown from the UI thread, since bridge calls arrive
                        // on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.dialPhone(TuanActivity.this, "您是否要拨打", tmp[1]);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(TuanActivity.this, TuanOfFirstActivty.class);
                    intent.putExtra("url", url);
                    TuanActivity.this.startActivity(intent);
                }
            }
        }


        @JavascriptInterface
        public void return_title(String title) {

            Log.e("+++++++++++", "title=" + title);
            // Posted with what = 0, which mHandler does not handle, so this only logs.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = title;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void return_share(String title, String photo, String id, String content) {

            Log.e("+++++++++++", "title=" + title);
            Log.e("+++++++++++", "photo=" + photo);
            Log.e("+++++++++++", "content=" + content);
            Message msg = new Message();
            // The title goes to mHandler, which shows the share icon only when the title is
            // non-empty.
            msg.what = 2;
            msg.obj = title;
            mHandler.sendMessage(msg);
            ShareInfos share = new ShareInfos();
            share.share_photo = photo;
            share.share_content = content;
            share.share_title = title;
            // The share URL is this activity's own page URL, not one supplied by the page.
            share.share_url = url;
            // Stored for the next requestCollect call.
            product_id = id;
            Global.share = share;
        }

        @JavascriptInterface
        public void is_collect(String collect) {

            Log.e("+++++++++++", "collect=" + collect);
            Message msg = new Message();
            // Handed to mHandler, which stores it in collect on the UI thread and sets the icon.
            msg.what = 1;
            msg.obj = collect;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void return_tel(final String mobile, final String phone) {

            Log.e("+++++++++++", "mobile=" + mobile);
            Log.e("+++++++++++", "phone=" + phone);
            // The bridge runs on the web view's own thread; the sheet is shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActionSheetDialogNoTitle(mobile, phone);
                }
            });

        }

        @JavascriptInterface
        public void return_order_id(String order_id, String amount, String dateline) {

            Log.e("+++++++++++", "order_id=" + order_id);
            Log.e("+++++++++++", "amount=" + amount);
            Log.e("+++++++++++", "dateline=" + dateline);
            Intent intent = new Intent();
            intent.setClass(TuanActivity.this, OrderPayActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("dateline", dateline);
            // OrderPayActivity receives the page's order id, amount and time, with "from" fixed to
            // "pintuan_order".
            intent.putExtra("from", "pintuan_order");
            intent.putExtra("totalprice", amount);
            startActivity(intent);

        }
    }

    /**
     * Runs on the thread that created the activity, so the bridge methods can update views through
     * it. Only what = 1 (collect flag) and what = 2 (share title) are handled.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The stored flag decides the collect icon's visibility and which of its two
                // images is shown; a value other than "1" or "0" leaves the image as it was.
                collect = (String) msg.obj;
                if (Utils.isEmpty(collect)) {
                    mCollectIv.setVisibility(View.GONE);
                } else {
                    mCollectIv.setVisibility(View.VISIBLE);
                }

                if (collect.equals("1"))
                    mCollectIv.setImageResource(R.mipmap.icon_love_already);
                if (collect.equals("0"))
                    mCollectIv.setImageResource(R.mipmap.icon_love);

            } else if (msg.what == 2) {
                String title = (String) msg.obj;
                // Only the share icon's visibility is set; the title text itself is not shown.
                if (Utils.isEmpty(title)) {
                    mShareIv.setVisibility(View.GONE);
                } else {
                    mShareIv.setVisibility(View.VISIBLE);
                }
            }
        }

    };

    /**
     * Set from the intent in initViewOrData; null when the extra is absent, which matches none of
     * the modes.
     */
    private String what;

    private void ActionSheetDialogNoTitle(final String mobile, final String phone) {

        View decorView = getWindow().getDecorView();
        // Row 0 carries the merchant number and row 1 the service number, each after its label
        // string.
        String[] stringItems = {getString(R.string.商家电话) + mobile, getString(R.string.客服电话) + phone};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, decorView);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 asks to dial mobile, any other row asks to dial phone; the sheet is
                // dismissed after either.
                if (position == 0)
                    Utils.dialPhone(TuanActivity.this,
                            getString(R.string.您是否要拨打商家电话), mobile);
                else
                    Utils.dialPhone(TuanActivity.this,
                            getString(R.string.您是否要拨打客服电话), phone);
                dialog.dismiss();
            }

        });


    }

}
