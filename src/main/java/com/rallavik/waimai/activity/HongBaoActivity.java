/*
 * Shows the user's hongbao list page by page and, when opened with is_choose set, lets the user
 * pick one or decline all of them. initView reads the intent, sets up the pull-to-refresh
 * container, the adapter and the check box, then requests page 1. requestHongBao posts a JSON
 * query. Its callback merges the returned items into the items list, updates the count and calls
 * getEmpty to switch between the list and the empty views. Choices go back through static fields
 * on Global before finish, and onResume reloads when Global.Tag reads "exchange".
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.HongBaoAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.hongbao_number_tv)
    TextView mNumberTv;
    @BindView(R.id.hongbao_help_tv)
    TextView mHelpTv;
    @BindView(R.id.hongbao_lv)
    ListViewForScrollView mHongBaoLv;
    @BindView(R.id.hongbao_history)
    TextView mHistoryTv;
    @BindView(R.id.hongbao_history_empty)
    TextView mEmptyHistoryTv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.choose_hongbao_layout)
    RelativeLayout chooseHongbaoLayout;
    @BindView(R.id.hongbao_empty_ll)
    LinearLayout mEmptyLl;
    @BindView(R.id.no_use_hongbao)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.surn_btn)
    AppCompatButton mSureBtn;
    HongBaoAdapter hongBaoAdapter;
    boolean isChooseHongbao;
    /**
     * Decides whether the next response replaces the list (true) or is appended to it (false).
     */
    boolean isRefresh;
    /**
     * pageNum is the page to request, starting at 1; j holds the item count of the most recent
     * response.
     */
    int pageNum = 1, j;
    /**
     * Read from the intent only in choose mode and sent with each request while choose mode is on;
     * both stay null otherwise.
     */
    String from, price;
    List<Items> items = new ArrayList<Items>();
    /**
     * True while the no-use check box is ticked; read by the confirm button.
     */
    boolean isChecked = false;

    @Override
    protected int putLayoutId() {
        return R.layout.activity_hongbao;
    }

    @Override
    protected View putHeadView() {
        // Returns the view that contains the back icon, so mBackIv must already be bound when the
        // base class calls this.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        isChooseHongbao = getIntent().getBooleanExtra("is_choose", false);
        if (isChooseHongbao) {
            from = getIntent().getExtras().getString("from");
            price = getIntent().getExtras().getString("price");
        }
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Left during the delay: the views are released, and nothing more is asked.
                        if (springview == null) {
                            return;
                        }
                        isRefresh = true;
                        // Refresh restarts at page 1 and flags the response to replace the list,
                        // while load-more raises pageNum and appends. Example: pages 1 and 2 of 10
                        // items give 20 rows, and a refresh then leaves the 10 rows from page 1.
                        pageNum = 1;
                        requestHongBao("member/hongbao");
                        // The spring is released as soon as the request is sent, not when its
                        // response arrives.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Left during the delay: the views are released, and nothing more is asked.
                        if (springview == null) {
                            return;
                        }
                        isRefresh = false;
                        pageNum++;
                        requestHongBao("member/hongbao");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        mRightTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(R.string.我的红包);
        mRightTv.setText(R.string.兑换);
        hongBaoAdapter = new HongBaoAdapter(this);
        hongBaoAdapter.setType(1);
        mHongBaoLv.setAdapter(hongBaoAdapter);
        mHongBaoLv.setFocusable(false);
        mHongBaoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择红包
                if (isChooseHongbao) {
                    hongBaoAdapter.setPosition(position);
                    // The choice is left in Global for whichever screen reads it after this one
                    // finishes; position indexes the items list, which is the same list given to
                    // the adapter.
                    Global.Tag = "HongBao";
                    Global.hongbao_id = items.get(position).hongbao_id;
                    Global.amount = items.get(position).amount;
                    finish();
                }
            }
        });
        if (isChooseHongbao) {
            // In choose mode the adapter is set to render for picking and starts in the unchecked
            // state, and the bottom bar is shown.
            hongBaoAdapter.isChoose(true);
            //是否显示底部
            chooseHongbaoLayout.setVisibility(View.VISIBLE);
            hongBaoAdapter.setTag("unchecked");
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Ticking "no use" turns off choice mode. Unticking restores it, so item taps
                    // and the type, price and from request fields work again.
                    isChooseHongbao = false;
                    isChecked = true;
                    hongBaoAdapter.setTag("checked");
                    hongBaoAdapter.notifyDataSetChanged();
                } else {
                    // The flag is read from the intent again rather than set to true, so a list
                    // opened without is_choose stays out of choose mode.
                    isChooseHongbao = getIntent().getBooleanExtra("is_choose", false);
                    isChecked = false;
                    hongBaoAdapter.setTag("unchecked");
                    hongBaoAdapter.notifyDataSetChanged();
                }
            }
        });
        requestHongBao("member/hongbao");
    }

    /**
     * 红包
     */
    private void requestHongBao(String api) {
        JSONObject obj = new JSONObject();
        try {
            // type, price and from are sent only in choose mode; status "1" and the page number
            // are always sent.
            if (isChooseHongbao) {
                obj.put("type", "0");
                obj.put("price", price);
                obj.put("from", from);
            }
            obj.put("status", "1");
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    mNumberTv.setText(response.data.total_count);
                    j = response.data.items.size();
                    // On refresh the list is cleared before copying, so page 1 replaces the old
                    // rows; otherwise the new page is appended after them.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    Log.e("111111111111", "items====" + items.size());
                    // The adapter is handed the whole accumulated list and redrawn, then getEmpty
                    // decides again which views show.
                    hongBaoAdapter.setItems(items);
                    hongBaoAdapter.notifyDataSetChanged();
                    getEmpty();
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

    private void getEmpty() {
        // With no rows, the list and history link hide, both empty views show and the choose bar
        // hides. With rows, the reverse happens, but the choose bar reappears only while
        // isChooseHongbao is true.
        if (hongBaoAdapter.getCount() == 0) {
            springview.setVisibility(View.GONE);
            mHistoryTv.setVisibility(View.GONE);
            mEmptyLl.setVisibility(View.VISIBLE);
            mEmptyHistoryTv.setVisibility(View.VISIBLE);
            chooseHongbaoLayout.setVisibility(View.GONE);
        } else {
            springview.setVisibility(View.VISIBLE);
            mHistoryTv.setVisibility(View.VISIBLE);
            mEmptyLl.setVisibility(View.GONE);
            mEmptyHistoryTv.setVisibility(View.GONE);
            if (isChooseHongbao) {
                chooseHongbaoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.title_text_tip, R.id.hongbao_help_tv, R.id.hongbao_history,
            R.id.hongbao_history_empty, R.id.hongbao_empty_ll,R.id.surn_btn})
    public void onClick(View view) {
        // One Intent is built for each click; only the branches that open another screen use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_tip:
                intent.setClass(this, ExchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.hongbao_history:
            case R.id.hongbao_history_empty:
                intent.setClass(this, HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.hongbao_help_tv:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/ucenter/hongbao/info/");
                startActivity(intent);
                break;
            case R.id.hongbao_empty_ll:
                // Tapping the empty view retries from page 1, replacing the list.
                isRefresh = true;
                pageNum = 1;
                requestHongBao("member/hongbao");
                break;
            case R.id.surn_btn:
                // With no-use ticked, Global gets the tag "isChecked", the hongbao id "0" and the
                // current item count as amount; when it is unticked the screen just closes and
                // Global keeps what it held.
                if(isChecked){
                    Global.Tag = "isChecked";
                    Global.hongbao_id = "0";
                    Global.amount = items.size()+"";
                }
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Global.Tag of "exchange" triggers a reload from page 1, and the tag is then reset to
        // "" so the next resume does not reload again; equals is called on Global.Tag, so it must
        // not be null here.
        if (Global.Tag.equals("exchange")) {
            isRefresh = true;
            pageNum = 1;
            requestHongBao("member/hongbao");
            Global.Tag = "";
        }
    }
}
