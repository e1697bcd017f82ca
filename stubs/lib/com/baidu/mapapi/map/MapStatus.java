// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
package com.baidu.mapapi.map;

public class MapStatus {

    MapStatus() {
    }

    public static class Builder {

        /**
         * The zoom is dropped; the built status holds nothing.
         */
        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
