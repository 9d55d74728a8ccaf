/*
 * Runs a QR scan screen in which a saler scans a store's invite code and returns that code to the
 * caller only if the code passes server-given distance and age limits. onCreateView reads the
 * saler's position and mobile, sets up a LocalActivityManager that hosts the scanner view,
 * registers a local broadcast receiver and asks for camera permission. ScanResultReceiver decrypts
 * each scan result and hands it to checkResult, which parses the payload and sends a 399 protocol
 * request whose callback applies the limits. An accepted code ends the page with RESULT_OK, a
 * rejected one re-arms the scanner, and camera errors end it with their own result codes.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p3xx.model.M399QrCodeResponse;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsScan;

public class SalerScanInviteCodeFragment extends WinResBaseFragment {

    /**
     * Container that receives the scanner view built in showScanView.
     */
    private LinearLayout mLlScanContent;
    /**
     * Hosts the embedded scanner, so every fragment lifecycle step below is forwarded to it.
     */
    private LocalActivityManager mActMng;
    private TextView mNoAutoFocusTv;
    /**
     * Set in onCreateView and used only for the elapsed time logged on success.
     */
    private long mStartTime;
    private ScanResultReceiver mScanReceiver;
    /**
     * Runs the delayed exit posted by cameraNoFocus; onDestroy clears it.
     */
    private Handler mHandler;
    /**
     * The saler's coordinates are the origin for the distance check in checkResult.
     */
    private double mSalerLat;
    private double mSalerLon;
    /**
     * Filled into every event description built by addEvent.
     */
    private String mMobile;
    /**
     * Creation time read from the scanned payload; the server's current timestamp is later
     * compared with it. It is 0 when the payload has no such key.
     */
    private long mCreateTimestamp;
    /**
     * Computed before the request is sent and read in the protocol callback.
     */
    private double mDistance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_invoke_store_scan_qr_code);

        // Only the first stored address serves as the saler's position.
        UserAddress userAddress = mUserInfo.getAddresses(mActivity).get(0);
        mSalerLat = userAddress.getLatitude();
        mSalerLon = userAddress.getLongtitude();
        mMobile = mUserInfo.getString("mobile");

        mActMng = new LocalActivityManager(mActivity, true);
        // dispatchCreate runs before requestPermission, which may call showScanView and hand this
        // manager to UtilsScan straight away.
        mActMng.dispatchCreate(savedInstanceState);

        initView();

        // A receiver from an earlier view of this fragment is dropped first.
        if (mScanReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        }
        // The receiver holds the fragment only weakly, so a pending broadcast does not keep the
        // fragment alive.
        mScanReceiver = new ScanResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.zenvotro.scan.result");
        filter.addAction("net.zenvotro.scan.camera_failed");
        // cameras without auto focus: after 20s the user is asked to enter the invite code
        filter.addAction("net.zenvotro.scan.no_auto_focus");
        LocalBroadcastManager localmanager = LocalBroadcastManager.getInstance(mActivity);
        localmanager.registerReceiver(mScanReceiver, filter);

        // When permission is already granted the scan view is added here; otherwise
        // onRequestPermissionsResult adds it after the grant.
        requestPermission();

        setPageInfo("SALER_SCAN_INVITE_CODE_PAGE",
                null,
                null,
                getString(R.string.saler_scan_invite_code_page));

        // Timing starts at view creation, so the logged duration includes the permission prompt
        // and the server round trip.
        mStartTime = System.currentTimeMillis();
        mHandler = new Handler();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Must run before showScanView, which passes the title set here to the scanner.
     */
    private void initView() {
        mTitleBarView.setTitle(getString(R.string.saler_scan_invite_code));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityBackPressed();
            }
        });

        // findViewById works only after setContentView at the top of onCreateView.
        mLlScanContent = (LinearLayout) findViewById(R.id.scanContentLayout);
        mNoAutoFocusTv = (TextView) findViewById(R.id.tv_no_auto_focus);
    }

    private void requestPermission() {
        // The request code must match the check in onRequestPermissionsResult, or the scan view
        // never appears after the grant.
        if (mActivity.needPermission(UtilsPermission.CODE_CAMERA)) {
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_CAMERA);
        } else {
            showScanView();
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        // The back click is logged before the page leaves; the base class result is then returned.
        addClickEvent(mActivity, "SALER_SCAN_INVITE_CODE_BACK_CLICK",
                getString(R.string.saler_scan_invite_code_back_click));

        NaviEngine.doJumpBack(mActivity);
        return super.onActivityBackPressed();
    }

    /**
     * If UtilsScan returns null, the content stays as it is; removeAllViews keeps a second call
     * from stacking two scanners.
     */
    private void showScanView() {
        String tip = getString(R.string.retail_scan_qrcode_tips);
        String title = mTitleBarView.getCenterTitle();
        View scanView = UtilsScan.getScanViewQr(mActivity, mActMng, tip, title, "scan_layout");
        if (scanView != null) {
            mLlScanContent.removeAllViews();
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLlScanContent.addView(scanView, lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActMng.dispatchResume();
    }

    @Override
    public void onPause() {
        // isFinishing is passed through so the embedded scanner learns whether the host is going
        // away for good.
        mActMng.dispatchPause(mActivity.isFinishing());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mActMng.dispatchDestroy(mActivity.isFinishing());
        LocalBroadcastManager localmanager = LocalBroadcastManager.getInstance(mActivity);
        localmanager.unregisterReceiver(mScanReceiver);
        // Drops a pending no-auto-focus exit so it cannot jump back after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (UtilsPermission.CODE_CAMERA == requestCode) {
            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                showScanView();
            } else {
                // After a denial, a dialog explains the camera need, and its negative button
                // leaves the page.
                UtilsPermission.permissionDialog(mActivity, getResources().getString(R.string.permission_camera),
                        new UtilsPermission.IPermissionDialogCallback() {
                            @Override
                            public void onNegativieButtonClick() {
                                NaviEngine.doJumpBack(mActivity);
                            }
                        });
            }
        }
    }

    /**
     * Expects a JSON object with lat, lon, inviteCode and createTimestamp. A missing lat or lon
     * gives an empty string, and Double.valueOf on it throws NumberFormatException, which lands in
     * scanFail.
     */
    private void checkResult(String decrypt) {
        try {
            JSONObject jsonObject = new JSONObject(decrypt);
            String srLat = jsonObject.optString("lat");
            String srLon = jsonObject.optString("lon");
            final String sInviteCode = jsonObject.optString("inviteCode");
            mCreateTimestamp = jsonObject.optLong("createTimestamp");

            // The distance is compared later with the server's distanceLimit as it is, with no
            // unit conversion.
            mDistance = UtilsLocation.getDistance(mSalerLat, mSalerLon, Double.valueOf(srLat), Double.valueOf(srLon));

            // The dialog stays up while the request is in flight, and the callback hides it first
            // on every path.
            showProgressDialog(R.string.saler_scan_success);

            // The request carries only the user id, not the scanned code; it fetches the limits
            // and the server time.
            DataSrcEntity srcEntity = DataSrcEntity.getQrCodeInfo(mUserInfo.getId());
            final WinProtocol399 sProtocol = new WinProtocol399(mActivity, srcEntity);
            sProtocol.setCallback(new IOnResultCallback() {
                @Override
                public void onProtocolResult(int type, Response response, String info) {
                    SalerScanInviteCodeFragment.this.hideProgressDialog();
                    // An error code of 0 means success. Any other code re-arms the scanner and
                    // shows the message mapped from that code.
                    if (response.mError == 0) {
                        String resContent = response.mContent;
                        if (!TextUtils.isEmpty(resContent)) {
                            try {
                                JSONObject resJsObj = new JSONObject(resContent);
                                M399QrCodeResponse qrCodeResponse = new M399QrCodeResponse(resJsObj);
                                int distanceLimit = qrCodeResponse.getDistanceLimit();
                                int timeLimit = qrCodeResponse.getFimiteTimeLimit();
                                long timestamp = qrCodeResponse.getmCurrentTimestamp();

                                // For example, with timeLimit 5 the allowance is 300000 ms. A code
                                // created at 1000000 and checked at server time 1400000 has age
                                // 400000, so it is rejected as timed out.
                                long time = timestamp - mCreateTimestamp;
                                // Distance is checked first, so a code that breaks both limits
                                // reports only the distance error.
                                if (mDistance > distanceLimit) {
                                    resetScanCamera();
                                    WinToast.show(mActivity, R.string.saler_scan_distance_error);

                                    addEvent(R.string.saler_scan_invite_code_distance_out,
                                            "SALER_SCAN_INVITE_CODE_DISTANCE_OUT");

                                    return;
                                }

                                // timeLimit is given in minutes
                                if (time > timeLimit * 60 * 1000) {
                                    resetScanCamera();
                                    WinToast.show(mActivity, R.string.saler_scan_time_error);

                                    addEvent(R.string.saler_scan_invite_code_timeout,
                                            "SALER_SCAN_INVITE_CODE_TIMEOUT");

                                    return;
                                }

                                addClickEvent(mActivity, "SALER_SCAN_INVITE_CODE_SUCCESS",
                                        getString(R.string.saler_scan_invite_code_success));

                                // Milliseconds since onCreateView, logged and also sent as a
                                // formatted click event.
                                long mills = System.currentTimeMillis() - mStartTime;
                                WinLog.t("SALER_SCAN_INVITE_CODE_SUCCESS_TIME = " + mills);
                                String format = String.format(
                                        getString(R.string.saler_scan_invite_code_success_time), mills + "");

                                addClickEvent(mActivity, "SALER_SCAN_INVITE_CODE_SUCCESS_TIME", format);

                                // The caller reads the accepted code from the scan_invite_code
                                // extra of the RESULT_OK intent.
                                Intent intent = new Intent();
                                intent.putExtra("scan_invite_code", sInviteCode);
                                setResult(Activity.RESULT_OK, intent);
                                NaviEngine.doJumpBack(mActivity);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A content string that is not valid JSON counts as a failed scan,
                                // as does an empty one below.
                                scanFail();
                            }
                        } else {
                            scanFail();
                        }
                    } else {
                        resetScanCamera();
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                    }
                    sProtocol.removeCallback();
                }
            });
            // Without the outer catch, bad payload JSON or coordinates would reach no failure
            // handling; with it they re-arm the scanner through scanFail.
            sProtocol.sendRequest(true);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            scanFail();
        }
    }

    /**
     * Dispatches the three registered scan actions to the fragment; once the fragment has been
     * collected, broadcasts are ignored.
     */
    private static class ScanResultReceiver extends BroadcastReceiver {

        private final WeakReference<SalerScanInviteCodeFragment> mWrfP;

        public ScanResultReceiver(SalerScanInviteCodeFragment context) {
            mWrfP = new WeakReference<>(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SalerScanInviteCodeFragment fragment = mWrfP.get();
            if (fragment != null) {
                String action = intent.getAction();
                if ("net.zenvotro.scan.result".equals(action)) {
                    String content = intent.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)) {
                        // The raw content is decrypted before checkResult parses it as JSON; empty
                        // content skips decryption and goes straight to scanFail.
                        String decrypt = ParserUtils.shareDecryptWithoutUrlEnCode(content);
                        fragment.checkResult(decrypt);
                    } else {
                        fragment.scanFail();
                    }
                } else if ("net.zenvotro.scan.camera_failed".equals(action)) {
                    fragment.addEvent(R.string.saler_scan_invite_code_open_camera_failed,
                            "SALER_SCAN_INVITE_CODE_OPEN_CAMERA_FAILED");
                    fragment.cameraFailed();
                } else if ("net.zenvotro.scan.no_auto_focus".equals(action)) {
                    fragment.addEvent(R.string.saler_scan_invite_code_camera_no_auto_focus,
                            "SALER_SCAN_INVITE_CODE_CAMERA_NO_AUTO_FOCUS");
                    fragment.cameraNoFocus();
                } else {
                    fragment.scanFail();
                }
            }
        }
    }

    /**
     * Sends the local scan start broadcast; every rejected result calls this so that scanning can
     * go on.
     */
    private void resetScanCamera() {
        Intent it = new Intent("net.zenvotro.scan.start");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(it);
    }

    /**
     * The resource string is formatted with the mobile as its only argument, for example "%s scan
     * error" becomes that text with the saler's number.
     */
    private void addEvent(@StringRes int resId, String objId) {
        String formatStr = getString(resId);
        String desp = String.format(formatStr, mMobile);
        addClickEvent(mActivity, objId, desp);
    }

    /**
     * Used for empty, undecodable or malformed results: it re-arms the scanner, logs an error
     * event and shows a toast.
     */
    private void scanFail() {
        resetScanCamera();
        addEvent(R.string.saler_scan_invite_code_error,
                "SALER_SCAN_INVITE_CODE_ERROR");
        WinToast.show(mActivity, getString(R.string.saler_scan_fail));
    }

    private void cameraFailed() {
        // The camera failed and no auto focus codes let the caller tell these exits apart from
        // RESULT_OK.
        setResult(RetailConstants.RESULT_CAMERA_FAILED_CODE, null);
        // The result is set with null data before jumping back.
        NaviEngine.doJumpBack(mActivity);
    }

    /**
     * Shows the hint at once and leaves the page after 20000 ms; each no-auto-focus broadcast
     * posts another delayed exit.
     */
    private void cameraNoFocus() {
        mNoAutoFocusTv.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WinToast.show(mActivity, R.string.please_input_invite_code);
                setResult(RetailConstants.RESULT_CAMERA_NO_AUTO_FOCUS_CODE, null);
                NaviEngine.doJumpBack(mActivity);
            }
        }, 20 * 1000);
    }
}
