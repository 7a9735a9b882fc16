/*
 * Runs the app's home screen: a rotating banner, a grid of shop categories and a paged list of
 * nearby shops, all filled from one "shop/items" response. onViewCreated binds the lists and
 * adapters, registers two EventBus handlers, requests page 1 and prepares a location client that
 * starts only after the permission event reports success. The current position can come from a
 * location fix, from the address search screen (request code 291) or from the saved-address
 * dialog. Each of these writes location, lat and lng and the shared Global.lat and Global.lng,
 * resets page to 1 and requests again. requestHomeData replaces everything on page 1 and appends
 * items on later pages. The fields page and isRefreshing are shared between the scroll-bottom
 * listener and the response callbacks.
 */
package com.rallavik.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvPublicShopSearch;
import com.rallavik.waimai.activity.BaseActivity;
import com.rallavik.waimai.activity.CaptureActivity;
import com.rallavik.waimai.activity.CheckPermissionsActivity;
import com.rallavik.waimai.activity.ClassifyShopActivity;
import com.rallavik.waimai.activity.SearchActivity;
import com.rallavik.waimai.activity.SearchAddressActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.adapter.HomeTitleItemAdapter;
import com.rallavik.waimai.adapter.ShopItemAdapter;
import com.rallavik.waimai.dialog.CheckAddressDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.listener.PermissionsEvnet;
import com.rallavik.waimai.listener.RefreshDataEvent;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.BannerInfo;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ShopCates;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.GridViewForScrollView;
import com.rallavik.waimai.widget.ListViewForScrollView;
import com.rallavik.waimai.widget.ListenerScrollView;
import com.rallavik.waimai.widget.VerticalSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click listener for the bound header views and as the listener for location fixes.
 */
public class HomeFragment extends BaseLazyFragment implements View.OnClickListener, AMapLocationListener {

    /**
     * Request code for the address search screen. onClick, requestAddr and onActivityResult use
     * the literal 291, which has the same value.
     */
    static final int SEARCH_ADDRESS = 291;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.scroll_view)
    ListenerScrollView scrollView;
    @BindView(R.id.title_layout)
    View titleLayout;
    @BindView(R.id.title_gv)
    GridViewForScrollView titleGv;  //商品类型
    @BindView(R.id.address)
    TextView address;       //地址
    @BindView(R.id.search)
    View search;    //搜索
    @BindView(R.id.view)
    View view;
    @BindView(R.id.shop_list)
    ListViewForScrollView shopList;     //商家列表
    @BindView(R.id.refresh_layout)
    VerticalSwipeRefreshLayout refreshLayout;   //刷新
    @BindView(R.id.more_shop)
    TextView moreShop;  //更多商家
    @BindView(R.id.home_empty_view)
    LinearLayout homeEmptyView;
    //脚部相关控件
    GifImageView footerIv;
    /**
     * Built in initMyData from an inflated footer layout, not by view binding.
     */
    TextView footerTv;
    View footerView;
    /**
     * Gate for bottom-of-scroll paging. It goes false before page++ and back to true once the
     * response is parsed, fails or can't be parsed, so repeated bottom events can't stack requests
     * for later pages.
     */
    boolean isRefreshing = true;

    /**
     * Page-1 responses replace this list by reference. The banner click listener reads the field
     * at click time, so it always sees the latest list.
     */
    List<BannerInfo> bannerData;
    /**
     * One list is reused for the whole fragment. It is cleared and refilled with the thumb paths
     * on each page-1 response.
     */
    List<String> bannerImages = new ArrayList<>();

    HomeTitleItemAdapter titleItemAdapter;
    ShopItemAdapter shopAdapter;
    List<ShopCates> shopCateData;
    /**
     * Replaced by reference on page 1 and appended to on later pages. Rows in shopList map
     * one-to-one onto its indexes.
     */
    List<Items> shopItemData;

    private CheckAddressDialog addressDialog;   // 地址选择对话框
    private List<Items> addressData;            // 地址列表

    /**
     * Uses the same status-bar setup as onViewCreated, so the title layout is padded the same way
     * on either path.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Utils.syso("!!!!home initImm!!!!");
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleLayout)
                .navigationBarColor(R.color.colorTheme)
                .init();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleLayout)
                .navigationBarColor(R.color.colorTheme)
                .init();
        // Each string names the public method below that receives the event type. Renaming those
        // methods stops delivery.
        EventBus.getDefault().register(this, "PermissionsResult", PermissionsEvnet.class);
        EventBus.getDefault().register(this, "RefreshHomeData", RefreshDataEvent.class);
        // Must run before requestHomeData, because the response callback writes into the lists,
        // adapters and footer views created here.
        initMyData();

        requestHomeData();
        // Only creates and configures the client. Locating starts in PermissionsResult once the
        // permission check succeeds.
        initLocation();
        if (mActivity instanceof CheckPermissionsActivity) {
            CheckPermissionsActivity av = (CheckPermissionsActivity) mActivity;
            // Tags the permission request with this class's simple name so PermissionsResult can
            // recognise the answer meant for it.
            av.pTag = this.getClass().getSimpleName();
            av.initNeedPermissions();
        }
    }

    /**
     * Events for other screens are ignored by comparing event.className with this class's simple
     * name.
     */
    public void RefreshHomeData(RefreshDataEvent event) {
        if (TextUtils.equals(event.className, this.getClass().getSimpleName()))
            refreshData();
    }

    //权限申请结果回调
    public void PermissionsResult(final PermissionsEvnet evnet) {
        if (TextUtils.equals(evnet.pTag, this.getClass().getSimpleName())) {
            // Only the first entry of checkResult is read. If it is granted, location restarts. If
            // it is denied or the result is null, the saved-address dialog is shown instead.
            if (evnet.checkResult != null && evnet.checkResult[0]) {
                if (mlocationClient != null) {
                    if (mlocationClient.isStarted()) {
                        // A running client is stopped first, so startLocation always begins a
                        // fresh request.
                        mlocationClient.stopLocation();
                    }
                    mlocationClient.startLocation();
                }
            } else {
                requestAddr();
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    //定位
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption = null;
    /**
     * Stays empty until a fix or an address choice arrives. Category taps and "more shops" refuse
     * to open with a toast while it is empty.
     */
    String location = "";

    @Override
    public void onDestroyView() {
        // The client is nulled after onDestroy, so a later permission event skips it.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroyView();
    }

    private void initLocation() {
        // Requests high accuracy with an address and a 5000 ms interval. onLocationChanged stops
        // the client after the first good fix, so the interval does not keep producing updates.
        mlocationClient = new AMapLocationClient(mActivity);
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置返回地址信息
        mLocationOption.setNeedAddress(true);
//设置定位监听
        mlocationClient.setLocationListener(this);
//设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
//给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * One-based page number of the last requested list page. The bottom listener raises it, and
     * failures or an empty first page lower it again.
     */
    int page = 1;

    private void initMyData() {
        bannerData = new ArrayList<>();
        shopCateData = new ArrayList<>();
        shopItemData = new ArrayList<>();
        shopAdapter = new ShopItemAdapter(mActivity);
        shopList.setAdapter(shopAdapter);
        shopList.setFocusable(false);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);
        // The footer becomes the last row of shopList, so the AdapterView count is always the
        // number of shops plus one.
        shopList.addFooterView(footerView);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // With 3 shops the count is 4 and positions 0 to 2 open ShopActivity. Position 3
                // is the footer and is ignored, and a list holding only the footer ignores every
                // tap.
                if (adapterView.getCount() > 1) {
                    if (i + 1 != adapterView.getCount()) {//当在拉到底部可以看到查看更多提示的时候，不响应点击事件
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", shopItemData.get(i).shop_id);
                        shopI.putExtra("outOfRange", shopItemData.get(i).outOfRange);
                        startActivity(shopI);
                    }
                }
            }
        });

        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // Runs only when no paged request is pending. Clearing the gate before page++
                // keeps repeated bottom events from skipping pages.
                if (isRefreshing) {
                    isRefreshing = false;
                    page++;
                    requestHomeData();
                }
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        titleItemAdapter = new HomeTitleItemAdapter(getActivity());
        titleGv.setAdapter(titleItemAdapter);
        titleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent classifyI = new Intent();
                // Category ids "23" and "17" open fixed web pages and "6" opens a shop search with
                // the current coordinates. Otherwise type "0" or "2" opens the category shop list
                // once a location is known, and any other type opens Api.API_URL plus the category
                // link in TuanActivity.
                if (TextUtils.equals("23", shopCateData.get(i).cate_id)) {
                    Intent it = new Intent(mActivity, TuanActivity.class);
                    it.putExtra("url", "http://uc.platform.example/index.php/Login/login.html");
                    it.putExtra("title", "示例商业平台");
                    startActivity(it);
                } else if (TextUtils.equals("17", shopCateData.get(i).cate_id)) {
                    Intent it = new Intent(mActivity, TuanActivity.class);
                    it.putExtra("url", "http://www.merchants.example/app/index.php?i=3&c=entry&cid=137&do=list&m=weisrc_businesscenter");
                    it.putExtra("title", "示例商家");
                    startActivity(it);
                } else if (TextUtils.equals("6", shopCateData.get(i).cate_id)) {
                    Intent it = new Intent(mActivity, AvPublicShopSearch.class);
                    it.putExtra("lat", Global.lat);
                    it.putExtra("lng", Global.lng);
                    it.putExtra("address_name", location);
                    startActivity(it);
                } else if (shopCateData.get(i).type.equals("0") || shopCateData.get(i).type.equals("2")) {
                    if (!TextUtils.isEmpty(location)) {
                        classifyI.setClass(getActivity(), ClassifyShopActivity.class);
                        classifyI.putExtra("classify_name", shopCateData.get(i).title);
                        classifyI.putExtra("cate_id", shopCateData.get(i).cate_id);
                        classifyI.putExtra("lat", Global.lat);
                        classifyI.putExtra("lng", Global.lng);
                        classifyI.putExtra("address_name", location);
                        startActivity(classifyI);
                    } else {
                        ToastUtil.show(mActivity, "未能获取当前地理位置信息");
                    }

                } else {
                    classifyI.setClass(getActivity(), TuanActivity.class);
                    classifyI.putExtra("url", Api.API_URL + shopCateData.get(i).link);
                    startActivity(classifyI);

                }
            }
        });

        //滑动离开顶部时禁用下拉刷新，回到顶部时恢复
        scrollView.setOnChangeListener(new ListenerScrollView.onScrollChanged() {
            @Override
            public void onChanged(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset. Pull-to-refresh is allowed only at offset 0, so
                // a downward drag inside the scrolled content is not taken as a refresh.
                if (t != 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });

    }

    /**
     * Restarts from page 1 and shows the loading footer again. The refresh spinner is hidden at
     * once instead of waiting for the response.
     */
    private void refreshData() {
        page = 1;
        requestHomeData();
        footerIv.setVisibility(View.VISIBLE);
        footerTv.setText(R.string.正在加载);
        refreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.search, R.id.address, R.id.more_shop, R.id.hcm_scan})
    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.address:      //搜索地址
            default:
                i.setClass(getActivity(), SearchAddressActivity.class);
                startActivityForResult(i, 291);
                break;
            case R.id.search:       //搜索
                i.setClass(getActivity(), SearchActivity.class);
                startActivity(i);
                break;
            case R.id.more_shop:    //更多商家
                // Needs a known location because the shop list is opened with the current
                // coordinates and address name. cate_id "0" is passed for the all-shops listing.
                if (!TextUtils.isEmpty(location)) {
                    i.setClass(getActivity(), ClassifyShopActivity.class);
                    i.putExtra("classify_name", getContext().getString(R.string.多));
                    i.putExtra("cate_id", "0");
                    i.putExtra("lat", Global.lat);
                    i.putExtra("lng", Global.lng);
                    i.putExtra("address_name", location);
                    startActivity(i);
                } else {
                    ToastUtil.show(mActivity, "未能获取当前地理位置信息");
                }
                break;

            case R.id.hcm_scan:     //扫一扫

                // Scanning opens only for logged-in users. Otherwise the host activity's
                // doSomething4notLogin handles it, and nothing happens if the host is not a
                // BaseActivity.
                if (mActivity instanceof BaseActivity) {
                    BaseActivity av = (BaseActivity) mActivity;
                    if (av.isLogin()) {
                        i.setClass(getActivity(), CaptureActivity.class);
                        startActivity(i);
                    } else {
                        av.doSomething4notLogin();
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.syso("onactivityres: " + (requestCode == 291));
        // Result codes 1 and 2 are handled identically: the address, lat and lng extras
        // (coordinates default to 0.0) become the current position and page 1 is reloaded. Any
        // other result code is ignored.
        if (requestCode == 291) {
            if (resultCode == 1) {
                page = 1;
                location = data.getStringExtra("address");
                lat = data.getDoubleExtra("lat", 0.0d);
                lng = data.getDoubleExtra("lng", 0.0d);
                Global.lat = lat;
                Global.lng = lng;
                requestHomeData();
                address.setText(location);
            } else if (resultCode == 2) {
                page = 1;
                location = data.getStringExtra("address");
                lat = data.getDoubleExtra("lat", 0.0d);
                lng = data.getDoubleExtra("lng", 0.0d);
                Global.lat = lat;
                Global.lng = lng;
                requestHomeData();
                address.setText(location);
            }
        }
    }

    /**
     * Creates one stretched ImageView per banner page. UpdateUI loads Api.BASE_FILE_URL followed
     * by the thumb path with Glide.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            Glide.with(context).load(Api.BASE_FILE_URL + data).into(imageView);
        }
    }

    /**
     * Hold the latest position from whichever source set it last. Each writer also copies them to
     * Global.lat and Global.lng, which requestHomeData reads.
     */
    double lat = 0.0;
    double lng = 0.0;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            try {
                // Error code 0 means a good fix. The client stops right away, so each start yields
                // one applied position.
                if (amapLocation.getErrorCode() == 0) {
                    mlocationClient.stopLocation();
                    lat = amapLocation.getLatitude();//获取纬度
                    lng = amapLocation.getLongitude();//获取经度
                    // The raw coordinates read just above are replaced by the
                    // Utils.google_bd_encrypt result. Both calls take the raw latitude and
                    // longitude.
                    lat = Utils.google_bd_encrypt(amapLocation.getLatitude(), amapLocation.getLongitude()).latitude;
                    lng = Utils.google_bd_encrypt(amapLocation.getLatitude(), amapLocation.getLongitude()).longitude;
                    Global.lat = lat;
                    Global.lng = lng;
                    Global.cityCode = amapLocation.getCityCode();
                    page = 1;
                    // The shown address is built from city, district and street joined with no
                    // separator.
                    location = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();
                    address.setText(location);
                    requestHomeData();
                } else {
                    //定位失败
                    Utils.syso("AmapError location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            } catch (Exception e) {
                // A failure while applying the fix is logged and written to the crash file, and no
                // request is made.
                Utils.syso(e.getMessage());
                e.printStackTrace();
                Utils.saveCrashInfo2File(e);
            }
        }
    }

    private void requestHomeData() {
        // Captures the page being requested, because the field can change before the response
        // arrives. For example, if page 1 is in flight and a bottom event raises page to 2, the
        // page-1 response still replaces the data instead of appending it.
        final int requestPage = page;
        JsonObject o = new JsonObject();
        o.addProperty("lat", Global.lat);
        o.addProperty("lng", Global.lng);
        o.addProperty("page", page);
        o.addProperty("wm", "1");
        RequestParams para = new RequestParams();
        // Sends the JSON text as the body to "shop/items", with an empty RequestParams.
        HttpRequestUtil.httpRequest2("shop/items", o.toString(), para, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                Utils.syso("home json " + response);
                footerTv.setText("下拉加载更多");
                try {
                    JHResponse jsonData = new Gson().fromJson(response, JHResponse.class);
                    footerIv.setVisibility(View.GONE);
                    // The paging gate reopens once the JSON parses, whatever the error code. Parse
                    // failures reopen it in the catch block.
                    isRefreshing = true;
                    if (jsonData.error.equals("0")) {
                        homeEmptyView.setVisibility(View.GONE);
                        if (requestPage == 1) {
                            shopItemData.clear();
                            bannerData.clear();
                            shopCateData.clear();
                            // The clear calls empty the old lists. The fields then point at the
                            // lists from the response.
                            bannerData = jsonData.data.advs;
                            shopCateData = jsonData.data.cates;
                            shopItemData = jsonData.data.items;
                            bannerImages.clear();
                            for (int i = 0; i < bannerData.size(); i++) {
                                bannerImages.add(bannerData.get(i).thumb);
                            }
                            // The banner is rebuilt on every page-1 response and turns pages every
                            // 3000 ms.
                            banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, bannerImages)
                                    .startTurning(3000)
                                    .setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (bannerData != null) {
                                                BannerInfo tmpBanner = bannerData.get(position);
                                                if (tmpBanner != null) {
                                                    //shop_id如果为非0，打开ShopActivity;shop_id为0&&有有效链接，则打开TuanActivity;
                                                    if (!TextUtils.isEmpty(tmpBanner.shop_id)
                                                            && !TextUtils.equals(tmpBanner.shop_id, "0")) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(getActivity(), ShopActivity.class);
                                                        intent.putExtra("shop_id", tmpBanner.shop_id);
                                                        intent.putExtra("outOfRange", tmpBanner.outOfRange);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!TextUtils.isEmpty(tmpBanner.link) && (tmpBanner.link.startsWith("http") || tmpBanner.link.startsWith("https"))) {
                                                            Intent intent = new Intent();
                                                            intent.setClass(getActivity(), TuanActivity.class);
                                                            intent.putExtra("url", tmpBanner.link);
                                                            intent.putExtra("title", tmpBanner.title);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                            titleItemAdapter.setData(shopCateData);
                            // An empty page 1 lowers page to 0, so the next bottom event raises it
                            // back to 1 and requests page 1 again.
                            if (jsonData.data.items.size() == 0) {
                                footerIv.setVisibility(View.GONE);
                                shopAdapter.setData(shopItemData);
                                page--;
                            } else {
                                shopAdapter.setData(shopItemData);
                            }

                        } else {
                            // Fewer than 10 items, 0 included, hides the loading image. New items
                            // are still appended.
                            if (jsonData.data.items.size() == 0 || jsonData.data.items.size() < 10) {
                                footerIv.setVisibility(View.GONE);
                            }
                            shopItemData.addAll(jsonData.data.items);
                            shopAdapter.setData(shopItemData);
                        }
                    } else {
                        // A non-"0" error code shows the server message and leaves the list as it
                        // was.
                        Snackbar.make(refreshLayout, jsonData.message, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    isRefreshing = true;
                    // Rolls back the increment so the next bottom event asks for the same page
                    // again. For example, if page 3 fails, page drops to 2 and the next bottom
                    // event retries 3.
                    page--;
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Rolls back and reopens the gate as the parse-failure path does. The empty view
                // is hidden here as well.
                homeEmptyView.setVisibility(View.GONE);
                footerIv.setVisibility(View.GONE);
                footerTv.setText("下拉加载更多");
                isRefreshing = true;
                page--;
            }
        });
    }

    private void requestAddr() {
        // Without a token no saved addresses are fetched, so the user is left without a dialog.
        if (TextUtils.isEmpty(Api.getTOKEN())) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // Only the first page of saved addresses is requested.
            obj.put("page", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/addr", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    addressData = response.data.items;
                    // A null or empty list shows nothing.
                    if (addressData != null && addressData.size() > 0) {
                        // The dialog is built again with the latest list unless one is already
                        // showing.
                        if (addressDialog == null || !addressDialog.isShowing()) {
                            addressDialog = new CheckAddressDialog(mActivity, addressData, new CheckAddressDialog.OnSelecteTypeDialogListener() {
                                @Override
                                public void selecteType(Items type, int position) {
                                    // The entry with addr_id "-1" opens city search. Its result
                                    // returns through onActivityResult under code 291.
                                    if (TextUtils.equals(type.addr_id, "-1")) {
                                        Intent i = new Intent();
                                        i.setClass(getActivity(), SearchAddressActivity.class);
                                        i.putExtra("what", "city");
                                        startActivityForResult(i, 291);
                                    } else {
                                        try {
                                            page = 1;
                                            location = type.house + type.addr;
                                            lat = Utils.toDouble(type.lat);
                                            lng = Utils.toDouble(type.lng);
                                            Global.lat = lat;
                                            Global.lng = lng;
                                            requestHomeData();
                                            address.setText(location);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });
                        }
                        // Shows the dialog that was either just built or already on screen. A
                        // dialog that is already showing is left as it is.
                        if (!addressDialog.isShowing())
                            addressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed address request is only logged. The home list keeps the position it
                // already had.
                Utils.syso(" get address error " + msg);
            }
        });
    }
}
