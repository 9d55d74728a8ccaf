/*
 * Shows dealers from the launching intent as a list and as markers on an AMap map, and returns the
 * dealer the user confirms. onCreateView copies the dealer list and adds a marker for each dealer
 * with nonzero coordinates, converting them from GPS to map coordinates. It also wires the list,
 * the list/map toggle and info-window taps. Tapping a row or a marker's info window sets
 * mCurrDealer and opens a confirm dialog: confirming packs the dealer, brand and brand code into a
 * result and navigates back, while cancelling clears the pick. The map drives location through
 * activate, which checks permission before creating the location client, and deactivate tears it
 * down.
 */
package net.zenvotro.component.poi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.location.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class RetailSalerDealerPickerNewTvFragment extends WinResBaseFragment implements AMapLocationListener, LocationSource, View.OnClickListener, AdapterView.OnItemClickListener, AMap.OnInfoWindowClickListener {

    /**
     * AMap instance taken from mMapView; nulled together with the view in onDestroy.
     */
    private AMap mBaiduMap;
    private MapView mMapView;
    private ListView mDealerListView;
    private DealerListAdapter mDealerListAdapter;
    /**
     * Copy of the intent's dealer list; it backs both the adapter and the markers.
     */
    private ArrayList<DealerPojo.DealerInfo> mDealerList;
    /**
     * Dealer name matched against row names to pre-check a row while nothing has been picked.
     */
    private String mDefaultDealer;

    /**
     * Map callback set in activate and cleared in deactivate; fixes reach the map only while it is
     * non-null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created only in locationInit after permission is granted, so it is null before that and
     * after deactivate; every lifecycle method null-checks it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Last fix accepted by onLocationChanged, used to drop fixes that have barely moved.
     */
    private AMapLocation mCurrentLocation;
    /**
     * Dealer picked from a row or a marker; null means no explicit pick, and the adapter then
     * checks the default dealer instead.
     */
    private DealerPojo.DealerInfo mCurrDealer;

    private TextView mTvShowMap;
    private TextView mTvShowList;

    /**
     * One marker per dealer with coordinates, each carrying its DealerInfo as the marker object.
     */
    private List<Marker> mMarkers;
    private String mBrandCode;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.gaode_frgt_retail_saler_picker);
        this.mMarkers = new ArrayList<Marker>();
        Intent intent = this.getIntent();

        DealerPojo pojo = (DealerPojo) intent.getParcelableExtra("key_data");
        this.mBrandCode = intent.getStringExtra("brandCode");
        this.mDefaultDealer = intent.getStringExtra("DefaultDealer");
        // The list is created before addAll, so a missing extra or dealer list leaves it empty
        // rather than null, which the marker loop and the adapter rely on.
        try {
            this.mDealerList = new ArrayList<>();
            this.mDealerList.addAll(pojo.getDealerList());
        }catch (Exception e){
            WinLog.e(e);
        }

        TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.title_bar);
        titleBar.setBackBtnVisiable(View.VISIBLE);
        titleBar.setTitle(this.getString(R.string.select_default_dealer));
        titleBar.setBackListener(this);

        this.mMapView = (MapView) this.findViewById(R.id.poi_mapView);
        // The MapView needs onCreate with the saved state before getMap and before the later
        // onResume, onPause and onDestroy forwarding.
        this.mMapView.onCreate(savedInstanceState);
        this.mBaiduMap = this.mMapView.getMap();

        //设置我的位置图标
        mBaiduMap.setMyLocationStyle(MyStyleUtil.getMyLoacationStyle(this.mActivity));
        //设置定位监听
        this.mBaiduMap.setLocationSource(this);
        //显示自己的位置图标
        this.mBaiduMap.setMyLocationEnabled(true);
        // Setting this fragment as location source and enabling my-location makes the map call
        // activate, which starts the permission check.
        this.mBaiduMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        //设置覆写窗口点击监听
        this.mBaiduMap.setOnInfoWindowClickListener(this);

        // The icon and a single MarkerOptions are shared by all markers; each iteration overwrites
        // position, zIndex, title and snippet before addMarker, so nothing carries over from the
        // previous dealer.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_gcoding);
        MarkerOptions ooB = new MarkerOptions();

        for (int i = 0; i < this.mDealerList.size(); i++) {
            //跳过没有坐标的经销商
            DealerPojo.DealerInfo dealer = this.mDealerList.get(i);

            // A value of exactly 0 on either axis counts as missing, so such a dealer still shows
            // in the list but gets no marker; for example lat 31.2, lng 0 is skipped.
            if (dealer.getLat() != 0 && dealer.getLng() != 0) {
                LatLng llB = new LatLng(dealer.getLat(), dealer.getLng());

                // Dealer coordinates are treated as GPS (WGS84) and converted into the map's own
                // system before placing.
                LatLng amapLlb = this.gpsToAmap(llB);

                // zIndex i stacks later dealers above earlier ones; title and snippet form the
                // info window whose tap is handled in onInfoWindowClick.
                ooB.position(amapLlb).icon(bd).zIndex(i).title(dealer.getDealerName()).snippet(getString(R.string.poi_distance) + dealer.getDistance());

                Marker marker = this.mBaiduMap.addMarker(ooB);
                // Lets onInfoWindowClick recover the dealer from the tapped marker.
                marker.setObject(dealer);
                this.mMarkers.add(marker);
            }
        }

        this.mDealerListView = (ListView) this.findViewById(R.id.dealerlist);
        this.mDealerListView.setVisibility(View.VISIBLE);
        this.mDealerListAdapter = new DealerListAdapter();
        this.mDealerListView.setAdapter(this.mDealerListAdapter);
        this.mDealerListView.setOnItemClickListener(this);

        mTvShowList = (TextView) findViewById(R.id.tv_show_listview);
        mTvShowList.setOnClickListener(this);
        mTvShowMap = (TextView) findViewById(R.id.tv_show_mapview);
        mTvShowMap.setOnClickListener(this);

        // Starts in list mode, matching the list made visible above.
        initSwitch(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the client does not exist yet, because it is created in locationInit,
        // so this only restarts location after a stop.
        if(null != this.mLocationClient){
            this.mLocationClient.startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mMapView != null) {
            this.mMapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.hideProgressDialog();
        if(null != this.mLocationClient){
            this.mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the client is destroyed so no late fix arrives once the
        // map is gone.
        if (mLocationClient != null) {
            this.mLocationClient.stopLocation();
            this.mLocationClient.unRegisterLocationListener(this); //移除监听
            this.mLocationClient.onDestroy();
        }

        if (this.mMapView != null) {
            this.mMapView.onDestroy();
        }

        this.mBaiduMap = null;
        this.mMapView = null;
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.mListener = onLocationChangedListener;
        // Location starts only when the result equals ACCREDIT; otherwise a permission dialog is
        // shown, and its negative button finishes the host activity.
        BaiduMapHelper.checkLocationPermission(this.mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int result) {
                if (result == ACCREDIT) {
                    locationInit();
                } else {
                    UtilsPermission.permissionDialog(
                            mActivity,
                            mActivity.getString(R.string.permission_location),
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

    private void locationInit(){
        // Keeps a repeated activate from creating a second client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
            AMapLocationClientOption LocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            LocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(LocationOption);
            //开始定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        this.mListener = null;
        if (this.mLocationClient != null) {
            this.mLocationClient.stopLocation();
            this.mLocationClient.onDestroy();
        }

        // Nulling the client lets a later activate build a fresh one through locationInit.
        this.mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation bdLocation) {
        if(null == bdLocation) return;

        // A fix is dropped when both latitude and longitude differ from the last accepted one by
        // under 0.00001 degrees; for example 31.230000 to 31.230004 with the same longitude is
        // ignored, while 31.230020 is kept. This runs before the error check, so a failed fix with
        // different coordinates also becomes mCurrentLocation.
        if(null == mCurrentLocation
                || !(Math.abs(bdLocation.getLatitude() - mCurrentLocation.getLatitude()) < 0.00001)
                || !(Math.abs(bdLocation.getLongitude() - mCurrentLocation.getLongitude()) < 0.00001)) {
            mCurrentLocation = bdLocation;
        }
        else {
            return;
        }

        if (this.mListener != null) {
            // Error code 0 means success; only then does the fix go to the map, otherwise it is
            // logged and a toast is shown.
            if(bdLocation.getErrorCode() ==0){
                this.mListener.onLocationChanged(bdLocation);
            }else {
                //定位失败
                String str = "location error," + bdLocation.getErrorCode() + ": " + bdLocation.getErrorInfo();
                WinLog.t("AmapErr", str);
                WinToast.show(getApplicationContext(),getString(R.string.location_info_erro));
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes mDealerList directly; the rows map one to one onto it.
        this.mCurrDealer = this.mDealerList.get(position);
        // Redraws the rows so that only the tapped dealer is checked.
        this.mDealerListAdapter.notifyDataSetChanged();
        showDialog();
    }

    private void showDialog(){
        // The message appends mCurrDealer's name, so callers set mCurrDealer before calling.
        this.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setTitleTxt(this.getString(R.string.select_dealer_dialog_title))
                .setMsgTxt(this.getString(R.string.select_dealer_dialog_msg) + this.mCurrDealer.getDealerName())
                .setOkBtnTxt(this.getString(R.string.right_button_str))
                .setOnCancel(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the pick makes the rows fall back to the default-dealer check.
                        mCurrDealer = null;
                        mDealerListAdapter.notifyDataSetChanged();
                    }
                })
                .setOnOK(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        // The result carries the dealer under "resout_data", the incoming
                        // "key_brand" item when present, and the brand code.
                        intent.putExtra("resout_data", mCurrDealer);
                        ProductItem item = (ProductItem) getIntent().getSerializableExtra("key_brand");
                        if(null != item){
                            intent.putExtra("key_brand", item);
                        }
                        intent.putExtra("brandCode", mBrandCode);
                        // -1 is Activity.RESULT_OK.
                        RetailSalerDealerPickerNewTvFragment.this.setResult(-1, intent);
                        NaviEngine.doJumpBack(mActivity);
                    }
                })).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back) {
            // Under this project flag the fragment finishes itself; otherwise the navigation
            // engine goes back.
            if (Project.isWinretailsr()){
                this.finish();
            }else {
                NaviEngine.doJumpBack(this.mActivity);
            }

        } else if(id == R.id.tv_show_listview){
            mDealerListView.setVisibility(View.VISIBLE);
            initSwitch(true);
        } else if(id == R.id.tv_show_mapview){
            // Map mode only hides the list; the map view's own visibility is never changed here.
            mDealerListView.setVisibility(View.GONE);
            initSwitch(false);
        }
    }

    /**
     * The active tab gets white text and its selected background drawable, and the other tab gets
     * 0xff0aa4fc text with its unselected drawable.
     */
    private void initSwitch(boolean isShowList){
        if(isShowList){
            mTvShowList.setTextColor(Color.WHITE);
            mTvShowMap.setTextColor(0xff0aa4fc);
            mTvShowList.setBackgroundResource(R.drawable.gaode_select_bg_lefted);
            mTvShowMap.setBackgroundResource(R.drawable.gaode_select_bg_rigth);
        }else {
            mTvShowList.setTextColor(0xff0aa4fc);
            mTvShowMap.setTextColor(Color.WHITE);
            mTvShowList.setBackgroundResource(R.drawable.gaode_select_bg_left);
            mTvShowMap.setBackgroundResource(R.drawable.gaode_select_bg_rigthed);
        }
    }

    private class DealerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows mDealerList, which is non-null after onCreateView.
            return mDealerList.size();
        }

        @Override
        public DealerPojo.DealerInfo getItem(int position) {
            return mDealerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                // Views are cached in a ViewHold tag so recycled rows skip findViewById.
                convertView = mInflater.inflate(R.layout.gaode_item_retailsaler_address, null);
                hold = new ViewHold();
                hold.mName = (TextView) convertView.findViewById(R.id.name);
                hold.mDistance = (TextView) convertView.findViewById(R.id.distance);
                hold.mBtn = (CheckBox) convertView.findViewById(R.id.icon);
                // The checkbox takes no taps, so taps reach the row's item click and only getView
                // sets its state.
                hold.mBtn.setClickable(false);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold)convertView.getTag();
            }

            DealerPojo.DealerInfo sDealer = this.getItem(position);
            if (null != sDealer) {
                //展示数据
                hold.mName.setText(sDealer.getDealerName());
                hold.mDistance.setText(sDealer.getDistance());
                //选中框的勾选
                if(null == mCurrDealer) {
                    hold.mBtn.setChecked(TextUtils.equals(RetailSalerDealerPickerNewTvFragment.this.mDefaultDealer, mDealerList.get(position).getDealerName()));
                }
                else {
                    if(sDealer.getDealerId().equals(RetailSalerDealerPickerNewTvFragment.this.mCurrDealer.getDealerId())) {
                        hold.mBtn.setChecked(true);
                    }else {
                        hold.mBtn.setChecked(false);
                    }
                }
            }

            return convertView;
        }

        class ViewHold {
            TextView mName;
            TextView mDistance;
            CheckBox mBtn;
        }
    }

    /**
     * Builds a new CoordinateConverter on each call and converts the given GPS (WGS84) point into
     * the map's coordinate system.
     */
    private LatLng gpsToAmap(LatLng sourceLatLng) {

        CoordinateConverter converter = new CoordinateConverter(this.mActivity);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);

        return converter.convert();
    }
    @Override
    public void onInfoWindowClick(Marker marker) {

        // Gets the dealer from the object attached in onCreateView, and hides the info window
        // before the confirm dialog opens.
        mCurrDealer  = (DealerPojo.DealerInfo) marker.getObject();
        marker.hideInfoWindow();
        showDialog();
    }

}
