/*
 * Shows a paged, pull-to-refresh list of shops inside the search screen. The list is filtered by a
 * category id, an optional label chosen from a single-select tag row, and a keyword. The host
 * activity must be AvPublicShopSearch: reflashData(Bundle) reads the filters from the arguments
 * and takes the tag list from that activity's mLableBigData, and the request uses its static lng
 * and lat. Each reflashData variant and the SpringView callbacks set or advance page and then call
 * getShopListData, which fetches one page and replaces or appends to mRecvShopData before
 * initAdapter refreshes the RecyclerView. A generation counter, bumped on each first-page load,
 * makes replies from older loads be ignored.
 */
package com.rallavik.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.fragment.BaseLazyFragment;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FmPublicShopList extends BaseLazyFragment {


    @BindView(R.id.hcm_recv_publicshop)
    RecyclerView mRecvShop;
    @BindView(R.id.hcm_tmp_flowlayout)
    TagFlowLayout mTagLable;
    /**
     * Created by the first initAdapter call; later calls only notify it.
     */
    private CommonAdapter<JSRE_NEW.DataBean> mRecvShopAdapter;
    private TagAdapter mTagLableAdapter;
    /**
     * Sub-labels of the category at postion in the host's mLableBigData; positions in the tag row
     * index into this list.
     */
    private List<JSRE_NEW.SonBean> mLableData;

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fm_public_shop_list;
    }


    /**
     * Used at start with the fragment arguments: keys pid, index, lable and keywords, defaulting
     * to "" or 0. Nulling mTagLableAdapter before initLablesAdapter makes it build a new tag
     * adapter over the newly read mLableData, rather than only notifying the old one. The cast
     * requires the host to be AvPublicShopSearch.
     */
    public void reflashData(Bundle bd) {
        page = 1;
        pid = bd.getString("pid", "");
        postion = bd.getInt("index", 0);
        lable = bd.getString("lable", "");
        keywords = bd.getString("keywords", "");
        mLableData=((AvPublicShopSearch)mActivity).mLableBigData.get(postion).son;
        mTagLableAdapter = null;
        initLablesAdapter();
        Utils.syso("pid ="+pid +"  - lable  ="+lable);
        getShopListData();
    }

    /**
     * Reloads the first page with all filters unchanged.
     */
    public void reflashData() {
        page = 1;
        getShopListData();
    }

    /**
     * A null or empty label becomes "", so the request sends label= with no value.
     */
    public void reflashData(String lable) {
        page = 1;
        this.lable = TextUtils.isEmpty(lable) ? "" : lable;
        getShopListData();
    }

    /**
     * Stored raw; getShopListData percent-encodes it with Uri.encode when building the query.
     */
    public void reflashData4Keyword(String keywords) {
        page = 1;
        this.keywords = TextUtils.isEmpty(keywords) ? "" : keywords;
        getShopListData();
    }

    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Pulling down reloads page 1 and pulling up asks for the next page, which getShopListData
     * steps back if that page comes back empty or fails.
     */
    private void initSprinView() {
        springview.setType(SpringView.Type.FOLLOW);
        //listener
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getShopListData();
            }

            @Override
            public void onLoadmore() {
                // Advanced before the request is sent. A failed or empty reply decrements it: a
                // load-more from page 2 that returns nothing leaves page at 2, so the next pull-up
                // asks for page 3 again.
                page++;
                getShopListData();
            }
        });
        springview.setHeader(new DefaultHeader(mActivity));
        springview.setFooter(new DefaultFooter(mActivity));
    }


    @Override
    protected void initData() {
        page = 1;
        initSprinView();

        Bundle bd=getArguments();

        // Anything thrown here, for example by getString when getArguments() returned null, is
        // only printed. The steps after the throw are then skipped, which can leave the tag row
        // without its listener.
        try {
            reflashData(bd);
            mRecvShop.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecvShop.setItemAnimator(new DefaultItemAnimator());

            // With at most one tag selectable, the set passed to onSelected holds zero or one
            // position.
            mTagLable.setMaxSelectCount(1);
            mTagLable.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    try {
                        // An empty set means the selected tag was cleared, so the label filter
                        // resets to "". Otherwise the single position indexes mLableData, and that
                        // entry's label_id becomes the filter.
                        if (selectPosSet != null && selectPosSet.size() >= 1) {
                            Integer[] pos = selectPosSet.toArray(new Integer[selectPosSet.size()]);
                            JSRE_NEW.SonBean lableData= mLableData.get(pos[0]);
                            reflashData(lableData.label_id);
                        } else {
                            reflashData("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private String pid;
    private int postion;
    private String lable;
    private String keywords;
    /**
     * Page number to request next: 1 replaces the list, higher values append to it.
     */
    private int page;
    /**
     * Incremented on each page-1 load. A reply whose captured value differs belongs to an earlier
     * load and is dropped, for example a page-3 reply still in flight when the user pulls to
     * refresh.
     */
    private int mLoadGen;

    /**
     * True until the first request finishes; only that request shows the blocking progress dialog.
     */
    private boolean isFirst = true;

    /**
     * Backing list for mRecvShopAdapter. It is only cleared and refilled, never reassigned, so
     * notifying the adapter is enough to show new contents.
     */
    private List<JSRE_NEW.DataBean> mRecvShopData = new ArrayList<>();


    /**
     * On first use, builds the tag adapter over mLableData and attaches it to mTagLable. Each tag
     * shows the label title and carries its label_id as the view tag. Later calls only notify the
     * existing adapter.
     */
    private void initLablesAdapter() {
        if (mTagLableAdapter == null) {
            mTagLableAdapter = new TagAdapter<JSRE_NEW.SonBean>(mLableData) {

                @Override
                public View getView(FlowLayout parent, int position, JSRE_NEW.SonBean o) {
                    View v = View.inflate(mActivity, R.layout.adapter_goods_desc_item, null);
                    TextView hotTv = (TextView) v.findViewById(R.id.specification_name);
                    hotTv.setText(o.title);
                    hotTv.setTag(o.label_id);
                    AutoUtils.autoSize(v);
                    return v;
                }
            };
            if (mTagLableAdapter != null) {
                mTagLable.setAdapter(mTagLableAdapter);
            }
        } else {
            mTagLableAdapter.notifyDataChanged();
        }
    }


    /**
     * gen and reqPage are captured when the request is built. The callbacks therefore judge the
     * reply by the load and page it was sent for, not by values that changed while it was in
     * flight.
     */
    private void getShopListData() {
        Utils.syso(postion+" getshoplist ");
        if (page == 1) {
            mLoadGen++;
        }
        final int gen = mLoadGen;
        final int reqPage = page;
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api.BASE_URL_NEW + "/shop/cloud?lng=" + AvPublicShopSearch.lng + "&lat=" + AvPublicShopSearch.lat + "&pid=" + pid +
                "&label=" + lable + "&keywords=" + Uri.encode(keywords) + "&page=" + page)
                .execute(new HcmCallBack<JSRE_NEW>() {

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // Stale reply from an earlier generation: neither the list nor page is
                        // touched.
                        if (gen != mLoadGen) {
                            return;
                        }
                        boolean isOk = false;
                        try {
                            // A non-empty reply to page 1 replaces the list; a reply to a later
                            // page appends to it.
                            if (response.body().dat.data != null && response.body().dat.data.size() > 0) {
                                isOk = true;
                                if (reqPage == 1) {
                                    mRecvShopData.clear();
                                    mRecvShopData.addAll(response.body().dat.data);
                                } else {
                                    mRecvShopData.addAll(response.body().dat.data);
                                }
                            } else {
                                // An empty first page still clears the list and refreshes the
                                // adapter, so old results do not stay on screen. page is stepped
                                // back in every empty case, so the next load-more asks for the
                                // same page again.
                                if (reqPage == 1) {
                                    mRecvShopData.clear();
                                    initAdapter();
                                }
                                page--;
                            }
                        } catch (Exception e) {
                            // An exception while reading the body, such as a null dat, is treated
                            // like a failed page and undoes the page advance.
                            e.printStackTrace();
                            page--;
                        }

                        if (isOk) {
                            initAdapter();
                        }

                    }

                    @Override
                    protected void onHcmErr(Response<JSR_NEW<JSRE_NEW>> response) {
                        super.onHcmErr(response);
                        // Only the current generation rolls page back, so an old load's error
                        // cannot shift the page of a newer load.
                        if (gen == mLoadGen) {
                            page--;
                        }
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        if (isFirst) {
                            ProgressDialogUtil.showProgressDialog(mActivity);
                        }

                    }

                    @Override
                    public void onFinish() {
                        // The first finished request closes the dialog and clears isFirst; later
                        // ones stop the SpringView header or footer animation. springview is null
                        // once the binder has unbound the view, which is why it is checked.
                        if (isFirst) {
                            ProgressDialogUtil.dismiss();
                            isFirst = false;
                        } else {
                            if (springview != null) {
                                springview.onFinishFreshAndLoad();
                            }
                        }
                        ProgressDialogUtil.dismiss();
                    }

                });
    }


    /**
     * On the first call, creates the shop adapter over mRecvShopData, attaches it and sets the
     * item click handler. Later calls notify the adapter of changes.
     */
    private void initAdapter() {
        if (mRecvShopAdapter == null) {
            mRecvShopAdapter = new CommonAdapter<JSRE_NEW.DataBean>(mActivity, R.layout.adapter_public_shop_list, mRecvShopData) {
                @Override
                protected void convert(ViewHolder viewHolder, JSRE_NEW.DataBean dataBean, int i) {
                    ImageView tvShopLogo = (ImageView) viewHolder.getView(R.id.hcm_tmp);
                    TextView tvShopName = (TextView) viewHolder.getView(R.id.hcm_tmp1);
                    TextView tvShopInfo = (TextView) viewHolder.getView(R.id.hcm_tmp2);
                    TextView tvJuli = (TextView) viewHolder.getView(R.id.hcm_tmp3);


                    Glide.with((Activity) mActivity).load(dataBean.logo_link).override(400, 400).into(tvShopLogo);
                    tvShopName.setText(dataBean.title);
                    // Joins label and address with a tab-pipe-tab separator only when both are
                    // present. "Snacks" and "Main St" give "Snacks\t|\tMain St"; one alone gives
                    // just that value; neither gives an empty string.
                    String info = "";
                    if (!TextUtils.isEmpty(dataBean.label_name)) {
                        info = dataBean.label_name;
                    }

                    if (!TextUtils.isEmpty(dataBean.label_name) && !TextUtils.isEmpty(dataBean.address)) {
                        info = info + "\t|\t";
                    }
                    if (!TextUtils.isEmpty(dataBean.address)) {
                        info = info + dataBean.address;
                    }
                    tvShopInfo.setText(info);
                    // distance is inserted into the text exactly as received, with no conversion.
                    tvJuli.setText("距离我" + dataBean.distance + "米");
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder tmp = super.onCreateViewHolder(parent, viewType);
                    // Scales the inflated item layout with AutoUtils before the holder is used.
                    AutoUtils.autoSize(tmp.getConvertView());
                    return tmp;
                }
            };

            if (mRecvShopAdapter != null) {
                mRecvShop.setAdapter(mRecvShopAdapter);
                mRecvShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                        // Clicks do nothing unless the host is a BaseActivity. A logged-out user
                        // is sent to doSomething4notLogin instead of the detail screen.
                        if (mActivity instanceof BaseActivity) {
                            BaseActivity av = (BaseActivity) mActivity;
                            if (!av.isLogin()) {
                                av.doSomething4notLogin();
                            } else {
                                Intent it = new Intent(mActivity, AvPublicShopDetail.class);
                                // position indexes the same list the adapter displays, so it picks
                                // the clicked shop's id.
                                it.putExtra("cloud_id", mRecvShopData.get(position).id);
                                it.putExtra("uid", Api.getUID());
                                startActivity(it);
                            }
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                        return false;
                    }
                });
            }
        } else {
            if (mRecvShopAdapter != null) {
                mRecvShopAdapter.notifyDataSetChanged();
            }
        }
    }


}
