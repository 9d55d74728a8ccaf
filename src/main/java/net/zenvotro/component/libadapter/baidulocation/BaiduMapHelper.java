/*
 * Keeps the last known Baidu location in static fields backed by the private preferences file
 * bd_location, and reaches optional map, POI, geocode and location-service classes only by
 * reflection, so the app still runs when they are absent. Getters fill an empty or zero field
 * lazily from the file. Setters change only memory: saveLocation writes every field back,
 * sysWithPref reloads every field from the file, and getLocation builds an android Location
 * straight from the file. Permission checks go through PermissionCheck, which answers at once or,
 * inside a WinStatBaseActivity, after the system request; startLocationService starts the
 * reflected service only on a granted result.
 */
package net.zenvotro.component.libadapter.baidulocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * All state is static and shared across the process, so a value set by one caller is what every
 * other reader gets until it is set again or reloaded.
 */
public class BaiduMapHelper {

        /**
         * In-memory copy of the last location. An empty string or a value of exactly zero counts
         * as unset, and the matching getter then reads the stored value from bd_location, so a
         * real zero coordinate or zero type is read from the file again on every call.
         */
        private static String sAddress;
        private static String sCity;
        private static String sProvince;
        private static double sLatitude;
        private static double sLongitude;
        private static String sDistrict;
        private static String sStreet;
        private static long sLocTime;
        private static String sCoortype;
        private static float sRadius;
        private static int sLoctype;
        /**
         * Class found by initInfoSdk, kept so the lookup by name runs once per process after it
         * first succeeds; it stays null while the class cannot be found, so each later call tries
         * again.
         */
        private static Class<?> sLocationMap;
        private static final String TAG = BaiduMapHelper.class.getSimpleName();
        /**
         * Flag this class only stores and returns; its meaning comes from whoever calls setGetted.
         */
        private static boolean sGetted = false;

        /**
         * Name of the private preferences file, followed by the key of each cached value in it.
         * The getters, saveLocation, sysWithPref and getLocation all use these same names, so
         * renaming a key leaves values saved under the old key unread.
         */
        public static final String LOCATION_SHARED = "bd_location";
        public static final String LOCATION_ADDRESS = "bd_address";
        public static final String LOCATION_LON = "bd_lon";
        public static final String LOCATION_LAT = "bd_lat";
        public static final String LOCATION_TYPE = "bd_type";
        public static final String LOCATION_COORTYPE = "bd_coortype";
        public static final String LOCATION_RADIUS = "bd_raduis";
        public static final String LOCATION_STREET = "bd_street";
        public static final String LOCATION_DISTRICT = "bd_district";
        public static final String LOCATION_CITY = "bd_city";
        public static final String LOCATION_PROVINCE = "bd_province";
        public static final String LOCATION_TIME = "bd_time";
        public static final String BD_LOCATION = "baidu.location";

        public static final String COORD_TYPE_BD09L = "bd09l";// 百度经纬度坐标系，针对百度地图产品使用
        public static final String COORD_TYPE_GCJ = "gcj02";
        public static final String COORD_TYPE_BD09 = "bd09";// 百度墨卡托坐标系
        public static final String SELECTED_CITY_KEY = "expandablecitiesactivity.selected.city";
        public static final String SDK_BROADTCAST_INTENT_EXTRA_INFO_KEY_ERROR_CODE = "error_code";// SDK广播的事件中附加的消息-错误码的键值
        public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";
        public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
        public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK = "permission check ok";
        public static final String KEY_DATA = "key_data";
        public static final String KEY_BRAND = "key_brand";
        public static final String RESOUT_DATA = "resout_data";
        public static final String RIGHT_BUTTON_CLICK_JUMP_CLASS = "rightbtnclass";
        /**
         * The location type of a network fix; getLocation maps it to the network provider.
         */
        public static final int TYPENETWORKLOCATION = 161;
        public static final String NEAR_STORE_POICODE = "poiCode";

        /**
         * Returns the cached address, falling back to the stored one when the cache is null or
         * empty; the result stays null if neither holds one.
         */
        public static String getAddress() {
                if (TextUtils.isEmpty(sAddress)) {
                        sAddress = getBaiduShare().getString(LOCATION_ADDRESS, null);
                }
                return sAddress;
        }

        /**
         * Ignores null and empty input, so unlike the other setters it can never clear the cache;
         * sysWithPref with no stored address therefore leaves the previous address in place.
         */
        public static void setAddress(String address) {
                if (!TextUtils.isEmpty(address)) {
                        sAddress = address;
                }
        }


        public static boolean isGetted() {
                return sGetted;
        }

        public static void setGetted(boolean getted) {
                BaiduMapHelper.sGetted = getted;
        }

        /**
         * Zero counts as unset, so the stored string, written by saveLocation through
         * String.valueOf, is parsed instead; with nothing stored the default "0.0" gives 0.0 and
         * the next call reads the file again.
         */
        public static double getLongitude() {
                if (UtilsFloat.equals(sLongitude, 0)) {
                        sLongitude = Double.valueOf(getBaiduShare().getString(LOCATION_LON, "0.0"));
                }
                return sLongitude;
        }

        /**
         * Like every setter here it changes memory only; the value survives a restart only after
         * saveLocation writes it.
         */
        public static void setLongitude(double longitude) {
                BaiduMapHelper.sLongitude = longitude;
        }

        public static double getLatitude() {
                if (UtilsFloat.equals(sLatitude, 0)) {
                        sLatitude = Double.valueOf(getBaiduShare().getString(LOCATION_LAT, "0.0"));
                }
                return sLatitude;
        }

        public static void setLatitude(double latitude) {
                BaiduMapHelper.sLatitude = latitude;
        }

        public static String getCity() {
                if (TextUtils.isEmpty(sCity)) {
                        sCity = getBaiduShare().getString(LOCATION_CITY, null);
                }
                return sCity;
        }

        public static void setCity(String city) {
                BaiduMapHelper.sCity = city;
        }

        public static String getProvince() {
                if (TextUtils.isEmpty(sProvince)) {
                        sProvince = getBaiduShare().getString(LOCATION_PROVINCE, null);
                }
                return sProvince;
        }

        public static void setProvince(String province) {
                BaiduMapHelper.sProvince = province;
        }

        /**
         * Zero means unset. Because saveLocation stamps the current time, after a save this
         * returns when the values were last written, not when the fix itself was taken.
         */
        public static long getLocTime() {
                if (sLocTime == 0) {
                        sLocTime = getBaiduShare().getLong(LOCATION_TIME, 0);
                }
                return sLocTime;
        }

        public static void setLocTime(long locTime) {
                BaiduMapHelper.sLocTime = locTime;
        }

        public static String getStreet() {
                if (TextUtils.isEmpty(sStreet)) {
                        sStreet = getBaiduShare().getString(LOCATION_STREET, null);
                }
                return sStreet;
        }

        public static void setStreet(String street) {
                BaiduMapHelper.sStreet = street;
        }

        public static String getDistrict() {
                if (TextUtils.isEmpty(sDistrict)) {
                        sDistrict = getBaiduShare().getString(LOCATION_DISTRICT, null);
                }
                return sDistrict;
        }

        public static void setDistrict(String district) {
                BaiduMapHelper.sDistrict = district;
        }

        public static String getCoortype() {
                if (TextUtils.isEmpty(sCoortype)) {
                        sCoortype = getBaiduShare().getString(LOCATION_COORTYPE, null);
                }
                return sCoortype;
        }

        public static void setCoortype(String coortype) {
                sCoortype = coortype;
        }

        /**
         * With no stored radius the fallback is 300, the same default sysWithPref and getLocation
         * use, so a radius set to 0 in memory is replaced by the stored or default value on read.
         */
        public static float getRadius() {
                if (UtilsFloat.equals(sRadius, 0)) {
                        sRadius = getBaiduShare().getFloat(LOCATION_RADIUS, 300);
                }
                return sRadius;
        }

        public static void setRadius(float radius) {
                sRadius = radius;
        }

        /**
         * Zero is both the unset marker and the default, so with nothing stored each call reads
         * the file again and still returns 0.
         */
        public static int getLoctype() {
                if (sLoctype == 0) {
                        sLoctype = getBaiduShare().getInt(LOCATION_TYPE, 0);
                }
                return sLoctype;
        }

        public static void setLoctype(int loctype) {
                BaiduMapHelper.sLoctype = loctype;
        }

        /**
         * Calls the static init(Context) of the reflected location service with the application
         * context; invoking with a null target requires init to be static. A missing class or
         * method, or an exception thrown by init, is logged and nothing else happens.
         */
        public static void initBdLocationService() {
                Class<?> clazz = BaiduMapHelper.getBdLocationService();
                if (null != clazz) {
                        Method sysMethod = null;
                        try {
                                sysMethod = clazz.getMethod("init", Context.class);
                                sysMethod.invoke(null, WinBase.getApplicationContext());
                        } catch (NoSuchMethodException e) {
                                WinLog.e(e);
                        } catch (InvocationTargetException e) {
                                WinLog.e(e);
                        } catch (IllegalAccessException e) {
                                WinLog.e(e);
                        }
                }
        }

        /**
         * save baidu location cache
         */
        public static void saveLocation(Context context) {
                // Each value is taken through its getter, so a field that is empty or zero in
                // memory is first refilled from this same file and written back unchanged rather
                // than erased.
                SharedPreferences share = context.getSharedPreferences(LOCATION_SHARED, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putString(LOCATION_LON, String.valueOf(BaiduMapHelper
                                .getLongitude()));
                editor.putString(LOCATION_LAT, String.valueOf(BaiduMapHelper
                                .getLatitude()));
                editor.putInt(LOCATION_TYPE, BaiduMapHelper.getLoctype());
                editor.putString(LOCATION_STREET, BaiduMapHelper.getStreet());
                editor.putString(LOCATION_DISTRICT, BaiduMapHelper
                                .getDistrict());
                editor.putString(LOCATION_CITY, BaiduMapHelper.getCity());
                editor.putString(LOCATION_ADDRESS, BaiduMapHelper.getAddress());
                editor.putString(LOCATION_PROVINCE, BaiduMapHelper.getProvince());
                editor.putFloat(LOCATION_RADIUS, BaiduMapHelper.getRadius());
                editor.putString(LOCATION_COORTYPE, BaiduMapHelper.getCoortype());

                // The save time is set to now in memory before it is written, so the cache and the
                // stored copy carry one timestamp.
                setLocTime(System.currentTimeMillis());
                editor.putLong(LOCATION_TIME, BaiduMapHelper.getLocTime());
                // commit writes synchronously and blocks the calling thread until the file is
                // written.
                editor.commit();
        }

        /**
         * sys baidu data from shared preference
         */
        public static void sysWithPref(Context context) {
                // Overwrites every cached field with the stored value, nulls and zeros included,
                // except that setAddress skips an empty address; missing coordinates fall back to
                // 0.0, time and type to 0, and radius to 300.
                SharedPreferences share = context.getSharedPreferences(LOCATION_SHARED, Context.MODE_PRIVATE);
                BaiduMapHelper.setLatitude(Double.valueOf(share.getString(
                                LOCATION_LAT, "0.0")));
                BaiduMapHelper.setLongitude(Double.valueOf(share.getString(
                                LOCATION_LON, "0.0")));
                BaiduMapHelper.setLocTime(share.getLong(LOCATION_TIME, 0));

                BaiduMapHelper.setProvince(share
                                .getString(LOCATION_PROVINCE, null));
                BaiduMapHelper.setCity(share.getString(LOCATION_CITY, null));
                BaiduMapHelper.setDistrict(share.getString(LOCATION_DISTRICT,
                                null));
                BaiduMapHelper.setStreet(share.getString(LOCATION_STREET, null));
                BaiduMapHelper.setRadius(share.getFloat(LOCATION_RADIUS, 300));
                BaiduMapHelper.setAddress(share.getString(LOCATION_ADDRESS,
                                null));
                BaiduMapHelper.setLoctype(share.getInt(LOCATION_TYPE, 0));
                BaiduMapHelper.setCoortype(share.getString(LOCATION_COORTYPE,
                                null));
        }

        /**
         * get baidu location common shared preference.
         *
         * @param context
         *            the context.
         * @return the location cache.
         */
        public static Location getLocation(Context context) {
                // Reads the file directly rather than the static fields, so values set in memory
                // but not yet saved do not appear in the result.
                SharedPreferences share = context.getSharedPreferences(LOCATION_SHARED, Context.MODE_PRIVATE);
                // A missing type counts as TYPENETWORKLOCATION and maps to the network provider;
                // any other type, including the 0 that saveLocation writes when no type was set,
                // maps to GPS.
                int type = share.getInt(LOCATION_TYPE, TYPENETWORKLOCATION);
                String location = type == TYPENETWORKLOCATION ? LocationManager.NETWORK_PROVIDER
                                : LocationManager.GPS_PROVIDER;
                // The provider name only records the kind of fix; no LocationManager is queried.
                Location baiduLoc = new Location(location);
                baiduLoc.setLongitude(Double.valueOf(share.getString(
                                LOCATION_LON, "0.0")));
                baiduLoc.setLatitude(Double.valueOf(share.getString(
                                LOCATION_LAT, "0.0")));
                baiduLoc.setTime(share.getLong(LOCATION_TIME, 0));
                // Street, district, city, province, radius and coordinate type travel in the
                // extras under the same keys as in the file; address and location type are not
                // copied there, and the radius is not set as the Location's own accuracy.
                Bundle bundleb = new Bundle();
                bundleb.putString(LOCATION_STREET, share.getString(
                                LOCATION_STREET, null));
                bundleb.putString(LOCATION_DISTRICT, share.getString(
                                LOCATION_DISTRICT, null));
                bundleb.putString(LOCATION_CITY, share.getString(LOCATION_CITY,
                                null));
                bundleb.putString(LOCATION_PROVINCE, share.getString(
                                LOCATION_PROVINCE, null));
                bundleb.putFloat(LOCATION_RADIUS, share.getFloat(
                                LOCATION_RADIUS, 300));
                bundleb.putString(LOCATION_COORTYPE, share.getString(
                                LOCATION_COORTYPE, null));
                baiduLoc.setExtras(bundleb);
                return baiduLoc;
        }

        /**
         * validate the location provided by baidu is valid or not.
         *
         * @param loc
         *            location to validate
         * @return true if valid.
         */
        public static boolean isValidLocation(Location loc) {
                // A location is valid only when it is non-null and its latitude is neither 0 nor
                // Double.MIN_VALUE; the longitude is not checked. The default result of
                // getLocation when nothing was saved has latitude 0.0 and is rejected.
                boolean valid = false;
                if (loc != null) {
                        double loaded = loc.getLatitude();

                        if (!UtilsFloat.equals(loaded, 0) && !UtilsFloat.equals(loaded, Double.MIN_VALUE)) {
                                valid = true;
                        }
                }
                return valid;
        }

        /**
         * Loads the class by name so this module builds without it; after logging, it returns null
         * when the class is absent, so callers must check for null before use.
         */
        public static Class<?> getStartMapFragment() {
                Class<?> newsStore = null;
                try {
                        newsStore = Class
                                        .forName("net.zenvotro.component.poi.StartMapFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return newsStore;
        }

        /**
         * Same by-name lookup as getStartMapFragment; null when the class is absent.
         */
        public static Class<?> getLocationMapFragment() {
                Class<?> newsStore = null;
                try {
                        newsStore = Class
                                        .forName("net.zenvotro.component.poi.LocationMapFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return newsStore;
        }

        /**
         * Shared lookup for initBdLocationService and startLocation; it also catches
         * SecurityException from Class.forName and returns null in every failure case, which both
         * callers treat as nothing to do.
         */
        private static Class<?> getBdLocationService() {
                Class<?> clazz = null;
                try {
                        clazz = Class
                                        .forName("net.zenvotro.component.location.BdLocationService");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                } catch (SecurityException e) {
                        WinLog.e(e);
                }
                return clazz;
        }

        /**
         * Returns null when the picker class is absent, after logging the ClassNotFoundException.
         */
        public static Class<?> getRetailSalerDealerPickerFragment() {
                Class<?> newsStore = null;
                try {
                        newsStore = Class
                                        .forName("net.zenvotro.component.poi.RetailSalerDealerPickerFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return newsStore;
        }

        /**
         * Same by-name lookup for the TV variant of the picker; null when it is absent.
         */
        public static Class<?> getRetailSalerDealerPickerNewTvFragment() {
                Class<?> newsStore = null;
                try {
                        newsStore = Class
                                        .forName("net.zenvotro.component.poi.RetailSalerDealerPickerNewTvFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return newsStore;
        }


        /**
         * Resolves the map fragment class by the exact name given, letter case included; null when
         * it is absent.
         */
        public static Class<?> getHxSdkBaiduMapFragment() {
                Class<?> newsStore = null;
                try {
                        newsStore = Class
                                        .forName("net.zenvotro.component.poi.HxSdKBaiduMapsFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return newsStore;

        }

        /**
         * Initializes the Baidu map SDK through the static SDKInitializer.initialize(Context) with
         * the application context. Returns true only when that call completes; a missing SDK, a
         * missing method or an exception thrown inside initialize is logged and gives false.
         */
        public static boolean initSdk() {
                try {
                        Class<?> clz = Class.forName("com.baidu.mapapi.SDKInitializer");
                        Method method = clz.getMethod("initialize", Context.class);
                        method.invoke(null, WinBase.getApplicationContext());
                        return true;
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                } catch (IllegalAccessException e) {
                        WinLog.e(e);
                } catch (NoSuchMethodException e) {
                        WinLog.e(e);
                } catch (InvocationTargetException e) {
                        WinLog.e(e);
                }
                return false;
        }

        /**
         * Builds the reflected geocode searcher with its no-argument constructor and hands
         * context, key and callBack to its query method. Every failure, constructor errors
         * included, is only logged, so on any failure path this method never calls callBack.
         */
        public static void getGpsPoint(Context context, String key, IWinGeocodeSearchCallBack callBack) {
                try {
                        Class<?> clz = Class.forName("net.zenvotro.component.poi.WinGeocodeSearch");
                        Method method = clz.getMethod("query", Context.class, String.class, IWinGeocodeSearchCallBack.class);
                        method.invoke(clz.newInstance(), context, key, callBack);
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                } catch (IllegalAccessException e) {
                        WinLog.e(e);
                } catch (NoSuchMethodException e) {
                        WinLog.e(e);
                } catch (InvocationTargetException e) {
                        WinLog.e(e);
                } catch (Exception e) {
                        WinLog.e(e);
                }
        }

        /**
         * Returns the weighted mean of three distances, using weights read from the message table
         * or the defaults 1.0, 0.5 and 0.2. With the defaults, distances 100, 200 and 300 give
         * (100 + 100 + 60) / 1.7, about 152.94.
         */
        public static double getWeightValue(double dis1, double dis2, double dis3) {
                double value = 0;

                // weights come as "location|poi|geo" from the error message table
                String str = ErrorInfoConstants.getErrMsg(99999);
                double weigh1 = 1.0;
                double weigh2 = 0.5;
                double weigh3 = 0.2;
                boolean success = true;
                String[] weights = null;
                // An empty or missing string, or one that does not split into exactly three parts,
                // keeps the defaults; split drops trailing empty parts, so "1|2|" yields two parts
                // and is rejected.
                if (TextUtils.isEmpty(str)) {
                        success = false;
                } else {
                        weights = str.split("\\|");
                }

                if (weights == null || weights.length != 3) {
                        success = false;
                }

                if (success) {
                        // If any of the three parts fails to parse, all three fall back to the
                        // defaults, so parsed weights are never mixed with default ones.
                        try {
                                weigh1 = Double.parseDouble(weights[0]);
                                weigh2 = Double.parseDouble(weights[1]);
                                weigh3 = Double.parseDouble(weights[2]);
                        } catch (Exception e) {
                                WinLog.e(e);
                                weigh1 = 1.0;
                                weigh2 = 0.5;
                                weigh3 = 0.2;
                        }
                }

                // Dividing by the weight sum keeps the result between the smallest and largest
                // distance when all weights are positive; weights that sum to zero give NaN or an
                // infinity.
                value = (dis1 * weigh1 + dis2 * weigh2 + dis3 * weigh3) / (weigh1 + weigh2 + weigh3);

                return value;
        }

        /**
         * Each call builds a separate instance through the reflected class's no-argument
         * constructor and returns it as IPoiSearcherIf, or returns null when the class is missing
         * or cannot be built.
         */
        public static IPoiSearcherIf getPoiSearcherInstance() {
                try {
                        Class<?> clz = Class.forName("net.zenvotro.component.poi.PoiSearcher");
                        return (IPoiSearcherIf) clz.newInstance();
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                } catch (InstantiationException e) {
                        WinLog.e(e);
                } catch (IllegalAccessException e) {
                        WinLog.e(e);
                }
                return null;
        }

        public static Class<?> getRetailSalerRegisterStartMapFragment() {
                Class<?> clazz = null;
                try {
                        clazz = Class
                                        .forName("net.zenvotro.component.poi.RetailSalerRegisterStartMapFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return clazz;
        }

        public static Class<?> loadMapFragment() {
                Class<?> clazz = null;
                try {
                        clazz = Class
                                        .forName("net.zenvotro.component.poi.RetailMarkerFragment");
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                }
                return clazz;
        }

        /**
         * Calls the static start(Context, ICallback) of the reflected info fragment class, reusing
         * the class cached in sLocationMap. Returns true when start ran without throwing, and
         * false after logging otherwise; when the callback fires depends on start.
         */
        public static boolean initInfoSdk(final Context context, ILocationProvider.ICallback callback) {
                try {
                        if (sLocationMap == null) {
                                sLocationMap = Class.forName("net.zenvotro.component.poi.RetailMapPoiInfoFragment");
                        }
                        if (sLocationMap != null) {
                                Method method = sLocationMap.getMethod("start", Context.class, ILocationProvider.ICallback.class);
                                method.invoke(null, context, callback);
                                return true;
                        }
                } catch (ClassNotFoundException e) {
                        WinLog.e(e);
                } catch (IllegalAccessException e) {
                        WinLog.e(e);
                } catch (NoSuchMethodException e) {
                        WinLog.e(e);
                } catch (InvocationTargetException e) {
                        WinLog.e(e);
                }
                return false;
        }

        /**
         * Outcome callbacks for a POI search; each method marks one kind of result and carries no
         * data.
         */
        public static interface IGetPoiSearchResult {
                void onGetPoiDetailResult();

                void onGetPoiSuccess();

                void onGetPoiError();

                void onGetPoiAmbiguousKeyword();
        }


        /**
         * Contract the reflected PoiSearcher must meet, since getPoiSearcherInstance casts the new
         * instance to it; init takes the city ids, center coordinates, keyword and the listener
         * that receives results.
         */
        public static interface IPoiSearcherIf {

                void init(final int[] cityId, final double latitude, final double longitude, final String key,
                          final IGetPoiSearchResult getPoiSearchResult);

                void destroy();

                void startSearch();

                String getName();

                String getAddress();

                double getLongitude();

                double getLatitude();

                List<String> getSuggestCityList();
        }

        /**
         * Receives the coordinate pair produced by the geocode query that getGpsPoint starts.
         */
        public static interface IWinGeocodeSearchCallBack {
                public void onGeocodeSearched(WinGps wgGps);
        }

        /**
         * Mutable latitude/longitude pair; toString joins them as "lat,lon", giving 39.9,116.4 for
         * latitude 39.9 and longitude 116.4.
         */
        public static class WinGps {

                private double mWgLat;
                private double mWgLon;

                public WinGps(double wgLat, double wgLon) {
                        setWgLat(wgLat);
                        setWgLon(wgLon);
                }

                public double getWgLat() {
                        return mWgLat;
                }

                public void setWgLat(double wgLat) {
                        this.mWgLat = wgLat;
                }

                public double getWgLon() {
                        return mWgLon;
                }

                public void setWgLon(double wgLon) {
                        this.mWgLon = wgLon;
                }

                @Override
                public String toString() {
                        return mWgLat + "," + mWgLon;
                }

        }

        /**
         * Result codes passed to checkResult. They are bytes widened to int, so a switch on the
         * int argument, as in startLocationService, matches them directly.
         */
        public static interface ICheckPermissionCallback {

                byte ACCREDIT = 1;
                byte FORBIDDEN = 2;
                byte UNABLE_REQUEST = 3;

                /**
                 * @param result one of ACCREDIT, FORBIDDEN or UNABLE_REQUEST.
                 */
                void checkResult(int result);

        }

        /**
         * Starts the reflected location service after checking the location permissions. ACCREDIT
         * starts it; FORBIDDEN shows the permission dialog when the context is an unfinished
         * Activity, and that dialog's negative button finishes the Activity; UNABLE_REQUEST is
         * only logged. The service starts on no other path.
         */
        public static void startLocationService(final Context activity) {

                BaiduMapHelper.checkLocationPermission(activity,
                                new BaiduMapHelper.ICheckPermissionCallback() {

                                        @Override
                                        public void checkResult(int result) {
                                                switch (result) {
                                                        case ACCREDIT:
                                                                startLocation(activity);

                                                                break;
                                                        case FORBIDDEN:
                                                                if (activity instanceof Activity) {
                                                                        final Activity sWinStatBaseActivity = (Activity) activity;
                                                                        // Skips the dialog on an Activity already finishing;
                                                                        // the same check is repeated before finish because
                                                                        // the state can change while the dialog is open.
                                                                        if (!sWinStatBaseActivity.isFinishing()) {
                                                                                UtilsPermission
                                                                                                .permissionDialog(sWinStatBaseActivity,
                                                                                                                sWinStatBaseActivity
                                                                                                                                .getString(R.string.permission_location),
                                                                                                                new UtilsPermission.IPermissionDialogCallback() {

                                                                                                                        @Override
                                                                                                                        public void onNegativieButtonClick() {
                                                                                                                                if (!sWinStatBaseActivity
                                                                                                                                                .isFinishing()) {
                                                                                                                                        sWinStatBaseActivity
                                                                                                                                                        .finish();
                                                                                                                                }
                                                                                                                        }
                                                                                                                });
                                                                        }
                                                                }
                                                                break;
                                                        case UNABLE_REQUEST:
                                                                WinLog.t("Unable requese location permission, context is not winStatBaseActivity.");
                                                                break;

                                                }
                                        }

                                });

                }

        /**
         * Starts the service by an explicit intent to the reflected class; does nothing when the
         * class cannot be found.
         */
        private static void startLocation(final Context activity) {
                Class<?> clazz = BaiduMapHelper.getBdLocationService();
                if (null != clazz) {
                        Intent gpsLocation = new Intent(activity, clazz);
                        activity.startService(gpsLocation);
                }
        }

        /**
         * Passes the coarse and fine location codes together as a single check with one callback.
         */
        public static void checkLocationPermission(final Context activity,
                                                   ICheckPermissionCallback callback) {
                checkPermission(activity, callback, UtilsPermission.CODE_ACCESS_COARSE_LOCATION,
                        UtilsPermission.CODE_ACCESS_FINE_LOCATION);
        }

        /**
         * Each call builds a fresh PermissionCheck, so separate checks keep separate callbacks.
         */
        public static void checkPermission(final Context activity, ICheckPermissionCallback callback, int... permisions) {
                PermissionCheck permissionCheck = new PermissionCheck(activity, callback, permisions);
                permissionCheck.startCheck();
        }

        /**
         * Holds one request's context, callback and permission codes until its result arrives; its
         * listener field refers back to it, so it stays reachable while the activity keeps that
         * listener.
         */
        private static class PermissionCheck {

                private ICheckPermissionCallback mCallback;
                private Context mActivity;
                private int[] mPermisions;

                public PermissionCheck(Context activity, ICheckPermissionCallback callback, int[] permisions) {
                        mActivity = activity;
                        mCallback = callback;
                        mPermisions = permisions;
                }

                /**
                 * Decides in order: a null callback makes the call do nothing; a missing context
                 * or empty code list gives UNABLE_REQUEST; when UtilsPermission.needPermission
                 * reports nothing needed, ACCREDIT; a WinStatBaseActivity gets the system request
                 * and answers later through mPermissionListener; any other context gives
                 * UNABLE_REQUEST. All but the request case call back before startCheck returns.
                 */
                public void startCheck() {
                        if (mCallback != null) {
                                if (mActivity == null || mPermisions == null || mPermisions.length < 1) {
                                        mCallback.checkResult(ICheckPermissionCallback.UNABLE_REQUEST);
                                } else if (!UtilsPermission.needPermission(mActivity, mPermisions)) {
                                        mCallback.checkResult(ICheckPermissionCallback.ACCREDIT);
                                } else if (mActivity instanceof WinStatBaseActivity) {
                                        final WinStatBaseActivity winStatBaseActivity = (WinStatBaseActivity) mActivity;
                                        winStatBaseActivity.setPermissionListener(mPermissionListener); // call back when the process of request permission finished
                                        UtilsPermission.requestPermission(winStatBaseActivity, mPermisions);
                                } else {
                                        mCallback.checkResult(ICheckPermissionCallback.UNABLE_REQUEST);
                                }
                        }
                }

                /**
                 * Turns the activity's permission result into ACCREDIT or FORBIDDEN for this
                 * check's callback.
                 */
                private IPermissionListener mPermissionListener = new IPermissionListener() {

                        @Override
                        public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                                // Only CODE_MULTI_PERMISSION is handled; any other code leaves
                                // the callback uncalled.
                                if (requestCode == UtilsPermission.CODE_MULTI_PERMISSION) {
                                        if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                                                mCallback.checkResult(ICheckPermissionCallback.ACCREDIT);
                                        } else {
                                                mCallback.checkResult(ICheckPermissionCallback.FORBIDDEN);
                                        }
                                }
                        }

                };
        }

        /**
         * Opens the same private file that saveLocation writes, through the application context,
         * so the lazy getters need no context from the caller.
         */
        private static SharedPreferences getBaiduShare() {
                return WinBase.getApplicationContext().getSharedPreferences(LOCATION_SHARED, Context.MODE_PRIVATE);
        }
}
