/*
 * Shows the device's position on an AMap map, asks the server for nearby stores once the first
 * good fix arrives, and draws one marker per store; tapping a marker opens that store's task list.
 * The path runs onCreateView, which registers this fragment as the map's location source, then
 * activate (permission check and location client), then onLocationChanged, then queryData, then
 * onSucc, then updateMarker. mPoiInfos is shared by updateMarker and onMarkerClick: each marker's
 * Bundle holds the index of its store in that list. Coordinates go to the server as WGS-84 and
 * come back from it the same way, while the map itself works in GCJ-02.
 */
package net.zenvotro.component.poi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p12xx.manager.WinSrTaskManager;
import net.zenvotro.component.protocol.p12xx.model.M1211Request;
import net.zenvotro.component.protocol.p12xx.model.M1211Response;
import net.zenvotro.component.protocol.p12xx.model.StoreInfo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

public class RetailMapTaskStoreFragment
        extends WinResBaseFragment
        implements
        View.OnClickListener,
        AMapLocationListener, LocationSource, AMap.OnMarkerClickListener,
        IMallCallback<M1211Response> {

    private MapView mMapView = null;

    private AMap mMap;

    /**
     * Cleared on the first accepted fix, so the camera zoom and the store query happen only once.
     */
    private boolean mIsFirstLoc = true;

    /**
     * Last fix taken in by onLocationChanged; the next fix is compared with it to drop ones that
     * have hardly moved.
     */
    private AMapLocation mCurrentLocation;

    /**
     * Built in activate only after permission is granted, and nulled again by deactivate, which is
     * why onStart and onStop check it for null.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Supplied by the map in activate; passing a fix to it moves the on-map location dot.
     */
    private OnLocationChangedListener mListener;

    /**
     * WGS-84 position of the first fix, converted from AMap's GCJ-02 and sent with the store
     * request.
     */
    private double mGpsLat;

    private double mGpsLng;

    /**
     * Store list from the last non-empty response; marker Bundles hold indexes into it, so
     * replacing it must be followed by redrawing the markers.
     */
    private List<StoreInfo> mPoiInfos;

    /**
     * Bundle key under which each marker keeps its store's index in mPoiInfos.
     */
    private static final String POI_TAG = "store";

    public static final String SR_TASK_MAP_MARKER_CLICK = "SR_TASK_MAP_MARKER_CLICK";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.gaode_frgt_task_near_store_poi);

        findViewById(R.id.rl_task_map).setOnClickListener(this);

        mMapView = (MapView)findViewById(R.id.poi_mapView);

        mMapView.onCreate(savedInstanceState);

        mMap = mMapView.getMap();

        MyLocationStyle myLocationStyle = MyStyleUtil.getMyLoacationStyle(mActivity);
        mMap.setMyLocationStyle(myLocationStyle);
        // Registering this as the location source and enabling my-location leads the map to call
        // activate, which starts locating.
        mMap.setLocationSource(this);
        mMap.setMyLocationEnabled(true);
        mMap.setMyLocationType(1);
        mMap.setMinZoomLevel(13.9f); //设置最小缩放等级

        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        mMap.setOnMarkerClickListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is still null here until permission has been granted in activate.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mMap = null;
        mMapView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_task_map) {
            NaviEngine.doJumpBack(mActivity);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (mCurrentLocation != null) {
                // A fix whose latitude and longitude both differ by less than 0.00001 degrees from
                // the last one is ignored, e.g. 30.000005 against 30.000000 gives 0.000005 and is
                // dropped.
                if (Math.abs(aMapLocation.getLatitude() - mCurrentLocation.getLatitude()) < 0.00001
                        && Math.abs(aMapLocation.getLongitude() - mCurrentLocation.getLongitude()) < 0.00001) {
                    return;
                }
            }
            // Stored before the error code is checked, so a failed fix also becomes the baseline
            // for the next comparison.
            mCurrentLocation = aMapLocation;
            if (mListener != null) {
                // Error code 0 is success. On failure the method returns before first-fix
                // handling, so the store query waits for a good fix; with no listener attached the
                // code is not checked at all.
                if(aMapLocation.getErrorCode() == 0){
                    mListener.onLocationChanged(aMapLocation);
                } else {
                    String erro = "location error" + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    WinLog.t("AmapErr", erro);
                    WinToast.show(getApplicationContext(), getString(R.string.location_info_erro));
                    return;
                }
            }
            // First accepted fix: zoom to 16, convert GCJ-02 to WGS-84 for the server, and query
            // the stores.
            if (mIsFirstLoc) {
                mIsFirstLoc = false;
                mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mGpsLng = gps.getWgLon();
                mGpsLat = gps.getWgLat();
                queryData();
            }
        }

    }

    /**
     * Opens a progress dialog that onSucc or onFail closes, and sends the WGS-84 position as
     * decimal strings built by concatenation (30.5 becomes "30.5"), with this fragment as the
     * callback.
     */
    private void queryData() {
        showProgressDialog(R.string.sr_near_store_search);
        M1211Request request = new M1211Request();
        request.setLatitude("" + mGpsLat);
        request.setLongitude("" + mGpsLng);
        request.setUserId(mUserInfo.getId());
        WinSrTaskManager.getStoreList(mActivity, request, this);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;

        BaiduMapHelper.checkLocationPermission(mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int result) {
                if (result == ACCREDIT) {
                    if (mLocationClient == null) {
                        mLocationClient = new AMapLocationClient(mActivity);
                        AMapLocationClientOption locationOption = new AMapLocationClientOption();
                        mLocationClient.setLocationListener(RetailMapTaskStoreFragment.this);
                        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        mLocationClient.setLocationOption(locationOption);
                        mLocationClient.startLocation();
                    }
                } else {
                    UtilsPermission.permissionDialog(mActivity,
                            mActivity.getString(R.string.permission_location),
                            new UtilsPermission.IPermissionDialogCallback() {
                                @Override
                                public void onNegativieButtonClick() {
                                    mActivity.finish();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        do{
            if(null == marker){
                break;
            }
            Bundle bundle =  (Bundle) marker.getObject();
            if(null == bundle){
                break;
            }
            int storePosition = bundle.getInt(POI_TAG);
            StoreInfo storeInfo = mPoiInfos.get(storePosition);
            if(null == storeInfo){
                break;
            }
            int stak = storeInfo.getTaskCount();
            int storeId = storeInfo.getStoreCode();
            // Stores with tasks open the task list with the store code as a string extra; others
            // get a toast. The click event is recorded in both cases, with the store code
            // formatted into the description.
            if(stak > 0) {
                Intent intent = new Intent();
                intent.putExtra("storeId", "" + storeId);
                WinRetailHelper.toSrTaskListFragment(mActivity, intent);
            } else{
                WinToast.show(mActivity, R.string.gaode_task_store_no_task);
            }
            String clickstr = getString(R.string.sr_task_map_marker_click);
            String desc = String.format(clickstr, storeId);
            addClickEvent(mActivity, SR_TASK_MAP_MARKER_CLICK, desc);

        } while(false);
        return true;
    }

    @Override
    public void onFail(int statusCode, String failResult, String stack) {
        hideProgressDialog();
        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(statusCode));
    }

    @Override
    public void onSucc(M1211Response t, String strResponse) {
        hideProgressDialog();
        do{
            if(null == t){
                WinToast.show(mActivity, R.string.sr_near_store_empty);
                break;
            }
            List<StoreInfo> storeInfos = t.getStoreInfos();
            if (null == storeInfos || 0 == storeInfos.size()) {
                WinToast.show(mActivity, R.string.sr_near_store_empty);
                break;
            }

            mPoiInfos = storeInfos;

            updateMarker();
        } while(false);
    }

    private void updateMarker() {
        try {
            // clear(true) removes the old store markers while keeping the my-location overlay.
            mMap.clear(true);
            int storePosition = 0;
            for (StoreInfo storeInfo : mPoiInfos) {
                try {
                    LatLng latlngpt = makePoint(storeInfo.getLatitude(), storeInfo.getLongitude());
                    Bundle bundle = new Bundle();
                    bundle.putInt(POI_TAG, storePosition);
                    View markerView = getMarkerView(storeInfo);
                    BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromView(markerView);
                    MarkerOptions options = new MarkerOptions().position(latlngpt)
                            .icon(markerBitmap);
                    Marker marker = mMap.addMarker(options);
                    marker.setObject(bundle);
                    // The index advances on both success and NumberFormatException, so marker
                    // index i always points at mPoiInfos.get(i); with stores A, B, C where B
                    // fails, the markers carry 0 and 2.
                    storePosition++;
                } catch (NumberFormatException e) {
                    storePosition++;
                    WinLog.e(e);
                }
            }
        } catch (Exception ex) {
            // Any other exception ends the loop, so stores after the failing one get no marker.
            WinLog.e("error:" + ex.getMessage());
        }
    }

    /**
     * Converts a server WGS-84 point to GCJ-02 for the map, and falls back to the raw coordinates
     * when the conversion returns null.
     */
    private LatLng makePoint(double latitude, double longitude) {

        LatLng latlng = null;
        Gps gps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
        if(null != gps){
            latlng = new LatLng(gps.getWgLat(), gps.getWgLon());
        } else {
            latlng = new LatLng(latitude, longitude);
        }
        return latlng;
    }

    /**
     * Builds the marker's view with the store name and an icon chosen by whether taskCount is
     * above zero; the caller turns it into a bitmap.
     */
    private View getMarkerView(StoreInfo storeInfo) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.gaode_marker_store_view, null);
        TextView storeNameTv = (TextView)view.findViewById(R.id.tv_store_name);
        ImageView icIv = (ImageView) view.findViewById(R.id.iv_store_ic);

        String storeName = storeInfo.getStoreName();
        storeNameTv.setText(storeName);
        int taskCount = storeInfo.getTaskCount();
        if(taskCount > 0){
            icIv.setImageResource(R.drawable.gaode_img_task_store);
        } else{
            icIv.setImageResource(R.drawable.gaode_img_no_task_store);
        }
        view.invalidate();
        return view;
    }

}
