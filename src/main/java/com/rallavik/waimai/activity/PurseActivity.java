/*
 * Shows either a money balance or a points total, chosen by the "type" intent extra ("purse" or
 * any other value), with a paged history list inside a SpringView that supports pull-to-refresh
 * and pull-up load-more. initView reads the type and calls initMyData, which sets labels, installs
 * a fresh PurseAdapter and fires requestPurse or requestPoint. Both requests send the page number,
 * replace or extend the shared items list and update the header text. The paging state pageNum,
 * isRefresh and isLoad is shared by the SpringView listener, the request callbacks and onResume.
 * Taps on the withdraw view go through checkPurseTakeOffInfo, which checks user id, balance,
 * security password and verification status before opening the withdraw screen.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.PurseAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.purse_listview)
    ListView mListView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.purse_balance)
    TextView mBalanceTv;
    @BindView(R.id.purse_recharge)
    TextView mRechargeTv;
    @BindView(R.id.purse_tips)
    TextView mTipsTv;
    @BindView(R.id.purse_takeoff)
    TextView mTakeOff;
    @BindView(R.id.purse_pic)
    ImageView mPicIv;
    @BindView(R.id.purse_unit_tv)
    TextView mUnitTv;

    PurseAdapter purseAdapter;

    /**
     * Set from the intent extras in initView. Every branch compares it with "purse", so it must be
     * set before initMyData, the click handler or any request callback runs.
     */
    String type;
    int j;
    /**
     * This is the 1-based page sent to the server. It is incremented before a load-more request
     * and decremented again if that request fails, so the same page is asked for on the next
     * pull-up.
     */
    int pageNum = 1;

    /**
     * When isRefresh is true, the next successful response replaces the list instead of appending
     * to it. isLoad turns false once a page has fewer than 10 entries, and after that a pull-up
     * only closes the footer.
     */
    boolean isRefresh = true;
    boolean isLoad = true;

    List<Items> items = new ArrayList<Items>();
    /**
     * Balance string taken from the last purse response. It stays unset in points mode, so
     * checkPurseTakeOffInfo reports an error there instead of parsing it.
     */
    private String myPurseMoney;

    @Override
    protected int putLayoutId() {
        return R.layout.activity_purse;
    }

    @Override
    protected View putHeadView() {
        // Uses the back button's parent container as the header view, so it relies on mBackIv
        // being bound already.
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

    /**
     * Each call creates a new adapter and sets it on the list, so a call from onResume shows an
     * empty list until the request answers.
     */
    public void initMyData() {
        if (type.equals("purse")) {//钱包列表
            mTitleTv.setText(R.string.我的余额);
            mTipsTv.setText(R.string.最近30天余额明细);
            purseAdapter = new PurseAdapter(PurseActivity.this);
            mListView.setAdapter(purseAdapter);
            requestPurse("member/log/money");
        } else {//积分列表
            mTitleTv.setText(R.string.我的积分);
            mPicIv.setVisibility(View.GONE);
            mTipsTv.setText(R.string.最近30天积分记录);
            mUnitTv.setTextColor(getResources().getColor(R.color.green));
            mBalanceTv.setText(R.string.分);
            mBalanceTv.setTextSize(12);
            mBalanceTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mRechargeTv.setText(R.string.兑换商品);
            mRechargeTv.setBackgroundResource(R.drawable.bg_btn_orange);
            purseAdapter = new PurseAdapter(PurseActivity.this);
            mListView.setAdapter(purseAdapter);
            requestPoint("member/log/jifen");
        }
    }

    private void initPurseview() {
    }

    private void initView() {
        initPurseview();
        // getExtras() is read without a check, so this screen has to be started with an extras
        // bundle carrying "type".
        this.type = getIntent().getExtras().getString("type");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提现记录");
        initMyData();
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // Resets the paging state, reloads page 1 to replace the list and ends the refresh
                // animation after 1 s.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isRefresh = true;
                        isLoad = true;
                        pageNum = 1;
                        if (type.equals("purse")) {
                            requestPurse("member/log/money");
                        } else {
                            requestPoint("member/log/jifen");
                        }
                        // 结束刷新
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);

            }

            @Override
            public void onLoadmore() {
                // Example: after pages of 10 and 3 entries, isLoad is false, and the next pull-up
                // skips the request and only ends the footer animation.
                if (isLoad) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Clearing isRefresh makes the callback append to the list. For
                            // example, with pageNum 1 and a full first page, this sends page 2 and
                            // its entries follow the first 10.
                            isRefresh = false;
                            pageNum++;
                            if (type.equals("purse")) {
                                requestPurse("member/log/money");
                            } else {
                                requestPoint("member/log/jifen");
                            }
                        }
                    }, 1000);
                } else if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
            }
        });
        springView.setHeader(new DefaultHeader(PurseActivity.this));
        springView.setFooter(new DefaultFooter(PurseActivity.this));
    }

    //积分按页获取
    private void requestPoint(String api) {
        // Only the page number is posted. The response carries the points total in data.jifen and
        // the page's entries in data.items.
        final JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    mUnitTv.setText(response.data.jifen);
                    int j = response.data.items.size();
                    // A refresh (page 1) clears the list first, so reloading does not duplicate
                    // entries. Load-more keeps the earlier pages.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // A page with fewer than 10 entries is treated as the last one. For example,
                    // pages of 10, 10 and then 4 entries set isLoad false after the third page.
                    if (j < 10) {
                        isLoad = false;
                    }
                    purseAdapter.setItems(items);
                    purseAdapter.notifyDataSetChanged();

                    if (springView != null) {
                        springView.onFinishFreshAndLoad();
                    }
                } catch (Exception E) {
                    // A missing or malformed field in the response lands here and is written to
                    // the crash file rather than stopping the activity.
                    E.printStackTrace();
                    Utils.saveCrashInfo2File(E);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more rolls pageNum back. A refresh has already set it to 1,
                // so there is nothing to undo.
                if (!isRefresh) {
                    pageNum--;
                }
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
            }
        });
    }

    //钱包
    private void requestPurse(String api) {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    //余额
                    myPurseMoney = response.data.money;
                    initPurseview();
                    mBalanceTv.setText(response.data.money);
                    int j = response.data.items.size();
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    if (j < 10) {
                        isLoad = false;
                    }
                    purseAdapter.setItems(items);
                    purseAdapter.notifyDataSetChanged();
                    if (springView != null) {
                        springView.onFinishFreshAndLoad();
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    Utils.saveCrashInfo2File(E);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!isRefresh) {
                    pageNum--;
                }
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
            }
        });
    }

    private void meiqian() {

        ToastUtil.show("余额不足，无法提现");
    }

    @Override
    @OnClick({R.id.title_back, R.id.purse_recharge, R.id.purse_takeoff, R.id.title_text_tip})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.purse_takeoff://提现
                checkPurseTakeOffInfo();
                break;
            case R.id.purse_recharge:
                // In purse mode the recharge view opens RechargeActivity. In points mode it opens
                // MainActivity with Global.Tag set to "Exchange".
                if (type.equals("purse")) {
                    intent.setClass(PurseActivity.this, RechargeActivity.class);
                    startActivity(intent);
                } else {
                    //兑换
                    intent.setClass(PurseActivity.this, MainActivity.class);
                    // Global.Tag is shared static state. onResume in this class reacts only to the
                    // value "back".
                    Global.Tag = "Exchange";
                    startActivity(intent);
                }
                break;
            case R.id.title_text_tip://提现记录
                startActivity(new Intent(PurseActivity.this, Av_PurseTakeOffList.class));
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: an empty user id, an empty balance, a
     * balance not above zero, no security password, then the verification status.
     */
    private void checkPurseTakeOffInfo() {
        if (TextUtils.isEmpty(Api.getUID())) {
            ToastUtil.show("信息异常，请退出重新打开");
        } else if (TextUtils.isEmpty(myPurseMoney)) {
            ToastUtil.show("信息异常，请退出重新打开");
        } else {
            /** 假如没有余额，不能提现 */
            BigDecimal tmp_money = new BigDecimal(myPurseMoney);
            // compareTo returns 1 only for a balance above zero. For example, "0.00" gives 0 and
            // goes to meiqian, while "12.50" gives 1 and continues.
            if (tmp_money.compareTo(BigDecimal.valueOf(0)) == 1) {
                Data tmpData = AccountInfo.getInstance().loadAccount();
                boolean hasSetPwd = true;
                // An empty spasswd in the stored account counts as no security password, and this
                // shows the setup dialog and returns.
                hasSetPwd = !TextUtils.isEmpty(tmpData.spasswd);

                if (!hasSetPwd) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage("\n需要设置安全密码才能提现\n");
                    confirmDialog.setCaption("温馨提示");
                    confirmDialog.setNegativeButton("取消", null);
                    confirmDialog.setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Intent it = new Intent(PurseActivity.this, Av_SetTakeOffPwd.class);
                                // The result comes back through onActivityResult, which reruns
                                // this check when resultCode is 7778.
                                startActivityForResult(it, 7777);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    confirmDialog.show();
                    return;
                }
                // A verify_status of "0" only shows a toast. "2" and "-1" each show a dialog
                // leading to AvAuthentication. Any other value, including null, opens
                // Av_PurseTakeOff with the balance as the "money" extra.
                if (TextUtils.equals("0", tmpData.verify_status)) {
                    ToastUtil.show("您的实名认证审核中，请通过后提现");
                } else if (TextUtils.equals("2", tmpData.verify_status)) {//审核不通过
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage("\n您提交的实名认证信息未通过\n");
                    confirmDialog.setCaption("温馨提示");
                    confirmDialog.setNegativeButton("取消", null);
                    confirmDialog.setPositiveButton("重新提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(PurseActivity.this, AvAuthentication.class));
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        }
                    });
                    confirmDialog.show();
                } else if (TextUtils.equals("-1", tmpData.verify_status)) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage("\n需要提交实名认证信息才能提现\n");
                    confirmDialog.setCaption("温馨提示");
                    confirmDialog.setNegativeButton("取消", null);
                    confirmDialog.setPositiveButton("提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(PurseActivity.this, AvAuthentication.class));
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        }
                    });
                    confirmDialog.show();
                } else {
                    Intent it = new Intent(PurseActivity.this, Av_PurseTakeOff.class);
                    it.putExtra("money", myPurseMoney);
                    startActivity(it);
                }
            } else {
                meiqian();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Global.Tag is "back", the balance is re-fetched, the paging state is reset and the
        // list is reloaded. Clearing the tag makes this happen once for each such return.
        if (Global.Tag.equals("back")) {
            //请求刷新界面
            requestUserInfo("member/info");
            Global.Tag = "";
            isRefresh = true;
            isLoad = true;
            pageNum = 1;
            initMyData();
        }
        /** 假如重新上传了实名认证图片，刷新本地登录信息 */
        if (Hawk.<Boolean>get("auth_upload", false)) {
            Data tmpData = AccountInfo.getInstance().loadAccount();
            tmpData.verify_status = "0";
            AccountInfo.getInstance().saveAccount(tmpData);
            Hawk.delete("auth_upload");

            checkPurseTakeOffInfo();

            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //设置资金密码成功了
        if (resultCode == 7778) {
            checkPurseTakeOffInfo();
        }
    }

    /**
     * Sends an empty JSON object. A successful response only updates the balance text, and only in
     * purse mode; failures are ignored.
     */
    private void requestUserInfo(String api) {
        final JSONObject obj = new JSONObject();
        String data = obj.toString();
        Log.e("++++++++++", "Purse_info");
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    if (type.equals("purse")) {
                        mBalanceTv.setText(response.data.money);
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    Utils.saveCrashInfo2File(E);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
