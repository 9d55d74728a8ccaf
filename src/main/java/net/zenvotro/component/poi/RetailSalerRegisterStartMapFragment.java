/*
 * Shows a map page where a retailer picks a nearby point of interest as the store location during
 * registration, then hands it to the next page. The map's location layer calls activate, which
 * starts an AMap location client after a permission check. Each fix that moves far enough
 * recenters the map and requests an asynchronous reverse geocode; its POI list is sorted by
 * distance, shown by PoiAdapter and marked on the map by updateMaker. The selection lives in
 * mCurrPoiItem and the list in mPois, both shared by the click handler, the adapter and the
 * next-step button. That button checks a stored flag and the allowed distance, saves the fix and
 * the chosen POI, and moves forward to the class named in the launching intent.
 */
package net.zenvotro.component.poi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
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

import net.zenvotro.component.Const;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.component.libadapter.smhelper.ShuMengHelper;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.testin.WinTestinHelper;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class RetailSalerRegisterStartMapFragment extends WinResBaseFragment implements AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, LocationSource {

    /**
     * Request code for the location-settings screen opened by openGps; onActivityResult has no
     * branch for it, so returning from settings takes the default case.
     */
    private static final int LOCATION_GPS = 1000;
    private static final int GPS_PERMISSION = 1100;

    /**
     * The MapView must receive onCreate, onResume, onPause and onDestroy, which the matching
     * fragment lifecycle overrides forward to it.
     */
    private MapView mMap;
    // 允许入驻的最大距离，0表示不限制
    private double mDefaultDistance = 0;
    /**
     * Chosen POI: the adapter highlights the row equal to it, updateMaker puts the single marker
     * on it, and the next-step button saves it. It stays null until the first reverse geocode
     * result or a click.
     */
    private PoiItem mCurrPoiItem;
    /**
     * Distance-sorted POIs from the latest non-empty reverse geocode. The adapter reads this list
     * directly, so every change must be followed by notifyDataSetChanged.
     */
    private final List<PoiItem> mPois = new ArrayList<PoiItem>();
    /**
     * Map-supplied callback, set by activate and cleared by deactivate; error-free fixes are
     * passed to it so the my-location dot moves.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate once permission is granted, restarted in onStart, stopped in
     * onStop, and destroyed and nulled in deactivate.
     */
    private AMapLocationClient mLocationClient;
    private ProgressDialog mProgressDialog;
    private LocationManager mLocationManager;
    private static final String SMSP_NAME = "shuMeng";
    private static final String SMSP_KEY = "smKey";
    /**
     * Flag store. The next-step button acts only when SMSP_KEY reads true or
     * WinTestinHelper.isTestin() is true, and this page only ever writes false to it, at creation
     * and on destroy.
     */
    private UtilsSharedPreferences mSharedPreferences;
    private PoiAdapter mPoiAdapter;
    /**
     * Last fix with error code 0. Distances in availablePoi, the geocode handler and the next-step
     * button are all measured from it.
     */
    private AMapLocation mCurrentLocation;
    // 标识附近是否存在允许距离范围内的POI
    private boolean mPoiAvailable;
    /**
     * Target page class loaded from the "rightbtnclass" intent extra; while it is null the
     * next-step button saves nothing and does not move on.
     */
    private Class<?> mCls;
    private AMap mBaiDuMap = null;
    private ShuMengHelper mShuMengHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.gaode_frgt_more_address);
        // 重置手机状态校验标记
        mSharedPreferences = new UtilsSharedPreferences(mActivity, SMSP_NAME);
        mSharedPreferences.writeBooleanValue(SMSP_KEY, false);
        mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        // 检查网络是否连接
        if (!UtilsNetwork.isNetworkConnected(mActivity.getApplicationContext())) {
            // With no network at creation the next-step button starts disabled and greyed; only
            // onRegeocodeSearched enables it again.
            mTitleBarView.setRightBtnEnabled(false);
            mTitleBarView.getRightButton().setTextColor(
                    mActivity.getResources().getColor(R.color.default_right_btn_bg));
            WinToast.show(mActivity, getString(R.string.no_connect_network));
        }
        ListView nearAddress = (ListView) findViewById(R.id.lv_near_address);
        mPoiAdapter = new PoiAdapter(mActivity);

        nearAddress.setAdapter(mPoiAdapter);
        nearAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPois directly, which matches the rows because the adapter
                // reads the same list.
                PoiItem selectItem = mPois.get(position);
                // Clicks are ignored until UtilsLocation.isLocationed accepts the current fix's
                // coordinates, which are passed to it as strings.
                if (!UtilsLocation.isLocationed(mCurrentLocation.getLatitude() + "", mCurrentLocation.getLongitude() + "")) {
                    return;
                }

                // An out-of-range POI is refused only while some POI was found in range.
                // mPoiAvailable is recomputed from each new POI list.
                if (!availablePoi(selectItem) && mPoiAvailable) {

                    WinToast.show(mActivity, getString(R.string.saler_nodist_range));
                } else if (!selectItem.equals(mCurrPoiItem)) {
                    mCurrPoiItem = selectItem;
                    mPoiAdapter.notifyDataSetChanged();
                    updateMaker();
                }
            }
        });
        mMap = (MapView) findViewById(R.id.map);
        mMap.onCreate(savedInstanceState);
        mBaiDuMap = mMap.getMap();
        //设置我的位置的图标
        MyLocationStyle myLocationStyle = MyStyleUtil.getMyLoacationStyle(mActivity);
        mBaiDuMap.setMyLocationStyle(myLocationStyle);
        // The style is applied once with the helper's defaults and again after the icon is
        // replaced, so the map ends up using the custom GPS icon.
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_location_gps));
        mBaiDuMap.setMyLocationStyle(myLocationStyle);
        // Registering this fragment as the location source and then enabling the my-location layer
        // makes the map call activate, which starts locating.
        mBaiDuMap.setLocationSource(this);// 设置定位监听
        mBaiDuMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mBaiDuMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        UiSettings uiSettings = mBaiDuMap.getUiSettings();
        uiSettings.setCompassEnabled(true);// 设置是否显示指南针
        uiSettings.setZoomControlsEnabled(false);// 不显示缩放按钮
        // Prompts the user to open location settings when the GPS provider is disabled.
        checkGPS();
        // The allowed registration radius comes from common settings as a string. Empty keeps
        // mDefaultDistance at 0, meaning no limit, while "500" limits selectable POIs to 500 m.
        String distance = UtilsSharedPreferencesCommonSetting.getStringValue("distanceOfStoreReg");

        if (!TextUtils.isEmpty(distance)) {
            mDefaultDistance = Double.valueOf(distance);
        }
        // Registers a local receiver for the preorder-finish action; it closes this page and is
        // unregistered in onDestroy.
        IntentFilter ifr = new IntentFilter();
        ifr.addAction("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);

        // When Wi-Fi is off, a confirm dialog offers to open the system Wi-Fi settings screen.
        if (!UtilsNetwork.isWifiOpen(mActivity)) {
            createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getString(R.string.sure_open_wifi))
                    .setOkBtnTxt(getString(R.string.button_confirm))
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            NaviEngine.doJumpForward(mActivity, intent);
                        }
                    })
            ).show();
        }
        mShuMengHelper = new ShuMengHelper(mActivity);
        mShuMengHelper.registerCheckPhoneStatus();
        // Extra naming the next page's class. A name that cannot be loaded is only logged, which
        // leaves mCls null.
        String className = getIntent().getStringExtra("rightbtnclass");
        if (!TextUtils.isEmpty(className)) {
            try {
                mCls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                WinLog.t(e);
            }
        }
        String pageId = "RETAIL_REGISTER_GEOGRAPHICAL_POSITION_PAGE";
        String currentPage = getString(R.string.retail_title_loacatiom);
        setPageInfo(pageId, null, null, currentPage);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setVisibility(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.retail_title_loacatiom));
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    NaviEngine.doJumpBack(mActivity);
                }
            }
        });
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything below runs only under WinTestinHelper testing or when the SMSP_KEY
                // flag is true; otherwise the tap does nothing.
                if (WinTestinHelper.isTestin() || mSharedPreferences.getBooleanValue(SMSP_KEY, false)) {
                    try {
                        // With no selected POI, the else branch offers location settings with the
                        // no-location message instead.
                        if (mCurrPoiItem != null) {
                            double distance = UtilsLocation.getDistance(
                                    mCurrentLocation.getLatitude(),
                                    mCurrentLocation.getLongitude(),
                                    mCurrPoiItem.getLatLonPoint().getLatitude(),
                                    mCurrPoiItem.getLatLonPoint().getLongitude());

                            // A refusal needs a non-zero limit, a selection beyond it and at least
                            // one POI in range. With a 500 m limit, a selection 620 m away is
                            // refused; but if every POI is farther than 500 m, that same 620 m
                            // choice is accepted.
                            if (mDefaultDistance != 0 && !(distance <= mDefaultDistance) && mPoiAvailable) {
                                WinToast.show(mActivity, getString(R.string.saler_select_region));
                                return;
                            }
                            if (mCls != null) {

                                Intent intent = new Intent(mActivity, mCls);
                                LatLonPoint latLonPoint = mCurrPoiItem.getLatLonPoint();
                                //将高德坐标转换成84坐标
                                Gps gps84 = PositionUtil.gcj_To_Gps84(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                // BaiduMapHelper receives the raw device fix (coordinates,
                                // location type, address parts, accuracy as radius) and saves it.
                                // The registration preferences below receive the chosen POI's
                                // address snippet and its converted WGS-84 coordinates.
                                BaiduMapHelper.setLatitude(mCurrentLocation.getLatitude());
                                BaiduMapHelper.setLongitude(mCurrentLocation.getLongitude());
                                BaiduMapHelper.setLoctype(mCurrentLocation.getLocationType());
                                BaiduMapHelper.setStreet(mCurrentLocation.getStreet());
                                BaiduMapHelper.setCity(mCurrentLocation.getCity());
                                BaiduMapHelper.setProvince(mCurrentLocation.getProvince());
                                BaiduMapHelper.setAddress(mCurrentLocation.getAddress());
                                BaiduMapHelper.setRadius(mCurrentLocation.getAccuracy());
                                BaiduMapHelper.setDistrict(mCurrentLocation.getDistrict());
                                BaiduMapHelper.saveLocation(getApplicationContext());
                                UtilsRegisterSharePreference sp = new UtilsRegisterSharePreference(getApplicationContext());
                                sp.setAddress(mCurrPoiItem.getSnippet());
                                sp.setLatitude(gps84.getWgLat());
                                sp.setLongitude(gps84.getWgLon());

                                NaviEngine.doJumpForward(mActivity, intent);
                            }
                        } else {
                            openGps(getString(R.string.no_location_info));
                        }
                    } catch (Exception e) {
                        // Any exception thrown while measuring, saving or navigating is logged,
                        // and the page stays where it is.
                        WinLog.e(e);
                    }
                }
            }
        });
    }

    /**
     * 检查GPS
     */
    private boolean checkGPS() {
        // Returns true exactly when GPS was found disabled and the dialog was shown. A missing
        // LocationManager or an exception from the provider query returns false.
        boolean isGps = false;
        if (mLocationManager != null) {
            try {
                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    openGps(getString(R.string.sure_open_gps));
                    isGps = true;
                }
            } catch (Exception ex) {
                WinLog.e(ex);
            }
        }
        return isGps;
    }

    /**
     * Shared by checkGPS and the next-step button; OK opens the system location settings for a
     * result under LOCATION_GPS.
     */
    private void openGps(String message) {
        createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setMsgTxt(message)
                .setOkBtnTxt(getString(R.string.right_button_str))
                .setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        NaviEngine.doJumpForwardWithResult(mActivity, intent, LOCATION_GPS);
                    }
                })
        ).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Const.SMCHECK_PHONESTATUS_ERROR is handled; every other request code, LOCATION_GPS
        // included, does nothing beyond the superclass call.
        switch (requestCode) {
            case Const.SMCHECK_PHONESTATUS_ERROR:
                // Returning from the phone status dialog with SMRESULT_PHONESTATUS_ERROR also
                // closes this page.
                if (resultCode == Const.SMRESULT_PHONESTATUS_ERROR) {
                    NaviEngine.doJumpBack(mActivity);
                }
                break;
            default:
                break;
        }
    }

    private void hideProgressBar() {
        // Dismissal is skipped while the activity is finishing. Nulling the dialog turns later
        // calls into no-ops until activate creates a new one.
        if (!mActivity.isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Resets the flag so that a later visit starts with the next-step button gated again.
        if (mSharedPreferences != null) {
            mSharedPreferences.writeBooleanValue(SMSP_KEY, false);
        }
        if (null != mLocationClient) {
            // The client is stopped, detached from this listener, and only then destroyed.
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
        }
        if (mMap != null) {
            mMap.onDestroy();
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts a client that onStop stopped; before activate has built one, the client is null
        // and nothing happens.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMap != null) {
            mMap.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMap != null) {
            mMap.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        // The location spinner is dismissed when the page stops, whether or not a geocode result
        // has arrived.
        hideProgressBar();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stored before the permission check so that fixes can reach the map as soon as the client
        // starts.
        mListener = listener;
        BaiduMapHelper.checkLocationPermission(mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int result) {
                // When the result equals ACCREDIT, the client is built only once, set to
                // high-accuracy mode with this fragment as its listener, and started. A spinner is
                // shown on every grant and is hidden by a geocode result, an error fix or onStop.
                if (result == ACCREDIT) {
                    if (mLocationClient == null) {
                        mLocationClient = new AMapLocationClient(mActivity);
                        AMapLocationClientOption locationOption = new AMapLocationClientOption();//声明AMapLocationClientOption对象
                        mLocationClient.setLocationListener(RetailSalerRegisterStartMapFragment.this); // 设置定位监听
                        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置为高精度定位模式
                        mLocationClient.setLocationOption(locationOption);// 设置其它一些参数
                        mLocationClient.startLocation();// 启动定位
                    }
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setMessage(getString(R.string.location_info));
                    mProgressDialog.show();
                } else {
                    // Without permission an explanation dialog appears, and its negative button
                    // finishes the whole activity.
                    UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_location), new UtilsPermission.IPermissionDialogCallback() {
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
        // Nulling the client after destroying it makes the next activate build a fresh client
        // instead of reusing the destroyed one.
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        // 位置变化较大时才刷新地图标记和列表
        if (mCurrentLocation == null || !(Math.abs(bdLocation.getLatitude()-mCurrentLocation.getLatitude()) < 0.00005) ||
                !(Math.abs(bdLocation.getLongitude()-mCurrentLocation.getLongitude()) < 0.00005))  {
            // Only fixes with error code 0 replace mCurrentLocation, so distances keep using the
            // last good fix. The test above processes a fix only if it is the first one, or if
            // latitude or longitude moved by at least 0.00005 degrees (about 5.5 m of latitude). A
            // fix 0.00003 degrees away in both is ignored completely.
            if (bdLocation.getErrorCode() == 0) {
                mCurrentLocation = bdLocation;
            }
        if (mListener != null) {
            // A non-zero error code only logs the error, hides the progress and, if nothing is
            // selected yet, shows a toast. The fix is then dropped, with no camera move or
            // geocode request.
            if(bdLocation.getErrorCode() == 0){
                mListener.onLocationChanged(bdLocation);// 显示系统小蓝点
            } else {
                String errText = "location error," + bdLocation.getErrorCode() + ": " + bdLocation.getErrorInfo();
                WinLog.t("AmapErr",errText);
                hideProgressBar();
                if(mCurrPoiItem == null) {
                    WinToast.show(getApplicationContext(), getString(R.string.location_info_erro));
                }
            }
        }
        // Error fixes stop here, so the camera and the POI list keep showing the last good fix.
        if (bdLocation.getErrorCode() != 0) {
            return;
        }
        LatLng gcLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // Centers the map on the fix at zoom level 18.
        mBaiDuMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gcLatLng, 18));
        GeocodeSearch geoCoder = new GeocodeSearch(mActivity);
        geoCoder.setOnGeocodeSearchListener(this);
        LatLonPoint llp = new LatLonPoint(bdLocation.getLatitude(), bdLocation.getLongitude());
        // Reverse geocodes within 100 m of the fix in AMap coordinates. The answer arrives
        // asynchronously in onRegeocodeSearched, and each fix gets its own GeocodeSearch.
        RegeocodeQuery query = new RegeocodeQuery(llp, 100f, GeocodeSearch.AMAP);

        geoCoder.getFromLocationAsyn(query);// 设置异步反地理编码请求
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Every callback ends the spinner, even one with a null result.
        hideProgressBar();
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        List<PoiItem> sPoiInfos = regeocodeResult.getRegeocodeAddress().getPois();
        if (sPoiInfos == null || sPoiInfos.isEmpty()) {
            // When no POIs come back, a synthetic item titled "current" carrying the fix's address
            // becomes the selection. mPois, the rows and the marker are left as they were.
            LatLonPoint point = new LatLonPoint(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude());
            PoiItem item = new PoiItem("current",
                    point,
                    "current",
                    mCurrentLocation.getAddress());
            mCurrPoiItem = item;

            mTitleBarView.setRightBtnEnabled(true);
        } else {
            for (PoiItem poiInfo : sPoiInfos) {
                // Each POI gets its distance from the current fix, truncated to whole meters for
                // the int field. For example, 123.8 m is stored as 123, and its row shows
                // "(123m)".
                double distance = PositionUtil.GetDistance(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(),
                        poiInfo.getLatLonPoint().getLatitude(), poiInfo.getLatLonPoint().getLongitude());
                poiInfo.setDistance((int) distance);
            }
            // Sorts in ascending order of distance, so the first in-range POI found below is also
            // the nearest one in range.
            Collections.sort(sPoiInfos, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem lsh, PoiItem rhs) {
                    return lsh.getDistance() - rhs.getDistance();
                }
            });
            WinLog.t(sPoiInfos.toString());

            mPois.clear();
            mPois.addAll(sPoiInfos);
            // Recomputed from scratch for each list. The click handler and the next-step button
            // refuse out-of-range choices only while this is true.
            mPoiAvailable = false;
            for (PoiItem item : mPois) {
                if (availablePoi(item)) {
                    mPoiAvailable = true;
                    break;
                }
            }

            // A selection still present in the new list is kept, as decided by PoiItem.equals.
            // Otherwise the nearest in-range POI is chosen, and if none is in range the old
            // selection stays even though it is no longer listed.
            if (!mPois.contains(mCurrPoiItem)) {
                for (PoiItem item : mPois) {
                    if (availablePoi(item)) {
                        mCurrPoiItem = item;
                        mPoiAvailable = true;
                        break;
                    }
                }
                mTitleBarView.setRightBtnEnabled(true);
            }
            mPoiAdapter.notifyDataSetChanged();
            updateMaker();
        }
    }

    /**
     * Only reverse geocoding is requested on this page, so forward results have nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 更新地图标记
     */
    private void updateMaker() {
        // Passing true keeps the my-location overlay while removing markers, so at most one
        // marker, on mCurrPoiItem, is on the map afterwards.
        mBaiDuMap.clear(true);

        if (mPois != null && !mPois.isEmpty() && mCurrPoiItem != null) {
            PoiItem item = mCurrPoiItem;
            LatLonPoint latLonPoint = item.getLatLonPoint();
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            Marker marker = mBaiDuMap.addMarker(options);
            marker.setObject(item);

        }
    }

    /**
     * 检查该POI是否在允许的距离范围内
     */
    private boolean availablePoi(PoiItem poi) {

        // A null POI, or one without coordinates, is never in range.
        if (poi == null) {
            return false;
        }
        LatLonPoint latLonPoint = poi.getLatLonPoint();

        if (latLonPoint == null) {
            return false;
        }
        // A stored distance of 0 or less is measured again from the current fix with
        // UtilsLocation.getDistance. That covers a POI that was never measured and one under 1 m
        // away that truncated to 0.
        double distance = poi.getDistance();
        if (distance <= 0) {
            distance = UtilsLocation.getDistance(
                    mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude(),
                    latLonPoint.getLatitude(),
                    latLonPoint.getLongitude());

        }
        // With a 500 m limit, 480 m passes and 620 m fails; a limit of 0 accepts every POI that
        // has coordinates.
        if (mDefaultDistance == 0) {
            return true;
        } else {
            return distance <= mDefaultDistance;
        }
    }

    /**
     * Binds mPois to the nearby-address list; the row matching mCurrPoiItem is styled as the
     * selection.
     */
    class PoiAdapter extends BaseAdapter {
        private final Context mContext;

        PoiAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mPois.size();
        }

        @Override
        public Object getItem(int position) {
            return mPois.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever mPois is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view stores a ViewHolder in its tag so that later binds
            // skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gaode_item_locationpois, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PoiItem poiInfo = mPois.get(position);
            // The selected row gets the current-location icon, a blue title prefixed with the
            // current_location string, and a darker address. Other rows get the plain icon and
            // black and grey text. A title reads, for example, "Shop(42m)".
            if (poiInfo.equals(mCurrPoiItem)) {
                itemSelected(holder, getResources().getDrawable(R.drawable.gaode_ic_gps_currn_grey),
                        Color.parseColor("#25adfb"),
                        Color.parseColor("#666666"),
                        getString(R.string.current_location) + poiInfo.getTitle() + "(" + poiInfo.getDistance() + "m)",
                        poiInfo.getSnippet());
            } else {
                itemSelected(holder, getResources().getDrawable(R.drawable.gaode_ic_gps_grey),
                        Color.parseColor("#1e1e1e"),
                        Color.parseColor("#999999"),
                        poiInfo.getTitle() + "(" + poiInfo.getDistance() + "m)",
                        poiInfo.getSnippet());
            }
            return convertView;
        }

        /**
         * All five row properties are set on every bind, so a recycled row never keeps the look of
         * the row it showed before.
         */
        private void itemSelected(ViewHolder holder, Drawable drawable, int color,
                                  int snippetColor, String text, String snippet) {
            holder.mIvGps.setImageDrawable(drawable);
            holder.mLocationPoiName.setTextColor(color);
            holder.mLocationPoiAddress.setTextColor(snippetColor);
            holder.mLocationPoiName.setText(text);
            holder.mLocationPoiAddress.setText(snippet);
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

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the preorder-finish action and leaves the page once that flow is
            // done.
            if ("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH".equals(intent.getAction())) {
                NaviEngine.doJumpBack(mActivity);
            }
        }
    };
}
