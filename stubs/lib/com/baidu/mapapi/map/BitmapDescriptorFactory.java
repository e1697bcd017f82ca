// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /**
     * The resource id is ignored and no bitmap is loaded.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
