// Stand-in for AMap's search SDK (com.amap.api.services): what is known about a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String mFormatAddress;
    private final List<PoiItem> mPois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        mFormatAddress = formatAddress;
        mPois = pois;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
