/*
 * Shows a membership-benefits screen with three tier tabs, each of which reveals its own panel.
 * initView reads the "isVip" and "ptitle" extras and picks the VIP or normal presentation. It then
 * requests the user's share-shop list to count how many shops they already have. Tab clicks switch
 * panels by the clicked view's tag. The upgrade and buy-share-shop buttons start other screens,
 * and their result codes either close this screen or switch it to VIP mode through isVip(). The
 * network request is tagged with this activity and cancelled in onDestroy.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ToastUtil;

import java.util.List;

public class Av_Vip extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.hcm_toggle1)
    View toggl1;
    @BindView(R.id.hcm_toggle2)
    View toggl2;
    @BindView(R.id.hcm_toggle3)
    View toggl3;

    @BindView(R.id.hcm_iv_upgrade)
    View upgradeVip;
    @BindView(R.id.hcm_iv_buyshopshare)
    ImageView buyShopShare;

    @BindViews({R.id.hcm_vip_normal, R.id.hcm_vip, R.id.hcm_vip_shopshare})
    List<TextView> tobs;

    /**
     * This is set only in initView, from the intent extra. The isVip() method changes the stored
     * account and the UI, but not this field.
     */
    private boolean isVip;
    /**
     * Holds the number of share shops returned by getMyScroeData. It stays 0 until that response
     * arrives.
     */
    private int sharshopCount = 0;
    /**
     * Falls back to "无" when the "ptitle" extra is missing or empty. The value is forwarded to
     * Av_BuyVip.
     */
    private String pititle = "无";

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }


    @Override
    protected int putLayoutId() {
        return R.layout.av_vip;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken to be the parent of the back icon.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.会员权益);
        // TextUtils.equals accepts null, so a missing extra, or any value other than "1", means
        // not VIP.
        if (TextUtils.equals(getIntent().getStringExtra("isVip"), "1"))
            isVip = true;
        else
            isVip = false;
        pititle = getIntent().getStringExtra("ptitle");
        pititle = TextUtils.isEmpty(pititle)?"无":pititle;
        // A VIP opens on tab 2 through isVip(); anyone else opens on tab 1.
        if (isVip) isVip();
        else showToggle("1");
        // Non-VIP users cannot buy share shops, so the button starts hidden. isVip() makes it
        // visible again.
        if (!isVip) buyShopShare.setVisibility(View.GONE);
        getMyScroeData();
    }

    /**
     * The selected tab is disabled and the other two are enabled, so the disabled state marks the
     * selection. Only the matching panel is shown. For example, "2" disables tobs[1] and shows
     * toggl2. A null, empty or unknown tag changes nothing.
     */
    private void showToggle(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "1":
                    tobs.get(0).setEnabled(false);
                    tobs.get(1).setEnabled(true);
                    tobs.get(2).setEnabled(true);
                    toggl1.setVisibility(View.VISIBLE);
                    toggl2.setVisibility(View.GONE);
                    toggl3.setVisibility(View.GONE);
                    break;
                case "2":
                    tobs.get(0).setEnabled(true);
                    tobs.get(1).setEnabled(false);
                    tobs.get(2).setEnabled(true);
                    toggl1.setVisibility(View.GONE);
                    toggl2.setVisibility(View.VISIBLE);
                    toggl3.setVisibility(View.GONE);
                    break;
                case "3":
                    tobs.get(0).setEnabled(true);
                    tobs.get(1).setEnabled(true);
                    tobs.get(2).setEnabled(false);
                    toggl1.setVisibility(View.GONE);
                    toggl2.setVisibility(View.GONE);
                    toggl3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick({R.id.title_back, R.id.hcm_iv_upgrade, R.id.hcm_iv_buyshopshare, R.id.hcm_vip_shopshare, R.id.hcm_vip, R.id.hcm_vip_normal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_vip_normal:
            case R.id.hcm_vip:
            case R.id.hcm_vip_shopshare:
                // The clicked view's tag is cast to String and passed to showToggle. A tag outside
                // "1" to "3" leaves the screen as it is.
                showToggle((String) view.getTag());
                break;
            case R.id.hcm_iv_upgrade:
                Intent it = new Intent(this, Av_BuyVip.class);
                it.putExtra("ptitle", pititle);
                // Both purchase screens use request code 6666. onActivityResult looks only at the
                // result code.
                startActivityForResult(it, 6666);
                break;
            case R.id.hcm_iv_buyshopshare:
                // Only a count of exactly 10 blocks the purchase. The count comes from the server
                // response, or 0 if no response has arrived yet.
                if (sharshopCount == 10) {
                    ToastUtil.show("一个创业会员最多只能购买10间");
                    return;
                }
                startActivityForResult(new Intent(this, Av_BuyShopShare.class), 6666);
                break;
        }
    }

    private void getMyScroeData() {
        // Only page 1 is requested, so sharshopCount reflects the size of that first page.
        String url = Api.BASE_URL_NEW + "/shareshop/" + Api.getUID() + "/getShareShop?" + "page=" + 1;
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(url)
                .tag(this)
                .execute(new HcmCallBack<List<JSRE_NEW>>() {
                    @Override
                    protected boolean isArray() {
                        return true;
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        try {
                            List<JSRE_NEW> mLv_data = response.body().dat;
                            // If dat is null, the previous count is kept. Any exception is printed
                            // and otherwise ignored.
                            if (mLv_data != null)
                                sharshopCount = mLv_data.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results 7777, 7779 and 8888 close the screen, and 7778 switches it to VIP mode. Any
        // other code, including a cancelled result, is ignored.
        if (resultCode == 7777) finish();
        else if (resultCode == 7778) isVip();
        else if (resultCode == 7779) finish();
        else if (resultCode == 8888) finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests tagged with this activity keeps the response callback from running
        // after the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Marks the saved account as VIP if one loads. It then hides the upgrade button, relabels the
     * first two tabs, selects tab 2 and shows the share-shop purchase button.
     */
    private void isVip() {
        Data user = AccountInfo.getInstance().loadAccount();
        if (user != null) {
            user.isvip = "1";
            AccountInfo.getInstance().saveAccount(user);
        }
        upgradeVip.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.hcm_vip)).setText("您当前为创业会员");
        ((TextView)findViewById(R.id.hcm_vip_normal)).setText("普通会员");
        showToggle("2");
        buyShopShare.setVisibility(View.VISIBLE);
    }
}
