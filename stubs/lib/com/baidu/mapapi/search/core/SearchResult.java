// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error;

    /**
     * Only three of the SDK's error codes; network and key errors never arise here.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD
    }
}
