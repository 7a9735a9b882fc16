// Stand-in for MultiImageSelector (me.nereo.multi_image_selector.MultiImageSelector), which Maven Central
// does not serve: starts MultiImageSelectorActivity for a result, picking one image (single) or up to
// count images (multi); the chosen paths come back under MultiImageSelectorActivity.EXTRA_RESULT.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class MultiImageSelector {
    private boolean mMulti = true;
    private int mCount = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMulti
                ? MultiImageSelectorActivity.MODE_MULTI : MultiImageSelectorActivity.MODE_SINGLE);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mCount);
        return intent;
    }
}
