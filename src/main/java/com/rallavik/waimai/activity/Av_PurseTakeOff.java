/*
 * Runs the wallet withdrawal screen. It reads the balance from the launching Intent and fetches
 * the user's withdrawal accounts together with the input fields each account needs. The first
 * account is selected by default, and an action sheet lets the user switch accounts, which swaps
 * the field list. Before the password keypad opens, the submit button checks the amount and all
 * visible fields. A six-character password is verified by the server before the withdraw request
 * is posted. The shared state flag records whether that request succeeded, and it decides whether
 * the screen closes once the keypad reports a correct password.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.baoyz.actionsheet.ActionSheet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mock.alipay.PasswordKeypad;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Av_PurseTakeOff extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp1)
    TextView mTvAccount;
    @BindView(R.id.hcm_purse_takeoff_money)
    TextView mTvMoney;
    @BindView(R.id.hcm_tmp3)
    EditText mEditMoney;
    @BindView(R.id.hcm_purse_lv)
    ListView mLvPurseLv;

    /**
     * Built on the first tap of the account row, and only if account titles are loaded by then; it
     * is reused on every later tap.
     */
    private ActionSheet.Builder mDialogAccount;
    /**
     * Titles are kept in the same order as data.dat.withdraw_accounts, so an index chosen in the
     * action sheet is also an index into that list.
     */
    private List<String> mLvAccountData;

    /**
     * Stays null until the accounts request succeeds; onClick checks for null before it lets a
     * withdrawal start.
     */
    private JSR_NEW<JSRE_NEW> data;

    private PasswordKeypad mKeypad;
    /**
     * The balance as a plain string from the Intent extra "money"; onClick parses it as a
     * BigDecimal to compare it with the amount entered.
     */
    private String money;
    /**
     * The id of the selected account; it is sent as "waid" and used as the key into
     * withdraw_accounts_details.
     */
    private String bigKey;//账户id

    /**
     * Fields of the selected account; the adapter reads this field on every call, so assigning a
     * new list and calling initAdapter shows it.
     */
    private List<JSRE_NEW.WithdrawAccountsDetailsBean> mLvPurseLvData;
    private BaseAdapter mLvPurseLvAdapter;
    /**
     * Set to true only when the withdraw response has err "0", and set to false on every failure
     * path; onPasswordCorrectly reads it after its delay.
     */
    private boolean state;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_purse_take_off;
    }

    @Override
    protected View putHeadView() {
        // The back icon's parent container serves as the header view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initAccountData() {
        // With no accounts, bigKey stays null and the account label keeps its layout text.
        if (data.dat.withdraw_accounts == null || data.dat.withdraw_accounts.size() < 1) {
            return;
        }
        // The first account is the default. For example, with accounts [{id "a1"}, {id "b2"}],
        // bigKey becomes "a1" and its title is shown.
        bigKey = data.dat.withdraw_accounts.get(0).id;//获取默认选择的key
        mTvAccount.setText(data.dat.withdraw_accounts.get(0).title);
        // An existing list is reused, and titles are appended to it.
        if (mLvAccountData == null) mLvAccountData = new ArrayList<>();
        for (JSRE_NEW.WithdrawAccountsBean tmpData : data.dat.withdraw_accounts) {
            mLvAccountData.add(tmpData.title);
        }
    }

    private void initAdapter() {
        // Nothing is shown until an account's details are loaded; the first call creates and
        // attaches the adapter, and later calls only refresh it.
        if (mLvPurseLvData == null) return;
        if (mLvPurseLvAdapter == null) {
            mLvPurseLvAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mLvPurseLvData.size();
                }

                @Override
                public Object getItem(int i) {
                    // Returns the position, not the bean; nothing here calls getItem.
                    return i;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    JSRE_NEW.WithdrawAccountsDetailsBean tmpData = mLvPurseLvData.get(i);
                    if (view == null) {
                        // Rows are recycled, so every text, hint, enabled state and visibility
                        // below is set again to keep a reused row from showing another field's
                        // values.
                        view = View.inflate(Av_PurseTakeOff.this, R.layout.adapter_purse_take_off, null);
                    }
                    TextView lable = (TextView) view.findViewById(R.id.hcm_purse_title);
                    lable.setText(Utils.getStr(tmpData.attr_name));
                    // The field's value_id is kept as the label's tag; doPurse casts it back to
                    // String when it builds the request.
                    lable.setTag(tmpData.value_id);
                    EditText edit = (EditText) view.findViewById(R.id.hcm_purse_edit);
                    edit.setText(Utils.getStr(tmpData.attr_value));
                    edit.setHint(Utils.getStr(tmpData.attr_stub));
                    /**
                     * 判断输入框是否可编辑
                     */
                    if (TextUtils.equals("0", tmpData.attr_editable)) {

                        // Only attr_editable equal to "0" locks the field; any other value, null
                        // included, leaves it editable.
                        edit.setEnabled(false);
                        lable.setBackgroundColor(ResUtil.getColor(R.color.hcm_edit_hint_2));
                    } else {
                        edit.setEnabled(true);
                        lable.setBackgroundColor(ResUtil.getColor(R.color.white));
                    }
                    /**
                     * 判断是否需要显示信息信息框
                     */
                    if (!TextUtils.isEmpty(tmpData.attr_desc)) {
                        // The description block is switched by showing or hiding the message
                        // view's parent, so the whole block disappears when attr_desc is empty.
                        TextView msg = (TextView) view.findViewById(R.id.hcm_purse_msg);
                        ((View) msg.getParent()).setVisibility(View.VISIBLE);
                        msg.setText(tmpData.attr_desc);
                    } else {
                        TextView msg = (TextView) view.findViewById(R.id.hcm_purse_msg);
                        ((View) msg.getParent()).setVisibility(View.GONE);
                    }


                    return view;
                }
            };
            mLvPurseLv.setAdapter(mLvPurseLvAdapter);
        } else {
            mLvPurseLvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a body such as
     * {"amount":"150","waid":"a1","__version":2,"val_list":[{"id":"7","val":"xyz"}]}, with one
     * val_list entry per field row.
     */
    private void doPurse() {
        JSONObject updata = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            updata.put("amount", mEditMoney.getText().toString().trim());
            updata.put("waid", bigKey);
            updata.put("__version", 2);
            // Only rows currently attached as children of the ListView are read, not the adapter's
            // whole list.
            for (int i = 0; i < mLvPurseLv.getChildCount(); i++) {
                View tmpView = mLvPurseLv.getChildAt(i);
                TextView lable = (TextView) tmpView.findViewById(R.id.hcm_purse_title);
                EditText edit = (EditText) tmpView.findViewById(R.id.hcm_purse_edit);
                JSONObject obj = new JSONObject();
                String tmpId = (String) lable.getTag();
                String tmpVal = edit.getText().toString().trim();
                obj.put("id", tmpId);
                obj.put("val", tmpVal);
                //JSON中添加JSONObject
                array.put(obj);
            }
            updata.put("val_list", array);
        } catch (Exception e) {
            // A failure while filling the JSON is only logged; the request below is still sent
            // with whatever was added before the failure.
            e.printStackTrace();
        }

        // The activity is the tag, so cancelTag in onDestroy can cancel this request.
        OkGo.<String>post(Api.BASE_URL_NEW + "/migrate/user/" + Api.getUID() + "/withdraw")
                .tag(this)
                .upJson(updata)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // err "0" is the success code; the keypad is told the password step
                            // passed, and the shown text becomes the string set by setTheOkStr.
                            if (TextUtils.equals("0", obj.optString("err"))) {
                                state = true;
                                mKeypad.setPasswordState(true);
                            } else {
                                String errMsg = obj.optString("msg");
                                state = false;
                                // The server's msg is shown when present; otherwise a fixed
                                // failure text is used.
                                mKeypad.setPasswordState(false, TextUtils.isEmpty(errMsg) ? "提现失败" : errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            state = false;
                            mKeypad.setPasswordState(false, "内部错误");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Utils.syso(response.body());
                        state = false;
                        mKeypad.setPasswordState(false, "服务器错误");
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        Utils.syso("cache success");
                    }
                });
    }

    /**
     * Checks the payment password first; doPurse runs only when this check returns err "0", so no
     * withdraw request goes out without a verified password.
     */
    private void initPursePwd(String pwd) {
        RequestParams para = new RequestParams();
        para.addFormDataPart("spasswd", pwd);
        HttpRequestUtil.hcmGet("/migrate/user/" + Api.getUID() + "/spasswd", para, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response body counts as a server error instead of being parsed.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (TextUtils.equals(obj.optString("err"), "0")) {
                            doPurse();
                        } else {
                            String errMsg = obj.optString("msg");
                            state = false;
                            mKeypad.setPasswordState(false, TextUtils.isEmpty(errMsg) ? "验证错误" : errMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        state = false;
                        mKeypad.setPasswordState(false, "内部错误");
                    }
                } else {
                    state = false;
                    mKeypad.setPasswordState(false, "服务器错误");
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On a network failure the library's message goes straight to the keypad.
                state = false;
                mKeypad.setPasswordState(false, msg);
            }
        });
    }

    private void initView() {
        // A missing or empty extra disables the submit button, so onClick never has to parse an
        // empty balance.
        money = getIntent().getStringExtra("money");
        if (TextUtils.isEmpty(money)) {
            mTvMoney.setText("余额异常，请重新打开");
            findViewById(R.id.hcm_tmp).setEnabled(false);
        } else {
            // In this branch money is already non-empty, so the fallback text in the ternary is
            // never used.
            mTvMoney.setText("¥" + (TextUtils.isEmpty(money) ? "请重新打开" : money));
        }
        mTitleTv.setText("提现");
        RequestParams params = new RequestParams();
        params.addFormDataPart("__version", 2);
        // The fetch is asynchronous, and the keypad below is set up before any response arrives.
        HttpRequestUtil.hcmGet("/migrate/user/" + Api.getUID() + "/withdraw_accounts", params, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    data = Utils.json2obj(response, JSRE_NEW.class);
                    // An unparsable or empty response leaves data or its dat as null, so the list
                    // stays empty and submit shows the "no account info" toast.
                    if (data == null || data.dat == null) return;
                    initAccountData();
                    // Loads the default account's fields. An empty account list makes get(0) throw
                    // here, and the catch below only logs it.
                    mLvPurseLvData = data.dat.withdraw_accounts_details.get(data.dat.withdraw_accounts.get(0).id);
                    initAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(BaseApplication.context, msg);
                Utils.syso("err " + msg);
            }
        });

        mKeypad = new PasswordKeypad();
        mKeypad.setTheOkStr("申请成功!");
        mKeypad.setCallback(new com.mock.alipay.Callback() {
            @Override
            public void onForgetPassword() {
                mKeypad.dismiss();
                startActivity(new Intent(Av_PurseTakeOff.this, Av_ForgetTakeOffPwd.class));
            }

            @Override
            public void onInputCompleted(CharSequence password) {
                // Only input of exactly six characters starts verification; other lengths are
                // ignored.
                if (!TextUtils.isEmpty(password) && password.length() == 6) {
                    initPursePwd(password.toString());
                }
            }

            @Override
            public void onPasswordCorrectly() {
                mKeypad.dismiss();
                // After 500 ms the screen closes only if state is true, and Global.Tag is set to
                // "back" just before that; a failed attempt leaves the screen open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state) {
                            Global.Tag = "back";
                            if (!Av_PurseTakeOff.this.isFinishing()) {
                                finish();
                            }
                        }
                    }
                }, 500);

            }

            @Override
            public void onCancel() {
                Utils.syso("cancel");
            }
        });
    }


    @OnClick({R.id.title_back, R.id.hcm_tmp, R.id.hcm_tmp2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp://弹出验证支付框
                // Blocks the keypad until at least one account has been loaded.
                if (data == null || data.dat == null || data.dat.withdraw_accounts == null || data.dat.withdraw_accounts.size() < 1) {
                    ToastUtil.show(BaseApplication.context, "暂未获取到账户信息");
                    return;
                }
                String purseStr = mEditMoney.getText().toString().trim();
                if (TextUtils.isEmpty(purseStr)) {
                    ToastUtil.show(BaseApplication.context, "提现金额不能为空");
                    return;
                }
                BigDecimal purseMoney;
                try {
                    // BigDecimal parses decimal text exactly, so "100.10" is compared as written;
                    // text such as "1e2x" is rejected with a toast.
                    purseMoney = new BigDecimal(purseStr);
                } catch (NumberFormatException e) {
                    ToastUtil.show(BaseApplication.context, "提现金额格式错误");
                    return;
                }
                BigDecimal bigDecimalMoney = new BigDecimal(money);
                // compareTo returns 1 when the amount is larger. With a balance of "150", an entry
                // of "200" is rejected and "150" passes.
                if (purseMoney.compareTo(bigDecimalMoney) == 1) {
                    ToastUtil.show(BaseApplication.context, "提现金额必须小于或等于余额");
                    return;
                }
                // compareTo returns -1 when the amount is below 100, so "99.99" is rejected and
                // "100" passes.
                if (purseMoney.compareTo(BigDecimal.valueOf(100)) == -1) {
                    ToastUtil.show(BaseApplication.context, "提现金额必须满100");
                    return;
                }
                try {
                    // Every visible field must be non-empty, and the toast names the first empty
                    // one by its label.
                    for (int i = 0; i < mLvPurseLv.getChildCount(); i++) {
                        View tmpView = mLvPurseLv.getChildAt(i);
                        TextView lable = (TextView) tmpView.findViewById(R.id.hcm_purse_title);
                        EditText edit = (EditText) tmpView.findViewById(R.id.hcm_purse_edit);
                        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                            ToastUtil.show(BaseApplication.context, "【" + lable.getText() + "】不能为空");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(BaseApplication.context, "发生未知错误");
                    return;
                }
                // All checks passed; the keypad shows the entered text as the amount, and its
                // input then drives onInputCompleted.
                mKeypad.setTheContent("提现金额" + purseStr + "元");
                mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                break;
            case R.id.hcm_tmp2://弹出账户列表
                // The sheet is created only once titles exist; if the accounts have not loaded
                // yet, the tap does nothing and a later tap tries again.
                if (mDialogAccount == null)
                    if (mLvAccountData != null && mLvAccountData.size() > 0)
                        mDialogAccount = ActionSheet.createBuilder(this, getSupportFragmentManager())
                                .setOtherButtonTitles(mLvAccountData.toArray(new String[mLvAccountData.size()]))
                                .setCancelButtonTitle(getString(R.string.取消))
                                .setCancelableOnTouchOutside(true)
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                    }

                                    @Override
                                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                        // The index matches withdraw_accounts because
                                        // mLvAccountData was filled in that order; the selected id
                                        // then selects that account's field list.
                                        mTvAccount.setText(mLvAccountData.get(index));
                                        bigKey = data.dat.withdraw_accounts.get(index).id;
                                        mLvPurseLvData = data.dat.withdraw_accounts_details.get(bigKey);
                                        initAdapter();
                                    }
                                });
                if (mDialogAccount != null) mDialogAccount.show();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this activity, such as the withdraw post, so their
        // callbacks do not run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
