// Stand-in for AMap's 3D map SDK (com.amap.api.maps.MapView; the served one loads Android-only native
// libraries): an empty view holding an AMap that keeps markers and camera and draws nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapsInitializer.initialize(context);
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * The map counts as loaded once the view has been laid out.
     */
    public void onCreate(Bundle savedInstanceState) {
        post(new Runnable() {
            @Override
            public void run() {
                mMap.onMapLoaded();
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mMap.onTouch(event);
        return super.dispatchTouchEvent(event);
    }
}
