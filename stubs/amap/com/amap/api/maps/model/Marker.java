// Stand-in for AMap's 3D map SDK (com.amap.api.maps): a marker the map keeps; nothing is drawn.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private final AMap mMap;
    private LatLng mPosition;
    private Point mPixelPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private float mZIndex;
    private Object mObject;
    private boolean mInfoWindowShown;
    private Animation mAnimation;

    /**
     * The anchor in the options is not taken over, unlike AMap, which places the icon on the
     * position by that anchor.
     */
    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
        mZIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        if (mPixelPosition != null) {
            return mMap.getProjection().fromScreenLocation(mPixelPosition);
        }
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mPixelPosition = null;
    }

    /**
     * Pins the marker to a screen position: it stays there while the camera moves.
     */
    public void setPositionByPixels(int x, int y) {
        mPixelPosition = new Point(x, y);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /**
     * The animation ends at once: a translate animation leaves the marker at its target.
     */
    public boolean startAnimation() {
        // The duration and interpolator are ignored, unlike AMap, which moves the marker over the
        // set duration.
        if (mAnimation == null) {
            return false;
        }
        LatLng target = mAnimation.getTarget();
        if (target != null) {
            setPosition(target);
        }
        return true;
    }

    public void remove() {
        mMap.removeMarker(this);
    }
}
