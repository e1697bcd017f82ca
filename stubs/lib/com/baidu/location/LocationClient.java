// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): only the members this
// project calls. No location device: each start() reports one network fix, on the main thread after start()
// returns, built from the app's string resources stub_location_lat, stub_location_lng, stub_location_province,
// stub_location_city, stub_location_district and stub_location_address, with the nearest places of the stand-in
// place list (com.baidu.mapapi.search.core.StandInPlaces) as POI list. Without stub_location_lat the fix fails
// (TypeCriteriaException, no address), as a device without any location source does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final int POI_COUNT = 5;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is dropped, so scan span, GPS and address settings change nothing here, while the
     * Baidu client applies them, for example repeating fixes at the scan span instead of reporting
     * one fix per start().
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        String lat = setting("stub_location_lat");
        if (lat == null) {
            // A failed fix carries Double.MIN_VALUE as coordinates.
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f,
                    new Address(null, null, null), null, null);
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(setting("stub_location_lng"));
        List<Poi> pois = new ArrayList<>();
        List<StandInPlaces.Place> nearest = StandInPlaces.nearest(new LatLng(latitude, longitude));
        for (int i = 0; i < POI_COUNT; i++) {
            pois.add(new Poi(nearest.get(i).uid, nearest.get(i).name, 1.0 - i * 0.1));
        }
        Address address = new Address(setting("stub_location_province"), setting("stub_location_city"),
                setting("stub_location_district"));
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, 40f, address,
                setting("stub_location_address"), pois);
    }

    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
