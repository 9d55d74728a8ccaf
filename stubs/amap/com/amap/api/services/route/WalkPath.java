// Stand-in for AMap's search SDK (com.amap.api.services): one walking route.
package com.amap.api.services.route;

public class WalkPath {

    private final float mDistance;
    private final long mDuration;

    WalkPath(float distance, long duration) {
        mDistance = distance;
        mDuration = duration;
    }

    /** metres */
    public float getDistance() {
        return mDistance;
    }

    /** seconds */
    public long getDuration() {
        return mDuration;
    }
}
