// Stand-in for AMap's 3D map SDK (com.amap.api.maps): a marker animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public class Animation {

    private long mDuration;
    private Interpolator mInterpolator;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Where the marker ends up; null when the animation does not move it.
     */
    public LatLng getTarget() {
        return null;
    }
}
