/*
 * Shows a map centred on the device's position and marks nearby sellers returned by protocol 731
 * on it. The map drives location through the LocationSource callbacks. activate checks permission
 * and starts an AMapLocationClient, whose fixes come back to onLocationChanged. The first valid
 * fix requests sellers around it and zooms in, and later camera stops request again once the view
 * has moved 200 m or more. Each request parses the JSON results into M731Response objects and
 * hands them through mProdListCallback to MyUpdateHandler, which redraws the markers. Tapping a
 * marker's info window jumps on with that seller's id.
 */
package net.zenvotro.component.poi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.WinProtocol731;
import net.zenvotro.component.protocol.p7xx.model.M731Request;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own location source, location listener, info-window listener and camera listener, so
 * all map callbacks land on this instance and are detached again in onDestroy.
 */
public class PeripheralSalerPoiFragment extends WinResBaseFragment implements AMapLocationListener, LocationSource,
        AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener {

    /**
     * Map centre used for the last camera-triggered request; null until the first camera stop, so
     * the first stop always requests.
     */
    private LatLng mStartCameraLatLng;
    /**
     * Search radius passed unchanged as a string to every request.
     */
    private static final String RADIUS = "2";

    private MapView mMapView;
    /**
     * The AMap instance obtained from mMapView; it is nulled in onDestroy, so code running after
     * that must check it or mMapView.
     */
    private AMap mBaiduMap;

    /**
     * Last fix accepted by onLocationChanged, including fixes that carry an error code; used to
     * drop near-identical repeats.
     */
    private AMapLocation mCurrentLocation;

    /**
     * Callback the map supplied in activate; fixes are forwarded only while it is non-null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    /**
     * Marker icon, decoded on the first draw and recycled in onDestroy.
     */
    private BitmapDescriptor mBitmapDescriptor;
    /**
     * Latest seller list handed to the handler; replaced on each non-empty result.
     */
    private List<M731Response> mResponses;
    /**
     * Created in onCreateView on the thread running it, so marker drawing happens on that thread's
     * looper.
     */
    private Handler mMyHandler;
    /**
     * True until the first fix with error code 0 and a country, which triggers the first request
     * and the camera move.
     */
    private boolean mIsFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.gaode_frgt_near_poi);
        mMyHandler = new MyUpdateHandler();

        mMapView = (MapView) findViewById(R.id.poi_mapView);
        // MapView must receive onCreate with the saved state before getMap and the other lifecycle
        // calls forwarded below.
        mMapView.onCreate(savedInstanceState);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMyLocationStyle(MyStyleUtil.getMyLoacationStyle(mActivity));
        // Registering this as the location source and enabling the location layer makes the map
        // call activate, which is where the location client is started.
        mBaiduMap.setLocationSource(this);// 设置定位监听
        mBaiduMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mBaiduMap.setOnInfoWindowClickListener(this);
        mBaiduMap.setOnCameraChangeListener(this);
        // 定位模式（默认定位、跟随和旋转）
        mBaiduMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client exists only after activate found permission; restarting here resumes the
        // updates stopped in onStop.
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
        // Dismisses any request dialog still open when the fragment stops.
        hideProgressDialog();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {

        // The location client is stopped, unregistered and released before the map is torn down,
        // so no fix reaches a destroyed map.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();

        }
        if (mMyHandler != null) {
            // Drops pending marker messages so MyUpdateHandler does not run after the map is
            // released below.
            mMyHandler.removeCallbacksAndMessages(null);
        }
        if (mBitmapDescriptor != null) {
            mBitmapDescriptor.recycle();
        }

        if (mMapView != null) {
            // Listeners are detached before mMapView.onDestroy so the map keeps no callback into
            // this fragment.
            mBaiduMap.setLocationSource(null);
            mBaiduMap.setOnInfoWindowClickListener(null);
            mBaiduMap.setOnCameraChangeListener(null);
            mMapView.onDestroy();

        }
        mBaiduMap = null;
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored before the permission check, so fixes arriving once the client
        // starts can be forwarded.
        mListener = listener;

        BaiduMapHelper.checkLocationPermission(mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int status) {
                // ACCREDIT means location permission is available; the client is created only once
                // per activate/deactivate cycle.
                if (status == ACCREDIT) {
                    if (mLocationClient == null) {
                        mLocationClient = new AMapLocationClient(mActivity);
                        mLocationClient.setLocationListener(PeripheralSalerPoiFragment.this);

                        AMapLocationClientOption locationOption = new AMapLocationClientOption();
                        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        mLocationClient.setLocationOption(locationOption);
                        // 启动定位
                        mLocationClient.startLocation();
                    }
                } else {
                    // Without permission a dialog asks for it; choosing its negative button
                    // finishes the whole activity.
                    UtilsPermission.IPermissionDialogCallback callback = new UtilsPermission.IPermissionDialogCallback() {
                        @Override
                        public void onNegativieButtonClick() {
                            mActivity.finish();
                        }
                    };
                    UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_location), callback);
                }
            }
        });
    }

    @Override
    public void deactivate() {
        // The client is destroyed, not only stopped, and nulled so the next activate builds a
        // fresh one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation bdLocation) {

        // Null fixes are ignored, and so are fixes within 0.00001 degrees of the last accepted one
        // in both latitude and longitude. For example, a move from 30.123450 to 30.123455 is
        // dropped, as is an unchanged repeat.
        if (bdLocation == null || mCurrentLocation != null && Math.abs(bdLocation.getLatitude() - mCurrentLocation.getLatitude()) < 0.00001
                && Math.abs(bdLocation.getLongitude() - mCurrentLocation.getLongitude()) < 0.00001) {
            return;
        }
        // Stored before the error check, so a failed fix also becomes the comparison point for the
        // next one.
        mCurrentLocation = bdLocation;

        if (null != mListener) {
            // A fix counts as valid only with error code 0 and a non-empty country; any other fix
            // is logged and shows a generic toast.
            if (bdLocation.getErrorCode() == 0 && !TextUtils.isEmpty(bdLocation.getCountry())) {
                mListener.onLocationChanged(bdLocation);

                //第一次定位时加载门店信息
                if (mIsFirst) {
                    mIsFirst = false;

                    // The request uses the fix passed through gcj_To_Gps84, the reverse of the
                    // gps84_To_Gcj02 step applied when markers are drawn.
                    Gps gps = PositionUtil.gcj_To_Gps84(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    requestData(gps.getWgLon(), gps.getWgLat(), RADIUS);

                    // 移动到当前点
                    mBaiduMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude()), 17.0F));
                }

            } else {
                String errText = "location error" + bdLocation.getErrorCode() + ": " + bdLocation.getErrorInfo();
                WinLog.t("AmapErr", errText);
                WinToast.show(getApplicationContext(), getString(R.string.location_info_erro));

            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        // 获取门店信息
        M731Response shop = (M731Response) marker.getObject();
        // The marker's object is the M731Response attached when the marker was drawn, so the
        // seller id comes from that same list entry.
        Bundle bundle = new Bundle();
        bundle.putString("salerId", shop.saler.id);
        bundle.putInt("orderStatus", 6);
        NaviTreecodeJump.doJump(mActivity, bundle, "e6f24596-37ee-40d9-a84b-fd02608d5831");
    }

    /**
     * Required by the listener interface; requests wait for the camera to stop.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // 当地图停下来的时候，开始请求数据
        LatLng po = cameraPosition.target;
        // A request is sent on the first stop, or when the new centre is 200 m or more from the
        // last request centre. For example, a 150 m pan is ignored, while a 250 m pan requests and
        // becomes the new anchor. The anchor moves only when a request is sent, so several small
        // pans add up.
        if (null == mStartCameraLatLng || !(AMapUtils.calculateLineDistance(mStartCameraLatLng, po) < 200.0F)) {
            mStartCameraLatLng = po;
            Gps gps = PositionUtil.gcj_To_Gps84(po.latitude, po.longitude);
            requestData(gps.getWgLon(), gps.getWgLat(), RADIUS);
        }
    }


    /**
     * Shows the progress dialog, then sends protocol 731 for the given position. The parsed result
     * goes to mProdListCallback, which hides the dialog on both success and failure. lat and lon
     * are sent as their default double-to-string text.
     */
    private void requestData(double lon, double lat, String radius) {
        showProgressDialog();
        M731Request request = new M731Request();
        request.setLat("" + lat);
        request.setLon("" + lon);
        request.setUserId(mUserInfo.getId());
        request.setRadius(radius);
        request.setStatus(6);

        WinProtocol731 protocol = new WinProtocol731(mActivity, request);
        protocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int protocolId, Response response, String extra) {
                // mError 0 means success and the content is parsed; otherwise the error code,
                // extra text and content go to onFail.
                if (response.mError == 0) {
                    List<M731Response> list;
                    try {
                        list = null;
                        JSONObject jo = new JSONObject(response.mContent);
                        JSONArray jsonArray = jo.optJSONArray("results");
                        // A missing or empty results array yields null rather than an empty list,
                        // and a JSON parse error also yields null; onSucc treats both as nothing
                        // to draw.
                        if (null != jsonArray && jsonArray.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list.add(new M731Response(jsonArray.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        WinLog.e(e);
                        list = null;
                    }
                    mProdListCallback.onSucc(list, response.mContent);
                } else {
                    mProdListCallback.onFail(response.mError, extra, response.mContent);
                }
            }
        });
        protocol.sendRequest(true);
    }

    /**
     * Bridges protocol results to the UI: success posts the list to MyUpdateHandler, and failure
     * shows a toast.
     */
    private final IMallCallback<List<M731Response>> mProdListCallback = new IMallCallback<List<M731Response>>() {

        @Override
        public void onSucc(final List<M731Response> result, String datetime) {
            hideProgressDialog();

            // Null or empty results draw nothing, so the markers from the previous request stay on
            // the map.
            if ((null != result) && (result.size() > 0)) {
                // What value 1 is the only message MyUpdateHandler acts on.
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                mMyHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFail(final int errorCode,
                           final String errorContent, String datetime) {
            hideProgressDialog();
            new ForeTask() {

                @Override
                public void onFore() {
                    // Error 70103 and every other code both prefer the error text passed in; they
                    // differ only in the fallback string resource looked up by name.
                    if (errorCode == 70103) {
                        if (!TextUtils.isEmpty(errorContent)) {
                            WinToast.show(mActivity, errorContent);

                        } else {
                            int resid = UtilsResource.getStringResIdByName("mall_not_conformed");
                            // When the resource lookup yields 0, no toast is shown.
                            if (0 != resid) {
                                WinToast.show(mActivity, resid);
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(errorContent)) {
                            WinToast.show(mActivity, errorContent);

                        } else {
                            int resid = UtilsResource.getStringResIdByName("mall_request_error");
                            if (0 != resid) {
                                WinToast.show(mActivity, resid);
                            }
                        }
                    }
                }

            }.start();
        }
    };


    /**
     * Draws seller markers from a what-1 message carrying a list, replacing whatever markers the
     * map showed before.
     */
    private class MyUpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj instanceof List<?>) {
                List<M731Response> obj = (List<M731Response>) msg.obj;
                mResponses = obj;
                // mMapView is null after onDestroy, so a late message stops here.
                if (mResponses == null || mResponses.size() == 0 || mMapView == null) {
                    return;
                }
                if (mBitmapDescriptor == null) {
                    mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_poi_shop_pos);
                }

                int index = 0;
                if (mBaiduMap != null) {
                    // Removes the previous result's markers before drawing the new ones; the true
                    // argument keeps the my-location overlay.
                    mBaiduMap.clear(true);
                }
                for (M731Response response : mResponses) {
                    // An empty coordinate string leaves 0, so that seller's position is converted
                    // from 0 rather than skipped.
                    double longitude = 0;
                    double latitude = 0;
                    String loString;
                    try {

                        loString = response.saler.longitude;
                        if (!TextUtils.isEmpty(loString)) {
                            longitude = Double.parseDouble(loString);
                        }
                        String laString = response.saler.latitude;
                        if (!TextUtils.isEmpty(laString)) {
                            latitude = Double.parseDouble(laString);
                        }
                        // Seller coordinates are converted with gps84_To_Gcj02 for the map. A null
                        // result skips that seller but still advances index, so index keeps
                        // matching the list position.
                        Gps gcj02 = PositionUtil.gps84_To_Gcj02(latitude, longitude);
                        if (gcj02 == null) {
                            ++index;
                            continue;
                        }
                        LatLng pt = new LatLng(gcj02.getWgLat(), gcj02.getWgLon());
                        Bundle extraInfo = new Bundle();
                        extraInfo.putInt("index", index);

                        int shopNameresid = UtilsResource.getStringResIdByName("shop_name");
                        int shopPhoneresid = UtilsResource.getStringResIdByName("shop_phone");
                        // Markers are added only when both label resources exist; the title and
                        // snippet are each label's text followed by the seller's name or phone.
                        if (shopNameresid != 0 && shopPhoneresid != 0) {
                            MarkerOptions mo = new MarkerOptions()
                                    .position(pt)
                                    .icon(mBitmapDescriptor)
                                    .title(getResources().getString(shopNameresid) + response.saler.name)
                                    .snippet(getResources().getString(shopPhoneresid) + response.saler.phone);
                            if (mMapView != null) {
                                Marker marker = mBaiduMap.addMarker(mo);
                                // Storing the response on the marker lets onInfoWindowClick
                                // recover the seller.
                                marker.setObject(response);
                            }
                        }
                        ++index;
                    } catch (NumberFormatException e) {
                        WinLog.e(e);
                    }
                }
            }
        }
    }

}
