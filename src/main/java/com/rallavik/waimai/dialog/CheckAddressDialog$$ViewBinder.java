/*
 * Binds CheckAddressDialog's address list and title view, and sends each list item click to the
 * dialog's onChoiceType with only the clicked position. The returned unbinder keeps the list view
 * so it can drop the item-click listener after the target fields are cleared. It may be used once.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;

import com.rallavik.waimai.R;

public class CheckAddressDialog$$ViewBinder<T extends CheckAddressDialog> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    CheckAddressDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.type_select, "field 'mSelectLv' and method 'onChoiceType'");
    target.mSelectLv = finder.castView(view, R.id.type_select, "field 'mSelectLv'");
    // Saved so unbind can detach the listener without reading target.mSelectLv.
    unbinder.typeSelectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position is forwarded; the clicked view and row id are dropped.
        target.onChoiceType(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp, "field 'title'");
    target.title = finder.castView(view, R.id.hcm_tmp, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CheckAddressDialog> implements Unbinder {
    private T target;

    View typeSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call because the first sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) typeSelectView).setOnItemClickListener(null);
      target.mSelectLv = null;
      target.title = null;
    }
  }
}
