/*
 * Shows the user's saved shared-shop collection as a paged list with pull-to-refresh and
 * load-more. Each fetch posts location, page and uid as JSON and then replaces the list (page 1)
 * or appends to it. The page counter is shared by refresh, load-more and the response callbacks,
 * which step it back whenever a page brings no data or fails. initAdapter builds the adapter on
 * the first non-empty result and only notifies it after that. A tapped row opens the shop detail
 * screen when the user is logged in.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*共享商铺收藏列表*/
public class AvPublicShopCollection extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_recv_publicshop)
    RecyclerView mRecvShop;
    private CommonAdapter<JSRE_NEW.DataBean> mRecvShopAdapter;
    private List<JSRE_NEW.DataBean> mRecvShopData = new ArrayList<>();
    /**
     * 1-based page to request next; refresh resets it to 1, load-more increments it before the
     * request, and empty or failed responses decrement it again.
     */
    private int page;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * True until the first request finishes; while true, requests show a blocking progress dialog
     * instead of the SpringView animation.
     */
    private boolean isFirst = true;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        mTitleTv.setText("共享商铺收藏");
        page = 1;
        initSprinView();
        try {
            // The request is asynchronous, so the layout manager set just after is in place before
            // any response can call initAdapter.
            reflashData();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecvShop.setLayoutManager(manager);
            mRecvShop.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_publicshop_collection_list;
    }

    @Override
    protected View putHeadView() {
        // The header view handed to BaseActivity is whatever layout contains the back button.
        View view = (View) mBackIv.getParent();
        return view;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    public void reflashData() {
        page = 1;
        getShopListData();
    }

    private void initSprinView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getShopListData();
            }

            @Override
            public void onLoadmore() {
                // Incremented before the fetch so the request asks for the next page; onHcmSuccess
                // or onHcmErr undoes this if that page is empty or fails.
                page++;
                getShopListData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
    }

    private void getShopListData() {
        JSONObject obj = new JSONObject();
        try {
            LocationData locationData = Api.getHCMLOCATION();
            obj.put("lat", locationData.lat);
            obj.put("lng", locationData.lng);
            obj.put("page", page);
            obj.put("uid", Api.getUID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        PostRequest<JSR_NEW<JSRE_NEW>> mRequest = OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/api/cloud/cloudCollection/v2").tag(this);
        mRequest.upJson(obj).execute(new HcmCallBack<JSRE_NEW>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                boolean b = false;
                try {
                    // A null or empty data list is treated as no more results rather than as an
                    // error.
                    if (response.body().dat.data != null && response.body().dat.data.size() > 0) {
                        b = true;
                        if (page == 1) {
                            mRecvShopData.clear();
                            mRecvShopData.addAll(response.body().dat.data);
                        } else {
                            mRecvShopData.addAll(response.body().dat.data);
                        }
                    } else {
                        // An empty first page still clears the list and calls initAdapter, so a
                        // refresh with no results leaves an empty list on screen instead of old
                        // rows. Example: page 1 returns nothing, so the list is cleared and page
                        // becomes 0; a later load-more raises it back to 1.
                        if (page == 1) {
                            mRecvShopData.clear();
                            initAdapter();
                        }
                        // Example: page 3 comes back empty, so page returns to 2 and the next
                        // load-more asks for page 3 again.
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad response body (such as a null dat) is rolled back like an empty page.
                    page--;
                }
                // initAdapter runs only after rows were stored, so a new adapter is never built on
                // an empty list here.
                if (b)
                    initAdapter();
            }

            @Override
            protected void onHcmErr(Response<JSR_NEW<JSRE_NEW>> response) {
                super.onHcmErr(response);
                // Rolls back the page stepped forward by load-more so a retry asks for the same
                // page.
                page--;
            }

            @Override
            public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                if (isFirst)
                    ProgressDialogUtil.showProgressDialog(AvPublicShopCollection.this);
            }

            @Override
            public void onFinish() {
                // The first request only closes its dialog; later ones stop the refresh or
                // load-more animation. The dismiss call after the branch runs on every request.
                if (isFirst) {
                    ProgressDialogUtil.dismiss();
                    isFirst = false;
                } else if (springview != null)
                    springview.onFinishFreshAndLoad();
                ProgressDialogUtil.dismiss();
            }
        });
    }

    private void initAdapter() {
        // The adapter is built on the first call and kept; later calls only notify it that
        // mRecvShopData changed.
        if (mRecvShopAdapter == null) {
            mRecvShopAdapter = new CommonAdapter<JSRE_NEW.DataBean>(AvPublicShopCollection.this, R.layout.adapter_public_shop_list, mRecvShopData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, JSRE_NEW.DataBean dataBean, int i) {
                    ImageView tvShopLogo = viewHolder.getView(R.id.hcm_tmp);
                    TextView tvShopName = viewHolder.getView(R.id.hcm_tmp1);
                    TextView tvShopInfo = viewHolder.getView(R.id.hcm_tmp2);
                    TextView tvJuli = viewHolder.getView(R.id.hcm_tmp3);
                    Glide.with(AvPublicShopCollection.this).load(dataBean.logo_link).override(400, 400).into(tvShopLogo);
                    tvShopName.setText(dataBean.title);
                    // Builds "label\t|\taddress", or either part alone. Example: label "Cafe" and
                    // address "Main St" gives "Cafe\t|\tMain St"; with no label it is just "Main
                    // St"; with neither, info stays null.
                    String info = null;
                    if (!TextUtils.isEmpty(dataBean.label_name))
                        info = dataBean.label_name;
                    if (!TextUtils.isEmpty(dataBean.label_name) && !TextUtils.isEmpty(dataBean.address))
                        info += "\t|\t";
                    if (!TextUtils.isEmpty(dataBean.address))
                        info = info == null ? dataBean.address : info + dataBean.address;
                    tvShopInfo.setText(info);
                    // Distance is shown as given by the server, labelled as meters.
                    tvJuli.setText("距离我" + dataBean.distance + "米");
                }

                @Override
                public com.zhy.adapter.recyclerview.base.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    com.zhy.adapter.recyclerview.base.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
                    // Scales the inflated row with AutoUtils so its sizes match the rest of the
                    // auto-layout screen.
                    AutoUtils.autoSize(viewHolder.getConvertView());
                    return viewHolder;
                }

            }
            ;
            if (mRecvShopAdapter == null)
                return;

            mRecvShop.setAdapter(mRecvShopAdapter);

            mRecvShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    if (!isLogin()) {
                        doSomething4notLogin();
                    } else {
                        Intent it = new Intent(AvPublicShopCollection.this, AvPublicShopDetail.class);
                        // The clicked position indexes mRecvShopData, the same list given to the
                        // adapter.
                        it.putExtra("cloud_id", mRecvShopData.get(position).id);
                        it.putExtra("uid", Api.getUID());
                        startActivity(it);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
        } else {
            if (mRecvShopAdapter == null)
                return;
            mRecvShopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity so its callbacks do not run after
        // the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The switch lists only the back button, the one view this click handler is bound to.
     */
    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
