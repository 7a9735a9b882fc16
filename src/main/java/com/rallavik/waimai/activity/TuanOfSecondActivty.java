/*
 * Shows a group-buy page in a ProgressWebView and lets the page's scripts drive the native title
 * bar, sharing, favouriting, phone calls, payment and the opening of further group-buy pages.
 * initViewOrData resolves the url from the launching intent, then initView configures the web
 * view, registers JavaScriptInterface as Obj, syncs cookies and loads the page. Bridge calls post
 * Messages to mHandler, which updates the title, share and collect views. The collect value it
 * stores is read later by onClick and requestCollect, and file choosers opened by the page keep
 * their callback in a field that onActivityResult answers and clears.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ActionSheetDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.OnOperItemClickL;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;
import com.rallavik.waimai.widget.ProgressWebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团的第二个页面
 */

public class TuanOfSecondActivty extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_share)
    ImageView mShareIv;
    @BindView(R.id.title_collect)
    ImageView mCollectIv;
    @BindView(R.id.webview)
    ProgressWebView webview;
    JavaScriptInterface myJavaScriptInterface;
    String url;
    /**
     * Favourite state as sent by the page through is_collect: "1" means already collected and "0"
     * means not; mHandler sets it and requestCollect flips it on success.
     */
    String collect;
    /**
     * Set by return_share and sent as pintuan_product_id by requestCollect; it stays null until
     * the page has called return_share.
     */
    String product_id;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the
     * Lollipop-style chooser (2) from the older picker (REQUEST_FILE_PICKER, 1).
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private final static int REQUEST_FILE_PICKER = 1;


    /**
     * Created on the main thread while the activity is constructed, so it runs on the main looper.
     * what 0 sets the title, 1 sets the collect state and icon, and 2 sets the share button
     * visibility.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                String title = (String) msg.obj;
                try {
                    if (!TextUtils.isEmpty(title)) {
                        mTitleTv.setText(title.toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (msg.what == 1) {
                collect = (String) msg.obj;

                // An empty state hides the collect button and any other value shows it, but only
                // "1" and "0" change its icon.
                if (Utils.isEmpty(collect)) {
                    mCollectIv.setVisibility(View.GONE);
                } else {
                    mCollectIv.setVisibility(View.VISIBLE);
                }
                if (collect.equals("1")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love_already);
                }
                if (collect.equals("0")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love);
                }

            } else if (msg.what == 2) {
                String title = (String) msg.obj;

                // Only the share title is posted here; whether it is empty decides if the share
                // button is shown.
                if (Utils.isEmpty(title)) {
                    mShareIv.setVisibility(View.GONE);
                } else {
                    mShareIv.setVisibility(View.VISIBLE);
                }

            }

        }
    };

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        Log.e("+++++++++++", "Second");

        // Reads the url extra, so the launching intent must carry extras.
        url = getIntent().getExtras().getString("url");

        // A relative path is joined to Api.API_URL: for example, "tuan/detail" becomes Api.API_URL
        // + "tuan/detail". Both http and https addresses pass unchanged, since both start with
        // http.
        if (!url.startsWith("http")) {
            url = Api.API_URL + url;
        }

        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_tuan;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken as the parent of the back button, so this relies on the views
        // already being bound.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {


        myJavaScriptInterface = new JavaScriptInterface(this);


        try {
            webview.requestFocus();
            WebSettings webSettings = webview.getSettings();
            // Caching is off, so every load fetches the page again.
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            String ua = webview.getSettings().getUserAgentString();
            // The suffix is appended with no separating space, so pages receive the default agent
            // immediately followed by WaiMai2.0android.
            webview.getSettings().setUserAgentString(ua + "WaiMai2.0android");
            Log.e("++++++++++++", "UserAgent==" + ua + "WaiMai2.0android");  //得到默认User-Agent

            webview.setOnKeyListener(new View.OnKeyListener() { //webview可返回
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Back is consumed only on ACTION_DOWN and only when the web view has history;
                    // otherwise false lets the activity handle the key and close.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webview.canGoBack()) {
                        webview.goBack();
                        handled = true;
                    }
                    return handled;
                }
            });
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    // (links of the app's own host only; the script bridge is not handed to
                    // another site, which opens outside the app)
                    Log.e("+++url+++", "url=" + url);
                    // Links that TuanOfFirstActivty.isAppHost accepts against this page's starting
                    // url load here; others go to an ACTION_VIEW intent, and a failure there (e.g.
                    // no app for the scheme) is only printed. Returning true in both cases stops
                    // the web view from loading the link by itself.
                    if (TuanOfFirstActivty.isAppHost(url, TuanOfSecondActivty.this.url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }
            });
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                }


                // The three openFileChooser overloads carry no @Override and share one flow: keep
                // the callback in mFilePathCallback4 and open a picker for any type under
                // REQUEST_FILE_PICKER.
                public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                    mFilePathCallback4 = filePathCallback;

                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            REQUEST_FILE_PICKER);

                }

                public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                    mFilePathCallback4 = filePathCallback;

                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            REQUEST_FILE_PICKER);
                }

                public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                    mFilePathCallback4 = filePathCallback;

                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            REQUEST_FILE_PICKER);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                                 FileChooserParams fileChooserParams) {

                    // Returning true tells the web view that the callback will be answered;
                    // onActivityResult does so under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
                    openFileChooserImplForAndroid5(uploadMsg);
                    return true;
                }
            });

            // Page scripts reach the bridge as window.Obj, and only methods marked
            // @JavascriptInterface are callable from them.
            webview.addJavascriptInterface(myJavaScriptInterface, "Obj");

            //设置cookie
            if (BaseApplication.cookieStore == null) {
                Utils.removeCookies(this);

            } else {
                Log.e("++++++++++++++", "cookieStore=" + BaseApplication.cookieStore);
                Utils.synCookies(this, url, BaseApplication.cookieStore);
            }
            // Cookies are removed or synced above before this load, so the first request already
            // reflects them. An exception anywhere earlier in this try skips the load.
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an image-only content chooser for the Lollipop-style callback, keeping that callback
     * for onActivityResult.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private ValueCallback<Uri> mFilePathCallback4;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A DCIM/browser-photos path named by the current time is built and its folder created on
        // every result; it serves only as the camera fallback below.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() +
                File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        String mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator +
                System.currentTimeMillis() + ".jpg";

        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback4 != null) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                // A cancel or missing data gives null. An OK result with no data falls back to the
                // camera file if it exists, and that file is then announced to the media scanner.
                if (result == null && data == null
                        && resultCode == RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // Broadcast to the media scanner that we have a new photo
                        // so it will be added into the gallery for the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }

                }
                // Each callback is answered once and then cleared, so a later result cannot reach
                // a stale one.
                mFilePathCallback4.onReceiveValue(result);
                mFilePathCallback4 = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // A picked uri is wrapped in a one-element array; a cancel or missing data answers
            // with an empty array rather than null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }


    private class JavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }


        /**
         * Starts a new TuanOfFirstActivty and passes the given url as its url extra.
         */
        @JavascriptInterface
        public void return_link(String url) {// 打开新的拼团页面

            Intent intent = new Intent();
            intent.setClass(TuanOfSecondActivty.this, TuanOfFirstActivty.class);

            intent.putExtra("url", url);
            startActivity(intent);

        }

        /**
         * The two-argument form only logs, and the search value is unused.
         */
        @JavascriptInterface
        public void return_link(String url, String search) {
            Log.e("+++++++++++", "return_link=" + url);

        }


        @JavascriptInterface
        public void return_title(String title) { // 页面标题

            //得到第二个页面标题传过来的结果
            Message msg = new Message();
            msg.what = 0;
            msg.obj = title;
            mHandler.sendMessage(msg);

        }

        /**
         * The title decides share button visibility through message 2. The rest goes into
         * Global.share, with this page's url as share_url, and id becomes product_id for later
         * collect requests.
         */
        @JavascriptInterface
        public void return_share(String title, String photo, String id, String content) { // 点击分享，分别传入标题，图片，id,摘要
            Log.e("+++++++++++", "title=" + title);
            Log.e("+++++++++++", "photo=" + photo);
            Log.e("+++++++++++", "content=" + content);

            Message msg = new Message();
            msg.what = 2;
            msg.obj = title;
            mHandler.sendMessage(msg);

            ShareInfos share = new ShareInfos();
            share.share_photo = photo;
            share.share_content = content;
            share.share_title = title;
            share.share_url = url;
            product_id = id;
            Global.share = share;

        }


        /**
         * Posts the state as message 1, where it becomes collect and sets the icon.
         */
        @JavascriptInterface
        public void is_collect(String collect) { // 传入收藏状态
            Log.e("+++++++++++", "collect=" + collect);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = collect;
            mHandler.sendMessage(msg);


        }


        @JavascriptInterface
        public void return_tel(final String mobile, final String phone) {// 联系电话，平台或商家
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

        /**
         * Opens OrderPayActivity marked from=pintuan_order, passing amount as totalprice along
         * with order_id and dateline.
         */
        @JavascriptInterface
        public void return_order_id(String order_id, String amount, String dateline) {// 拼团订单id
            Log.e("+++++++++++", "order_id=" + order_id);
            Log.e("+++++++++++", "amount=" + amount);
            Log.e("+++++++++++", "dateline=" + dateline);


            Intent intent = new Intent();
            intent.setClass(TuanOfSecondActivty.this, OrderPayActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("dateline", dateline);
            intent.putExtra("from", "pintuan_order");
            intent.putExtra("totalprice", amount);
            startActivity(intent);

        }


    }


    /**
     * Back finishes the activity; share opens ShareActivity with no extras, since return_share has
     * already left the share data in Global.share.
     */
    @OnClick({R.id.title_back, R.id.title_share, R.id.title_collect})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.title_back://返回
                finish();
                break;
            case R.id.title_share: //分享

                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.title_collect: //收藏


                // The click only shows the current icon and sends cancel when collected ("1") or
                // add when not ("0"); the state and icon flip in requestCollect once the request
                // succeeds.
                if (collect.equals("1")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love_already);
                    requestCollect("member/collect/pintuan_cancel");
                }
                if (collect.equals("0")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love);
                    requestCollect("member/collect/pintuan_add");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 拼团的收藏
     */
    private void requestCollect(final String api) {
        JSONObject obj = new JSONObject();
        try {
            // The body is {"pintuan_product_id": product_id}, posted to the given api path.
            obj.put("pintuan_product_id", product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                try {
                    // Example: with collect "1", a cancel succeeds, collect becomes "0" and the
                    // icon switches to icon_love.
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

            // Failures are ignored, leaving collect and the icon as they were.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }


    /**
     * 列表形式
     */
    private void ActionSheetDialogNoTitle(final String mobile, final String phone) {

        // The sheet lists the merchant number first and the customer service number second, each
        // after its label. The chosen position picks which number Utils.dialPhone offers to call,
        // with a matching prompt.
        final View decorView = (View) getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.商家电话) + mobile, getString(R.string.客服电话) + phone};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, decorView);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    Utils.dialPhone(TuanOfSecondActivty.this, getString(R.string.您是否要拨打商家电话), mobile);

                } else {
                    Utils.dialPhone(TuanOfSecondActivty.this, getString(R.string.您是否要拨打客服电话), phone);

                }
                // The sheet closes after any item is chosen.
                dialog.dismiss();

            }
        });
    }


}
