/*
 * Shows the member's remaining points and a paged points history with pull-to-refresh and
 * load-more. initView wires the SpringView listeners and requests page 1. Each gesture sets index
 * and calls getMyScroeData, which posts the page as JSON to member/score through HttpRequestUtil.
 * The callback parses the response with Gson, updates the total text, merges the list into
 * mLv_data and calls initAdapter to create or refresh the adapter. isFirst chooses between the
 * progress dialog and the SpringView indicator, and index is stepped back when a later page is
 * empty or a request fails.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.JSR_MyScroe;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的积分
 *
 */

public class Av_MyScroe extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.hcm_lv_myscroe)
    ListView mLv_scroe;
    @BindView(R.id.hcm_tv_myscroe)
    TextView mTv_myscroe;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.springview)
    SpringView springview;

    private BaseAdapter mLv_adapter;
    /**
     * Page number of the latest request: 0 until initView raises it to 1, reset to 1 by refresh
     * and raised by 1 on each load-more.
     */
    private int index = 0;
    /**
     * The adapter reads this field on every call. Page 1 results replace the list, and later pages
     * are appended to it.
     */
    List<JSR_MyScroe.DataBean.ListBean> mLv_data = new ArrayList<>();
    /**
     * Stays true until the first request answers; it selects the progress dialog for the initial
     * load and the SpringView indicator afterwards.
     */
    private boolean isFirst = true;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_myscroe;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * The back icon closes the activity, and the share view opens Av_MyScroe_Share.
     */
    @OnClick({R.id.title_back, R.id.hcm_2myshare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_2myshare:
                Intent it = new Intent(Av_MyScroe.this, Av_MyScroe_Share.class);
                startActivity(it);
                break;
        }
    }

    private void initView() {
        mTitleTv.setText("我的积分");

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                index++;
                initData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        initEvent();
        // Raises index from 0 to 1 so the first request fetches page 1.
        index++;
        initData();
    }

    private void initEvent() {

    }

    private void initData() {
        getMyScroeData();
    }

    private void initAdapter() {
        // The adapter is built and attached once, and later calls only notify it. This still works
        // after page 1 reassigns mLv_data, because getCount and getView read the field each time.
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
                    // Rows are inflated only when no recycled view is offered; the ViewHolder in
                    // the tag avoids repeated findViewById calls on reused rows.
                    if (convertView == null) {
                        convertView = View.inflate(Av_MyScroe.this, R.layout.adapter_myscroe, null);
                        holder = new ViewHolder();
                        convertView.setTag(holder);

                        holder.point = (TextView) convertView.findViewById(R.id.hcm_item_scroe_point);
                        holder.date = (TextView) convertView.findViewById(R.id.hcm_item_scroe_date);
                        holder.times = (TextView) convertView.findViewById(R.id.hcm_item_scroe_time);
                        holder.year = (TextView) convertView.findViewById(R.id.hcm_item_scroe_year);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    if (mLv_data != null && mLv_data.size() > 0) {
                        JSR_MyScroe.DataBean.ListBean tmpData = mLv_data.get(position);
                        holder.date.setText(tmpData.date);
                        // Only iorD equal to "i" gives a plus sign, and any other value, null
                        // included, gives a minus. For example iorD "i" with point "20" shows
                        // "+20".
                        holder.point.setText((TextUtils.equals("i", tmpData.iorD) ? "+" : "-") + tmpData.point);
                        holder.year.setText(tmpData.year);
                        holder.times.setText(tmpData.reason);
                    }

                    return convertView;
                }

                class ViewHolder {
                    TextView point;
                    TextView date;
                    TextView times;
                    TextView year;
                }
            };
            mLv_scroe.setAdapter(mLv_adapter);
        } else {
            mLv_adapter.notifyDataSetChanged();
        }
    }

    private void getMyScroeData() {
        JSONObject obj = new JSONObject();
        try {
            // The request body is a JSON object holding only the page number, for example
            // {"page":2}.
            obj.put("page", index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The dialog appears only for the first request, which no SpringView gesture started.
        if (isFirst) {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequest2("member/score", data, new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The indicator is closed before parsing, so it stops even when parsing throws.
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
                    JSR_MyScroe bean = new Gson().fromJson(response, JSR_MyScroe.class);
                    // A null or empty total is shown as "0". A missing data object throws here and
                    // lands in the catch, which leaves the list and adapter untouched.
                    mTv_myscroe.setText("剩余积分：" + (TextUtils.isEmpty(bean.data.total) ? "0" : bean.data.total));
                    // A non-empty page 1 replaces the list and a later page is appended. An empty
                    // page 1 clears the list and shows a toast. An empty later page steps index
                    // back, so the next load-more asks for that page again.
                    if (bean.data.list != null && bean.data.list.size() > 0) {
                        if (index == 1) {
                            mLv_data = bean.data.list;
                        } else {
                            mLv_data.addAll(bean.data.list);
                        }
                    } else {
                        if (index == 1) {
                            ToastUtil.show(Av_MyScroe.this.getApplicationContext(), "暂无积分数据");
                            mLv_data.clear();
                        } else {
                            index--;
                        }
                    }
                    isOk = true;
                } catch (Exception e) {
                    // A parse failure skips initAdapter and leaves index at the page that was
                    // requested.
                    e.printStackTrace();
                }
                if (isOk) {
                    initAdapter();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed first load still dismisses the dialog and clears isFirst, so later
                // failures end the SpringView indicator instead.
                if (isFirst) {
                    ProgressDialogUtil.dismiss();
                    isFirst = false;
                } else {
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }
                // A failed later page undoes the load-more increment, so the next pull retries it.
                if (index > 1) {
                    index--;
                }
                System.out.println("oreo get scroe err : " + msg);
            }
        });
    }
}
