/*
 * Shows a two-page screen for rebinding a phone number. The pages are supplied by a
 * LoginChoiceAdapter created with argument 1. Two title items, one for the old number and one for
 * the new number, switch pages when clicked. titleStatus recolors their text and icons so they
 * match the current page. The starting page depends on Global.Tag, and the back button closes the
 * screen.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.LoginChoiceAdapter;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.widget.NoSlideViewPager;

public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_old_mobile_ll)
    LinearLayout mOldMobileLl;
    @BindView(R.id.change_new_mobile_ll)
    LinearLayout mNewMobileLl;
    @BindView(R.id.change_viewpager)
    NoSlideViewPager mViewPager;
    @BindView(R.id.mobile_first_chioce_iv)
    ImageView mFirstChioceIv;
    @BindView(R.id.mobile_first_chioce_tv)
    TextView mFirstChioceTv;
    @BindView(R.id.mobile_second_chioce_iv)
    ImageView mSecondChioceIv;
    @BindView(R.id.mobile_second_chioce_tv)
    TextView mSecondChioceTv;
    /**
     * The index of the starting page: 0 by default, or 1 when Global.Tag is "Second".
     */
    private int NUM = 0;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_change_mobile;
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
        mTitleTv.setText(R.string.换绑手机);
        mRightTv.setVisibility(View.GONE);
        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(), 1));
        mOldMobileLl.setOnClickListener(new OnTitleClickListener(0));
        mNewMobileLl.setOnClickListener(new OnTitleClickListener(1));
        // Only the exact string "Second" starts on the second page. setCurrentItem runs on both
        // branches, so the pager is always positioned explicitly.
        if(Global.Tag.equals("Second")) {
            NUM = 1;
            mViewPager.setCurrentItem(NUM);
        }else {
            mViewPager.setCurrentItem(NUM);
        }
        // The title styling is applied after the page is chosen so that the highlighted item
        // matches the page shown.
        titleStatus(NUM);
    }

    //控制切换时的颜色图片改变
    private void titleStatus(int num) {
        // Any non-zero num is styled as the second page.
        if (num == 0) {
            mFirstChioceTv.setTextColor(getResources().getColor(R.color.title_color));
            mSecondChioceTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mFirstChioceIv.setImageResource(R.mipmap.icon_first_choice);
            mSecondChioceIv.setImageResource(R.mipmap.icon_second_unchoice);

        } else {
            mFirstChioceTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mSecondChioceTv.setTextColor(getResources().getColor(R.color.title_color));
            mFirstChioceIv.setImageResource(R.mipmap.icon_first_unchoice);
            mSecondChioceIv.setImageResource(R.mipmap.icon_second_choice);
        }
    }

    //让Viewpager与Fragment建立联系并实现切换
    public class OnTitleClickListener implements View.OnClickListener {
        /**
         * The constructor always overwrites this initial value with its position argument.
         */
        private int index = NUM;

        public OnTitleClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // The page is changed and the title is restyled in the same click, so the two stay in
            // step.
            mViewPager.setCurrentItem(index);
            titleStatus(index);
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
