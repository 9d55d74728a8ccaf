/*
 * Final registration step: the user enters an invite code, and the stored registration data is
 * merged into the inherited mUserInfo and sent to the server through mUserMgr. initFragment must
 * run first. It loads the registration Bundle, which upLoadUserInfo and updUserInfo both read.
 * Tapping the title bar's right button runs upLoadUserInfo, then updUserInfo, then
 * mUserMgr.updateUserInfo, whose result arrives in mUpdateListener. On success the listener stores
 * the channel, saves the customer data, opens the main tab, clears the stored registration data
 * and tries a chat login.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;

/**
 * 完善信息邀请码界面
 */
public class WinImproveInfoStep5Fragment extends WinResBaseFragment {

    /**
     * Street text from the registration Bundle, used as the first address line of the single
     * address sent.
     */
    private String mAddressInfo;
    private EditText mInputInviteCode;
    /**
     * Registration data read from UtilsRegisterSharePreference in initFragment; while it is null,
     * tapping done does nothing.
     */
    private Bundle mBundle;
    /**
     * mChannel, mChannelId and mCheckStandNum are read from the Bundle in upLoadUserInfo and
     * passed as separate arguments to updateUserInfo.
     */
    private String mChannel;
    private String mChannelId;
    private String mCheckStandNum;
    /**
     * mLat and mLon are set by the location callback, but updUserInfo replaces them with the
     * stored or map coordinates before sending.
     */
    private Double mLat;
    private Double mLon;
    private LocationUtils mLocationUtils;
    private LocationUtils.IOnLocCallback mLocCallBack;
    /**
     * HX_ID and HX_PWD are the JSON keys holding the chat login id and password in the first
     * customer object of the server response.
     */
    public static final String HX_ID = "imuser";
    public static final String HX_PWD = "impwd";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and page analytics info are set before the base class builds the view.
        setContentView(R.layout.saler_frgt_win_improve_info_step6);
        setPageInfo("RETAIL_REGISTER_SHOP_INFO_PAGE",
                null, null, getString(R.string.RETAIL_REGISTER_SHOP_INFO_PAGE));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page info is registered again each time the fragment becomes visible, so returning to
        // this page is tracked like the first display.
        if (!hidden) {
        setPageInfo("RETAIL_REGISTER_SHOP_INFO_PAGE",
                null, null, getString(R.string.RETAIL_REGISTER_SHOP_INFO_PAGE));
        }
    }

    @Override
    protected void initFragment() {
        mInputInviteCode = (EditText) mFragmentView.findViewById(R.id.et_invite_code_view);
        // The whole registration Bundle is loaded once here; later edits to the stored preferences
        // are not seen by this fragment.
        mBundle = new UtilsRegisterSharePreference(getActivity().getApplicationContext()).getRegisterInfo();
        mLocationUtils = new LocationUtils(this.mActivity);
        // The callback only records coordinates; it does not retry the upload, so the user must
        // tap done again after a location arrives.
        mLocCallBack = new LocationUtils.IOnLocCallback() {
            @Override
            public void onLoCallback(Double lat, Double lon) {
                mLat = lat;
                mLon = lon;
            }
        };
        mLocationUtils.setLatCallBack(mLocCallBack);
    }

    @Override
    public void onInitTitleBar() {
        mTitleBarView.setTitle(getString(R.string.invitor_code));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.text_done));
        // Back is handed to the parent fragment, which must be a WinImproveInfoFragment or the
        // cast throws.
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WinImproveInfoFragment) getParentFragment()).onActivityBackPressed();
            }
        });

        // The click is logged as an analytics event before the upload starts, so it is counted
        // even when the upload fails.
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickEvent(mActivity, "RETAIL_REGISTRATION_FINISH_CLICK",
                        getString(R.string.RETAIL_REGISTRATION_FINISH_CLICK));
                upLoadUserInfo();
            }
        });
    }

    /**
     * Builds the request body from the Bundle and the invite code, then calls updUserInfo with the
     * progress dialog on. Any exception, including a JSON error from mUserInfo, is only logged,
     * with no toast.
     */
    private void upLoadUserInfo() {
        try {
            if (mBundle != null) {
                mAddressInfo = mBundle.getString(RetailConstants.STREET);
                if (mUserInfo != null) {
                    // The shop name fills both storeName and company.
                    mUserInfo.put("storeName", mBundle.getString(RetailConstants.SHOPNAME));
                    mUserInfo.put("company", mBundle.getString(RetailConstants.SHOPNAME));
                    mUserInfo.put("nickName", mBundle.getString(RetailConstants.USER_NAME));
                    mUserInfo.put("regionCode", mBundle.getString(RetailConstants.REGION_CODE));

                    // Exactly one address is sent and marked as default. The nickname is used as
                    // both first and last name, the mobile comes from the existing user info, and
                    // the Bundle's area value becomes the second address line.
                    List<UserAddress> sAddress = new ArrayList<>();
                    UserAddress addr = new UserAddress();
                    addr.setAddress1(mAddressInfo);
                    addr.setFirstName(mUserInfo.getString("nickName"));
                    addr.setLastName(mUserInfo.getString("nickName"));
                    addr.setMobile(mUserInfo.getString("mobile"));
                    addr.setAddress2(mBundle.getString(RetailConstants.AREA));
                    addr.setDefault(true);
                    addr.setRegionCode(mBundle.getString(RetailConstants.REGION_CODE));
                    sAddress.add(addr);
                    mUserInfo.putAddresses("addresses", sAddress);

                    // The invite code is sent as typed; an empty field gives an empty inviter
                    // string.
                    mUserInfo.put("inviter", mInputInviteCode.getText().toString());
                    mChannel = mBundle.getString(RetailConstants.CHANNEL);
                    mChannelId = mBundle.getString(RetailConstants.CHANNEL_ID);
                    mCheckStandNum = mBundle.getString(RetailConstants.CHECKSTANDNUM);

                    // The remaining profile fields are copied under the same key names;
                    // Bundle.getString returns null for any key that is absent.
                    mUserInfo.put("gender", mBundle.getString("gender"));
                    mUserInfo.put("age", mBundle.getString("age"));
                    mUserInfo.put("storeManagementForm", mBundle.getString("storeManagementForm"));
                    mUserInfo.put("storeEmployeeNum", mBundle.getString("storeEmployeeNum"));
                    mUserInfo.put("storeManageRange", mBundle.getString("storeManageRange"));
                    mUserInfo.put("storeMonomerChain", mBundle.getString("storeMonomerChain"));
                    mUserInfo.put("storeOpenTime", mBundle.getString("storeOpenTime"));
                    mUserInfo.put("storeCloseTime", mBundle.getString("storeCloseTime"));
                    mUserInfo.put("majorBusinessCategory", mBundle.getString("majorBusinessCategory"));
                    mUserInfo.put("storeArea", mBundle.getString("storeArea"));
                    mUserInfo.put("storeBusinessArea", mBundle.getString("storeBusinessArea"));
                    mUserInfo.put("storeMobilePay", mBundle.getString("storeMobilePay"));

                    updUserInfo(true);
                } else {
                    WinToast.show(getActivity(), R.string.register_input_no_area);
                }
            }
        } catch (Exception e) {
            WinLog.t(e);
        }
    }

    /**
     * Chooses coordinates and sends the update. Bundle.getDouble returns 0.0 for a missing key, so
     * an unstored position shows as 0,0 and the map position is used instead. Example: stored 0,0
     * and map 31.2,121.5 are sent as "31.2" and "121.5".
     */
    private void updUserInfo(boolean showPrg) {
        try {
            mLat = mBundle.getDouble(RetailConstants.LOCATION_LAT);
            mLon = mBundle.getDouble(RetailConstants.LOCATION_LON);
            // fall back to the current map location when no position was stored
            if (UtilsFloat.equals(mLat, 0.00) && UtilsFloat.equals(mLon, 0.00)) {
                mLat = BaiduMapHelper.getLatitude();
                mLon = BaiduMapHelper.getLongitude();
            }
            // Both coordinates must be non-zero. A latitude of 0 with a non-zero longitude still
            // goes to the else branch.
            if (!UtilsFloat.equals(mLat, 0.00) && !UtilsFloat.equals(mLon, 0.00)) {
                if (showPrg){
                    // The dialog is posted to the UI thread so it can be shown whichever thread
                    // calls this method.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(getString(R.string.user_update_message));
                        }
                    });
                }
                // The user info JSON, the channel fields and the coordinates as strings are sent;
                // the reply is handled in mUpdateListener.
                mUserMgr.updateUserInfo(mUserInfo.toJSON(), null,
                        "", mUpdateListener, mChannel, mChannelId, mCheckStandNum, String.valueOf(mLat), String.valueOf(mLon));
            } else {
                // Starts location updates so the callback can fill mLat and mLon, and shows a
                // location error toast.
                mLocationUtils.startLocationService();
                WinToast.show(this.mActivity, getString(R.string.location_info_erro));
            }
        } catch (Exception e) {
            // Hides any dialog that was already shown and reports the failure by toast.
            hideProgressDialog();
            WinToast.show(this.mActivity, R.string.register_repeat_click_area);
        }
    }

    /**
     * Handles the update reply. mError 0 means success; any other value shows the key text, or a
     * generic error when the key is empty.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(Response response, String key, Object item) {
            WinLog.t();
            hideProgressDialog();
            if (response.mError == 0) {
                try {
                    JSONObject jsonResp = new JSONObject(response.mContent);
                    // getString throws when channel is missing. The catch below then only logs, so
                    // no save, navigation or chat login happens.
                    final String channel = jsonResp.getString(RetailConstants.CHANNEL);
                    // The channel goes to the private "config" preferences. commit writes
                    // synchronously, so it is stored before the navigation below starts.
                    SharedPreferences sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(RetailConstants.CHANNEL, channel);
                    editor.commit();

                    JSONArray jsonCustomers = jsonResp.getJSONArray("customer");
                    // The customer array is saved, and mUserInfo is reloaded from the manager so
                    // later reads see the saved data.
                    mUserMgr.save(mActivity, jsonCustomers.toString());
                    mUserInfo = mUserMgr.getUserInfo();
                    // The runnable logs a login success event and calls
                    // WinFragmentActivityManager.exitAPP before the jump to the main tab. It then
                    // deletes the stored registration data so the flow does not resume with old
                    // values.
                    UtilsTask.fore(new Runnable() {
                        @Override
                        public void run() {
                            addClickEvent(mActivity,
                                    "FC_LOGIN_SUCCESS", getString(R.string.FC_LOGIN_SUCCESS));
                            WinFragmentActivityManager.exitAPP();
                            Intent intent = ResourceObjBase.getMainTabIntent(getActivity());
                            NaviEngine.doJumpForwardDelayFinish(getActivity(), intent);
                            UtilsRegisterSharePreference utilsRegisterSharePreference =
                                    new UtilsRegisterSharePreference(getActivity().getApplicationContext());
                            utilsRegisterSharePreference.removeRegisterInfo();
                        }
                    });

                    //登录成功后登陆环信
                    if (jsonResp.has("customer")) {
                        JSONArray jsonCustomer = jsonResp.getJSONArray("customer");
                        if (jsonCustomer != null && jsonCustomer.length() > 0) {
                            // Only the first customer's credentials are used. optString returns an
                            // empty string for missing keys, which skips the login.
                            JSONObject jsonObject = jsonCustomer.getJSONObject(0);
                            String imId = jsonObject.optString(HX_ID);
                            String imPwd = jsonObject.optString(HX_PWD);
                            WinLog.t("imId", "imId = " + imId);
                            if (!TextUtils.isEmpty(imId) && !TextUtils.isEmpty(imPwd)) {
                                //登录环信
                                IWinChatIF winChatLibHelper = WinChatParserHelper.getWinChatLibHelper();
                                if (winChatLibHelper != null) {
                                    // The id is lowercased before login. Success, failure and
                                    // exceptions are only logged, so a failed chat login does not
                                    // affect registration.
                                    winChatLibHelper.login(imId.toLowerCase(), imPwd,
                                            new IMequestCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    WinLog.t("im login onSuccess");
                                                }

                                                @Override
                                                public void onFailed(int code) {
                                                    WinLog.t("im login onFailed code =" + code);
                                                }

                                                @Override
                                                public void onException(Throwable e) {
                                                    WinLog.t("im login onException" + e.getMessage());
                                                }
                                            });
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    WinLog.e(e);
                }
            } else {
                if (!TextUtils.isEmpty(key)) {
                    WinToast.show(mActivity, key);
                } else {
                    WinToast.show(mActivity, R.string.mall_request_error);
                }
            }
        }
    };
}
