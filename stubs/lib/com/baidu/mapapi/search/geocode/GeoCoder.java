// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
// Answers from the stand-in place list (core.StandInPlaces) instead of Baidu's servers, on the main thread after
// the call returns, to the listener set at that time.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The first place of the city matching the address. */
    public void geocode(GeoCodeOption option) {
        // Returns nothing, where the SDK's geocode returns a boolean telling whether the request
        // was sent; this class also has no destroy(), so a posted answer still reaches the
        // listener after its screen has closed.
        List<StandInPlaces.Place> found = StandInPlaces.find(option.city, option.address, true);
        final GeoCodeResult result = found.isEmpty()
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, found.get(0).location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(result);
            }
        });
    }

    /** The full address of the nearest place. */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        StandInPlaces.Place place = StandInPlaces.nearest(option.location).get(0);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(place.province + place.city + place.address());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }
}
