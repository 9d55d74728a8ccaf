/*
 * Runs the same customisable-layout scanner as WinScannerForCustomize, with two differences: it
 * turns on the setCreateQrThumbnail option and, in onNoAuthority, broadcasts
 * "net.zenvotro.scan.camera_failed" instead of navigating back. A decode flows from
 * onScannerCompletion to onSuccess, where mSuccess lets only the first result after a reset be
 * broadcast as "net.zenvotro.scan.result" and optionally returned with setResult. onResume or a
 * "net.zenvotro.scan.start" broadcast clears the flag.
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

import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 摘要：外部调用scanner可以自定制背景图。
 * 用法：定制外部布局，在scanner view中背景透明显示相机。
 * "scan.finishOnSuccess" 设为true（默认）时，成功后进行setResult返回并finish；
 * 设为false时只发出广播不finish。
 */
public class WinScannerForQrCode extends WinStatBaseActivity implements
        IOnScannerCompletionListener {

    private ScannerView mScannerView;

    /**
     * Overwritten in onCreate with the extra, whose default is true. It stays false only when
     * there are no extras.
     */
    private boolean mFinishOnSuccess = false;

    private volatile boolean mSuccess = false;

    private ScannerOptions.Builder mScanOptionBuilder;

    private Set<BarcodeFormat> mScanFormat = EnumSet.noneOf(BarcodeFormat.class);

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "auto focus failed" is also registered, but this receiver ignores it.
            if ("net.zenvotro.scan.start".equals(intent.getAction())) {
                // The check is needed because mScannerView is null when the activity started
                // without extras.
                if (mScannerView != null) {
                    mSuccess = false;
                    mScannerView.restartPreviewAfterDelay(1000L);
                }
            }
        }
    };

    /**
     * 恢复扫描状态
     */
    private void resetCamera() {
        // Clearing the flag first lets the first decode after the user returns be reported again.
        mSuccess = false;
        mScannerView.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is used by onSuccess and onNoAuthority to send local broadcasts.
        mActivity = this;

        Bundle bundle = getIntent().getExtras();
        // Without extras no layout is set, and mScannerView stays null.
        if (bundle == null) {
            return;
        }

        String sScanTip = bundle.getString("scan.tip");
        int layoutid;
        // The two fallbacks differ. An absent key gives winscanner_for_customize, while an
        // explicit 0 gives winscanner_for_invoke_qr_code.
        layoutid = bundle.getInt("scan.scanner.layout.resid",
                R.layout.winscanner_for_customize);
        if (layoutid == 0) {
            layoutid = R.layout.winscanner_for_invoke_qr_code;
        }
        setContentView(layoutid);
        // Whichever layout is used must contain a ScannerView with id scan_view.
        mScannerView = (ScannerView) findViewById(R.id.scan_view);
        mScannerView.setOnScannerCompletionListener(this);
        mFinishOnSuccess = bundle.getBoolean("scan.finishOnSuccess", true);

        // The extra must be an ArrayList of exact BarcodeFormat constant names. Unknown names are
        // logged and skipped.
        ArrayList<String> sScanFormats = (ArrayList<String>) bundle
                .getSerializable("SCAN_FORMATS");
        if (sScanFormats != null) {
            for (String format : sScanFormats) {
                try {
                    mScanFormat.add(BarcodeFormat.valueOf(format));
                } catch (IllegalArgumentException iae) {
                    WinLog.e(iae);
                }
            }
        }
        // The options match the other two activities except for setCreateQrThumbnail(true) at the
        // end.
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
                .setTipTextColor(this.getResources().getColor(R.color.C13))
                .setCreateQrThumbnail(true);
        // The tip is only set on the frame, since this activity has no scanTip view lookup.
        if (sScanTip != null) {
            mScanOptionBuilder.setTipText(sScanTip);
        }
        mScannerView.setScannerOptions(mScanOptionBuilder.build());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.zenvotro.scan.start");
        intentFilter.addAction("auto focus failed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onScannerCompletion(final Result rawResult, ParsedResult parsedResult,
            final Bitmap barcode) {

        // Without a usable image, the result is reported on the calling thread. Otherwise the
        // image is JPEG-encoded at quality 50 on a new thread, which then calls onSuccess.
        if (barcode == null || barcode.isRecycled()) {
            WinLog.t(rawResult.getText());
            onSuccess(rawResult.getText(), null);
        } else {
            new Thread() {
                @Override
                public void run() {
                    WinLog.t(rawResult.getText());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    barcode.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    onSuccess(rawResult.getText(), out.toByteArray());
                }
            }.start();
        }
    }

    @Override
    public void onNoAuthority() {
        // Reports the problem to local listeners and leaves the activity open, with no result set.
        Intent intent = new Intent("net.zenvotro.scan.camera_failed");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The null check covers the activity started without extras.
        if (null != mScannerView) {
            resetCamera();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != mScannerView) {
            mScannerView.onPause();
        }
        super.onPause();
    }

    void onSuccess(String result, byte[] bitmap) {
        WinLog.t("Scan Result: " + result);

        // Only the first call after a reset broadcasts and optionally finishes. Later decodes are
        // only logged.
        if (!mSuccess) {
            mSuccess = true;
            Intent intent = new Intent("net.zenvotro.scan.result");
            intent.putExtra("content", result);
            intent.putExtra("bitmap", bitmap);
            // The broadcast is not wrapped in a try, so an exception here would skip setResult and
            // finish.
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
            if (mFinishOnSuccess) {
                Intent theIntent = new Intent();
                theIntent.putExtra("content", result);
                theIntent.putExtra("bitmap", bitmap);
                setResult(RESULT_OK, theIntent);
                finish();
            }
        }
    }

}
