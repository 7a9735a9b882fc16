/*
 * Connects an OrderByPopAdapter.ViewHolder to its row view. bind looks up the image, name and
 * check-mark views by id and stores them in the holder's fields, and the returned unbinder later
 * clears those fields.
 */
package com.rallavik.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class OrderByPopAdapter$ViewHolder$$ViewBinder<T extends OrderByPopAdapter.ViewHolder> implements ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T>unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, naming the quoted field in the
    // error; castView converts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.orderby_img, "field 'orderbyImg'");
    target.orderbyImg = finder.castView(view, R.id.orderby_img, "field 'orderbyImg'");
    view = (View) finder.findRequiredView(source, R.id.orderby_name, "field 'orderbyName'");
    target.orderbyName = finder.castView(view, R.id.orderby_name, "field 'orderbyName'");
    view = (View) finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderByPopAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once: the first call nulls the three fields and drops the holder reference, and a
     * second call throws.
     */
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.orderbyImg = null;
      target.orderbyName = null;
      target.selected = null;
    }
  }
}
