/*
 * Connects MineFragment's layout to its fields and click handling through Butter Knife. bind looks
 * up each required view by id in the source and does one of three things: it casts and stores the
 * view in a target field; it attaches a DebouncingOnClickListener that forwards to target.OnClick;
 * or it does both. Every view that gets a listener is also stored on an InnerUnbinder. The
 * returned unbinder's unbind later detaches those listeners and nulls the target fields, so bind
 * must run before any field is read, and unbind can run only once per bind.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.RoundImageView;

/**
 * Butter Knife binder for MineFragment or any subclass; T lets the same binder fill fields
 * declared on MineFragment for a subclass instance.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // the source, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.mine_message, "field 'mMessageIv' and method 'OnClick'");
    target.mMessageIv = finder.castView(view, R.id.mine_message, "field 'mMessageIv'");
    // Keeping the view here lets unbind remove its listener even after the target field has been
    // set to null.
    unbinder.messageView = view;
    // The debouncing listener ignores further clicks until the first one's handling has been
    // released on the main thread, so a double tap within one frame reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_set, "field 'mSetIv' and method 'OnClick'");
    target.mSetIv = finder.castView(view, R.id.mine_set, "field 'mSetIv'");
    unbinder.setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_headimg, "field 'mHeadimgIv' and method 'OnClick'");
    target.mHeadimgIv = finder.castView(view, R.id.mine_headimg, "field 'mHeadimgIv'");
    unbinder.headimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_login, "field 'mLogin' and method 'OnClick'");
    target.mLogin = finder.castView(view, R.id.mine_login, "field 'mLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here to the next block, views are stored only as fields: they have no listener, so
    // nothing is recorded on the unbinder for them.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLaout'");
    target.mRefreshLaout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLaout'");
    view = finder.findRequiredView(source, R.id.mine_coin_tv, "field 'mTvCoin'");
    target.mTvCoin = finder.castView(view, R.id.mine_coin_tv, "field 'mTvCoin'");
    view = finder.findRequiredView(source, R.id.mine_purse_tv, "field 'mPurseTv'");
    target.mPurseTv = finder.castView(view, R.id.mine_purse_tv, "field 'mPurseTv'");
    view = finder.findRequiredView(source, R.id.mine_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.mine_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.hcm_mine_wait_eva_count, "field 'mTvEvaCount'");
    target.mTvEvaCount = finder.castView(view, R.id.hcm_mine_wait_eva_count, "field 'mTvEvaCount'");
    view = finder.findRequiredView(source, R.id.mine_phone, "field 'mMine_phone'");
    target.mMine_phone = finder.castView(view, R.id.mine_phone, "field 'mMine_phone'");
    view = finder.findRequiredView(source, R.id.mine_vip_lv, "field 'mMine_vip_lv'");
    target.mMine_vip_lv = finder.castView(view, R.id.mine_vip_lv, "field 'mMine_vip_lv'");
    view = finder.findRequiredView(source, R.id.mine_vip_tv, "field 'mMine_vip_tv'");
    target.mMine_vip_tv = finder.castView(view, R.id.mine_vip_tv, "field 'mMine_vip_tv'");
    view = finder.findRequiredView(source, R.id.mine_coin2_tv, "field 'mTvCoin2'");
    target.mTvCoin2 = finder.castView(view, R.id.mine_coin2_tv, "field 'mTvCoin2'");
    view = finder.findRequiredView(source, R.id.hcm_coin_qiandao, "field 'mTvQianDao'");
    target.mTvQianDao = finder.castView(view, R.id.hcm_coin_qiandao, "field 'mTvQianDao'");
    view = finder.findRequiredView(source, R.id.hcm_coin_tips, "field 'mTvQianDaoTips'");
    target.mTvQianDaoTips = finder.castView(view, R.id.hcm_coin_tips, "field 'mTvQianDaoTips'");
    // From here on, views get only a click listener and no target field, so the unbinder field is
    // the only reference that lets unbind reach them.
    view = finder.findRequiredView(source, R.id.hcm_mine_head, "method 'OnClick'");
    unbinder.mineHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_purse_ll, "method 'OnClick'");
    unbinder.purseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_point_ll, "method 'OnClick'");
    unbinder.pointLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_coin_ll, "method 'OnClick'");
    unbinder.coinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_vip_info, "method 'OnClick'");
    unbinder.vipInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_wait_eva, "method 'OnClick'");
    unbinder.waitEvaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_addr, "method 'OnClick'");
    unbinder.addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_collect, "method 'OnClick'");
    unbinder.collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_my_point, "method 'OnClick'");
    unbinder.myPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_fill_refer, "method 'OnClick'");
    unbinder.fillReferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_mine_share, "method 'OnClick'");
    unbinder.mineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_bingde_yunlianhui, "method 'OnClick'");
    unbinder.bindYunlianhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_ylh_qrcode, "method 'OnClick'");
    unbinder.ylhQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_share_shop, "method 'OnClick'");
    unbinder.shareShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_service_centre, "method 'OnClick'");
    unbinder.serviceCentreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_merchants, "method 'OnClick'");
    unbinder.merchantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp, "method 'OnClick'");
    unbinder.tmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_coin2_ll, "method 'OnClick'");
    unbinder.coin2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_mine_gp_ylh_qrcode2, "method 'OnClick'");
    unbinder.ylhQrcode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind when the view hierarchy goes away.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target and every view that received a listener, so bindings can be cleared in
   * one call.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set to null after the first unbind; the null value is how a second unbind is detected.
     */
    private T target;

    View messageView;

    View setView;

    View headimgView;

    View loginView;

    View mineHeadView;

    View purseLlView;

    View pointLlView;

    View coinLlView;

    View vipInfoView;

    View waitEvaView;

    View coin2LlView;

    View addrView;

    View collectView;

    View myPointView;

    View fillReferView;

    View mineShareView;

    View bindYunlianhuiView;

    View ylhQrcodeView;

    View ylhQrcode2View;

    View shareShopView;

    View serviceCentreView;

    View merchantsView;

    View tmpView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check and the clearing of target cannot be skipped by subclasses,
     * which override unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call fails fast instead of touching views from an old hierarchy.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbind(T) so that a failure inside it leaves the state as still bound.
      target = null;
    }

    /**
     * Detaches the listeners from every recorded view and nulls every bound field; the two groups
     * match what bind set up.
     */
    protected void unbind(T target) {
      messageView.setOnClickListener(null);
      target.mMessageIv = null;

      setView.setOnClickListener(null);
      target.mSetIv = null;

      headimgView.setOnClickListener(null);
      target.mHeadimgIv = null;

      loginView.setOnClickListener(null);
      target.mLogin = null;

      // These views had no listener, so only their fields need clearing.
      target.mRefreshLaout = null;
      target.mTvCoin = null;
      target.mPurseTv = null;
      target.mPointTv = null;
      target.mTvEvaCount = null;
      target.mMine_phone = null;
      target.mMine_vip_lv = null;
      target.mMine_vip_tv = null;
      target.mTvCoin2 = null;
      target.mTvQianDao = null;
      target.mTvQianDaoTips = null;

      mineHeadView.setOnClickListener(null);
      purseLlView.setOnClickListener(null);
      pointLlView.setOnClickListener(null);
      coinLlView.setOnClickListener(null);
      vipInfoView.setOnClickListener(null);
      waitEvaView.setOnClickListener(null);
      addrView.setOnClickListener(null);
      collectView.setOnClickListener(null);
      myPointView.setOnClickListener(null);
      fillReferView.setOnClickListener(null);
      mineShareView.setOnClickListener(null);
      bindYunlianhuiView.setOnClickListener(null);
      ylhQrcodeView.setOnClickListener(null);
      shareShopView.setOnClickListener(null);
      serviceCentreView.setOnClickListener(null);
      merchantsView.setOnClickListener(null);
      tmpView.setOnClickListener(null);
      coin2LlView.setOnClickListener(null);
      ylhQrcode2View.setOnClickListener(null);
    }
  }
}
