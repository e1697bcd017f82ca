// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): only the members this project calls.
// Answers from the stand-in place list (core.StandInPlaces) instead of Baidu's servers, on the main thread after
// the call returns. Ten places a page. A keyword found only outside the city answers AMBIGUOUS_KEYWORD with the
// cities where it is found.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {

    private static final int PAGE_SIZE = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing, where the SDK's searchInCity returns a boolean, and there is no destroy()
     * to drop answers not yet delivered. Every place here has the city 深圳市, so an
     * AMBIGUOUS_KEYWORD answer can only list that one city, and only when the given city is not
     * 深圳.
     */
    public void searchInCity(PoiCitySearchOption option) {
        List<StandInPlaces.Place> found = StandInPlaces.find(option.city, option.keyword, true);
        final PoiResult result;
        if (!found.isEmpty()) {
            List<PoiInfo> page = new ArrayList<>();
            for (int i = option.pageNum * PAGE_SIZE; i < found.size() && i < (option.pageNum + 1) * PAGE_SIZE; i++) {
                StandInPlaces.Place place = found.get(i);
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address();
                info.city = place.city;
                info.location = place.location;
                page.add(info);
            }
            result = new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, null);
        } else {
            Set<String> names = new LinkedHashSet<>();
            for (StandInPlaces.Place place : StandInPlaces.find(option.city, option.keyword, false)) {
                names.add(place.city);
            }
            List<CityInfo> cities = new ArrayList<>();
            for (String name : names) {
                CityInfo city = new CityInfo();
                city.city = name;
                cities.add(city);
            }
            result = cities.isEmpty()
                    ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                    : new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, null, cities);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
    }
}
