// Stand-in for the AMap location SDK (com.amap.api:location), which needs a device and AMap's servers.
// startLocation() answers, on the main looper, the fix that the setting gives: the class path resource
// amap-location.properties (stubs/amap-location.properties: latitude, longitude, city, cityCode,
// district, street, streetNum), each key overridable by the system property "amap.location.<key>".
// Without a latitude and longitude the answer is error 6 (location failed). Unless onceLocation is
// set, the fix is answered again every interval milliseconds until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AMapLocationClient {
    private static final String RESOURCE = "amap-location.properties";
    private static final String PROPERTY_PREFIX = "amap.location.";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix() {
        Properties file = new Properties();
        try {
            InputStream in = AMapLocationClient.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in != null) {
                file.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocation location = new AMapLocation("lbs");
        String lat = setting(file, "latitude");
        String lng = setting(file, "longitude");
        if (lat == null || lng == null) {
            location.errorCode = 6;
            location.errorInfo = "no fix: set latitude and longitude in " + RESOURCE;
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.city = setting(file, "city");
            location.cityCode = setting(file, "cityCode");
            location.district = setting(file, "district");
            location.street = setting(file, "street");
            location.streetNum = setting(file, "streetNum");
        }
        return location;
    }

    private static String setting(Properties file, String key) {
        return System.getProperty(PROPERTY_PREFIX + key, file.getProperty(key));
    }
}
