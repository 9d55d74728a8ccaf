// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch; the real one asks
// AMap's servers). It answers from the point it is given: a point is described by its own
// coordinates ("lat,lon") with itself as the one place there; a name that is itself a "lat,lon"
// is found at that point, any other name finds nothing. Answers come on the main thread with
// code 1000 (success).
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
