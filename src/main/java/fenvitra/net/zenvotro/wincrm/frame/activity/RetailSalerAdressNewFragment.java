/*
 * Provides a form for creating or editing a delivery address and sends it to the server as an M152
 * request. onCreateView fills the fields from an "address" parcelable when one is passed in, and
 * it starts location updates. Tapping the region row loads the area list and opens the picker. The
 * picker's result sets mRegionCode and the region text. Saving formats and validates the fields,
 * then sends them with mLat and mLon, which are filled by the location callback. mCallback posts
 * the outcome to ManagerHandler, which either finishes with RESULT_OK or shows an error toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.AddressBook;
import net.zenvotro.component.protocol.datamodle.M152Request;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.winlocatearea.IAreaPickerListener;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinRetailAddressPickerFragment;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;

/**
 * 新建收货地址
 */
public class RetailSalerAdressNewFragment extends WinResBaseFragment implements View.OnClickListener {
    /**
     * Message codes shared by mCallback and ManagerHandler. An mError of 0 or 15200 maps to
     * success, and any other code maps to error.
     */
    private static final int ADD_ADDRESS_SUCCESS = 0;
    private static final int ADD_ADDRESS_ERROR = 1;

    private TextView mAddressTv;
    private EditText mDetailAddressEt;
    private EditText mNameEt;
    private EditText mMobileEt;
    private EditText mPhoneEt;
    private EditText mPostCodeEt;
    private String mAddress;
    private String mRegionCode;
    private WinAreaManager mManager;
    /**
     * Keys of the extras that onActivityResult reads from the picker's result intent.
     */
    private static final String REGIONCODE = "regionCode";
    private static final String ADDRESS = "address";
    /**
     * Stops a second area request while one is pending. onClick clears it when it sends a request,
     * and both branches of mGetAreaListCallback set it back.
     */
    private boolean mReClick = true;
    private List<AreaDataEntity> mProviceList;
    private Handler mHandler;
    private ProgressDialog mLoadingDialog;
    /**
     * Null means a new address. Otherwise the screen edits this address, and its id is sent on
     * save or delete.
     */
    private AddressBook mAb;

    // 当前纬度
    private String mLat;
    // 当前经度
    private String mLon;
    // 定位控制器
    private LocationUtils mLocationUtils;
    private LocationUtils.IOnLocCallback mLocCallBack;

    /**
     * Receives the area lists requested from the region row. On success the list goes to the
     * picker with request code 0, and the picker's answer arrives in onActivityResult.
     */
    IAreaPickerListener mGetAreaListCallback = new IAreaPickerListener() {
        @Override
        public void onIAreaPicker(List<AreaDataEntity> list, boolean isForwardPay) {
            // Re-enables the region row so the next tap requests the areas again.
            mReClick = true;
            mProviceList = list;
            hideProgressDialog();
            Intent intent = new Intent(mActivity, WinRetailAddressPickerFragment.class);
            intent.putExtra("tag", "newAddress");
            intent.putExtra("iscomparison", false);
            intent.putExtra("provice", (Serializable) mProviceList);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, 0);
        }

        @Override
        public void onGetFailed(String errorMessage) {
            mReClick = true;
            hideProgressDialog();
            WinToast.show(mActivity, errorMessage);
        }

    };

    /**
     * Builds a fresh LocationUtils and registers the callback that stores the fix. It must run
     * before initLocation, which uses mLocationUtils.
     */
    private void initLoc() {
        // 定位
        mLocationUtils = new LocationUtils(mActivity);
        // 定位成功回调
        mLocCallBack = new LocationUtils.IOnLocCallback() {
            @Override
            public void onLoCallback(Double lat, Double lon) {
                // String concatenation turns each Double into text, so a null Double becomes the
                // text "null".
                mLat = lat + "";
                mLon = lon + "";

            }
        };
        mLocationUtils.setLatCallBack(mLocCallBack);

    }

    private void initLocation() {
        mLocationUtils.startLocationService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be set before findView, because findView looks up its ids.
        setContentView(R.layout.saler_frgt_new_address, null);
        findView();
        mHandler = new ManagerHandler(this);
        // An "address" parcelable in the extras switches the screen to edit mode and prefills
        // every field from it.
        if(getIntent().getExtras()!=null) {
            mAb = mActivity.getIntent().getExtras().getParcelable("address");
            if (mAb != null){
                mNameEt.setText(mAb.getFirstName());
                mMobileEt.setText(mAb.getMobile());
                mPhoneEt.setText(mAb.getPhone());
                mDetailAddressEt.setText(mAb.getAddress1());
                mPostCodeEt.setText(mAb.getZipCode());
                mAddressTv.setText(mAb.getAddress2());
                // Copying the existing region code lets checkInfo pass without reopening the
                // picker.
                mRegionCode = mAb.getRegionCode();
            }
        }
        initTitleBar();

        // Set page info.
        if (mAb == null) {
            setPageInfo("FC_CREAT_ADDRESS", null, null,
                    getString(R.string.address_new));
        } else {
            setPageInfo("FC_EDIT_ADDRESS", null, null,
                    getString(R.string.address_edit));
        }

        mManager = WinAreaManager.getInstance();
        // Location starts when the view is created, so that a fix is likely ready by the time the
        // user saves.
        initLoc();
        initLocation();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void findView() {
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mDetailAddressEt = (EditText) findViewById(R.id.detail_address_et);
        mNameEt = (EditText) findViewById(R.id.name_et);
        mMobileEt = (EditText) findViewById(R.id.mobile_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mPostCodeEt = (EditText) findViewById(R.id.post_code_et);
        // Both the region row and the save button are handled in onClick.
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.address_save_btn).setOnClickListener(this);
    }

    private void initTitleBar() {

            if (mAb == null) {
                mTitleBarView.setTitle(getString(R.string.address_new));
            } else {
                mTitleBarView.setTitle(getString(R.string.address_edit));

            }
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // The progress dialog shows on every tap, but an area request goes out only while
                // mReClick is true. mGetAreaListCallback hides the dialog again.
                showProgressDialog();
                if (mReClick){
                    mManager.getAreas("", mGetAreaListCallback);
                    mReClick = false;

                }
                break;
            case R.id.address_save_btn:
                addClickEvent(mActivity, "RETAIL_ADDRESS_SAVE_CLICK", getString(R.string.RETAIL_ADDRESS_SAVE_CLICK));
                // Both new and edited addresses use opType 1. A new address sends the id "0", and
                // an edit sends the existing id.
                if (mAb == null) {
                    operateAddress(1, "0");
                } else {
                    operateAddress(1, mAb.getAddressId());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks for confirmation with the given message. OK sends opType 2 for mAb, which skips
     * validation, so mAb must be non-null here.
     */
    public void showDelProdDialog(int resId) {
        TextView textView = new TextView(mActivity);
        textView.setText(resId);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(10, 10, 10, 10);
        createDialog(
                new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setmMainView(textView).setOkBtnTxt(mActivity.getString(R.string.ok))
                        .setOkOnClick(new WinDialog.IWinDialogOnClick() {

                            @Override
                            public void onClick(WinDialog dialog) {
                                operateAddress(2, mAb.getAddressId());
                                dialog.dismiss();
                            }
                        })).show();
    }
    @Override
    public void onDestroy() {
        // Removing the callback stops location results from reaching a destroyed fragment. Nulling
        // the field makes operateAddress skip its retry branch afterwards.
        if (mLocationUtils != null) {
            mLocationUtils.removeCallback();
        }
        mLocationUtils = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the previous region and text unchanged.
        if(resultCode == Activity.RESULT_OK && data != null) {
            mAddress = data.getStringExtra(ADDRESS);
            mRegionCode = data.getStringExtra(REGIONCODE);
            mAddressTv.setText(mAddress);
            // Focus moves to the street field, so the user can type right after picking a region.
            mDetailAddressEt.setFocusable(true);
            mDetailAddressEt.setFocusableInTouchMode(true);
            mDetailAddressEt.requestFocus();
            mDetailAddressEt.requestFocusFromTouch();

        }
    }

    /**
     * 编辑、设置、删除地址
     * @param addressId
     * @param opType
     */
    private void operateAddress(int opType, String addressId) {
        // Nothing is sent until a location fix has filled mLat and mLon. Until then the user is
        // told and location is requested again.
        if (UtilsLocation.isLocationed(mLat, mLon)) {
            M152Request request = new M152Request();
            // The user id is set only when user info is present.
            if (mUserInfo != null) {
                request.setUserId(mUserInfo.getId());
            }
            // 收货人
            String name = formatStr(mNameEt.getText().toString());
            String mobile = formatStr(mMobileEt.getText().toString());
            String detailAddress = formatStr(mDetailAddressEt.getText().toString());
            String postcode = formatStr(mPostCodeEt.getText().toString());
            String phone = formatStr(mPhoneEt.getText().toString());

            // 如果是删除地址就跳过校验，直接保存
            boolean isCanSave = false;
            // Deletion (opType 2) skips checkInfo. Every other opType must pass it.
            if (opType == 2) {
                isCanSave = true;
            } else {
                isCanSave = checkInfo(name, mobile, detailAddress, postcode, phone);
            }
            if (isCanSave) {
                request.setOpType(opType + "");
                request.setAddressId(addressId + "");

                request.setRegionCode(mRegionCode);
                request.setPhone(phone);
                request.setName(name);
                request.setMobile(mobile);
                request.setAddress(detailAddress);
                request.setZipCode(postcode);
                request.setmLat(mLat);
                request.setmLon(mLon);
                // The loading dialog stays up until mCallback hides it.
                showLoadingProgress();
                // 发送M152
                MallManager.managerAddress(mActivity, request, mCallback);
            }
        } else {
            WinToast.show(mActivity, R.string.location_empty);
            // A LocationUtils hears one fix only, so a new one listens for this request.
            if (mLocationUtils != null) {
                // The old listener is detached before a new LocationUtils replaces it.
                mLocationUtils.removeCallback();
                initLoc();
                initLocation();
            }
        }
    }


    /**
     * 检查字符串，去掉多余的回车
     * @param str
     * @return
     */
    private String formatStr(String str) {
        // Removes line breaks, collapses runs of whitespace and trims. For example, "  Main\nSt
        // 5 " loses the newline to give "  MainSt   5 ", then collapses to " MainSt 5 ", then
        // trims to "MainSt 5". An empty or null input is returned unchanged.
        String strNew = str;
        if (!TextUtils.isEmpty(str)) {
            strNew = str.replaceAll("\r|\n", "");
            strNew = strNew.replaceAll("\\s{1,}", " ").trim();
        }
        return strNew;
    }

    /**
     * Checks the rules in order and stops at the first failure with a single toast. The result is
     * true only if every rule passes.
     */
    private boolean checkInfo(String name, String mobile, String detailAddress, String postcode,
                              String phone) {
        boolean flag = false;
        String userStr = name.toString();

        // The filtered name must match the input exactly and be 2 to 10 characters long. An
        // 11-character name, or one that the filter changes, is rejected.
        String mUserName = UtilsUserAccountMatcher.stringFilter(userStr);
        if (mUserName.length() < 2 || mUserName.length() > 10 || TextUtils.isEmpty(mUserName)
                || !name.equals(mUserName)) {
            WinToast.show(mActivity, R.string.register_input_nameprompt);
        } else if (TextUtils.isEmpty(mobile)) {
            WinToast.show(mActivity, R.string.please_input_receiver_phone);
        } else if (!UtilsUserAccountMatcher.isPhoneNum(mobile)) {
            WinToast.show(mActivity, R.string.register_mobile_num_err);
        } else if (TextUtils.isEmpty(mRegionCode)) {
            WinToast.show(mActivity, R.string.register_select_area);
        } else if (UtilsUserAccountMatcher.containsEmoji(mDetailAddressEt.getText().toString())) {
                WinToast.show(mActivity, R.string.retail_address_have_emoji);
        } else if (TextUtils.isEmpty(detailAddress) || TextUtils.isEmpty(mRegionCode) ||
                detailAddress.length() <8) {
            WinToast.show(mActivity, R.string.retail_pls_input_no_address);
        } else if (TextUtils.isEmpty(postcode) || postcode.length() < 6) {
            WinToast.show(mActivity, R.string.please_input_receiver_zipcode);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Hides the loading dialog, then passes the outcome to mHandler. The error code travels as the
     * message object.
     */
    private IOnResultCallback mCallback = new IOnResultCallback() {
        @Override
        public void onProtocolResult(int type, Response result, String tag) {
            hideLoadingProgress();

            int errCode = result.mError;
            if (errCode != 0 && errCode != 15200) {
                mHandler.sendMessage(mHandler.obtainMessage(ADD_ADDRESS_ERROR, errCode));
            } else {
                mHandler.sendEmptyMessage(ADD_ADDRESS_SUCCESS);
            }
        }
    };

    /**
     * Holds the fragment through a WeakReference, so a pending message does not keep it alive. If
     * the fragment has been collected, the message is dropped.
     */
    private static class ManagerHandler extends Handler {

        private final WeakReference<RetailSalerAdressNewFragment> mWrf;

        public ManagerHandler(RetailSalerAdressNewFragment fg) {
            mWrf = new WeakReference<RetailSalerAdressNewFragment>(fg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RetailSalerAdressNewFragment fg = mWrf.get();
            if (fg != null) {

                switch (msg.what) {
                    case ADD_ADDRESS_SUCCESS:
                        // The result is set before finish so that the caller receives RESULT_OK.
                        fg.setResult(Activity.RESULT_OK);
                        fg.finish();
                        break;
                    case ADD_ADDRESS_ERROR:
                        String errCode = msg.obj.toString();
                        // Looks up a message for the error code as a string. If there is none, a
                        // generic request error is shown.
                        String errStr = ErrorInfoConstants.getErrMsg(errCode);
                        if (!TextUtils.isEmpty(errStr)) {
                            WinToast.show(fg.mActivity, errStr);
                        } else {
                            WinToast.show(fg.mActivity, R.string.mall_request_error);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Creates one dialog the first time, as indeterminate and not cancelable, and reuses it
     * afterwards. It only calls show when the dialog is hidden.
     */
    private void showLoadingProgress() {
        if (mLoadingDialog == null) {
            mLoadingDialog = ProgressDialog.show(mActivity, null,
                    getString(R.string.start_activity_waiting), true, false);
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoadingProgress() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }
}
