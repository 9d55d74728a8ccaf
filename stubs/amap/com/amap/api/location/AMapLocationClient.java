// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient; the real client needs
// a device and AMap's servers). It reports the location taken from the setting "amap.location"
// (a system property "lat,lon[,province,city,district,street]", GCJ-02 degrees as AMap reports
// them) to the registered listeners on the main thread, once per startLocation(). Without the
// setting, or with a value it cannot read, it reports a failed fix (error code 13).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    public static final String SETTING = "amap.location";

    private final List<AMapLocationListener> mListeners = new ArrayList<AMapLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    /**
     * The context is ignored here; the real client needs it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    /**
     * The option is stored, but nothing here reads it, so mode and cache settings have no effect.
     * Each startLocation gives one fix, whereas the real client locates as the option sets.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                AMapLocation location = readSetting();
                for (AMapLocationListener l : new ArrayList<AMapLocationListener>(mListeners)) {
                    l.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListeners.clear();
    }

    static AMapLocation readSetting() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(SETTING);
        if (value == null || value.trim().length() == 0) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location: setting " + SETTING + " is empty");
            return location;
        }
        String[] parts = value.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException ex) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location: setting " + SETTING + " is not lat,lon: " + value);
            return location;
        }
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setProvince(part(parts, 2));
        location.setCity(part(parts, 3));
        location.setDistrict(part(parts, 4));
        location.setStreet(part(parts, 5));
        location.setAddress(location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet());
        // 国内的点（高德坐标只在国内有偏移）
        if (location.getLongitude() >= 72.004 && location.getLongitude() <= 137.8347
                && location.getLatitude() >= 0.8293 && location.getLatitude() <= 55.8271) {
            location.setCountry("中国");
        }
        return location;
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : "";
    }
}
