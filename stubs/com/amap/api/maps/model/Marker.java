// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): a marker kept in its map's list (nothing is
// drawn). showInfoWindow() asks the map's InfoWindowAdapter for the window and shows that view on the
// MapView.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private LatLng position;
    private Point pixelPosition;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;

    /**
     * Made by AMap.addMarker (stand-in constructor).
     */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    /**
     * Pins the marker to a point of the screen instead of a place.
     */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
        position = null;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
