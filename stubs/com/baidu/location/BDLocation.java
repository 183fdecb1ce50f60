// Stand-in for Baidu location's fix (SDK not served by any registry): getCity() is the city's
// name, or null when the fix failed.
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
