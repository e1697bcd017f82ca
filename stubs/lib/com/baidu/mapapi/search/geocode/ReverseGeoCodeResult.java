// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final String address;

    ReverseGeoCodeResult(String address) {
        // Always NO_ERROR here; the SDK can report a reverse geocode that found nothing.
        this.error = ERRORNO.NO_ERROR;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
