/*
 * Binds the eleven view fields of ShopSearchActivity from its layout by id and clears them again.
 * bind looks up each required view, casts it to the field's declared type and assigns it, then
 * returns an InnerUnbinder that holds the same activity. Calling unbind on that unbinder nulls
 * those fields and drops its reference to the activity, so a second call throws.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class ShopSearchActivity$$ViewBinder<T extends ShopSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return an InnerUnbinder
    // subclass that also clears fields of its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.input_goods, "field 'inputGoods'");
    target.inputGoods = finder.castView(view, R.id.input_goods, "field 'inputGoods'");
    view = finder.findRequiredView(source, R.id.search_lv, "field 'mSearchLv'");
    target.mSearchLv = finder.castView(view, R.id.search_lv, "field 'mSearchLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.shop_car_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.shop_car_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.shop_count, "field 'mShopCountTv'");
    target.mShopCountTv = finder.castView(view, R.id.shop_count, "field 'mShopCountTv'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.choose_ok, "field 'chooseOk'");
    target.chooseOk = finder.castView(view, R.id.choose_ok, "field 'chooseOk'");
    view = finder.findRequiredView(source, R.id.shop_car_layout, "field 'mShopCarLl'");
    // mShopCarLl is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mShopCarLl = view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.shop_transparent, "field 'mTransparentLl'");
    target.mTransparentLl = finder.castView(view, R.id.shop_transparent, "field 'mTransparentLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the one activity whose fields it clears; a null target means unbind has already run.
   */
  protected static class InnerUnbinder<T extends ShopSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails loudly rather than doing nothing, because the target is already
      // null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear further fields; it nulls the same fields that bind
     * assigns.
     */
    protected void unbind(T target) {
      target.back = null;
      target.inputGoods = null;
      target.mSearchLv = null;
      target.springview = null;
      target.mShopCarIv = null;
      target.mShopCountTv = null;
      target.mTotalPriceTv = null;
      target.chooseOk = null;
      target.mShopCarLl = null;
      target.root = null;
      target.mTransparentLl = null;
    }
  }
}
