/*
 * Shows the takeout order screen: a title bar whose back and right-hand views are hidden, two tab
 * labels and a NoSlideViewPager whose pages come from a LoginChoiceAdapter built on the child
 * fragment manager. The view fields must already be bound when onViewCreated runs, because it sets
 * the title and calls myInitData, which gives each tab a listener and installs the adapter. Each
 * tab's OnTitleClickListener moves the pager to its index and swaps both tabs' backgrounds and
 * text colours, so the highlight follows the clicked tab. The first tab's look comes from the
 * layout, not from this code.
 */
package com.rallavik.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.LoginChoiceAdapter;
import com.rallavik.waimai.widget.NoSlideViewPager;

public class OrderFragment extends BaseLazyFragment{

    @BindView(R.id.title_back)
    ImageView mBackIv;//返回按钮
    @BindView(R.id.title_name)
    TextView mTitleTv;//title
    @BindView(R.id.title_text_tip)
    TextView mRightTv;//右边按钮
    @BindView(R.id.order_deal)//处理中订单
    TextView mDealTv;
    @BindView(R.id.order_complete)//完成订单
    TextView mCompleteTv;
    @BindView(R.id.order_viewpager)
    NoSlideViewPager mViewPager;

    /**
     * Start page for the pager; it is read only in myInitData and is 0 there, so the pager opens
     * on the page of the first tab.
     */
    private int NUM = 0;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The title bar is the back button's parent view; passing it lets ImmersionBar adjust that
        // bar for the status bar.
        ImmersionBar.with(this).titleBar(((View)mBackIv.getParent())).init();
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same parent view is passed again, this time through the static call with the host
        // activity.
        ImmersionBar.setTitleBar(getActivity(), ((View)mBackIv.getParent()));
        // INVISIBLE rather than GONE keeps the button's space, so the title stays where the layout
        // puts it.
        mBackIv.setVisibility(View.INVISIBLE);
        mTitleTv.setText("外卖订单");
        mRightTv.setVisibility(View.INVISIBLE);
        myInitData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    protected void myInitData() {
        // Index 0 for the in-progress tab and 1 for the completed tab; these indexes are both the
        // pager page and the choice of highlight in onClick.
        mDealTv.setOnClickListener(new OnTitleClickListener(0));
        mCompleteTv.setOnClickListener(new OnTitleClickListener(1));
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mViewPager.setAdapter(new LoginChoiceAdapter(getChildFragmentManager(),3));
        mViewPager.setCurrentItem(NUM);
    }

    // Switches the pager page and highlights the selected title tab
    public class OnTitleClickListener implements View.OnClickListener{

        /**
         * 0 selects the first branch in onClick and any other value the else branch, so index 1
         * highlights the completed tab.
         */
        private int index = 0;

        public OnTitleClickListener(int index){
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Example: tapping mCompleteTv (index 1) shows page 1, gives it the right selected
            // background with colour hcm_blank1, and resets mDealTv to its normal background with
            // tabTextColor.
            mViewPager.setCurrentItem(index);
            if (index == 0){
                mDealTv.setBackgroundResource(R.drawable.order_left_selected_bg);
                mCompleteTv.setBackgroundResource(R.drawable.order_right_nomal_bg);
                mDealTv.setTextColor(getResources().getColor(R.color.hcm_blank1));
                mCompleteTv.setTextColor(getResources().getColor(R.color.tabTextColor));
            }else{
                mDealTv.setBackgroundResource(R.drawable.order_left_nomal_bg);
                mCompleteTv.setBackgroundResource(R.drawable.order_right_selected_bg);
                mDealTv.setTextColor(getResources().getColor(R.color.tabTextColor));
                mCompleteTv.setTextColor(getResources().getColor(R.color.hcm_blank1));
            }
        }
    }

}
