/*
 * Binds VoiceDialog's two images, ripple view and timer text to its fields, each through a
 * required lookup in source. The returned InnerUnbinder nulls those four fields when unbound, and
 * it can be unbound only once.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.skyfishjy.library.RippleBackground;
import com.rallavik.waimai.R;

public class VoiceDialog$$ViewBinder<T extends VoiceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // No click handlers are bound, so the unbinder holds only the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.centerImage, "field 'centerImage'");
    target.centerImage = finder.castView(view, R.id.centerImage, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.foundDevice, "field 'foundDevice'");
    target.foundDevice = finder.castView(view, R.id.foundDevice, "field 'foundDevice'");
    view = finder.findRequiredView(source, R.id.voice_ripple, "field 'mVoiceRipple'");
    target.mVoiceRipple = finder.castView(view, R.id.voice_ripple, "field 'mVoiceRipple'");
    view = finder.findRequiredView(source, R.id.voice_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.voice_time_tv, "field 'mTimeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VoiceDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null and any further call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the target's fields are cleared; the views themselves are left as they are.
     */
    protected void unbind(T target) {
      target.centerImage = null;
      target.foundDevice = null;
      target.mVoiceRipple = null;
      target.mTimeTv = null;
    }
  }
}
