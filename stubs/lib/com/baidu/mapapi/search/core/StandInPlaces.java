// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the place list that the stand-in
// GeoCoder, PoiSearch, SuggestionSearch and LocationClient answer from instead of Baidu's servers. Ten places of
// 深圳 with bd09ll coordinates.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("sz01", "深圳市民中心", "福田区", "福中三路", 22.5490, 114.0644),
            new Place("sz02", "莲花山公园", "福田区", "红荔路6030号", 22.5596, 114.0612),
            new Place("sz03", "华强北步行街", "福田区", "华强北路", 22.5505, 114.0905),
            new Place("sz04", "东门老街", "罗湖区", "解放路", 22.5522, 114.1246),
            new Place("sz05", "世界之窗", "南山区", "深南大道9037号", 22.5425, 113.9800),
            new Place("sz06", "深圳大学", "南山区", "南海大道3688号", 22.5390, 113.9425),
            new Place("sz07", "深圳湾公园", "南山区", "望海路", 22.5160, 113.9565),
            new Place("sz08", "深圳北站", "龙华区", "致远中路", 22.6155, 114.0355),
            new Place("sz09", "深圳宝安国际机场", "宝安区", "航站四路", 22.6425, 113.8205),
            new Place("sz10", "大梅沙海滨公园", "盐田区", "盐梅路9号", 22.6020, 114.3105)));

    private StandInPlaces() {
    }

    /**
     * Places whose name or street contains the keyword, once the given city and the place's province, city and
     * district are cut off its start (so a bare city name matches every place of it): those of the city when inCity
     * is true, those elsewhere when it is false. A null or empty city takes in every place.
     */
    public static List<Place> find(String city, String keyword, boolean inCity) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.inCity(city) == inCity && place.matches(keyword, city == null ? "" : city)) {
                found.add(place);
            }
        }
        return found;
    }

    /** All places, the nearest to the point first. */
    public static List<Place> nearest(final LatLng point) {
        List<Place> sorted = new ArrayList<>(PLACES);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(a.distance(point), b.distance(point));
            }
        });
        return sorted;
    }

    private static String cut(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static final class Place {
        public final String uid;
        public final String name;
        public final String province = "广东省";
        public final String city = "深圳市";
        public final String district;
        public final String street;
        public final LatLng location;

        Place(String uid, String name, String district, String street, double latitude, double longitude) {
            this.uid = uid;
            this.name = name;
            this.district = district;
            this.street = street;
            this.location = new LatLng(latitude, longitude);
        }

        /** The address as Baidu gives it for a POI: district and street. */
        public String address() {
            return district + street;
        }

        /** "深圳", "深圳市" and "" (no city given) all take in 深圳市. */
        boolean inCity(String name) {
            return name == null || city.contains(name) || name.contains(city);
        }

        boolean matches(String keyword, String givenCity) {
            String rest = cut(cut(cut(cut(keyword, province), city), givenCity), district);
            return name.contains(rest) || street.contains(rest);
        }

        /** Distance in degrees of latitude, good enough for ordering places of one city. */
        double distance(LatLng point) {
            double dLat = location.latitude - point.latitude;
            double dLng = (location.longitude - point.longitude) * Math.cos(Math.toRadians(point.latitude));
            return Math.sqrt(dLat * dLat + dLng * dLng);
        }
    }
}
