/*
 * Builds a vertical strip of full-width images at startup, one for each path in
 * Global.selectedPhotos, each decoded by Glide from the local file. The back button closes the
 * screen. The base class gets the layout, the header view and the choice not to bind with
 * ButterKnife through the put and is hooks.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Global;

import java.io.File;

/**
 * Shows the photos picked for an errand. The caller hands them over in Global.selectedPhotos, a
 * list of local file paths, before starting this screen.
 */
public class PreviewActivity extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("预览");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout photosLl = (LinearLayout) findViewById(R.id.hcm_preview_photos);
        // A null list leaves the strip empty instead of failing. The list is read only once here,
        // so later changes to it are not shown.
        if (Global.selectedPhotos != null) {
            for (String path : Global.selectedPhotos) {
                ImageView photoIv = new ImageView(this);
                // Adjusted bounds with a wrap_content height let each image keep its aspect ratio
                // at the full width of the strip.
                photoIv.setAdjustViewBounds(true);
                photosLl.addView(photoIv, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Glide.with(this) ties each load to this activity's lifecycle, so loading stops
                // when the screen goes away.
                Glide.with(this).load(new File(path)).into(photoIv);
            }
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_preview;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }
}
