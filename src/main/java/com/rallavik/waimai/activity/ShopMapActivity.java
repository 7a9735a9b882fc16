/*
 * Reads the title and the coordinate strings from the intent, converts the numbers with
 * Utils.bd_lat and Utils.bd_lon, puts one marker there and moves the camera to zoom 16. The
 * MapView must be created with the saved state before getMap is used. Each lifecycle callback is
 * forwarded to the MapView, so the map resumes, pauses, saves and releases its resources in step
 * with the screen.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.util.Utils;

/**
 * Shop location: a map centred on the "lat" and "lng" it is handed (Baidu coordinates, converted for
 * the map as OrderScheduleFragment does), with one marker titled by "title".
 */
public class ShopMapActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.shop_map_view);
        // onCreate must run before getMap is called. It receives the saved state so the map can
        // restore itself after the activity is recreated.
        mapView.onCreate(savedInstanceState);
        double lat = Utils.toDouble(getIntent().getStringExtra("lat"));
        double lng = Utils.toDouble(getIntent().getStringExtra("lng"));
        LatLng shop = new LatLng(Utils.bd_lat(lat, lng), Utils.bd_lon(lat, lng));
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(shop).title(title));
        // moveCamera jumps to the position without animation, centring the marker at zoom level
        // 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shop, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This lets the map release its own resources along with the activity.
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map stores its state in outState, which comes back through savedInstanceState to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_shop_map;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }
}
