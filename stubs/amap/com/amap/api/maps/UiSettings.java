// Stand-in for AMap's 3D map SDK (com.amap.api.maps): which map controls are on.
package com.amap.api.maps;

public class UiSettings {

    private boolean mCompassEnabled;
    private boolean mScaleControlsEnabled;
    private boolean mZoomControlsEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
