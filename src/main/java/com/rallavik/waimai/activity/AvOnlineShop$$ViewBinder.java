/*
 * Binds AvOnlineShop's views by id from the inflated layout into its fields and wires click
 * handling for the address text, the back image and the search view, all to the target's single
 * onClick. The returned InnerUnbinder keeps the three clickable views so unbinding can detach
 * their listeners and null the fields again. Unbind may be called only once, because a second call
 * throws.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rallavik.waimai.R;

public class AvOnlineShop$$ViewBinder<T extends AvOnlineShop> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder is created before any view is looked up so each clickable view can be
		// stored in it as soon as it is bound.
		InnerUnbinder<T> unbinder = createUnbinder(target);

		View view;
		// The description string names the field and method in the error raised when no view with
		// this id exists.
		view = (View) finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
		target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
		unbinder.viewBinding = view;
		// The debouncing listener ignores a tap that follows another too closely; all three
		// listeners forward to the same onClick, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
		target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
		unbinder.viewBinding1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
		target.shopList = (RecyclerView) finder.castView(view, R.id.shop_list, "field 'shopList'");
		view = (View) finder.findRequiredView(source, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
		target.mRefreshLayout = (RefreshLayout) finder.castView(view, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
		// Search is bound for its click only, so no field on the target receives this view.
		view = (View) finder.findRequiredView(source, R.id.search, "method 'onClick'");
		unbinder.viewBinding2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	/**
	 * Holds the target until unbind and the views whose listeners must be removed; shopList and
	 * mRefreshLayout get no listener, so they have no slot here.
	 */
	protected static class InnerUnbinder<T extends AvOnlineShop> implements Unbinder {
		private T target;

		View viewBinding;

		View viewBinding1;

		View viewBinding2;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// target is set to null after the first unbind, which makes any later call fail here
			// instead of touching views twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			this.target = null;
		}

		/**
		 * Listeners are cleared through the stored views rather than the target's fields, because
		 * the search view has no field on the target.
		 */
		protected void unbind(T target) {
			viewBinding.setOnClickListener(null);
			target.address = null;

			viewBinding1.setOnClickListener(null);
			target.titleBack = null;

			target.shopList = null;
			target.mRefreshLayout = null;

			viewBinding2.setOnClickListener(null);
		}
	}
}
