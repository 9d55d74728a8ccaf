/*
 * Shows a retail salesperson's basic profile (mobile account, store name, name, gender, age, area
 * and address), read from the cached user info, and lets the user edit most of it. Store name,
 * name, age and address are edited on a separate screen started for a result. When that screen
 * returns, onActivityResult reloads the user info and onResume repaints the fields. Gender is
 * chosen in place: the presenter fetches the options, a wheel popup shows them, and the whole user
 * JSON is posted with the channel and counter quantity taken from SharedPreferences.
 * mUpdateListener then saves the returned customer data and updates the gender field.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winedittext.WinEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerUpdataDealerInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;

public class RetailSalerBaseInfoFragment extends WinResBaseFragment implements View.OnClickListener,IRegisterGetInfoImpl {
    private WinEditText mAccountET;
    private WinEditText mStoreNameET;
    private WinEditText mSalesNameET;
    private WinEditText mSexET;
    private WinEditText mAgeET;
    private RegisterGetInfoPresenter mPresenter;
    private TextView mAreaTV; //区域
    /**
     * Request code shared by all four edit screens; onActivityResult does not check it.
     */
    private static final int EDIT_INOF_REQ_CODE = 1;
    /**
     * Reused for each click that opens an edit screen; it holds only the most recent intent.
     */
    private Intent mIntent;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private String mDealerArea;
    private String mCounterQuantity;/////专门用来请求补充接口的   柜台数量
    private String mChannel;////专门用来请求补充接口的  用户选择的渠道信息
    /**
     * Sent as dataSource with the gender update through getSource; the edit screens are given the
     * literal "1" in their intents instead.
     */
    private String mSource = "1";////// 修改信息时的 信息来源
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_mmbr_base_info);
        mAccountET = (WinEditText) findViewById(R.id.et_account);
        mStoreNameET = (WinEditText) findViewById(R.id.et_storeName);
        mSalesNameET = (WinEditText) findViewById(R.id.et_salesName);
        mSexET = (WinEditText) findViewById(R.id.et_sex);
        mAgeET = (WinEditText) findViewById(R.id.et_age);
        mAreaTV = (TextView) findViewById(R.id.tv_area);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mTvAddress = (TextView) findViewById(R.id.tv_saler_channel);
        // Each editable field reports clicks to this fragment with its own view id, which onClick
        // switches on. The account field gets no listener, so it cannot be edited here.
        mStoreNameET.setOnEditTextClickListener(this, mStoreNameET.getId());
        mSalesNameET.setOnEditTextClickListener(this, mSalesNameET.getId());
        mSexET.setOnEditTextClickListener(this, mSexET.getId());
        mAgeET.setOnEditTextClickListener(this, mAgeET.getId());
        mLlAddress.setOnClickListener(this);

        setPageInfo("RETAIL_USER_EVPI_SALER_BASIC_INFO_PAGE", null, null, getString(R.string.saler_basic_information));

        return super.onCreateView(inflater, container, savedInstanceState);

    }


    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.saler_basic_information));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        // The back button navigates back through NaviEngine rather than the default handling.
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);

            }
        });
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The presenter reports back through this fragment's IRegisterGetInfoImpl methods
        // (showInfoSuccess, showError, requestComplete).
        mPresenter = new RegisterGetInfoPresenter(this);
        // Both values default to "" when missing and are passed unchanged to every updateUserInfo
        // call made by this fragment.
        SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        mChannel = sp.getString(RetailConstants.CHANNEL, "").toString();
        mCounterQuantity = sp.getString("counterQuantity", "").toString();
////////设置颜色
        mAccountET.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mStoreNameET.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mSalesNameET.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mSexET.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mAgeET.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mAreaTV.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after an edit screen returns, so it repaints from the user info
        // reloaded in onActivityResult. An empty value shows the "nothing" placeholder, except
        // gender, which shows the select-sex prompt.
        if (mUserInfo != null) {

            if(TextUtils.isEmpty(mUserInfo.getString("mobile"))){
                mAccountET.setText(getString(R.string.nothing));
            }else{
                mAccountET.setText(mUserInfo.getString("mobile"));
            }
            //门店名称
            if(TextUtils.isEmpty(mUserInfo.getString("storename"))){
                mStoreNameET.setText(getString(R.string.nothing));
            }else{
                mStoreNameET.setText(mUserInfo.getString("storename"));
            }
            //姓名
            if(TextUtils.isEmpty(mUserInfo.getString("nickName"))){
                mSalesNameET.setText(getString(R.string.nothing));
            }else{
                mSalesNameET.setText(mUserInfo.getString("nickName")== null ? "" : mUserInfo.getString("nickName"));
            }
            //性别
            if(TextUtils.isEmpty(mUserInfo.getString("gender"))){
                mSexET.setText(getString(R.string.saler_select_sex));
            }else{
                mSexET.setText(mUserInfo.getString("gender"));
            }
            //年龄
            if(TextUtils.isEmpty(mUserInfo.getString("age"))){
                mAgeET.setText(getString(R.string.nothing));
            }else{
                mAgeET.setText(mUserInfo.getString("age"));
            }
            // Only the first address is used. The area prefers address2 and falls back to
            // address1, while the address row always shows address1. For example, with address2
            // empty and address1 set, both views show address1. With no addresses at all, both
            // views keep their previous text.
            if (mUserInfo.getAddresses(mActivity) != null && !mUserInfo.getAddresses(mActivity).isEmpty()) {
                UserAddress uad = mUserInfo.getAddresses(mActivity).get(0);
                if (!TextUtils.isEmpty(uad.getAddress2())) {
                    mDealerArea = uad.getAddress2();
                    mAreaTV.setText(mDealerArea);
                } else if (!TextUtils.isEmpty(uad.getAddress1())) {
                    mAreaTV.setText(uad.getAddress1());
                } else {
                    mAreaTV.setText(getString(R.string.nothing));
                }
                if (!TextUtils.isEmpty(uad.getAddress1())) {
                    mTvAddress.setText(uad.getAddress1());
                } else {
                    mTvAddress.setText(getString(R.string.nothing));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every case logs a click event first. Four cases open the shared edit screen, where
        // "type" picks the field and "title" is the heading. Gender instead loads its options from
        // the server.
        switch (view.getId()) {

            case R.id.et_storeName:
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_NAME_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_NAME_CLICK));
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "salerName");
                mIntent.putExtra("dataSource", "1");
                mIntent.putExtra("title", getString(R.string.perfect_info_storename));
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
    
            case R.id.et_salesName:
                addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_NAME_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_NAME_CLICK));
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "name");
                mIntent.putExtra("dataSource", "1");
                mIntent.putExtra("title", getString(R.string.saler_user_name));
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
                
            case R.id.et_sex:
                addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_SEX_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_SEX_CLICK));
                // The dialog opened here is closed in requestComplete once the presenter finishes.
                showProgressDialog();
                mPresenter.getData("gender");
                break;


            case R.id.et_age:
                addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_AGE_INFO_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_AGE_INFO_CLICK));
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "age");
                mIntent.putExtra("dataSource", "1");
                mIntent.putExtra("title", getString(R.string.saler_register_age));
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
            case R.id.ll_address:
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_ADDRESS_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_ADDRESS_CLICK));
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "salerAddress");
                mIntent.putExtra("dataSource", "1");
                mIntent.putExtra("title", getString(R.string.saler_address));
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Reloads regardless of request or result code, so even a cancelled edit refreshes the
        // cached info before onResume repaints it.
        super.onActivityResult(requestCode, resultCode, data);
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
    }
    /////////////////////////////////修改用户信息部分///////////////////////////////////////////////////

    @Override
    public void showError(String msg) {
        // Presenter failures are shown as a toast with the message as given.
        WinToast.show(mActivity, msg);
    }


    @Override
    public void requestComplete() {
        // Closes the progress dialog opened when the gender field was clicked.
        hideProgressDialog();
    }

    @Override
    public void showInfoSuccess(String key, List<WeelIml> channelNames) {
        RetailWheelPopupWindow popupWindow = new RetailWheelPopupWindow(mActivity, channelNames);
        View rootView = mActivity.findViewById(R.id.ll_invokecheckinfo);
        switch (key) {
            case "gender":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        // The chosen gender is written into the cached info before the request is
                        // sent. If the request fails, the listener reloads the info, which drops
                        // this unsaved value.
                        mActivity.showProgressDialog();
                        mUserInfo.put("gender", response.getName());
                        mUserInfo.put("dataSource",getSource());
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_SEX_OK_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_SEX_OK_CLICK) + ":" + response.getName());
                        // Sends the full user JSON plus the stored channel and counter quantity;
                        // the outcome arrives in mUpdateListener.
                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);

                    }

                    @Override
                    public void onCannel() {
                        // Cancelling only logs the event; no request is made and the field keeps
                        // its text.
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_SEX_CHANNEL_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_SEX_CHANNEL_CLICK));

                    }
                });
                break;
        }

    }

    /**
     * Handles the result of the gender update. An mError of 0 means success; any other value is
     * treated as a failure.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {

        @Override
        public void onUserRequestResult(Response response, String action, Object obj) {
            if (response.mError == 0) {
                // UI updates on success are done in ForeTask.onFore.
                new ForeTask() {
                    @Override
                    public void onFore() {
                        mActivity.hideProgressDialog();
                        String gender = null;
                        try {
                            // Takes the "customer" array from the response, reads gender from its
                            // first element, and saves the whole array through mUserMgr. On a JSON
                            // error the exception is logged, and gender stays null when it is set
                            // on the field.
                            JSONArray jsonComstomers = new JSONObject(response.mContent).getJSONArray("customer");
                            gender = new JSONArray(jsonComstomers.toString()).getJSONObject(0).getString("gender");
                            mUserMgr.save(mActivity, jsonComstomers.toString());
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                        mSexET.setText(gender);
                    }
                }.start();
            } else {
                // On failure, closes the dialog, restores the cached info from the user manager,
                // and shows the message mapped from the error code.
                mActivity.hideProgressDialog();
                mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };
    /**
     * Returns mSource, which stays "1" because the code shown never reassigns it.
     */
    public  String getSource(){
        return  mSource;
    }
}
