/*
 * Connects an OrderDetailFragment's view fields to the views of its layout through Butter Knife,
 * and later undoes that link. bind looks up each id in source with the Finder, casts the view to
 * the field's type and stores it on the target, and wires three clickable views to the fragment's
 * onClick. It returns an InnerUnbinder that keeps those three views so that unbind can detach
 * their listeners and then null every field bind set. bind must run before any of these fields are
 * read, and the returned unbinder can be used only once.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ListViewForListView;
import com.rallavik.waimai.widget.RoundImageView;

/**
 * T is bounded by OrderDetailFragment so one binder serves that fragment and any subclass of it;
 * the fields are written directly, so none of them can be private.
 */
public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ViewBinder<T> {
    /**
     * Binds the fields one at a time in layout order; source is passed as Object so the same code
     * works for whatever root the Finder searches.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not of the field's type; the quoted text names the field in that error. Either
        // failure aborts bind part way, leaving the earlier fields set and returning no unbinder.
        view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
        target.mStatusTv = finder.castView(view, R.id.order_status, "field 'mStatusTv'");
        view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.order_time, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.order_tip, "field 'mTipTv'");
        target.mTipTv = finder.castView(view, R.id.order_tip, "field 'mTipTv'");
        view = finder.findRequiredView(source, R.id.shop_logo, "field 'mLogoIv'");
        target.mLogoIv = finder.castView(view, R.id.shop_logo, "field 'mLogoIv'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.shop_name, "field 'mNameTv'");
        // The description names both the field and onClick because this one view serves both: the
        // same object is stored on the field, kept on the unbinder and given the listener.
        view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout' and method 'onClick'");
        target.shopLayout = finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
        // Kept on the unbinder so unbind can remove the listener through its own reference rather
        // than through the fragment's field.
        unbinder.shopLayoutView = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself after the
        // current one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on unchanged, which lets the fragment's single
                // onClick tell its three sources apart by id; target is final so this anonymous
                // class can capture it.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_goods_list, "field 'orderGoodsList'");
        target.orderGoodsList = finder.castView(view, R.id.order_goods_list, "field 'orderGoodsList'");
        // No castView here: the field takes the plain View as found, so any view type under this
        // id is accepted.
        view = finder.findRequiredView(source, R.id.discount_line, "field 'discountLine'");
        target.discountLine = view;
        view = finder.findRequiredView(source, R.id.first_discount_money, "field 'firstDiscountMoney'");
        target.firstDiscountMoney = finder.castView(view, R.id.first_discount_money, "field 'firstDiscountMoney'");
        view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
        target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
        view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
        target.discountText = finder.castView(view, R.id.discount_text, "field 'discountText'");
        view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
        target.discountPrice = finder.castView(view, R.id.discount_price, "field 'discountPrice'");
        view = finder.findRequiredView(source, R.id.final_price, "field 'finalPrice'");
        target.finalPrice = finder.castView(view, R.id.final_price, "field 'finalPrice'");
        view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
        target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
        target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
        view = finder.findRequiredView(source, R.id.self_extract_address, "field 'selfExtractAddress'");
        target.selfExtractAddress = finder.castView(view, R.id.self_extract_address, "field 'selfExtractAddress'");
        // Second of the three views that carry both a field and the onClick handler, bound the
        // same way as shopLayout.
        view = finder.findRequiredView(source, R.id.self_extract_layout, "field 'selfExtractLayout' and method 'onClick'");
        target.selfExtractLayout = finder.castView(view, R.id.self_extract_layout, "field 'selfExtractLayout'");
        unbinder.selfExtractLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.self_extract_time, "field 'selfExtractTime'");
        target.selfExtractTime = finder.castView(view, R.id.self_extract_time, "field 'selfExtractTime'");
        view = finder.findRequiredView(source, R.id.self_extract_time_layout, "field 'selfExtractTimeLayout'");
        target.selfExtractTimeLayout = finder.castView(view, R.id.self_extract_time_layout, "field 'selfExtractTimeLayout'");
        view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
        target.payWay = finder.castView(view, R.id.pay_way, "field 'payWay'");
        view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
        target.intro = finder.castView(view, R.id.intro, "field 'intro'");
        view = finder.findRequiredView(source, R.id.again_order, "field 'againOrder'");
        target.againOrder = finder.castView(view, R.id.again_order, "field 'againOrder'");
        // The field names differ from the ids here (mLeftTv for cancel_order, mRightTv for
        // cui_dan); an error message quotes the field name, not the id.
        view = finder.findRequiredView(source, R.id.cancel_order, "field 'mLeftTv'");
        target.mLeftTv = finder.castView(view, R.id.cancel_order, "field 'mLeftTv'");
        view = finder.findRequiredView(source, R.id.cui_dan, "field 'mRightTv'");
        target.mRightTv = finder.castView(view, R.id.cui_dan, "field 'mRightTv'");
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLl'");
        target.mBottomLl = finder.castView(view, R.id.bottom_layout, "field 'mBottomLl'");
        view = finder.findRequiredView(source, R.id.first_youhui_rl, "field 'mFirstYouhuiRl'");
        target.mFirstYouhuiRl = finder.castView(view, R.id.first_youhui_rl, "field 'mFirstYouhuiRl'");
        view = finder.findRequiredView(source, R.id.address_info_tv, "field 'mAddressInfoTv'");
        target.mAddressInfoTv = finder.castView(view, R.id.address_info_tv, "field 'mAddressInfoTv'");
        view = finder.findRequiredView(source, R.id.time_info_tv, "field 'mTimeInfoTv'");
        target.mTimeInfoTv = finder.castView(view, R.id.time_info_tv, "field 'mTimeInfoTv'");
        view = finder.findRequiredView(source, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
        target.mZitiTipTv = finder.castView(view, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
        view = finder.findRequiredView(source, R.id.discount_money, "field 'mYouHuiMoney'");
        target.mYouHuiMoney = finder.castView(view, R.id.discount_money, "field 'mYouHuiMoney'");
        view = finder.findRequiredView(source, R.id.youhui_rl, "field 'mYouHuiRl'");
        target.mYouHuiRl = finder.castView(view, R.id.youhui_rl, "field 'mYouHuiRl'");
        view = finder.findRequiredView(source, R.id.hongbao_money, "field 'mHongbaoMoney'");
        target.mHongbaoMoney = finder.castView(view, R.id.hongbao_money, "field 'mHongbaoMoney'");
        view = finder.findRequiredView(source, R.id.hongbao_rl, "field 'mHongbaoRl'");
        target.mHongbaoRl = finder.castView(view, R.id.hongbao_rl, "field 'mHongbaoRl'");
        view = finder.findRequiredView(source, R.id.juan_money, "field 'mJuanMoney'");
        target.mJuanMoney = finder.castView(view, R.id.juan_money, "field 'mJuanMoney'");
        view = finder.findRequiredView(source, R.id.juan_rl, "field 'mJuanRl'");
        target.mJuanRl = finder.castView(view, R.id.juan_rl, "field 'mJuanRl'");
        view = finder.findRequiredView(source, R.id.pei_money, "field 'mPeiMoney'");
        target.mPeiMoney = finder.castView(view, R.id.pei_money, "field 'mPeiMoney'");
        view = finder.findRequiredView(source, R.id.pei_rl, "field 'mPeiRl'");
        target.mPeiRl = finder.castView(view, R.id.pei_rl, "field 'mPeiRl'");
        view = finder.findRequiredView(source, R.id.bag_money, "field 'mBagMoney'");
        target.mBagMoney = finder.castView(view, R.id.bag_money, "field 'mBagMoney'");
        view = finder.findRequiredView(source, R.id.bag_rl, "field 'mBagRl'");
        target.mBagRl = finder.castView(view, R.id.bag_rl, "field 'mBagRl'");
        // Third and last clickable view; after this no further listeners are attached, which is
        // why the unbinder holds exactly three views.
        view = finder.findRequiredView(source, R.id.order_contact_iv, "field 'orderContactIv' and method 'onClick'");
        target.orderContactIv = finder.castView(view, R.id.order_contact_iv, "field 'orderContactIv'");
        unbinder.orderContactIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
        target.springview = finder.castView(view, R.id.springview, "field 'springview'");
        view = finder.findRequiredView(source, R.id.pei_ll, "field 'mPeiLl'");
        target.mPeiLl = finder.castView(view, R.id.pei_ll, "field 'mPeiLl'");
        view = finder.findRequiredView(source, R.id.pei_infos, "field 'mPeiInfosTv'");
        target.mPeiInfosTv = finder.castView(view, R.id.pei_infos, "field 'mPeiInfosTv'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        // Like discountLine, stored as a plain View without a cast.
        view = finder.findRequiredView(source, R.id.yinmaodou_rl, "field 'yinmaodouRl'");
        target.yinmaodouRl = view;
        view = finder.findRequiredView(source, R.id.yinmaodou_count, "field 'yinmaodouCount'");
        target.yinmaodouCount = finder.castView(view, R.id.yinmaodou_count, "field 'yinmaodouCount'");
        // The caller must keep this object to call unbind later; nothing else in the binder holds
        // a reference to it.
        return unbinder;
    }

    /**
     * Hook for a subclass of this binder to return its own InnerUnbinder subclass, for example one
     * whose unbind(T) clears extra fields; bind always gets its unbinder through here.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target until it is unbound, plus the three views whose click listeners have to be
     * removed.
     */
    protected static class InnerUnbinder<T extends OrderDetailFragment> implements Unbinder {
        private T target;

        /**
         * Package-private so bind can assign them directly; they stay null if bind failed before
         * reaching the matching view.
         */
        View shopLayoutView;
        View selfExtractLayoutView;
        View orderContactIvView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first call target is null, so a second call throws here instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulled only after unbind(target) returns, so if clearing throws, the unbinder still
            // holds the target.
            target = null;
        }

        /**
         * Mirrors bind's order: for each clickable view the listener is removed through the stored
         * view before its field is nulled, which also drops the fragment reference that the
         * anonymous listener captured.
         */
        protected void unbind(T target) {
            target.mStatusTv = null;
            target.mTimeTv = null;
            target.mTipTv = null;
            target.mLogoIv = null;
            target.mNameTv = null;
            shopLayoutView.setOnClickListener(null);
            target.shopLayout = null;
            target.orderGoodsList = null;
            target.discountLine = null;
            target.firstDiscountMoney = null;
            target.totalPrice = null;
            target.discountText = null;
            target.discountPrice = null;
            target.finalPrice = null;
            target.orderId = null;
            target.userName = null;
            target.userPhone = null;
            target.selfExtractAddress = null;
            selfExtractLayoutView.setOnClickListener(null);
            target.selfExtractLayout = null;
            target.selfExtractTime = null;
            target.selfExtractTimeLayout = null;
            target.payWay = null;
            target.intro = null;
            target.againOrder = null;
            target.mLeftTv = null;
            target.mRightTv = null;
            target.mBottomLl = null;
            target.mFirstYouhuiRl = null;
            target.mAddressInfoTv = null;
            target.mTimeInfoTv = null;
            target.mZitiTipTv = null;
            target.mYouHuiMoney = null;
            target.mYouHuiRl = null;
            target.mHongbaoMoney = null;
            target.mHongbaoRl = null;
            target.mJuanMoney = null;
            target.mJuanRl = null;
            target.mPeiMoney = null;
            target.mPeiRl = null;
            target.mBagMoney = null;
            target.mBagRl = null;
            orderContactIvView.setOnClickListener(null);
            target.orderContactIv = null;
            target.springview = null;
            target.mPeiLl = null;
            target.mPeiInfosTv = null;
            target.progressWheel = null;
            target.yinmaodouRl = null;
            // Last field set by bind; every field assigned in bind has a matching null here.
            target.yinmaodouCount = null;
        }
    }
}
