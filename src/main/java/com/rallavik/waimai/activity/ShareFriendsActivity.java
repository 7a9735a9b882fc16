/*
 * Shows the user's referral figures and prepares sharing data. The screen uses the
 * activity_share_friend layout and binds its views. initViewOrData sets the title, hides the
 * right-hand header text and posts an empty JSON object to member/invite behind a progress dialog.
 * A successful reply fills the five figure views and stores a ShareInfos built from it in the
 * static Global.share; a failure only closes the dialog. Taps on the back icon close the screen,
 * and taps on the share button open ShareActivity.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONObject;

/**
 * 分享好友界面
 */
public class ShareFriendsActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.share_people_tv)
    TextView mPeopleTv;
    @BindView(R.id.share_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.share_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.tv_song_money)
    TextView mSongMoneyTv;
    @BindView(R.id.tv_get_money)
    TextView mGetMoneyTv;

    @BindView(R.id.share_detail_tv)
    TextView mDetailTv;

    @BindView(R.id.share_friends_btn)
    Button mFriendsBtn;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected View putHeadView() {
        // The header is whichever view directly contains the back icon, so the layout must keep
        // title_back inside the header container.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        // Returning true asks the base class for ButterKnife binding, which every @BindView field
        // above depends on.
        return true;
    }


    private void initView() {
        mTitleTv.setText(getString(R.string.推荐注册));
        mRightTv.setVisibility(View.GONE);
        requestShare("member/invite");
    }


    private void requestShare(String api) {
        ProgressDialogUtil.showProgressDialog(this);

        // The request body is an empty JSON object, so member/invite receives no parameters.
        JSONObject json = new JSONObject();
        String jsonStr = json.toString();
        HttpRequestUtil.httpRequest(api, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Dismissed before response.data is read; the catch dismisses again so the
                    // dialog still closes if an exception is thrown here or earlier.
                    ProgressDialogUtil.dismiss();

                    mPeopleTv.setText(response.data.invite_count);
                    mMoneyTv.setText(response.data.invite_money);
                    mHongbaoTv.setText(response.data.hongbao_amount);
                    mSongMoneyTv.setText(response.data.invite_reg_money);
                    mGetMoneyTv.setText(response.data.invite_order_money);

                    // Three share fields are copied from the reply, while share_content comes from
                    // a local string resource.
                    ShareInfos infos = new ShareInfos();
                    infos.share_photo = response.data.share_photo;
                    infos.share_title = response.data.share_title;
                    infos.share_url = response.data.share_url;
                    infos.share_content = getString(R.string.邀请好友);

                    // Global.share is static shared state, so each successful reply replaces it
                    // and it stays set after this screen closes.
                    Global.share = infos;

                } catch (Exception e) {
                    // Any exception while reading the reply or setting the views, such as a
                    // missing data object, lands here. The stack trace is printed and the
                    // exception is saved to a file through Utils.
                    e.printStackTrace();
                    ProgressDialogUtil.dismiss();

                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The error code and message are ignored, so the figure views keep whatever text
                // the layout gave them.
                ProgressDialogUtil.dismiss();
            }
        });
    }


    @OnClick(value = {R.id.title_back, R.id.share_detail_tv, R.id.share_friends_btn})
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.title_back:
                finish();

                break;

            case R.id.share_friends_btn:
                intent = new Intent();
                intent.setClass(this, ShareActivity.class);
                startActivity(intent);
                // Replaces the default activity transition with the platform fade-in and fade-out
                // pair.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;


            default:
                break;
        }
    }

}
