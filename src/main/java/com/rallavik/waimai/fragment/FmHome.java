/*
 * Runs the home screen: a header with a category grid and an image banner sits above a paged,
 * pull-to-refresh shop list. A location can come from three sources: a one-shot AMap fix, the
 * address search screen's result, or a saved-address dialog. Each source writes into the shared
 * LocationData through Api.setHCMLOCATION, shows the address, sets shouldRefreshBannerData and
 * triggers a refresh. A full refresh reloads the banner and page 1 of shops, a plain pull reloads
 * only page 1, and load-more raises page, which is lowered again when a response is empty or
 * fails. Permission results and outside refresh requests arrive as EventBus events delivered by
 * method name and are filtered by this class's simple name.
 */
package com.rallavik.waimai.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvClassifyShop;
import com.rallavik.waimai.activity.AvOnlineShop;
import com.rallavik.waimai.activity.BaseActivity;
import com.rallavik.waimai.activity.CheckPermissionsActivity;
import com.rallavik.waimai.activity.SearchActivity;
import com.rallavik.waimai.activity.SearchAddressActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.adapter.HomeTitleItemAdapter;
import com.rallavik.waimai.adapter.ShopItemsAdapter;
import com.rallavik.waimai.dialog.CheckAddressDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.listener.PermissionsEvnet;
import com.rallavik.waimai.listener.RefreshDataEvent;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.BannerInfo;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.JSRE_HomeBannnerData;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.model.ShopCates;
import com.rallavik.waimai.util.DividerItemDecoration;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.GridViewForScrollView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Location results reach onLocationChanged because initLocation registers this fragment as the
 * client's listener.
 */
public class FmHome extends BaseLazyFragment implements View.OnClickListener, AMapLocationListener {

    @BindView(R.id.title_layout)
    View titleLayout;


    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.search)
    View search;

    /** 标准列表 Gridview 样式 */
    GridViewForScrollView titleGv;
    HomeTitleItemAdapter titleItemAdapter;

    ConvenientBanner banner;

    @BindView(R.id.shop_list)
    RecyclerView shopList;

    ShopItemsAdapter shopListAdapter;
    @BindView(R.id.hcm_home_refreshlayout)
    RefreshLayout mRefreshLayout;

    boolean isRefreshing = true;

    /**
     * Holds the photo_thumb of each banner item in the same order as bannerData, so a banner page
     * position indexes both lists.
     */
    List<String> bannerImages = new ArrayList<>(); //轮播的banner的图片地址集合
    List<BannerInfo> bannerData;//轮播的图片

    /**
     * Replaced by the cates of each first-page response. The grid click handler indexes it by
     * position, so it must match the data given to titleItemAdapter.
     */
    List<ShopCates> shopCateData;

    //声明AMapLocationClient类对象
    AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    AMapLocationClientOption mLocationOption = null;

    /**
     * The 1-based page of the shop list that the next requestHomeData sends.
     */
    int page = 1;

    private CheckAddressDialog addressDialog;

    private List<Items> addressData;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_up;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleLayout)
                .navigationBarColor(R.color.black2)
                .init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applies the same bar settings as initImmersionBar, here once the bound titleLayout is
        // available.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleLayout)
                .navigationBarColor(R.color.black2)
                .init();

        // This EventBus registration delivers events of each given type to the public method of
        // that name, so renaming PermissionsResult or RefreshHomeData breaks delivery. Both are
        // unregistered in onDestroyView.
        EventBus.getDefault().register(this, "PermissionsResult", PermissionsEvnet.class);
        EventBus.getDefault().register(this, "RefreshHomeData", RefreshDataEvent.class);

        shopList.setLayoutManager(new LinearLayoutManager(mActivity));
        shopList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST));
        // The adapter must exist before the header is added below.
        initShopListAdapter();
        View header = LayoutInflater.from(mActivity).inflate(R.layout.headerview_home,shopList, false);
        //准备顶部的引导图标
        titleGv = (GridViewForScrollView) header.findViewById(R.id.title_gv);
        initTitleGv();

        //轮播 banner
        banner = (ConvenientBanner) header.findViewById(R.id.banner);
        //设置更多店铺
        header.findViewById(R.id.more_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMoreShop();
            }
        });

        // The adapter is created once and kept across view recreations, so the previous header is
        // removed first to avoid stacking two headers.
        shopListAdapter.removeAllHeaderView();
        shopListAdapter.addHeaderView(header);
        shopListAdapter.openLoadAnimation();

        initRefresh();

        initMyData();

        //初始化定位
        initLocation();

        // Setting pTag to this class's simple name makes the PermissionsEvnet the activity posts
        // back pass the filter in PermissionsResult.
        if(mActivity instanceof CheckPermissionsActivity){
            CheckPermissionsActivity av = (CheckPermissionsActivity) mActivity;
            av.pTag = getClass().getSimpleName();
            av.initNeedPermissions();
        }


        //配置二维码的样式：
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText(ResUtil.getString(R.string.scan_tips))//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.GREEN)//设置扫描框颜色
                .setLineColor(Color.GREEN)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setTitleText("扫一扫")//设置Title文字
                .setTitleBackgroudColor(ResUtil.getColor(R.color.colorTheme))//设置Title背景色
                .setTitleTextColor(ResUtil.getColor(R.color.hcm_blank1))//设置Title文字颜色
                .create();
        // The QrManager singleton keeps this config for the later startScan call in toScan.
        QrManager.getInstance().init(qrConfig);
    }

    /**
     * A pull-down does a full refresh only when a location change, address choice or event has
     * flagged it, and otherwise reloads page 1 of shops. A pull-up loads the next page.
     */
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // refreshData clears the flag, so the next manual pull reloads only the shops.
                if(shouldRefreshBannerData) refreshData();
                else refreshShopItemData();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });

        // Lets the layout start load-more by itself when the list is scrolled to its end, without
        // a pull-up.
        mRefreshLayout.setEnableAutoLoadmore(true);
    }

    private boolean shouldRefreshBannerData;
    /**
     * EventBus handler. It ignores events addressed to other classes by comparing className with
     * this class's simple name. autoRefresh shows the spinner and fires the onRefresh listener,
     * which sees the flag and calls refreshData. The direct call covers a layout that is not
     * bound.
     */
    public void RefreshHomeData(RefreshDataEvent event){
        if(TextUtils.equals(event.className, getClass().getSimpleName())){
            shouldRefreshBannerData = true;
            if(mRefreshLayout!=null) mRefreshLayout.autoRefresh();
            else refreshData();
        }
    }

    /**
     * The location client is destroyed with the view; the next onViewCreated builds a new one in
     * initLocation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if(mlocationClient!=null) mlocationClient.onDestroy();
    }

    /**
     * Only the first failed fix falls back to the stored location; later failures do nothing.
     */
    private boolean isFirstDoLocation = true;

    /**
     * When the result array is missing or its first entry is false, location is not started and
     * the user is offered saved addresses through requestAddr. Otherwise the client is stopped if
     * running and started again, so a fresh one-shot fix begins.
     */
    public void PermissionsResult(PermissionsEvnet evnet){
        if(TextUtils.equals(evnet.pTag, getClass().getSimpleName())){
            if(evnet.checkResult == null || !evnet.checkResult[0]) {
                requestAddr();
            }else{
                if(mlocationClient!=null){
                    Utils.syso("Permissions result ok start locationClient");
                    if(mlocationClient.isStarted()) mlocationClient.stopLocation();
                    mlocationClient.startLocation();
                }
            }
        }
    }

    /**
     * Only configures the client, in one-shot mode with address details and this fragment as
     * listener. No fix is requested until PermissionsResult calls startLocation.
     */
    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(mActivity);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位结果需要地址信息（城市及街道地址等）
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * The address screen is opened with SEARCH_ADDRESS, so its result comes back through
     * onActivityResult. Scanning first requests camera and storage access, and the emitted value
     * is true only if both are granted.
     */
    @Override
    @OnClick({R.id.address, R.id.search, R.id.hcm_scan})
    public void onClick(View view) {
        Intent i = new Intent();
        switch (view.getId()){
            case R.id.address:
                i.setClass(getActivity(), SearchAddressActivity.class);
                startActivityForResult(i, SEARCH_ADDRESS);
                break;
            case R.id.search:
                i.setClass(getActivity(), SearchActivity.class);
                startActivity(i);
                break;

            case R.id.hcm_scan:
                new RxPermissions(mActivity)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean){
                                    toScan();
                                }else{
                                    ToastUtil.show("请允许【拍照-相册,读存储】权限");
                                }
                            }
                        });
                break;
        }

    }

    /**
     * The adapter is built once and kept; the click listener is attached again each time the grid
     * is recreated.
     */
    private void initTitleGv() {
        if(titleItemAdapter==null){
            titleItemAdapter = new HomeTitleItemAdapter(mActivity);
        }
        titleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Branch order matters: the three fixed cate_id values are tested before the
                    // type, so those categories never reach the type-based branches. Type 0 or 2
                    // opens the category shop list with the current location, and any other type
                    // opens a web page at API_URL plus the item's link.
                    Intent classifyI = new Intent();
                    //获取当前的经纬度
                    LocationData locationData = Api.getHCMLOCATION();
                    //是否为外部商业平台入口
                    if (TextUtils.equals("23", shopCateData.get(i).cate_id)) {
                        Intent it = new Intent(mActivity, TuanActivity.class);
                        it.putExtra("url", "http://uc.partner.example/index.php/Login/login.html");
                        it.putExtra("title", "示例商业平台");
                        startActivity(it);
                        //判断是否是线上商城
                    } else if (TextUtils.equals("17", shopCateData.get(i).cate_id)) {
                        Intent it = new Intent(mActivity, AvOnlineShop.class);
                        startActivity(it);
                    } else if (TextUtils.equals("6", shopCateData.get(i).cate_id)) {
                        //指定的线上店铺
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopActivity.class);
                        intent.putExtra("shop_id", "507");
                        intent.putExtra("from", "online");
                        startActivity(intent);
                    } else if (shopCateData.get(i).type.equals("0") || shopCateData.get(i).type.equals("2")) {
                        classifyI.setClass(getActivity(), AvClassifyShop.class);
                        //获取名称
                        classifyI.putExtra("classify_name", shopCateData.get(i).title);
                        //获取id
                        classifyI.putExtra("cate_id", shopCateData.get(i).cate_id);
                        //获取经纬度
                        classifyI.putExtra("lat", locationData.lat);
                        classifyI.putExtra("lng", locationData.lng);
                        //获取地址
                        classifyI.putExtra("address_name", locationData.addressStr);
                        startActivity(classifyI);
                    } else {
                        classifyI.setClass(getActivity(), TuanActivity.class);
                        classifyI.putExtra("url", Api.API_URL + shopCateData.get(i).link);
                        startActivity(classifyI);
                    }
                }
            });

        titleGv.setAdapter(titleItemAdapter);
    }




    /** 所有店铺的列表 */
    private void initShopListAdapter() {
        // The adapter and its listeners are created once and reused after the view is recreated;
        // only setAdapter below repeats, attaching the same adapter to the new RecyclerView.
        if(shopListAdapter==null) {
            shopListAdapter = new ShopItemsAdapter();
            //设置局部item点击事件
            shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //不能重复点击
                    if(!Utils.isFastDoubleClick()) {
                        // The shop id and outOfRange flag come from the clicked item, so the shop
                        // screen knows whether it is beyond the delivery range.
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        Items shopData = (Items) adapter.getItem(position);
                        shopI.putExtra("shop_id", shopData.shop_id);
                        shopI.putExtra("outOfRange", shopData.outOfRange);
                        startActivity(shopI);
                    }
                }
            });

            shopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    try{
                        Items data = (Items) adapter.getItem(position);
                        // The expanded state is stored on the Items model, so each child click
                        // flips it and the adapter shows or hides the extra content to match.
                        data.showMoreNow = !data.showMoreNow;
                        ((ShopItemsAdapter)adapter).showMore(view,data.showMoreNow);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }

        shopList.setAdapter(shopListAdapter);


    }

    /**
     * Starts both lists empty, so the clear() calls in the response handlers never hit null before
     * the first response arrives.
     */
    private void initMyData() {
        bannerData = new ArrayList<>();
        shopCateData = new ArrayList<>();
    }

    /**
     * The request code is shared by the address click and the dialog's "-1" entry, and
     * onActivityResult handles both.
     */
    static final int SEARCH_ADDRESS = 291;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Utils.syso("onactivityres: "+(requestCode==SEARCH_ADDRESS));

        // data is null when the search screen closes without a result. Missing lat or lng extras
        // read as 0.
        if(requestCode==SEARCH_ADDRESS && data!=null){

            LocationData locationData = Api.getHCMLOCATION();
            //获取返回的地址
            locationData.addressStr = data.getStringExtra("address");
            //获取返回的经纬度
            locationData.lat = data.getDoubleExtra("lat",0);
            locationData.lng = data.getDoubleExtra("lng",0);
            // The location is stored before the refresh because both requests read it from
            // Api.getHCMLOCATION.
            Api.setHCMLOCATION(locationData);
            //开始请求数据
            shouldRefreshBannerData = true;
            if(mRefreshLayout!=null) mRefreshLayout.autoRefresh();
            else refreshData();
            address.setText(locationData.addressStr);

        }
    }


    /**
     * Clears the flag first and then starts the shop and banner requests; the two run
     * independently, and either may finish first.
     */
    private void refreshData(){
        //重置 Banner 是否被赋值 & 滚动图片
        shouldRefreshBannerData = false;
        //请求商店列表数据
        refreshShopItemData();
        //请求 Banner 数据
        requestHomeBanner();
    }

    private void refreshShopItemData() {
        // Resetting to 1 makes the response replace the categories and the list instead of
        // appending.
        page = 1;
        //请求商店列表数据
        requestHomeData();
    }

    private void getMoreData() {
        // The page is raised before the request reads it. requestHomeData lowers it again on an
        // empty, erroneous or failed response, so the same page is asked for next time.
        page++;
        //请求商店列表数据
        requestHomeData();
    }

    //跳转到更多店铺
    private void toMoreShop() {
        //获取当前位置的经纬度
        LocationData locationData = Api.getHCMLOCATION();
        Intent i = new Intent();
        i.setClass(getActivity(), AvClassifyShop.class);
        i.putExtra("classify_name", getContext()
                .getString(R.string.多));
        // cate_id "0" with the current location asks the category screen for shops without a
        // category filter.
        i.putExtra("cate_id", "0");
        i.putExtra("lat", locationData.lat);
        i.putExtra("lng", locationData.lng);
        i.putExtra("address_name", locationData.addressStr);
        startActivity(i);
    }

    //跳转到扫一扫
    private void toScan() {
        // Nothing happens unless the host is a BaseActivity. A user who is not logged in is passed
        // to doSomething4notLogin instead of scanning, and a successful scan only shows its text
        // in a toast.
        if(mActivity instanceof BaseActivity){
            BaseActivity av = (BaseActivity) mActivity;
            if(!av.isLogin()) av.doSomething4notLogin();
            else{
                QrManager.getInstance().startScan(mActivity, new QrManager.OnScanResultCallback() {
                    //返回扫码结果
                    @Override
                    public void onScanSuccess(String result) {
                        ToastUtil.show(result);
                    }
                });
            }
        }

    }

    /**
     * An error code of 0 is a good fix. The client is stopped, and lat, lng, city code and address
     * go into the shared location before a full refresh starts. On an error, only the first
     * failure falls back to a stored location with a non-zero lat. Otherwise nothing loads until
     * another source sets a location. Exceptions are written to the crash file.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            try{
                if (amapLocation.getErrorCode() == 0) {
                    Utils.syso("=HOME= locationChange ok");
                    if(mlocationClient.isStarted()) mlocationClient.stopLocation();
                    LocationData locationData = Api.getHCMLOCATION();
                    locationData.lat = amapLocation.getLatitude();
                    locationData.lng = amapLocation.getLongitude();
                    locationData.cityCode = amapLocation.getCityCode();
                    // The parts are joined without separators, so a city A, district B and street
                    // C give "ABC".
                    locationData.addressStr = amapLocation.getCity()+amapLocation.getDistrict()+amapLocation.getStreet();
                    Api.setHCMLOCATION(locationData);

                    address.setText(locationData.addressStr);
                    shouldRefreshBannerData = true;
                    if(mRefreshLayout!=null){
                        mRefreshLayout.autoRefresh();
                    }else{
                        refreshData();
                    }
                } else {
                    //定位失败
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Utils.syso("AmapError location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    if(isFirstDoLocation){
                        isFirstDoLocation = false;
                        LocationData locaion = Api.getHCMLOCATION();
                        // A latitude of 0 is read as no stored location.
                        if(locaion!=null && locaion.lat!=0){
                            shouldRefreshBannerData = true;
                            if(mRefreshLayout!=null){
                                mRefreshLayout.autoRefresh();
                            }else{
                                refreshData();
                            }
                        }
                    }

                }
            }catch (Exception e){
                Utils.syso(e.getMessage());
                e.printStackTrace();
                Utils.saveCrashInfo2File(e);
            }

        }
    }

    /**
     * Ends whichever indicator is active, with refresh taking precedence over load-more, and does
     * nothing when neither is running.
     */
    private void finishRefresh(){
        if(mRefreshLayout!=null) {
            if(mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
            else if(mRefreshLayout.isLoading()) mRefreshLayout.finishLoadmore();
        }
    }


    /**
     * 请求首页轮播 banner 数据
     */
    private void requestHomeBanner(){
        JsonObject o = new JsonObject();
        LocationData locationData = Api.getHCMLOCATION();

        o.addProperty("lat",locationData.lat);
        o.addProperty("lng",locationData.lng);

        // Posts the current lat and lng. A failure is ignored, so the banner keeps its previous
        // pages.
        HttpRequestUtil.httpRequest2("item/index", o.toString(), new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSRE_HomeBannnerData result = new Gson().fromJson(response, JSRE_HomeBannnerData.class);

                    // Only an error value of "0" updates the banner; any other value leaves the
                    // current pages.
                    if(TextUtils.equals(result.error, "0")){
                        bannerData.clear();
                        bannerData = result.data.items;
                        bannerImages.clear();
                        // Rebuilds the URL list to match bannerData index for index, so a banner
                        // page position maps to its BannerInfo on click.
                        for (int i = 0; i < bannerData.size(); i++) {
                            bannerImages.add((bannerData.get(i).photo_thumb));
                        }
                        // The banner is set up again on each successful response and turns pages
                        // every 3000 ms with the two-dot indicator.
                        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                            @Override
                                            public LocalImageHolderView createHolder() {
                                                return new LocalImageHolderView();
                                            }
                                        }, bannerImages)
                                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                                .startTurning(3000)
                                .setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // A shop_id that is non-empty and not "0" opens that shop.
                                        // Otherwise a link starting with http opens as a web page,
                                        // and anything else does nothing.
                                        if (bannerData != null) {
                                            BannerInfo tmpBanner = bannerData.get(position);
                                            if (tmpBanner != null) {
                                                if (!TextUtils.isEmpty(tmpBanner.shop_id)
                                                        && !TextUtils.equals(tmpBanner.shop_id, "0")) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getActivity(), ShopActivity.class);
                                                    intent.putExtra("shop_id", tmpBanner.shop_id);
                                                    intent.putExtra("outOfRange", tmpBanner.outOfRange);
                                                    startActivity(intent);
                                                } else if (!TextUtils.isEmpty(tmpBanner.link)
                                                        && (tmpBanner.link.startsWith("http") || tmpBanner.link.startsWith("https"))) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getActivity(), TuanActivity.class);
                                                    intent.putExtra("url", tmpBanner.link);
                                                    intent.putExtra("title", tmpBanner.title);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Sends lat, lng, the current page and wm "1" to "shop/items". The page value is copied into
     * the body when the request is built.
     */
    private void requestHomeData(){
        JsonObject o = new JsonObject();
        LocationData locationData = Api.getHCMLOCATION();

        o.addProperty("lat",locationData.lat);
        o.addProperty("lng",locationData.lng);
        o.addProperty("page",page);

        o.addProperty("wm","1");

        RequestParams para = new RequestParams();

        HttpRequestUtil.httpRequest2("shop/items", o.toString(), para, new MyHttpRequestCallback(){
            @Override
            public void onSuccess(String response) {
                // Called first, so the indicator stops even if parsing below throws.
                finishRefresh();
                Utils.syso("home json "+response);
                JHResponse jsonData = null;
                try {
                    jsonData = new Gson().fromJson(response, JHResponse.class);
                    isRefreshing = true;
                    // For example, a page 1 response replaces both the categories and the list.
                    // For page 3 with no items, page falls back to 2 and the next load-more asks
                    // for page 3 again.
                    if(jsonData.error.equals("0")){
                        //当前页码前于2页时，才更新首页的分类集合
                        if(page<2){
                            // Categories are refreshed only from a first-page response, since
                            // later pages only add shops.
                            shopCateData.clear();
                            shopCateData = jsonData.data.cates;
                            titleItemAdapter.setData(shopCateData);
                        }

                        if(jsonData!=null && jsonData.data!=null && jsonData.data.items!=null
                                && jsonData.data.items.size()!=0){
                            if(page<2){
                                shopListAdapter.setNewData(jsonData.data.items);
                            }else{
                                shopListAdapter.addData(jsonData.data.items);
                            }
                        }else{
                            // An empty first page clears the list and shows a toast. The decrement
                            // then leaves page at 0, which the next refreshShopItemData resets to
                            // 1.
                            if(page<2){
                                shopListAdapter.setNewData(null);
                                ToastUtil.show("亲，没有更多数据了");
                            }
                            page--;
                        }

                    }else{
                        // A non-"0" error shows the server's message and rolls the page back.
                        ToastUtil.show(jsonData.message);
                        page--;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    page--;
                    // After the rollback, page < 1 covers a failed first page. The list is cleared
                    // and the user told no shops were found.
                    if(page<1 && (jsonData==null || jsonData.data==null || jsonData.data.items==null || jsonData.data.items.size()<1)){
                        shopListAdapter.setNewData(null);
                        ToastUtil.show("暂未获取到当前位置的商家");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                finishRefresh();
                // Rolling back means the next load-more retries the page that failed.
                page--;
            }
        });

    }


    /**
     * Runs only with a non-empty token, and asks for page 1 of the saved addresses. The dialog is
     * built again with the latest non-empty list unless one is already showing.
     */
    private void requestAddr(){
        if(!TextUtils.isEmpty(Api.getTOKEN())){
            JSONObject obj = new JSONObject();
            try {
                obj.put("page", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String data = obj.toString();
            HttpRequestUtil.httpRequest("member/addr", data, new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {

                    try{
                        // Only a non-empty list leads to the dialog; an empty or missing list
                        // shows nothing.
                        addressData = response.data.items;
                        if(addressData!=null && addressData.size()>0){
                            if(addressDialog==null || !addressDialog.isShowing()){
                                addressDialog = new CheckAddressDialog(mActivity,addressData,new CheckAddressDialog.OnSelecteTypeDialogListener(){
                                    @Override
                                    public void selecteType(Items type, int position) {
                                        // The entry with addr_id "-1" opens the address search in
                                        // city mode, and its result returns to onActivityResult
                                        // through SEARCH_ADDRESS.
                                        if(TextUtils.equals(type.addr_id, "-1")){
                                            Intent i = new Intent();
                                            i.setClass(getActivity(), SearchAddressActivity.class);
                                            i.putExtra("what", "city");
                                            startActivityForResult(i, SEARCH_ADDRESS);
                                        }else{
                                            try{
                                                LocationData locationData = Api.getHCMLOCATION();
                                                page = 1;
                                                locationData.addressStr = type.house+type.addr;
                                                locationData.lat = Utils.toDouble(type.lat);
                                                locationData.lng = Utils.toDouble(type.lng);
                                                Api.setHCMLOCATION(locationData);

                                                shouldRefreshBannerData = true;
                                                if(mRefreshLayout!=null) mRefreshLayout.autoRefresh();
                                                else refreshData();
                                                address.setText(locationData.addressStr);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }


                                    }

                                });
                            }

                            // Shows a dialog that was just built; an already-showing dialog is
                            // left as it is.
                            if(!addressDialog.isShowing()) addressDialog.show();

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.saveCrashInfo2File(e);
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Utils.syso(" get address error "+msg);
                }
            });
        }

    }


    /**
     * 加载轮播图片
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the page, without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Glide loads the page's URL string, one photo_thumb from bannerImages, into this
            // holder's ImageView.
            Glide.with(context).load(data).into(imageView);
        }
    }

}
