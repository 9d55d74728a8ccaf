/*
 * Converts coordinates between WGS-84 and GCJ-02 and measures the great-circle distance between
 * two points. Both conversions compute one offset with delta at the input point, then add it or
 * subtract it. Points outside the bounding box checked by outOfChina come back unchanged.
 */
package net.zenvotro.component.libadapter.baidulocation;

/**
 * 坐标转换：WGS-84（GPS）与GCJ-02（高德地图）互转，以及两点间距离。
 * 中国境外的点不做偏移。
 */
public class PositionUtil {

    /** 克拉索夫斯基椭球长半轴 */
    private static final double A = 6378245.0;
    /** 椭球第一偏心率的平方 */
    private static final double EE = 0.00669342162296594323;
    /** 地球半径（米），用于计算距离 */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * WGS-84 to GCJ-02.
     */
    public static Gps gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        double[] d = delta(lat, lon);
        return new Gps(lat + d[0], lon + d[1]);
    }

    /**
     * GCJ-02 to WGS-84: the offset at the given point, taken back.
     */
    public static Gps gcj_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        double[] d = delta(lat, lon);
        // The offset is taken at the GCJ-02 input, not at the WGS-84 point being sought, so a
        // round trip lands close to the start but not exactly on it.
        return new Gps(lat - d[0], lon - d[1]);
    }

    /**
     * Distance in metres between two points (latitude, longitude in degrees).
     */
    public static double GetDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine formula: s is the central angle in radians, so multiplying by the radius gives
        // metres; e.g. points one degree of latitude apart give s = π/180 ≈ 0.017453, about
        // 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    private static boolean outOfChina(double lat, double lon) {
        // A rectangle in degrees, so every point inside it is offset.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Offset of GCJ-02 against WGS-84 at a point: {dLat, dLon} in degrees.
     */
    private static double[] delta(double lat, double lon) {
        // Both series take the point relative to longitude 105 and latitude 35, with the longitude
        // difference as x and the latitude difference as y.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is 1 − e²·sin²φ, from which the radii of curvature below are built.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by radius·π/180, the length of one degree, turns the offset into degrees;
        // latitude uses the meridian radius a(1−e²)/magic^1.5, and longitude uses the parallel
        // radius a·cosφ/√magic.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] { dLat, dLon };
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
