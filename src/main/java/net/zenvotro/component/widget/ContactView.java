/*
 * A compound contact card that shows a name, phone number and address, with icons that open the
 * dialer or an SMS composer for the displayed number. Tapping the whole card opens a dialog with
 * call and message options, but only after setViewOnClickListener has been called. Tapping the
 * navigation row rescans installed packages for four known map apps and shows them in a bottom
 * dialog; picking one launches that app's route intent. Both dialogs share the single mDialog
 * slot, so opening one dismisses whichever is showing. The package list found by getMaps feeds
 * both the dialog adapter and its item-click handler.
 */
package net.zenvotro.component.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.wintextview.WinTextView;

/**
 * 联系方式组件
 * 
 */

public class ContactView extends LinearLayout {

    /**
     * Package names compared against installed packages in getMaps; the same constants choose the
     * row label in getView and the URI scheme in naviMap.
     */
    private static final String TENCENTMAP = "com.tencent.map";
    
    private static final String BAIDUMAP = "com.baidu.BaiduMap";
    
    private static final String GAODEMAP = "com.autonavi.minimap";
    
    private static final String GOOGLEMAP = "com.google.android.apps.maps";

    /**
     * Public so callers can fill them; the click handlers read the phone text when the tap
     * happens, so later setText calls are picked up.
     */
    public TextView mNameTextView;
    public TextView mPhoneNumberTextView;
    public TextView mAddrTextView;

    public ImageView mPhoneImageView;
    public ImageView mMsgImageView;
    public ImageView nextImg;

    /**
     * inflate with a non-null root attaches the layout and returns that root, so this refers to
     * the ContactView itself and a click listener on it covers the whole card.
     */
    private View mView;
    public View mContactOptView;
    private LinearLayout mNavigationLayout;
    private ImageView mNavigationImageView;

    public Context mContext;
    private LayoutInflater mInflater;

    private MapListAdapter mMapListAdapter;
    /**
     * Rebuilt on every naviAddress call; dialog row positions index straight into this list.
     */
    private List<String> mPackegeNames;

    /**
     * One slot shared by the contact-options dialog and the navigation dialog; onDestroy dismisses
     * whichever one it holds.
     */
    private Dialog mDialog;

    /**
     * The context and inflater must be set before initView, which inflates through mInflater; the
     * same holds for the other constructor.
     */
    public ContactView(Context context) {
        super(context);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.initView();
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.initView();
    }

    /**
     * Logs a click event whose description is built from the phone number, then uses ACTION_DIAL,
     * which opens the dialer with the number filled in rather than placing the call.
     */
    public static void callPhone(Context context, String phoneNumber) {
        String despStr = String.format(context.getString(R.string.RETAIL_CALL_CUSTOM_CLICK), phoneNumber);
        WinStatHelper.getInstance().addClickEvent(context, "RETAIL_CALL_CUSTOM_CLICK", despStr);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * The smsto: URI with ACTION_SENDTO targets messaging apps; msg travels in the sms_body extra,
     * and every caller in this class passes null.
     */
    public static void sendSMS(Context context, String phoneNumber, String msg) {
        String despStr = String.format(context.getString(R.string.RETAIL_MSG_CUSTOM_CLICK), phoneNumber);
        WinStatHelper.getInstance().addClickEvent(context, "RETAIL_MSG_CUSTOM_CLICK", despStr);
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    /**
     * Inflates the card layout into this view and binds the child views; the phone and message
     * icons delegate to the static helpers.
     */
    private void initView() {
        mView = mInflater.inflate(R.layout.component_wgt_cmmn_contact, this);

        mNameTextView = (TextView) mView.findViewById(R.id.name_textview);
        mPhoneNumberTextView = (TextView) mView.findViewById(R.id.phonenumber_textview);
        mAddrTextView = (TextView) mView.findViewById(R.id.addr_textview);

        mPhoneImageView = (ImageView) mView.findViewById(R.id.phone_image);
        mMsgImageView = (ImageView) mView.findViewById(R.id.msg_image);
        nextImg = (ImageView) mView.findViewById(R.id.img_next);

        mPhoneImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callPhone(mContext, mPhoneNumberTextView.getText().toString());
            }
        });

        mMsgImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendSMS(mContext, mPhoneNumberTextView.getText().toString(), null);
            }
        });

        mContactOptView = mView.findViewById(R.id.retail_order_contact_layout);
        mNavigationLayout = (LinearLayout) mView.findViewById(R.id.navigation_layout);
        mNavigationImageView = (ImageView) mView.findViewById(R.id.navigation_imageView);
    }

    public void showContactOptView(boolean isExpanded) {
        mContactOptView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }

    public void showNextView(boolean expansion) {

        nextImg.setVisibility(expansion ? View.VISIBLE : View.GONE);
    }

    /**
     * Until this is called, tapping the card does nothing; afterwards, each tap rebuilds the
     * options dialog.
     */
    public void setViewOnClickListener() {
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialog();
            }
        });
    }

    public void showNavigation(boolean isExpanded) {
        mNavigationImageView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Coordinates are captured as strings and passed unchanged into the map URIs.
     */
    public void setNavigationOnClickListener(final Activity activity, final String lat, final String lng, final String dname) {
        mNavigationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                naviAddress(activity, lat, lng, dname);
            }
        });
    }

    // 导航
    public void naviAddress(Activity activity, String lat, String lng, String dname) {
        // The scan runs on every tap, so apps installed or removed since the last tap are
        // reflected; an empty result shows a toast instead of a dialog.
        getMaps(activity);
        if (mPackegeNames != null && mPackegeNames.size() > 0) {
            navigationDialog(activity, lat, lng, dname);
        } else {
            WinToast.show(activity, activity.getString(R.string.no_map_app));
        }
    }

    private void navigationDialog(final Activity activity, final String lat, final String lng, final String dname) {

        // Dismisses any dialog already showing so that only one is on screen before the slot is
        // reused.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = new Dialog(activity, R.style.win_dialog_style);
        mDialog.setContentView(R.layout.component_wgt_retail_navigetion_dialog);

        ListView mapList = (ListView) mDialog.findViewById(R.id.map_list);
        // A fresh adapter is created each time, so it reads the list that getMaps just rebuilt.
        mMapListAdapter = new MapListAdapter();
        mapList.setAdapter(mMapListAdapter);
        mapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPackegeNames directly, because the adapter rows follow the
                // same order.
                naviMap(activity, lat, lng, dname, mPackegeNames.get(position).toString());
            }
        });

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen width, for example 1080 px gives 972 px; the changed
        // params are written back so the window applies them.
        lp.width = (int) (UtilsScreen.getScreenWidth(mContext) * 0.9);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
    }

    /**
     * Each app gets its own URI scheme. Coordinates are concatenated as given; dname is encoded. The Baidu
     * URI declares gcj02, so lat/lng are read in that system. Only the four package constants get
     * data set.
     */
    private void naviMap(Activity activity, String lat, String lng, String dname, String mapName) {
        Intent intent = new Intent();
        if (TextUtils.equals(BAIDUMAP, mapName)) {
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(dname) + "&mode=driving&coord_type=gcj02"));
        } else if (TextUtils.equals(GAODEMAP, mapName)) {
            intent.setData(Uri.parse("androidamap://route?sourceApplication=winretaildealer&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(dname) + "&dev=0&t=0"));
        } else if (TextUtils.equals(TENCENTMAP, mapName)) {
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(dname) + "&tocoord=" + lat + "," + lng));
        } else if (TextUtils.equals(GOOGLEMAP, mapName)) {
            // This branch replaces the intent with ACTION_VIEW and an explicit class, so the named
            // component handles the link instead of a chooser.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://maps.google.com/maps?&daddr=" + lat + "," + lng + "&mode=d&language=zh-CN"));
            intent.setClassName(GOOGLEMAP, "com.google.android.maps.MapsActivity");
        }
        activity.startActivity(intent);
        // Closes the navigation dialog once the map app has been launched.
        this.onDestroy();
    }

    /**
     * One row per entry in mPackegeNames; the count is 0 while the list is null.
     */
    protected class MapListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPackegeNames != null ? mPackegeNames.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return mPackegeNames.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder kept in the view tag lets recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.component_item_navigetion_layout, null);
                holder.mWtvMapName = (WinTextView) convertView.findViewById(R.id.wtv_map_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Because getMaps only adds the four constants, every row matches one branch and gets
            // a label.
            String mapName = "";

            if (TextUtils.equals(BAIDUMAP, mPackegeNames.get(position))) {
                mapName = mContext.getString(R.string.use_baidu_map);
            } else if (TextUtils.equals(GAODEMAP, mPackegeNames.get(position))) {
                mapName = mContext.getString(R.string.use_gaode_map);
            } else if (TextUtils.equals(GOOGLEMAP, mPackegeNames.get(position))) {
                mapName = mContext.getString(R.string.use_google_map);
            } else if (TextUtils.equals(TENCENTMAP, mPackegeNames.get(position))) {
                mapName = mContext.getString(R.string.use_tencent_map);
            }

            holder.mWtvMapName.setText(mapName);
            return convertView;
        }

        class ViewHolder {
            WinTextView mWtvMapName;
        }
    }

    private List<String> getMaps(Context context) {
        // Flag 0 requests basic package info only; matches are kept in the order the package
        // manager returns them, and package names are unique, so the list holds at most four
        // entries.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        mPackegeNames = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packName = packages.get(i).packageName;
                if (TextUtils.equals(packName, BAIDUMAP) || TextUtils.equals(packName, GAODEMAP) || TextUtils.equals(packName, TENCENTMAP)
                        || TextUtils.equals(packName, GOOGLEMAP)) {
                    mPackegeNames.add(packName);
                }
            }
        }
        return mPackegeNames;
    }

    private void showDialog() {

        // Dismisses any earlier dialog first so repeated taps do not stack dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = new Dialog(mContext, R.style.win_dialog_style);
        mDialog.setContentView(R.layout.component_wgt_retail_order_contact_dialog);
        TextView callPhone = (TextView) mDialog.findViewById(R.id.call_phone);
        TextView sendMsg = (TextView) mDialog.findViewById(R.id.send_msg);

        // Each option runs its action and then dismisses the dialog that holds it.
        callPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mContext, mPhoneNumberTextView.getText().toString());
                mDialog.dismiss();
            }
        });
        sendMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS(mContext, mPhoneNumberTextView.getText().toString(), null);
                mDialog.dismiss();
            }
        });
        
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The width is 75% of the screen width, for example 1080 px gives 810 px.
        lp.width = (int) (UtilsScreen.getScreenWidth(mContext) * 0.75);
        mDialog.getWindow().setAttributes(lp);

        mDialog.show();
    }

    /*
     * 关闭正在显示的dialog窗口
     */
    public void onDestroy() {
        // Also called by naviMap after a map app is launched.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
