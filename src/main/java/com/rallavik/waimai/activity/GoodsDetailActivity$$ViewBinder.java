/*
 * Connects a GoodsDetailActivity instance to the views of its inflated layout and returns an
 * object that later disconnects them. bind looks up each required view id in source and casts it
 * into the matching target field. For six of those views it also records the view on the
 * InnerUnbinder and attaches a click listener that forwards to target.onClick.
 * InnerUnbinder.unbind later removes those listeners and nulls every field that bind set, and it
 * can only run once after bind.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ScreenScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T, so a GoodsDetailActivity subclass can reuse these bindings. Each field written
 * here is assigned directly, so it has to stay non-private on the activity for this class to
 * compile.
 */
public class GoodsDetailActivity$$ViewBinder<T extends com.rallavik.waimai.activity.GoodsDetailActivity> implements ViewBinder<T> {
  /**
   * The quoted description strings only label the field or method in the error ButterKnife raises
   * when a view id is absent from source. findRequiredView therefore never hands back a missing
   * view, and each following castView and setOnClickListener can rely on having one.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that clickable views can be stored on it as they are found. A
    // subclass can override createUnbinder to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_sell_count, "field 'shopSellCount'");
    target.shopSellCount = finder.castView(view, R.id.shop_sell_count, "field 'shopSellCount'");
    view = finder.findRequiredView(source, R.id.specification_list, "field 'specificationList'");
    target.specificationList = finder.castView(view, R.id.specification_list, "field 'specificationList'");
    view = finder.findRequiredView(source, R.id.shop_price, "field 'shopPrice'");
    target.shopPrice = finder.castView(view, R.id.shop_price, "field 'shopPrice'");
    // Clickable views are kept on the unbinder as well as in the target field, so that unbind can
    // detach the listener through its own reference.
    view = finder.findRequiredView(source, R.id.shop_reduce, "field 'shopReduce' and method 'onClick'");
    target.shopReduce = finder.castView(view, R.id.shop_reduce, "field 'shopReduce'");
    unbinder.shopReduceView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. It then passes the view on to target.onClick, which chooses its action
    // by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_buy_count, "field 'shopBuyCount'");
    target.shopBuyCount = finder.castView(view, R.id.shop_buy_count, "field 'shopBuyCount'");
    view = finder.findRequiredView(source, R.id.shop_add, "field 'shopAdd' and method 'onClick'");
    target.shopAdd = finder.castView(view, R.id.shop_add, "field 'shopAdd'");
    unbinder.shopAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_intro, "field 'shopIntro'");
    target.shopIntro = finder.castView(view, R.id.shop_intro, "field 'shopIntro'");
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'");
    target.shopImg = finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_share, "field 'shopShare' and method 'onClick'");
    target.shopShare = finder.castView(view, R.id.shop_share, "field 'shopShare'");
    unbinder.shopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.shop_car_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.shop_car_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.shop_count, "field 'mShopCountTv'");
    target.mShopCountTv = finder.castView(view, R.id.shop_count, "field 'mShopCountTv'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.choose_ok, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = finder.castView(view, R.id.choose_ok, "field 'mCommitBtn'");
    unbinder.chooseOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_car_rl, "field 'mShopCarRl' and method 'onClick'");
    target.mShopCarRl = finder.castView(view, R.id.shop_car_rl, "field 'mShopCarRl'");
    unbinder.shopCarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_transparent, "field 'mTransparentLl'");
    target.mTransparentLl = finder.castView(view, R.id.order_transparent, "field 'mTransparentLl'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.hcm_tmp_gp, "field 'mGp_desc'");
    target.mGp_desc = finder.castView(view, R.id.hcm_tmp_gp, "field 'mGp_desc'");
    view = finder.findRequiredView(source, R.id.hmc_goods_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.hmc_goods_title, "field 'mTvTitle'");
    // The caller keeps this object and calls unbind on it to release the views.
    return unbinder;
  }

  /**
   * Override point for a binder subclass that needs an InnerUnbinder subclass carrying extra
   * state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six views that received click listeners. Once unbind runs, target is
   * null, and that null is how a second call is detected.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.GoodsDetailActivity> implements Unbinder {
    private T target;

    View shopReduceView;

    View shopAddView;

    View backView;

    View shopShareView;

    View chooseOkView;

    View shopCarRlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be bypassed. Subclasses extend unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbind(target), so a repeated call reaches the IllegalStateException above
      // instead of nulling the fields again.
      target = null;
    }

    /**
     * Undoes bind in the same order. The six setOnClickListener(null) calls use the views stored
     * on this object, not the target fields, so they are unaffected by what the fields hold.
     */
    protected void unbind(T target) {
      target.shopName = null;
      target.shopSellCount = null;
      target.specificationList = null;
      target.shopPrice = null;
      shopReduceView.setOnClickListener(null);
      target.shopReduce = null;
      target.shopBuyCount = null;
      shopAddView.setOnClickListener(null);
      target.shopAdd = null;
      target.shopIntro = null;
      target.shopImg = null;
      backView.setOnClickListener(null);
      target.back = null;
      shopShareView.setOnClickListener(null);
      target.shopShare = null;
      target.titleLayout = null;
      target.scrollView = null;
      target.mShopCarIv = null;
      target.mShopCountTv = null;
      target.mTotalPriceTv = null;
      chooseOkView.setOnClickListener(null);
      target.mCommitBtn = null;
      shopCarRlView.setOnClickListener(null);
      target.mShopCarRl = null;
      target.mTransparentLl = null;
      target.progressWheel = null;
      target.mGp_desc = null;
      target.mTvTitle = null;
    }
  }
}
