/*
 * Shows a paged, pull-to-refresh list of payment records fetched for the logged-in account's
 * mobile and an intent-supplied type. initView reads those inputs, wires the SpringView refresh
 * and load-more callbacks, and issues the first request. Each callback adjusts index and lastIndex
 * and, through initData, calls getMyScroeData, which posts the page and on success replaces,
 * extends or clears mLv_data before initAdapter creates or refreshes the list adapter. The isFirst
 * flag separates the first request, which uses a modal progress dialog, from later ones, which end
 * the SpringView's refresh or load animation.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function  : 云联惠交易记录
 */
public class Av_MyYLHPayList extends BaseActivity {
    /**
     * Rows backing the adapter; page 1 replaces the list reference and later pages append to it,
     * which works because the adapter reads this field on every call.
     */
    List<JSRE_NEW.DataBean> mLv_data = new ArrayList<>();
    private String mobile;
    private String type;
    //ButterKnifer
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_lv_myscroe)
    ListView mLv;
    @BindView(R.id.springview)
    SpringView springview;
    private BaseAdapter mLv_adapter;
    /**
     * Page number sent to the server. It starts at 0 and initView raises it to 1 before the first
     * request. After an empty later page it is stepped back by one, and after a failure it is
     * restored to lastIndex, so the next load-more asks for the same page again.
     */
    private int index=0;
    /**
     * Page number in effect before the latest refresh or load-more; a failed request restores it.
     */
    private int lastIndex=0;
    /**
     * True only until the first request finishes; chooses between the progress dialog and the
     * SpringView animation in onStart and onFinish.
     */
    private boolean isFirst=true;

    /**
     * ButterKnife Click
     *
     * @param view 当前View
     */
    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_my_ylhpay_list;
    }

    @Override
    protected View putHeadView() {
        return ((View)mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that getMyScroeData tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * 界面显示
     */
    private void initView() {
        mTitleTv.setText(R.string.my_ylhpay_list);
        // Both type and mobile go into the request body as given; with no saved account, mobile
        // stays null.
        type = getIntent().getStringExtra("type");
        Data user =AccountInfo.getInstance().loadAccount();
        if (user!=null){
            mobile =user.mobile;
        }
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, remembering the previous page so a failure
                // can put it back; e.g. from page 3, lastIndex becomes 3 and index 1.
                lastIndex=index;
                index=1;
                initData();
            }

            @Override
            public void onLoadmore() {
                // Load-more asks for the next page; e.g. from page 2, lastIndex becomes 2 and
                // index 3, and an empty or failed page 3 brings index back to 2.
                lastIndex=index;
                index++;
                initData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        // Raises index from 0 to 1 so the first request fetches page 1 and its result replaces
        // mLv_data.
        index++;
        initData();
    }

    private void initData() {
        getMyScroeData();
    }

    /**
     * Adapter设置
     */
    private void initAdapter() {
        // The adapter is built and attached once; later calls only notify it, since it reads
        // mLv_data directly.
        if (null == mLv_adapter) {
            mLv_adapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return mLv_data.size();
                }

                @Override
                public Object getItem(int position) {
                    // getItem returns the position itself rather than the record; getView reads
                    // mLv_data directly instead.
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder vh;
                    if (null == convertView) {
                        convertView = View.inflate(Av_MyYLHPayList.this, R.layout.adapter_myscroe_share, null);
                        vh = new ViewHolder();
                        convertView.setTag(vh);
                        vh.money = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_state);
                        vh.mobile = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_phone);
                        vh.date = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_name);
                    } else {
                        vh = (ViewHolder) convertView.getTag();
                    }
                    if (null != mLv_data && mLv_data.size() > 0) {
                        JSRE_NEW.DataBean tmpData = mLv_data.get(position);
                        // Renders the amount in orange with a currency prefix; e.g. money 12.5
                        // shows as ¥12.5.
                        vh.money.setText(Html.fromHtml("<font color=\"#ff6600\">¥"+tmpData.money+"</font>"));
                        vh.mobile.setText(tmpData.from_mobile);
                        // reg_at and date_time are shown on two lines in the same text view.
                        vh.date.setText(tmpData.reg_at+"\n"+tmpData.date_time);
                    }
                    return convertView;
                }

                class ViewHolder {
                    TextView money;
                    TextView mobile;
                    TextView date;
                }
            };
            mLv.setAdapter(mLv_adapter);
        } else {
            mLv_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取云联惠交易记录
     */
    private void getMyScroeData() {
        // Captures the page this request is for, so the callbacks can tell whether a later refresh
        // or load-more has since changed index.
        final int page = index;
        // The JSON body is assembled by string concatenation, so each of mobile, page and type is
        // sent as a quoted string.
        OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW+"/api/cloud/stream").tag(this)
                .upJson("{\"mobile\":\""+mobile+"\",\"page\":\""+index+"\",\"type\":\""+type+"\"}")
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // A response for a page that is no longer current (e.g. a load-more
                        // overtaken by a refresh) is dropped.
                        if (page != index) {
                            return;
                        }
                        boolean isOk=false;
                        try {
                            List<JSRE_NEW.DataBean> bean = response.body().dat.data;
                            if (null != bean && bean.size() > 0) {
                                if (index == 1){
                                    mLv_data = bean;
                                }else {
                                    mLv_data.addAll(bean);
                                }
                            }else {
                                // An empty first page clears the rows after a toast and still
                                // reaches initAdapter below, so the list is shown empty.
                                if (index == 1) {
                                    ToastUtil.show(getApplicationContext(), "暂无收款数据");
                                    mLv_data.clear();
                                }else {
                                    index--;
                                }
                            }
                            isOk=true;
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception while reading the body, such as a null dat, restores
                            // the earlier page and skips the adapter update.
                            index=lastIndex;
                        }
                        if (!isOk){
                            return;
                        }
                        initAdapter();
                    }

                    @Override
                    protected void onHcmErr(Response<JSR_NEW<JSRE_NEW>> response) {
                        super.onHcmErr(response);
                        // A failed request restores the page in effect before, so the next
                        // load-more retries it.
                        if (page == index) {
                            index=lastIndex;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The first request ends by dismissing the progress dialog opened in
                        // onStart; after that, each finished request stops the SpringView's
                        // refresh or load animation, with a null check on the view.
                        if (isFirst){
                            ProgressDialogUtil.dismiss();
                            isFirst=false;
                        }else {
                            if (null!=springview){
                                springview.onFinishFreshAndLoad();
                            }
                        }
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        super.onStart(request);
                        if (isFirst){
                            ProgressDialogUtil.showProgressDialog(Av_MyYLHPayList.this);
                        }
                    }
                });
    }

}
