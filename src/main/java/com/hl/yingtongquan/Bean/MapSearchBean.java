/*
 * A search entry of city, district and key, identified by uid. Every field has a getter and a
 * setter, so an instance starts empty and is filled one field at a time.
 */
package com.hl.yingtongquan.Bean;

/** A saved address search (DbUtils row; uid is its id). */
public class MapSearchBean {

    /**
     * Null until setUid is called; as the row id it should be set before the entry is stored.
     */
    private String uid;
    private String city;
    private String district;
    private String key;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
