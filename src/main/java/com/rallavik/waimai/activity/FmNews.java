/*
 * Shows a paged list of news items that can be narrowed by category and keyword, with a popup for
 * choosing the category. On view creation it wires up the search box, list and pull-to-refresh,
 * builds the popup and then fetches the categories. A successful category response selects the
 * first category when none is chosen and then starts the list request. The fields page, mStrCateId
 * and mStrKeyword together define each list URL: a refresh sets page to 1, load-more increments
 * it, and an empty or failed response decrements it. It also reloads from scratch when an EventBus
 * refresh event names this class.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.hmy.popwindow.PopWindow;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.fragment.BaseLazyFragment;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.RefreshDataEvent;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FmNews extends BaseLazyFragment{

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.hcm_news_iv_cate)
    ImageView mIvCate;
    @BindView(R.id.hcm_news_tv_cate)
    TextView mTvCate;
    @BindView(R.id.hcm_news_keywords)
    EditText mEditKeywords;
    @BindView(R.id.hcm_news_list)
    RecyclerView mRecvShop;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Created once in initAdapter over mRecvShopData, so changes to that list show up only after a
     * notify call.
     */
    private CommonAdapter<JSRE_NEW.DataBean> mRecvShopAdapter;
    private List<JSRE_NEW.DataBean> mRecvShopData = new ArrayList<>();
    /**
     * One-based number of the list page most recently requested.
     */
    private int page = 1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The back icon's parent is the title bar; the immersion bar pads it so it sits below the
        // status bar.
        ImmersionBar.with(this).
                titleBar((View) mBackIv.getParent()).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fm_news;
    }

    /**
     * Makes the progress dialog appear only for the first list request; later refreshes rely on
     * the spring view's own indicator.
     */
    private boolean isFirst = true;

    /**
     * An empty value means no category is chosen yet, which makes the category response fall back
     * to the first category.
     */
    private String mStrCateId = "";
    private String mStrKeyword = "";
    /**
     * Page size, sent as the scale parameter.
     */
    private String mStrScale = "10";
    private PopWindow.Builder mPopCate;
    private View customView;
    /**
     * Filled in place with clear and addAll rather than replaced, so the same list object handed
     * to the tag adapter keeps matching the data.
     */
    private List<JSRE_NEW> mListCateData = new ArrayList<>();
    private TagFlowLayout mTagLable;
    private com.zhy.view.flowlayout.TagAdapter mTagLableAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.syso("FM news getData");
        ImmersionBar.setTitleBar(getActivity(), (View) mBackIv.getParent());

        // The handler is given by name as a string, so it has to match the RefreshHomeData method
        // below or the event is never delivered.
        EventBus.getDefault().register(this,"RefreshHomeData",RefreshDataEvent.class);
        mBackIv.setVisibility(View.INVISIBLE);
        mTitleTv.setText(R.string.资讯中心);
        mRightTv.setVisibility(View.INVISIBLE);
        // The order matters: initViewEvent sets up the list and spring view, and initPop builds
        // mTagLable, before getCateData. The category response calls initPopTagAdapter, which
        // needs mTagLable.
        initViewEvent();
        initPop();
        getCateData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so events stop reaching the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    public void RefreshHomeData(RefreshDataEvent event){
        // The event carries a target class name; only events whose name equals this fragment's
        // simple class name are acted on.
        if(TextUtils.equals(event.className,getClass().getSimpleName())) {
            // Clearing the category makes the reloaded category list select its first entry again.
            mStrCateId = "";
            reflashAllData();
        }
    }

    /**
     * Reloads the categories, whose success handler then requests list page 1, so both the tags
     * and the list are refreshed.
     */
    private void reflashAllData() {
        page = 1;
        getCateData();
    }

    /**
     * Builds the URL from the current state; for example, page 2 with an empty keyword and
     * category 5 gives news_list?page=2&scale=10&keyword=&cate_id=5. The keyword and category are
     * Uri-encoded.
     */
    private void getListData() {
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api
                .BASE_URL_NEW + "/news/news_list" + "?page=" + page + "&scale=" + mStrScale +
                "&keyword=" +
                Uri.encode(mStrKeyword) + "&cate_id=" + Uri.encode(mStrCateId)).execute(new HcmCallBack<JSRE_NEW>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                boolean isOk = false;
                try{
                    // 有数据
                    if (response.body().dat.data!=null &&  response.body().dat.data.size() > 0) {
                        isOk = true;
                        // Page 1 replaces the list contents, while later pages append to them.
                        if (page == 1 ) {
                            mRecvShopData.clear();
                            mRecvShopData.addAll(response.body().dat.data);
                        }else {
                            mRecvShopData.addAll(response.body().dat.data);
                        }
                    }else {//无数据
                        // An empty first page clears the list and redraws at once, because the
                        // isOk path below does not run.
                        if (page == 1 ) {
                            mRecvShopData.clear();
                            initAdapter();
                        }
                        // Rolls back the increment from load-more so the next pull asks for the
                        // same page again; for example, an empty page 3 sets page to 2, and the
                        // next load-more requests 3 again.
                        page--;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A response that throws while being read, for instance one with a null body,
                    // is treated like an empty page.
                    page--;
                }
                // Redraws only when new rows arrived; the empty cases have already drawn what they
                // need.
                if(isOk)
                initAdapter();
            }

            @Override
            protected void onHcmErr(Response<JSR_NEW<JSRE_NEW>> response) {
                // A failed request also rolls the page back, keeping the counter at the last page
                // that loaded.
                page--;
            }

            @Override
            public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                if(springview!=null)
                    springview.onFinishFreshAndLoad();
                // The dialog is shown only on the very first request; the flag is cleared right
                // away so later requests skip it.
                if (isFirst) {
                    ProgressDialogUtil.showProgressDialog(mActivity);
                    isFirst = false;
                }
            }

            @Override
            public void onFinish() {
                if (isFirst) {
                    isFirst = false;
                }
                if(springview!=null)
                    springview.onFinishFreshAndLoad();
                // Dismissed on every finish, even for requests where the dialog was never shown.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    private void reflashListData() {
        page = 1;
        getListData();
    }

    private void getCateData() {
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api
                .BASE_URL_NEW + "/news/news_cate_list")
                .execute(new HcmCallBack<List<JSRE_NEW>>(){
                    // Overridden with an empty body, so fetching categories shows no progress
                    // dialog.
                    @Override
                    public void onStart(Request<JSR_NEW<List<JSRE_NEW>>, ? extends Request> request) {

                    }

                    @Override
                    protected boolean isArray() {
                        return true;
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        mListCateData.clear();
                        mListCateData.addAll(response.body().dat);
                        initPopTagAdapter();
                        //有数据
                        if (mListCateData != null && mListCateData.size()>0) {
                            // Keeps a category already chosen by the user; otherwise it picks the
                            // first one, shows its title and marks tag 0 as selected.
                            if (TextUtils.isEmpty(mStrCateId)) {
                                mTvCate.setText(mListCateData.get(0).title);
                                mStrCateId = mListCateData.get(0).cate_id;
                                mTagLableAdapter.setSelectedList(0);
                            }
                            // The list request is chained after a category success, so the list is
                            // fetched with a settled cate_id.
                            getListData();
                        } else {//没数据
                            // An empty category list is handled through the same path as a failed
                            // request.
                            onHcmErr(null);
                        }
                    }

                    @Override
                    protected void onHcmErr(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        // On failure the news list and the tags are emptied and the label falls
                        // back to the default announcement string.
                        mRecvShopData.clear();
                        if (mRecvShopAdapter!=null)
                        mRecvShopAdapter.notifyDataSetChanged();
                        mTvCate.setText(R.string.公告);
                        mListCateData.clear();
                        initPopTagAdapter();
                    }

                    @Override
                    public void onFinish() {
                        if(springview!=null)
                            springview.onFinishFreshAndLoad();
                    }
                });
    }

    private void initSprinView() {
        springview.setType(SpringView.Type.FOLLOW);
        //设置监听器，实现上拉和下拉的回调
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {// 下拉刷新
                // Pulling down reloads the categories and then list page 1.
                reflashAllData();
            }

            @Override
            public void onLoadmore() {//上拉加载
                // The page is incremented before the request; an empty or failed response
                // decrements it again.
                page++;
                getListData();
            }
        });

        springview.setHeader(new DefaultHeader(mActivity));
        springview.setFooter(new DefaultFooter(mActivity));
    }

    private void initAdapter() {
        // The adapter is built only once; later calls just notify it about the changed list.
        if (mRecvShopAdapter==null) {
            mRecvShopAdapter= new CommonAdapter<JSRE_NEW.DataBean>(mActivity,R.layout
                    .adapter_news_list,mRecvShopData) {
                @Override
                protected void convert(ViewHolder holder, JSRE_NEW.DataBean s, final int
                        position) {
                    TextView tvTitle = holder.getView(R.id.hcm_tmp1);
                    TextView tvDate = holder.getView(R.id.hcm_tmp2);
                    tvTitle.setText(s.news_title);
                    tvDate.setText(s.dateline);
                }
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder tmp = super.onCreateViewHolder(parent, viewType);
                    // Scales the new row's dimensions with the autolayout helper before it is
                    // bound.
                    AutoUtils.autoSize(tmp.getConvertView());
                    return tmp;
                }
            };
            if ( mRecvShopAdapter!=null){
                mRecvShop.setAdapter(mRecvShopAdapter);
                mRecvShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int
                            position) {
                        Intent it = new Intent(mActivity,TuanActivity.class);
                        // The position indexes the same list that backs the adapter, so it picks
                        // the row that was tapped.
                        JSRE_NEW.DataBean tmpData = mRecvShopData.get(position);
                        it.putExtra("url", tmpData.link_url);
                        it.putExtra("title", tmpData.news_title);
                        startActivity(it);
                    }
                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                                   int position) {
                        return false;
                    }
                });
            }
        }else {
            if (mRecvShopAdapter !=null)
                mRecvShopAdapter.notifyDataSetChanged();
        }
    }

    // ---------------------------------- listener ----------------------
    @OnClick({R.id.hcm_news_tv_cate, R.id.hcm_news_iv_cate})
    public void onClick(View view) {
        // The category label and its arrow icon both open the same popup.
        switch (view.getId()) {
            case R.id.hcm_news_tv_cate:
            case R.id.hcm_news_iv_cate:
                showCatePop();
                break;
        }
    }

    private void initPopTag() {
        if (customView!=null) {
            mTagLable = (TagFlowLayout) customView.findViewById(R.id
                    .hcm_tmp_flowlayout);
            // Single selection: tapping the current tag again leaves an empty set, and the else
            // branch below then clears the category filter.
            mTagLable.setMaxSelectCount(1);
            mTagLable.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected
                        (Set<Integer> selectPosSet) {
                    try {
                        if (selectPosSet != null && selectPosSet.size() >= 1) {
                            Integer[] integers = selectPosSet.toArray(new Integer[selectPosSet
                                    .size ()]);
                            // The set holds at most one position because the maximum selection
                            // count is 1, so its first element is the chosen tag.
                            int index = integers[0];
                            JSRE_NEW lableData = mListCateData.get(index);
                            mTvCate.setText(lableData.title);
                            // The popup closes before the reload begins.
                            mPopCate.dismiss();
                            reflashData4Cate(lableData.cate_id);
                        }else {
                            mTvCate.setText(R.string.公告);
                            mPopCate.dismiss();
                            reflashData4Cate("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Creates or refreshes the tag adapter now that mTagLable exists.
            initPopTagAdapter();
        }
    }

    private void initPopTagAdapter() {
        if (mListCateData != null) {
            if (mTagLableAdapter == null) {
                // Built once over mListCateData; later category loads only call notifyDataChanged
                // to redraw the tags.
                mTagLableAdapter = new com.zhy.view.flowlayout.TagAdapter<JSRE_NEW>
                        (mListCateData) {
                    @Override
                    public View getView(FlowLayout parent, int position, JSRE_NEW data) {
                        View v = View.inflate(mActivity, R.layout
                                .adapter_goods_desc_item, null);
                        TextView hotTv = (TextView) v.findViewById(R.id.specification_name);
                        hotTv.setText(data.title);
                        // The view's tag stores the category id next to its title.
                        hotTv.setTag(data.cate_id);
                        AutoUtils.autoSize(v);
                        return v;
                    }
                };
                // Requires mTagLable, which is assigned in initPopTag through initPop.
                if (mTagLableAdapter!=null)
                    mTagLable.setAdapter(mTagLableAdapter);
            } else {
                mTagLableAdapter.notifyDataChanged();
            }
        }
    }

    private void reflashData4Cate(String cate_id) {
        // Choosing a category clears the keyword. If the box held text, clearing it also fires the
        // text watcher, which issues its own page-1 request.
        mStrCateId = cate_id;
        mStrKeyword = "";
        mEditKeywords.setText(null);
        reflashListData();
    }

    private void reflashData4Keyword(String keyword) {
        mStrKeyword = keyword;
        reflashListData();
    }

    /**
     * The popup is built only once; its inflated content view is kept in customView so initPopTag
     * can find the flow layout inside it.
     */
    private void initPop() {
        if (mPopCate==null) {

            customView = View.inflate(mActivity, R.layout.popview_news_cate, null);
            mPopCate = new PopWindow.Builder(mActivity)
                    .setStyle(PopWindow.PopWindowStyle.PopDown)
                    .setView(customView)
                    .setControlViewAnim(mIvCate, R.anim.btn_rotate_anim_1, R.anim
                            .btn_rotate_anim_2, true);

            initPopTag();
        }
    }

    private void showCatePop() {
        if (mPopCate!=null) {
            // The popup drops down anchored to the category label.
            mPopCate.show(mTvCate);
        }
    }

    private void initViewEvent() {
        mEditKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mEditKeywords.getContext()
                            .getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    String keys = mEditKeywords.getText().toString().trim();
                    // An empty search is ignored here; emptying the box is handled by the text
                    // watcher below.
                    if (!TextUtils.isEmpty(keys)) {
                        reflashData4Keyword(keys);
                    }
                    return true;
                }
                return false;
            }
        });
        mEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                // Once the box becomes empty, the keyword filter is dropped and page 1 is
                // reloaded.
                if (TextUtils.isEmpty(s)) {
                    reflashData4Keyword("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A vertical list with divider lines between the rows.
        mRecvShop.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecvShop.addItemDecoration
                (new DividerItemDecoration(getContext(), DividerItemDecoration
                        .VERTICAL));
        initSprinView();
    }
}
