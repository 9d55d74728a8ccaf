/*
 * Shows a map centred on the device's location, lists nearby points of interest found by reverse
 * geocoding, and hands the chosen one's coordinates and snippet to the static callback set through
 * start. The map calls activate, which after a permission check starts the location client. Each
 * new error-free fix moves the camera and starts a reverse-geocode search; the results are
 * measured, sorted by distance and listed with the nearest selected and pinned. Dragging the map
 * clears mClickPoi, so the next camera settle searches around the new centre. Tapping a list row
 * sets mClickPoi and moves the camera, so that settle re-pins the row's POI instead. The send
 * button reports mCurrPoiItem and navigates back, and sCallback is cleared in onDestroy.
 */
package net.zenvotro.component.poi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.ILocationProvider;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * Acts as the map's location source, the listener of both the location client and the geocoder,
 * and the click handler of the recentre icon, so location, geocode and recentre events share the
 * fields below.
 */
public class RetailMapPoiInfoFragment extends WinResBaseFragment implements
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener,
        LocationSource, View.OnClickListener {

    /**
     * Request code for the location settings screen
     */
    private static final int LOCATION_GPS = 1000;
    private static final int GPS_PERMISSION = 1100;
    /**
     * Zoom used at start and whenever the recentre icon is tapped; other camera moves reuse
     * mCurrentZoom instead.
     */
    private static final int LNG_ZOOM = 18;

    private MapView mMapView;

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private GeocodeSearch mGeoCoder;
    private MyLocationStyle mMyLocationStyle;


    /**
     * 定位辅助类
     */
    private LocationManager mLocationManager;
    /**
     * points of POI
     */
    private ListView mNearAddress;
    /**
     * data of points
     */
    private final List<PoiItem> mPoiItem = new ArrayList<>();
    private PoiAdapter mPoiAdapter;

    private AMapLocation mCurrentLocation;
    private ProgressDialog mProgressDialog;

    /**
     * Static so start can set it before the screen exists; it is shared by every instance and
     * nulled in onDestroy, so start must be called again for each visit.
     */
    private static ILocationProvider.ICallback sCallback;
    /**
     * The POI the list highlights and the send button reports; it is set to the nearest result
     * after each search and replaced by a row tap.
     */
    private PoiItem mCurrPoiItem;
    /**
     * Camera centre recorded when a camera move settles outside a row selection; while it is 0.0,
     * onRegeocodeSearched measures distances from mCurrentLocation instead.
     */
    private double mGeoLatitude;
    private double mGeoLongitude;

    /**
     * Follows the zoom of each settled camera move, so location updates and row taps keep the
     * user's zoom rather than jumping back to 18.
     */
    private float mCurrentZoom = LNG_ZOOM;
    private AMap mBaiDuMap = null;
    private Marker mScreenMarker = null;
    /**
     * True until the first camera settle, which only plays the pin's jump animation and starts no
     * search.
     */
    private boolean mInit = true;
    /**
     * True while the camera is moving to a tapped row; the camera-settle handler then re-pins that
     * row's POI instead of searching again. A drag or the recentre icon resets it.
     */
    private boolean mClickPoi;

    /**
     * Stores the callback before launching; NaviEngine.changeIntent prepares the intent that
     * targets this fragment class.
     */
    public static void start(Context context, ILocationProvider.ICallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, RetailMapPoiInfoFragment.class);
        context.startActivity(NaviEngine.changeIntent(context, intent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(R.layout.gaode_frgt_poi_list_address);

        // 判断当前是否有网络
        if (!UtilsNetwork.isNetworkConnected(mActivity.getApplicationContext())) {
            // Offline, the send button is disabled and a toast shown; nothing in this class
            // enables the button again.
            mTitleBarView.setRightBtnEnabled(false);
            mTitleBarView.getRightButton().setTextColor(Color.parseColor("#aad9fd"));
            WinToast.show(mActivity, getString(R.string.no_connect_network));
        }

        mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        // Loacation Info ListView Controller ==>> Begin
        mNearAddress = (ListView) findViewById(R.id.lv_near_address);

        mPoiAdapter = new PoiAdapter(mActivity);
        mNearAddress.setAdapter(mPoiAdapter);
        mNearAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mPoiItem directly, the same list the adapter reads, so both
                // stay in step through notifyDataSetChanged.
                final PoiItem selectItem = mPoiItem.get(position);
                // A tap does nothing until a fix exists and UtilsLocation.isLocationed accepts its
                // coordinates, which are passed as strings.
                if (mCurrentLocation == null) {
                    return;
                }
                if (UtilsLocation.isLocationed("" + mCurrentLocation.getLatitude(), "" + mCurrentLocation.getLongitude())) {
                    if (avilablePoi(selectItem)) {
                        // Judge the point whether had clicked
                        if (!selectItem.equals(mCurrPoiItem)) {
                            // Re-tapping the highlighted row is ignored; a new row is highlighted,
                            // and updateMaker moves the camera to it with mClickPoi set.
                            mCurrPoiItem = selectItem;
                            mPoiAdapter.notifyDataSetChanged();
                            LatLng locationPoint = new LatLng(mCurrPoiItem.getLatLonPoint().getLatitude(),
                                    mCurrPoiItem.getLatLonPoint().getLongitude());
                            updateMaker(locationPoint);
                        }
                    } else {
                        // Rows whose POI has no coordinates only show a toast.
                        WinToast.show(mActivity,
                                getString(R.string.saler_nodist_range));
                    }
                }
            }
        });

        // Map Controller ==>> Begin
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mBaiDuMap = mMapView.getMap();

        mMyLocationStyle = MyStyleUtil.getMyLoacationStyle(mActivity);
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gaode_ic_marker_blue));
        mBaiDuMap.setMyLocationStyle(mMyLocationStyle);
        mMyLocationStyle.strokeColor(mActivity.getResources().getColor(R.color.transparent));
        mMyLocationStyle.strokeWidth(5);
        mMyLocationStyle.radiusFillColor(mActivity.getResources().getColor(R.color.transparent));
        // Registering this fragment as the location source makes the map call activate and
        // deactivate, which start and stop the location client.
        mBaiDuMap.setLocationSource(this);// set location resource
        mBaiDuMap.setMyLocationEnabled(true);// Show the Location and Move the Map
        mBaiDuMap.setMyLocationType(1);// Translation Map

        UiSettings settings = mBaiDuMap.getUiSettings();
        settings.setCompassEnabled(true); // show指南针
        settings.setZoomControlsEnabled(false);

        mGeoCoder = new GeocodeSearch(mActivity);
        mGeoCoder.setOnGeocodeSearchListener(this);

        mBaiDuMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Once the map has loaded, the pin is placed at the camera centre.
                updateMaker(null);
            }
        });

        // Map Changing OnMapStatusChangeListener ==>> Begin
        mBaiDuMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) {
                mCurrentZoom = postion.zoom;
                // The first settle only animates the pin. Later settles either search around the
                // new centre or, after a row tap, re-add the pin that updateMaker cleared.
                if (mInit) {
                    startJumpAnimation();
                    mInit = false;
                } else {
                    if (!mClickPoi) {
                        mGeoLatitude = postion.target.latitude;
                        mGeoLongitude = postion.target.longitude;
                        // For example, a drag that settles at 10.0, 20.0 stores those values and
                        // searches there, so the resulting list is measured from that point.
                        geoSearch(mGeoLatitude, mGeoLongitude);
                    } else {
                        // mCurrPoiItem is non-null here, because mClickPoi is only set true by
                        // updateMaker, and that only happens after a row tap has assigned it.
                        addMarker(new LatLng(mCurrPoiItem.getLatLonPoint().getLatitude(),
                                mCurrPoiItem.getLatLonPoint().getLongitude()));
                    }
                }
            }
        });

        // Map Touching OnGetMapTouchListener ==>> Begin
        mBaiDuMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Only ACTION_MOVE matters: any drag cancels a pending re-pin of a tapped row, so
                // the next settle searches the dragged-to centre.
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        mClickPoi = false;
                        break;
                    default:
                        break;
                }
            }
        });

        ImageView myLocationIV = (ImageView) findViewById(R.id.myLocationIV);
        // Tapping the icon goes to onClick, which recentres on the last fix.
        myLocationIV.setOnClickListener(this);

        /**
         * 检查定位情况:检查GPS是否开启
         */
        checkGPS();

        // 判断当前网络是否wifi打开
        if (!UtilsNetwork.isWifiOpen(mActivity)) {
            // Without Wi-Fi, a confirm dialog offers the Wi-Fi settings screen; setup continues
            // either way.
            createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getString(R.string.sure_open_wifi))
                    .setOkBtnTxt(getString(R.string.button_confirm))
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            NaviEngine.doJumpForward(mActivity, in);
                        }
                    })).show();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();

        mTitleBarView.setVisibility(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.current_location_title));
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.current_location_send));

        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigates only while the activity is not finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    NaviEngine.doJumpBack(mActivity);
                }
            }
        });

        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Any exception from the send path is logged, and the screen stays open.
                try {
                    if (mCurrPoiItem != null) { // update current location
                        LatLonPoint latLonPoint = mCurrPoiItem.getLatLonPoint();
                        if (sCallback != null) {
                            // Arguments go longitude first, then latitude, then the POI's snippet
                            // as the address text.
                            sCallback.onSuccess(latLonPoint.getLongitude(), latLonPoint.getLatitude(), mCurrPoiItem.getSnippet());
                        }
                        NaviEngine.doJumpBack(mActivity);
                    } else {
                        // With nothing selected, a dialog offers the location settings screen
                        // instead of sending.
                        openGps(getString(R.string.no_location_info));
                    }
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }
        });
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // Listens on the local broadcast manager for the preorder-finish action so that another
        // screen can close this one; the receiver is unregistered in onDestroy.
        IntentFilter ifr = new IntentFilter();
        ifr.addAction("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);
    }

    /**
     * 地图输出动画
     */
    public void startJumpAnimation() {
        // When no pin exists yet, only a log line is written.
        if (mScreenMarker != null) {
            LatLng sLatLng = mScreenMarker.getPosition();
            // The target is found in screen space: the pin's pixel point is raised by 125 dp and
            // converted back to a map point, so the jump height on screen is the same at any zoom.
            Point sPoint = mBaiDuMap.getProjection().toScreenLocation(sLatLng);
            sPoint.y -= UtilsScreen.dip2pix(mActivity, 125);
            LatLng target = mBaiDuMap.getProjection().fromScreenLocation(sPoint);
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Sample values: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives
                    // about 0.067 and 1 gives 0. The curve rises and falls back to zero, so the
                    // pin ends where it began.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // The whole up-and-down jump lasts 600 ms.
            animation.setDuration(600);
            mScreenMarker.setAnimation(animation);
            mScreenMarker.startAnimation();
        } else {
            WinLog.e("ama", "screenMarker is null");
        }
    }

    /**
     * Places the pin marker at the screen position of the given point
     *
     * @param latLng
     */
    private void addMarker(LatLng latLng) {
        // Converts the point to pixels and fixes the marker at that screen spot with
        // setPositionByPixels, so the pin stays put while the map pans beneath it; the 0.5 anchors
        // centre the icon on that spot.
        Point sPoint = mBaiDuMap.getProjection().toScreenLocation(latLng);
        // Each call adds a new marker and overwrites mScreenMarker; updateMaker clears the map
        // before a new pin is placed.
        mScreenMarker = mBaiDuMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_location_pin)));
        mScreenMarker.setPositionByPixels(sPoint.x, sPoint.y);    //徽标最后位置
    }

    /*
     * 检测Gps是否开启
     */
    private boolean checkGPS() {
        // Returns true only when the GPS provider is off and the prompt was shown; a failing
        // provider check is logged and returns false.
        boolean ret = false;
        if (mLocationManager != null) {
            try {
                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    openGps(getString(R.string.sure_open_gps));
                    ret = true;
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }

        return ret;
    }

    private void openGps(String message) {
        // Shared by the GPS check and the empty send; OK opens the system location settings for a
        // result under LOCATION_GPS.
        WinDialogParam arg0 = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setMsgTxt(message)
                .setOkBtnTxt(getString(R.string.right_button_str))
                .setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        NaviEngine.doJumpForwardWithResult(mActivity, intent, LOCATION_GPS);
                    }
                });
        createDialog(arg0).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 together with result 1002 closes the screen; every result first
        // reaches the base class.
        switch (requestCode) {
            case 1001:
                if (resultCode == 1002) {
                    NaviEngine.doJumpBack(mActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示标志
     *
     * @param message
     */
    private void showProgressBar(String message) {
        // A new dialog is built on each call, and touches outside do not close it. It goes away
        // through hideProgressBar on a search result, an error fix or onStop.
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏标志
     */
    private void hideProgressBar() {
        // The dialog is dismissed even while the activity is finishing. It is nulled after dismiss, so
        // each show builds a new one.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * page destroyed
     */
    @Override
    public void onDestroy() {
        // The client is stopped, detached and destroyed before the map view, and then the receiver
        // is unregistered.
        if (mLocationClient != null) {// 关闭定位
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        super.onDestroy();
        // Dropped so the static field no longer holds the caller once this screen is gone.
        sCallback = null;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Only restarts a client that activate has already built; the first start happens in
        // activate.
        if (mLocationClient != null){
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            // The map view is given the host's resume and pause so that it follows the screen's
            // lifecycle.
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
        // Location stops while the screen is hidden, and the progress dialog is dismissed so it
        // does not outlive the visible screen.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }

        hideProgressBar();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map's listener is stored before the permission check, so fixes that arrive
        // afterwards can reach the blue dot.
        mListener = listener;
        BaiduMapHelper.checkLocationPermission(mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int result) {
                // When permission is granted, the client is created once in high-accuracy mode
                // with this fragment as listener, and the progress dialog shows on every grant,
                // even if the client exists. When it is denied, a permission dialog appears whose
                // negative button leaves the screen.
                if (result == ACCREDIT) {
                    if (mLocationClient == null) {
                        mLocationClient = new AMapLocationClient(mActivity);
                        AMapLocationClientOption option = new AMapLocationClientOption();
                        mLocationClient.setLocationListener(RetailMapPoiInfoFragment.this);
                        //设置为高精度定位模式
                        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        //设置定位参数
                        mLocationClient.setLocationOption(option);
                        mLocationClient.startLocation();// 启动定位
                    }
                    showProgressBar(getString(R.string.location_info));
                } else {
                    UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_location),
                            new UtilsPermission.IPermissionDialogCallback() {
                                @Override
                                public void onNegativieButtonClick() {
                                    NaviEngine.doJumpBack(mActivity);
                                }
                            });
                }
            }
        });


    }

    @Override
    public void deactivate() {
        // Destroys the client and nulls it so the next activate builds a fresh one; fixes arriving
        // after this no longer reach the map.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onLocationChanged(AMapLocation BDLocations) {
        // Null fixes are ignored.
        if (BDLocations != null) {
            // Judge position whether was changed
            if (mCurrentLocation != null
                    && (Math.abs(BDLocations.getLatitude() - mCurrentLocation
                    .getLatitude()) < 0.00005)
                    && (Math.abs(BDLocations.getLongitude() - mCurrentLocation
                    .getLongitude()) < 0.00005)) {
                return;
            }

            if (mListener != null) {
                // Only error-free fixes reach the map's blue dot. Errors hide the progress dialog
                // and show a toast only while no POI is selected. Error fixes are not stored and
                // neither move the camera nor start a search.
                if (BDLocations.getErrorCode() == 0) {
                    mListener.onLocationChanged(BDLocations);
                } else {
                    String errText = "location error," + BDLocations.getErrorCode() + ": " + BDLocations.getErrorInfo();
                    WinLog.t("AmapErr", errText);
                    hideProgressBar();
                    if (mCurrPoiItem == null) {
                        WinToast.show(getApplicationContext(), getString(R.string.location_info_erro));
                    }
                }
            }

            if (BDLocations.getErrorCode() != 0) {
                return;
            }
            // Stored first, so row taps and the recentre icon have a fix to work from.
            mCurrentLocation = BDLocations;

            double Latitude = BDLocations.getLatitude();
            double Longitude = BDLocations.getLongitude();

            LatLng locationPoint = new LatLng(Latitude, Longitude);
            // Keeps the user's current zoom; the search below runs from the fix itself rather than
            // from a settled camera centre.
            mBaiDuMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationPoint, mCurrentZoom));

            geoSearch(BDLocations.getLatitude(), BDLocations.getLongitude());
        }
    }

    /**
     * Sends an asynchronous reverse-geocode request for POIs around the point, and the answer
     * arrives in onRegeocodeSearched.
     */
    private void geoSearch(double Latitude, double Longitude) {
        WinLog.t(Latitude + " " + Longitude);
        LatLonPoint llp = new LatLonPoint(Latitude, Longitude);
        RegeocodeQuery query = new RegeocodeQuery(llp, 1000, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        mGeoCoder.getFromLocationAsyn(query);
    }

    /**
     * @see GeocodeSearch.OnGeocodeSearchListener
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The progress dialog is hidden for any result code, before the result is checked.
        hideProgressBar();
        // A null result or address, or an empty POI list, leaves the previous list and selection
        // unchanged.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        List<PoiItem> sPoiInfos = regeocodeResult.getRegeocodeAddress().getPois();
        if (sPoiInfos != null && !sPoiInfos.isEmpty()) {
            for (PoiItem poiInfo : sPoiInfos) {
                // Distances are measured from the last settled camera centre, or from the last fix
                // while mGeoLatitude or mGeoLongitude is still 0.0. The int cast truncates each
                // one, so 87.9 becomes 87.
                double distance = PositionUtil.GetDistance(
                        mGeoLatitude == 0.0 ? mCurrentLocation.getLatitude() : mGeoLatitude,
                        mGeoLongitude == 0.0 ? mCurrentLocation.getLongitude() : mGeoLongitude,
                        poiInfo.getLatLonPoint().getLatitude(),
                        poiInfo.getLatLonPoint().getLongitude());
                poiInfo.setDistance((int) distance);
            }

            // Sorts ascending by distance: rows at 120 and 45 compare as 75, which is positive, so
            // the 45 row comes first.
            Collections.sort(sPoiInfos, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem o1, PoiItem o2) {
                    return (o1.getDistance() - o2.getDistance());
                }
            });
            WinLog.t(sPoiInfos.toString());
            // The shared list is replaced in place because the adapter reads mPoiItem directly.
            mPoiItem.clear();
            mPoiItem.addAll(sPoiInfos);
            // The nearest POI becomes the selection, the list scrolls to the top, and
            // updateMaker(null) re-pins the camera centre.
            mCurrPoiItem = mPoiItem.get(0);
            mPoiAdapter.notifyDataSetChanged();
            mNearAddress.setSelection(0);
            updateMaker(null);
        }
    }

    /**
     * @see GeocodeSearch.OnGeocodeSearchListener
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Clears the map, then branches on the point. With null, it pins the current camera centre at
     * once. With a point, it sets mClickPoi and moves the camera there, leaving the pin to the
     * camera-settle handler.
     */
    private void updateMaker(LatLng locationPoint) {
        mBaiDuMap.clear(true);

        if (locationPoint == null) {
            mClickPoi = false;
            addMarker(mBaiDuMap.getCameraPosition().target);
            WinLog.t();
        } else {
            mClickPoi = true;
            mBaiDuMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationPoint.latitude, locationPoint.longitude), mCurrentZoom));
            WinLog.t();
        }
    }

    /**
     * A POI is usable only if it and its coordinates are non-null.
     */
    private boolean avilablePoi(PoiItem poi) {
        boolean ret = false;
        if (poi != null) {
            LatLonPoint latlon = poi.getLatLonPoint();
            if (latlon != null) {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.myLocationIV) {
            // mClickPoi is cleared before the null check, so even without a fix a pending row
            // re-pin is cancelled. With a fix, the camera recentres at zoom 18, dropping the
            // user's zoom.
            mClickPoi = false;
            if (mCurrentLocation == null) {
                return;
            }
            double slat = mCurrentLocation.getLatitude();
            double slon = mCurrentLocation.getLongitude();
            mBaiDuMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(slat, slon), LNG_ZOOM));
        }
    }

    /**
     * adapter of position
     */
    class PoiAdapter extends BaseAdapter {
        private final Context mContext;

        PoiAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // Count and items come straight from mPoiItem, so whoever changes that list must call
            // notifyDataSetChanged.
            return mPoiItem.size();
        }

        @Override
        public Object getItem(int position) {
            return mPoiItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are inflated once and then reused, with their holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gaode_item_location_pois, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PoiItem sPoiInfo = mPoiItem.get(position);
            // The row equal to mCurrPoiItem gets its own icon, its own colours and a title
            // prefixed with the current_location string; other rows show the plain title.
            if (sPoiInfo.equals(mCurrPoiItem)) {
                itemSelected(viewHolder,
                        getResources().getDrawable(R.drawable.gaode_ic_gps_currn_grey),
                        Color.parseColor("#25adfb"),
                        Color.parseColor("#666666"),
                        getString(R.string.current_location) + sPoiInfo.getTitle(),
                        sPoiInfo.getSnippet());
            } else {
                itemSelected(viewHolder,
                        getResources().getDrawable(R.drawable.gaode_ic_gps_grey),
                        Color.parseColor("#1e1e1e"),
                        Color.parseColor("#999999"),
                        sPoiInfo.getTitle(),
                        sPoiInfo.getSnippet());
            }

            return convertView;
        }

        /**
         * Sets one row's icon, both text colours and both texts in one place for the selected and
         * unselected states.
         */
        private void itemSelected(ViewHolder viewHolder, Drawable drawable, int nameColor, int addressColor, String name, String address) {
            viewHolder.mIvGps.setImageDrawable(drawable);
            viewHolder.mLocationPoiName.setTextColor(nameColor);
            viewHolder.mLocationPoiAddress.setTextColor(addressColor);
            viewHolder.mLocationPoiName.setText(name);
            viewHolder.mLocationPoiAddress.setText(address);
        }

        class ViewHolder {
            final TextView mLocationPoiName;
            final TextView mLocationPoiAddress;
            final ImageView mIvGps;

            ViewHolder(View view) {
                mLocationPoiName = (TextView) view.findViewById(R.id.locationpois_name);
                mLocationPoiAddress = (TextView) view.findViewById(R.id.locationpois_address);
                mIvGps = (ImageView) view.findViewById(R.id.iv_gps);
            }
        }
    }


    /**
     * Any broadcast with the preorder-finish action closes the screen; the receiver is registered
     * in initFragment.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH".equals(intent.getAction())) {
                NaviEngine.doJumpBack(mActivity);
            }
        }
    };

}
