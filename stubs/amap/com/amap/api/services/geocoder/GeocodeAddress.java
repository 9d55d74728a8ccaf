// Stand-in for AMap's search SDK (com.amap.api.services): a place found for a name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String mFormatAddress;
    private final LatLonPoint mPoint;

    GeocodeAddress(String formatAddress, LatLonPoint point) {
        mFormatAddress = formatAddress;
        mPoint = point;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }
}
