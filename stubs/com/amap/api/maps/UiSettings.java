// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the map's controls. Nothing is drawn, so the
// setting is only kept.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
