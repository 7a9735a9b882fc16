/*
 * Lets the user choose a payment method and pay through the pay method inherited from PayActivity,
 * then reports success to the rest of the app. All clicks arrive in onClick: back closes the
 * screen, and three option views check a radio button in mRadio. The confirm button maps the
 * checked radio button to a payway string before calling pay. initView writes to mTitleTv, so the
 * bindings must exist before initViewOrData runs.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.UserVipEvent;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.WaiMaiPay;

import de.greenrobot.event.EventBus;

public class Av_Temp_BuyVip extends PayActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.found_bottom_totalprice_tv)
    TextView mTotalpriceTv;

    @BindView(R.id.hcm_radio_gp)
    RadioGroup mRadio;

    @BindView(R.id.found_sure_btn)
    AppCompatButton mSureBtn;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTitleTv.setText(getString(R.string.购买会员));
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_temp_buyvip;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken to be the back icon's direct parent, so moving the icon in the
        // layout changes which view is returned.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.title_back, R.id.found_sure_btn, R.id.hcm_tmp12, R.id.hcm_tmp8,R.id.hcm_tmp14})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.found_sure_btn:
                int id = mRadio.getCheckedRadioButtonId();
                // The checked id picks the payway, falling back to balance. With the Alipay button
                // checked it becomes alipay; with nothing checked (id -1) or any other button it
                // stays balance.
                String payway = "balance";
                if (id == R.id.hcm_radio_kuaiqian) {
                    payway = "kuaiqian";
                } else if (id == R.id.hcm_radio_alipay) {
                    payway = "alipay";
                }
                pay(payway, 0.0F, 7, new WaiMaiPay.OnPayListener() {
                    @Override
                    public void onFinish(boolean payment) {
                        // Only a true result acts: it posts UserVipEvent(true) for EventBus
                        // subscribers, shows a toast and closes. On false the screen stays open
                        // and nothing is shown.
                        if (payment) {
                            EventBus.getDefault().post(new UserVipEvent(true));
                            ToastUtil.show(getApplicationContext(), "充值会员成功");
                            finish();
                        }
                    }
                });
                break;
            // Each option checks the group's child at a fixed index: 0 for hcm_tmp8, 2 for
            // hcm_tmp12 and 1 for hcm_tmp14. Reordering the group's children changes this mapping,
            // and a child that is not a RadioButton at that index fails the cast.
            case R.id.hcm_tmp8:
                ((RadioButton) mRadio.getChildAt(0)).setChecked(true);
                break;
            case R.id.hcm_tmp12:
                ((RadioButton) mRadio.getChildAt(2)).setChecked(true);
                break;
            case R.id.hcm_tmp14:
                ((RadioButton) mRadio.getChildAt(1)).setChecked(true);
                break;
            default:
                break;
        }
    }


}
