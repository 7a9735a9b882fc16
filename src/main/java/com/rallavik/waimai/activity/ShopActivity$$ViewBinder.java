/*
 * Fills each view field of a ShopActivity from the view found under its resource id in a given
 * source, and later clears those fields again. `bind` looks up every id with `findRequiredView`
 * and, for typed fields, converts the result with `castView`. Three fields declared as plain
 * `View` take the found view as it is. It returns an `InnerUnbinder` that keeps the target until
 * `unbind` sets every bound field back to null. `bind` has to run before the activity touches any
 * of these fields, and `unbind` can succeed only once per bind.
 */
package com.rallavik.waimai.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.RatingBar;
import com.rallavik.waimai.widget.RoundImageView;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ViewBinder<T> {
  /**
   * Each lookup's third argument names the field, so the error raised for a missing id says which
   * field could not be bound. The order of the pairs below does not matter, but every field bound
   * here must also be nulled in `InnerUnbinder.unbind(T)`.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup. If a required view is missing and the lookup throws,
    // the unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.table_layout, "field 'tableLayout'");
    target.tableLayout = finder.castView(view, R.id.table_layout, "field 'tableLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_status, "field 'shopStatus'");
    target.shopStatus = finder.castView(view, R.id.shop_status, "field 'shopStatus'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_star, "field 'shopStar'");
    target.shopStar = finder.castView(view, R.id.shop_star, "field 'shopStar'");
    view = finder.findRequiredView(source, R.id.month_sell_count, "field 'monthSellCount'");
    target.monthSellCount = finder.castView(view, R.id.month_sell_count, "field 'monthSellCount'");
    view = finder.findRequiredView(source, R.id.min_money, "field 'minMoney'");
    target.minMoney = finder.castView(view, R.id.min_money, "field 'minMoney'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'peiMoney'");
    target.peiMoney = finder.castView(view, R.id.pei_money, "field 'peiMoney'");
    view = finder.findRequiredView(source, R.id.pei_time, "field 'peiTime'");
    target.peiTime = finder.castView(view, R.id.pei_time, "field 'peiTime'");
    // The id and field names differ here (`layout` gives `shopInfoLayout`, `title` gives
    // `titleShopName`), so renaming a layout id means changing both this pair and the field's
    // annotation.
    view = finder.findRequiredView(source, R.id.layout, "field 'shopInfoLayout'");
    target.shopInfoLayout = finder.castView(view, R.id.layout, "field 'shopInfoLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleShopName'");
    target.titleShopName = finder.castView(view, R.id.title, "field 'titleShopName'");
    view = finder.findRequiredView(source, R.id.shop_set_ll, "field 'mSetLl'");
    target.mSetLl = finder.castView(view, R.id.shop_set_ll, "field 'mSetLl'");
    view = finder.findRequiredView(source, R.id.pei_time_line, "field 'peiTimeLine'");
    // No cast is needed because the field is declared as `View`. The same holds for `mShopCarLl`
    // and `progress` below.
    target.peiTimeLine = view;
    view = finder.findRequiredView(source, R.id.shop_background, "field 'shopBackground'");
    target.shopBackground = finder.castView(view, R.id.shop_background, "field 'shopBackground'");
    view = finder.findRequiredView(source, R.id.shop_announcement, "field 'shopAnnouncement'");
    target.shopAnnouncement = finder.castView(view, R.id.shop_announcement, "field 'shopAnnouncement'");
    view = finder.findRequiredView(source, R.id.announcement_layout, "field 'announcementLayout'");
    target.announcementLayout = finder.castView(view, R.id.announcement_layout, "field 'announcementLayout'");
    view = finder.findRequiredView(source, R.id.shop_contact, "field 'mContactIv'");
    target.mContactIv = finder.castView(view, R.id.shop_contact, "field 'mContactIv'");
    view = finder.findRequiredView(source, R.id.shop_search, "field 'mSearchIv'");
    target.mSearchIv = finder.castView(view, R.id.shop_search, "field 'mSearchIv'");
    view = finder.findRequiredView(source, R.id.shop_share, "field 'mShareIv'");
    target.mShareIv = finder.castView(view, R.id.shop_share, "field 'mShareIv'");
    view = finder.findRequiredView(source, R.id.shop_collect_iv, "field 'mCollectIv'");
    target.mCollectIv = finder.castView(view, R.id.shop_collect_iv, "field 'mCollectIv'");
    view = finder.findRequiredView(source, R.id.shop_car_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.shop_car_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.shop_count, "field 'mShopCountTv'");
    target.mShopCountTv = finder.castView(view, R.id.shop_count, "field 'mShopCountTv'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.shop_car_layout, "field 'mShopCarLl'");
    target.mShopCarLl = view;
    view = finder.findRequiredView(source, R.id.choose_ok, "field 'mCommitBtn'");
    target.mCommitBtn = finder.castView(view, R.id.choose_ok, "field 'mCommitBtn'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress'");
    target.progress = view;
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own unbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity only until `unbind` runs. Dropping it lets the activity and its views
   * be released.
   */
  protected static class InnerUnbinder<T extends ShopActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is set to null after the first call, so a second call finds null and throws
     * instead of clearing fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same 29 fields that `bind` set, so the activity no longer holds its views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.tableLayout = null;
      target.viewPager = null;
      target.appBar = null;
      target.shopLogo = null;
      target.shopStatus = null;
      target.shopName = null;
      target.shopStar = null;
      target.monthSellCount = null;
      target.minMoney = null;
      target.peiMoney = null;
      target.peiTime = null;
      target.shopInfoLayout = null;
      target.titleShopName = null;
      target.mSetLl = null;
      target.peiTimeLine = null;
      target.shopBackground = null;
      target.shopAnnouncement = null;
      target.announcementLayout = null;
      target.mContactIv = null;
      target.mSearchIv = null;
      target.mShareIv = null;
      target.mCollectIv = null;
      target.mShopCarIv = null;
      target.mShopCountTv = null;
      target.mTotalPriceTv = null;
      target.mShopCarLl = null;
      target.mCommitBtn = null;
      target.progress = null;
    }
  }
}
