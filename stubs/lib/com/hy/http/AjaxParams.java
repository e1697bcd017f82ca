// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.http;

import com.yolanda.nohttp.FileBinary;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in the order put; values are Strings or FileBinary parts (a null value is not sent). */
public class AjaxParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void put(String key, FileBinary file) {
        params.put(key, file);
    }

    Map<String, Object> getParams() {
        return params;
    }
}
