/*
 * Shows stores near the user on an AMap map and opens a detail panel for a store the user taps.
 * Once the map activates it, the location client sends fixes to onLocationChanged. The first
 * accepted fix zooms the map in and requests the store list, and the reply draws one marker per
 * store, each carrying its list index. A marker tap goes through UpdateHandler to showStoreMarker,
 * which requests that store's details and builds a PopupWindows panel from them. From the panel
 * the user can draw a walking route from the last fix to the store, or open the error-correction
 * screen when close enough; both flows read fields these steps share.
 */
package net.zenvotro.component.poi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.mapapi.overlayutil.WalkRouteOverlay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.component.libadapter.wincrm.WinCRMHelper;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.ErrorResult;
import net.zenvotro.component.protocol.datamodle.M882Records;
import net.zenvotro.component.protocol.datamodle.M882Request;
import net.zenvotro.component.protocol.datamodle.M882Result;
import net.zenvotro.component.protocol.datamodle.M883RecordsActivation;
import net.zenvotro.component.protocol.datamodle.M883RecordsDistribution;
import net.zenvotro.component.protocol.datamodle.M883RecordsErrorCorrection;
import net.zenvotro.component.protocol.datamodle.M883Request;
import net.zenvotro.component.protocol.datamodle.M883Result;
import net.zenvotro.component.protocol.p8xx.WinProtocol882;
import net.zenvotro.component.protocol.p8xx.WinProtocol883;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * Acts as the map's location source, the location listener, the marker-click listener, the
 * store-list callback and the route-search listener, so every asynchronous reply lands back in
 * this one object and works on its fields.
 */
public class RetailNearStoreFragment extends WinResBaseFragment implements LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener, IMallCallback<M882Result>, RouteSearch.OnRouteSearchListener {

    /**
     * Bundle key under which each marker keeps its index into mPoiInfos; onMarkerClick reads the
     * index back with the same key.
     */
    private static final String POI_TAG = "store";

    /**
     * Action codes passed to closePanelView and kept in mCurrentAction; the out-animation listener
     * acts only on STORE_DETAIL_ACTION, and 0 just closes the panel.
     */
    private static final int REMARK_ACTION = 1;
    private static final int STORE_DETAIL_ACTION = 2;

    /**
     * Carries marker taps to showStoreMarker; created in onCreateView before any marker can exist.
     */
    private Handler mUpdateHandler;

    /**
     * Stores from the last nonempty store-list reply; marker bundles hold indexes into this list,
     * and onSucc redraws the markers right after replacing it.
     */
    private List<M882Records> mPoiInfos;

    /**
     * Last fix accepted by onLocationChanged; used by the movement filter and as the walking-route
     * start in setRote.
     */
    private AMapLocation mCurrentLocation;

    //UI相关
    private AMap mBaiDuMap;
    private MapView mMapView;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;

    /**
     * Panel built by the last successful detail reply; RouteClickListener dismisses it before
     * starting a route search.
     */
    private PopupWindows mPopWindow;
    /**
     * Marker icons created in updateMarker and recycled in onDestroy.
     */
    private BitmapDescriptor mReadyOrder;
    private BitmapDescriptor mUnOrder;
    private BitmapDescriptor mUnUse;
    /**
     * Action chosen when the panel started closing, read when the out animation ends.
     */
    private int mCurrentAction;

    /**
     * Sections of the last detail reply, overwritten on each successful reply and handed to the
     * new panel.
     */
    private M883RecordsActivation mRecordsActivation;
    private M883RecordsDistribution mRecordDistribution;
    private M883RecordsErrorCorrection mRecordCorrection;

    private String mUserId;
    private String mUserMoile;

    /**
     * Walking route now on the map; it is removed before a new one is added, so at most one route
     * shows.
     */
    private WalkRouteOverlay mCurrWalkRouteOverlay;
    /**
     * True until the first accepted fix, which triggers the zoom and the single store-list
     * request.
     */
    private boolean mIsFirstLoc = true;
    private RouteSearch mRouteSearch;

    /**
     * Converted coordinates of the first fix, as strings; sent with the store-list request and
     * used again for the distance check before error correction opens.
     */
    private String mGpsLat;
    private String mGpsLng;

    /**
     * Error-correction data from the last detail reply that had a correction section, forwarded to
     * the correction screen; mRange is also the allowed distance for opening it.
     */
    private ArrayList<ErrorResult> mErrorResult;
    private String mErrId = "";
    private String mRange = "";

    /**
     * Builds a location-based store-list request and sends it. A reply with error 0 goes to
     * callback.onSucc with the parsed result and raw content. Any other code goes to onFail with
     * the message looked up for that code and a null json. With a null callback the reply is
     * dropped.
     */
    private static void reqPoiListByLocationBy882(String customerId, String mobile, String longitude, String latitude,
            final IMallCallback<M882Result> callback) {
        final WinProtocol882 sProtocol = new WinProtocol882(
                M882Request.createByLocation(longitude, latitude, mobile, customerId));
        sProtocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int i, Response response, String s) {
                String sErrMsg = ErrorInfoConstants.getErrMsg(response.mError);
                switch (response.mError) {
                    case 0:
                        M882Result result = sProtocol.getResult();
                        if (callback != null) {
                            callback.onSucc(result, response.mContent);
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onFail(response.mError, sErrMsg, null);
                        }
                        break;
                }
            }
        });
        sProtocol.sendRequest(true);
    }

    /**
     * Same request-and-dispatch pattern as the store-list call, but for one store's details, keyed
     * by its code, the customer id and the store type.
     */
    private static void checkStoreTreasureHunt(String poiCode, String customerId, String type,
            final IMallCallback<M883Result> callback) {
        final WinProtocol883 sProtocol = new WinProtocol883(
                M883Request.createByLocation(poiCode, customerId, type));
        sProtocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int i, Response response, String s) {
                String sErrMsg = ErrorInfoConstants.getErrMsg(response.mError);
                switch (response.mError) {
                    case 0:
                        M883Result result = sProtocol.getResult();
                        if (callback != null) {
                            callback.onSucc(result, response.mContent);
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onFail(response.mError, sErrMsg, null);
                        }
                        break;
                }
            }
        });
        sProtocol.sendRequest(true);
    }

    /**
     * Sets the layout, reads the user id and mobile number used by both requests, and prepares the
     * map with this fragment as location source and marker listener. MapView.onCreate runs before
     * getMap, and the map view is later driven from onResume, onPause and onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        setContentView(R.layout.gaode_frgt_retail_near_poi);

        mUserId = mUserMgr.getUserInfo().getId();
        mUserMoile = mUserMgr.getUserInfo().getString("mobile");
        mUpdateHandler = new UpdateHandler(this);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.onCreate(savedInstanceState);
        mBaiDuMap = mMapView.getMap();
        MyLocationStyle myLocationStyle = MyStyleUtil.getMyLoacationStyle(mActivity);
        mBaiDuMap.setMyLocationStyle(myLocationStyle);
        // Setting this fragment as the location source and enabling my-location makes the map call
        // activate, which starts the location client.
        mBaiDuMap.setLocationSource(this);
        mBaiDuMap.setMyLocationEnabled(true);
        mBaiDuMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The map can't zoom out below 13.9; the first fix later zooms in to 16.
        mBaiDuMap.setMinZoomLevel(13.9f);
        UiSettings uiSettings = mBaiDuMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        mBaiDuMap.setOnMarkerClickListener(this);

        // Route search results come back to onWalkRouteSearched and the other route callbacks of
        // this fragment.
        mRouteSearch = new RouteSearch(mActivity);
        mRouteSearch.setRouteSearchListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The client only exists after activate got permission, so the very first start happens there;
     * this restarts it after onStop stopped it.
     */
    @Override
    public void onStart() {
        super.onStart();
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

    /**
     * Recycles the three icons kept in fields, then tears down the map view and sets both map
     * references to null before the base class finishes.
     */
    @Override
    public void onDestroy() {
        if (mUnUse != null) {
            mUnUse.recycle();
        }
        if (mUnOrder != null) {
            mUnOrder.recycle();
        }
        if (mReadyOrder != null) {
            mReadyOrder.recycle();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mBaiDuMap = null;
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Keeps the listener the map passes in, so accepted fixes can be forwarded to it, and then
     * checks permission before any client is built.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only ACCREDIT builds and starts the client. Any other code shows the permission dialog,
        // and its negative button finishes the host activity.
        BaiduMapHelper.checkLocationPermission(mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int code) {
                if (code == ACCREDIT) {
                    // The null check keeps a repeated activate from creating a second client.
                    if (mLocationClient == null) {
                        mLocationClient = new AMapLocationClient(mActivity);
                        AMapLocationClientOption locationOption = new AMapLocationClientOption();
                        //设置定位监听
                        mLocationClient.setLocationListener(RetailNearStoreFragment.this);
                        //设置为高精度定位模式
                        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        //设置定位参数
                        mLocationClient.setLocationOption(locationOption);
                        mLocationClient.startLocation();
                    }
                } else {
                    UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_location),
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

    /**
     * Drops the listener and destroys the client; a later activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Worked example of the filter: last fix at 30.000000, 120.000000 and a new one at 30.000004,
     * 120.000003 differ by less than 0.00001 in both axes, so it is ignored; a new latitude of
     * 30.00002 alone is enough to accept it. The first fix is always accepted because
     * mCurrentLocation is null.
     */
    @Override
    public void onLocationChanged(AMapLocation bdLocation) {

        // only handle the location when it moved noticeably from the last one
        if (bdLocation != null && (mCurrentLocation == null
                || !(Math.abs(bdLocation.getLatitude() - mCurrentLocation.getLatitude()) < 0.00001)
                || !(Math.abs(bdLocation.getLongitude() - mCurrentLocation.getLongitude()) < 0.00001))) {
            mCurrentLocation = bdLocation;
            if (mListener != null) {
                // A fix with a nonzero error code is logged and toasted and the method returns, so
                // it never reaches the map or the first-fix search; it has already been stored in
                // mCurrentLocation by then.
                if (bdLocation.getErrorCode() != 0) {
                    String errText = "location error" + bdLocation.getErrorCode() + ": " + bdLocation.getErrorInfo();
                    WinLog.t("AmapErr", errText);
                    WinToast.show(getApplicationContext(), getString(R.string.location_info_erro));
                    return;
                }
                mListener.onLocationChanged(bdLocation);
            }
            // Runs once: zooms to 16, swaps the locating dialog for the searching one, converts
            // the fix with gcj_To_Gps84 and asks for nearby stores; the reply comes back to this
            // fragment's onSucc or onFail.
            if (mIsFirstLoc) {
                mIsFirstLoc = false;
                mBaiDuMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
                hideProgressDialog();
                showProgressDialog(R.string.sr_near_store_search);
                Gps gps = PositionUtil.gcj_To_Gps84(bdLocation.getLatitude(), bdLocation.getLongitude());
                mGpsLng = String.valueOf(gps.getWgLon());
                mGpsLat = String.valueOf(gps.getWgLat());
                reqPoiListByLocationBy882(mUserId, mUserMoile, mGpsLng, mGpsLat, this);
            }

        }
    }

    /**
     * The shown code only starts walking searches, so bus, drive and ride results have nothing to
     * handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        //公交结果处理
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        //自驾处理
    }

    /**
     * Draws the first path of a search that returned code 1000. A null result, any other code or
     * an empty path list all end in the same not-found toast, after the progress dialog is hidden.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        hideProgressDialog();
        if (result != null && rCode == 1000) {
            if (result.getPaths() == null || result.getPaths().isEmpty()) {
                WinToast.show(mActivity, getString(R.string.sorry_not_find));
                return;
            }
            WalkPath walkPath = result.getPaths().get(0);
            if (mCurrWalkRouteOverlay != null) {
                mCurrWalkRouteOverlay.removeFromMap();
            }
            mCurrWalkRouteOverlay = new WalkRouteOverlay(mActivity, mBaiDuMap, walkPath, result.getStartPos(),
                    result.getTargetPos());
            mCurrWalkRouteOverlay.addToMap();
            mCurrWalkRouteOverlay.zoomToSpan();
        } else {
            WinToast.show(mActivity, getString(R.string.sorry_not_find));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        //骑行导航
    }

    /**
     * Holds start and end points fixed when the panel was built, so a tap routes from where the
     * user was then, not from a later fix.
     */
    private class RouteClickListener implements View.OnClickListener {
        private final RouteSearch.FromAndTo mFromAndTo;

        public RouteClickListener (RouteSearch.FromAndTo fromAndTo) {
            mFromAndTo = fromAndTo;
        }

        @Override
        public void onClick(View view) {
            mPopWindow.dismiss();
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(mFromAndTo, RouteSearch.WalkDefault);
            mRouteSearch.calculateWalkRouteAsyn(query);
        }
    }

    /**
     * Returns whether the GPS provider is on; when it is off it returns false and also asks the
     * user, through openGps, to open the location settings.
     */
    private boolean openGPS() {
        boolean isOpen = true;
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            isOpen = false;
            openGps();
        }
        return isOpen;
    }

    /**
     * Shows a confirm dialog on the UI thread; OK opens the system location settings with request
     * code 0.
     */
    private void openGps() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                        .setMsgTxt(getString(R.string.sure_open_gps))
                        .setOkBtnTxt(getString(R.string.right_button_str))
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                startActivityForResult(intent, 0);
                            }
                        })).show();
            }
        });
    }

    /**
     * Any store-list failure shows the same empty-store toast as an empty reply.
     */
    @Override
    public void onFail(int errorCode, String msg, String json) {
        hideProgressDialog();
        WinToast.show(mActivity, R.string.sr_near_store_empty);
    }

    /**
     * A null result or an empty or null store list only shows a toast, keeping the previous list
     * and markers; otherwise the list is kept and the markers are redrawn.
     */
    @Override
    public void onSucc(M882Result result, String json) {
        hideProgressDialog();
        if (result == null) {
            WinToast.show(mActivity, R.string.sr_near_store_empty);
            return;
        }
        List<M882Records> list = result.stores;
        if (list == null || list.size() == 0) {
            WinToast.show(mActivity, R.string.sr_near_store_empty);
            return;
        }
        mPoiInfos = list;
        updateMarker();
    }

    /**
     * Loads the icons, clears the map and adds one marker per store, with the icon chosen by the
     * store's numeric type, then checks GPS. A store whose type or coordinates don't parse gets no
     * marker but still uses up an index. Example: with types "3", "x", "7", the markers get
     * indexes 0 and 2, matching the stores' positions in mPoiInfos. Any other exception ends the
     * whole loop and is logged by the outer catch.
     */
    private void updateMarker() {
        try {
            mReadyOrder = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_week_ready_prod);
            mUnOrder = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_week_un_prod);
            mUnUse = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_week_un_use);
            BitmapDescriptor mUseNoActivity = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_store_no_activity);

            // Passing true keeps the my-location dot while every store marker from an earlier list
            // is removed.
            mBaiDuMap.clear(true);
            int i = 0;
            BitmapDescriptor desc = null;
            for (M882Records info : mPoiInfos) {
                try {
                    LatLng point = makePoint(info.latitude, info.longitude);
                    Bundle bundle = new Bundle();
                    // The marker remembers its position in mPoiInfos, and onMarkerClick reads it
                    // back. i advances for every store, including a store that is skipped.
                    bundle.putInt(POI_TAG, i);
                    int type = Integer.parseInt(info.type);
                    switch (type) {
                        case 3:
                        case 5:
                        case 6:
                            desc = mReadyOrder;
                            break;
                        case 7:
                            desc = mUnOrder;
                            break;
                        case 1:
                        case 2:
                        case 4:
                            desc = mUnUse;
                            break;
                        case 0:
                            desc = mUseNoActivity;
                            break;
                    }
                    MarkerOptions option = new MarkerOptions().position(point).icon(desc);
                    Marker marker = mBaiDuMap.addMarker(option);
                    marker.setObject(bundle);
                    i++;
                } catch (NumberFormatException e) {
                    WinLog.e(e);
                    i++;
                }
            }
        } catch (Exception e) {
            WinLog.e("error:" + e.getMessage());
        }
        // Runs after the markers are placed, and also when drawing failed.
        openGPS();
    }

    /**
     * Parses the text coordinates; bad text throws NumberFormatException, which updateMarker and
     * the panel constructor each catch.
     */
    private LatLng makePoint(String lat, String lon) {
        double latd = Double.parseDouble(lat);
        double lond = Double.parseDouble(lon);
        return makePoint(latd, lond);
    }

    /**
     * Converts the store coordinates with gps84_To_Gcj02 for the map; if the converter returns
     * null the raw values are used unchanged.
     */
    private LatLng makePoint(double lat, double lon) {
        Gps gps = PositionUtil.gps84_To_Gcj02(lat, lon);
        if (gps != null) {
            return new LatLng(gps.getWgLat(), gps.getWgLon());
        }
        return new LatLng(lat, lon);
    }

    /**
     * Online, shows the locating dialog that the first fix later replaces with the searching one;
     * offline, only a toast appears.
     */
    @Override
    protected void onResourceDownloadSuccess() {
        if (UtilsNetwork.isNetworkConnected(getApplicationContext())) {
            showProgressDialog(R.string.location_info);
        } else {
            WinToast.show(mActivity, getString(R.string.now_network_error));
        }
    }

    /**
     * Finds the tapped store through the index in the marker's bundle and posts it to
     * mUpdateHandler instead of opening the panel here. Returning true marks the click as
     * consumed, so the map's own marker handling does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            Bundle bundle = (Bundle) marker.getObject();
            if (bundle != null) {
                int index = bundle.getInt(POI_TAG);
                // The index matches because mPoiInfos is replaced only right before updateMarker
                // clears and redraws the markers.
                M882Records info = mPoiInfos.get(index);
                Message msg = Message.obtain();
                msg.obj = info;
                mUpdateHandler.sendMessageDelayed(msg, 0);
            }
        }
        return true;
    }

    /**
     * Requests the store's details; on a reply, stores its sections in fields and opens a new
     * panel. For any type other than "0", a reply with all three sections null ends in the
     * error-data toast; type "0" opens the panel even then. A null reply does nothing beyond
     * hiding the dialog.
     */
    private void showStoreMarker(final M882Records records) {
        showProgressDialog();

        checkStoreTreasureHunt(records.poiCode, mUserId, records.type, new IMallCallback<M883Result>() {
            @Override
            public void onFail(int errorCode, String msg, String json) {
                hideProgressDialog();
                WinToast.show(mActivity, R.string.sr_store_activity_failed);
            }

            @Override
            public void onSucc(M883Result result, String json) {
                hideProgressDialog();
                if (result != null) {
                    mRecordsActivation = result.activation;
                    mRecordDistribution = result.distribution;
                    mRecordCorrection = result.errorCorrection;

                    // The correction fields change only when the reply has a correction section;
                    // otherwise the values from an earlier store stay.
                    if (mRecordCorrection != null) {
                        mErrorResult = mRecordCorrection.result;
                        mErrId = mRecordCorrection.errId;
                        mRange = mRecordCorrection.range;
                    }

                    if (!records.type.equals("0")) {
                        if (mRecordCorrection == null &&
                                mRecordDistribution == null && mRecordsActivation == null) {
                            WinToast.show(mActivity, getString(R.string.sr_store_error_data));
                            return;
                        }
                    }
                    // The panel is built on the UI thread, and its constructor shows itself over
                    // the map view.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPopWindow = new PopupWindows(mActivity, mMapView, records,
                                    mRecordsActivation, mRecordDistribution, mRecordCorrection);
                        }
                    });
                }
            }
        });
    }

    /**
     * Static, with a weak reference, so a queued message does not keep the fragment alive; a
     * message whose fragment is already gone is dropped.
     */
    private static class UpdateHandler extends Handler {

        private final WeakReference<RetailNearStoreFragment> mWeakReference;

        public UpdateHandler(RetailNearStoreFragment activity) {
            mWeakReference = new WeakReference<RetailNearStoreFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RetailNearStoreFragment activity = mWeakReference.get();
            if (activity != null) {
                Object obj = msg.obj;
                // Only store records are acted on; any other message object is ignored.
                if (obj != null && obj instanceof M882Records) {
                    activity.showStoreMarker((M882Records) obj);
                }
            }
        }
    }

    /**
     * Full-screen popup for one store. The constructor shows or hides its sections from the store
     * type and from which reply sections exist, plays the in animation and shows itself. The close
     * button and the remark row start the out animation, whose end dismisses the popup and may
     * open the correction screen.
     */
    public class PopupWindows extends PopupWindow implements View.OnTouchListener, View.OnKeyListener,
            View.OnClickListener {
        private final Context mContext;
        private final M882Records mInfo;
        private final View mCloseButton;
        private final LinearLayout mLlContent;
        private final LinearLayout mStoreRemark;
        private final ImageView mIdeaButton;
        private final TextView mPoiName;
        private final LinearLayout mLlStoreInvoke;
        private final TextView mTvStoreInvoke;
        private final View mViewLine1;
        private final ListView mDistributionList;
        private final View mViewLine2;
        private final View mViewLine3;
        private final TextView mTvRemark;
        private final TextView mTvNoActivity;

        private final M883RecordsActivation mActivation;
        private final M883RecordsDistribution mDistribution;
        private final M883RecordsErrorCorrection mCorrection;

        private DistributionAdapter mAdapter;

        private Animation mButtonInAnimation,
                mButtonOutAnimation,
                mButtonScaleLargeAnimation,
                mButtonScaleSmallAnimation,
                mCloseRotateAnimation;

        public PopupWindows(Context context, View parent, M882Records info, M883RecordsActivation activation,
                M883RecordsDistribution distribution, M883RecordsErrorCorrection correction) {
            mContext = context;
            mInfo = info;
            View view = View.inflate(mContext, R.layout.gaode_wgt_retail_store_opration, null);
            mCloseButton = view.findViewById(R.id.close);
            mLlContent = (LinearLayout)view.findViewById(R.id.ll_content);
            mStoreRemark = (LinearLayout)view.findViewById(R.id.storeRemark);
            mStoreRemark.setOnClickListener(this);
            mIdeaButton = (ImageView) view.findViewById(R.id.goToBtn);
            mCloseButton.setOnClickListener(this);
            mPoiName = (TextView)view.findViewById(R.id.poiName);
            mPoiName.setText(info.poiName);

            mLlStoreInvoke = (LinearLayout) view.findViewById(R.id.ll_storeinvoke);
            mTvStoreInvoke = (TextView) view.findViewById(R.id.tv_storeinvoke);
            mViewLine1 = view.findViewById(R.id.view_line1);
            mDistributionList = (ListView) view.findViewById(R.id.distribution_list);
            mViewLine2 = view.findViewById(R.id.view_line2);
            mViewLine3 = view.findViewById(R.id.line3);
            mTvRemark = (TextView) view.findViewById(R.id.tv_storeremark);
            mTvNoActivity = (TextView) view.findViewById(R.id.tv_noActivity);

            mActivation = activation;
            mDistribution = distribution;
            mCorrection = correction;

            // With a distribution section the list gets its adapter and the third line is hidden,
            // before the type switch adjusts the rest.
            if (mDistribution != null) {
                mAdapter = new DistributionAdapter(mContext, mDistribution);
                mDistributionList.setAdapter(mAdapter);
                mDistributionList.setOnItemClickListener(null);
                mViewLine3.setVisibility(View.GONE);
            }

            // For types 3, 5 and 6 the four checks run in order, and later ones can undo earlier
            // ones: with all three sections present, the first hides the remark row, the second
            // hides the list and the third hides the activation row. Type 7 shows each section it
            // has and hides the rest. Types 1, 2 and 4 hide both lines, and each present section
            // hides the others' views. Type 0 hides all content and shows the no-activity text. If
            // the type isn't a number, the catch below skips everything, so the popup is not
            // shown.
            String i = info.type;

            try {
                int type = Integer.parseInt(i);
                switch (type) {
                    case 3:
                    case 5:
                    case 6: {
                        if (mActivation != null && mDistribution != null) {
                            mViewLine2.setVisibility(View.VISIBLE);
                            mStoreRemark.setVisibility(View.GONE);
                            mTvStoreInvoke.setText(mActivation.content);
                        }
                        if (mActivation != null && mCorrection != null) {
                            mViewLine2.setVisibility(View.GONE);
                            mDistributionList.setVisibility(View.GONE);
                            mTvStoreInvoke.setText(mActivation.content);
                            mTvRemark.setText(mCorrection.content);
                        }
                        if (mDistribution != null && mCorrection != null) {
                            mViewLine1.setVisibility(View.GONE);
                            mLlStoreInvoke.setVisibility(View.GONE);
                            mTvRemark.setText(mCorrection.content);
                        }
                        if (mActivation != null && mDistribution == null && mCorrection == null) {
                            mTvStoreInvoke.setText(mActivation.content);
                            mDistributionList.setVisibility(View.GONE);
                            mStoreRemark.setVisibility(View.GONE);
                            mViewLine3.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 7: {
                        if (mActivation != null) {
                            mTvStoreInvoke.setText(mActivation.content);
                        } else {
                            mViewLine1.setVisibility(View.GONE);
                            mLlStoreInvoke.setVisibility(View.GONE);
                        }
                        if (mDistribution != null) {
                            mDistributionList.setVisibility(View.VISIBLE);
                        } else {
                            mViewLine2.setVisibility(View.GONE);
                            mDistributionList.setVisibility(View.GONE);
                        }

                        if (mCorrection != null) {
                            mTvRemark.setText(mCorrection.content);
                            mViewLine3.setVisibility(View.VISIBLE);
                        } else {
                            mViewLine2.setVisibility(View.GONE);
                            mStoreRemark.setVisibility(View.GONE);
                            mViewLine3.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1:
                    case 4:
                    case 2: {
                        mViewLine1.setVisibility(View.GONE);
                        mViewLine2.setVisibility(View.GONE);
                        if (mActivation != null) {
                            mDistributionList.setVisibility(View.GONE);
                            mStoreRemark.setVisibility(View.GONE);
                            mTvStoreInvoke.setText(mActivation.content);
                        }
                        if (mDistribution != null) {
                            mLlStoreInvoke.setVisibility(View.GONE);
                            mStoreRemark.setVisibility(View.GONE);
                            mDistributionList.setVisibility(View.VISIBLE);
                        }
                        if (mCorrection != null) {
                            mLlStoreInvoke.setVisibility(View.GONE);
                            mDistributionList.setVisibility(View.GONE);
                            mTvRemark.setText(mCorrection.content);
                        }
                        break;
                    }
                    case 0: {
                        mLlContent.setVisibility(View.GONE);
                        mTvNoActivity.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                // The animations have to be loaded before openPanelView starts them.
                initAnimation();
                openPanelView();
                LatLng point = makePoint(info.latitude, info.longitude);
                // Wires the route button with the last accepted fix as the start and this store as
                // the end.
                setRote(point, mIdeaButton);
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                if (parent != null) {
                    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                }
                update();
            } catch (Exception e) {
                WinLog.e(e.getMessage());
            }
        }

        /**
         * Reads mCurrentLocation, which is set because the store list is only requested after a
         * fix was accepted.
         */
        private void setRote(LatLng latLng, ImageView ivRouteTo) {
            LatLonPoint from = new LatLonPoint(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude());
            LatLonPoint to = new LatLonPoint(latLng.latitude, latLng.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
            ivRouteTo.setOnClickListener(new RouteClickListener(fromAndTo));
        }

        private void initAnimation() {
            mButtonInAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.gaode_anim_translate_page_in);
            mButtonOutAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.gaode_anim_translate_page_out);

            mButtonScaleLargeAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.gaode_anim_scale_to_large);
            mButtonScaleSmallAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.gaode_anim_scale_to_small);
            mCloseRotateAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.gaode_anim_close_rotate);

            // Only the out animation gets a listener; its end dismisses the popup and then acts on
            // mCurrentAction, which closePanelView set.
            mButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    dismiss();
                    switch (mCurrentAction) {
                        case STORE_DETAIL_ACTION: {
                            // Error correction needs a correction section, a nonempty range and
                            // the first fix's converted position within that range of the store,
                            // measured by GetDistance. Example: with range "500" and a distance of
                            // 320, the correction screen opens with the store's code, address,
                            // name, coordinates, error id and range; at 650 the out-of-range toast
                            // shows 500.
                            if (mRecordCorrection != null) {
                                if (!TextUtils.isEmpty(mRange) && PositionUtil.GetDistance(
                                        Double.valueOf(mGpsLat), Double.valueOf(mGpsLng), Double.valueOf(mInfo.latitude), Double.valueOf(mInfo.longitude))
                                        <= Double.valueOf(mRange)) {
                                    Class<?> cls = WinCRMHelper.getRetailStoreErrorCorrectionFragment();
                                    if (cls != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("poiCode", mInfo.poiCode);
                                        bundle.putString("address", mInfo.address);
                                        bundle.putString("name", mInfo.poiName);
                                        bundle.putString("lat", mInfo.latitude);
                                        bundle.putString("lon", mInfo.longitude);
                                        bundle.putString("errid", mErrId);
                                        bundle.putString("range", mRange);
                                        if (mErrorResult != null) {
                                            bundle.putSerializable("error", mErrorResult);
                                        }

                                        // Opens the class given by WinCRMHelper through
                                        // NaviEngine; a null class does nothing.
                                        Intent intent = new Intent(mActivity, cls);
                                        intent.putExtras(bundle);
                                        NaviEngine.doJumpForward(mActivity, intent);
                                    }
                                } else {
                                    // An empty range gets its own toast, since there is no number
                                    // to put in the out-of-range message.
                                    if (TextUtils.isEmpty(mRange)) {
                                        WinToast.show(mContext, getString(R.string.sr_out_range));
                                        return;
                                    }
                                    String format= getString(R.string.sr_store_out_range);
                                    String orderCountS = String.format(format, mRange);
                                    WinToast.show(mContext, orderCountS);
                                }
                            } else {
                                WinToast.show(mContext, getString(R.string.sr_store_error_data));
                            }
                            break;
                        }
                    }
                }
            });
        }

        /**
         * Content, route button and title slide in while the close button rotates.
         */
        private void openPanelView() {
            mLlContent.startAnimation(mButtonInAnimation);
            mTvNoActivity.startAnimation(mButtonInAnimation);
            mIdeaButton.startAnimation(mButtonInAnimation);
            mCloseButton.startAnimation(mCloseRotateAnimation);
            mPoiName.startAnimation(mButtonInAnimation);
        }

        /**
         * The listener reads mCurrentAction only when the animation ends, and by then it holds
         * this action.
         */
        private void closePanelView(int action) {
            mLlContent.startAnimation(mButtonOutAnimation);
            mTvNoActivity.startAnimation(mButtonOutAnimation);
            mIdeaButton.startAnimation(mButtonOutAnimation);
            mCloseButton.startAnimation(mButtonOutAnimation);
            mPoiName.startAnimation(mButtonOutAnimation);
            mCurrentAction = action;
        }

        /**
         * Grows the view on press and shrinks it on release or cancel, clearing the animation 200
         * ms later; returning false lets the touch still reach the view's own click handling.
         */
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    v.startAnimation(mButtonScaleLargeAnimation);
                    break;

                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    v.startAnimation(mButtonScaleSmallAnimation);
                    v.postDelayed(new Runnable() {
                        public void run() {
                            v.clearAnimation();
                        }
                    }, 200);
                    break;

                }
            }
            return false;
        }

        /**
         * Back closes the panel with action 0, so the out animation's end only dismisses it.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closePanelView(0);
                return true;
            }
            return false;
        }

        /**
         * Close only dismisses after the animation; the remark row also tries to open error
         * correction once the animation ends.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.close) {
                closePanelView(0);
            } else if (id == R.id.storeRemark) {
                closePanelView(STORE_DETAIL_ACTION);
            }
        }
    }
}
