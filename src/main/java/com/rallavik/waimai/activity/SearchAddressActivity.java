/*
 * Screen for choosing an address, which it returns to the caller through setResult: code 1 carries
 * address, lat and lng from the current location, nearby places or a typed search, and code 2 a
 * saved address fetched from the server when a token exists. Startup loads a city list from a
 * local SQLite database, sorts it by pinyin, and drives a letter side bar plus a floating overlay
 * window showing the current letter. A permission event starts a one-shot location fix. Its
 * callback updates the shared LocationData and launches a 1000 m nearby place search, whose
 * results, like typed search tips, replace the parallel lists data and pointData.
 * toggleAddressSelect switches between the city picker and the address lists.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.AddressItemAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.PermissionsEvnet;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.city_side.City;
import com.rallavik.waimai.widget.city_side.DBHelper;
import com.rallavik.waimai.widget.city_side.MyLetterListView;
import com.rallavik.waimai.widget.city_side.PingYinUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, input tips, location fixes, place searches and city list
 * scrolling, so every asynchronous result lands in a method below.
 */
public class SearchAddressActivity extends CheckPermissionsActivity
        implements View.OnClickListener, Inputtips.InputtipsListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, AbsListView.OnScrollListener {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_text_tip)
    TextView mRight;

    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.neighboring_address)
    ListView addressList;

    @BindView(R.id.hcm_get_addressid)
    ListView mLv_addressid;

    @BindView(R.id.current_address)
    TextView currentAddress;

    @BindView(R.id.current_address4city)
    TextView currentAddress2;

    @BindView(R.id.hcm_city_select)
    TextView hcm_city_select;
    @BindView(R.id.no_search_layout)
    LinearLayout noSearchLayout;
    @BindView(R.id.reposition)
    TextView reposition;

    // 字母列表控件
    @BindView(R.id.city_listview)
    ListView personList;
    @BindView(R.id.myLetterListView)
    MyLetterListView letterListView;
    /**
     * Set once the overlay window exists; onScroll checks it so scrolling never touches an overlay
     * that has not been created.
     */
    private boolean mReady;
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;// 存放存在的汉语拼音首字母
    private Handler handler;
    private OverlayThread overlayThread; // 显示首字母对话框
    private TextView overlay; // 对话框首字母textview
    private BaseAdapter adapter;

    AddressItemAdapter addressAdapter;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption = null;
    /**
     * Row titles for addressList; kept index-aligned with pointData so one adapter position reads
     * both.
     */
    List<String> data = new ArrayList<>();
    List<LatLonPoint> pointData = new ArrayList<>();
    private Context context;
    /**
     * Stays false until PermissionsResult reports a grant; every location restart below is gated
     * on it.
     */
    private boolean hasLocationPermissions = false;

    /**
     * Replaced wholesale by the server response in requestAddr; the saved-address adapter reads
     * this field on each call, so reassigning it is enough before notifying.
     */
    private List<Items> mLv_addressid_data = new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // With this EventBus API, PermissionsEvnet events are delivered to the method named
        // PermissionsResult on this object.
        EventBus.getDefault().register(this, "PermissionsResult", PermissionsEvnet.class);
        context = this;
        mBackIv.setImageResource(R.mipmap.hcm_icon_x);
        mTitleTv.setText("选择地址");
        // The "add address" action and the saved-address request both depend on a non-empty token.
        if (!TextUtils.isEmpty(Api.getTOKEN())) {
            mRight.setText("新增地址");
            mRight.setVisibility(View.VISIBLE);
        } else {
            mRight.setVisibility(View.GONE);
        }
        // Callers passing what="city" open the screen with the city picker already showing.
        final String what = getIntent().getStringExtra("what");
        if (TextUtils.equals("city", what)) {
            toggleAddressSelect(1);
        }

        letterListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        alphaIndexer = new HashMap<>();
        handler = new Handler();
        overlayThread = new OverlayThread();
        personList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reads allCity_lists at click time, which is the same list the city
                        // adapter is built from, so the row position maps to the clicked city.
                        hcm_city_select.setText(allCity_lists.get(position).getName());
                        toggleAddressSelect(0);
                    }
                });
        // ListView绑定适配器
        personList.setAdapter(adapter);
        // ListView滑动监听
        personList.setOnScrollListener(this);
        // 首字母对话框初始化
        initOverlay();
        // cityInit must run before setAdapter, because the adapter is built from allCity_lists and
        // its constructor also builds alphaIndexer for the letter bar.
        cityInit();
        setAdapter(allCity_lists); // 主界面ListView初始化绑定
        // The location client is created here, before permissions are requested, so a permission
        // result can start it immediately.
        initData();
        // This tag is compared against the event's pTag in PermissionsResult, so only results for
        // this class's request are handled.
        pTag = this.getClass().getSimpleName();
        initLocationPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so addresses added on the add-address screen show up when the user
        // comes back.
        if (!TextUtils.isEmpty(Api.getTOKEN())) {
            requestAddr();
        }

    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken to be the back icon's direct parent view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * Mode 1 shows the city picker with an up arrow and sets the tag to "0"; mode 0 shows the
     * address lists with a down arrow and sets the tag to "1"; any other value, e.g. 2 from search
     * results, shows only the result list. The tag therefore holds the mode the next tap on the
     * city selector switches to.
     */
    private void toggleAddressSelect(int isShowAddressSelect) {
        int res = R.mipmap.hcm_btn_down;
        if (isShowAddressSelect == 1) {
            res = R.mipmap.hcm_btn_up;
            noSearchLayout.setVisibility(View.GONE);
            addressList.setVisibility(View.GONE);
            findViewById(R.id.hcm_toggle_city).setVisibility(View.VISIBLE);
            hcm_city_select.setTag("0");
        } else if (isShowAddressSelect == 0) {
            noSearchLayout.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.VISIBLE);
            findViewById(R.id.hcm_toggle_city).setVisibility(View.GONE);
            hcm_city_select.setTag("1");
        } else {
            noSearchLayout.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
            findViewById(R.id.hcm_toggle_city).setVisibility(View.GONE);
            hcm_city_select.setTag("1");
        }
        Drawable drawable = getResources().getDrawable(res);
// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        hcm_city_select.setCompoundDrawables(null, null, drawable, null);
    }

    private void initData() {
        initLocation();

        addressAdapter = new AddressItemAdapter(this);
        addressList.setAdapter(addressAdapter);
        // A position reads both data and pointData; if the lists were cleared or changed under the
        // visible rows, the out-of-range access is caught and a toast is shown instead of
        // returning.
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //跳转
                try {
                    Intent resultI = new Intent();
                    resultI.putExtra("address", data.get(position));
                    resultI.putExtra("lat", pointData.get(position).getLatitude());
                    resultI.putExtra("lng", pointData.get(position).getLongitude());
                    setResult(1, resultI);
                    finish();
                } catch (Exception e) {
                    ToastUtil.show(SearchAddressActivity.this, "获取不到相关地址信息");
                }

            }
        });

        // Saved addresses return result code 2, which lets the caller tell them apart from picked
        // locations (code 1). Coordinates are stored as strings, so a missing or malformed value
        // is caught here.
        mLv_addressid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    Intent resultI = new Intent();
                    Items tmpData = mLv_addressid_data.get(position);
                    resultI.putExtra("address", tmpData.house + tmpData.addr);
                    resultI.putExtra("lat", Double.parseDouble(tmpData.lat));
                    resultI.putExtra("lng", Double.parseDouble(tmpData.lng));
                    setResult(2, resultI);
                    finish();
                } catch (Exception e) {
                    ToastUtil.show(SearchAddressActivity.this, "获取不到相关地址信息");
                }
            }
        });

        //输入框监听
        inputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field hides the search button. If the selected city is still the
                // located city, location restarts, which refreshes the nearby list; otherwise the
                // view returns to mode 0 for the chosen city.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    search.setVisibility(View.GONE);
                    if (hcm_city_select.getText().toString().equals(currentAddress2.getText().toString())) {
                        if (mlocationClient != null && hasLocationPermissions) {
                            if (mlocationClient.isStarted()) {
                                mlocationClient.stopLocation();
                            }
                            mlocationClient.startLocation();
                        }
                    } else {
                        toggleAddressSelect(0);
                    }
                } else {
                    search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * The client is set to one-shot, high-accuracy mode with address details, so each
     * startLocation yields a single fix; that is why other code calls stop then start to get a
     * fresh one.
     */
    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(5000);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
    }


    /**
     * Ignores events for other screens by matching pTag. A granted location permission starts a
     * fix. Otherwise it loads saved addresses instead, and requestAddr itself does nothing without
     * a token.
     */
    public void PermissionsResult(PermissionsEvnet evnet) {
        if (TextUtils.equals(evnet.pTag, this.getClass().getSimpleName())) {
            hasLocationPermissions = evnet.checkResult[0];
            if (evnet.checkResult != null && hasLocationPermissions) {
                if (mlocationClient != null) {
                    if (mlocationClient.isStarted()) {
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
    @OnClick({R.id.title_back, R.id.search, R.id.reposition, R.id.hcm_tmp, R.id.reposition4city, R.id.current_address, R.id.title_text_tip, R.id.hcm_city_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.search:
                // Hides the soft keyboard before the asynchronous tip request so the results list
                // is not covered.
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(inputAddress.getWindowToken(), 0);

                String addr = inputAddress.getText().toString();
                if (!TextUtils.isEmpty(addr)) {
                    InputtipsQuery inputquery;
                    // "城市" is the placeholder written after a failed fix, so it counts as no city.
                    // The query then falls back to the cityCode stored from the last location;
                    // otherwise it uses the shown city name.
                    if (TextUtils.isEmpty(hcm_city_select.getText()) || TextUtils.equals(hcm_city_select.getText(), "城市")) {
                        LocationData locationData = Api.getHCMLOCATION();
                        inputquery = new InputtipsQuery(addr, locationData.cityCode);
                    } else {
                        String cityStr = hcm_city_select.getText().toString();
                        inputquery = new InputtipsQuery(addr, cityStr);
                    }
                    Inputtips inputTips = new Inputtips(this, inputquery);
                    inputTips.setInputtipsListener(this);
                    // Results arrive in onGetInputtips.
                    inputTips.requestInputtipsAsyn();
                }
                break;
            // Copies the located city into the selector only when a location has filled
            // currentAddress2.
            case R.id.hcm_tmp:
                if (!TextUtils.isEmpty(currentAddress2.getText())) {
                    hcm_city_select.setText(currentAddress2.getText());
                    toggleAddressSelect(0);
                }
                break;
            case R.id.hcm_city_select:
                //按钮开关
                toggleAddressSelect(Integer.parseInt(view.getTag().toString()));

                break;
            case R.id.reposition4city:
                //再次定位
                if (mlocationClient != null && hasLocationPermissions) {
                    if (mlocationClient.isStarted()) {
                        mlocationClient.stopLocation();
                    }
                    mlocationClient.startLocation();
                }
                break;
            case R.id.current_address:
                // Returns the coordinates stored by the last successful fix together with the
                // displayed address, using the same result code 1 as the nearby list.
                LocationData locationData = Api.getHCMLOCATION();
                Intent resultI = new Intent();
                resultI.putExtra("address", currentAddress.getText().toString());
                resultI.putExtra("lat", locationData.lat);
                resultI.putExtra("lng", locationData.lng);
                setResult(1, resultI);
                finish();
                break;
            case R.id.reposition:
                //再次定位
                if (mlocationClient != null && hasLocationPermissions) {
                    if (mlocationClient.isStarted()) {
                        mlocationClient.stopLocation();
                    }
                    mlocationClient.startLocation();
                }
                break;
            // The saved-address list is refreshed by onResume when this screen comes back.
            case R.id.title_text_tip:
                Intent intent = new Intent();
                intent.setClass(this, AddAddressActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }


    /**
     * 提示回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 is AMap's success code; other codes leave the current list untouched.
        if (rCode == 1000) {// 正确返回
            data.clear();
            pointData.clear();
            // Mode 2 hides the no-search layout and shows only the result list.
            toggleAddressSelect(2);
            if (tipList.size() > 0) {
                List<String> subData = new ArrayList<>();
                // Tips without a point are dropped. That keeps data,
                // subData and pointData the same length, so a row position indexes all three.
                for (int i = 0; i < tipList.size(); i++) {
                    if (tipList.get(i).getPoint() != null) {
                        data.add(tipList.get(i).getName());
                        subData.add(tipList.get(i).getAddress());
                        pointData.add(tipList.get(i).getPoint());
                    }
                }
                addressAdapter.setData(data, subData);
            } else {
                Snackbar.make(addressList, R.string.没有搜索到相关地址, Snackbar.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means a valid fix; failures are only logged and leave the UI as it was.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                toggleAddressSelect(0);
                String location = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                // The fix is saved into the shared LocationData first, so the current-address
                // choice and the search city fallback use it even if the text checks below fail.
                LocationData locationData = Api.getHCMLOCATION();
                locationData.lat = amapLocation.getLatitude();
                locationData.lng = amapLocation.getLongitude();
                locationData.addressStr = location;
                locationData.cityCode = amapLocation.getCityCode();
                Api.setHCMLOCATION(locationData);

                if (TextUtils.isEmpty(location) || TextUtils.isEmpty(amapLocation.getCity())) {
                    ToastUtil.show(context, "获取位置失败，请重新获取地址");
                    currentAddress.setText("请重新定位...");
                    currentAddress2.setText("请重新定位...");
                    hcm_city_select.setText("城市");
                } else {
                    currentAddress.setText(location);
                    currentAddress2.setText(amapLocation.getCity());
                    hcm_city_select.setText(amapLocation.getCity());
                }
                // An empty keyword with several place types joined by "|" lists nearby places of
                // those kinds; only the first page of 20 is requested.
                PoiSearch.Query query = new PoiSearch.Query("", "公司企业|商务住宅|住宿服务|地名地址信息", locationData.cityCode);
                //keyWord表示搜索字符串，第二个参数表示POI搜索类型
                //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
                query.setPageSize(20);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查询页码
                PoiSearch poiSearch = new PoiSearch(this, query);
                // Restricts the search to a 1000 m radius around the fix just received; results
                // arrive in onPoiSearched.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 1000));//设置周边搜索的中心点以及半径
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * POI信息查询回调方法
     */

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // Failed or empty searches return silently and keep the previous rows.
        if (rCode != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        List<PoiItem> list = poiResult.getPois();
        data.clear();
        pointData.clear();
        for (PoiItem p : list) {
            data.add(p.getTitle());
            pointData.add(p.getLatLonPoint());
        }
        // Nearby places carry no subtitle, so null is passed for the second list; data and
        // pointData are filled in step so positions match.
        addressAdapter.setData(data, null);
    }

    /**
     * POI搜索返回，未使用
     *
     * @param poiItem
     * @param i
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Shows the saved-address header and list only when there is at least one item. The adapter is
     * created once and later just notified, because its getCount and getView read the field each
     * time.
     */
    private void initAddressAdapter() {
        if (mLv_addressid_data == null || mLv_addressid_data.size() < 1) {
            findViewById(R.id.hcm_tmp1).setVisibility(View.GONE);
            mLv_addressid.setVisibility(View.GONE);
        } else {
            findViewById(R.id.hcm_tmp1).setVisibility(View.VISIBLE);
            mLv_addressid.setVisibility(View.VISIBLE);
        }

        if (mLv_addressid_adapter == null) {
            mLv_addressid_adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mLv_addressid_data.size();
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView == null) {
                        // Standard view-holder reuse: row views are inflated only when no recycled
                        // view is offered.
                        convertView = View.inflate(SearchAddressActivity.this, R.layout.adapter_adressid, null);
                        holder = new ViewHolder();
                        holder.tv_addressname = (TextView) convertView.findViewById(R.id.hcm_address_name);
                        holder.tv_uname_phone = (TextView) convertView.findViewById(R.id.hcm_address_uname_phone);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    Items tmpData = mLv_addressid_data.get(position);
                    holder.tv_addressname.setText(tmpData.addr + tmpData.house);
                    holder.tv_uname_phone.setText(tmpData.contact + "\t\t" + tmpData.mobile);
                    return convertView;
                }

                class ViewHolder {
                    TextView tv_addressname;
                    TextView tv_uname_phone;
                }
            };
            mLv_addressid.setAdapter(mLv_addressid_adapter);
        } else {
            mLv_addressid_adapter.notifyDataSetChanged();
        }

    }

    BaseAdapter mLv_addressid_adapter;

    /**
     * 请求地址列表
     */
    private void requestAddr() {
        // Requests only page 1 of the member's addresses; on success the returned items replace
        // the list, and failure is only logged.
        if (!TextUtils.isEmpty(Api.getTOKEN())) {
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
                    try {
                        SearchAddressActivity.this.mLv_addressid_data = response.data.items;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed response is also written to a crash file, but
                        // initAddressAdapter still runs to update visibility.
                        Utils.saveCrashInfo2File(e);
                    }
                    initAddressAdapter();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Utils.syso("searchaddress get address error " + msg);
                }
            });
        }
    }


    //select city

    private ArrayList<City> allCity_lists = new ArrayList<City>();   // 所有城市列表

    /**
     * True only while the user drags or flings the city list; a letter-bar touch resets it so
     * onScroll does not overwrite the letter the bar just set.
     */
    private boolean isScroll = false;

    private void cityInit() {
        // Clearing empties the old list object before the field is pointed at a freshly loaded
        // list.
        allCity_lists.clear();
        allCity_lists = (ArrayList<City>) getCityList();
    }

    // 获取ListView的初始化数据
    private List<City> getCityList() {
        List<City> list = new ArrayList<>();
        DBHelper dbHelper = new DBHelper(this);
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from city", null);
            while (cursor.moveToNext()) {
                City city = new City(cursor.getString(1), cursor.getString(2));
                list.add(city);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 对数据按照拼音进行排序
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * Orders cities by the first character of their pinyin, then by the whole pinyin, e.g.
     * "baoding" before "beijing".
     */
    Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            // A city with an empty pinyin string makes substring(0, 1) throw, so every row is
            // expected to have a pinyin value.
            String a = lhs.getPinyi().substring(0, 1);
            String b = rhs.getPinyi().substring(0, 1);
            int flag = a.compareTo(b);

            if (flag == 0) {
                flag = lhs.getPinyi().compareTo(rhs.getPinyi());
            }

            return flag;
        }
    };

    private void setAdapter(List<City> list) {
        // Creating ListAdapter rebuilds alphaIndexer and sections as a side effect, so this must
        // run whenever the city list changes.
        adapter = new ListAdapter(this, list);
        personList.setAdapter(adapter);
    }

    //字母导航
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no city in alphaIndexer are ignored. Otherwise the list jumps to that
            // letter's first row, e.g. "B" to the first city whose pinyin starts with b.
            isScroll = false;
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                personList.setSelection(position);
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide first means repeated touches keep the overlay visible
                // until 1 s after the last one.
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay is added as its own window, not touchable and not focusable, so touches pass
     * through to the list. It must be removed in onDestroy, and mReady lets onScroll use it.
     */
    private void initOverlay() {
        mReady = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    public class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<City> list;

        public ListAdapter(Context context, List<City> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        /*
         *  建立首字母与其在列表中首次出现位置的索引
         */
            alphaIndexer = new HashMap<>();
            // Sized to the whole list, but only the first position of each letter group gets a
            // value.
            sections = new String[list.size()];

            // Records the first index of each initial letter. Example: pinyins "anqing",
            // "baoding", "beijing" give A→0 and B→1, sections[0]="A", sections[1]="B",
            // sections[2]=null.
            for (int index = 0; index < list.size(); index++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(index).getPinyi());
                // 上一个汉语拼音首字母，如果不存在为" "
                String previewStr = (index - 1) >= 0 ? getAlpha(list.get(index - 1).getPinyi()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(index).getPinyi());
                    alphaIndexer.put(name, index);
                    sections[index] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A single holder field reassigned on every getView call; it is only valid for the row
         * currently being bound.
         */
        ViewHolder holder;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_main, null);
                holder = new ViewHolder();
                holder.index = (TextView) convertView.findViewById(R.id.tv_index);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(list.get(position).getName());
            // 当前汉语拼音首字母
            String currentStr = getAlpha(list.get(position).getPinyi());
            // 上一个汉语拼音首字母，如果不存在为" "
            String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyi()) : " ";
            // Uses the same rule as the index map, so the letter header appears only on the first
            // row of each letter group.
            if (!previewStr.equals(currentStr)) {
                holder.index.setVisibility(View.VISIBLE);
                holder.index.setText(currentStr);
            } else {
                holder.index.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView index;
            TextView name;
        }

    }

    /**
     * Returns the upper-cased first non-blank character when it is an ASCII letter, else "#".
     * Example: " beijing" gives "B", "123" gives "#", and null or blank gives "#".
     */
    private String getAlpha(String str) {
        String tmp;
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            tmp = (c + "").toUpperCase();
        } else {
            tmp = "#";
        }
        return tmp;
    }

    // ListView的滑动监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 1 and 2 are AbsListView's touch-scroll and fling states; idle (0) leaves the flag
        // unchanged.
        if (scrollState == 1 || scrollState == 2) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (isScroll && mReady) {
            // firstVisibleItem indexes allCity_lists, matching the adapter's list, and the
            // upper-cased first letter of the converted pinyin is shown in the overlay.
            String text = PingYinUtil.converterToFirstSpell(allCity_lists.get(firstVisibleItem).getPinyi())
                    .substring(0, 1).toUpperCase();
            overlay.setText(text);
            overlay.setVisibility(View.VISIBLE);
            handler.removeCallbacks(overlayThread);
            // 延迟一秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in reverse: stop events, release the location client, then remove the overlay
        // window. A removal failure, for instance if the overlay was never added, is only printed.
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(overlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
