// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the map's view. It draws no map (the native
// renderer is not rebuilt) but holds the AMap, keeps its camera across onSaveInstanceState/onCreate,
// shows the info window the AMap hands it, and turns a drag into a camera move and a tap into a map
// click.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Holds one lazily made AMap per view, passes its camera through the saved-state Bundle, and sends
 * touches to it: moves past the touch slop become drags, and anything shorter becomes a tap.
 */
public class MapView extends FrameLayout {
    private AMap map;
    private View infoWindow;
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera.zoom")) {
            getMap().setCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(
                    savedInstanceState.getDouble("amap.camera.lat"), savedInstanceState.getDouble("amap.camera.lng")),
                    savedInstanceState.getFloat("amap.camera.zoom")));
        }
    }

    /**
     * Empty in this stub, while the real MapView resumes its map rendering here and pauses it in
     * onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        showInfoWindow(null);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition position = map.getCameraPosition();
            outState.putDouble("amap.camera.lat", position.target.latitude);
            outState.putDouble("amap.camera.lng", position.target.longitude);
            outState.putFloat("amap.camera.zoom", position.zoom);
        }
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    getMap().drag(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    getMap().drag(event.getX() - lastX, event.getY() - lastY, true);
                } else {
                    getMap().click(event.getX(), event.getY(), getWidth(), getHeight());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
