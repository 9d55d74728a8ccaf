// Stand-in for the overlay utility of Baidu's map SDK samples (com.baidu.mapapi.overlayutil, not
// served), called here on the AMap stand-in: it puts a walking route's start and end on the map as
// markers, takes them off again, and moves the camera so that both are in view.
package com.baidu.mapapi.overlayutil;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay {

    private final AMap mMap;
    private final WalkPath mPath;
    private final LatLng mStart;
    private final LatLng mEnd;
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        mMap = map;
        mPath = path;
        mStart = new LatLng(start.getLatitude(), start.getLongitude());
        mEnd = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void addToMap() {
        mMarkers.add(mMap.addMarker(new MarkerOptions().position(mStart).title("start")));
        mMarkers.add(mMap.addMarker(new MarkerOptions().position(mEnd).title("end")));
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * Centres the camera between start and end, zoomed out so the distance fits about 256 px.
     */
    public void zoomToSpan() {
        LatLng centre = new LatLng((mStart.latitude + mEnd.latitude) / 2, (mStart.longitude + mEnd.longitude) / 2);
        float metres = Math.max(1f, AMapUtils.calculateLineDistance(mStart, mEnd));
        // at zoom z one 256 px tile spans about 40075 km / 2^z
        float zoom = (float) (Math.log(40075016.0 / metres) / Math.log(2));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, Math.min(19f, zoom)));
    }
}
