// Stand-in for the AMap search SDK (com.amap.api:search): the geocoder. The app only declares a field
// of this type and never makes one, so it has no members.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
