/*
 * Embeds a scanner view and waits for its result through a local broadcast. The scanner is hosted
 * by a LocalActivityManager, whose lifecycle is forwarded from this fragment's onResume, onPause
 * and onDestroy. The scanner view is only built once camera permission is held. A broadcast with
 * action "net.zenvotro.scan.result" and non-empty "content" triggers onScanSuccess. That method
 * either returns the text as the activity result or, when a dealer id came in the launch bundle,
 * jumps to the "sousuolan" tree code with it. In both cases it then navigates back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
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

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.SoudPoolUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsScan;

public class RetailSalerScanCodeFragment extends WinResBaseFragment {

    /**
     * Hosts the scanner activity whose view is placed inside mScanContentLL. It must get every
     * lifecycle dispatch, or the embedded activity will not resume, pause or be destroyed.
     */
    private LocalActivityManager mActMng;
    private ScanResultReceiver mScanReceiver;
    private LinearLayout mScanContentLL;
    /**
     * Read from the "bundledata" bundle extra. When it is empty, the scan is returned as an
     * activity result instead of opening the next page.
     */
    private String mDealerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_code);
        mScanContentLL = (LinearLayout) findViewById(R.id.scanContentLayout);
        // The second argument is single mode, so the manager keeps only one embedded activity
        // resumed at a time.
        mActMng = new LocalActivityManager(mActivity, true);
        // Lets the manager restore any embedded activity state saved earlier.
        mActMng.dispatchCreate(savedInstanceState);
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        Intent intent = mActivity.getIntent();
        Bundle bundle = intent.getBundleExtra("bundledata");
        mDealerId = bundle.getString("dealerId");
        // Removing an existing receiver before registering a new one prevents two receivers from
        // each handling the same scan.
        if (mScanReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        }
        mScanReceiver = new ScanResultReceiver();
        IntentFilter filter = new IntentFilter("net.zenvotro.scan.result");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mScanReceiver, filter);

        // The request code must match the check in onRequestPermissionsResult.
        if (UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_CAMERA)) {
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_CAMERA);
        } else {
            showScanView();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (UtilsPermission.CODE_CAMERA == requestCode) {
            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                showScanView();
            } else {
                // When the camera is refused, a dialog appears. Its negative button closes the
                // whole activity, so the screen never shows a scanner without permission.
                UtilsPermission.permissionDialog(mActivity, "", new UtilsPermission.IPermissionDialogCallback() {
                    @Override
                    public void onNegativieButtonClick() {
                        mActivity.finish();
                    }
                });
            }
        }

    }

    private void showScanView() {
        String promotion = getString(R.string.retail_scan_search);
        String helper = this.getResources().getString(R.string.title_scan_code);
        // If the helper returns null, the container keeps whatever it already held.
        View scanView = UtilsScan.getScanView(mActivity, mActMng, promotion, helper, "winscanner_capture_search");
        if (scanView != null) {
            // Old views are cleared so that a second showScanView call, for example after a
            // permission grant, does not stack two scanners.
            mScanContentLL.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mScanContentLL.addView(scanView, lp);
        }
    }

    class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("net.zenvotro.scan.result".equals(action)) {
                String content = intent.getStringExtra("content");
                // Broadcasts with null or empty content are ignored, so they neither play a sound
                // nor leave the screen.
                if (!TextUtils.isEmpty(content)) {
                    onScanSuccess(content);
                    WinLog.t(content);
                }
            }
        }
    }

    private void onScanSuccess(String content) {
        SoudPoolUtils.play(mActivity, R.raw.product_scan_search_success, 1);
        Intent intent = new Intent();
        intent.putExtra("scan", content);
        if (TextUtils.isEmpty(mDealerId)) {
            // Without a dealer id, the caller gets RESULT_OK and an intent whose "scan" extra
            // holds the text.
            mActivity.setResult(Activity.RESULT_OK, intent);
        } else {
            // With dealerId "D1" and content "abc", the extras passed on are scan=abc and
            // dealerId=D1.
            intent.putExtra("dealerId", mDealerId);
            NaviTreecodeJump.doJump(mActivity, intent.getExtras(), "sousuolan");
        }
        // This runs on both branches, so the screen always closes after the first accepted scan.
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActMng.dispatchResume();
    }

    @Override
    public void onPause() {
        // The embedded activity is paused before the fragment itself, and is told whether the host
        // is finishing.
        mActMng.dispatchPause(mActivity.isFinishing());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mActMng.dispatchDestroy(mActivity.isFinishing());
        // Unregistering here matches the registration in initData, so no broadcast reaches this
        // fragment after it is gone.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        super.onDestroy();
    }
}
