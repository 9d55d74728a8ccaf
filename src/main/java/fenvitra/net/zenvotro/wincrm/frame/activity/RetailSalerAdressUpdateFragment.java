/*
 * Screen where a retail seller edits a receiver address or store-owner details, checks them and
 * sends them to the user manager. The "extra_upd_receiver_adr" intent flag picks the mode:
 * receiver mode makes the phone editable and locks the shop name, store mode does the reverse.
 * onResume fills the fields from the first saved address, from mUserInfo and from the "config"
 * preferences. The address dialog, channel dialog and counter-quantity wheel (loaded through the
 * presenter) feed the shared fields that saveUserInfoAddress validates and submits.
 * mUpdateListener handles the reply, storing channel, counter quantity and customer data before
 * navigating back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.MallBaseFragment;
import net.zenvotro.winlocatearea.OnCountySelectListener;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerAddressPickerDialog;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerChannelPickerDialog;

public class RetailSalerAdressUpdateFragment extends MallBaseFragment
        implements View.OnClickListener ,OnCountySelectListener,IRegisterGetInfoImpl {

    /**
     * JSON key of the customer array in a successful update reply; that array is handed to the
     * user manager's save.
     */
    private static final String CUSTOMER = "customer";

    private Button mBtnSave;

    private TextView mTvAddress, mTvChannel,mTvCounterQuantity;

    private EditText mEtName, mEtPhone, mEtDetailAddress;
    private TextView mTvShopname;

    /**
     * Set once from the intent; it decides the title, which fields are editable, where name and
     * phone are prefilled from, the toast texts, and whether store-level keys are written on save.
     */
    private boolean mIsUpdReceiverAdr = false;

    /**
     * mProvince and mCity hold the saved address IDs after onResume but area names after a pick in
     * onCountySelected; either way they go unchanged to the picker and into
     * setProvinceId/setCityId on save.
     */
    private String mProvince, mCity, mCounty;
    private String mChannel,mCounterQuantity;
    /**
     * Last option confirmed in the channel dialog, handed back to the dialog on reopen; null until
     * the first pick.
     */
    private M350Response mSelecteChannel;
    /**
     * The first stored address, or a new one created on save when none exists; this same object is
     * updated and stored.
     */
    private UserAddress mRecieverAddress;

    private RegisterGetInfoPresenter mPresenter;


    private LinearLayout mLlChannel;
    private LinearLayout mLlCounterQuantity;

    /**
     * Request code matched in onActivityResult, whose result carries the area text under
     * "mall_area".
     */
    private static final int AREA_REQUEST_CODE = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_update_address);

        // Must be read before initTitleBar and initView, since both branch on it.
        mIsUpdReceiverAdr = getIntent().getBooleanExtra("extra_upd_receiver_adr", false);

        initTitleBar();
        initView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        mPresenter = new RegisterGetInfoPresenter(this);
        mTvAddress = (TextView) findViewById(R.id.location_editview);

        mEtDetailAddress = (EditText) findViewById(R.id.detail_addr_editview);
        mEtName = (EditText) findViewById(R.id.receiver_edittext);
        mEtPhone = (EditText) findViewById(R.id.phone_editview);
        mTvShopname = (TextView) findViewById(R.id.shop_editview);

        mLlChannel = (LinearLayout) findViewById(R.id.channel);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);

        mLlCounterQuantity = (LinearLayout) findViewById(R.id.counterquantity);
        mTvCounterQuantity = (TextView) findViewById(R.id.tv_counterquantity);

        mLlCounterQuantity.setOnClickListener(this);
        mLlChannel.setOnClickListener(this);

        mBtnSave = (Button) findViewById(R.id.save_button);
        mBtnSave.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);

        // Receiver mode lets the phone change but keeps the shop name fixed; store mode allows the
        // opposite.
        if (mIsUpdReceiverAdr) {
            mTvShopname.setEnabled(false);
            mEtPhone.setEnabled(true);
        } else {
            mTvShopname.setEnabled(true);
            mEtPhone.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the fields are refilled from mUserInfo and preferences each
        // time the screen returns to the front.
        if (this.mUserInfo != null) {
            // 获取地址信息
            List<UserAddress> addresses = this.mUserInfo.getAddresses(this.mActivity);
            if (addresses != null && !addresses.isEmpty()) {
                // Only the first address is used; any others are ignored here and replaced by a
                // one-item list on save.
                mRecieverAddress = addresses.get(0);
                // Empty IDs leave mProvince and mCity at their earlier values.
                if (!TextUtils.isEmpty(mRecieverAddress.getProvinceId())) {
                    mProvince = mRecieverAddress.getProvinceId();
                }
                if (!TextUtils.isEmpty(mRecieverAddress.getCityId())) {
                    mCity = mRecieverAddress.getCityId();
                }
            }

            String nickName = null, ownerMobile = null;

            if (mRecieverAddress != null) {
                // Name and phone come from the address only in receiver mode; otherwise they stay
                // null and fall back to the user's nickName and mobile below.
                if (mIsUpdReceiverAdr) {
                    nickName = mRecieverAddress.getLastName();
                    ownerMobile = mRecieverAddress.getMobile();
                }

                // Address2 holds the area text and Address1 the street detail; saveUserInfoAddress
                // writes them back the same way.
                mTvAddress.setText(mRecieverAddress.getAddress2());
                mEtDetailAddress.setText(mRecieverAddress.getAddress1());
            }

            if (TextUtils.isEmpty(nickName)) {
                nickName = this.mUserInfo.getString("nickName");
            }

            if (TextUtils.isEmpty(ownerMobile)) {
                ownerMobile = this.mUserInfo.getString("mobile");
            }

            mEtName.setText(nickName);
            mEtPhone.setText(ownerMobile);

            mTvShopname.setText(this.mUserInfo.getString("storeName"));

            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
            // Empty string when the keys are absent; mUpdateListener writes these keys after a
            // successful update.
            mChannel = sp.getString("channel", "").toString();
            mCounterQuantity = sp.getString("counterQuantity", "").toString();

            mTvChannel.setText(mChannel);
            mTvCounterQuantity.setText(mCounterQuantity);
        }
    }

    private void initTitleBar() {
        String title = null;
        if (mIsUpdReceiverAdr) {
            title = this.getString(R.string.register_tv_update_hostinfo);
        } else {
            title = this.getString(R.string.register_tv_hostinfo);
        }

        mTitleBarView.setTitle(title);

        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }

        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.location_editview) {
            showPickAddressDialog();
        } else if (vid == R.id.save_button) {
            addClickEvent(this.mActivity, "COMMON_SAVE_INFO_CLICK", getString(R.string.COMMON_SAVE_INFO_CLICK));
            this.saveUserInfoAddress();
        }else if (vid == R.id.channel) {//渠道
            String text=mTvChannel.getText().toString();
            // The dialog gets the previous selection and the shown text so it can start from them.
            RetailSalerChannelPickerDialog mPopWindowActivity = new RetailSalerChannelPickerDialog(mActivity,mSelecteChannel,text);
            mPopWindowActivity.setOnChannelSelectListener(new RetailSalerChannelPickerDialog.IOnChannelPickerDialog() {
                @Override
                public void onOk(M350Response option) {
                    // Only onOk changes state; cancel and back leave the channel as it was.
                    mTvChannel.setText(option.getName());
                    mSelecteChannel =option;
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onBack() {

                }
            });
            mPopWindowActivity.show();
        }else if (vid == R.id.counterquantity) {//柜台数量
                // The progress dialog is hidden in requestComplete; the options arrive in
                // showInfoSuccess with type "counterQuantity".
                this.showProgressDialog();
                this.mPresenter.getData("counterQuantity");
        }
    }

    private void showPickAddressDialog() {
        RetailSalerAddressPickerDialog sDialog =
                new RetailSalerAddressPickerDialog(mActivity, mProvince, mCity);
        sDialog.setCountySelectListener(this);
        sDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with AREA_REQUEST_CODE updates the location text.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AREA_REQUEST_CODE) {
                String area = data.getStringExtra("mall_area");
                mTvAddress.setText(area);
            }
        }

    }

    private void saveUserInfoAddress() {
        String name = this.mEtName.getText().toString();
        String mobile = this.mEtPhone.getText().toString();
        String address1 = this.mTvAddress.getText().toString();
        String detailaddress = this.mEtDetailAddress.getText().toString();
        // Channel and counter quantity are taken from the shown text, so the last picked or loaded
        // values are sent, even if empty.
        mChannel = this.mTvChannel.getText().toString();
        mCounterQuantity = this.mTvCounterQuantity.getText().toString();

        boolean checkInfoResult = this.checkInfo(name, mobile, address1, detailaddress);
        if (checkInfoResult) {
            if (address1 != null) {
                List<UserAddress> sAddrs = new ArrayList<UserAddress>();

                if (mRecieverAddress == null) {
                    mRecieverAddress = new UserAddress();
                }

                mRecieverAddress.setLastName(name);
                mRecieverAddress.setMobile(mobile);
                mRecieverAddress.setAddress2(address1);
                mRecieverAddress.setAddress1(detailaddress);
                mRecieverAddress.setDefault(true);
                mRecieverAddress.setAddressId(mRecieverAddress.getAddressId());

                mRecieverAddress.setProvinceId(mProvince);
                mRecieverAddress.setCityId(mCity);
                // The county is only set after a pick, so a stored address that was not re-picked
                // keeps its existing area.
                if (mCounty != null) {
                    mRecieverAddress.setArea(mCounty);
                }

                sAddrs.add(mRecieverAddress);
                // The "addresses" entry is replaced by a list holding just this address.
                this.mUserInfo.putAddresses("addresses", sAddrs);

                // In store mode the shop name must be at least 11 bytes in the platform charset:
                // in UTF-8, four Chinese characters (12 bytes) pass but three (9) fail. On failure
                // the address is already in mUserInfo but nothing is sent.
                if (!mIsUpdReceiverAdr) {
                    String sname = this.mTvShopname.getText().toString().trim();
                    if (TextUtils.isEmpty(sname) || sname.getBytes().length < 11) {
                        WinToast.show(mActivity, R.string.register_input_no_shopname);
                        return;
                    }
                    this.mUserInfo.put("mobile", mobile);
                    this.mUserInfo.put("storeName", sname);
                    this.mUserInfo.put("company", sname);
                    this.mUserInfo.put("provinceId", mProvince);
                    this.mUserInfo.put("cityId", mCity);
                    this.mUserInfo.put("nickName", name);
                }

                // Both branches of mUpdateListener hide this dialog.
                this.showProgressDialog();
                // The whole user info JSON is sent along with the channel and counter quantity.
                this.mUserMgr.updateUserInfo(this.mUserInfo.toJSON(), null
                    , "", mUpdateListener,mChannel,mCounterQuantity);
            }
        }
    }

    /**
     * The checks run in order, and only the first failing one shows its toast and makes the result
     * false.
     */
    private boolean checkInfo(String name, String mobile, String location, String detailaddress) {

        String cname = UtilsUserAccountMatcher.stringFilter(name.toString());
        boolean result = true;
        // The name must be 5 to 31 bytes and unchanged by stringFilter. In UTF-8 two Chinese
        // characters (6 bytes) pass, while one (3 bytes) or "Tom" (3 bytes) fails.
        if (name.getBytes().length < 5 || name.getBytes().length > 31 || TextUtils.isEmpty(name) || !name.equals(cname)) {
            result = false;
            int rstid = mIsUpdReceiverAdr ? R.string.please_input_receiver : R.string.register_input_nameprompt;
            WinToast.show(mActivity, rstid);
        } else if (TextUtils.isEmpty(mobile)) {
            result = false;
            int rstid = mIsUpdReceiverAdr ? R.string.please_input_receiver_phone : R.string.login_input_username;
            WinToast.show(mActivity, rstid);
        } else if (!UtilsUserAccountMatcher.isPhoneNum(mobile)) {
            result = false;
            WinToast.show(mActivity, R.string.register_mobile_num_err);
        } else if (TextUtils.isEmpty(location)) {
            result = false;
            WinToast.show(mActivity, R.string.location_empty);
        } else if (TextUtils.isEmpty(detailaddress) || detailaddress.getBytes().length < 16) {
            result = false;
            WinToast.show(mActivity, R.string.retail_pls_input_no_address);
        }

        return result;
    }



    /**
     * Both outcomes hide the progress dialog inside a ForeTask before touching views or showing
     * toasts.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(final Response response, String errHint,
                                        Object invokeParam) {

            // mError 0 is the success path; any other value shows the failure toast.
            if (response.mError == 0) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        hideProgressDialog();

                        try {
                            JSONObject jsonResp = new JSONObject(response.mContent);
                            // getString and getJSONArray throw JSONException when a key is
                            // missing. The exception is only logged, so preferences, customer data
                            // and navigation after that point are skipped and the screen stays
                            // open.
                            String  channel = jsonResp.getString("channel");
                            String counterQuantity= jsonResp.getString("counterQuantity");

                            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("channel",channel);
                            edit.putString("counterQuantity",counterQuantity);
                            // commit writes synchronously, so the stored values are in place
                            // before the customer save and the jump back.
                            edit.commit();

                            JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                            WinUserManagerHelper.getUserManager(mActivity).save(mActivity,jsonComstomers.toString());

                            // RESULT_OK is set before jumping back so the caller sees a successful
                            // update.
                            setResult(Activity.RESULT_OK);
                            NaviEngine.doJumpBack(mActivity);
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                }.start();
            } else {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        hideProgressDialog();

                        WinToast.show(mActivity, R.string.modify_userinfo_fail);
                    }
                }.start();
            }
        }
    };

    @Override
    public void onCountySelected(AreaProvince province, AreaCity city,
                                 AreaCounty county) {
        // Names, not IDs, are stored here and joined with no separator; province "A", city "B" and
        // county "C" show as "ABC".
        mProvince = province.getName();
        mCity = city.getName();
        mCounty = county.getName();
        mTvAddress.setText(mProvince + mCity + mCounty);
    }

    @Override
    public void showError(String msg) {
        WinToast.show(mActivity, msg);
    }

    @Override
    public void requestComplete() {
        this.hideProgressDialog();
    }

    @Override
    public void showInfoSuccess(String type, final List<WeelIml> weelIml) {
        // The popup anchors at the bottom of the ll_invokecheckinfo view found in the activity.
        RetailWheelPopupWindow mPopWindow = new RetailWheelPopupWindow(mActivity, weelIml);
        View rootView = mActivity.findViewById(R.id.ll_invokecheckinfo);
        // Only "counterQuantity" shows the popup; for any other type the popup is created but
        // never shown.
        switch (type) {
            case "counterQuantity":
                mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                mPopWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        // A null pick leaves the counter quantity text unchanged.
                        if (response!=null) {
                            mTvCounterQuantity.setText(response.getName());
                        }
                    }

                    @Override
                    public void onCannel() {

                    }
                });
        }
    }
}
