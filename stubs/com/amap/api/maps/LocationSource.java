// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the app's source of the "my location" fix.
// The map activates it when the my-location layer is enabled and moves the camera to each fix reported.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
