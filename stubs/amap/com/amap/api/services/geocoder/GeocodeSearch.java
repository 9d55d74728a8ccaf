// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch; the real one asks
// AMap's servers). It answers from the point it is given: a point is described by its own
// coordinates ("lat,lon") with itself as the one place there; a name that is itself a "lat,lon"
// is found at that point, an address at the centre of the most specific district, city or
// province it names from the small table below (the regions of the server stand-in's seed), any
// other name finds nothing. Answers come on the main thread with code 1000 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** Centres (GCJ-02) of the districts, then the cities, then the provinces: the first one named wins. */
    private static final String[][] CENTRES = {
            {"东城区", "39.9288", "116.4160"}, {"西城区", "39.9123", "116.3660"},
            {"朝阳区", "39.9215", "116.4435"}, {"海淀区", "39.9599", "116.2981"},
            {"黄浦区", "31.2317", "121.4846"}, {"徐汇区", "31.1885", "121.4365"},
            {"浦东新区", "31.2215", "121.5447"}, {"上城区", "30.2425", "120.1692"},
            {"西湖区", "30.2595", "120.1300"}, {"越秀区", "23.1290", "113.2668"},
            {"天河区", "23.1247", "113.3612"}, {"福田区", "22.5410", "114.0556"},
            {"南山区", "22.5333", "113.9304"},
            {"北京市", "39.9042", "116.4074"}, {"上海市", "31.2304", "121.4737"},
            {"杭州市", "30.2741", "120.1551"}, {"广州市", "23.1291", "113.2644"},
            {"深圳市", "22.5431", "114.0579"},
            {"浙江省", "30.2674", "120.1528"}, {"广东省", "23.1317", "113.2663"}
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String text = point.getLatitude() + "," + point.getLongitude();
        List<PoiItem> pois = new ArrayList<PoiItem>();
        pois.add(new PoiItem(text, point, text, text));
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(text, pois));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        String name = query.getLocationName();
        if (name != null) {
            String[] parts = name.split(",");
            if (parts.length == 2) {
                try {
                    LatLonPoint point = new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                    addresses.add(new GeocodeAddress(name, point));
                } catch (NumberFormatException ex) {
                    // not a point: nothing found
                }
            }
            for (int i = 0; i < CENTRES.length && addresses.isEmpty(); i++) {
                if (name.contains(CENTRES[i][0])) {
                    addresses.add(new GeocodeAddress(name, new LatLonPoint(Double.parseDouble(CENTRES[i][1]),
                            Double.parseDouble(CENTRES[i][2]))));
                }
            }
        }
        final GeocodeResult result = new GeocodeResult(query, addresses);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }
}
