/*
 * Mutable latitude/longitude pair shaped like BaiduMapHelper.WinGps; toString renders it as
 * "lat,lon", giving 31.2,121.5 for latitude 31.2 and longitude 121.5.
 */
package net.zenvotro.component.libadapter.baidulocation;

public class Gps {

    private double mWgLat;
    private double mWgLon;

    public Gps(double wgLat, double wgLon) {
        setWgLat(wgLat);
        setWgLon(wgLon);
    }

    public double getWgLat() {
        return mWgLat;
    }

    public void setWgLat(double wgLat) {
        this.mWgLat = wgLat;
    }

    public double getWgLon() {
        return mWgLon;
    }

    public void setWgLon(double wgLon) {
        this.mWgLon = wgLon;
    }

    @Override
    public String toString() {
        return mWgLat + "," + mWgLon;
    }

}
