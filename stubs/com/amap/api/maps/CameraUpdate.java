// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): a camera move made by CameraUpdateFactory:
// a new target, a new zoom, or both.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : Math.max(3f, Math.min(20f, zoom));
        return CameraPosition.fromLatLngZoom(newTarget, newZoom);
    }
}
