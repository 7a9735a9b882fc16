/*
 * Binds the views that ShopDetailFragment uses. Each view is looked up by id in the source through
 * the Finder, cast to the field's type and assigned to the target. The six views that take taps
 * also get a debouncing listener that forwards to the target's single onClick. The returned
 * unbinder keeps those six views so that its unbind can detach their listeners and null every
 * bound field. bind must run before unbind, and unbind may run only once.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.GridViewForScrollView;

public class ShopDetailFragment$$ViewBinder<T extends com.rallavik.waimai.fragment.ShopDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent; the quoted text only names the member in that
    // error. A missing id stops binding at that point, and fields assigned before it stay set.
    view = finder.findRequiredView(source, R.id.quan_count, "field 'quanCount'");
    target.quanCount = (TextView) finder.castView(view, R.id.quan_count, "field 'quanCount'");
    view = finder.findRequiredView(source, R.id.quan_layout, "field 'quanLayout' and method 'onClick'");
    target.quanLayout = (LinearLayout) finder.castView(view, R.id.quan_layout, "field 'quanLayout'");
    // The view is also kept here because unbind nulls the target field but still needs the view to
    // clear its listener.
    unbinder.quanLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view to the same onClick, which tells the views apart by
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan_line, "field 'quanLine'");
    // No cast is needed because the target field is declared as a plain View.
    target.quanLine = view;
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone' and method 'onClick'");
    target.shopPhone = (TextView) finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    unbinder.shopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
    target.shopAddress = (TextView) finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    unbinder.shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_time, "field 'shopTime'");
    target.shopTime = (TextView) finder.castView(view, R.id.shop_time, "field 'shopTime'");
    view = finder.findRequiredView(source, R.id.first_discount, "field 'firstDiscount'");
    target.firstDiscount = (TextView) finder.castView(view, R.id.first_discount, "field 'firstDiscount'");
    view = finder.findRequiredView(source, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    target.firstDiscountLayout = (LinearLayout) finder.castView(view, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    view = finder.findRequiredView(source, R.id.first_line, "field 'firstLine'");
    target.firstLine = view;
    view = finder.findRequiredView(source, R.id.man_Jian, "field 'manJian'");
    target.manJian = (TextView) finder.castView(view, R.id.man_Jian, "field 'manJian'");
    view = finder.findRequiredView(source, R.id.man_jian_layout, "field 'manJianLayout'");
    target.manJianLayout = (LinearLayout) finder.castView(view, R.id.man_jian_layout, "field 'manJianLayout'");
    view = finder.findRequiredView(source, R.id.jian_line, "field 'jianLine'");
    target.jianLine = view;
    view = finder.findRequiredView(source, R.id.my_manmian, "field 'my_manmian'");
    target.my_manmian = (TextView) finder.castView(view, R.id.my_manmian, "field 'my_manmian'");
    view = finder.findRequiredView(source, R.id.my_manmian_layout, "field 'my_manmian_layout'");
    // This layout is stored as a plain View, unlike the other layouts, which are cast to
    // LinearLayout.
    target.my_manmian_layout = view;
    view = finder.findRequiredView(source, R.id.youhui_line, "field 'youhuiLine'");
    target.youhuiLine = view;
    view = finder.findRequiredView(source, R.id.quan_info_tv, "field 'youhuiInfos'");
    target.youhuiInfos = (TextView) finder.castView(view, R.id.quan_info_tv, "field 'youhuiInfos'");
    view = finder.findRequiredView(source, R.id.youhui_layout, "field 'youhuiLl'");
    target.youhuiLl = (LinearLayout) finder.castView(view, R.id.youhui_layout, "field 'youhuiLl'");
    view = finder.findRequiredView(source, R.id.img_count, "field 'imgCount'");
    target.imgCount = (TextView) finder.castView(view, R.id.img_count, "field 'imgCount'");
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'");
    target.shopImg = (GridViewForScrollView) finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.report_shop, "field 'reportShop' and method 'onClick'");
    target.reportShop = (TextView) finder.castView(view, R.id.report_shop, "field 'reportShop'");
    unbinder.reportShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tuan_layout and dian_layout have no field on the fragment, so the view is kept only in the
    // unbinder for clearing its listener.
    view = finder.findRequiredView(source, R.id.tuan_layout, "method 'onClick'");
    unbinder.tuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dian_layout, "method 'onClick'");
    unbinder.dianLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own InnerUnbinder that
   * overrides unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. A null target marks bindings
   * that were already cleared.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.fragment.ShopDetailFragment> implements Unbinder {
    private T target;

    View quanLayoutView;

    View shopPhoneView;

    View shopAddressView;

    View reportShopView;

    View tuanLayoutView;

    View dianLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of dereferencing a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the fields are reset, which turns later calls into the
      // exception above.
      target = null;
    }

    /**
     * Each listener is removed alongside its field, so a released view can no longer call into the
     * fragment. The steps follow the same order as bind.
     */
    protected void unbind(T target) {
      target.quanCount = null;
      quanLayoutView.setOnClickListener(null);
      target.quanLayout = null;
      target.quanLine = null;
      shopPhoneView.setOnClickListener(null);
      target.shopPhone = null;
      shopAddressView.setOnClickListener(null);
      target.shopAddress = null;
      target.shopTime = null;
      target.firstDiscount = null;
      target.firstDiscountLayout = null;
      target.firstLine = null;
      target.manJian = null;
      target.manJianLayout = null;
      target.jianLine = null;
      target.my_manmian = null;
      target.my_manmian_layout = null;
      target.youhuiLine = null;
      target.youhuiInfos = null;
      target.youhuiLl = null;
      target.imgCount = null;
      target.shopImg = null;
      reportShopView.setOnClickListener(null);
      target.reportShop = null;
      tuanLayoutView.setOnClickListener(null);
      dianLayoutView.setOnClickListener(null);
    }
  }
}
