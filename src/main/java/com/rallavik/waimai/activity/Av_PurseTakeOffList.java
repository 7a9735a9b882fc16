/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. initView
 * sets the title and the SpringView listeners, then requests page 1. Each refresh or load-more
 * changes the page number and calls getMyScroeData, which sends a GET for that page. On success it
 * parses the records, then replaces or extends mLv_data and creates or notifies the adapter.
 * index, lastIndex and mLv_data are shared between the pull listeners, the request callback and
 * the adapter, and any failure rolls index back to lastIndex.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提现记录列表
 */

public class Av_PurseTakeOffList extends BaseActivity {
    // head部分
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.hcm_lv_myscroe)
    ListView mLv;
    @BindView(R.id.springview)
    SpringView springview;


    private BaseAdapter mLv_adapter;
    /**
     * Page number of the latest request, counted from 1. It is 0 only before the first load, or
     * after that load fails.
     */
    private int index = 0;
    /**
     * Page number in effect before the latest refresh or load-more; a failed request restores it.
     */
    private int lastIndex = 0;
    /**
     * Tells the callback whether it is answering the first load, which ends the progress dialog,
     * or a pull gesture, which ends the SpringView animation.
     */
    private boolean isFirst = true;

    /**
     * The adapter reads this field on every call, so assigning a new list in the callback takes
     * effect without rebuilding the adapter.
     */
    List<JSRE_NEW> mLv_data = new ArrayList<JSRE_NEW>();


    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_purse_takeoff_list;
    }

    @Override
    protected View putHeadView() {
        // The header is the container that holds the back button.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }


    private void initView() {
        mTitleTv.setText("提现记录");

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh saves the current page for rollback, then starts again from page 1, so
                // the callback replaces the list instead of appending to it.
                lastIndex = index;
                index = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                // The page is advanced before the request; every failure path below restores the
                // page in effect before, so the same page is asked for again.
                lastIndex = index;
                index++;
                initData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        // Moves index from 0 to 1, so the first request asks for page 1 while isFirst is still
        // true.
        index++;
        initData();

    }


    private void initData() {
        getMyScroeData();
    }


    private void initAdapter() {
        // The adapter is built and attached only once; later successful loads only notify it that
        // the data changed.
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
                    if (convertView == null) {
                        convertView = View.inflate(Av_PurseTakeOffList.this,
                                R.layout.adapter_myscroe_share, null);
                        holder = new ViewHolder();
                        convertView.setTag(holder);
                        holder.money = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_state);
                        holder.state = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_phone);
                        holder.date = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_name);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Guards against a list that was cleared or replaced while the ListView still
                    // asked for rows.
                    if (mLv_data != null && mLv_data.size() > 0) {
                        JSRE_NEW tmpData = mLv_data.get(position);
                        holder.money.setText(tmpData.amount);
                        CharSequence stateStr = tmpData.status;
                        // Example: a record with code "success" shows its status text in orange
                        // (#ff6600); any other code shows it in the default colour.
                        if (TextUtils.equals("success", tmpData.code)) {
                            stateStr = Html.fromHtml("<font color=\"#ff6600\">" + stateStr + "</font>");
                        }
                        holder.state.setText(stateStr);
                        holder.date.setText(tmpData.create_at);
                    }
                    return convertView;
                }

                class ViewHolder {
                    TextView money;
                    TextView state;
                    TextView date;
                }
            };
            mLv.setAdapter(mLv_adapter);
        } else {
            mLv_adapter.notifyDataSetChanged();
        }

    }


    /**
     * 分页加载提现记录，支持下拉刷新和上拉加载
     */
    private void getMyScroeData() {
        // 网络请求参数
        RequestParams para = new RequestParams();
        // Only the page number is sent; the server decides the page size.
        para.addFormDataPart("page", index);
        // The path carries the current user's ID from Api.getUID().
        HttpRequestUtil.hcmGet("/migrate/user/" + Api.getUID() + "/withdraws", para, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {


                // The first response is the only one that dismisses the dialog; every later one
                // ends the refresh or load-more animation instead.
                if (isFirst) {
                    ProgressDialogUtil.dismiss();
                    isFirst = false;
                } else {
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }

                boolean isOk = false;
                try {
                    JSR_NEW<List<JSRE_NEW>> bean = Utils.json2array(response, JSRE_NEW.class);
                    if (bean != null && bean.dat != null && bean.dat.size() > 0) {
                        // Example: a refresh that returns 10 records makes those 10 the whole
                        // list, while page 3 returning 10 adds them after the rows already shown.
                        if (index == 1) {
                            mLv_data = bean.dat;
                        } else {
                            mLv_data.addAll(bean.dat);
                        }
                    } else {    // 没有数据
                        // An empty first page clears the old rows and tells the user there is
                        // nothing to show; an empty later page steps index back so the next
                        // load-more asks for the same page again.
                        if (index == 1) {   //  需要清空已往的数据
                            ToastUtil.show(getApplicationContext(), "暂无提现数据");
                            mLv_data.clear();
                        } else {
                            //  减1是为了防止body内容为空，但是page页码加1了
                            index--;
                        }
                    }
                    // An empty result still counts as success, so the adapter is refreshed and a
                    // cleared list shows no rows.
                    isOk = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error rolls back the page just like a network failure, and the list
                    // is left untouched.
                    index = lastIndex;
                }

                if (isOk) {
                    // The first successful load builds the adapter, and later loads only notify
                    // it.
                    initAdapter();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

                if (isFirst) {
                    ProgressDialogUtil.dismiss();
                    isFirst = false;
                } else {
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }
                // Restores the page in effect before the refresh or load-more. On a failed first
                // load this leaves index at 0.
                index = lastIndex;
            }
        });

        JSONObject obj = new JSONObject();
        try {
            obj.put("page", index);
            obj.put("scale", 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending OkGo requests tagged with this activity once it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
