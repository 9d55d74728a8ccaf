/*
 * Shows one destination on an AMap map and offers navigation to it. The destination comes from
 * intent extras: latitude, longitude, an optional coordinate type and an address. onCreateView
 * converts WGS-84 input to GCJ-02, centres the camera at zoom 18, and once the first camera move
 * finishes, createNavigationMarker drops a pin whose info window shows the address. Two buttons
 * recentre the map or start navigation through ContactView. The info window adapter builds a view
 * only for the destination marker.
 */
package net.zenvotro.component.poi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.widget.ContactView;
import net.zenvotro.widget.WinToast;

public class RetailMarkerFragment extends WinResBaseFragment implements View.OnClickListener,
        AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter{
	private MapView mMapView;

	private AMap mMap;

	/**
	 * Recreated by every createNavigationMarker call; click and info-window code find it with
	 * equals.
	 */
	private Marker mDesMaker;

    private String mDesAddressInfo;

    private TextView mPlaceInfoTV;
    
    /**
     * Makes the camera-finish callback build the marker only once; the recentre button clears it
     * so the marker is rebuilt.
     */
    private boolean mInit;

	/**
	 * Destination in map (GCJ-02) coordinates after any conversion; the camera, marker and
	 * navigation all use it.
	 */
	private LatLng mLatlng;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setContentView(R.layout.gaode_frgt_marker);

        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        mMap = mMapView.getMap();

		UiSettings uiSettings = mMap.getUiSettings();
		uiSettings.setCompassEnabled(true);
		uiSettings.setZoomControlsEnabled(false);

        Intent intent = getIntent();
		// Missing extras default to 0.
		double latitude = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude", 0);
		String coordType = intent.getStringExtra("cortype");
		mDesAddressInfo = intent.getStringExtra("address");
        // No type uses the raw coordinates; "wgs84" is converted, falling back to raw with a toast
        // if conversion returns null; any other type, such as "gcj02", reaches the last line
        // unchanged.
        do{
            if(TextUtils.isEmpty(coordType)){
                mLatlng = new LatLng(latitude, longitude);
                break;
            }

            if(coordType.equals("wgs84")){
                Gps gps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
                if(null != gps) {
                    mLatlng = new LatLng(gps.getWgLat(), gps.getWgLon());
                } else {
                    WinToast.show(mActivity, R.string.no_search_pio_result);
                    mLatlng = new LatLng(latitude, longitude);
                }
                break;
            }

            mLatlng = new LatLng(latitude, longitude);

        } while (false);

        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setInfoWindowAdapter(this);

        mPlaceInfoTV = (TextView)findViewById(R.id.placeInfoTV);
        mPlaceInfoTV.setText(mDesAddressInfo);
        
        // The camera moves first; the marker is added later from onCameraChangeFinish.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
        		new LatLng(mLatlng.latitude, mLatlng.longitude), 18));
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition postion) {
				// Only the first finished camera move after a reset creates the marker; later pans
				// and zooms leave it alone.
				if (!mInit) {
					createNavigationMarker();
					mInit = true;
				}
			}
			
			@Override
			public void onCameraChange(CameraPosition position) {
			}
		});
        
        ImageView myLocationIV = (ImageView) findViewById(R.id.myLocationIV);
        myLocationIV.setOnClickListener(this);

        ImageView toPlaceIV = (ImageView) findViewById(R.id.toPlaceIV);
        toPlaceIV.setOnClickListener(this);
        setPageInfo("NIM_LOCATION_PAGE", null, null, getString(R.string.nim_location_page));
        
        return super.onCreateView(inflater, container, savedInstanceState);
	}

	private MarkerOptions defaultMarkerOptions() {
        MarkerOptions defaultMarker = new MarkerOptions();
        // Centres the pin image on the point.
        defaultMarker.anchor(0.5f, 0.5f);
        defaultMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_location_pin));
        return defaultMarker;
    }

	private void createNavigationMarker() {
		// Clearing first removes the earlier pin, so recentring does not stack duplicate markers.
		mMap.clear(true);

        mDesMaker = mMap.addMarker(defaultMarkerOptions());
        mDesMaker.setPosition(new LatLng(mLatlng.latitude, mLatlng.longitude));
        mDesMaker.setTitle(mDesAddressInfo);
        mDesMaker.showInfoWindow();
	}

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setVisibility(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.current_location_title));
        mTitleBarView.setRightBtnVisiable(View.GONE);
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips navigation when the activity is gone or already finishing.
                if(null != mActivity && !mActivity.isFinishing()){
                    NaviEngine.doJumpBack(mActivity);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.myLocationIV) {
            // Reset so that the camera-change-finish that follows this move rebuilds the marker
            // and its info window.
            mInit = false;
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mLatlng.latitude, mLatlng.longitude), 18));
        } else if (viewId == R.id.toPlaceIV) {
            ContactView contactView = new ContactView(mActivity);
            // Passes the destination as decimal strings along with the address text.
            contactView.naviAddress(mActivity, "" + mLatlng.latitude, "" + mLatlng.longitude, mDesAddressInfo);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return getMarkerInfoView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getMarkerInfoView(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the info window just closes it.
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        do{
            if(marker == null){
                return false;
            }

            String title = null;
            if (marker.equals(mDesMaker)) {
                title = mDesAddressInfo;
            }

            if(!TextUtils.isEmpty(title)){
            	marker.setTitle(title);
            	marker.showInfoWindow();
            }
        } while (false);
        return true;
    }

    /**
     * Returns null when the marker is not the destination or the address is empty; otherwise
     * inflates a view holding the address.
     */
    private View getMarkerInfoView(Marker marker) {
        String title = null;
        View view = null;
        do{
            if (marker.equals(mDesMaker)) {
                title = mDesAddressInfo;
            }

            if(TextUtils.isEmpty(title)){
                break;
            }
            view = mInflater.inflate(R.layout.gaode_wgt_marker_info, null);
            TextView textView = (TextView)view.findViewById(R.id.title);
            textView.setText(title);
        } while (false);
        return view;
    }
}
