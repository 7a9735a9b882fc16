/*
 * Connects the note-entry activity's fields to views in its layout. Clicks on the back icon and
 * the title-bar tip go to the activity's onClick. The six tag TextViews are collected into the
 * tips array in a fixed order. The returned InnerUnbinder keeps the two clickable views so unbind
 * can remove their listeners and null every bound field, and it may be called only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class AddIntroActivity$$ViewBinder<T extends com.rallavik.waimai.activity.AddIntroActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // Debounced so that repeat clicks arriving before the first is handled do not call onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // The right-hand title text is clickable here, and the activity uses it as the "done" action.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'titleTextTip' and method 'onClick'");
    target.titleTextTip = finder.castView(view, R.id.title_text_tip, "field 'titleTextTip'");
    unbinder.titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_intro, "field 'inputIntro'");
    target.inputIntro = finder.castView(view, R.id.input_intro, "field 'inputIntro'");
    // Utils.arrayOf keeps the argument order, so tips[0] through tips[5] follow this id list,
    // matching the activity's @BindViews order. Each lookup must find its view.
    target.tips = Utils.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.intro_tip_first, "field 'tips'"), 
        (TextView) finder.findRequiredView(source, R.id.intro_tip_first2, "field 'tips'"), 
        (TextView) finder.findRequiredView(source, R.id.intro_tip_second, "field 'tips'"), 
        (TextView) finder.findRequiredView(source, R.id.intro_tip_second2, "field 'tips'"), 
        (TextView) finder.findRequiredView(source, R.id.intro_tip_third, "field 'tips'"), 
        (TextView) finder.findRequiredView(source, R.id.intro_tip_third2, "field 'tips'")
        );
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and the two views that carry binder-set listeners.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.AddIntroActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleTextTipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleTextTipView.setOnClickListener(null);
      target.titleTextTip = null;
      target.inputIntro = null;
      // Only the array reference is cleared. The tag views keep the listener the activity attached
      // to each one.
      target.tips = null;
    }
  }
}
