// Part of the stand-in for the AMap search SDK (com.amap.api:search), which only talks to AMap's
// servers; not a class of the real SDK. The place list that PoiSearch and Inputtips search: the class
// path resource amap-places.json (stubs/amap-places.json), an array of
// {id, name, address, lat, lng, city, cityCode, type}.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StubPlaces {
    private static final String RESOURCE = "amap-places.json";

    public static List<JSONObject> load() {
        List<JSONObject> places = new ArrayList<>();
        try {
            InputStream in = StubPlaces.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in == null) {
                return places;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                places.add(array.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return places;
    }

    /**
     * The keyword is in the place's name or address; an empty keyword matches every place.
     */
    public static boolean matchesKeyword(JSONObject place, String keyword) {
        return keyword == null || keyword.trim().isEmpty()
                || place.optString("name").contains(keyword.trim()) || place.optString("address").contains(keyword.trim());
    }

    /**
     * The city is given by name ("合肥" or "合肥市") or by city code; an empty city is the whole country.
     */
    public static boolean inCity(JSONObject place, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        String name = place.optString("city");
        return city.equals(place.optString("cityCode")) || name.startsWith(city) || (!name.isEmpty() && city.startsWith(name));
    }

    public static LatLonPoint point(JSONObject place) {
        return new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"));
    }

    /**
     * Great-circle distance in metres.
     */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
