/*
 * setData stores a search result that addToMap and zoomToSpan both read. addToMap adds a marker
 * with the location icon for each place that has coordinates, and zoomToSpan animates the map to
 * the first such place. Either call does nothing before setData or when the result lists no
 * places.
 */
package com.hl.yingtongquan.Utils.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.hl.yingtongquan.R;

/**
 * Puts one marker per place of a POI search result on the map. Subclasses answer a tapped place
 * through onPoiClick.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private BaiduMap baiduMap;
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void addToMap() {
        // A result without a place list leaves the map untouched.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            // Places without coordinates are skipped, so there can be fewer markers than places.
            if (info.location != null) {
                baiduMap.addOverlay(new MarkerOptions().position(info.location)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)));
            }
        }
    }

    /**
     * Moves the map to the first place of the result.
     */
    public void zoomToSpan() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            if (info.location != null) {
                // Centres the map on the place and leaves the zoom level as it is.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(info.location));
                return;
            }
        }
    }

    /**
     * index is the place's position in getPoiResult().getAllPoi().
     */
    public boolean onPoiClick(int index) {
        // The base answer is false; a subclass returns true when it has handled the place.
        return false;
    }

    /**
     * The map gives a marker no place index, so a marker tap is not turned into onPoiClick.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // false leaves the tap to the map's default handling.
        return false;
    }
}
