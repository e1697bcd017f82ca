// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
// The map renderer is not rebuilt: every call is accepted and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMapType(int type) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }

    /**
     * Both listeners are dropped and never called, while the Baidu map calls them on long presses
     * and marker taps.
     */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
