// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose renderer is native and is not rebuilt.
// Nothing is drawn, but the map's state works: markers are kept in a list, the camera position is kept
// and every move (moveCamera, or a drag on the MapView) is reported to the OnCameraChangeListener on the
// main looper; a tap on the MapView is reported to the OnMapClickListener with the place under it
// (Web Mercator, 256-pixel tiles); enabling my-location activates the LocationSource, and each fix it
// reports moves the camera there. Info windows come from the InfoWindowAdapter and show on the MapView.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    private static final double TILE_SIZE = 256;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    // 地图初始视角：北京，10 级
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (myLocationType == LOCATION_TYPE_LOCATE && location != null) {
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        final CameraPosition moved = cameraPosition;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        mapView.showInfoWindow(null);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // 与真实地图一样，定位源在地图就绪后（下一轮消息）才被激活
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (myLocationEnabled && locationSource != null) {
                        locationSource.activate(locationListener);
                    }
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * Shows the marker's info window on the map view (stand-in; called by Marker.showInfoWindow).
     */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null || !markers.contains(marker)) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        mapView.showInfoWindow(window);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    void setCameraPosition(CameraPosition position) {
        cameraPosition = position;
    }

    /**
     * The view was dragged by (dx, dy) pixels: the map follows the finger, so the camera moves the
     * other way. finished reports the end of the drag.
     */
    void drag(float dx, float dy, boolean finished) {
        if (dx != 0 || dy != 0) {
            double size = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
            double x = lngToX(cameraPosition.target.longitude, size) - dx;
            double y = latToY(cameraPosition.target.latitude, size) - dy;
            cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(yToLat(y, size), xToLng(x, size)), cameraPosition.zoom);
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(cameraPosition);
            }
        }
        if (finished && cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * A tap at (px, py) on a view of the given size.
     */
    void click(float px, float py, int width, int height) {
        if (mapClickListener == null) {
            return;
        }
        double size = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
        double x = lngToX(cameraPosition.target.longitude, size) + px - width / 2.0;
        double y = latToY(cameraPosition.target.latitude, size) + py - height / 2.0;
        mapClickListener.onMapClick(new LatLng(yToLat(y, size), xToLng(x, size)));
    }

    private static double lngToX(double lng, double size) {
        return (lng + 180) / 360 * size;
    }

    private static double xToLng(double x, double size) {
        return x / size * 360 - 180;
    }

    private static double latToY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private static double yToLat(double y, double size) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
