// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): only the members this
// project calls.
package com.baidu.location;

public class Address {

    public final String province;
    public final String city;
    public final String district;

    Address(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
