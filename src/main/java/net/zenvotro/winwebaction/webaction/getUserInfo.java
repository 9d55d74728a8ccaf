/*
 * Builds a JSON description of the current user and device for the page. Each entry point first
 * reads an optional first array element and uses it to decide whether to register mReceiver, start
 * the location service and set mIsUpLoadNo. mIsUpLoadNo then decides whether "poi" holds
 * "longitude,latitude" or "". The object is filled from the user manager, device utilities and
 * WinBase, or with empty strings when there is no user, and the account token is added. After the
 * callback, mReceiver is unregistered. cordova sends the object as it is; jsbridge adds email,
 * nickName and address, wraps the object in an outer object and sends it as a string.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsDevice;
import net.zenvotro.winbase.utils.UtilsHardwareInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getUserInfo extends BaseWebAction {
	@Override
	public boolean cordova(JSONArray js,CordovaCallback cordovacallback) throws JSONException {
		// Only the exact string "NO" registers the receiver, starts location and leaves poi empty;
		// any other value, including "", fills poi from BaiduMapHelper. With an empty array,
		// mIsUpLoadNo keeps its value from the previous call.
		if (js.length() > 0) {
			if (js.getString(0).equals("NO") && !js.getString(0).equals("")) {
				registerBroadCast();
				mIsUpLoadNo = false;
				BaiduMapHelper.startLocationService(mActivity);
			} else {
				mIsUpLoadNo = true;
			}
		}
		IWinUserInfo user = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
		JSONObject jsex = new JSONObject();
		if (user != null) {
			jsex.put("userId", user.getId());
			jsex.put("imei", UtilsHardwareInfo.getDeviceID());
			jsex.put("mobile", user.getString("mobile"));
			jsex.put("hashed", user.getString("password"));
			jsex.put("orgId", user.getString("orgId"));
			jsex.put("userCode",user.getString("storeid"));			
			jsex.put("version", UtilsApplication.getApplicationVersion(WinBase.getApplicationContext()));
			jsex.put("did", UtilsDevice.getUniquePsuedoID());
			jsex.put("emulatordid", UtilsDevice.getEmulatorID());
			jsex.put("grp",WinBase.getGroupString());
			jsex.put("src",WinBase.getSrcString());
			jsex.put("storeName",user.getString("storeName"));
			// Only the language code "zh" maps to "zh_CN"; every other locale reports "en_US".
			if (Locale.getDefault().getLanguage().equals("zh")) {
				jsex.put("lang","zh_CN");
			} else {
				jsex.put("lang","en_US");
			}
			jsex.put("platform",WinBase.getPlatformString());			
			if(mIsUpLoadNo){
				// The two doubles are joined as text, for example "116.4,39.91".
				jsex.put("poi",BaiduMapHelper.getLongitude() + ","
						+ BaiduMapHelper.getLatitude());
			} else {
				jsex.put("poi","");
			}
		} else {			
			jsex.put("userId", "");
			jsex.put("imei", "");
			jsex.put("mobile", "");
			jsex.put("hashed","");
			jsex.put("poi", "");
			jsex.put("imei","");
			jsex.put("did", "");
			jsex.put("grp","");
			jsex.put("lang","");
			jsex.put("platform","");
			jsex.put("storeName","");
		}
		// The token is added in both branches, whether or not a user is present.
		jsex.put("token", AccountHelper.getInstance(WinBase.getApplicationContext()).getAccountToken());
		cordovacallback.success(jsex);
		// mReceiver is unregistered before returning, so any registration made above lasts only
		// for the length of this call.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
		return true;
	}

    @Override
    public boolean jsbridge(String data,CallBackFunction jsbridgecallback) throws Exception {
        JSONObject jsexB = new JSONObject(data);
        // optJSONArray returns null for a missing key, so a body without "getInterfaceInfo" skips
        // location handling instead of throwing; a body that is not a JSON object still throws in
        // the constructor.
        JSONArray js = jsexB.optJSONArray("getInterfaceInfo");
        if (js != null && js.length() > 0) {
            // Unlike cordova, here any non-empty value other than "NO" registers the receiver,
            // starts location and fills poi, while "NO" or "" leaves poi empty.
            if (!js.getString(0).equals("NO") && !js.getString(0).equals("")) {
                registerBroadCast();
                mIsUpLoadNo = true;
                BaiduMapHelper.startLocationService(mActivity);
            } else {
                mIsUpLoadNo = false;
            }
        }
        IWinUserInfo user = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        JSONObject jsex = new JSONObject();
        JSONObject jsexA = new JSONObject();
        if (user != null) {
            jsexA.put("user", user.getId());
            jsexA.put("email", user.getString("email"));
            jsexA.put("mobile", user.getString("mobile"));
            jsexA.put("hashed", user.getString("password"));
            jsexA.put("nickName", user.getString("nickName"));
            jsexA.put("orgId", user.getString("orgId"));
            jsexA.put("userCode", user.getString("storeid"));
            jsexA.put("version", UtilsApplication.getApplicationVersion(WinBase.getApplicationContext()));
            jsexA.put("imei", UtilsHardwareInfo.getDeviceID());
            String did = UtilsDevice.getUniquePsuedoID();
            // Each apostrophe in the device id is replaced by the text "android", so "ab'c"
            // becomes "abandroidc".
            if(did.contains("'")){
                did = did.replaceAll("'", "android");
            }
            jsexA.put("did", did);
            jsexA.put("emulatordid", UtilsDevice.getEmulatorID());
            jsexA.put("grp", WinBase.getGroupString());
            jsexA.put("src", WinBase.getSrcString());
            jsexA.put("storeName", user.getString("storeName"));
            if (Locale.getDefault().getLanguage().equals("zh")) {
                jsexA.put("lang", "zh_CN");
            } else {
                jsexA.put("lang", "en_US");
            }
            jsexA.put("platform", WinBase.getPlatformString());
            if (mIsUpLoadNo) {
                jsexA.put("poi", BaiduMapHelper.getLongitude() + ","
                        + BaiduMapHelper.getLatitude());
            } else {
                jsexA.put("poi", "");
            }
            List addresses=user.getAddresses(mActivity);
            // Only the first saved address is used, as address2 followed by address1 with null or
            // empty parts treated as ""; for example "Block 5 " and "Room 2" give "Block 5 Room
            // 2". When there are no addresses, the "address" key is left out.
            if(addresses!=null && addresses.size()>0){
                UserAddress address=(UserAddress) addresses.get(0);
                String ad2=address.getAddress2();
                String ad1=address.getAddress1();
                if(TextUtils.isEmpty(ad2)){
                    ad2="";
                }
                if(TextUtils.isEmpty(ad1)){
                    ad1="";
                }
                String fulladdress=ad2+ad1;
                jsexA.put("address", fulladdress);
            }
        } else {
            jsexA.put("user", "");
            jsexA.put("email", "");
            jsexA.put("mobile", "");
            jsexA.put("hashed", "");
            jsexA.put("poi", "");
            jsexA.put("imei", "");
            jsexA.put("did", "");
            jsexA.put("grp", "");
            jsexA.put("lang", "");
            jsexA.put("platform", "");
            jsexA.put("storeName", "");
        }
        jsexA.put("token", AccountHelper.getInstance(WinBase.getApplicationContext()).getAccountToken());
        // The outer key is spelled "getIterfaceInfo", which is not the same as the
        // "getInterfaceInfo" key read above, and the page must read it exactly as spelled.
        jsex.put("getIterfaceInfo", jsexA);
        jsbridgecallback.onCallBack(jsex.toString());
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        return true;
    }

    /**
     * Set by each entry point from its first array element and read when "poi" is built; because
     * it is an instance field, it carries over to a later call whose array is empty.
     */
    private boolean mIsUpLoadNo = false;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& TextUtils.equals(intent.getAction(), "LOCATION_UPDATED")) {
			}
		}
	};

	/**
	 * Registers through LocalBroadcastManager, so only broadcasts sent inside this app with the
	 * "LOCATION_UPDATED" action reach mReceiver; both entry points unregister it before returning.
	 */
	private void registerBroadCast() {
		IntentFilter ifr = new IntentFilter();
		ifr.addAction("LOCATION_UPDATED");
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);
	}
}
