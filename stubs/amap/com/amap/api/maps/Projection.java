// Stand-in for AMap's 3D map SDK (com.amap.api.maps): screen pixels <-> points, Web Mercator
// around the camera target at the view's centre (256 px tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Flat Web Mercator around the camera target, with no bearing or tilt, unlike AMap, whose
     * projection follows the rendered map as it is rotated and tilted.
     */
    public Point toScreenLocation(LatLng point) {
        double scale = 256 * Math.pow(2, mCamera.zoom);
        double x = (mercX(point.longitude) - mercX(mCamera.target.longitude)) * scale;
        double y = (mercY(point.latitude) - mercY(mCamera.target.latitude)) * scale;
        return new Point((int) Math.round(mWidth / 2.0 + x), (int) Math.round(mHeight / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = 256 * Math.pow(2, mCamera.zoom);
        double mx = mercX(mCamera.target.longitude) + (point.x - mWidth / 2.0) / scale;
        double my = mercY(mCamera.target.latitude) + (point.y - mHeight / 2.0) / scale;
        double lon = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lon);
    }

    private static double mercX(double lon) {
        return (lon + 180.0) / 360.0;
    }

    private static double mercY(double lat) {
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }
}
