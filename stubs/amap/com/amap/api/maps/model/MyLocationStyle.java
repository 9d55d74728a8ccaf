// Stand-in for AMap's 3D map SDK (com.amap.api.maps): how the map shows the user's location.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private BitmapDescriptor mIcon;
    private int mRadiusFillColor;
    private int mStrokeColor;
    private float mStrokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * Only stored here; AMap draws its accuracy circle with these.
     */
    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return mIcon;
    }
}
