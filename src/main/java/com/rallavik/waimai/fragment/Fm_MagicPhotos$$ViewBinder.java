/*
 * Binds the fragment's RecyclerView field to the view with id hcm_recv_magic_photos and returns an
 * unbinder that clears it again. bind looks the view up through the Finder, which treats it as
 * required, and casts it into mRecvPhoto. The unbinder works only once: it nulls its target after
 * clearing the field and throws on any later call.
 */
package com.rallavik.waimai.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Fm_MagicPhotos$$ViewBinder<T extends Fm_MagicPhotos> implements ViewBinder<T> {

    @Override
    @SuppressWarnings("unchecked")
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source,R.id.hcm_recv_magic_photos,"field 'mRecvPhoto'");
        target.mRecvPhoto = finder.castView(view,R.id.hcm_recv_magic_photos,"field 'mRecvPhoto'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends Fm_MagicPhotos> implements Unbinder {
        private  T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Subclasses can override this to clear more fields; unbind() calls it before dropping the
         * target.
         */
        protected void unbind(T target){
            target.mRecvPhoto = null;
        }

    }
}
