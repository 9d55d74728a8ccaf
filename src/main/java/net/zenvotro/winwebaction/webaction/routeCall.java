/*
 * Opens routing to a destination sent from a web page, using one of two third-party map apps if
 * installed. jsbridge parses longitude, latitude and name, then scans the installed packages for
 * the two map packages. A single match is launched directly; several matches open a chooser dialog
 * whose adapter and click listener share the same list of matches. Each launcher builds a URI for
 * its app and hands it to NaviEngine.doJumpForward, and the page only ever gets a localized
 * success or failure string.
 */
package net.zenvotro.winwebaction.webaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线导航，调用第三方地图
 */
public class routeCall extends BaseWebAction{

    @Override
    public boolean cordova(JSONArray data,
            CordovaCallback cordovacallback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data,
            CallBackFunction jsbridgecallback) throws Exception {
        // getJSONArray sits outside the try, so a missing getInterfaceInfo array throws out of the
        // method before any callback is sent.
        JSONObject routeMapInfo = new JSONObject(data);
        JSONArray array = routeMapInfo.getJSONArray("getInterfaceInfo");
        boolean success = false;
        try {
            // The array is ordered longitude, latitude, name, while RouteDestination takes
            // latitude before longitude; e.g. [114.3, 30.5, "Store"] gives lat 30.5, lng 114.3.
            double lng = array.getDouble(0);
            double lat = array.getDouble(1);
            String name = array.getString(2);
            RouteDestination dest = new RouteDestination(name, lat, lng);
            List<PackageInfo> apps = new ArrayList<>();
            PackageManager pckMng = mActivity.getPackageManager();
            // Matches keep install-list order, and that order fixes the chooser's rows and the
            // indexes its click listener receives.
            List<PackageInfo> installApps = pckMng.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo info : installApps) {
                if (info.packageName.equals("com.autonavi.minimap")
                        || info.packageName.equals("com.baidu.BaiduMap")) {
                    apps.add(info);
                }
            }
            // With no match success stays false and the failure string is sent; with one match
            // that app is launched without asking.
            if (apps.size() == 1) {
                if (apps.get(0).packageName.equals("com.baidu.BaiduMap")) {
                    success = routeByBaiduMap(dest);
                } else if (apps.get(0).packageName.equals("com.autonavi.minimap")) {
                    success = routeByGaoDeMap(dest);
                }
            } else if (apps.size() > 1) {
                // Success is reported as soon as the chooser is shown, before the user picks an
                // app or cancels.
                success = true;
                AlertDialog.Builder alb = new AlertDialog.Builder(mActivity);
                alb.setAdapter(new RouteMapAdapter(apps, pckMng), new RouteMapClickListener(apps, dest));
                alb.create().show();
            }
        } catch (JSONException e) {
           WinLog.e(e);
        }finally{
            // The finally block sends one callback whether the try finished normally or a
            // JSONException was caught and logged.
            if(success){
                jsbridgecallback.onCallBack(mActivity.getResources().getString(R.string.get_gps_success));
            }else{
                jsbridgecallback.onCallBack(mActivity.getResources().getString(R.string.get_gps_fail));
            }
        }
        return true;
    }

    private boolean routeByBaiduMap(RouteDestination dest){
        Intent intent = new Intent();
        StringBuffer uri = new StringBuffer();
        uri.append("intent://map/direction?");
        uri.append("destination=name:").append(Uri.encode(mActivity.getString(R.string.app_name)
        + dest.name)).append("|latlng:").append(dest.lat).append(",").append(dest.lng);
        uri.append("&src=companyName|appName#Intent;scheme=bdapp;package=")
        .append("com.baidu.BaiduMap;end");
        intent.setData(Uri.parse(uri.toString()));

        NaviEngine.doJumpForward(mActivity,intent);
        return true;
    }

    /**
     * Builds a route URI whose start is the current location read from BaiduMapHelper and whose
     * end is the destination, shifting both points before appending them; it returns true once the
     * jump is requested.
     */
    private boolean routeByGaoDeMap(RouteDestination dest){
        Intent intent = new Intent();
        StringBuffer uri = new StringBuffer();
        uri.append("androidamap://route?sourceApplication=softname");

        //百度地图转换为高德地图
        double gslat = BaiduMapHelper.getLatitude() - 0.006;
        double gslng = BaiduMapHelper.getLongitude() - 0.0065;
        // Both points lose 0.006 from latitude and 0.0065 from longitude, e.g. a destination at
        // 30.5,114.3 is sent as 30.494,114.2935.
        uri.append("&slat=").append(gslat).append("&slon=").append(gslng);
        uri.append("&sname="+mActivity.getResources().getString(R.string.current_position));

        //百度地图转换为高德地图
        double gdlat = dest.lat - 0.006;
        double gdlng = dest.lng - 0.0065;
        uri.append("&dlat=").append(gdlat).append("&dlon=").append(gdlng);
        uri.append("&dname=").append(Uri.encode(mActivity.getString(R.string.app_name) + dest.name));
        uri.append("&dev=0&m=0&t=2&showType=1");

        intent.setData(Uri.parse(uri.toString()));
        NaviEngine.doJumpForward(mActivity,intent);
        return true;
    }

    /**
     * Plain holder for one destination, passed unchanged to whichever launcher runs.
     */
    @Keep
    static class RouteDestination{
        public String name;
        public double lat;
        public double lng;
        public RouteDestination(String name, double lat, double lng) {
            super();
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * Supplies the chooser rows from the matched packages, showing each app's icon and label; a
     * row's position equals its index in the shared list.
     */
    class RouteMapAdapter extends BaseAdapter{

        private List<PackageInfo> mDatas;
        private PackageManager mPckMng;

        public RouteMapAdapter(List<PackageInfo> datas, PackageManager pckMng){
            mDatas = datas;
            mPckMng = pckMng;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public PackageInfo getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; only a null convertView is inflated, and both
            // widgets are refilled for the new position every time.
            if(convertView == null){
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.crm_item_cmmn_routemap, null);
            }
            ImageView iv = (ImageView)convertView.findViewById(R.id.routemap_iv);
            TextView tv = (TextView)convertView.findViewById(R.id.routemap_tv);
            PackageInfo item = getItem(position);
            iv.setImageDrawable(item.applicationInfo.loadIcon(mPckMng));
            tv.setText(item.applicationInfo.loadLabel(mPckMng));
            return convertView;
        }
    }

    /**
     * Maps the tapped row index back to the same package list the adapter shows and starts the
     * matching launcher; its return value is ignored because success was already reported.
     */
    class RouteMapClickListener implements DialogInterface.OnClickListener{

        private List<PackageInfo> mApps;
        private RouteDestination mDest;

        public RouteMapClickListener(List<PackageInfo> apps, RouteDestination dest){
            mApps = apps;
            mDest = dest;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mApps.get(which).packageName.equals("com.baidu.BaiduMap")) {
                routeByBaiduMap(mDest);
            } else if (mApps.get(which).packageName.equals("com.autonavi.minimap")) {
                routeByGaoDeMap(mDest);
            }
        }
    }
}
