// Stand-in for AMap's 3D map SDK (com.amap.api.maps): distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /**
     * Great-circle distance in metres.
     */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double radLat1 = Math.toRadians(a.latitude);
        double radLat2 = Math.toRadians(b.latitude);
        double dLat = radLat1 - radLat2;
        double dLon = Math.toRadians(a.longitude) - Math.toRadians(b.longitude);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLon / 2), 2)));
        return (float) (s * 6378137.0);
    }
}
