/*
 * Generated Butterknife binder for Av_SetTakeOffPwd. bind finds each required view, then casts and
 * stores the back icon, title, label and three password EditTexts into the activity. Clicks on the
 * back icon, hcm_tmp and hcm_tmp6 go to the activity's one onClick, which switches on the view id.
 * Each clickable view is remembered in InnerUnbinder so unbind can detach its listener before the
 * six fields are nulled. unbind works only once because target is cleared afterward.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_SetTakeOffPwd$$ViewBinder<T extends Av_SetTakeOffPwd> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp5, "field 'mTv_pwd'");
    target.mTv_pwd = finder.castView(view, R.id.hcm_tmp5, "field 'mTv_pwd'");
    // The ids and names cross here: hcm_tmp1 fills mEdit_pwd2 and hcm_tmp2 fills mEdit_pwd1, which
    // decides which box the activity sends as spasswd and which as re-spasswd.
    view = finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mEdit_pwd2'");
    target.mEdit_pwd2 = finder.castView(view, R.id.hcm_tmp1, "field 'mEdit_pwd2'");
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mEdit_pwd1'");
    target.mEdit_pwd1 = finder.castView(view, R.id.hcm_tmp2, "field 'mEdit_pwd1'");
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mEdit_pwd3'");
    target.mEdit_pwd3 = finder.castView(view, R.id.hcm_tmp3, "field 'mEdit_pwd3'");
    // hcm_tmp and hcm_tmp6 are click targets only, with no activity field, so the unbinder holds
    // the references needed to remove their listeners.
    view = finder.findRequiredView(source, R.id.hcm_tmp, "method 'onClick'");
    unbinder.hcmTmpView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp6, "method 'onClick'");
    unbinder.hcmTmp6View = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_SetTakeOffPwd> implements Unbinder {
    private T target;

    View backView;

    View hcmTmpView;

    View hcmTmp6View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated call throws instead of touching the fields of an activity whose bindings are
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mTv_pwd = null;
      target.mEdit_pwd2 = null;
      target.mEdit_pwd1 = null;
      target.mEdit_pwd3 = null;
      hcmTmpView.setOnClickListener(null);
      hcmTmp6View.setOnClickListener(null);
    }
  }
}
