// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
// Only the parameter type of BaiduMap.OnMarkerClickListener; the plain map never reports a marker click.
package com.baidu.mapapi.map;

public class Marker {

    Marker() {
    }
}
