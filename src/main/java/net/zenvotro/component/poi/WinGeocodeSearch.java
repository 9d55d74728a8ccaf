/*
 * Forward-geocodes an address through AMap's GeocodeSearch and hands the first match to a callback
 * as WGS84 coordinates, or null when there is no match. query starts the asynchronous search and
 * stores the callback, and onGeocodeSearched converts the result and delivers it. Reverse-geocode
 * results are ignored.
 */
package net.zenvotro.component.poi;

import android.content.Context;
import android.support.annotation.Keep;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.Gps;
import net.zenvotro.component.libadapter.baidulocation.PositionUtil;
import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class WinGeocodeSearch implements GeocodeSearch.OnGeocodeSearchListener {

    private BaiduMapHelper.IWinGeocodeSearchCallBack mCallBack;

    /**
     * A new GeocodeSearch is built on each call, but there is one callback field, so overlapping
     * queries on one instance all report to the latest callback.
     */
    public void query(Context context, String address, BaiduMapHelper.IWinGeocodeSearchCallBack callBack) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // No city is given, so the search is not limited to one city.
        GeocodeQuery query = new GeocodeQuery(address, null);
        geocoderSearch.getFromLocationNameAsyn(query);
        this.mCallBack = callBack;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // With no callback the result is dropped without being logged.
        if(null != this.mCallBack){
            List<GeocodeAddress> result = geocodeResult.getGeocodeAddressList();
            WinLog.t(geocodeResult);
            // Only the first address is used; a null or empty list yields a null callback
            // argument.
            if(null != result && !result.isEmpty()){
                GeocodeAddress address = result.get(0);
                LatLonPoint point = address.getLatLonPoint();

                //转化为wgs84定位
                Gps gps = PositionUtil.gcj_To_Gps84(point.getLatitude(), point.getLongitude());

                this.mCallBack.onGeocodeSearched(new BaiduMapHelper.WinGps(gps.getWgLat(), gps.getWgLon()));
            }else {
                this.mCallBack.onGeocodeSearched(null);
            }
        }

    }
}
