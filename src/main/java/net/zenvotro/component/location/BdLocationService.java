/*
 * One-shot location service. It starts an AMap client, takes the first usable fix and replaces its
 * coordinates with those from PositionUtil.gcj_To_Gps84. It then stores the fields in
 * BaiduMapHelper's shared state, saves them, stops the client and itself, and broadcasts
 * LOCATION_UPDATED locally. On first start it also seeds BaiduMapHelper from the saved location,
 * or failing that from the system's last known location. Failures are counted in mRetryCount: the
 * first one broadcasts with getted set to false, and the third consecutive one stops the service.
 */
package net.zenvotro.component.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class BdLocationService extends Service {
    /**
     * Checked with >= before incrementing. Counts 0 and 1 increment, and the failure that finds 2
     * stops, so the service gives up on the third consecutive failure.
     */
    private static final int MAXRETRYCOUNT = 2;
    /**
     * Null before the first start command and after stopLocation, so a non-null value means a
     * client already exists.
     */
    private AMapLocationClient mClient;
    /**
     * Reset by a successful fix, by each start command and when the limit is reached.
     */
    private int mRetryCount = 0;
    /**
     * BaiduMapHelper.initBdLocationService calls this by name at start-up; it starts this service
     * once the location permission is granted.
     */
    public static void init(Context context) {
        BaiduMapHelper.startLocationService(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start creates a client. Later starts restart an existing stopped client,
        // so repeated start commands never create a second one.
        if (null == mClient) {
            try {
                mClient = new AMapLocationClient(this.getApplicationContext());
                mClient.setLocationOption(getOptions());
                mClient.setLocationListener(mListener);
                mClient.startLocation();

                // 先读取已保存的位置，无效时改用系统记录的最后已知位置
                Location loc = BaiduMapHelper.getLocation(getApplicationContext());
                if (!BaiduMapHelper.isValidLocation(loc)) {
                    // Providers are tried in getAllProviders order and the first valid last-known
                    // location wins. It is stored with loctype 8 and saved.
                    LocationManager locMngr = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                    if (null != locMngr) {
                        List<String> providers = locMngr.getAllProviders();
                        if (!UtilsCollections.isEmpty(providers)) {
                            for (String p : providers) {
                                loc = locMngr.getLastKnownLocation(p);
                                if (BaiduMapHelper.isValidLocation(loc)) {
                                    BaiduMapHelper.setLatitude(loc.getLatitude());
                                    BaiduMapHelper.setLongitude(loc.getLongitude());
                                    BaiduMapHelper.setLoctype(8);
                                    BaiduMapHelper.saveLocation(getApplicationContext());
                                    break;
                                }
                            }
                        }
                    }
                }
                else {
                    // The stored location is valid but the in-memory coordinates are still exactly
                    // 0,0, so BaiduMapHelper.sysWithPref is called with the context.
                    if (UtilsFloat.equals(BaiduMapHelper.getLatitude(), 0.0) &&
                        UtilsFloat.equals(BaiduMapHelper.getLongitude(), 0.0)) {
                        BaiduMapHelper.sysWithPref(getApplicationContext());
                    }
                }
            } catch (SecurityException exc) {
                // Reached without location permission. mRetryCount is set to 0 first, so
                // locationFailed treats this as a first failure and broadcasts with getted false.
                WinLog.e(exc);

                mRetryCount = 0;
                locationFailed(null);
            }
        }
        else {
            if (!mClient.isStarted()) {
                mClient.startLocation();
            }
        }

        // Gives each start command a full retry allowance. This also clears the increment made by
        // the SecurityException path.
        mRetryCount = 0;
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read here, so a redelivered null intent is harmless.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    /**
     * Acts only on a started client. Afterwards mClient is null, so the next onStartCommand builds
     * a new one.
     */
    private void stopLocation() {
        if (null != mClient && mClient.isStarted()) {
            mClient.unRegisterLocationListener(mListener);
            mClient.stopLocation();
            mClient.onDestroy();

            mClient = null;
        }
    }

    private AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null) {
                locationFailed(location);
            } else {
                WinLog.t("received location:" + location.toString());
                if (location.getErrorCode() != 0) {
                    locationFailed(location);
                } else {
                    double lat = location.getLatitude();
                    double log = location.getLongitude();
                    // A fix of exactly 0,0 counts as a failure even when the error code is 0.
                    if (Double.compare(lat, 0) == 0 && Double.compare(log, 0) == 0) {
                        locationFailed(location);
                    } else {
                        // The location's coordinates are overwritten with the converted values, so
                        // every following getter and setter uses them.
                        Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
                        location.setLatitude(gps.getWgLat());
                        location.setLongitude(gps.getWgLon());

                        BaiduMapHelper.setLatitude(location.getLatitude());
                        BaiduMapHelper.setLongitude(location.getLongitude());
                        BaiduMapHelper.setProvince(location.getProvince());
                        BaiduMapHelper.setCity(location.getCity());
                        BaiduMapHelper.setDistrict(location.getDistrict());
                        BaiduMapHelper.setLoctype(location.getLocationType());
                        BaiduMapHelper.setStreet(location.getStreet());
                        BaiduMapHelper.setAddress(location.getAddress());
                        BaiduMapHelper.setRadius(location.getAccuracy());
                        BaiduMapHelper.setCoortype("COORD_TYPE_GCJ");
                        BaiduMapHelper.saveLocation(getApplicationContext());
                        BaiduMapHelper.setGetted(true);

                        // Stopping after the first good fix makes the service one-shot. A new
                        // start command is needed to locate again.
                        stopLocation();
                        stopSelf();

                        mRetryCount = 0;

                        // 发布本地更新的广播
                        Intent intent = new Intent("LOCATION_UPDATED");
                        LocalBroadcastManager.getInstance(BdLocationService.this).sendBroadcast(intent);
                    }
                }
            }
        }
    };

    private AMapLocationClientOption getOptions() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The cache is disabled so that each start asks for a fresh fix rather than a cached one.
        option.setLocationCacheEnable(false);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        return option;
    }

    /**
     * 定位失败后的处理，失败次数达到MAXRETRYCOUNT后停止定位和服务。
     */
    private void locationFailed(AMapLocation location) {
        // Example: with mRetryCount 0 a failure broadcasts and sets it to 1, the next sets it to
        // 2, and the third stops the client and service and resets the count to 0. The client
        // keeps running between failures, so its later callbacks count toward this limit.
        if (mRetryCount >= MAXRETRYCOUNT) {
            stopLocation();
            stopSelf();

            mRetryCount = 0;
        }
        else {
            // Only the first failure in a run broadcasts. Later ones just increment the count.
            if (0 == mRetryCount) {
                // 第一次定位失败时，立即发出定位更新消息
                BaiduMapHelper.setGetted(false);

                // 发布本地更新的广播
                Intent intent = new Intent("LOCATION_UPDATED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            mRetryCount++;
        }

        // 记录定位失败的信息
        if (null != location) {
            try {
                JSONObject argJson = new JSONObject();
                argJson.put("lat", location.getLatitude());
                argJson.put("lon", location.getLongitude());
                if (location.getErrorCode() != 0) {
                    String errorMsg = "location error," + location.getErrorCode() + " : " + location.getErrorInfo();
                    argJson.put("error",  errorMsg);
                    WinLog.e(errorMsg);
                }
            } catch (Exception exc) {
                WinLog.e(exc);
            }
        }
    }
}
