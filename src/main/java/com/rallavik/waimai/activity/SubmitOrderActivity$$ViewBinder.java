/*
 * Connects SubmitOrderActivity's annotated fields and click handler to the views of its inflated
 * layout. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target. For the clickable views it also keeps the view in the InnerUnbinder and sets a
 * listener that forwards to target.onClick. The returned unbinder later detaches those listeners
 * and nulls every bound field. bind and unbind must cover the same fields and listeners.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ListViewForListView;

/**
 * The type parameter lets this binder also serve subclasses of SubmitOrderActivity, since every
 * assignment goes through fields declared on that class.
 */
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ViewBinder<T> {
  /**
   * Runs once per bind. Every lookup is required, so a layout that lacks any of these ids makes
   * findRequiredView fail, and the message names the field or method from the description string.
   * No field is set after the failing lookup.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found. unbind
    // needs these references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the onClick method because this one view feeds both
    // bindings. It appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    // castView checks that the found view matches the field's declared type. A layout element of a
    // different class makes binding fail here, before the field is assigned.
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so unbind can call setOnClickListener(null) on this exact view even after
    // target.titleBack has been cleared.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. Every clickable view here forwards to the same target.onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain field binding: no listener and no unbinder reference, because unbind only needs to
    // null the field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.is_self_extract, "field 'isSelfExtract'");
    target.isSelfExtract = finder.castView(view, R.id.is_self_extract, "field 'isSelfExtract'");
    view = finder.findRequiredView(source, R.id.extract_time, "field 'extractTime'");
    target.extractTime = finder.castView(view, R.id.extract_time, "field 'extractTime'");
    view = finder.findRequiredView(source, R.id.extract_time_layout, "field 'extractTimeLayout' and method 'onClick'");
    target.extractTimeLayout = finder.castView(view, R.id.extract_time_layout, "field 'extractTimeLayout'");
    unbinder.extractTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.extract_address, "field 'extractAddress'");
    target.extractAddress = finder.castView(view, R.id.extract_address, "field 'extractAddress'");
    view = finder.findRequiredView(source, R.id.extract_address_layout, "field 'extractAddressLayout' and method 'onClick'");
    target.extractAddressLayout = finder.castView(view, R.id.extract_address_layout, "field 'extractAddressLayout'");
    unbinder.extractAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.self_extract_layout, "field 'selfExtractLayout' and method 'onClick'");
    target.selfExtractLayout = finder.castView(view, R.id.self_extract_layout, "field 'selfExtractLayout'");
    unbinder.selfExtractLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_img, "field 'addrImg'");
    target.addrImg = finder.castView(view, R.id.addr_img, "field 'addrImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    unbinder.addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.online_pay, "field 'onlinePay'");
    target.onlinePay = finder.castView(view, R.id.online_pay, "field 'onlinePay'");
    view = finder.findRequiredView(source, R.id.first_order, "field 'firstOrder'");
    target.firstOrder = finder.castView(view, R.id.first_order, "field 'firstOrder'");
    view = finder.findRequiredView(source, R.id.online_pay_img, "field 'onlinePayImg'");
    target.onlinePayImg = finder.castView(view, R.id.online_pay_img, "field 'onlinePayImg'");
    view = finder.findRequiredView(source, R.id.deliver_time, "field 'deliverTime'");
    target.deliverTime = finder.castView(view, R.id.deliver_time, "field 'deliverTime'");
    view = finder.findRequiredView(source, R.id.deliver_time_layout, "field 'deliverTimeLayout' and method 'onClick'");
    target.deliverTimeLayout = finder.castView(view, R.id.deliver_time_layout, "field 'deliverTimeLayout'");
    unbinder.deliverTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_intro, "field 'orderIntro'");
    target.orderIntro = finder.castView(view, R.id.order_intro, "field 'orderIntro'");
    view = finder.findRequiredView(source, R.id.order_intro_layout, "field 'orderIntroLayout' and method 'onClick'");
    target.orderIntroLayout = finder.castView(view, R.id.order_intro_layout, "field 'orderIntroLayout'");
    unbinder.orderIntroLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongbao_count, "field 'hongbaoCount'");
    target.hongbaoCount = finder.castView(view, R.id.hongbao_count, "field 'hongbaoCount'");
    view = finder.findRequiredView(source, R.id.hongbao_layout, "field 'hongbaoLayout' and method 'onClick'");
    target.hongbaoLayout = finder.castView(view, R.id.hongbao_layout, "field 'hongbaoLayout'");
    unbinder.hongbaoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan_count, "field 'quanCount'");
    target.quanCount = finder.castView(view, R.id.quan_count, "field 'quanCount'");
    view = finder.findRequiredView(source, R.id.shop_quan_layout, "field 'shopQuanLayout' and method 'onClick'");
    target.shopQuanLayout = finder.castView(view, R.id.shop_quan_layout, "field 'shopQuanLayout'");
    unbinder.shopQuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    // The field type is the app's ListViewForListView widget, so castView requires that exact
    // class at goods_list.
    view = finder.findRequiredView(source, R.id.goods_list, "field 'mGoodsLv'");
    target.mGoodsLv = finder.castView(view, R.id.goods_list, "field 'mGoodsLv'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'peiMoney'");
    target.peiMoney = finder.castView(view, R.id.pei_money, "field 'peiMoney'");
    view = finder.findRequiredView(source, R.id.canhe_money, "field 'canheMoney'");
    target.canheMoney = finder.castView(view, R.id.canhe_money, "field 'canheMoney'");
    view = finder.findRequiredView(source, R.id.first_discount_money, "field 'firstDiscountMoney'");
    target.firstDiscountMoney = finder.castView(view, R.id.first_discount_money, "field 'firstDiscountMoney'");
    view = finder.findRequiredView(source, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    target.firstDiscountLayout = finder.castView(view, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    view = finder.findRequiredView(source, R.id.quan_discount_money, "field 'quanDiscountMoney'");
    target.quanDiscountMoney = finder.castView(view, R.id.quan_discount_money, "field 'quanDiscountMoney'");
    view = finder.findRequiredView(source, R.id.quan_discount_layout, "field 'quanDiscountLayout'");
    target.quanDiscountLayout = finder.castView(view, R.id.quan_discount_layout, "field 'quanDiscountLayout'");
    // The submit button is bound as a field, so the activity can change its text, background and
    // enabled state, and as a click target.
    view = finder.findRequiredView(source, R.id.submit_order, "field 'submitOrder' and method 'onClick'");
    target.submitOrder = finder.castView(view, R.id.submit_order, "field 'submitOrder'");
    unbinder.submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No castView is needed because the field's declared type is View itself.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.order_ziti_rl, "field 'mZiTiRl'");
    target.mZiTiRl = finder.castView(view, R.id.order_ziti_rl, "field 'mZiTiRl'");
    view = finder.findRequiredView(source, R.id.order_pei_rl, "field 'mPeiRl'");
    target.mPeiRl = finder.castView(view, R.id.order_pei_rl, "field 'mPeiRl'");
    view = finder.findRequiredView(source, R.id.order_canhe_rl, "field 'mCanheRl'");
    target.mCanheRl = finder.castView(view, R.id.order_canhe_rl, "field 'mCanheRl'");
    view = finder.findRequiredView(source, R.id.online_pay_layout, "field 'mOnlineRl'");
    target.mOnlineRl = finder.castView(view, R.id.online_pay_layout, "field 'mOnlineRl'");
    view = finder.findRequiredView(source, R.id.youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.youhui_tv, "field 'mYouhuiTv'");
    view = finder.findRequiredView(source, R.id.youhui_ll, "field 'mYouhuiLl'");
    target.mYouhuiLl = finder.castView(view, R.id.youhui_ll, "field 'mYouhuiLl'");
    view = finder.findRequiredView(source, R.id.hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.hongbao_ll, "field 'mHongbaoLl'");
    target.mHongbaoLl = finder.castView(view, R.id.hongbao_ll, "field 'mHongbaoLl'");
    view = finder.findRequiredView(source, R.id.order_discount_tv, "field 'mDiscountTv'");
    target.mDiscountTv = finder.castView(view, R.id.order_discount_tv, "field 'mDiscountTv'");
    view = finder.findRequiredView(source, R.id.order_totalprice_tv, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.order_totalprice_tv, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.quan_info, "field 'quanInfos'");
    target.quanInfos = finder.castView(view, R.id.quan_info, "field 'quanInfos'");
    view = finder.findRequiredView(source, R.id.hongbao_infos, "field 'hongbaoInfo'");
    target.hongbaoInfo = finder.castView(view, R.id.hongbao_infos, "field 'hongbaoInfo'");
    // A LinearLayout field, though its id suggests a spinner. castView checks only the declared
    // LinearLayout type.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    // hcm_tmp4 serves both as a field and as a click target. Its unbinder slot is named after the
    // id rather than the field.
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "field 'mTvYinmaodouSelect' and method 'onClick'");
    target.mTvYinmaodouSelect = finder.castView(view, R.id.hcm_tmp4, "field 'mTvYinmaodouSelect'");
    unbinder.hcmTmp4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp, "field 'mTvYinmaodou'");
    target.mTvYinmaodou = finder.castView(view, R.id.hcm_tmp, "field 'mTvYinmaodou'");
    view = finder.findRequiredView(source, R.id.hcm_tmp6, "field 'mIvYinmaodouSelect'");
    target.mIvYinmaodouSelect = finder.castView(view, R.id.hcm_tmp6, "field 'mIvYinmaodouSelect'");
    // hcm_tmp5 is only a click target, with no field on the activity. The unbinder reference is
    // therefore the only place this view is kept.
    view = finder.findRequiredView(source, R.id.hcm_tmp5, "method 'onClick'");
    unbinder.hcmTmp5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller holds this unbinder and must call unbind at most once. A second call throws.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return an InnerUnbinder subclass that clears extra
   * bindings of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus each view that got a click listener. The remaining views need no
   * reference here because they are reached through the target's fields.
   */
  protected static class InnerUnbinder<T extends SubmitOrderActivity> implements Unbinder {
    /**
     * Non-null only between bind and the first unbind. Setting it to null in unbind() is what
     * makes a second call fail.
     */
    private T target;

    /**
     * Each of these View fields is package-private so bind, in the outer class, can fill it
     * directly right after creating the unbinder.
     */
    View titleBackView;

    View extractTimeLayoutView;

    View extractAddressLayoutView;

    View selfExtractLayoutView;

    View addressLayoutView;

    View deliverTimeLayoutView;

    View orderIntroLayoutView;

    View hongbaoLayoutView;

    View shopQuanLayoutView;

    View submitOrderView;

    View hcmTmp4View;

    View hcmTmp5View;

    /**
     * Only stores the target. The view references are filled in afterwards by bind.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so subclasses cannot skip the already-cleared guard. They override unbind(T) instead.
     */
    @Override public final void unbind() {
      // A second unbind finds target already null and throws IllegalStateException instead of
      // touching views that were already detached.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbind(target) has returned, so the overridable step still receives a
      // non-null target.
      target = null;
    }

    /**
     * Each listener is removed before the matching field is nulled, in bind's order. It assumes
     * every xxxView reference was set, which holds whenever bind returned normally.
     */
    protected void unbind(T target) {
      // Clearing the listener drops the anonymous DebouncingOnClickListener, which holds the
      // target activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.isSelfExtract = null;
      target.extractTime = null;
      extractTimeLayoutView.setOnClickListener(null);
      target.extractTimeLayout = null;
      target.extractAddress = null;
      extractAddressLayoutView.setOnClickListener(null);
      target.extractAddressLayout = null;
      selfExtractLayoutView.setOnClickListener(null);
      target.selfExtractLayout = null;
      target.addrImg = null;
      target.userName = null;
      target.userPhone = null;
      target.userAddress = null;
      addressLayoutView.setOnClickListener(null);
      target.addressLayout = null;
      target.onlinePay = null;
      target.firstOrder = null;
      target.onlinePayImg = null;
      target.deliverTime = null;
      deliverTimeLayoutView.setOnClickListener(null);
      target.deliverTimeLayout = null;
      target.orderIntro = null;
      orderIntroLayoutView.setOnClickListener(null);
      target.orderIntroLayout = null;
      target.hongbaoCount = null;
      hongbaoLayoutView.setOnClickListener(null);
      target.hongbaoLayout = null;
      target.quanCount = null;
      shopQuanLayoutView.setOnClickListener(null);
      target.shopQuanLayout = null;
      target.shopName = null;
      target.mGoodsLv = null;
      target.peiMoney = null;
      target.canheMoney = null;
      target.firstDiscountMoney = null;
      target.firstDiscountLayout = null;
      target.quanDiscountMoney = null;
      target.quanDiscountLayout = null;
      submitOrderView.setOnClickListener(null);
      target.submitOrder = null;
      // line is cleared like every other field even though it was bound without a cast.
      target.line = null;
      target.mZiTiRl = null;
      target.mPeiRl = null;
      target.mCanheRl = null;
      target.mOnlineRl = null;
      target.mYouhuiTv = null;
      target.mYouhuiLl = null;
      target.mHongbaoTv = null;
      target.mHongbaoLl = null;
      target.mDiscountTv = null;
      target.mTotalPriceTv = null;
      target.quanInfos = null;
      target.hongbaoInfo = null;
      target.progressWheel = null;
      // hcm_tmp4 and hcm_tmp5 lose their listeners here. hcm_tmp5 has no field to null, so this is
      // the only cleanup it needs.
      hcmTmp4View.setOnClickListener(null);
      target.mTvYinmaodouSelect = null;
      target.mTvYinmaodou = null;
      target.mIvYinmaodouSelect = null;
      // The last step mirrors the last lookup in bind.
      hcmTmp5View.setOnClickListener(null);
    }
  }
}
