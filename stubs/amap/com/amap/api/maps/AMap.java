// Stand-in for AMap's 3D map SDK (com.amap.api.maps.AMap; the served 3dmap 8.0.0 loads Android-only
// native libraries): a map that keeps its markers, camera and listeners and draws nothing. Camera
// moves are told to the camera listener after the call returns, on the main thread; with
// my-location on, the location source's fixes move a location marker.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private float mMinZoom = 3f;
    /**
     * The info window adapter, the info window click listener and the marker click listener are
     * only stored and never read here. No info window is built and marker taps reach no listener,
     * unlike the real map.
     */
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnCameraChangeListener mCameraChangeListener;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private OnMapLoadedListener mMapLoadedListener;
    private OnMapTouchListener mMapTouchListener;
    private OnMarkerClickListener mMarkerClickListener;
    private LocationSource mLocationSource;
    private MyLocationStyle mMyLocationStyle;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private boolean mMyLocationEnabled;
    private Marker mMyLocationMarker;

    AMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Takes a marker off the map (overlays remove the markers they added).
     */
    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
        if (marker == mMyLocationMarker) {
            mMyLocationMarker = null;
        }
    }

    public void clear() {
        clear(false);
    }

    /**
     * Removes the markers; with true the location marker stays.
     */
    public void clear(boolean keepMyLocation) {
        mMarkers.clear();
        if (keepMyLocation && mMyLocationMarker != null) {
            mMarkers.add(mMyLocationMarker);
        } else {
            mMyLocationMarker = null;
        }
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition camera = update.apply(mCamera);
        // Only the minimum zoom is enforced here; the real map also caps zoom at its maximum
        // level.
        mCamera = new CameraPosition(camera.target, Math.max(mMinZoom, camera.zoom));
        final CameraPosition moved = mCamera;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(moved);
                    mCameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMinZoomLevel(float zoom) {
        mMinZoom = zoom;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        if (mLocationSource != null && mMyLocationEnabled) {
            mLocationSource.deactivate();
        }
        mLocationSource = source;
        if (mLocationSource != null && mMyLocationEnabled) {
            mLocationSource.activate(mMyLocationListener);
        }
    }

    /**
     * On: the location source is activated and its fixes show as the location marker.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource != null) {
            if (enabled) {
                mLocationSource.activate(mMyLocationListener);
            } else {
                mLocationSource.deactivate();
            }
        }
    }

    /**
     * A touch on the map view: told to the touch listener.
     */
    void onTouch(MotionEvent event) {
        if (mMapTouchListener != null) {
            mMapTouchListener.onTouch(event);
        }
    }

    void onMapLoaded() {
        if (mMapLoadedListener != null) {
            mMapLoadedListener.onMapLoaded();
        }
    }

    private final LocationSource.OnLocationChangedListener mMyLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!mMyLocationEnabled || location == null) {
                return;
            }
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMyLocationMarker == null) {
                MarkerOptions options = new MarkerOptions().position(point);
                if (mMyLocationStyle != null) {
                    options.icon(mMyLocationStyle.getMyLocationIcon());
                }
                mMyLocationMarker = addMarker(options);
            } else {
                mMyLocationMarker.setPosition(point);
            }
            if (mMyLocationType == LOCATION_TYPE_LOCATE) {
                moveCamera(CameraUpdateFactory.newLatLng(point));
            }
        }
    };
}
