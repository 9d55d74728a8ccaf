/*
 * Runs a QR-scan step that links a store to a sales phone number. onCreateView takes the expected
 * upper-level phone from the launching intent and hosts the embedded scan view through a
 * LocalActivityManager. It also registers a local receiver for scan results, asks for the camera
 * permission and starts location. A scan is parsed into two 11-digit numbers, checked against the
 * expected phone and the current position, then sent with WinProtocol138. Success moves on to
 * RetailSalerInvokeCheckInfoFragment with the numbers and coordinates; every failure shows a
 * toast, and all but a rejected request also go back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p1xx.WinProtocol138;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsScan;

/**
 * 扫店
 */
public class RetailSalerInvokeStoreScanQrCodeFragment extends WinResBaseFragment {

    /**
     * Hosts the embedded scan view built in showScanView; the lifecycle overrides below forward
     * create, resume, pause and destroy to it so it follows this fragment.
     */
    private LocalActivityManager mActMng;
    private LinearLayout mLlScanContent;
    /**
     * Numbers parsed from the latest scan; the receiver needs exactly two entries here.
     */
    private ArrayList mList;
    /**
     * Expected upper-level phone from the preUserName extra; a scan whose second number differs
     * from it is rejected.
     */
    private String mPreUserPhone;
    private ScanResultReceiver mScanReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.saler_acvt_invoke_store_scan_qr_code);
        Intent intent = getIntent();
        mPreUserPhone = intent.getStringExtra("preUserName");
        mActMng = new LocalActivityManager(mActivity, true);
        mActMng.dispatchCreate(savedInstanceState);

        initView();

        // Registered here and unregistered in onDestroy. Scan results arrive only as this local
        // broadcast. A receiver from an earlier view of this fragment is dropped first.
        if (mScanReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        }
        mScanReceiver = new ScanResultReceiver(this);
        IntentFilter filter = new IntentFilter("net.zenvotro.scan.result");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mScanReceiver, filter);
        // The scan view appears either at once here or later, once the user grants the permission
        // in onRequestPermissionsResult; location starts either way.
        requestPermission();
        startLocation();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {

        mTitleBarView.setTitle(getString(R.string.invoke_scan_qr_coke_));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mLlScanContent = (LinearLayout) findViewById(R.id.scanContentLayout);
    }

    private void startLocation() {

        BaiduMapHelper.startLocationService(mActivity);
    }

    private void showScanView() {

        String tip = getString(R.string.retail_scan_qrcode_tips);
        String title = mTitleBarView.getCenterTitle();
        // A null view leaves the content area with whatever it already held.
        View v = UtilsScan.getScanViewQr(mActivity, mActMng, tip, title, "scan_layout");

        if (null != v) {
            mLlScanContent.removeAllViews();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mLlScanContent.addView(v, param);
        }
    }

    /**
     * Validates a parsed scan and submits it. The checks run in order: the upper-level phone must
     * equal mPreUserPhone and the sales number must be 11 characters, then both coordinates must
     * be nonzero, because a zero from BaiduMapHelper is taken as no fix. Only then is the request
     * sent.
     */
    private void onScanSuccess(String preUserPhone/*上级销售*/, final String srMobile/*销售*/) {

        final double sLatitude = BaiduMapHelper.getLatitude();
        final double sLongitude = BaiduMapHelper.getLongitude();

        if (!TextUtils.equals(preUserPhone, mPreUserPhone) || srMobile.length() != 11) {
            WinToast.show(mActivity, getString(R.string.invoke_store_qr_code_err));
            NaviEngine.doJumpBack(mActivity);
        } else {

            if (UtilsFloat.equals(sLatitude, 0.0) || UtilsFloat.equals(sLongitude, 0.0)) {
                WinToast.show(mActivity, getString(R.string.no_location_info));
                NaviEngine.doJumpBack(mActivity);
            } else {

                final WinProtocol138 sProtocol138 = new WinProtocol138(mActivity, srMobile, mPreUserPhone, String.valueOf(sLatitude), String.valueOf(sLongitude));
                sProtocol138.setCallback(new IOnResultCallback() {
                    @Override
                    public void onProtocolResult(int type, final Response response, String errorMsg) {

                        // An mError of 0 means accepted; the same coordinates sent in the request
                        // go forward as strings, so the next screen sees matching values.
                        if (response.mError == 0) {
                            Intent sIntent = new Intent(mActivity, RetailSalerInvokeCheckInfoFragment.class);
                            sIntent.putExtra("srMobile", srMobile);
                            sIntent.putExtra("preUserPhone", mPreUserPhone);
                            sIntent.putExtra("latitude", String.valueOf(sLatitude));
                            sIntent.putExtra("longitude", String.valueOf(sLongitude));
                            NaviEngine.doJumpForward(mActivity, sIntent);
                        } else {
                            // Rejected: the error code is mapped to text and shown on the UI
                            // thread, and unlike the local checks above the screen stays open.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                                }
                            });
                        }

                        // Detached after either outcome, so the protocol no longer holds this
                        // listener.
                        sProtocol138.removeCallback();
                    }
                });
                sProtocol138.sendRequest(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActMng.dispatchResume();
    }

    @Override
    public void onPause() {
        // Forwarded before super, so the hosted activity pauses first; isFinishing tells it
        // whether it is going away for good.
        mActMng.dispatchPause(mActivity.isFinishing());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Tears down the hosted scan activity and drops the receiver, so later scan broadcasts no
        // longer reach this fragment.
        mActMng.dispatchDestroy(mActivity.isFinishing());
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        super.onDestroy();
    }

    /**
     * Holds the fragment only weakly, so a pending registration does not keep it alive; a
     * broadcast that arrives after it is collected is ignored.
     */
    private static class ScanResultReceiver extends BroadcastReceiver {

        private final WeakReference<RetailSalerInvokeStoreScanQrCodeFragment> mWrfP;

        public ScanResultReceiver(RetailSalerInvokeStoreScanQrCodeFragment context) {
            mWrfP = new WeakReference<RetailSalerInvokeStoreScanQrCodeFragment>(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            RetailSalerInvokeStoreScanQrCodeFragment contextS = mWrfP.get();
            if (contextS != null) {
                if ("net.zenvotro.scan.result".equals(intent.getAction())) {
                    String content = intent.getStringExtra("content");
                    String srMobile;
                    String preUserPhone;
                    if (!TextUtils.isEmpty(content)) {
                        // The first number is the sales mobile and the second the upper-level
                        // phone; any other count, such as zero or three, counts as a bad code.
                        contextS.mList = (ArrayList) contextS.getPhone(content);
                        if (contextS.mList != null && contextS.mList.size() == 2) {
                            srMobile = contextS.mList.get(0).toString();
                            preUserPhone = contextS.mList.get(1).toString();
                            contextS.onScanSuccess(preUserPhone, srMobile);
                        } else {
                            WinToast.show(contextS.mActivity, contextS.getString(R.string.invoke_store_qr_code_err));
                            NaviEngine.doJumpBack(contextS.mActivity);
                        }
                    } else {
                        contextS.scanFail();
                    }

                } else {
                    contextS.scanFail();
                }

            }
        }
    }

    /**
     * Collects 11-character runs of digits and dots that UtilsUserAccountMatcher accepts as phone
     * numbers, in order of appearance. A run is kept or skipped whole: in
     * "a12345678901b123456789012" the first run has 11 characters and is tested, while the
     * 12-character second run is skipped, not trimmed. No match gives an empty list, never null.
     */
    private List getPhone(String str) {
        List list = new ArrayList();
        Pattern p = Pattern.compile("[0-9\\.]+");
        Matcher m = p.matcher(str);
        while (m.find()) {
            if (m.group().length() == 11) {
                String account = m.group();
                if (UtilsUserAccountMatcher.isPhoneNum(account)) {
                    list.add(account);
                }
            }
        }
        return list;
    }

    private void scanFail() {
        WinToast.show(mActivity, getString(R.string.scan_fail));
        NaviEngine.doJumpBack(mActivity);
    }

    /**
     * Request code 4 ties this call to the matching case in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (mActivity.needPermission(4)) {
            UtilsPermission.requestPermission(mActivity,
                    4);
        } else {
            showScanView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                    showScanView();
                } else {
                    // Denied: a dialog explains the camera permission, and its negative button
                    // closes the screen.
                    UtilsPermission.permissionDialog(mActivity,
                            getResources().getString(R.string.permission_camera),
                            new UtilsPermission.IPermissionDialogCallback() {
                                @Override
                                public void onNegativieButtonClick() {
                                    finish();
                                }
                            });
                }
                break;
        }
    }
}
