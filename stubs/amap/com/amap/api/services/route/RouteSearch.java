// Stand-in for AMap's search SDK (com.amap.api.services.route.RouteSearch; the real one asks AMap's
// servers). A walking route is answered from the two points it is given: one straight path from
// start to target, walked at 1.2 m/s. Answers come on the main thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public static final int WalkDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;
        private final int mMode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
            mMode = mode;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    private static final float WALK_SPEED = 1.2f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /**
     * The result is one straight great-circle path with no steps, and the query's mode is ignored,
     * unlike AMap, which plans the route along walkways on its servers.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        float distance = distance(from, to);
        List<WalkPath> paths = new ArrayList<WalkPath>();
        paths.add(new WalkPath(distance, (long) (distance / WALK_SPEED)));
        final WalkRouteResult result = new WalkRouteResult(from, to, paths);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onWalkRouteSearched(result, 1000);
                }
            }
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        double radLat1 = Math.toRadians(a.getLatitude());
        double radLat2 = Math.toRadians(b.getLatitude());
        double dLat = radLat1 - radLat2;
        double dLon = Math.toRadians(a.getLongitude()) - Math.toRadians(b.getLongitude());
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLon / 2), 2)));
        return (float) (s * 6378137.0);
    }
}
