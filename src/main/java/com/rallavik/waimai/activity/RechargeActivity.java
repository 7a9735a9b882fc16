/*
 * Shows a balance recharge screen with an amount field, a list of recharge packages and a list of
 * payment methods, and starts payment through the inherited pay method. initView builds the
 * payment list from fixed arrays and wires the amount watcher. requestPackage loads package items
 * from a given API and builds the package list, whose taps copy the package amount into the amount
 * field. The watcher keeps the highlighted package in step with the typed amount, and the
 * isFromListView and isInit flags skip that matching for text set by code. Pressing recharge
 * checks the amount, picks a payment code by the selected row, and the screen closes on a
 * successful payment or, for kuaiqian, when the activity resumes.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.RechargeAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.WaiMaiPay;
import com.rallavik.waimai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeActivity extends PayActivity {

    @BindView(R.id.title_back)
    ImageView       mBackIv;
    @BindView(R.id.title_name)
    TextView        mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView        mRightTv;
    @BindView(R.id.recharge_listview)
    ListViewForScrollView mRechargeListview;
    @BindView(R.id.recharge_pay_listview)
    ListViewForScrollView mPayListview;
    @BindView(R.id.recharge_btn)
    Button          mRechargeBtn;
    @BindView(R.id.rechare_money)
    EditText        mEdit_money;
    RechargeAdapter rechargeAdapter;
    RechargeAdapter payAdapter;
    /**
     * One display line per package, appended in requestPackage in the same order as items.
     */
    List<String>    infos = new ArrayList<>();
    List<Items>     items = new ArrayList<>();
    /**
     * titles, tips, paycodes and imags are parallel arrays indexed by payCode; row 0 is alipay and
     * row 1 is kuaiqian.
     */
    String[]        titles = {"支付宝", "快钱支付"};
    String[]        tips = {"推荐已安装支付宝客户端的用户使用", "方便快捷的快钱支付"};
    String[]        paycodes = {"alipay", "kuaiqian"};
    int[]           imags = {R.mipmap.icon_alipay, R.mipmap.icon_kuaiqian};
    /**
     * Starts at 0 to match the payment row preselected in initView, so paycodes[payCode] is valid
     * even without a tap.
     */
    int             payCode;
    int             rechargeCode;
    float             amount;
    /**
     * Set just before payment starts; onResume reads it to detect the kuaiqian channel.
     */
    String          code;
    // set when the amount text is filled in from a tap on the recharge list
    private boolean isFromListView;
    /**
     * Stays true until the first package list is installed, so the initial amount fill is not
     * matched against packages.
     */
    boolean isInit=true;
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }


    @Override
    protected int putLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected View putHeadView() {
        // The header is the container that holds the back image.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mEdit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.syso("edit changed " + s);
                // Matching needs the package adapter, so before packages load, typed amounts
                // change no highlight.
                if (rechargeAdapter != null && !TextUtils.isEmpty(s)) {
                    try {
                        // Keeps the cursor at the end after text is set by code, which would
                        // otherwise leave it at the start.
                        mEdit_money.setSelection(s.length());
                        // Example: with packages of 50 and 100, typing 50 selects row 0 and typing
                        // 55 clears every selection; text such as "." fails to parse and ends in
                        // the catch below.
                        if (!isFromListView&&!isInit) {
                            double value = Double.parseDouble(s.toString());
                            Utils.syso("" + value + " oreo doublevalue");
                            boolean isPut = false;
                            int index = 0;
                            for (int i = 0; i < items.size(); i++) {
                                // The comparison is numeric, so typed "50" matches a package
                                // amount of "50.00".
                                if (Double.parseDouble(items.get(i).chong) == value) {
                                    isPut = true;
                                    index = i;
                                    break;
                                }
                            }
                            if (isPut) {
                                rechargeAdapter.current_pos = index;
                                rechargeAdapter.myNotifyDataSet();
                            }else {
                                rechargeAdapter.cancelAllSelect();
                            }
                        }else {
                            // A list tap or the initial fill uses up the flag here, so the next
                            // edit by the user is matched again.
                            isFromListView=false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (rechargeAdapter!=null&&TextUtils.isEmpty(s)){
                    rechargeAdapter.cancelAllSelect();
                }
            }
        });
        payAdapter = new RechargeAdapter(this, new RechargeAdapter.OnRechargeListener() {
            @Override
            public void selectePosition(int position) {
                // The tapped row becomes the index into paycodes when recharge is pressed.
                payCode = position;
                payAdapter.current_pos = position;
                payAdapter.notifyDataSetChanged();
            }
        });
        payAdapter.setType(2);
        payAdapter.current_pos = 0;
        payAdapter.setTitles(titles);
        payAdapter.setTips(tips);
        payAdapter.setImags(imags);
        mPayListview.setAdapter(payAdapter);


        mTitleTv.setText(R.string.余额充值);
        mRightTv.setVisibility(View.GONE);
    }

    private void requestPackage(String api) {
        // The request body is an empty JSON object.
        JSONObject obj = new JSONObject();
        String json = obj.toString();
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    items = response.data.items;
                    for (int i = 0; i < items.size(); i++) {
                        // Example: chong "100" and song "10" give 充值100元送10元红包一个.
                        String s = "充值" + items.get(i).chong + "元送" + items.get(i).song + "元红包一个";
                        infos.add(s);
                    }
                    rechargeAdapter = new RechargeAdapter(RechargeActivity.this, new RechargeAdapter.OnRechargeListener() {
                        @Override
                        public void selectePosition(int position) {
                            // The flag is set before setText because setText runs the watcher at
                            // once, and the watcher must skip matching for this change.
                            isFromListView=true;
                            rechargeCode = position;
                            mEdit_money.setText(items.get(position).chong);
                            rechargeAdapter.current_pos = position;
                            rechargeAdapter.notifyDataSetChanged();
                        }
                    });
                    rechargeAdapter.setInfos(infos);
                    rechargeAdapter.setType(1);
                    // The first package is preselected and its amount is filled in; isInit is
                    // still true here, so the watcher leaves the selection alone.
                    rechargeAdapter.current_pos = 0;
                    if (items.size()>0){
                        mEdit_money.setText(items.get(0).chong);
                    }
                    mRechargeListview.setAdapter(rechargeAdapter);
                    // From here on, edits by the user are matched against packages.
                    isInit=false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed response is written out through Utils.saveCrashInfo2File, and
                    // the package list stays unset.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }


    @OnClick({R.id.title_back, R.id.recharge_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.recharge_btn:
                try {
                    // Rejects an empty amount. Amounts under 1 are rejected next. A parse failure
                    // asks the user to enter the amount again.
                    if (TextUtils.isEmpty(mEdit_money.getText())) {
                        ToastUtil.show(RechargeActivity.this, "请输入充值金额");
                        return;
                    }
                    // Example: "0.5" parses but is rejected as too low, and "abc" throws
                    // NumberFormatException, which shows the enter-amount toast.
                    float d = Float.parseFloat(mEdit_money.getText().toString());
                    if (d < 1) {
                        ToastUtil.show(RechargeActivity.this, "充值金额过低");
                        return;
                    }
                    // code must be set before Pay, because pay uses it and onResume checks it for
                    // kuaiqian.
                    code = paycodes[payCode];
                    Pay(d, 4);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.show(RechargeActivity.this, "请输入充值金额");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For kuaiqian the screen closes as soon as the user returns to it, without waiting for a
        // result from the pay listener.
        if (TextUtils.equals(code, "kuaiqian")) {
            Global.Tag = "back";
            finish();
        }
    }

    private void Pay(float tmoney, int type) {
        pay(code, tmoney, type, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean flag) {
                // A failed payment leaves the screen open so the user can try again.
                if (flag) {
                    Global.Tag = "back";
                    finish();
                }
            }
        });
    }


}
