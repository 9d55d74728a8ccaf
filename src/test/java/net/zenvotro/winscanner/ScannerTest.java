/*
 * Checks the scanner screens end to end under Robolectric. Each test opens a screen through
 * WinScannerHelper's intent, feeds a synthetic luminance frame straight into
 * ScannerView.decodeFrame, then idles the main looper so posted work and local broadcasts run. A
 * decoded code reaches the caller as a local broadcast collected by mResultReceiver and, when the
 * screen finishes, also as its activity result. The tests also cover repeat scans after a start
 * broadcast, format filtering, the picture sent with a result, the drawn QR bitmap and a denied
 * camera permission.
 */
package net.zenvotro.winscanner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.zenvotro.component.libadapter.winscanner.WinScannerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winscannersdk.ScannerParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning: the scanner screens the helper opens decode the frame they are handed and give the
 * code to their caller. The machine has no camera, so the test hands the frame to the view's decode
 * path as the camera's preview callback would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScannerTest {

    /**
     * Content encoded into the QR frames, and also the expected scan result.
     */
    private static final String QR = "https://example.com/p?code=6901234567892";
    /**
     * Side of every synthetic frame in pixels; a frame is SIZE by SIZE bytes, one luminance byte
     * per pixel.
     */
    private static final int SIZE = 400;

    private Application mApp;
    private Activity mCaller;
    /**
     * Both lists get one entry per result broadcast, so index i of each comes from the same
     * broadcast.
     */
    private final List<String> mResults = Collections.synchronizedList(new ArrayList<String>());
    private final List<byte[]> mBitmaps = Collections.synchronizedList(new ArrayList<byte[]>());

    /** The caller's receiver of the scan result. */
    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        // Records both extras of each result broadcast; the bitmap extra is null when a screen
        // sends no picture.
        @Override
        public void onReceive(Context context, Intent intent) {
            mResults.add(intent.getStringExtra("content"));
            mBitmaps.add(intent.getByteArrayExtra("bitmap"));
        }
    };

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        WinBase.setApplication(mApp);
        // the screens' base asks for storage and phone state first
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain resumed activity that serves as the caller passed to WinScannerHelper.getIntent.
        mCaller = Robolectric.setupActivity(Activity.class);
        // Registered before any screen opens, so no result broadcast of a test is missed.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(mResultReceiver, new IntentFilter("net.zenvotro.scan.result"));
    }

    @After
    public void tearDown() {
        // Pairs with the registration in setUp.
        LocalBroadcastManager.getInstance(mApp).unregisterReceiver(mResultReceiver);
    }

    /**
     * Opens a scanner screen of the given type with QR scanning, a tip message and the light
     * button on. Any formats are appended to ScannerParam.formats; with none, the list stays as
     * the constructor built it. The screen class is read from the helper's intent, so the test
     * follows whatever screen the helper picks for the type.
     */
    private Activity open(int type, boolean finishOnSuccess, String... formats) {
        ScannerParam sp = new ScannerParam();
        sp.scanQR = true;
        sp.tipMsg = "将二维码放入框内";
        sp.showLightButton = true;
        sp.finishWhenSuccess = finishOnSuccess;
        sp.formats.addAll(Arrays.asList(formats));
        Intent intent = WinScannerHelper.getIntent(mCaller, sp, type);
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out before decodeFrame is called.
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // Runs work the screen posted to the main looper while starting, before the test touches
        // the view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // Needs an explicit component in the intent; its class name is loaded as it stands.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure without a checked exception in the
            // signature.
            throw new AssertionError(e);
        }
    }

    /**
     * A camera frame's luminance: the code drawn black on white, in the middle.
     */
    private static byte[] frame(String content, BarcodeFormat format, int width, int height) throws Exception {
        // The encoder draws the code, quiet zone included, into a matrix of at least the requested
        // size. Width and height must not exceed SIZE, or the offsets below go negative.
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
        byte[] data = new byte[SIZE * SIZE];
        // 0xff is white in luminance, so everything outside the code reads as background.
        Arrays.fill(data, (byte) 0xff);
        // Centres the matrix. A 200 by 200 QR matrix gives left = top = (400 - 200) / 2 = 100; an
        // EAN-13 matrix of 300 by 120 gives left 50 and top 140.
        int left = (SIZE - matrix.getWidth()) / 2;
        int top = (SIZE - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Row-major index into the frame; 0 is black and is set only for dark modules.
                    data[(top + y) * SIZE + left + x] = 0;
                }
            }
        }
        return data;
    }

    private static ScannerView scanner(Activity activity) {
        return (ScannerView) activity.findViewById(R.id.scan_view);
    }

    @Test
    public void decodedQrCodeGoesBackToTheCaller() throws Exception {
        Activity activity = open(2, true);
        ScannerView view = scanner(activity);
        // A laid-out view shows that open ran the screen to its visible state.
        assertTrue(view.getWidth() > 0);
        assertFalse(activity.isFinishing());

        // decodeFrame returns true on a hit. The result goes out through the main looper, hence
        // the idle before checking.
        assertTrue(view.decodeFrame(frame(QR, BarcodeFormat.QR_CODE, 200, 200), SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(QR), mResults);
        ShadowActivity shadow = shadowOf(activity);
        // With finishWhenSuccess the screen also sets RESULT_OK, with an intent that getScanResult
        // reads, and finishes.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(QR, WinScannerHelper.getScanResult(shadow.getResultIntent()));
        assertTrue(activity.isFinishing());
    }

    /**
     * Type 1 without finishWhenSuccess. A blank frame is never a hit, and after one hit the view
     * refuses further frames. A start broadcast re-enables it only after a delay of at most 1000
     * ms on the looper clock.
     */
    @Test
    public void onlyTheFirstHitGoesOutUntilTheCallerStartsTheScanAgain() throws Exception {
        Activity activity = open(1, false);
        ScannerView view = scanner(activity);
        byte[] qr = frame(QR, BarcodeFormat.QR_CODE, 200, 200);

        byte[] blank = new byte[SIZE * SIZE];
        Arrays.fill(blank, (byte) 0xff);
        // A white frame holds no code, so the call returns false and sends no broadcast.
        assertFalse(view.decodeFrame(blank, SIZE, SIZE));

        assertTrue(view.decodeFrame(qr, SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mResults.size());
        // The same code is refused while the first result stands.
        assertFalse(view.decodeFrame(qr, SIZE, SIZE));
        assertFalse(activity.isFinishing());

        LocalBroadcastManager.getInstance(mApp).sendBroadcast(new Intent("net.zenvotro.scan.start"));
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the start broadcast the view still refuses; only after the looper clock
        // moves 1000 ms does it decode again.
        assertFalse(view.decodeFrame(qr, SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(view.decodeFrame(qr, SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(QR, QR), mResults);
    }

    /**
     * Type 2 without finishWhenSuccess. The screen stays open after a hit and scans again once the
     * start broadcast and its delay have passed.
     */
    @Test
    public void theScanScreenScansAgainWhenTheCallerStartsTheScan() throws Exception {
        Activity activity = open(2, false);
        ScannerView view = scanner(activity);
        byte[] qr = frame(QR, BarcodeFormat.QR_CODE, 200, 200);

        assertTrue(view.decodeFrame(qr, SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mResults.size());

        LocalBroadcastManager.getInstance(mApp).sendBroadcast(new Intent("net.zenvotro.scan.start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(view.decodeFrame(qr, SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(QR, QR), mResults);
        assertFalse(activity.isFinishing());
    }

    /**
     * Type 5 limited to EAN_13 and EAN_8. A QR frame is not decoded, an EAN-13 frame is, and the
     * result is the barcode's digits.
     */
    @Test
    public void scanFormatsLimitWhatIsDecoded() throws Exception {
        ScannerView view = scanner(open(5, true, "EAN_13", "EAN_8"));
        assertFalse(view.decodeFrame(frame(QR, BarcodeFormat.QR_CODE, 200, 200), SIZE, SIZE));

        // A 300 by 120 barcode matrix centred in the 400 by 400 frame, as traced in frame.
        assertTrue(view.decodeFrame(frame("6901234567892", BarcodeFormat.EAN_13, 300, 120), SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("6901234567892"), mResults);
    }

    /**
     * Type 6 sends a picture of the code along with its text.
     */
    @Test
    public void qrCodeScreenAlsoHandsAPictureOfTheCode() throws Exception {
        ScannerView view = scanner(open(6, true));
        assertTrue(view.decodeFrame(frame(QR, BarcodeFormat.QR_CODE, 200, 200), SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 50 rounds of 100 ms, about 5 seconds of real time, because this screen's
        // result does not arrive from the first idle alone. Each round runs whatever has been
        // posted meanwhile.
        for (int i = 0; i < 50 && mResults.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(QR), mResults);
        byte[] jpeg = mBitmaps.get(0);
        assertNotNull(jpeg);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the bitmap extra holds JPEG bytes.
        assertEquals((byte) 0xff, jpeg[0]);
        assertEquals((byte) 0xd8, jpeg[1]);
    }

    @Test
    public void drawnQrCodeHasTheFillColourAroundIt() {
        // Both corners lie in the margin around the code, which must be white.
        Bitmap code = WinScannerHelper.createQrCodeBitmap(QR, SIZE);
        assertEquals(Color.WHITE, code.getPixel(0, 0));
        assertEquals(Color.WHITE, code.getPixel(code.getWidth() - 1, code.getHeight() - 1));
    }

    /**
     * Without camera permission type 2 finishes at once, while type 6 stays open and sends exactly
     * one camera_failed broadcast.
     */
    @Test
    public void withoutTheCameraPermissionTheScreenGoesBack() {
        shadowOf(mApp).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(open(2, true).isFinishing());

        // the QR code screen stays and tells its caller instead
        final List<String> failed = new ArrayList<>();
        BroadcastReceiver cameraFailed = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add(intent.getAction());
            }
        };
        // Registered only after the type 2 screen has opened and idled, so the count covers the
        // type 6 screen.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(cameraFailed, new IntentFilter("net.zenvotro.scan.camera_failed"));
        assertFalse(open(6, true).isFinishing());
        // open already idled the looper, so the broadcast has been delivered by this point.
        assertEquals(1, failed.size());
        LocalBroadcastManager.getInstance(mApp).unregisterReceiver(cameraFailed);
    }
}
