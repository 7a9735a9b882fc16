/*
 * Shows the user's referral screen: a line naming the referrer, a total count and a paged list of
 * referred users with phone, member status and nickname. initView sets up pull-to-refresh and
 * load-more on the SpringView and asks for the first page. Every request goes through
 * getMyScroeData, which posts the shared index as the page to "member/level". The callback parses
 * the reply with Gson, updates the header texts, replaces or extends mLv_data and lets initAdapter
 * create or refresh the list.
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

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.JSR_MyScroe_Share;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 我的推荐
 */
public class Av_MyScroe_Share extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tv_myscroe_share)
    TextView mTv_myscroe_share;
    @BindView(R.id.hcm_lv_myscroe)
    ListView mLv_scroe;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.hcm_allshare_num)
    TextView mTv_share_num;

    private BaseAdapter mLv_adapter;
    /**
     * Page number for the next request. initView raises it from 0 to 1, a refresh resets it to 1,
     * and a load-more adds one. A load-more that returns an empty page or fails takes it back down.
     */
    private int index = 0;

    /**
     * True until the first reply or failure arrives. While it is true the request shows a progress
     * dialog; afterwards the callbacks end SpringView's pull animation instead.
     */
    private boolean isFirst = true;

    /**
     * Rows shown by the adapter. A page-1 reply swaps in the reply's own list, and later pages are
     * appended to it.
     */
    List<JSR_MyScroe_Share.DataBean.ListBean> mLv_data = new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_myscroe_share;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText("我的推荐");

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests page 1, which makes the callback replace the list
                // instead of appending to it.
                index = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                // Asks for the page after the last one requested; the callbacks undo this step
                // when that page is empty or fails.
                index++;
                initData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        // Moves index from 0 to 1, so the first request is for page 1.
        index++;
        initData();
    }

    private void initData() {
        getMyScroeData();
    }

    private void initAdapter() {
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
                    // Rows are recycled: a new row is inflated and its three text views cached in
                    // a holder only when the list has no old row to reuse.
                    if (convertView == null) {
                        convertView = View.inflate(Av_MyScroe_Share.this, R.layout.adapter_myscroe_share, null);
                        holder = new ViewHolder();
                        convertView.setTag(holder);
                        holder.phone = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_phone);
                        holder.state = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_state);
                        holder.name = (TextView) convertView.findViewById(R.id.hcm_item_scroe_share_name);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    if (mLv_data != null && mLv_data.size() > 0) {
                        JSR_MyScroe_Share.DataBean.ListBean tmpData = mLv_data.get(position);
                        holder.phone.setText(tmpData.mobile);
                        CharSequence stateStr = "普通用户";
                        // Only an isvip value of exactly "1" shows the orange member label; any
                        // other value, null included, shows the plain user label.
                        if(TextUtils.equals("1",tmpData.isvip)){
                            stateStr = Html.fromHtml("<font color=\"#ff6600\">会员用户</font>");
                        }
                        holder.state.setText(stateStr);
                        holder.name.setText(tmpData.nickname);
                    }
                    return convertView;
                }

                class ViewHolder {
                    TextView phone,name;
                    TextView state;
                }
            };
            // The first successful reply creates and attaches the adapter. Later replies only
            // notify it, which works because getCount reads the mLv_data field on each call and so
            // sees a reassigned list.
            mLv_scroe.setAdapter(mLv_adapter);
        } else {
            mLv_adapter.notifyDataSetChanged();
        }
    }
    /**
     * 网络请求我的上下级
     */
    private void getMyScroeData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        if(isFirst){
            ProgressDialogUtil.showProgressDialog(Av_MyScroe_Share.this);
        }
        HttpRequestUtil.httpRequest2(
                "member/level",
                data,
                new RequestParams(),
                new MyHttpRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The first reply closes the dialog shown by the first request; each later
                        // reply ends the refresh or load-more animation the user started.
                        if(isFirst){
                            ProgressDialogUtil.dismiss();
                            isFirst = false;
                        }else if(springview!=null){
                            springview.onFinishFreshAndLoad();
                        }
                        boolean isOk = false;
                        try {
                            Gson gson = new Gson();
                            JSR_MyScroe_Share bean = gson.fromJson(response, JSR_MyScroe_Share.class);

                            // An empty referrer name becomes an empty string and an empty second
                            // value becomes the none label. For name "A" with no second value, the
                            // text is the prefix, then "A", two tabs and that label.
                            String pStr = "我的推荐人：" + (TextUtils.isEmpty(bean.data.name)? "":bean.data.name)
                                    + "\t\t" +  (TextUtils.isEmpty(bean.data.first)? "无":bean.data.first);

                            Utils.syso(pStr);
                            mTv_myscroe_share.setText(pStr);
                            // An empty total shows as 0 people; a total of "12" shows as "12"
                            // followed by the people suffix.
                            mTv_share_num.setText(TextUtils.isEmpty(bean.data.total_level_num)? "0人":bean.data.total_level_num + "人");

                            // A non-empty page 1 replaces the list and later pages extend it. An
                            // empty page 1 clears the list and shows a toast. An empty later page
                            // steps index back: a load-more that took index from 2 to 3 and got
                            // nothing returns it to 2, so the next load-more asks for page 3
                            // again.
                            if(bean.data.list != null && bean.data.list.size() > 0){
                                if(index == 1){
                                    mLv_data = bean.data.list;
                                }else{
                                    mLv_data.addAll(bean.data.list);
                                }
                            }else{
                                if(index == 1){
                                    ToastUtil.show(getApplicationContext(),"暂无上下级数据");
                                    mLv_data.clear();
                                }else{
                                    index--;
                                }
                            }
                            // Reached only when parsing and the header updates all succeeded. A
                            // malformed reply, or one without data, leaves the list as it was.
                            isOk = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed later page steps the counter back, so the next load-more
                            // asks for the same page again.
                            if (index > 1) {
                                index--;
                            }
                            ToastUtil.show(getApplicationContext(), "数据加载失败");
                        }
                        if (isOk) {
                            initAdapter();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failure also closes the dialog or ends the animation, so the loading
                        // indicator does not stay up after a failed request.
                        if(isFirst){
                            ProgressDialogUtil.dismiss();
                            isFirst = false;
                        }else if(springview!=null){
                            springview.onFinishFreshAndLoad();
                        }
                        // A failed later page steps the counter back, so the next load-more asks
                        // for the same page again.
                        if (index > 1) {
                            index--;
                        }
                        System.out.println("lark get scroe share err : " + msg);
                    }
                });

    }


    @OnClick({R.id.title_back})
    public void onClick(View view) {
        // The binder wires only the back button to this handler, and a tap on it closes the
        // screen.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
