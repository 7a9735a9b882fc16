/*
 * Binds each view field of a ShopItemAdapter row holder and returns an object that later clears
 * those same fields. bind runs once per row view: for every field it looks up the view by id in
 * the source and casts it to the field's type. The returned InnerUnbinder keeps the target until
 * its first unbind call. That call nulls every field, so the holder stops referring to the views.
 * A second unbind call throws instead of running again.
 */
package com.rallavik.waimai.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.RatingBar;

public class ShopItemAdapter$ViewHolder$$ViewBinder<T extends ShopItemAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup. Each field then takes the same two steps, a
   * required lookup by id and a cast to the field's declared type. The quoted description names
   * the field, so an error identifies which binding failed.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_status, "field 'shopStatus'");
    target.shopStatus = finder.castView(view, R.id.shop_status, "field 'shopStatus'");
    view = finder.findRequiredView(source, R.id.shop, "field 'shop'");
    target.shop = finder.castView(view, R.id.shop, "field 'shop'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_item_qi, "field 'shopItemQi'");
    target.shopItemQi = finder.castView(view, R.id.shop_item_qi, "field 'shopItemQi'");
    view = finder.findRequiredView(source, R.id.shop_item_pei, "field 'shopItemPei'");
    target.shopItemPei = finder.castView(view, R.id.shop_item_pei, "field 'shopItemPei'");
    view = finder.findRequiredView(source, R.id.shop_item_jun, "field 'shopItemJun'");
    target.shopItemJun = finder.castView(view, R.id.shop_item_jun, "field 'shopItemJun'");
    view = finder.findRequiredView(source, R.id.shop_star, "field 'shopStar'");
    target.shopStar = finder.castView(view, R.id.shop_star, "field 'shopStar'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.first_distance, "field 'firstDistance'");
    target.firstDistance = finder.castView(view, R.id.first_distance, "field 'firstDistance'");
    view = finder.findRequiredView(source, R.id.new_user_layout, "field 'newUserLayout'");
    target.newUserLayout = finder.castView(view, R.id.new_user_layout, "field 'newUserLayout'");
    view = finder.findRequiredView(source, R.id.manjian, "field 'manjian'");
    target.manjian = finder.castView(view, R.id.manjian, "field 'manjian'");
    // The line field is declared as a plain View, so the found view is stored without a cast.
    // my_manmian_layout below is handled the same way.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.manjian_layout, "field 'manjianLayout'");
    target.manjianLayout = finder.castView(view, R.id.manjian_layout, "field 'manjianLayout'");
    view = finder.findRequiredView(source, R.id.quan, "field 'quan'");
    target.quan = finder.castView(view, R.id.quan, "field 'quan'");
    view = finder.findRequiredView(source, R.id.pei_time, "field 'pei_time'");
    target.pei_time = finder.castView(view, R.id.pei_time, "field 'pei_time'");
    view = finder.findRequiredView(source, R.id.quan_layout, "field 'quanLayout'");
    target.quanLayout = finder.castView(view, R.id.quan_layout, "field 'quanLayout'");
    // The id hcm_tmp15 feeds the field hcm_peisong; the id and the field name differ here only.
    view = finder.findRequiredView(source, R.id.hcm_tmp15, "field 'hcm_peisong'");
    target.hcm_peisong = finder.castView(view, R.id.hcm_tmp15, "field 'hcm_peisong'");
    view = finder.findRequiredView(source, R.id.distance_layout, "field 'distanceLayout'");
    target.distanceLayout = finder.castView(view, R.id.distance_layout, "field 'distanceLayout'");
    view = finder.findRequiredView(source, R.id.hcm_shop_toggle, "field 'hcm_shop_toggle'");
    target.hcm_shop_toggle = finder.castView(view, R.id.hcm_shop_toggle, "field 'hcm_shop_toggle'");
    view = finder.findRequiredView(source, R.id.my_manmian, "field 'my_manmian'");
    target.my_manmian = finder.castView(view, R.id.my_manmian, "field 'my_manmian'");
    view = finder.findRequiredView(source, R.id.my_manmian_layout, "field 'my_manmian_layout'");
    target.my_manmian_layout = view;
    return unbinder;
  }

  /**
   * This is protected, so a subclass can return its own InnerUnbinder subtype, for example one
   * whose unbind(T) clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target between bind and unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ShopItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This is final, so the null check and the clearing of target always wrap a subclass's
     * unbind(T). Calling it twice throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing the fields is what makes the next call fail the null
      // check above.
      target = null;
    }

    /**
     * Nulls the same 23 fields that bind assigns, one for one. A field added to bind must also be
     * added here, or the holder keeps that view after unbinding.
     */
    protected void unbind(T target) {
      target.shopLogo = null;
      target.shopStatus = null;
      target.shop = null;
      target.tag = null;
      target.shopName = null;
      target.shopItemQi = null;
      target.shopItemPei = null;
      target.shopItemJun = null;
      target.shopStar = null;
      target.distance = null;
      target.firstDistance = null;
      target.newUserLayout = null;
      target.manjian = null;
      target.line = null;
      target.manjianLayout = null;
      target.quan = null;
      target.pei_time = null;
      target.quanLayout = null;
      target.hcm_peisong = null;
      target.distanceLayout = null;
      target.hcm_shop_toggle = null;
      target.my_manmian = null;
      target.my_manmian_layout = null;
    }
  }
}
