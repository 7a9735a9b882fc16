/*
 * Butter Knife view binding for the goods-detail activity. bind finds each required view in source
 * by id, casts it into the matching field on target, and gives the five clickable views (back,
 * share, confirm, minus, plus) a listener that forwards to target.onClick. It returns an
 * InnerUnbinder that keeps those five views so their listeners can be removed later. unbind must
 * follow bind and runs once: it detaches the listeners and nulls every bound field, and a second
 * call throws.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

// Generated code from Butter Knife. Do not modify!
public class FoundGoodsDetailsActivity$$ViewBinder<T extends com.rallavik.waimai.activity.FoundGoodsDetailsActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found; unbind later needs these references to clear the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the id is not in
    // the layout, and castView fails the same way on a type mismatch, so every id here must exist
    // with a compatible view type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable it posts after each handled click, so a fast double tap on plus or minus
    // counts once; all five listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_bottom_number_tv, "field 'mNumberBottomTv'");
    target.mNumberBottomTv = finder.castView(view, R.id.found_bottom_number_tv, "field 'mNumberBottomTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_point_tv, "field 'mPointBottomTv'");
    target.mPointBottomTv = finder.castView(view, R.id.found_bottom_point_tv, "field 'mPointBottomTv'");
    view = finder.findRequiredView(source, R.id.found_sure_btn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.found_sure_btn, "field 'mSureBtn'");
    unbinder.sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.found_pic_iv, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.found_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.found_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.found_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_amount_tv, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.found_amount_tv, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.found_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.found_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.found_sub_iv, "field 'mSubIv' and method 'onClick'");
    target.mSubIv = finder.castView(view, R.id.found_sub_iv, "field 'mSubIv'");
    unbinder.subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.found_add_iv, "field 'mAddIv' and method 'onClick'");
    target.mAddIv = finder.castView(view, R.id.found_add_iv, "field 'mAddIv'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_detail_wb, "field 'mDetailWb'");
    target.mDetailWb = finder.castView(view, R.id.found_detail_wb, "field 'mDetailWb'");
    view = finder.findRequiredView(source, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.found_bottom_ll, "field 'foundBottomLl'");
    target.foundBottomLl = finder.castView(view, R.id.found_bottom_ll, "field 'foundBottomLl'");
    view = finder.findRequiredView(source, R.id.top_ll, "field 'topLl'");
    target.topLl = finder.castView(view, R.id.top_ll, "field 'topLl'");
    // progress_wheel is cast to the field's type, LinearLayout, so the layout element with this id
    // must be one.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the five clickable views; its field names follow the ids, not the
   * target's field names.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.FoundGoodsDetailsActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can remove the click listener; the target's own field is nulled
     * separately.
     */
    View titleBackView;

    View titleRightView;

    View sureBtnView;

    View subView;

    View addView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first unbind makes any second call throw instead of touching the
     * views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Depends on bind having run, because the stored views are dereferenced without null checks;
     * fields are cleared in the order they were bound.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRightView.setOnClickListener(null);
      target.mRightIv = null;
      target.mNumberBottomTv = null;
      target.mTotalpriceTv = null;
      target.mPointBottomTv = null;
      sureBtnView.setOnClickListener(null);
      target.mSureBtn = null;
      target.mPicIv = null;
      target.mNameTv = null;
      target.mPointTv = null;
      target.mAmountTv = null;
      target.mPriceTv = null;
      subView.setOnClickListener(null);
      target.mSubIv = null;
      target.mNumberTv = null;
      addView.setOnClickListener(null);
      target.mAddIv = null;
      target.mDetailWb = null;
      target.mShopCarIv = null;
      target.foundBottomLl = null;
      target.topLl = null;
      target.progressWheel = null;
    }
  }
}
