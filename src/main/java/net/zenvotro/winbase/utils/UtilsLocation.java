package net.zenvotro.winbase.utils;

import android.text.TextUtils;

/**
 * 定位工具
 */
public class UtilsLocation {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 是否已定位：经纬度都是数字且都不为 0
     */
    public static boolean isLocationed(String lat, String lon) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return false;
        }
        try {
            return !UtilsFloat.equals(Double.parseDouble(lat), 0) && !UtilsFloat.equals(Double.parseDouble(lon), 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 两点间的球面距离（米）
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
