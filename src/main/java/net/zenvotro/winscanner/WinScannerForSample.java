/*
 * Hosts a camera scanner view, turns each decoded code into a local broadcast and, if asked, into
 * an activity result, then re-arms after a restart broadcast or a resume. onCreate builds the view
 * and its options from the launch extras and registers a receiver. The view calls back
 * onScannerCompletion, which JPEG-compresses the snapshot (on a worker thread when one exists) and
 * hands text and bytes to onSuccess. The volatile mSuccess flag is shared by the receiver,
 * resetCamera and onSuccess: onSuccess sets it and the other two clear it, so one result passes
 * per scan cycle. Without launch extras nothing is built, and the lifecycle methods skip the view.
 */
package net.zenvotro.winscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import java.io.ByteArrayOutputStream;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class WinScannerForSample extends WinStatBaseActivity implements IOnScannerCompletionListener {

    /**
     * Extra key for an optional layout resource; when it is absent, the sample capture layout is
     * used.
     */
    private static final String LAYOUT_ID = "scanner_layout_id";

    private ScannerView mScannerView;
    /**
     * Set in onCreate from "scan.finishOnSuccess", which defaults to true there; it stays false
     * only when no extras were given or the caller passes false.
     */
    private boolean mFinishOnSuccess = false;
    private volatile boolean mSuccess = false;
    private ScannerOptions.Builder mScanOptionBuilder;

    /**
     * A "net.zenvotro.scan.start" broadcast clears the success flag and restarts the preview
     * after 1000 ms, so the next decoded code is delivered. Other registered actions are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("net.zenvotro.scan.start".equals(action)) {
                if (mScannerView != null) {
                    mSuccess = false;
                    mScannerView.restartPreviewAfterDelay(1000);
                }
            }
        }
    };

    /**
     * Clearing the flag before resuming the view lets the first code decoded after a resume
     * through, even if an earlier code had set it.
     */
    private void resetCamera() {
        mSuccess = false;
        mScannerView.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // All view and receiver setup depends on the extras; without them mScannerView stays null,
        // and onResume and onPause check for that.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int layoutid = bundle.getInt(LAYOUT_ID, R.layout.winscanner_capture_sample);
            setContentView(layoutid);

            mScannerView = (ScannerView) findViewById(R.id.scan_view);
            mScannerView.setOnScannerCompletionListener(this);
            mFinishOnSuccess = bundle.getBoolean("scan.finishOnSuccess", true);
            // Fixed 260x260 frame with inside corners, a green line laser at speed 2 and height
            // 10, a beep on success and the tip text placed 32 above the frame.
            mScanOptionBuilder = new ScannerOptions.Builder()
                    .setFrameSize(260, 260)
                    .setFrameCornerInside(true)
                    .setLaserMoveSpeed(2)
                    .setLaserStyle(ScannerOptions.LaserStyle.RES_LINE, R.drawable.winscanner_line_green)
                    .setLaserLineHeight(10)
                    .setMediaResId(R.raw.scan_beep)
                    .setTipTextToFrameTop(true)
                    .setTipTextToFrameMargin(32)
                    .setTipTextColor(getResources().getColor(R.color.C13));
            mScannerView.setScannerOptions(mScanOptionBuilder.build());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.zenvotro.scan.start");
            intentFilter.addAction("auto focus failed");
            // Registered with the local manager, so only broadcasts sent inside this process reach
            // it; onDestroy unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void onScannerCompletion(final Result rawResult, ParsedResult parsedResult, final Bitmap barcode) {
        // A usable snapshot is compressed at JPEG quality 50 on a new thread, so onSuccess then
        // runs off the caller's thread; with no snapshot, onSuccess runs at once with null bytes.
        if (barcode != null && !barcode.isRecycled()) {
            new Thread() {
                public void run() {
                    WinLog.t(rawResult.getText());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    barcode.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    onSuccess(rawResult.getText(), out.toByteArray());
                }
            }.start();
        } else {
            WinLog.t(rawResult.getText());
            onSuccess(rawResult.getText(), null);
        }
    }

    @Override
    public void onNoAuthority() {
        // Hands navigation back to NaviEngine with this activity instead of scanning.
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mScannerView != null) {
            // Resetting before super.onResume re-arms delivery each time the activity returns to
            // the foreground.
            resetCamera();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mScannerView != null) {
            mScannerView.onPause();
        }
        super.onPause();
    }

    /**
     * Broadcasts "net.zenvotro.scan.result" with "content" and "bitmap" (JPEG bytes or null).
     * When finishOnSuccess is set, it also returns the same extras with RESULT_OK and finishes.
     */
    void onSuccess(String resultText, byte[] resultBitmap) {
        WinLog.t("Scan Result: " + resultText);
        // only the first result is delivered until the scanner is restarted
        if (!mSuccess) {
            // Set before broadcasting, so a later call in the same cycle sees true and is dropped
            // until the receiver or resetCamera clears it.
            mSuccess = true;
            Intent it = new Intent("net.zenvotro.scan.result");
            it.putExtra("content", resultText);
            it.putExtra("bitmap", resultBitmap);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(it);
            // if we already get scan's result and don't want to do something anymore.
            // (also, press the button of back) Please finish out of this activity. :)
            if (mFinishOnSuccess) {
                Intent it2 = new Intent();
                it2.putExtra("content", resultText);
                it2.putExtra("bitmap", resultBitmap);
                // The result extras mirror the broadcast, so a caller waiting for an activity
                // result gets the same text and JPEG bytes.
                setResult(RESULT_OK, it2);
                finish();
            }
        }
    }
}
