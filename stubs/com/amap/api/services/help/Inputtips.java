// Stand-in for the AMap search SDK (com.amap.api:search), which only talks to AMap's servers.
// requestInputtipsAsyn() answers, with code 1000 on the main looper, the places of stubs/amap-places.json
// (see StubPlaces) whose name or address holds the keyword: those in the query's city first, then the
// others.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubPlaces;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        List<Tip> otherCities = new ArrayList<>();
        for (JSONObject place : StubPlaces.load()) {
            if (query.keyword == null || query.keyword.trim().isEmpty() || !StubPlaces.matchesKeyword(place, query.keyword)) {
                continue;
            }
            Tip tip = new Tip(place.optString("name"), place.optString("address"), StubPlaces.point(place));
            (StubPlaces.inCity(place, query.city) ? tips : otherCities).add(tip);
        }
        tips.addAll(otherCities);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
