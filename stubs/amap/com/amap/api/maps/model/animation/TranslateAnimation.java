// Stand-in for AMap's 3D map SDK (com.amap.api.maps): moves a marker to a target.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    private final LatLng mTarget;

    public TranslateAnimation(LatLng target) {
        mTarget = target;
    }

    @Override
    public LatLng getTarget() {
        return mTarget;
    }
}
