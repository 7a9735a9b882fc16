/*
 * Hosts a two-page view pager under a title bar with two text tabs. Tapping a tab selects its page
 * and swaps both tabs' backgrounds and text colors so the chosen one looks selected. Views are
 * bound in onCreate before any of them is used, and the back button closes the activity.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.LoginChoiceAdapter;
import com.rallavik.waimai.widget.NoSlideViewPager;

public class RunOrderActivity extends BaseFragmentActivity {

	@BindView(R.id.title_back) ImageView mBackIv ;
	@BindView(R.id.title_name) TextView  mTitleTv ;
	@BindView(R.id.run_deal_tv) TextView mDealTv ;
	@BindView(R.id.run_complete_tv) TextView mCompleteTv ;
	@BindView(R.id.run_viewpager) NoSlideViewPager  mViewPager ;

	/**
	 * Page shown when the screen opens; page 0 is the one mDealTv selects.
	 */
	private int NUM = 0 ;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_order);
		// Binding must come before the next line, which reads mTitleTv's parent and would meet a
		// null field otherwise.
		ButterKnife.bind(this);
		ImmersionBar.with(this).titleBar((View) mTitleTv.getParent()).init();
		initView() ;
	}

	private void initView() {
		mTitleTv.setText(R.string.派活订单);
		mDealTv.setOnClickListener(new OnTitleClickListener(0));
		mCompleteTv.setOnClickListener(new OnTitleClickListener(1));
		// The two tab listeners above select pages 0 and 1 of this adapter.
		mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager() , 2));
		mViewPager.setCurrentItem(NUM);
	}

	@OnClick(R.id.title_back) public void onClick(){
		finish();
	}

	public class OnTitleClickListener implements View.OnClickListener {
		private int index = 0;

		public OnTitleClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Index 0 highlights mDealTv and dims mCompleteTv; any other index does the reverse,
			// so exactly two tabs are styled.
			mViewPager.setCurrentItem(index);
			if (index == 0) {
				mDealTv.setBackgroundResource(R.drawable.order_left_selected_bg);
				mCompleteTv.setBackgroundResource(R.drawable.order_right_nomal_bg);
				mDealTv.setTextColor(getResources().getColor(R.color.hcm_blank1));
				mCompleteTv.setTextColor(getResources().getColor(R.color.third_txt_color));
			} else {
				mDealTv.setBackgroundResource(R.drawable.order_left_nomal_bg);
				mCompleteTv.setBackgroundResource(R.drawable.order_right_selected_bg);
				mDealTv.setTextColor(getResources().getColor(R.color.third_txt_color));
				mCompleteTv.setTextColor(getResources().getColor(R.color.hcm_blank1));
			}
		}
	}
	
}
