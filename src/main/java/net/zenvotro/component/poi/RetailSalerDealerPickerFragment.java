/*
 * Shows a list of dealers, parsed from JSON passed in the launching intent, alongside an AMap map
 * that has one marker per dealer with usable coordinates. The user picks a dealer from the list or
 * from a marker's info window, confirms in a dialog, and the choice is returned through setResult.
 * mDealerList is shared by the adapter, the markers and both click paths, and each marker's zIndex
 * holds its dealer's list index. The map drives location through the LocationSource callbacks:
 * activate checks permission and then starts an AMapLocationClient, whose fixes are passed back to
 * the map's listener. mCurrDealer holds the pending selection, and the list's checkboxes and the
 * dialog both read it.
 */
package net.zenvotro.component.poi;

import android.app.Activity;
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
import net.zenvotro.component.protocol.p7xx.model.M754Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONObject;

public class RetailSalerDealerPickerFragment extends WinResBaseFragment implements
        AMapLocationListener, LocationSource, View.OnClickListener, AdapterView.OnItemClickListener, AMap.OnInfoWindowClickListener {

    private ListView mDealerListView;
    private DealerListAdapter mDealerListAdapter;
    private TextView mTvShowList;
    private TextView mTvShowMap;

    /**
     * Last accepted fix, kept so onLocationChanged can drop updates that barely moved.
     */
    private AMapLocation mCurrentLocation;

    /**
     * Supplied by the map in activate and cleared in deactivate, so fixes are forwarded only while
     * the map's location layer is active.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private MapView mMapView;
    private AMap mBaiduMap;

    /**
     * Never null once onCreateView has run, because a failed parse falls back to an empty list.
     */
    private ArrayList<Dealer> mDealerList;
    /**
     * Dealer name from the intent, used to pre-check a row while nothing has been picked yet.
     */
    private String mDefaultDealer;
    private String mBrandCode;

    // 当前选中的经销商
    private Dealer mCurrDealer;

    /**
     * Holds only dealers that have coordinates, so it can be shorter than mDealerList.
     */
    private List<Marker> mMarkers;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.gaode_frgt_retail_saler_picker);
        mMarkers=new ArrayList<>();
        Intent it = getIntent();
        // If this JSON is missing or malformed, the exception is logged and the screen opens with
        // no dealers.
        String result = it.getStringExtra("key_data");
        mBrandCode = it.getStringExtra("brandCode");
        mDefaultDealer = it.getStringExtra("DefaultDealer");

        //解析接口数据
        try {
            M754Response resout = new M754Response(new JSONObject(result));
            mDealerList = resout.getDealerList();
        } catch (Exception e) {
            WinLog.e(e);
        }
        if (mDealerList == null) {
            mDealerList = new ArrayList<>();
        }

        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.select_default_dealer));
        mTitleBarView.setBackListener(this);

        mMapView = (MapView) findViewById(R.id.poi_mapView);
        // The MapView must receive onCreate with the saved state before getMap, and its lifecycle
        // is forwarded in onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationStyle(MyStyleUtil.getMyLoacationStyle(mActivity));

        // Registering this fragment as the location source and then enabling the my-location layer
        // causes the map to call activate, which starts location.
        mBaiduMap.setLocationSource(this);
        mBaiduMap.setMyLocationEnabled(true); //显实我的位置标记
        mBaiduMap.setMyLocationType(1);
        mBaiduMap.setOnInfoWindowClickListener(this);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_gcoding);
        // 添加标记点
        MarkerOptions markerOptions = new MarkerOptions();
        // One MarkerOptions is reused; each addMarker call takes its settings at that moment, and
        // zIndex is set to the list index so onInfoWindowClick can find the dealer again.
        for (int i = 0; i < mDealerList.size(); i++) {
            Dealer dealer = mDealerList.get(i);
            // Dealers with null or zero coordinates get no marker and appear only in the list. For
            // example, if index 0 has no coordinates and index 1 does, one marker is added with
            // zIndex 1.
            if (dealer.lat!=null && dealer.lon!=null && dealer.lat!=0 && dealer.lon!=0) {
                LatLng ll = new LatLng(dealer.lat, dealer.lon);
                // Dealer coordinates are treated as GPS and converted to the map's coordinate
                // system before the marker is placed.
                ll = gpsToAmap(ll);
                markerOptions
                        .position(ll)
                        .icon(bd)//设置标记图标
                        .zIndex(i)// 设置marker所在层级，即经销商在列表中的位置
                        .title(dealer.name)
                        .snippet(getString(R.string.poi_distance) + dealer.distance);

                Marker marker = mBaiduMap.addMarker(markerOptions);
                mMarkers.add(marker);
            }
        }
        mDealerListView = (ListView) findViewById(R.id.dealerlist);
        mDealerListView.setVisibility(View.VISIBLE);
        mDealerListAdapter = new DealerListAdapter();
        mDealerListView.setAdapter(mDealerListAdapter);
        mDealerListView.setOnItemClickListener(this);

        mTvShowList = (TextView) findViewById(R.id.tv_show_listview);
        mTvShowList.setOnClickListener(this);
        mTvShowMap = (TextView) findViewById(R.id.tv_show_mapview);
        mTvShowMap.setOnClickListener(this);

        // The screen opens on the list tab.
        initSwitch(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();

        // The client stays null until activate has been granted permission, and locationInit
        // starts the first run, so this only restarts updates after an earlier onStop.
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
        // Stops updates while the fragment is not visible, which pairs with the restart in
        // onStart.
        this.hideProgressDialog();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered and the client destroyed before the map, and both map
        // fields are then nulled so the null checks in the other lifecycle methods skip them.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mBaiduMap = null;
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;

        BaiduMapHelper.checkLocationPermission(mActivity, new BaiduMapHelper.ICheckPermissionCallback() {
            @Override
            public void checkResult(int ret) {
                if( ret == ACCREDIT)
                    locationInit();
                else {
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

    /**
     * Creates and starts the client only once; later calls do nothing while mLocationClient is
     * set.
     */
    private void locationInit() {

        if (mLocationClient == null) {

            // 定位初始化
            mLocationClient = new AMapLocationClient(mActivity);

            AMapLocationClientOption mLocaitonOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocaitonOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocaitonOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    @Override
    public void onLocationChanged(AMapLocation bdLocation) {

        if (bdLocation == null) {
            return;
        }

        if (mCurrentLocation != null
                && Math.abs(bdLocation.getLatitude()
                - mCurrentLocation.getLatitude()) < 0.00001
                && Math.abs(bdLocation.getLongitude()
                - mCurrentLocation.getLongitude()) < 0.00001) {
            return;
        }

        mCurrentLocation = bdLocation;

        if (mListener != null) {

            // Error code 0 marks a good fix, which is passed to the map. Any other code is logged
            // and shown as a toast, and only while a listener is attached.
            if (bdLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(bdLocation);
            } else {
                String errText = "location error,"+bdLocation.getErrorCode() + ": " +bdLocation.getErrorInfo();
                WinLog.t("AmapErr",errText);
                WinToast.show(getApplicationContext(), getString(R.string.location_info_erro));
            }
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mDealerList directly because the adapter mirrors that list. The
        // refresh moves the check mark to this row before the confirmation dialog opens.
        mCurrDealer = mDealerList.get(position);
        mDealerListAdapter.notifyDataSetChanged();
        showDialog();
    }

    private void showDialog() {
        // Cancelling clears mCurrDealer, so the list goes back to highlighting the default dealer.
        // Confirming returns the dealer under "resout_data" together with brandCode, then
        // navigates back.
        createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setTitleTxt(getString(R.string.select_dealer_dialog_title))
                .setMsgTxt(getString(R.string.select_dealer_dialog_msg) + mCurrDealer.name)
                .setOkBtnTxt(getString(R.string.right_button_str))
                .setOnCancel(new Runnable() {
                    @Override
                    public void run() {
                        mCurrDealer = null;
                        mDealerListAdapter.notifyDataSetChanged();
                    }
                }).setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("resout_data", mCurrDealer);
                        // The brand item from the launching intent is echoed back only if it was
                        // supplied.
                        ProductItem product = (ProductItem) getIntent()
                                .getSerializableExtra("key_brand");
                        if (product != null) {
                            intent.putExtra("key_brand", product);
                        }
                        intent.putExtra("brandCode", mBrandCode);
                        RetailSalerDealerPickerFragment.this.setResult(Activity.RESULT_OK, intent);
                        NaviEngine.doJumpBack(mActivity);
                    }
        })).show();
    }

    @Override
    public void onClick(View view) {

        int id=view.getId();

        if (id==R.id.back) {
            // The way back depends on the project flavor: the page finishes directly when
            // Project.isWinretailsr is true, otherwise it goes back through NaviEngine.
            if (Project.isWinretailsr()) {
                finish();
            } else {
                NaviEngine.doJumpBack(mActivity);
            }
        } else if( id == R.id.tv_show_listview) {
            // Only the list's visibility changes, and the map view is never hidden by these tabs.
            mDealerListView.setVisibility(View.VISIBLE);
            initSwitch(true);

        } else if( id == R.id.tv_show_mapview) {
            mDealerListView.setVisibility(View.GONE);
            initSwitch(false);
        }
    }

    /**
     * Swaps text colors and backgrounds so the active tab has white text on its selected
     * background and the inactive one uses the accent color.
     */
    private void initSwitch(boolean showList) {
        if( showList) {
            mTvShowList.setTextColor(Color.WHITE);
            mTvShowMap.setTextColor(0xff0aa4fc);
            mTvShowList.setBackgroundResource(R.drawable.gaode_select_bg_lefted);
            mTvShowMap.setBackgroundResource(R.drawable.gaode_select_bg_rigth);
        } else {
            mTvShowList.setTextColor(0xff0aa4fc);
            mTvShowMap.setTextColor(Color.WHITE);
            mTvShowList.setBackgroundResource(R.drawable.gaode_select_bg_left);
            mTvShowMap.setBackgroundResource(R.drawable.gaode_select_bg_rigthed);
        }
    }
    private LatLng gpsToAmap(LatLng latLng) {
        // A new converter is built for each call, with GPS as the source type.
        CoordinateConverter converter  = new CoordinateConverter(mActivity);
        converter.from(CoordinateConverter.CoordType.GPS);
        // latLng待转换坐标
        converter.coord(latLng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // 没有坐标的经销商没有marker，所以用marker的层级找回经销商位置
        int position=(int) marker.getZIndex();
        mCurrDealer = mDealerList.get(position);
        // The info window is hidden before the dialog opens so it does not stay on the map behind
        // it.
        marker.hideInfoWindow();
        showDialog();
    }

    /**
     * The adapter reads mDealerList and mCurrDealer directly, so any change to the selection needs
     * notifyDataSetChanged to update the check marks.
     */
    private class DealerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mDealerList.size();
        }

        @Override
        public Dealer getItem(int position) {

            return mDealerList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHold holder;
            // Inflates a row only when there is no recycled view; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gaode_item_retailsaler_address,
                        null);


                holder = new ViewHold();
                holder.mName = (TextView) convertView.findViewById(R.id.name);
                holder.mDistance = (TextView) convertView.findViewById(R.id.distance);
                holder.mBtn = (CheckBox) convertView.findViewById(R.id.icon);
                // The checkbox cannot be clicked, so taps reach the row, and selection goes only
                // through onItemClick.
                holder.mBtn.setClickable(false);
                convertView.setTag(holder);
            } else {
                holder = (ViewHold) convertView.getTag();
            }

            Dealer sDealer = getItem(position);
            if (sDealer != null) {
                holder.mName.setText(sDealer.name);
                holder.mDistance.setText(sDealer.distance);
                // With nothing picked, a row is checked when its name equals mDefaultDealer. Once
                // a dealer is picked, only rows with the same dealerId are checked, so a default
                // dealer named "A" loses its check when another dealer is tapped.
                if (mCurrDealer == null) {
                    // 默认经销商高亮
                    holder.mBtn.setChecked(
                            TextUtils.equals(mDefaultDealer, mDealerList.get(position).name)
                            );
                } else if (sDealer.dealerId.equals(mCurrDealer.dealerId)){
                    holder.mBtn.setChecked(true);
                } else {
                    holder.mBtn.setChecked(false);
                }

            }

            return convertView;
        }

        /**
         * Caches the row's views so getView avoids repeated findViewById calls.
         */
        class ViewHold {
            public TextView mName;
            public CheckBox mBtn;
            public TextView mDistance;
        }
    }
}
