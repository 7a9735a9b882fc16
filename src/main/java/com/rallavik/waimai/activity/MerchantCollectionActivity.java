/*
 * Shows the user's collected merchants in a paged list with pull-to-refresh and load-more.
 * initView sets up the title, the list and the adapter, then starts a refresh. Both gestures go
 * through requestCollect, which posts the page number and the current location, then replaces or
 * appends adapter data depending on pageNum. pageNum is the shared state: refreshData resets it to
 * 1, getMoreData raises it before the request, and every failure path in the callbacks lowers it.
 * finishRefresh stops whichever spinner is running once a response arrives.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.ShopItemsAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:商家收藏
 */
public class MerchantCollectionActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.collection_lv)
    RecyclerView mCollectionLv;
    @BindView(R.id.hcm_home_refreshlayout)
    RefreshLayout mRefreshLayout;
    /**
     * Created only while null in initShopListAdapter; requestCollect's callbacks write into it, so
     * it must exist before the first response comes back.
     */
    ShopItemsAdapter shopAdapter;
    /**
     * Page number of the next request. 1 means the list is replaced; 2 and above means results are
     * appended. A failed response or an empty later page undoes the change, so the next load-more
     * asks for the same page again; an empty first page clears the list and keeps page 1.
     */
    int pageNum = 1;
    int j;
    List<Items> items = new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_merchant_collection;
    }

    @Override
    protected View putHeadView() {
        // Returns the back button's parent as the head view, so mBackIv must already be bound when
        // this is called.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }


    private void initRefresh() {

        //------------------------------------网络加载--------------------------------------------------------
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
        // Load-more is turned on so that reaching the end of the list calls getMoreData.
        mRefreshLayout.setEnableLoadmore(true);

    }

    private void refreshData() {
        pageNum = 1;
        requestCollect("member/collect/items");
    }

    private void getMoreData() {
        // Raised before the request because requestCollect reads pageNum when it builds the body.
        pageNum++;
        requestCollect("member/collect/items");
    }

    private void initView() {
        mTitleTv.setText(R.string.商家收藏);
        // The right-hand title text is hidden on this screen.
        mRightTv.setVisibility(View.GONE);
        mCollectionLv.setLayoutManager(new LinearLayoutManager(this));
        mCollectionLv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initRefresh();
        initShopListAdapter();

        // autoRefresh makes the refresh layout run the listener set in initRefresh, which calls
        // refreshData; the direct call covers a missing layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            refreshData();
        }
    }

    private void initShopListAdapter() {
        if (shopAdapter == null) {
            shopAdapter = new ShopItemsAdapter();
            shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A second tap in quick succession is ignored, so ShopActivity is not opened
                    // twice.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent shopI = new Intent(MerchantCollectionActivity.this, ShopActivity.class);
                    Items shopData = (Items) adapter.getItem(position);
                    // ShopActivity receives the shop id and the out-of-range flag read from the
                    // tapped item.
                    shopI.putExtra("shop_id", shopData.shop_id);
                    shopI.putExtra("outOfRange", shopData.outOfRange);
                    startActivity(shopI);
                }
            });
            shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        Items data = (Items) adapter.getItem(position);
                        // The flag is flipped on the item, so the expanded state stays with the
                        // data; the adapter then updates the tapped view to match.
                        data.showMoreNow = !data.showMoreNow;
                        ((ShopItemsAdapter) adapter).showMore(view, data.showMoreNow);
                    } catch (Exception e) {
                        // Any exception here is printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });
        }
        // The adapter is set outside the null check, so a repeat call reattaches the same
        // instance.
        mCollectionLv.setAdapter(shopAdapter);
    }

    /**
     * 收藏商家列表
     */
    private void requestCollect(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The request body holds the page to fetch plus the stored latitude and longitude.
            LocationData locationData = Api.getHCMLOCATION();
            obj.put("page", pageNum);
            obj.put("lat", locationData.lat);
            obj.put("lng", locationData.lng);
        } catch (JSONException e) {
            // If a put fails, the request still goes out with the fields written so far.
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse jsonData) {
                // The spinner is stopped first, so it ends whatever the response body holds.
                finishRefresh();
                try {
                    // An error code of "0" marks success; any other code steps the page back and
                    // shows the server's message.
                    if (jsonData.error.equals("0")) {
                        // An empty first page clears the list. An empty later page steps the
                        // counter back. For example, if load-more asked for page 3 and got
                        // nothing, pageNum returns to 2, and the next load-more asks for 3 again.
                        if (jsonData == null || jsonData.data == null || jsonData.data.items == null || jsonData.data.items.size() == 0) {
                            if (pageNum < 2) {
                                shopAdapter.setNewData(new ArrayList<Items>());
                            } else {
                                pageNum--;
                            }
                        } else {
                            // Page 1 replaces the whole list and later pages are appended. For
                            // example, a refresh after three loaded pages leaves only the new
                            // first page.
                            if (pageNum < 2) {
                                shopAdapter.setNewData(jsonData.data.items);
                            } else {
                                shopAdapter.addData(jsonData.data.items);
                            }
                        }
                    } else {
                        pageNum--;
                        ToastUtil.show(jsonData.message);
                    }
                } catch (Exception e) {
                    // A failure while reading the response or updating the adapter also steps the
                    // page back. The exception is printed and written to the crash file.
                    pageNum--;
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                pageNum--;
                finishRefresh();
            }

        });
    }

    /**
     * Ends the refresh spinner if a pull-to-refresh is running, otherwise the load-more spinner;
     * if neither is active, nothing happens.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
