/*
 * Runs a configurable camera scanner that reports each decoded code as a local broadcast and, if
 * asked, as an activity result. onCreate reads the launch extras for the layout, the tip text, the
 * finish-on-success switch and a list of barcode format names, turns those names into a
 * BarcodeFormat set and builds the scanner options from it. The view calls onScannerCompletion,
 * which compresses any snapshot and passes text and bytes to onSuccess. The volatile mSuccess flag
 * gates delivery: onSuccess sets it, while the restart receiver and resetCamera clear it. With no
 * extras, the view is never looked up and the lifecycle methods skip it.
 */
package net.zenvotro.winscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class WinScannerForSearch extends WinStatBaseActivity implements IOnScannerCompletionListener {

    private ScannerView mScannerView;
    private boolean mFinishOnSuccess = false;
    /**
     * Written by the receiver, resetCamera and onSuccess, which may run on a worker thread, hence
     * volatile.
     */
    private volatile boolean mSuccess = false;
    private ScannerOptions.Builder mScanOptionBuilder;
    /**
     * Starts empty and gains one entry per recognised name in SCAN_FORMATS; repeated names
     * collapse, since it is a set.
     */
    private Set<BarcodeFormat> mScanFormat = EnumSet.noneOf(BarcodeFormat.class);

    /**
     * A "net.zenvotro.scan.start" broadcast clears the success flag and restarts the preview
     * after 1000 ms. Other registered actions are ignored.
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
     * Re-arms delivery before the view resumes, so a code read right after returning to the screen
     * is not dropped.
     */
    private void resetCamera() {
        mSuccess = false;
        mScannerView.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        // Everything below needs the extras; without them mScannerView stays null, and onResume
        // and onPause test for that.
        if (bundle != null) {
            String sScanTip = bundle.getString("scan.tip");
            // getInt returns its default only when the key is missing, so an explicit 0 is also
            // mapped to the customize layout by the check that follows.
            int layoutid = bundle.getInt("scan.scanner.layout.resid", R.layout.winscanner_for_customize);
            if (layoutid == 0) {
                layoutid = R.layout.winscanner_for_customize;
            }
            setContentView(layoutid);

            mScannerView = (ScannerView) findViewById(R.id.scan_view);
            mScannerView.setOnScannerCompletionListener(this);
            mFinishOnSuccess = bundle.getBoolean("scan.finishOnSuccess", true);
            // Holds BarcodeFormat constant names such as "QR_CODE"; a name valueOf cannot match is
            // logged and skipped, so the remaining ones still apply.
            ArrayList<String> scanFormats = (ArrayList<String>) bundle.getSerializable("SCAN_FORMATS");
            if (scanFormats != null) {
                for (String format : scanFormats) {
                    try {
                        mScanFormat.add(BarcodeFormat.valueOf(format));
                    } catch (IllegalArgumentException iae) {
                        WinLog.e(iae);
                    }
                }
            }

            // The same look as the sample scanner, plus the format set built from the extras.
            mScanOptionBuilder = new ScannerOptions.Builder()
                    .setFrameSize(260, 260)
                    .setScanMode(mScanFormat)
                    .setFrameCornerInside(true)
                    .setLaserMoveSpeed(2)
                    .setLaserStyle(ScannerOptions.LaserStyle.RES_LINE, R.drawable.winscanner_line_green)
                    .setLaserLineHeight(10)
                    .setMediaResId(R.raw.scan_beep)
                    .setTipTextToFrameTop(true)
                    .setTipTextToFrameMargin(32)
                    .setTipTextColor(getResources().getColor(R.color.C13));
            // The tip text is set only when supplied; otherwise the builder keeps its own default.
            if (sScanTip != null) {
                mScanOptionBuilder.setTipText(sScanTip);
            }
            mScannerView.setScannerOptions(mScanOptionBuilder.build());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.zenvotro.scan.start");
            intentFilter.addAction("auto focus failed");
            // A local registration, so only in-process broadcasts arrive; onDestroy removes it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void onScannerCompletion(final Result rawResult, ParsedResult parsedResult, final Bitmap barcode) {
        // A live snapshot is compressed to JPEG at quality 50 on a new thread before onSuccess; a
        // missing or recycled one sends null bytes directly from the calling thread.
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
        // Returns through NaviEngine with this activity rather than scanning.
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
            // Runs before super.onResume so each return to the foreground starts a fresh delivery
            // cycle.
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
     * Broadcasts "net.zenvotro.scan.result" with "content" and "bitmap". When finishOnSuccess is
     * set, it also returns the same extras with RESULT_OK and finishes.
     */
    void onSuccess(String resultText, byte[] resultBitmap) {
        WinLog.t("Scan Result: " + resultText);
        // only the first result is delivered until the scanner is restarted
        if (!mSuccess) {
            // Raised before the broadcast goes out, so calls arriving later in this cycle are
            // ignored until a restart broadcast or a resume.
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
                // The same text and bytes go back as the activity result, and the activity then
                // closes.
                setResult(RESULT_OK, it2);
                finish();
            }
        }
    }
}
