/*
 * Shows the signed-in user's coin log as a paged list with pull-to-refresh and load-more. initView
 * wires the SpringView listeners and requests page 1. Each refresh or load-more stores the current
 * page in lastIndex, sets index and calls getMyScroeData. The OkGo callback of that request merges
 * the page into mLv_data and calls initAdapter, which builds the adapter on the first success and
 * only notifies it afterwards. isFirst decides whether the progress dialog or the SpringView
 * indicator marks a request, and a failed request rolls index back to lastIndex.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.rallavik.waimai.util.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的猫豆列表
 */
public class Av_MyCoinList extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.hcm_lv_myscroe)
    ListView mLv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.springview)
    SpringView springview;

    private BaseAdapter mLv_adapter;
    private String mobile;
    /**
     * Page number of the most recent request. It is 0 until initView raises it to 1 for the first
     * load. It is stepped back when a later page is empty and restored to lastIndex when a request
     * fails, so the next load-more asks for the same page again.
     */
    private int index = 0;
    /**
     * Page number in effect before the latest refresh or load-more; a failed request restores it.
     */
    private int lastIndex = 0;
    /**
     * Stays true until the first request finishes; onStart and onFinish read it to choose between
     * the progress dialog and the SpringView indicator.
     */
    private boolean isFirst = true;
    /**
     * The adapter reads this field on every call. Page 1 results replace the list, and later pages
     * are appended to it.
     */
    List<JSRE_NEW> mLv_data = new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_my_coins_list;
    }

    @Override
    protected View putHeadView() {
        // The parent of the back icon, which is the title bar holding it, is handed to
        // BaseActivity as the head view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * Both title icons are routed here; the back icon closes the activity.
     */
    @OnClick({R.id.title_back,R.id.title_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void initView() {
        mTitleTv.setText(R.string.猫豆明细);
        //从本地获取手机号
        Data user = AccountInfo.getInstance().loadAccount();
        if (user != null) {
            mobile = user.mobile;
        }

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The current page is saved before being overwritten so a failure can restore it;
                // a refresh always restarts from page 1.
                lastIndex = index;
                index = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                // Example: after page 2 has loaded, lastIndex becomes 2 and index becomes 3; if
                // the request fails, index returns to 2 and the next pull asks for page 3 again.
                lastIndex = index;
                index++;
                initData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        // Raises index from 0 to 1 so the first request fetches page 1. lastIndex is still 0, so
        // if this request fails index drops back to 0 and the next load-more asks for page 1.
        index++;
        initData();
    }

    private void initData() {
        getMyScroeData();
    }

    private void initAdapter() {
        // The adapter is created and attached only once. Later calls just notify it, which still
        // works after a refresh reassigns mLv_data, because getCount and getView read the field
        // each time.
        if (mLv_adapter == null) {
            mLv_adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mLv_data.size();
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
                    // Rows are inflated only when the ListView offers no recycled view; the
                    // ViewHolder stored in the tag spares repeated findViewById calls on reused
                    // rows.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(Av_MyCoinList.this)
                                .inflate(R.layout.adapter_my_coins_list_item, parent, false);
                        holder = new ViewHolder();
                        convertView.setTag(holder);
                        // AutoUtils.autoSize runs once per new row view and rescales it before its
                        // children are looked up.
                        AutoUtils.autoSize(convertView);

                        holder.msg = (TextView) convertView.findViewById(R.id.hcm_coins_item_msg);
                        holder.amount = (TextView) convertView
                                .findViewById(R.id.hcm_coins_item_price);
                        holder.date = (TextView) convertView.findViewById(R.id.hcm_coins_item_date);

                    }
                    else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    if (mLv_data != null && mLv_data.size() > 0) {
                        JSRE_NEW tmpData = mLv_data.get(position);
                        holder.msg.setText(tmpData.desc);
                        holder.date.setText(tmpData.create_at);

                        CharSequence amountStr = tmpData.amount;
                        // Negative amounts are detected numerically, then the original text is
                        // wrapped in a font tag and rendered through Html.fromHtml. For example
                        // "-5" is shown in that colour, while "5" keeps the TextView's default.
                        Double tmpAmount = Utils.toDouble(tmpData.amount);
                        if (tmpAmount < 0) {
                            amountStr = Html.fromHtml(
                                    "<font color=\"" + "#323232" + "\">" + amountStr + "</font>");
                        }

                        holder.amount.setText(amountStr);
                    }

                    return convertView;
                }

                class ViewHolder {
                    TextView msg;
                    TextView date;
                    TextView amount;
                }
            };
            mLv.setAdapter(mLv_adapter);
        }
        else {
            mLv_adapter.notifyDataSetChanged();
        }
    }

    private void getMyScroeData() {
        // The scale parameter fixes the page size at 15, and index picks the page, so index must
        // already be set when this runs.
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/hcmcoin/logs?scale=15&page="
                + index).execute(new HcmCallBack<List<JSRE_NEW>>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                boolean isOk = false;
                try {
                    List<JSRE_NEW> bean = response.body().dat;
                    // A non-empty page 1 replaces the list and a later page is appended. An empty
                    // page 1 clears the list and shows a toast. An empty later page steps index
                    // back, so the next load-more requests that same page.
                    if (bean != null && bean.size() > 0) {
                        if (index == 1) {
                            mLv_data = bean;
                        }
                        else {
                            mLv_data.addAll(bean);
                        }
                    }
                    else {
                        if (index == 1) {
                            ToastUtil.show(Av_MyCoinList.this.getApplicationContext(),
                                    "暂无明细数据");
                            mLv_data.clear();
                        }
                        else {
                            // Example: if page 4 comes back empty, index returns to 3 and the next
                            // load-more asks for page 4 again.
                            index--;
                        }
                    }
                    isOk = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    index = lastIndex;
                }
                if (isOk) {
                    initAdapter();
                }
            }

            @Override
            protected void onHcmErr(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                super.onHcmErr(response);
                // On a network or server error, restore the page in effect before onRefresh or
                // onLoadmore.
                index = lastIndex;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only the first request opened the progress dialog in onStart, so its finish
                // dismisses the dialog and clears isFirst. Later requests come from SpringView
                // gestures, and their refresh or load animation is ended here.
                if (isFirst) {
                    ProgressDialogUtil.dismiss();
                    isFirst = false;
                }
                else {
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }
            }

            @Override
            protected boolean isArray() {
                return true;
            }

            @Override
            public void onStart(
                    Request<JSR_NEW<List<JSRE_NEW>>, ? extends Request> request) {
                super.onStart(request);
                // Later requests show no dialog because the SpringView header or footer is already
                // indicating progress.
                if (isFirst) {
                    ProgressDialogUtil.showProgressDialog(Av_MyCoinList.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity when the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
