/*
 * Lets a retail salesperson enter a phone number and ask to join a store, sending that number, the
 * previous user's phone and the device coordinates through protocol 138. The next button is
 * enabled only while the trimmed input passes the phone-number check. A click reads the latest
 * location and leaves the page when there is no fix. A success result moves forward to the
 * check-info page with the same four values, and an error shows a message chosen by its error
 * code.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p1xx.WinProtocol138;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerIncokeStoreInputInviteCodeFragment extends WinResBaseFragment {
    private EditText mEtPhoneNum;

    private Button mBtnGoInvokeStore;

    private String mPreUserPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_invoke_store_input_invite_code);
        initTitle();
        initView();
        // The previous user's phone comes in under the "preUserName" extra and is passed on both
        // in the request and to the next page; getStringExtra gives null if the launcher left it
        // out.
        mPreUserPhone = this.getIntent().getStringExtra("preUserName");
        // Location starts when the view is created so a fix can arrive before the user taps the
        // button; invokestore only reads the last known values.
        startLocation();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化导航栏
     */
    private void initTitle(){
        mTitleBarView.setTitle(getString(R.string.winretail_sr_invoke));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void initView(){
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after every edit, so deleting one digit from a valid number
                // disables the button again. mBtnGoInvokeStore is assigned just below, but the
                // watcher only runs on later edits, when the field is already set.
                if (UtilsUserAccountMatcher.isPhoneNum(mEtPhoneNum.getText().toString().trim())) {
                    mBtnGoInvokeStore.setEnabled(true);
                } else {
                    mBtnGoInvokeStore.setEnabled(false);
                }
            }
        });

        mBtnGoInvokeStore = (Button) findViewById(R.id.btn_go_invoke_store);
        mBtnGoInvokeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokestore();
            }
        });
    }

    /**
     * 点击下一步
     */
    private void invokestore(){
        final String sPhoneNum = mEtPhoneNum.getText().toString().trim();

        final double sLatitude = BaiduMapHelper.getLatitude();
        final double sLongitude = BaiduMapHelper.getLongitude();

        // A zero latitude or longitude counts as no fix: for example 31.2 and 0.0 shows the
        // no-location toast and closes the page without sending anything.
        if (UtilsFloat.equals(sLatitude, 0d) || UtilsFloat.equals(sLongitude, 0d)) {
            WinToast.show(mActivity, getString(R.string.no_location_info));
            NaviEngine.doJumpBack(mActivity);
            return;
        }

        // Coordinates are turned into text with String.valueOf, so 31.2 is sent as "31.2", and the
        // same strings are handed to the next page.
        final WinProtocol138 sProtocol138 = new WinProtocol138(mActivity, sPhoneNum, mPreUserPhone, String.valueOf(sLatitude), String.valueOf(sLongitude));
        sProtocol138.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int responseid, final Response response, String cookie) {
                if (response.mError == 0) {
                    Intent intent = new Intent(mActivity, RetailSalerInvokeCheckInfoFragment.class);
                    intent.putExtra("srMobile", sPhoneNum);
                    intent.putExtra("preUserPhone", mPreUserPhone);
                    intent.putExtra("latitude", String.valueOf(sLatitude));
                    intent.putExtra("longitude", String.valueOf(sLongitude));
                    NaviEngine.doJumpForward(mActivity, intent);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message text is looked up from the response's numeric error
                            // code.
                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    });
                }
                // The callback is removed after both the success and the error branch, once the
                // single result has been handled.
                sProtocol138.removeCallback();
            }
        });
        sProtocol138.sendRequest(false);
    }

    private void startLocation() {
        BaiduMapHelper.startLocationService(mActivity);
    }

}
