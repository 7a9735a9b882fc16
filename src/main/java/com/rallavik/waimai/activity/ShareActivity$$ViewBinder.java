/*
 * Binds ShareActivity's grid and cancel text, sending grid item taps to onShareClick with the
 * tapped position and cancel taps to onClick. The InnerUnbinder keeps both views so that unbind
 * can detach their listeners and null the fields, and unbind may run only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Grid item taps use a plain OnItemClickListener, unlike the debounced cancel click below.
    view = finder.findRequiredView(source, R.id.share_gv, "field 'mShareGv' and method 'onShareClick'");
    target.mShareGv = finder.castView(view, R.id.share_gv, "field 'mShareGv'");
    unbinder.shareGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on; the item view and row id are dropped, so onShareClick
        // picks the platform by index alone.
        target.onShareClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.share_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.share_cancle_tv, "field 'mCancleTv'");
    unbinder.cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShareActivity> implements Unbinder {
    private T target;

    View shareGvView;

    View cancleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Requires bind to have run, because shareGvView is cast to AdapterView here to clear its item
     * listener.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) shareGvView).setOnItemClickListener(null);
      target.mShareGv = null;

      cancleView.setOnClickListener(null);
      target.mCancleTv = null;
    }
  }
}
