/*
 * Shows a web page in a ProgressWebView, taking its URL from the launch intent, and exposes a
 * JavaScript bridge named "Obj" that the page calls to set the title, show the share and collect
 * buttons, pass share data, open the second page or the payment screen, and offer phone numbers.
 * Bridge calls that change views post Messages to mHandler (what 0 title, 1 collect state, 2 share
 * visibility). Links on the API host or the page's host load in place, and other links go to an
 * external ACTION_VIEW intent. File-chooser requests from the page are kept as callbacks and
 * completed in onActivityResult. The collect field, set by the page, drives the collect toggle,
 * and requestCollect flips it after the server call succeeds.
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

public class TuanOfFirstActivty extends BaseActivity {
    /**
     * Becomes absolute in initViewOrData and is never reassigned after that; it is also used as
     * the page host in isAppHost and as share_url.
     */
    String url;
    /**
     * Request code for the single-Uri chooser paths; it differs from
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5 (2) so onActivityResult can tell the two callbacks
     * apart.
     */
    private static final int REQUEST_FILE_PICKER = 1;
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
    JavaScriptInterface myJavaScriptInterface;
    /**
     * Set only by the page through is_collect; "1" shows icon_love_already and "0" shows
     * icon_love.
     */
    String collect;
    /**
     * Taken from return_share's id argument and sent as pintuan_product_id by requestCollect.
     */
    String product_id;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        Log.e("+++++++++++","First");
        // The launch intent must carry extras with "url". Any value starting with "http" (https
        // included) is kept; a relative path such as "tuan/detail" becomes Api.API_URL +
        // "tuan/detail".
        url = getIntent().getExtras().getString("url");
        if (!url.startsWith("http")) {
            url = Api.API_URL + url;
        }
        // Must follow the url assignment, because initView syncs cookies for url and loads it.
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_tuan;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;

    }

    /**
     * Created with no looper argument, so it handles messages on the thread that constructs the
     * activity. Bridge methods run off that thread and post here instead of touching views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String return_title = (String) msg.obj;
                try {
                    // A null or empty title leaves the current title in place.
                    if(!TextUtils.isEmpty(return_title)) {
                        mTitleTv.setText(return_title.toString().trim());
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                collect = (String) msg.obj;
                if (Utils.isEmpty(collect)) {
                    mCollectIv.setVisibility(View.GONE);
                } else {
                    mCollectIv.setVisibility(View.VISIBLE);
                }
                // Only "1" and "0" pick an icon; another non-empty value such as "2" shows the
                // icon with its previous image.
                if ("1".equals(collect)) {
                    mCollectIv.setImageResource(R.mipmap.icon_love_already);
                }
                if ("0".equals(collect)) {
                    mCollectIv.setImageResource(R.mipmap.icon_love);
                }
            } else if (msg.what == 2) {
                String is_share = (String)msg.obj;
                // For what 2, msg.obj is the share title, and only whether it is empty matters.
                if (Utils.isEmpty(is_share)) {
                    mShareIv.setVisibility(View.GONE);
                } else {
                    mShareIv.setVisibility(View.VISIBLE);
                }

            }
        }
    };
    private void initView(){
        myJavaScriptInterface = new JavaScriptInterface(this);
        try {
            webview.requestFocus();
            WebSettings webSettings = webview.getSettings();
            //禁用缓存
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The page's scripts and the "Obj" bridge need JavaScript; DOM storage is turned on
            // for pages that use localStorage.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            //修改web页面UserAgent识别标志
            String userAgent = webview.getSettings().getUserAgentString ();
            // The suffix is appended with no separator, so a user agent ending in "Safari/537.36"
            // becomes "...Safari/537.36WaiMai2.0android".
            webview.getSettings().setUserAgentString (userAgent + "WaiMai2.0android");
            Log.e("++++++++++++","UserAgent=="+userAgent+"WaiMai2.0android");
            webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Back on key-down walks the web history. With no history the key stays
                    // unhandled and goes on to the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (webview.canGoBack()) {
                            webview.goBack();
                            handled = true;
                        }
                    }
                    return handled;
                }
            });

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("+++url+++","url="+url);
                    if (isAppHost(url, TuanOfFirstActivty.this.url)) {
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
                public void onReceivedTitle(WebView view, String que) {
                    super.onReceivedTitle(view, que);
                }
                // These overloads carry no @Override: they match callbacks that older WebView
                // versions call by signature. Each one stores the single-Uri callback and opens a
                // chooser for any type under REQUEST_FILE_PICKER.
                public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                    mFilePathCallback4 = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    TuanOfFirstActivty.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
                }
                public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                    mFilePathCallback4 = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    TuanOfFirstActivty.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
                }
                public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                    mFilePathCallback4 = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    TuanOfFirstActivty.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    openFileChooserImplForAndroid5(filePathCallback);
                    return true;
                }
            });
            // Page scripts reach the bridge as Obj, for example Obj.return_title(...); only
            // methods marked @JavascriptInterface are exposed.
            webview.addJavascriptInterface(myJavaScriptInterface, "Obj");
            // With no stored cookies the WebView's cookies are cleared. Otherwise the stored ones
            // are synced for url before the first request, so the page loads with the app's
            // session.
            if(BaseApplication.cookieStore==null) {
                Utils.removeCookies(this);
            }else{
                Utils.synCookies(this,url, BaseApplication.cookieStore);
            }
            // Loaded last, so settings, clients, the bridge and cookies are all in place before
            // the first request.
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Whether the link is a web page of the app's own host or of the page's (pageUrl) host. */
    static boolean isAppHost(String link, String pageUrl) {
        if (link == null) {
            return false;
        }
        Uri target = Uri.parse(link);
        String scheme = target.getScheme();
        String host = target.getHost();
        // Only http or https links with a host can match. A "tel:" or "mailto:" link returns
        // false.
        if (host == null || scheme == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // Exact, case-insensitive host equality, so a subdomain of the API host does not match.
        // With a null pageUrl only the API host is checked.
        return host.equalsIgnoreCase(Uri.parse(Api.API_URL).getHost())
                || (pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost()));
    }
    /**
     * Single-Uri callback from the openFileChooser overloads; cleared once a result is delivered.
     */
    private ValueCallback<Uri> mFilePathCallback4;
    /**
     * Uri-array callback from onShowFileChooser; cleared once a result is delivered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Unlike the older paths, this chooser offers images only and uses request code 2.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Builds a timestamped DCIM/browser-photos path and creates the folder on every result.
        // Only the REQUEST_FILE_PICKER branch reads that path.
        File mCameraFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File mCameraDataDir = new File(mCameraFile.getAbsolutePath() + File.separator + "browser-photos");
        mCameraDataDir.mkdirs();
        String mCameraFilePath = mCameraDataDir.getAbsolutePath()+ File.separator + System.currentTimeMillis() + ".jpg";
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback4 != null) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                // A successful result with no data intent falls back to the camera file when it
                // exists. A media-scan broadcast then adds that file to the gallery.
                if (result == null && data == null && resultCode == RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if(cameraFile.exists()){
                        result = Uri.fromFile(cameraFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(intent);
                    }
                }
                // The callback is answered even with null (cancel), so the WebView can open a
                // later chooser. It is then cleared so it is answered once.
                mFilePathCallback4.onReceiveValue(result);
                mFilePathCallback4 = null;
            }
        }
        else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            // No pending callback means nothing to answer.
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // A cancel or missing Uri is sent as an empty array, not null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @OnClick({R.id.title_back,R.id.title_collect,R.id.title_share})
    public  void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_collect:
                // collect must already have been set by is_collect, since equals is called on it.
                // With "1" the icon is set and pintuan_cancel is requested; on success the
                // callback switches collect to "0" and the icon to icon_love.
                if (collect.equals("1")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love_already);
                    requestCollect("member/collect/pintuan_cancel");
                } if (collect.equals("0")) {
                    mCollectIv.setImageResource(R.mipmap.icon_love);
                    requestCollect("member/collect/pintuan_add");
                }
                break;
            case R.id.title_share:
                // Starts ShareActivity with no extras; the share data from return_share is left in
                // Global.share.
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
    // 收藏
    private void requestCollect(String api) {
        // With org.json, putting a null value removes the key, so before any return_share call the
        // body is "{}".
        JSONObject obj = new JSONObject();
        try {
            obj.put("pintuan_product_id",product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Only onSuccess changes collect and the icon; a failure leaves both as they were.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse jhr) {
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
            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }
    /**
     * A non-static inner class, so its methods reach the activity's fields and mHandler; mContext
     * is stored but never read.
     */
    private class JavaScriptInterface{
        Context mContext;
        JavaScriptInterface(Context context){
            mContext = context;
        }

        @android.webkit.JavascriptInterface
        public void return_link(String link) {
            Intent intent = new Intent();
            intent.setClass( TuanOfFirstActivty.this,TuanOfSecondActivty.class);
            intent.putExtra("url",link);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void return_link(String link,String type) {
            Log.e("+++++++++++","return_link="+link);
        }
        @android.webkit.JavascriptInterface
        public void return_title(String title) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = title;
            mHandler.sendMessage(msg);
        }
        @android.webkit.JavascriptInterface
        public void return_share(String title,String photo,String id,String content) {
            Log.e("+++++++++++","title="+title);
            Log.e("+++++++++++","photo="+photo);
            Log.e("+++++++++++","content="+content);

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
        @android.webkit.JavascriptInterface
        public void is_collect(String collects) {
            Log.e("+++++++++++","collect="+collects);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = collects;
            mHandler.sendMessage(msg);

        }
        @android.webkit.JavascriptInterface
        public void return_tel(final String mobile,final  String phone) {
            Log.e("+++++++++++","mobile="+mobile);
            Log.e("+++++++++++","phone="+phone);
            // The bridge runs on the web view's own thread; the sheet is shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActionSheetDialogNoTitle(mobile, phone);
                }
            });
        }
        @android.webkit.JavascriptInterface
        public void return_order_id(String order_id,String amount,String dateline) {
            Log.e("+++++++++++","order_id="+order_id);
            Log.e("+++++++++++","amount="+amount);
            Log.e("+++++++++++","dateline="+dateline);
            Intent intent = new Intent();
            intent.setClass(TuanOfFirstActivty.this, OrderPayActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("dateline",dateline);
            intent.putExtra("from","pintuan_order");
            intent.putExtra("totalprice",amount);
            startActivity(intent);
        }
    }
    /**
     * Builds two items, the merchant number then the service number, each a string resource joined
     * with the number. Position 0 dials mobile and any other position dials phone, and the dialog
     * closes after a choice.
     */
    private void ActionSheetDialogNoTitle(final String mobile,final String phone) {
        View view = getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.商家电话)+mobile, getString(R.string.客服电话)+phone};
        final ActionSheetDialog dialog = new ActionSheetDialog(TuanOfFirstActivty.this, stringItems,view);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Utils.dialPhone(TuanOfFirstActivty.this,getString(R.string.您是否要拨打商家电话),mobile);
                } else {
                    Utils.dialPhone(TuanOfFirstActivty.this,getString(R.string.您是否要拨打客服电话),phone);
                }
                dialog.dismiss();
            }
        });
    }
}
