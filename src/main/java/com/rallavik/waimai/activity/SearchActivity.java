/*
 * Searches shops by title and shows paged results, alongside hot tags fetched from the server and
 * a locally stored search history. A search from the button, a hot tag or a history row hides the
 * keyboard, saves the typed text to history, shows the result panel, sets searchTitle and resets
 * to page 1. searchShop then posts the location, page and title, and its callback replaces or
 * appends list data. The from extra picks the list adapter, the hot-search endpoint and an extra
 * wm parameter when it is "online". page, loadGen and searchTitle are shared between the refresh
 * listeners and the request callbacks.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.OnlineShopItemsAdapter;
import com.rallavik.waimai.adapter.SearchHistoryAdapter;
import com.rallavik.waimai.adapter.ShopItemsAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.DatabaseUtil;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    List<String> hotSearchData = new ArrayList<>();
    List<String> searchHistoryData = new ArrayList<>();
    /**
     * Title sent with every request; it is set from the input, a tag or a history row just before
     * refreshData.
     */
    String searchTitle = "";
    /**
     * Pages start at 1. searchShop steps this back after a failed load or an empty later page, so
     * the next load-more asks for the same page again; an empty first page clears the list and
     * keeps page 1.
     */
    int page = 1;
    /**
     * Bumped on every page-1 request, so a late reply to an older search is dropped.
     */
    int loadGen;
    @BindView(R.id.input_shop) EditText inputShop;
    @BindView(R.id.search_history_tip) TextView searchHistoryTip;
    @BindView(R.id.back) ImageView back;
    /**
     * Created on the first non-empty hot-search reply.
     */
    TagAdapter mFlow_adapter;
    @BindView(R.id.shop_list) RecyclerView shopList;
    @BindView(R.id.search) TextView search;
    @BindView(R.id.search_history_list) ListView searchHistoryList;
    @BindView(R.id.no_search_layout) LinearLayout noSearchLayout;
    @BindView(R.id.hcm_home_refreshlayout) RefreshLayout mRefreshLayout;
    /**
     * Chosen once from the from value in initShopListAdapter and reused for every page.
     */
    BaseQuickAdapter shopAdapter;
    @BindView(R.id.hot_search) TagFlowLayout mFlow_hotSearch;
    SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Only the first refreshData shows the progress dialog; later ones do not.
     */
    private boolean isFirst = true;
    /**
     * Taken from the launching intent's "from" extra, defaulting to "waimai" when that is absent
     * or empty.
     */
    private String from;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected View putHeadView() {
        return (View) back.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * true shows the result panel (hcm_tmp2) and hides the no-search layout. false reverses that
     * and also hides the search button, which onTextChanged shows again once text is entered.
     */
    private void toggle2ShopList(boolean isShow) {

        View v = findViewById(R.id.hcm_tmp2);

        if (isShow) {
            noSearchLayout.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result panel visibility decides whether back closes the results or the activity.
     */
    private boolean shopListIsShow() {
        return findViewById(R.id.hcm_tmp2).getVisibility() == View.VISIBLE;
    }

    private void initShopListAdapter() {
        if (shopAdapter == null) {
            Utils.syso(" SearchAv from  : " + from);
            // "online" gets OnlineShopItemsAdapter, and every other value gets ShopItemsAdapter.
            if (TextUtils.equals("online", from)) {
                shopAdapter = new OnlineShopItemsAdapter();
            } else {
                shopAdapter = new ShopItemsAdapter();
            }
            shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                    // The shop ID, out-of-range flag and source go to ShopActivity, unless
                    // Utils.isFastDoubleClick reports a fast repeat tap.
                    if (!Utils.isFastDoubleClick()) {
                        Intent shopI = new Intent(SearchActivity.this, ShopActivity.class);
                        Items shopData = (Items) adapter.getItem(position);
                        shopI.putExtra("shop_id", shopData.shop_id);
                        shopI.putExtra("outOfRange", shopData.outOfRange);
                        shopI.putExtra("from", from);
                        startActivity(shopI);
                    }
                }
            });

            shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Items data = (Items) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.hcm_tmp15:
                            Intent it = new Intent(SearchActivity.this, Av_Temp_ShopGuide.class);
                            it.putExtra("lat", data.lat);
                            it.putExtra("lng", data.lng);
                            it.putExtra("shopname", data.title);
                            it.putExtra("address", data.addr);
                            it.putExtra("type", "gaode");
                            startActivity(it);
                            break;

                        // showMore exists only on OnlineShopItemsAdapter; with the other adapter
                        // the cast throws and the exception is printed.
                        case R.id.hcm_shop_toggle:
                            try {
                                data.showMoreNow = !data.showMoreNow;
                                ((OnlineShopItemsAdapter) adapter).showMore(view, data.showMoreNow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }

        shopList.setAdapter(shopAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open result panel and shows the no-search layout; only a second
        // back leaves the activity.
        if (shopListIsShow()) {
            toggle2ShopList(false);
        } else {
            super.onBackPressed();
        }
    }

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
        // Pull-down reloads page 1 and pull-up asks for the next page, both through searchShop.
        mRefreshLayout.setEnableLoadmore(true);
    }


    private void refreshData() {
        if (isFirst) {
            isFirst = false;
            ProgressDialogUtil.showProgressDialog(this);
        }
        // Resetting page also makes searchShop bump loadGen, which discards replies to any older
        // search.
        page = 1;
        searchShop();
    }

    private void getMoreData() {
        // Example: page is 2, this makes it 3, and a failed reply sets it back to 2.
        page++;
        searchShop();
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(from)) {
            from = "waimai";
        }
        requestHotSearch();

        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        initRefresh();
        // The adapter is attached before any search, so replies can call setNewData or addData on
        // it.
        initShopListAdapter();

        inputShop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the search button; clearing the box hides the result
                // panel and the button.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    search.setVisibility(View.VISIBLE);
                } else {
                    toggle2ShopList(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mFlow_hotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideInput();
                // search() saves this tag text to history; searchTitle is then set to the same tag
                // and page 1 is requested.
                inputShop.setText(hotSearchData.get(position));
                inputShop.setSelection(inputShop.getText().length());
                search();
                searchTitle = hotSearchData.get(position);
                refreshData();
                return true;
            }
        });

        //更新搜索记录
        searchHistoryData = DatabaseUtil.search();
        if (searchHistoryData.size() != 0){
            searchHistoryTip.setVisibility(View.VISIBLE);
            searchHistoryList.setVisibility(View.VISIBLE);
            searchHistoryAdapter = new SearchHistoryAdapter(this);
            searchHistoryList.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.setData(searchHistoryData);
            // 清空
            View footerView = LayoutInflater.from(this).inflate(R.layout.custom_search_footer, null);
            searchHistoryList.addFooterView(footerView);
            searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    hideInput();
                    // The footer adds one row after the history items, so the last position is the
                    // clear footer; any other position indexes searchHistoryData directly.
                    if (position == adapterView.getCount()-1){
                        DatabaseUtil.deleteAll();
                        Snackbar.make(search,R.string.清空成功,Snackbar.LENGTH_SHORT).show();
                        searchHistoryTip.setVisibility(View.GONE);
                        searchHistoryList.setVisibility(View.GONE);
                    }else {
                        inputShop.setText(searchHistoryData.get(position));
                        inputShop.setSelection(inputShop.getText().length());
                        searchTitle = searchHistoryData.get(position);
                        search();
                        refreshData();
                    }
                }
            });
        }
    }

    @OnClick({R.id.back, R.id.search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // search() saves the trimmed input and shows the panel, then searchTitle takes the
                // same trimmed text for the request.
                search();
                searchTitle = inputShop.getText().toString().trim();
                refreshData();
                break;
        }
    }

    private void search() {
        hideInput();
        DatabaseUtil.insert(inputShop.getText().toString().trim());
        toggle2ShopList(true);
    }

    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for inputShop's window; flag 0 adds no extra conditions to
        // hiding.
        inputMethodManager.hideSoftInputFromWindow(inputShop.getWindowToken(), 0);
    }

    private void requestHotSearch() {
        String url = "cfg/hotsearch";
        String param = "";
        // "online" switches to cfg/hotshopsearch with wm "0"; every other from value uses
        // cfg/hotsearch with an empty body.
        if (TextUtils.equals(from, "online")) {
            url = "cfg/hotshopsearch";
            param = "{\"wm\":\"0\"}";
        }
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                // Any exception while reading response.data.cfgs or building the tags is printed
                // and saved to the crash file; failure replies are ignored and leave the tags
                // unchanged.
                try {
                    hotSearchData = response.data.cfgs;
                    initHotAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void initHotAdapter() {
        // A null or empty list leaves the tags as they are.
        if (hotSearchData == null || hotSearchData.size() < 1) {
            return;
        }
        if (mFlow_adapter == null) {
            mFlow_adapter = new TagAdapter(hotSearchData) {

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    // Each tag inflates adapter_hot_search and shows the item's toString text.
                    View v = View.inflate(SearchActivity.this, R.layout.adapter_hot_search, null);
                    TextView hotTv = (TextView) v.findViewById(R.id.search_name);
                    hotTv.setText(o.toString());
                    return v;
                }
            };
            mFlow_hotSearch.setAdapter(mFlow_adapter);
        } else {
            mFlow_adapter.notifyDataChanged();
        }
    }

    private void searchShop() {
        // Only page-1 requests start a new generation, so load-more replies for the current search
        // still pass the check below.
        if (page == 1) {
            loadGen++;
        }
        // gen and reqPage are captured now, because page and loadGen may change before the reply
        // arrives.
        final int gen = loadGen;
        final int reqPage = page;
        JsonObject o = new JsonObject();
        // Body example: lat and lng from the stored location, page 2, title "noodles", plus wm "0"
        // when from is "online".
        LocationData locationData = Api.getHCMLOCATION();
        o.addProperty("lat", Double.valueOf(locationData.lat));
        o.addProperty("lng", Double.valueOf(locationData.lng));
        o.addProperty("page", page);
        o.addProperty("title", searchTitle);
        if (TextUtils.equals(from, "online")) {
            o.addProperty("wm", "0");
        }
        HttpRequestUtil.httpRequest("shop/items", o.toString(), new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse jsonData) {
                // Runs before the generation check, so a stale reply still dismisses the dialog
                // and ends the refresh or load-more animation.
                finishRefresh();
                // Example: searching A and then B before A answers makes loadGen 2; A's reply
                // carries gen 1 and is dropped without touching page or the list.
                if (gen != loadGen) {
                    return;
                }
                try {
                    // Error code "0" marks success, and the item list then decides between the
                    // empty branch and the data branch.
                    if (jsonData.error.equals("0")) {
                        if (jsonData == null || jsonData.data == null || jsonData.data.items == null ||
                                jsonData == null || jsonData.data == null || jsonData.data.items.size() == 0) {
                            ToastUtil.show("暂无数据");
                            // An empty first page clears the list; a later empty page rolls the
                            // counter back. Example: page 3 returns nothing, page becomes 2, and
                            // the next load-more asks for 3 again.
                            if (reqPage < 2) {
                                shopAdapter.setNewData(new ArrayList<Items>());
                            } else {
                                page--;
                            }
                        } else {
                            // Page 1 replaces the list, and later pages append to it.
                            if (reqPage < 2) {
                                shopAdapter.setNewData(jsonData.data.items);
                            } else {
                                shopAdapter.addData(jsonData.data.items);
                            }
                        }
                    } else {
                        // Any error code other than "0" steps page back and shows the server
                        // message. On page 1 this leaves page 0, so the next load-more asks for
                        // page 1 again and replaces the list.
                        page--;
                        ToastUtil.show(jsonData.message);
                    }
                } catch (Exception e) {
                    // A parse or adapter exception also steps page back and is written to the
                    // crash file.
                    page--;
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only the current search's failure rolls page back, so a stale failure cannot
                // move the counter of a newer search.
                if (gen == loadGen) {
                    page--;
                }
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        ProgressDialogUtil.dismiss();
        // The dialog is dismissed first, even when the layout is gone.
        if (mRefreshLayout == null) {
            return;
        }
        // Only one of the two animations is finished, and refreshing is checked first.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        } else if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
    }
}
