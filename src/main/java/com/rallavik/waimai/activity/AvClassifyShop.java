/*
 * Shows a paged, filterable list of shops and lets the user narrow it through three drop-down
 * panels: a two-level category list, a sort list, and a sift panel of delivery type, switches and
 * discounts. Each panel writes its choice into shared fields, then refreshData resets page to 1
 * and calls requestShopData, which builds the request from those fields and from the location held
 * by Api. Pull-to-refresh and load-more take the same path; page and loadGen decide whether a
 * reply replaces the list, is appended, or is dropped. initData must run first, since it creates
 * every popup and listener.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.ClassifyPopLeftAdapter;
import com.rallavik.waimai.adapter.ClassifyPopRightAdapter;
import com.rallavik.waimai.adapter.OnlineShopItemsAdapter;
import com.rallavik.waimai.adapter.OrderByPopAdapter;
import com.rallavik.waimai.adapter.ShopItemsAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.model.ShopCateChildrens;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvClassifyShop extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // All views, popups, listeners and the first two requests are set up in initData.
        initData();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_classify_shop_up;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken as the parent of the back button, so the back button must sit
        // directly inside it in the layout.
        return ((View) titleBack.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.search)
    View search;
    @BindView(R.id.classify)
    TextView classify;
    @BindView(R.id.classify_layout)
    LinearLayout classifyLayout;
    @BindView(R.id.orderby)
    TextView orderby;
    @BindView(R.id.orderby_layout)
    LinearLayout orderbyLayout;
    @BindView(R.id.sift)
    TextView sift;
    @BindView(R.id.sift_layout)
    LinearLayout siftLayout;
    @BindView(R.id.shop_list)
    RecyclerView shopList;
    @BindView(R.id.line)
    View line;

    /**
     * These two lists are parallel: index i names the sort label, its icon, and the case i that
     * sets orderBy in the sort list's click handler, so all three must keep the same order.
     */
    List<String> orderbyData = new ArrayList<>();
    List<Integer> orderbyImgData = new ArrayList<>();

    List<Items> shopCateData;

    List<ShopCateChildrens> shopCateChildrens;
    /**
     * Maps each top-level cate_id to its child categories; filled in requestCate.
     */
    Map<String, List<ShopCateChildrens>> shopCate;

    ListView orderByList;

    View popView;
    View orderByView;
    PopupWindow classifyPop;
    PopupWindow orderByPop;
    PopupWindow siftPop;
    OrderByPopAdapter orderByAdapter;

    ClassifyPopLeftAdapter leftAdapter;
    ClassifyPopRightAdapter rightAdapter;


    ListView popLeftList;
    ListView popRightList;

    /**
     * Either taken from the launching intent or set to "waimai"; "online" switches the adapter
     * type, hides the category and address views, and adds wm=0 to shop requests.
     */
    private String from;

    View siftView;
    FrameLayout hidePopView;


    TextView clearSelected;
    TextView ok;
    TextView noRestriction;
    TextView ptDeliver;
    TextView shopDeliver;
    SwitchCompat onlinePaySw;
    SwitchCompat newShopSw;
    View newUserDc;
    View payDc;
    View quanDc;
    TextView newUserTv;
    TextView payDcTv;
    TextView quanDcTv;

    /**
     * Created once in initShopListAdapter; its concrete type depends on from.
     */
    BaseQuickAdapter shopAdapter;

    String cateId = "";  // 分类id
    /**
     * Page of the most recent request: set to 1 by refreshData, raised before each load-more, and
     * lowered again when a reply is empty or fails, so the next load-more asks for the same page.
     */
    int page = 1;
    /**
     * Bumped on every page-1 request, so a late reply to an older filter is dropped.
     */
    int loadGen;
    int j;
    /**
     * Set from the intent and from a picked address, but requestShopData reads its coordinates
     * from Api.getHCMLOCATION, not from these fields.
     */
    double lat, lng;
    String orderBy = ""; // 排序  默认(空)智能排序, juli距离, sales销量, price起送价, time送餐速度, score评价
    int peiType = 2; // 是否商家配送, 2全部,1平台配送,0商家配送,
    /**
     * 0/1 flags driven by the sift panel switches; requestShopData sends them only when they are
     * 1.
     */
    int isOnlinePay = 0;
    int isNewShop = 0;
    String discount = ""; //优惠,   coupon优惠卷,   youhui品牌优惠,    first_amount新用户优惠金额
    @BindView(R.id.hcm_home_refreshlayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.title_name)
    TextView mTvTitle;
    /**
     * Makes refreshData show the progress dialog only on its first call, the initial load from
     * initData.
     */
    private boolean isFirst = true;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    final int SEARCH_ADDRESS = 1314;

    /**
     * Builds the adapter and its listeners only when none exists yet, but reattaches it to the
     * list on every call. from must already be read, because "online" selects
     * OnlineShopItemsAdapter and anything else ShopItemsAdapter.
     */
    private void initShopListAdapter() {
        if (shopAdapter == null) {
            if (TextUtils.equals("online", from)) {
                shopAdapter = new OnlineShopItemsAdapter();
            } else
                shopAdapter = new ShopItemsAdapter();

            shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores a second tap in quick succession so the shop screen is not opened
                    // twice.
                    if (Utils.isFastDoubleClick()) return;

                    Intent shopI = new Intent(AvClassifyShop.this, ShopActivity.class);
                    Items shopData = (Items) adapter.getItem(position);
                    shopI.putExtra("shop_id", shopData.shop_id);
                    shopI.putExtra("outOfRange", shopData.outOfRange);
                    shopI.putExtra("from", from);
                    startActivity(shopI);
                }
            });

            shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child clicks are told apart by view id: hcm_shop_toggle flips the item's
                    // showMoreNow and redraws its expanded part, hcm_tmp15 opens the guide screen
                    // with the shop's coordinates, title and address.
                    Items data = (Items) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.hcm_shop_toggle:
                            try {
                                data.showMoreNow = !data.showMoreNow;
                                ((OnlineShopItemsAdapter) adapter).showMore(view, data.showMoreNow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.hcm_tmp15:
                            Intent it = new Intent(AvClassifyShop.this, Av_Temp_ShopGuide.class);
                            it.putExtra("lat", data.lat);
                            it.putExtra("lng", data.lng);
                            it.putExtra("shopname", data.title);
                            it.putExtra("address", data.addr);
                            it.putExtra("type", "gaode");
                            startActivity(it);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        shopList.setAdapter(shopAdapter);
    }

    private void initRefresh() {
        // Pull-down restarts from page 1 through refreshData; pull-up asks for the next page
        // through getMoreData.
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

    /**
     * Every full reload goes through here, so the page reset and the loadGen bump in
     * requestShopData always happen together.
     */
    private void refreshData() {
        if (isFirst) {
            isFirst = false;
            ProgressDialogUtil.showProgressDialog(this);
        }
        page = 1;
        requestShopData();
    }

    private void getMoreData() {
        // page is raised before the request so requestShopData sends the next page; a failed or
        // empty reply lowers it again.
        page++;
        requestShopData();
    }

    private void initData() {
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        shopCateChildrens = new ArrayList<>();
        shopCateData = new ArrayList<>();
        shopCate = new HashMap<>();

        // Extras are read before anything that depends on them: from chooses the adapter, and
        // cateId goes into the first category request.
        cateId = getIntent().getStringExtra("cate_id");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        from = getIntent().getStringExtra("from");

        String name = getIntent().getStringExtra("classify_name");
        if (name.equals(getString(R.string.多)))
            name = getString(R.string.全部);
        classify.setText(name);

        // Defaulted only after the intent read, so a missing "from" extra behaves like any
        // non-online source.
        if (TextUtils.isEmpty(from))
            from = "waimai";

        if (TextUtils.equals("online", from)) {
            ((View) classifyLayout.getParent()).setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            mTvTitle.setText(name);
            mTvTitle.setVisibility(View.VISIBLE);
        }

        String address_name = getIntent().getStringExtra("address_name");
        if (!TextUtils.isEmpty(address_name))
            address.setText(address_name);

        // The adapter needs from, so it is created only after the intent extras are read.
        initShopListAdapter();
        shopAdapter.openLoadAnimation();
        initRefresh();

        // Loads the category tree used by the category popup; cateId from the intent decides which
        // entry is preselected when the reply arrives.
        requestCate();

        orderbyData.add(getString(R.string.智能排序));
        orderbyData.add(getString(R.string.距离最近));
        orderbyData.add(getString(R.string.销量最高));
        orderbyData.add(getString(R.string.起送价最低));
        orderbyData.add(getString(R.string.送餐速度最快));
        orderbyData.add(getString(R.string.评价最好));

        orderbyImgData.add(R.mipmap.shop_zhineng_selected);
        orderbyImgData.add(R.mipmap.shop_juli_selected);
        orderbyImgData.add(R.mipmap.shop_xiaoliang_selected);
        orderbyImgData.add(R.mipmap.shop_qisong_selected);
        orderbyImgData.add(R.mipmap.shop_sudu_selected);
        orderbyImgData.add(R.mipmap.shop_comment_selected);

        orderByView = LayoutInflater.from(this).inflate(R.layout.popup_choose_orderby, null);
        orderByList = (ListView) orderByView.findViewById(R.id.orderby_list);
        orderByAdapter = new OrderByPopAdapter(this);
        orderByAdapter.setData(orderbyData, orderbyImgData);
        orderByAdapter.setType(1);
        orderByList.setAdapter(orderByAdapter);

        // Index i follows orderbyData: for example tapping row 2 shows that label and sets orderBy
        // to "sales" before reloading from page 1.
        orderByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                orderByAdapter.setPosition(i);
                orderByAdapter.notifyDataSetChanged();
                page = 1;
                orderby.setText(orderbyData.get(i));
                switch (i) {
                    case 0: // 智能排序
                        orderBy = "";
                        break;
                    case 1: // 距离最近
                        orderBy = "juli";
                        break;
                    case 2: // 销量最高
                        orderBy = "sales";
                        break;
                    case 3: // 起送价最低
                        orderBy = "price";
                        break;
                    case 4: // 送餐最快
                        orderBy = "time";
                        break;
                    case 5: // 评价最好
                        orderBy = "score";
                        break;
                }
                refreshData();
                orderByPopDismiss();
            }
        });
        orderByPop = new PopupWindow(orderByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        popView = LayoutInflater.from(this).inflate(R.layout.popup_choose_classify, null);
        popLeftList = (ListView) popView.findViewById(R.id.left_list);
        popRightList = (ListView) popView.findViewById(R.id.right_list);
        leftAdapter = new ClassifyPopLeftAdapter(this);
        popLeftList.setAdapter(leftAdapter);
        // The left list holds the top-level categories. Row 0 clears cateId, reloads and closes
        // the popup; every row, row 0 included, also fills the right list with that entry's
        // children and remembers them in shopCateChildrens for the right list's clicks.
        popLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    cateId = "";
                    page = 1;
                    refreshData();
                    classify.setText(getString(R.string.全部));
                    dismiss();
                }
                rightAdapter.setData(shopCateData.get(i).childrens);
                shopCateChildrens = shopCateData.get(i).childrens;
                leftAdapter.setPosition(i);
            }
        });
        rightAdapter = new ClassifyPopRightAdapter(this);
        popRightList.setAdapter(rightAdapter);
        // Picking a child category sets cateId to it and reloads from page 1. cate_id must be a
        // numeric string, since it is parsed to an int to mark the selected row.
        popRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                page = 1;
                rightAdapter.setId(Integer.parseInt(shopCateChildrens.get(i).cate_id));
                cateId = shopCateChildrens.get(i).cate_id;
                refreshData();
                classify.setText(shopCateChildrens.get(i).title);
                dismiss();
            }
        });

        siftView = LayoutInflater.from(this).inflate(R.layout.popup_sift, null);
        // Filters chosen in this panel only update fields; the list is reloaded when ok is tapped,
        // so values left after closing the panel without ok still go into the next request made by
        // any other control.
        siftPop = new PopupWindow(siftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        noRestriction = (TextView) siftView.findViewById(R.id.no_restriction);
        ptDeliver = (TextView) siftView.findViewById(R.id.pt_deliver);
        shopDeliver = (TextView) siftView.findViewById(R.id.shop_deliver);
        onlinePaySw = (SwitchCompat) siftView.findViewById(R.id.online_pay_switch);
        newShopSw = (SwitchCompat) siftView.findViewById(R.id.new_shop_switch);
        newUserDc = siftView.findViewById(R.id.first_distance);
        payDc = siftView.findViewById(R.id.pay_discount);
        quanDc = siftView.findViewById(R.id.shop_quan);
        newUserTv = (TextView) siftView.findViewById(R.id.first_distance_tv);
        payDcTv = (TextView) siftView.findViewById(R.id.pay_discount_tv);
        quanDcTv = (TextView) siftView.findViewById(R.id.shop_quan_tv);
        clearSelected = (TextView) siftView.findViewById(R.id.clear_all);
        ok = (TextView) siftView.findViewById(R.id.ok);

        noRestriction.setOnClickListener(this);
        ptDeliver.setOnClickListener(this);
        shopDeliver.setOnClickListener(this);

        // The switches update their flags immediately but trigger no request on their own.
        onlinePaySw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    isOnlinePay = 1;
                else
                    isOnlinePay = 0;
            }
        });

        newShopSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    isNewShop = 1;
                else
                    isNewShop = 0;
            }
        });

        newUserDc.setOnClickListener(this);
        payDc.setOnClickListener(this);
        quanDc.setOnClickListener(this);
        clearSelected.setOnClickListener(this);
        ok.setOnClickListener(this);

        // Touches that reach the popup's root view close it; content views that handle their own
        // touches keep them.
        orderByView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                orderByPopDismiss();
                return true;
            }
        });

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });

        siftView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                siftPopDismiss();
                // Returns false, so the touch is not consumed here after the panel is closed.
                return false;
            }
        });
        classifyPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // First load: isFirst is still true, so the progress dialog is shown.
        refreshData();
    }

    /**
     * Closes the category popup if it is open and always resets the arrows and colours of all
     * three header labels.
     */
    private void dismiss() {
        if (classifyPop != null && classifyPop.isShowing()) {
            classifyPop.dismiss();
        }
        reverseView();
    }

    @Override
    public void onBackPressed() {
        // Back closes the first open popup in the order category, sort, sift; only when none is
        // showing does it leave the screen.
        if (classifyPop != null && classifyPop.isShowing()) {
            classifyPop.dismiss();
        } else if (orderByPop != null && orderByPop.isShowing()) {
            orderByPop.dismiss();
        } else if (siftPop != null && siftPop.isShowing()) {
            siftPop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.title_back, R.id.classify_layout, R.id.orderby_layout, R.id.sift_layout, R.id.address, R.id.search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                siftPopDismiss();
                orderByPopDismiss();
                dismiss();
                finish();
                break;
            case R.id.address:
                Intent it = new Intent();
                it.setClass(getApplication(), SearchAddressActivity.class);
                startActivityForResult(it, SEARCH_ADDRESS);
                break;
            case R.id.search:
                Intent its = new Intent();
                its.setClass(getApplication(), SearchActivity.class);
                startActivity(its);
                break;
            case R.id.classify_layout:
                siftPopDismiss();
                orderByPopDismiss();
                if (classifyPop.isShowing()) {
                    dismiss();
                } else {
                    classifyPop.showAsDropDown(line);
                    selectedView(classify);
                }
                break;
            case R.id.orderby_layout:
                siftPopDismiss();
                dismiss();
                if (orderByPop.isShowing()) {
                    orderByPopDismiss();
                } else {
                    orderByPop.showAsDropDown(line);
                    selectedView(orderby);
                }
                break;
            case R.id.sift_layout:
                dismiss();
                orderByPopDismiss();
                if (siftPop.isShowing()) {
                    siftPopDismiss();
                } else {
                    siftPop.showAsDropDown(line);
                    selectedView(sift);
                }
                break;
            // The three delivery buttons act as one segmented choice: all are reset to the normal
            // look, then the tapped one is highlighted and peiType set to 2, 1 or 0.
            case R.id.no_restriction:
                reverseDeliverView();
                peiType = 2;
                noRestriction.setTextColor(getResources().getColor(R.color.black));
                noRestriction.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_left_selected_bg));
                break;
            case R.id.pt_deliver:
                reverseDeliverView();
                peiType = 1;
                ptDeliver.setTextColor(getResources().getColor(R.color.black));
                ptDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_center_selected_bg));
                break;
            case R.id.shop_deliver:
                reverseDeliverView();
                peiType = 0;
                shopDeliver.setTextColor(getResources().getColor(R.color.black));
                shopDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_right_selected_bg));
                break;
            // Discounts are exclusive and toggle: all three labels are greyed, then the tapped one
            // is selected unless it was already active. For example with discount "coupon",
            // tapping shop_quan leaves all grey and sets discount to "".
            case R.id.first_distance:
                reverseDiscountView();
                if (!discount.equals("first_amount")) {
                    selectedDiscountView(newUserTv);
                    discount = "first_amount";
                } else {
                    discount = "";
                }
                break;
            case R.id.pay_discount:
                reverseDiscountView();
                if (!discount.equals("youhui")) {
                    selectedDiscountView(payDcTv);
                    discount = "youhui";
                } else {
                    discount = "";
                }
                break;
            case R.id.shop_quan:
                reverseDiscountView();
                if (!discount.equals("coupon")) {
                    selectedDiscountView(quanDcTv);
                    discount = "coupon";
                } else {
                    discount = "";
                }
                break;
            // Returns every sift filter to its default, including unchecking both switches, whose
            // listeners also set their flags to 0.
            case R.id.clear_all:
                reverseDeliverView();
                reverseDiscountView();
                onlinePaySw.setChecked(false);
                newShopSw.setChecked(false);
                peiType = 2;
                isNewShop = 0;
                isOnlinePay = 0;
                discount = "";
                noRestriction.setTextColor(getResources().getColor(R.color.white));
                noRestriction.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_left_selected_bg));
                break;
            // Applies the staged sift filters by reloading from page 1.
            case R.id.ok:
                page = 1;
                refreshData();
                siftPopDismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_ADDRESS && resultCode == 1 || resultCode == 2) {
            // The picked address and its converted coordinates are written to the shared location
            // from Api, which requestShopData reads, so it must be stored before refreshData runs.
            LocationData locationData = Api.getHCMLOCATION();
            page = 1;
            locationData.addressStr = data.getStringExtra("address");
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            locationData.lat = Utils.google_bd_encrypt(lat, lng).latitude;
            locationData.lng = Utils.google_bd_encrypt(lat, lng).longitude;
            Api.setHCMLOCATION(locationData);
            refreshData();
            address.setText(locationData.addressStr);
        }
    }


    /**
     * Greys out all three discount labels; callers then highlight at most one.
     */
    private void reverseDiscountView() {
        newUserTv.setTextColor(getResources().getColor(R.color.hcm_blank3));
        payDcTv.setTextColor(getResources().getColor(R.color.hcm_blank3));
        quanDcTv.setTextColor(getResources().getColor(R.color.hcm_blank3));
    }

    private void selectedDiscountView(TextView v) {
        v.setTextColor(getResources().getColor(R.color.title_color));
    }

    /**
     * Puts all three delivery buttons back to their unselected look before one is highlighted.
     */
    private void reverseDeliverView() {
        noRestriction.setTextColor(getResources().getColor(R.color.third_txt_color));
        noRestriction.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_left_normal_bg));

        ptDeliver.setTextColor(getResources().getColor(R.color.third_txt_color));
        ptDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_center_normal_bg));

        shopDeliver.setTextColor(getResources().getColor(R.color.third_txt_color));
        shopDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_right_normal_bg));
    }

    private void siftPopDismiss() {
        if (siftPop != null && siftPop.isShowing()) {
            siftPop.dismiss();
        }
        reverseView();
    }

    private void orderByPopDismiss() {
        if (orderByPop != null && orderByPop.isShowing()) {
            orderByPop.dismiss();
        }
        reverseView();
    }

    /**
     * Resets all three header labels together, since at most one panel is meant to be open at a
     * time.
     */
    private void reverseView() {
        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_down);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the arrow would not show.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        classify.setCompoundDrawables(null, null, nav_up, null);
        sift.setCompoundDrawables(null, null, nav_up, null);
        orderby.setCompoundDrawables(null, null, nav_up, null);
        classify.setTextColor(getResources().getColor(R.color.black));
        sift.setTextColor(getResources().getColor(R.color.black));
        orderby.setTextColor(getResources().getColor(R.color.black));
    }

    private void selectedView(TextView v) {
        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        v.setCompoundDrawables(null, null, nav_up, null);
        v.setTextColor(getResources().getColor(R.color.colorTheme));
    }

    private void requestCate() {
        // The request body is built by concatenating cateId into a JSON string. On success the
        // tree is stored, the left list filled, and the entry whose cate_id equals cateId is
        // selected with its children shown on the right.
        HttpRequestUtil.httpRequest("shop/cate", "{\"cate_id\":\"" + cateId + "\"}", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    if (response.error.equals("0")) {
                        shopCateData.addAll(response.data.items);
                        for (Items i : shopCateData) {
                            shopCate.put(i.cate_id, i.childrens);
                        }
                        leftAdapter.setData(shopCateData);
                        for (int i = 0; i < shopCateData.size(); i++) {
                            if (shopCateData.get(i).cate_id.equals(cateId)) {
                                leftAdapter.setPosition(i);
                                shopCateChildrens = shopCateData.get(i).childrens;
                                rightAdapter.setData(shopCateChildrens);
                            }
                        }
                    } else {
                        Snackbar.make(shopList, response.message, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso("err  " + msg);
            }
        });
    }

    /**
     * Builds one page request from the current filters. A page-1 request starts a new generation
     * in loadGen; load-more requests reuse the current one, so their replies are kept only while
     * no newer reload has started.
     */
    private void requestShopData() {
        if (page == 1) {
            loadGen++;
        }
        final int gen = loadGen;
        final int reqPage = page;
        JsonObject o = new JsonObject();
        // Coordinates come from the shared location, which onActivityResult updates when the user
        // picks an address.
        LocationData locationData = Api.getHCMLOCATION();
        o.addProperty("lat", locationData.lat);
        o.addProperty("lng", locationData.lng);
        o.addProperty("order", orderBy);
        o.addProperty("page", page);
        o.addProperty("pei_type", "" + peiType);
        // Optional filters are sent only when set. For example peiType 1 with online pay on and no
        // category gives lat, lng, order "", page 1, pei_type "1" and online_pay 1.
        if (isNewShop != 0)
            o.addProperty("is_new", isNewShop);
        if (isOnlinePay != 0)
            o.addProperty("online_pay", isOnlinePay);
        if (!cateId.equals(""))
            o.addProperty("cate_id", cateId);
        if (!discount.equals(""))
            o.addProperty("youhui", discount);
        if (TextUtils.equals(from, "online"))
            o.addProperty("wm", "0");
        HttpRequestUtil.httpRequest("shop/items", o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse jsonData) {
                // Called before the generation check, so the spinner and refresh state are cleared
                // even for a reply that is dropped.
                finishRefresh();
                // A reply from an older generation is ignored, so a slow answer to an earlier
                // filter cannot overwrite the list for the current one.
                if (gen != loadGen) {
                    return;
                }
                try {
                    if (jsonData.error.equals("0")) {
                        if (jsonData == null || jsonData.data == null || jsonData.data.items == null || jsonData.data.items.size() == 0) {
                            ToastUtil.show("暂无数据");
                            // reqPage, not page, is used here because page may have changed while
                            // the request was in flight; page 1 replaces the list, later pages
                            // append.
                            if (reqPage < 2) {
                                shopAdapter.setNewData(new ArrayList<Items>());
                            }
                            // Rolls back the page raised by getMoreData so the next load-more
                            // retries it. After an empty first page page drops to 0, so the next
                            // load-more asks for page 1 and, since reqPage is below 2, replaces
                            // the list.
                            page--;
                        } else {
                            if (reqPage < 2) {
                                shopAdapter.setNewData(jsonData.data.items);
                            } else {
                                shopAdapter.addData(jsonData.data.items);
                            }
                        }
                    } else {
                        page--;
                        ToastUtil.show(jsonData.message);
                    }
                } catch (Exception e) {
                    page--;
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                finishRefresh();
                // page is rolled back only for the current generation, since a newer reload has
                // already reset it to 1.
                if (gen == loadGen) {
                    page--;
                }
                Utils.syso(msg);
            }
        });
    }

    /**
     * Dismisses the progress dialog, then ends whichever of refresh or load-more the layout is
     * running; the null check covers replies that arrive after the bindings are cleared.
     */
    private void finishRefresh() {
        ProgressDialogUtil.dismiss();
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }
}
