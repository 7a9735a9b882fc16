// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): a marker icon. Nothing is rendered, so it
// only keeps the resource it was made from.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
