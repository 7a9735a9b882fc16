/*
 * Shows a pull-to-refresh, paged list of shops near the stored location, with a list header
 * holding a category grid, an image carousel, a small banner and a vertical marquee. initData
 * builds the list, adapter, header, refresh listeners and grid in a fixed order, then starts a
 * refresh. A refresh resets page to 1 and fires two independent requests: one fills the small
 * banner and marquee, the other loads shops and also refills the carousel and category grid. The
 * page field is shared by refresh, load-more and the shop callback, which steps it back when a
 * load fails or comes back empty. Location is read from Api.getHCMLOCATION, and choosing a new
 * address writes it back there and refreshes.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.HomeTitleItemAdapter;
import com.rallavik.waimai.adapter.OnlineShopItemsAdapter;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.BannerInfo;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.JSRE_OnlieShop;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.model.ShopCates;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.GridViewForScrollView;
import com.rallavik.waimai.widget.VerticalScrollLayout;

import java.util.List;

public class AvOnlineShop extends BaseActivity {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.shop_list)
    RecyclerView shopList;

    private OnlineShopItemsAdapter shopAdapter;
    private GridViewForScrollView titleGv;
    private ImageView ivSmallBanner;
    private VerticalScrollLayout vScrollLayout;

    @BindView(R.id.hcm_home_refreshlayout)
    RefreshLayout mRefreshLayout;

    /**
     * Number of the last shop page requested, starting at 1; raised before a load-more request and
     * lowered again when that request yields nothing.
     */
    private int page;
    /**
     * Kept so a tap on the category grid can map its position back to the category shown there.
     */
    private List<ShopCates> navigationBeanList;
    private ConvenientBanner banner;
    private List<JSRE_OnlieShop.MarqueeBean> marqueeData;

    private HomeTitleItemAdapter titleItemAdapter;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_online_shop;
    }

    /**
     * Returns the back button's parent as the header for the base class, so titleBack must already
     * be bound when this is called.
     */
    @Override
    protected View putHeadView() {
        return (View) titleBack.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * Creates the adapter and its listeners only on the first call; later calls just attach the
     * existing adapter again.
     */
    private void initShopListAdapter() {
        if (shopAdapter == null) {
            shopAdapter = new OnlineShopItemsAdapter();
            shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns early when Utils.isFastDoubleClick reports a repeated tap, so one
                    // quick double tap opens one ShopActivity.
                    if (Utils.isFastDoubleClick()) { //防止快速点击
                        return;
                    }
                    Intent shopI = new Intent(AvOnlineShop.this, ShopActivity.class);
                    Items shopData = (Items) adapter.getItem(position);
                    shopI.putExtra("shop_id", shopData.shop_id);
                    shopI.putExtra("outOfRange", shopData.outOfRange);
                    shopI.putExtra("from", "online");
                    startActivity(shopI);
                }
            });

            shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Items data = (Items) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.hcm_shop_toggle://展开/收起
                            try {
                                // The expanded flag is kept on the Items object rather than on the
                                // view, and the adapter then redraws the row from it; any error is
                                // only printed.
                                data.showMoreNow = !data.showMoreNow;
                                ((OnlineShopItemsAdapter) adapter).showMore(view, data.showMoreNow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case R.id.hcm_tmp15://店铺导航
                            // Passes the shop's coordinates, name and address to the guide screen,
                            // always with type "gaode".
                            Intent it = new Intent(AvOnlineShop.this, Av_Temp_ShopGuide.class);
                            it.putExtra("lat", data.lat);
                            it.putExtra("lng", data.lng);
                            it.putExtra("shopname", data.title);
                            it.putExtra("address", data.addr);
                            it.putExtra("type", "gaode");
                            startActivity(it);
                            break;
                    }
                }
            });
        }
        shopList.setAdapter(shopAdapter);
    }

    /**
     * Pull-down calls refreshData and pull-up calls getMoreData; both requests end through
     * finishRefresh in the shop callback.
     */
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
        mRefreshLayout.setEnableLoadmore(true);
    }

    private void refreshData() {
        // Only a refresh reloads the small banner and marquee; load-more fetches shops alone.
        page = 1;
        requestBannerData();
        requestShopData();
    }

    private void getMoreData() {
        // Incremented before the request: at page 2, a load-more asks for page 3, and if that
        // fails the callback sets page back to 2.
        page += 1;
        requestShopData();
    }

    //请求轮播图
    private void requestBannerData() {
        // Tagged with this activity so onDestroy can cancel it if it is still running.
        OkGo.<JSR_NEW<JSRE_OnlieShop>>get(Api.BASE_URL_NEW + "/api/items/specialEnjoy")
                .tag(this)
                .execute(new HcmCallBack<JSRE_OnlieShop>() {
                    @Override
                    protected Class putConvertClass() {
                        return JSRE_OnlieShop.class;
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_OnlieShop>> response) {
                        // Loads the column image into the header's small banner with corners
                        // rounded by 2, falling back to a bundled image on a load error.
                        Glide.with(AvOnlineShop.this)
                                .load(response.body().dat.home_column_url)
                                .error(R.mipmap.hcm_temp_bg_samll_banner)
                                .transform(new GlideRoundTransform(AvOnlineShop.this, 2))
                                .into(ivSmallBanner);
                        initVscroll(response.body().dat.marquee);
                    }
                });
    }

    /**
     * Called from every successful shop response that carries data, including load-more pages, so
     * the grid is replaced each time.
     */
    private void initTypeGrid(List<ShopCates> navigationBeanList) {
        this.navigationBeanList = navigationBeanList;
        titleItemAdapter.setData(navigationBeanList);
    }

    private void initBanner(List<BannerInfo> banner) {
        // A null or empty list returns without touching the carousel, so whatever it showed before
        // stays.
        if (banner == null || banner.size() < 1) return;

        // Pages are built by LocalImageHolderView, turn every 5000 ms, use the unselected and
        // selected drawables in that order for the dots, and taps on a page do nothing.
        this.banner
                .setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, banner)
                .startTurning(5000)
                .setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                    }

                });

    }

    private void requestShopData() { //店铺列表接口
        // The request body is JSON with the stored lat and lng, the current page and wm set to
        // "0".
        JsonObject o = new JsonObject();
        LocationData locationData = Api.getHCMLOCATION();
        o.addProperty("lat", locationData.lat);
        o.addProperty("lng", locationData.lng);
        o.addProperty("page", page);
        o.addProperty("wm", "0");
        RequestParams para = new RequestParams();
        HttpRequestUtil.httpRequest2("shop/items", o.toString(), para, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The spinner is stopped first, so it ends whatever parsing below does.
                finishRefresh();
                Utils.syso("home json " + response);
                try {
                    JHResponse jsonData = new Gson().fromJson(response, JHResponse.class);
                    // An error field of "0" marks success; any other value shows the server
                    // message and rolls page back.
                    if (jsonData.error.equals("0")) {

                        if (jsonData.data != null) {
                            // Advertisements and categories are applied from every page's
                            // response, not only from the first.
                            initBanner(jsonData.data.advs);//广告栏
                            initTypeGrid(jsonData.data.cates);//导航按钮
                        }

                        // An empty page clears the list only when it is the first page; in all
                        // cases page is stepped back, e.g. an empty page 4 leaves page at 3, so
                        // the next load-more asks for page 4 again.
                        if (jsonData == null || jsonData.data == null || jsonData.data.items == null || jsonData.data.items.size() == 0) {
                            if (page < 2) {
                                shopAdapter.setNewData(null);
                            }
                            page -= 1;
                            return;
                        }
                        // The first page replaces the list contents; later pages are appended
                        // after the rows already shown.
                        if (page < 2) {
                            shopAdapter.setNewData(jsonData.data.items);
                        } else {
                            shopAdapter.addData(jsonData.data.items);
                        }

                    } else {
                        ToastUtil.show(jsonData.message);
                        page -= 1;
                    }
                } catch (Exception e) {
                    // A response that fails to parse is printed, saved to the crash file and
                    // handled like a failed page.
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    page -= 1;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A network failure rolls back page the same way, so the next load-more repeats
                // the failed page number.
                finishRefresh();
                page -= 1;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity, such as the banner request, before the
        // views go away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void initData() {
        LocationData locationData = Api.getHCMLOCATION();
        if (locationData != null) {
            address.setText(locationData.addressStr);
        }
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Order matters: the adapter must exist before initHead adds the header to it, and the
        // header must be inflated before initTitleGv and the banner callback use views found in
        // it.
        initShopListAdapter();
        initHead();
        initRefresh();
        initTitleGv();
        if (mRefreshLayout != null) {
            // autoRefresh shows the spinner and calls the refresh listener, which runs
            // refreshData; without the layout the data is loaded directly.
            mRefreshLayout.autoRefresh();
        } else {
            refreshData();
        }
    }

    private void initVscroll(List<JSRE_OnlieShop.MarqueeBean> marquee) {
        // Returns when the header has not been built yet; an empty or null marquee hides the
        // scroller instead of showing an empty one.
        if (vScrollLayout == null) return;
        if (marquee == null || marquee.size() < 1) {
            vScrollLayout.setVisibility(View.GONE);
            return;
        }
        this.marqueeData = marquee;
        vScrollLayout.setVisibility(View.VISIBLE);
        // The adapter reads the marqueeData field rather than the argument, so it always shows the
        // list stored by the last call.
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return marqueeData.size();
            }

            @Override
            public Object getItem(int position) {
                return marqueeData.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every item reports id 0, as nothing here looks items up by id.
                return 0;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // New rows are inflated once and their ViewHolder stored in the tag; reused rows
                // take the holder from the tag instead of searching for views again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_marquee, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                JSRE_OnlieShop.MarqueeBean tmpData = marqueeData.get(position);
                viewHolder.title.setText(tmpData.marquee_title); //标题
                viewHolder.text.setText(tmpData.marquee_subtitle); //描述
                viewHolder.subTitle.setText(tmpData.marquee_type_title);//第二组 标题
                viewHolder.subText.setText(tmpData.marquee_type_subtitle);//第二组 描述
                // The icon is loaded with the same 2-radius rounding used for the small banner.
                Glide.with(parent.getContext())
                        .load(tmpData.marquee_pic_url)
                        .transform(new GlideRoundTransform(parent.getContext(), 2))
                        .into(viewHolder.icon); //图标
                return convertView;
            }
        };

        vScrollLayout.setAdapter(adapter);
    }

    /**
     * Caches the four text views and the icon of one marquee row so getView can fill them
     * directly.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView text;
        private ImageView icon;
        private TextView subTitle;
        private TextView subText;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.hcm_tmp);//店家标题
            text = (TextView) view.findViewById(R.id.hcm_tmp1);//详情
            subTitle = (TextView) view.findViewById(R.id.hcm_tmp2);//响当当
            subText = (TextView) view.findViewById(R.id.hcm_tmp3);//响当当描述
            icon = (ImageView) view.findViewById(R.id.hcm_tmp4);
        }
    }

    private void initHead() {
        // Inflated with shopList as parent only to get layout parameters (false means it is not
        // attached), then added to the adapter as a list header.
        View header = LayoutInflater.from(this).inflate(R.layout.headerview_online_shop, shopList, false);
        titleGv = (GridViewForScrollView) header.findViewById(R.id.title_gv);
        ivSmallBanner = (ImageView) header.findViewById(R.id.hcm_small_banner);
        banner = (ConvenientBanner) header.findViewById(R.id.banner);
        vScrollLayout = (VerticalScrollLayout) header.findViewById(R.id.scroll_layout);
        shopAdapter.addHeaderView(header);
    }

    /**
     * The adapter and click listener are created only once; the grid gets the same adapter on
     * every call.
     */
    private void initTitleGv() {
        if (titleItemAdapter == null) {
            titleItemAdapter = new HomeTitleItemAdapter(this);
            titleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Ignores taps before categories have arrived or at positions past the stored
                    // list.
                    if (navigationBeanList == null || navigationBeanList.size() <= i) return;
                    Intent classifyI = new Intent();
                    LocationData locationData = Api.getHCMLOCATION();
                    // Three fixed cate_id values each open a set screen; otherwise type "0" or "2"
                    // opens AvClassifyShop for that category at the stored location, and any other
                    // type opens TuanActivity at Api.API_URL plus the category link.
                    if (TextUtils.equals("23", navigationBeanList.get(i).cate_id)) {
                        Intent it = new Intent(AvOnlineShop.this, TuanActivity.class);
                        it.putExtra("url", "http://uc.shop.example/index.php/Login/login.html");
                        it.putExtra("title", "演示服务中心");
                        startActivity(it);
                    } else if (TextUtils.equals("17", navigationBeanList.get(i).cate_id)) {
                        Intent it = new Intent(AvOnlineShop.this, AvOnlineShop.class);
                        startActivity(it);
                    } else if (TextUtils.equals("6", navigationBeanList.get(i).cate_id)) {
                        Intent it = new Intent(AvOnlineShop.this, AvPublicShopSearch.class);
                        it.putExtra("lat", locationData.lat);
                        it.putExtra("lng", locationData.lng);
                        it.putExtra("address_name", locationData.addressStr);
                        startActivity(it);
                    } else if (navigationBeanList.get(i).type.equals("0") || navigationBeanList.get(i).type.equals("2")) {
                        classifyI.setClass(AvOnlineShop.this, AvClassifyShop.class);
                        classifyI.putExtra("classify_name", navigationBeanList.get(i).title);
                        classifyI.putExtra("cate_id", navigationBeanList.get(i).cate_id);
                        classifyI.putExtra("lat", locationData.lat);
                        classifyI.putExtra("lng", locationData.lng);
                        classifyI.putExtra("address_name", locationData.addressStr);
                        classifyI.putExtra("from", "online");
                        startActivity(classifyI);
                    } else {
                        classifyI.setClass(AvOnlineShop.this, TuanActivity.class);
                        classifyI.putExtra("url", Api.API_URL + navigationBeanList.get(i).link);
                        startActivity(classifyI);
                    }

                }
            });
        }
        titleGv.setAdapter(titleItemAdapter);
    }

    private void finishRefresh() {
        // Refresh and load-more share one shop callback, so this ends whichever of the two
        // animations is running, and nothing if neither is.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @OnClick({R.id.title_back, R.id.address, R.id.search})
    public void onClick(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.address://切换位置
                it.setClass(this, SearchAddressActivity.class);
                startActivityForResult(it, SEARCH_ADDRESS);
                break;
            case R.id.search://搜索
                it.setClass(this, SearchActivity.class);
                it.putExtra("from", "online");
                startActivity(it);
                break;
        }
    }

    /**
     * Request code that onActivityResult checks to know the result came from
     * SearchAddressActivity.
     */
    final int SEARCH_ADDRESS = 1314;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 are both accepted; lat and lng default to 0.0 when the returned
        // intent lacks them.
        if (requestCode == SEARCH_ADDRESS && (resultCode == 1 || resultCode == 2)) {
            LocationData locationData = Api.getHCMLOCATION();
            locationData.addressStr = data.getStringExtra("address");
            locationData.lat = data.getDoubleExtra("lat", 0.0);
            locationData.lng = data.getDoubleExtra("lng", 0.0);
            // The new location is saved globally before refreshing, so requestShopData reads the
            // new coordinates.
            Api.setHCMLOCATION(locationData);
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            } else {
                refreshData();
            }
            address.setText(locationData.addressStr);
        }
    }

    /**
     * The carousel makes one holder per page: createView builds a stretched ImageView and UpdateUI
     * loads that banner's photo_thumb into it.
     */
    public static class LocalImageHolderView implements Holder<BannerInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerInfo data) {
            Glide.with(context).load(data.photo_thumb).into(imageView);
        }

    }
}
