/*
 * Runs a full-screen camera scanner. onCreate reads the caller's extras (tip text, barcode format
 * names, whether to finish on success, whether to show the light button), configures the
 * ScannerView and registers a local broadcast receiver. Each decode arrives in onScannerCompletion
 * and is passed to onSuccess, where the mSuccess flag lets only the first result after a reset be
 * broadcast as "net.zenvotro.scan.result" and, if requested, returned through setResult. onResume
 * or a "net.zenvotro.scan.start" broadcast clears the flag so scanning can report again. The torch
 * is switched by the light button or, once per resume, from an ambient light sensor reading.
 */
package net.zenvotro.winscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public final class WinScannerActivity extends WinStatBaseActivity implements
        IOnScannerCompletionListener {

    /**
     * Stays null when the activity starts without extras, which is why the lifecycle methods check
     * it.
     */
    private ScannerView mScannerView;

    /**
     * Filled from the "SCAN_FORMATS" names and passed to setScanMode. It stays empty if the extra
     * is missing or no name matches a BarcodeFormat constant.
     */
    private Set<BarcodeFormat> mScanFormat = EnumSet.noneOf(BarcodeFormat.class);

    /**
     * When true (also the extra's default), a successful scan also sets RESULT_OK with the content
     * and finishes the activity.
     */
    private boolean mFinishOnSuccess = true;

    /**
     * Set on the worker thread started in onScannerCompletion and cleared on the UI thread, hence
     * volatile.
     */
    private volatile boolean mSuccess = false;

    /**
     * Holds the last light-sensor verdict: true only for readings strictly between 1 and 20.
     */
    private boolean mDark = false;

    private TextView mLightButton;

    private ScannerOptions.Builder mScanOptionBuilder;

    /**
     * 恢复扫描状态
     */
    private void resetCamera() {
        // Clearing the flag before resuming the view means the first decode after the user returns
        // is reported again.
        mSuccess = false;
        mScannerView.onResume();
    }

    /**
     * Registered in onCreate for both actions in the filter and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "net.zenvotro.scan.start" re-arms scanning; any other registered action shows the
            // autofocus failure toast.
            if ("net.zenvotro.scan.start".equals(intent.getAction())) {
                // The camera is still open here, so the preview is restarted rather than resumed.
                mSuccess = false;
                mScannerView.restartPreviewAfterDelay(1000L);
            } else {
                WinToast.show(mActivity, R.string.winscanner_camera_autofocus_failed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        Window window = getWindow();
        // Keeps the display on while the camera preview runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestFeature must come before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.winscanner_capture);
        Bundle bundle = getIntent().getExtras();
        // Without extras only the layout is shown. No scanner options, listeners, light button or
        // receiver are set up, and mScannerView stays null.
        if (bundle == null) {
            return;
        }
        String sScanTip;
        sScanTip = bundle.getString("scan.tip");
        // The extra must be an ArrayList of BarcodeFormat constant names, such as "QR_CODE".
        ArrayList<String> sScanFormats = (ArrayList<String>) bundle
                .getSerializable("SCAN_FORMATS");
        mFinishOnSuccess = bundle.getBoolean("scan.finishOnSuccess", true);
        if (sScanFormats != null) {
            for (String format : sScanFormats) {
                try {
                    // valueOf needs the exact constant name. For example "qr_code" throws, is
                    // logged and is skipped, and the rest of the list is still read.
                    mScanFormat.add(BarcodeFormat.valueOf(format));
                } catch (IllegalArgumentException iae) {
                    // 跳过无法识别的格式名
                    WinLog.e(iae);
                }
            }
        }
        // After this the tip is never null, so the builder always gets a tip, possibly an empty
        // one.
        if (sScanTip == null) {
            sScanTip = "";
        }
        // The light button is shown unless the caller passes false for "scan.lightbutton.show".
        boolean isLightBtnShow = bundle.getBoolean("scan.lightbutton.show", true);
        mLightButton = (TextView) findViewById(R.id.lightBtn);
        mLightButton.setVisibility(isLightBtnShow ? View.VISIBLE : View.GONE);
        mLightButton.setOnClickListener(mLightBtnListener);

        mScannerView = (ScannerView) findViewById(R.id.scan_view);
        mScannerView.setOnScannerCompletionListener(this);
        // Every option except the tip text is fixed here. The tip is added afterwards so it can be
        // set conditionally.
        mScanOptionBuilder = new ScannerOptions.Builder().setFrameSize(260, 260)
                .setScanMode(mScanFormat).setFrameCornerInside(true).setLaserMoveSpeed(2)
                .setLaserStyle(ScannerOptions.LaserStyle.RES_LINE, R.drawable.winscanner_line_green)
                .setLaserLineHeight(10).setMediaResId(R.raw.scan_beep)
                .setTipTextToFrameTop(true).setTipTextToFrameMargin(32)
                .setTipTextColor(this.getResources().getColor(R.color.C13));
        if (sScanTip != null) {
            mScanOptionBuilder.setTipText(sScanTip);
        }
        // The options must be applied before updateLightButtonText, which reads the view's torch
        // state.
        mScannerView.setScannerOptions(mScanOptionBuilder.build());
        updateLightButtonText();

        // The back button and title are looked up inside the titleBar group, not the whole layout.
        ViewGroup vg = (ViewGroup) findViewById(R.id.titleBar);
        TextView backBtn = (TextView) vg.findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleView = (TextView) vg.findViewById(R.id.title);
        titleView.setText(getString(R.string.winscanner_scan));
        ImageView bottomLine = (ImageView) vg.findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.GONE);

        // Both actions go to mReceiver, which tells them apart by action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.zenvotro.scan.start");
        intentFilter.addAction("auto focus failed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 更新闪光灯按钮文字
     */
    private void updateLightButtonText() {
        // The button offers the opposite of the current torch state. While the torch is on, it
        // shows the "close light" text with the flash-off icon.
        if (mScannerView.isTorch()) {
            mLightButton.setText(getString(R.string.close_light));
            Drawable topDraw = getResources().getDrawable(R.drawable.scan_ic_flash_off);
            // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set
            // first or the icon has no size.
            topDraw.setBounds(0, 0, topDraw.getIntrinsicWidth(), topDraw.getIntrinsicHeight());
            mLightButton.setCompoundDrawables(null, topDraw, null, null);
        } else {
            mLightButton.setText(getString(R.string.open_light));
            Drawable topDraw = getResources().getDrawable(R.drawable.scan_ic_flash_on);
            topDraw.setBounds(0, 0, topDraw.getIntrinsicWidth(), topDraw.getIntrinsicHeight());
            mLightButton.setCompoundDrawables(null, topDraw, null, null);
        }
    }

    @Override
    public void onScannerCompletion(final Result rawResult, ParsedResult parsedResult,
            final Bitmap barcode) {

        // With no usable barcode image, the text is reported at once on the calling thread and the
        // image extra is null.
        if (barcode == null || barcode.isRecycled()) {
            WinLog.t(rawResult.getText());
            onSuccess(rawResult.getText(), null);
        } else {
            // Otherwise the image is JPEG-encoded at quality 50 on a new thread, so onSuccess,
            // setResult and finish then run on that thread.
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
        // Leaves through NaviEngine.doJumpBack without broadcasting or setting any result.
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    public void onDestroy() {
        // Unregistered here to match the registration done in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Registering on every resume also resets the listener's one-shot flag, so the automatic
        // torch decision happens once per resume.
        registerSensorListener();
        if (null != mScannerView) {
            resetCamera();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != mScannerView) {
            // The scanner is paused before the sensor listener is removed, so neither runs while
            // the activity is in the background.
            mScannerView.onPause();
        }

        removeSensorListener();

        super.onPause();
    }

    /**
     * Every call logs the result. Only the first call while mSuccess is false broadcasts it, and
     * later calls before a reset are ignored.
     */
    void onSuccess(String result, byte[] bitmap) {
        WinLog.t("Scan Result: " + result);

        if (!mSuccess) {
            // 发送扫描成功的消息
            mSuccess = true;
            Intent intent = new Intent("net.zenvotro.scan.result");
            intent.putExtra("content", result);
            intent.putExtra("bitmap", bitmap);
            // Any exception from the broadcast is only logged, so the finish step below still
            // runs.
            try {
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
            } catch (Exception e) {
                WinLog.e(e);
            }

            // The activity result carries the same "content" and "bitmap" extras as the broadcast.
            if (mFinishOnSuccess) {
                Intent theIntent = new Intent();
                theIntent.putExtra("content", result);
                theIntent.putExtra("bitmap", bitmap);
                setResult(RESULT_OK, theIntent);
                finish();
            }
        }
    }

    // 切换闪光灯状态
    private View.OnClickListener mLightBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The button is disabled during the toggle and re-enabled after it.
            mLightButton.setEnabled(false);
            // The button asks for the opposite of the current state. The label is then rebuilt
            // from isTorch, so it follows the view's real state even if the toggle had no effect.
            mScannerView.toggleLight(!mScannerView.isTorch());
            updateLightButtonText();
            mLightButton.setEnabled(true);
        }
    };

    private void removeSensorListener() {
        // Called from onPause and from the listener itself after its first reading.
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(mSensorListener);
    }

    private void registerSensorListener() {

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // TYPE_LIGHT reports ambient illuminance in lux in values[0].
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        if (sensor != null) {
            mSensorListener.reset();
            sensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            // Without a light sensor, only a message is printed to standard output and the torch
            // stays manual.
            System.out.println(getString(R.string.no_light_sensor));

        }

    }

    /**
     * A single instance is reused across resumes. reset() clears its flag before each
     * registration.
     */
    private MySensorListener mSensorListener = new MySensorListener();

    /**
     * Acts only on the first reading after registration, then unregisters itself.
     */
    private class MySensorListener implements SensorEventListener {

        private boolean mFired = false;

        public void reset() {
            mFired = false;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events that arrive after the first one only repeat the unregistration.
            if (mFired) {
                removeSensorListener();
            } else {
                mFired = true;
                removeSensorListener();
                // Nothing changes if the torch is already on, so an automatic reading never turns
                // off a torch the user switched on.
                if (mScannerView != null && !mScannerView.isTorch()) {
                    float sVlight = event.values[0];
                    // For example, 10 lux turns the torch on. Readings of 0.5 or 20 lux give
                    // false, and toggleLight(false) leaves the torch off.
                    mDark = sVlight < 20f && sVlight > 1f;
                    mScannerView.toggleLight(mDark);
                    updateLightButtonText();
                }
            }
        }
    }
}
