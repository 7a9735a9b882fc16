/*
 * Lets the user pick a place on a map or by keyword search and returns it to the calling screen.
 * onCreate reads the caller's 'from', 'addrStr' and 'searchCity' extras and a stored city code.
 * The map then calls activate, which either resolves addrStr by keyword search or starts a
 * location fix. Each successful fix, resolved address or camera stop runs a nearby POI search that
 * fills listView1, while typed text runs a keyword search that fills listView2. Tapping a row in
 * either list returns its coordinates, title and snippet with result code 1 and finishes; addrStr
 * and the two query fields are the state these callbacks share.
 */
package com.rallavik.waimai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.PointAdapter;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.List;

public class SearchMapActivity extends Activity implements LocationSource, AMap.OnCameraChangeListener,
        AMapLocationListener, View.OnFocusChangeListener, TextWatcher {
    @BindView(R.id.map)
    MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private LocationSource.OnLocationChangedListener mChangedListener;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;
    /**
     * Caller tag from the intent extras; the item click handlers use it to choose which activity
     * class the result intent names.
     */
    String from;
    PointAdapter adapter1;
    PointAdapter adapter2;
    @BindView(R.id.listView1)
    ListView listView1;
    @BindView(R.id.listView2)
    ListView listView2;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_search_tv)
    TextView mSearchTv;
    @BindView(R.id.search_view)
    EditText mSearchEt;
    @BindView(R.id.map_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.maplinear)
    LinearLayout maplinear;
    private String deepType = "";// POI搜索类型
    /**
     * Search region used when searchCity is empty; filled from the stored location data in
     * onCreate.
     */
    private String cityCode = "";// 城市区号
    /**
     * Latest nearby query; its callback compares each response against this field, so replies to a
     * replaced search with different parameters are ignored.
     */
    private PoiSearch.Query query1;
    /**
     * Latest keyword query, used the same way by the keyword search callback.
     */
    private PoiSearch.Query query2;
    private PoiSearch poiSearch;
    /**
     * Written by both search callbacks, so it holds whichever response arrived last.
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 before every search, so only the first page of results is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Backs listView1's rows; the item click handler indexes into it, so it must hold the same
     * items that were passed to adapter1.
     */
    private List<PoiItem> poiItems1;// poi数据
    private List<PoiItem> poiItems2;// poi数据
    /**
     * While non-empty, activate resolves this address by keyword search instead of starting
     * location, and keyword results move the map instead of filling listView2; afterTextChanged
     * sets it to null.
     */
    private String addrStr;//上一个页面传递过来的
    private String searchCity;//上一个页面传递过来的
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        // Binding must come before the next lines, because the status-bar setup and the map
        // lifecycle call both read bound fields.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar((View) mBackIv.getParent()).init();
        // The MapView needs its lifecycle forwarded; the other callbacks below pass onResume,
        // onPause, onSaveInstanceState and onDestroy on to it.
        mapView.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle.
        from = getIntent().getExtras().getString("from");
        addrStr = getIntent().getExtras().getString("addrStr");
        searchCity = getIntent().getExtras().getString("searchCity");
        LocationData locationData = Api.getHCMLOCATION();
        cityCode = locationData.cityCode;
        initView();
    }

    public void GeocodeSearch(String keyWord) {
        doSearchQuery2(keyWord);
    }

    private void initView() {
        adapter1 = new PointAdapter(SearchMapActivity.this);
        listView1.setAdapter(adapter1);
        adapter2 = new PointAdapter(SearchMapActivity.this);
        listView2.setAdapter(adapter2);
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // With this activity as location source, enabling the my-location layer below makes the
        // map call activate, which starts the locate or address flow.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);
        // 是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
        mSearchEt.setOnFocusChangeListener(this);
        mSearchEt.addTextChangedListener(this);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                try {
                    Utils.syso(getClass().getCanonicalName() + " adapter position:" + pos + "   pois size :" + poiItems1.size());
                    // A tap beyond the list does nothing; if poiItems1 is still null, the size
                    // call in the log line throws and the catch block swallows it, so that tap is
                    // ignored too.
                    if (pos < poiItems1.size()) {
                        PoiItem poiItem = poiItems1.get(pos);
                        Intent intent = new Intent();
                        // Only five 'from' values select a class; for an empty or unknown value
                        // the intent has no class set but is still returned with the extras.
                        if (!TextUtils.isEmpty(from)) {
                            if (from.equals("addAddr")) {
                                intent.setClass(SearchMapActivity.this, AddAddressActivity.class);
                            } else if (from.equals("runMap")) {
                                intent.setClass(SearchMapActivity.this, RunMapActivity.class);
                            } else if (from.equals("buy")) {
                                intent.setClass(SearchMapActivity.this, HelpBuyActivity.class);
                            } else if (from.equals("song")) {
                                intent.setClass(SearchMapActivity.this, HelpSongActivity.class);
                            } else if (from.equals("other")) {
                                intent.setClass(SearchMapActivity.this, HelpOtherActivity.class);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putDouble("lat", poiItem.getLatLonPoint().getLatitude());
                        bundle.putDouble("lng", poiItem.getLatLonPoint().getLongitude());
                        bundle.putString("Title", poiItem.getTitle());
                        bundle.putString("Snippet", poiItem.getSnippet());
                        intent.putExtras(bundle);
                        // The caller reads result code 1 and the extras "lat", "lng", "Title" and
                        // "Snippet"; both list handlers use the same keys.
                        setResult(1, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Unlike listView1, this handler only recognizes the "addAddr" and "runMap"
                // callers when choosing the intent class.
                if (poiItems2 == null) return;
                if (poiItems2.size() >= 1) {
                    PoiItem poiItem = poiItems2.get(pos);
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("addAddr")) {
                            intent.setClass(SearchMapActivity.this, AddAddressActivity.class);
                        } else if (from.equals("runMap")) {
                            intent.setClass(SearchMapActivity.this, RunMapActivity.class);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", poiItem.getLatLonPoint().getLatitude());
                    bundle.putDouble("lng", poiItem.getLatLonPoint().getLongitude());
                    bundle.putString("Title", poiItem.getTitle());
                    bundle.putString("Snippet", poiItem.getSnippet());
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_search_tv, R.id.map_clear_iv})
    public void onClick(View v) {
        // Handles the three views wired by the binder, telling them apart by ID.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search_tv:
                String keyWord = mSearchEt.getText().toString();
                // A blank keyword sends no search.
                if (!Utils.isEmpty(keyWord)) {
                    doSearchQuery2(keyWord);
                }
                break;
            case R.id.map_clear_iv:
                // Setting empty text fires afterTextChanged, which ignores blank input, so
                // clearing runs no search and leaves listView2's contents as they were.
                mSearchEt.setText("");
                mClearIv.setVisibility(View.GONE);
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm2.isActive()) {
                    imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing stops and destroys the location client through deactivate, so no fix is
        // delivered while the screen is hidden.
        deactivate();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null if deactivate ran after a fix or a pause.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // Adds a draggable position marker using the app's icon; the caller clears the map first
        // when a fresh marker is wanted.
        Marker marker2 = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition))
                .draggable(true));
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The marker is placed by screen pixels, not by map coordinates: on a 1080x1920 display x
        // = 540 and y = (1920 - 48) / 4 = 468.
        marker2.setPositionByPixels(width / 2, (height - 48) / 4);

    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the map's center, so each time the camera settles the nearby list
        // is rebuilt around whatever point is centered.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        doSearchQuery(latLonPoint);
    }


    protected void doSearchQuery(LatLonPoint latLonPoint) {
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        currentPage = 0;
        // Region rule: the caller's searchCity if given, otherwise the stored cityCode.
        if (TextUtils.isEmpty(searchCity)) {
            query1 = new PoiSearch.Query("", "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        } else {
            Utils.syso(searchCity);
            query1 = new PoiSearch.Query("", "", searchCity);
        }
        query1.setPageSize(50);// 设置每页最多返回多少条poiitem
        query1.setPageNum(currentPage);// 设置查第一页
        // With a null point the query is built and stored but no search is sent.
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, query1);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    Log.e("+++++++++++++","rCode="+rCode);
                    // Only rCode 1000 is handled; any other code leaves listView1 unchanged.
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            if (result.getQuery().equals(query1)) {// 是否是同一条
                                poiResult = result;
                                List<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                List<SuggestionCity> suggestionCities = poiResult
                                        .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索城市的建议
                                // An empty result keeps the previous list, and the suggestion
                                // branch takes no action.
                                if (pois != null && pois.size() > 0) {
                                    poiItems1 = pois;
                                    adapter1.setItem(poiItems1);
                                    adapter1.notifyDataSetChanged();
                                } else if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            // Limits results to a circle of radius 2000 around the point; the third argument asks
            // for results sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        Utils.syso("onLocationChanged");
        // The listener is null after deactivate, so fixes that arrive after the first handled one
        // are ignored.
        if (mChangedListener != null && aLocation != null) {
            if (aLocation != null && aLocation.getErrorCode() == 0) {
                mChangedListener.onLocationChanged(aLocation);// 显示系统小蓝点
                // Clearing removes earlier markers before the position marker is added again.
                aMap.clear();
                addMarkersToMap();// 往地图上添加marker
                LatLonPoint latLonPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
                doSearchQuery(latLonPoint);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                // Deactivating after the first good fix makes locating one-shot; the client is
                // destroyed and nulled, so later startLocation fallbacks find null and do nothing.
                deactivate();
            } else {
                // A non-zero error code is only logged; the map and lists stay as they were.
                String errText = getString(R.string.定位失败) + aLocation.getErrorCode()
                        + ": " + aLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored on every call, but the client below is built only when none
        // exists.
        mChangedListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            // With an address passed in, the client is created but not started; the keyword search
            // callback starts it as a fallback if the address cannot be resolved.
            if (!TextUtils.isEmpty(addrStr)) {
                GeocodeSearch(addrStr);
            } else {
                mLocationClient.startLocation();
            }
        }
    }

    @Override
    public void deactivate() {
        // Nulling the listener makes onLocationChanged ignore any late fix; the client is
        // destroyed and dropped so the next activate builds a new one.
        mChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Keyword search using the same region rule as the nearby search but a page size of 10. Its
     * callback either fills listView2 or, while addrStr is set, centers the map on the first
     * match.
     */
    protected void doSearchQuery2(String keyWord) {
        currentPage = 0;
        if (TextUtils.isEmpty(searchCity)) {
            query2 = new PoiSearch.Query(keyWord, "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        } else {
            Utils.syso(searchCity);
            query2 = new PoiSearch.Query(keyWord, "", searchCity);
        }
        query2.setPageSize(10);// 设置每页最多返回多少条poiitem
        query2.setPageNum(currentPage);// 设置查询第几页
        // A new local PoiSearch per call, so an earlier search still in flight keeps its own
        // listener; its reply is dropped by the query comparison below.
        PoiSearch poiSearch2 = new PoiSearch(SearchMapActivity.this, query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        // A reply whose query differs from the latest query2 is dropped, so fast
                        // typing only shows results for the newest keyword.
                        if (result.getQuery().equals(query2)) {// 是否是同一条
                            poiResult = result;
                            poiItems2 = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                            List<SuggestionCity> suggestionCities = poiResult
                                    .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索城市的建议
                            if (poiItems2 != null && poiItems2.size() > 0) {
                                // addrStr is cleared once the user types a keyword; while it is
                                // set, a search moves the map instead of filling listView2.
                                if (TextUtils.isEmpty(addrStr)) {
                                    listView2.setVisibility(View.VISIBLE);
                                    // The adapter is set again because the back key and focus loss
                                    // detach it to empty the list.
                                    listView2.setAdapter(adapter2);
                                    adapter2.setItem(poiItems2);
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    LatLonPoint latLong = poiItems2.get(0).getLatLonPoint();
                                    move2point(latLong);
                                }
                            } else if (suggestionCities != null
                                    && suggestionCities.size() > 0) {
                                if (!TextUtils.isEmpty(addrStr)) {
                                    ToastUtil.show("该地址无法找到，自动定位到当前地址");
                                    if (mLocationClient != null) {
                                        mLocationClient.startLocation();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(addrStr)) {
                                    ToastUtil.show("该地址无法找到，自动定位到当前地址");
                                    if (mLocationClient != null) {
                                        mLocationClient.startLocation();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch2.searchPOIAsyn();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        System.out.println("4--------------------" + event.getKeyCode() + "---------------------" + event.getAction());
        // Only the back key's down event is handled, and it is consumed in both branches.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the search field has focus, back leaves search mode instead of closing the
            // screen; clearFocus triggers onFocusChange(false), which restores the map layout.
            boolean isFocused = mSearchEt.hasFocus();
            if (isFocused) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
                }
                mSearchEt.setText("");
                mSearchEt.clearFocus();
                // Detaching the adapter empties listView2 while keeping adapter2 for the next
                // results.
                listView2.setAdapter(null);
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus switches to search mode: the clear and search buttons appear and the map
        // container is hidden.
        if (hasFocus) {
            Log.e("+++++++++++++","hasFocus="+hasFocus);
            mClearIv.setVisibility(View.VISIBLE);
            mSearchTv.setVisibility(View.VISIBLE);
            maplinear.setVisibility(View.GONE);
        } else {
            Log.e("+++++++++++++","hasFocus="+hasFocus);
            maplinear.setVisibility(View.VISIBLE);
            mClearIv.setVisibility(View.GONE);
            mSearchTv.setVisibility(View.GONE);
            // Losing focus empties the field; afterTextChanged then sees blank text and sends no
            // search.
            mSearchEt.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            listView2.setAdapter(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.e("+++++++++++++","hasFocus="+"111111111");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.e("+++++++++++++","hasFocus="+"22222222222");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.e("+++++++++++++","hasFocus="+"33333333");
        // Trimming makes whitespace-only input count as empty, so it neither shows the clear icon
        // nor searches.
        String keyWord = editable.toString().trim();
        if (!keyWord.equals("")) {
            mClearIv.setVisibility(View.VISIBLE);
            // Typing a keyword ends address-resolve mode, so this and later keyword results go to
            // listView2 instead of moving the map.
            addrStr = null;
            doSearchQuery2(keyWord);
        }
    }

    /**
     * Centers the map on a resolved address: adds the position marker, runs the nearby search
     * around the point and moves the camera there at zoom 16.
     */
    private void move2point(LatLonPoint latLongPoint) {
        try {
            float latitude = (float) latLongPoint.getLatitude();
            float longitude = (float) latLongPoint.getLongitude();
            addMarkersToMap();// 往地图上添加marker
            LatLonPoint latLonPoint = new LatLonPoint(latLongPoint.getLatitude(), latLongPoint.getLongitude());
            // The nearby search runs on the double coordinates; the float copies above are used
            // only for the camera target.
            doSearchQuery(latLonPoint);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while moving falls back to locating, but only while addrStr is set and a
            // location client still exists.
            if (!TextUtils.isEmpty(addrStr)) {
                ToastUtil.show("该地址无法找到，自动定位到当前地址");
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
            }
        }
    }
}
