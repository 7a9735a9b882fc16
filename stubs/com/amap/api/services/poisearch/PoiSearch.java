// Stand-in for the AMap search SDK (com.amap.api:search), which only talks to AMap's servers.
// searchPOIAsyn() searches the place list of stubs/amap-places.json (see StubPlaces): the keyword in the
// name or address, the type among the query's "|"-separated types, and either within the bound's radius
// (sorted by distance unless asked otherwise) or, without a bound, in the query's city, where no hit
// there gives the other cities with hits as suggestions. The page (pageNum from 0, pageSize items)
// is answered with code 1000 on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;
import com.amap.api.services.core.SuggestionCity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> hits = new ArrayList<>();
        Map<String, JSONObject> otherCities = new LinkedHashMap<>();
        Map<String, Integer> otherCounts = new LinkedHashMap<>();
        for (JSONObject place : StubPlaces.load()) {
            if (!StubPlaces.matchesKeyword(place, query.query) || !matchesType(place)) {
                continue;
            }
            LatLonPoint point = StubPlaces.point(place);
            PoiItem item = new PoiItem(place.optString("id"), point, place.optString("name"), place.optString("address"));
            if (bound != null) {
                double distance = StubPlaces.distance(bound.center, point);
                if (distance > bound.radius) {
                    continue;
                }
                item.setDistance((int) Math.round(distance));
            } else if (!StubPlaces.inCity(place, query.city)) {
                String city = place.optString("city");
                otherCities.put(city, place);
                otherCounts.put(city, otherCounts.containsKey(city) ? otherCounts.get(city) + 1 : 1);
                continue;
            }
            hits.add(item);
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(hits, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (hits.isEmpty()) {
            for (Map.Entry<String, JSONObject> entry : otherCities.entrySet()) {
                suggestions.add(new SuggestionCity(entry.getKey(), entry.getValue().optString("cityCode"), otherCounts.get(entry.getKey())));
            }
        }
        int from = Math.min(hits.size(), Math.max(0, query.pageNum) * query.pageSize);
        int to = Math.min(hits.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(hits.subList(from, to)), suggestions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private boolean matchesType(JSONObject place) {
        if (query.ctgr == null || query.ctgr.isEmpty()) {
            return true;
        }
        for (String type : query.ctgr.split("\\|")) {
            if (!type.isEmpty() && place.optString("type").startsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * @param query keyword, "" for any
         * @param ctgr  types separated by "|", "" for any
         * @param city  city name or city code, "" for the whole country
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
