// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), which Maven Central does not
// serve: an ImageView that shows the whole picture (without the real one's pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
