/*
 * Runs a decode loop of one frame at a time: requestFrame registers a one-shot preview callback,
 * the callback posts the frame to the decode thread, and a miss posts requestFrame back to the UI
 * thread, while a hit ends the loop by setting mPaused in onDecoded. The camera is opened in
 * onResume and released in onPause, and the preview starts once both the camera is open and the
 * surface exists, whichever happens last. mResumed, mPaused and mDecodeHandler each gate a step,
 * so frames stop after onPause or a hit. While resumed, the overlay redraws about every 20 ms,
 * moving the laser line.
 */
package net.zenvotro.winscanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Camera preview with a scan frame drawn over it. Preview frames are decoded with zxing inside the
 * frame, one at a time on a worker thread; the first hit stops decoding and goes to the listener
 * on the UI thread, until onResume or restartPreviewAfterDelay starts it again. Without a camera
 * only the frame is shown.
 */
@SuppressWarnings("deprecation")
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback {

    private static final int CORNER_COLOR = 0xff20c060;
    /**
     * Dims the whole view outside the scan frame.
     */
    private static final int MASK_COLOR = 0x60000000;

    /**
     * Defaults until setScannerOptions is called.
     */
    private ScannerOptions mOptions = new ScannerOptions.Builder().build();
    private IOnScannerCompletionListener mListener;

    private SurfaceView mSurfaceView;
    /**
     * Tracks the surface callbacks; the preview needs the surface.
     */
    private boolean mSurfaceReady = false;
    private Camera mCamera;
    /**
     * True between onResume and onPause; it gates frame requests and the redraw loop.
     */
    private boolean mResumed = false;
    private boolean mTorch = false;

    /**
     * Set by a hit, cleared by onResume and restartPreviewAfterDelay; no frame is decoded while it
     * is set.
     */
    private volatile boolean mPaused = false;

    /**
     * Reset after each decode attempt; its hints come from setScannerOptions.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onResume, quit and set to null in onPause; while it is null, preview frames are
     * ignored.
     */
    private Handler mDecodeHandler;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    /**
     * -1 lies above any frame top, so the first draw puts the line at frame.top.
     */
    private int mLaserTop = -1;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        // These callbacks set mSurfaceReady and can start the preview.
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        // Applies the default hints to the reader.
        setScannerOptions(mOptions);
    }

    public void setOnScannerCompletionListener(IOnScannerCompletionListener listener) {
        mListener = listener;
    }

    public void setScannerOptions(ScannerOptions options) {
        mOptions = options;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // No format named: the reader tries every format it knows.
        if (!options.scanFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, options.scanFormats);
        }
        // Character set used for the text inside codes.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        invalidate();
    }

    public void onResume() {
        mResumed = true;
        mPaused = false;
        // Drops restarts and frame requests still queued from before.
        mMainHandler.removeCallbacksAndMessages(null);
        // A second onResume without an onPause keeps the existing thread.
        if (mDecodeHandler == null) {
            HandlerThread thread = new HandlerThread("ScannerDecode");
            thread.start();
            mDecodeHandler = new Handler(thread.getLooper());
        }
        // When the check says the camera permission is still needed, the listener is told and the
        // camera is not opened.
        if (UtilsPermission.needPermission(getContext(), UtilsPermission.CODE_CAMERA)) {
            notifyNoAuthority();
            return;
        }
        openCamera();
        invalidate();
    }

    public void onPause() {
        mResumed = false;
        // Drops pending results, restarts and frame requests.
        mMainHandler.removeCallbacksAndMessages(null);
        closeCamera();
        if (mDecodeHandler != null) {
            // quitSafely runs the messages already due and then ends the thread; the null handler
            // makes later preview callbacks return early.
            mDecodeHandler.getLooper().quitSafely();
            mDecodeHandler = null;
        }
    }

    /**
     * Starts decoding again after a hit, delay ms from now.
     */
    public void restartPreviewAfterDelay(long delay) {
        // The flag is cleared on the UI thread; requestFrame still does nothing without a camera
        // or after onPause.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPaused = false;
                requestFrame();
            }
        }, delay);
    }

    public boolean isTorch() {
        return mTorch;
    }

    /**
     * Without a camera or a flash the torch stays off.
     */
    public void toggleLight(boolean on) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // mTorch changes only when the mode is supported and set, e.g. with no flash the list
            // is null and the state stays as it was.
            if (modes != null && modes.contains(mode)) {
                params.setFlashMode(mode);
                mCamera.setParameters(params);
                mTorch = on;
            }
        } catch (RuntimeException e) {
            WinLog.e(e);
        }
    }

    private void openCamera() {
        // A second onResume keeps the camera that is already open.
        if (mCamera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            WinLog.t("no camera on this device, only the scan frame is shown");
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                // no back camera: take the first one
                mCamera = Camera.open(0);
            }
        } catch (RuntimeException e) {
            // Some systems refuse the camera this way when the user has denied it.
            WinLog.e(e);
            mCamera = null;
            // The listener hears of it through onNoAuthority.
            notifyNoAuthority();
            return;
        }
        // Otherwise surfaceCreated starts the preview once the surface exists.
        if (mSurfaceReady) {
            startPreview();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Removes a one-shot callback that is still registered before the camera is released.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Releasing the camera turns the flash off, so the flag follows.
        mTorch = false;
    }

    private void startPreview() {
        try {
            if (isPortrait()) {
                // Turns only the on-screen preview; the frame data stays landscape, which is why
                // the callback rotates it.
                mCamera.setDisplayOrientation(90);
            }
            Camera.Parameters params = mCamera.getParameters();
            // Only continuous-picture focus is set; other cameras keep their default focus mode.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            // Starts the decode loop.
            requestFrame();
        } catch (IOException | RuntimeException e) {
            WinLog.e(e);
        }
    }

    private void requestFrame() {
        if (mCamera != null && mResumed && !mPaused) {
            // A one-shot callback delivers a single frame, so each miss has to call this again.
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            final Camera.Size size = camera.getParameters().getPreviewSize();
            if (mDecodeHandler == null) {
                return;
            }
            mDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean found;
                    // The camera delivers landscape frames; in portrait they are turned upright
                    // so that the frame rect and one-dimensional codes line up.
                    if (isPortrait()) {
                        // Rotation swaps the sides, e.g. a 1280 x 720 frame becomes 720 wide and
                        // 1280 high.
                        found = decodeFrame(rotate(data, size.width, size.height), size.height, size.width);
                    } else {
                        found = decodeFrame(data, size.width, size.height);
                    }
                    // On a hit nothing is requested, and decoding stays stopped until onResume or
                    // restartPreviewAfterDelay.
                    if (!found) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestFrame();
                            }
                        });
                    }
                }
            });
        }
    };

    /**
     * Decodes the part of an upright frame (luminance first, as the camera's NV21 data) that lies
     * under the scan frame. A hit goes to the listener on the UI thread.
     *
     * @return whether a code was found
     */
    boolean decodeFrame(byte[] data, int width, int height) {
        // A hit has already been delivered; the caller then posts requestFrame, which does nothing
        // while mPaused is set.
        if (mPaused) {
            return false;
        }
        // Only the area under the scan frame is decoded.
        Rect crop = getFrameIn(width, height);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                crop.left, crop.top, crop.width(), crop.height(), false);
        final Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return false;
        } finally {
            // In finally, so the reader is reset after a hit and after a miss alike.
            mReader.reset();
        }
        // Built on the decode thread from the cropped area only.
        final Bitmap thumbnail = mOptions.createQrThumbnail ? createThumbnail(source) : null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDecoded(result, thumbnail);
            }
        });
        // True ends the loop for this frame's caller.
        return true;
    }

    private void onDecoded(Result result, Bitmap thumbnail) {
        // A second frame decoded before the first hit arrived is dropped.
        if (mPaused) {
            return;
        }
        // Set before the listener runs, so the listener can call restartPreviewAfterDelay to
        // resume.
        mPaused = true;
        playBeep();
        // Turns the decoded text into a typed result such as a URI or plain text.
        ParsedResult parsed = ResultParser.parseResult(result);
        if (mListener != null) {
            mListener.onScannerCompletion(result, parsed, thumbnail);
        }
    }

    private void notifyNoAuthority() {
        if (mListener != null) {
            mListener.onNoAuthority();
        }
    }

    private void playBeep() {
        if (mOptions.mediaResId == 0) {
            return;
        }
        try {
            // A new player for each hit, released by its completion listener; create returns null
            // when it fails.
            MediaPlayer player = MediaPlayer.create(getContext(), mOptions.mediaResId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    private static Bitmap createThumbnail(PlanarYUVLuminanceSource source) {
        // zxing renders the crop as grey ARGB pixels and reports the thumbnail's size.
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Turns a landscape NV21 frame's luminance by 90 degrees clockwise.
     */
    private static byte[] rotate(byte[] data, int width, int height) {
        // Copies only the luminance plane, the part PlanarYUVLuminanceSource reads.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) goes to row x, column height - 1 - y; e.g. width 4, height
                // 2: (0, 0) lands at index 1, the top right of the 2-wide result.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The scan frame in view coordinates, centred.
     */
    private Rect getFrame() {
        // Converts the dp size and caps it at the view's size; e.g. 240 dp at density 3 is 720 px,
        // which in a 1080-wide view gives left 180.
        int w = Math.min(dp(mOptions.frameWidth), getWidth());
        int h = Math.min(dp(mOptions.frameHeight), getHeight());
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mFrame.set(left, top, left + w, top + h);
        return mFrame;
    }

    /**
     * The scan frame scaled onto an image of the given size; the whole image while the view has
     * no size yet.
     */
    private Rect getFrameIn(int width, int height) {
        // Before layout, the whole image is decoded.
        if (getWidth() == 0 || getHeight() == 0) {
            return new Rect(0, 0, width, height);
        }
        Rect frame = getFrame();
        // Scales view coordinates onto the image in proportion; e.g. view 1080 x 1920, frame (180,
        // 600, 900, 1320) and image 720 x 1280 give (120, 400, 600, 880).
        Rect crop = new Rect(frame.left * width / getWidth(), frame.top * height / getHeight(),
                frame.right * width / getWidth(), frame.bottom * height / getHeight());
        // intersect clips the crop to the image; an empty crop, or one with no overlap, falls back
        // to the whole image.
        if (crop.isEmpty() || !crop.intersect(0, 0, width, height)) {
            crop.set(0, 0, width, height);
        }
        return crop;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Before layout there is nothing to place.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect frame = getFrame();

        // the dimmed area around the frame
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // Four bands: a full-width band above the frame, one on each side beside it and a
        // full-width band below, which leaves the frame itself clear.
        canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);

        // the four corners, inside or outside the frame's edge
        int len = dp(16);
        int thick = dp(3);
        // Outside corners are shifted out by their thickness so they sit around the edge; inside
        // corners overlap it.
        int out = mOptions.frameCornerInside ? 0 : thick;
        mPaint.setColor(CORNER_COLOR);
        int l = frame.left - out;
        int t = frame.top - out;
        int r = frame.right + out;
        int b = frame.bottom + out;
        // Each corner is two bars, a horizontal one of len x thick and a vertical one of thick x
        // len.
        canvas.drawRect(l, t, l + len, t + thick, mPaint);
        canvas.drawRect(l, t, l + thick, t + len, mPaint);
        canvas.drawRect(r - len, t, r, t + thick, mPaint);
        canvas.drawRect(r - thick, t, r, t + len, mPaint);
        canvas.drawRect(l, b - thick, l + len, b, mPaint);
        canvas.drawRect(l, b - len, l + thick, b, mPaint);
        canvas.drawRect(r - len, b - thick, r, b, mPaint);
        canvas.drawRect(r - thick, b - len, r, b, mPaint);

        // the laser line, moving down and starting over at the top
        int lineHeight = dp(mOptions.laserLineHeight);
        // Wraps to the top when the line would pass the bottom or lies above the frame, e.g. on
        // the first draw or after the frame moves.
        if (mLaserTop < frame.top || mLaserTop > frame.bottom - lineHeight) {
            mLaserTop = frame.top;
        }
        if (mOptions.laserStyle == ScannerOptions.LaserStyle.RES_LINE && mOptions.laserLineResId != 0) {
            Drawable line = getResources().getDrawable(mOptions.laserLineResId);
            line.setBounds(frame.left, mLaserTop, frame.right, mLaserTop + lineHeight);
            line.draw(canvas);
        } else {
            // The paint still holds CORNER_COLOR from the corners.
            canvas.drawRect(frame.left, mLaserTop, frame.right, mLaserTop + lineHeight, mPaint);
        }
        mLaserTop += dp(mOptions.laserMoveSpeed);

        // the tip above or below the frame
        if (mOptions.tipText != null && mOptions.tipText.length() > 0) {
            mPaint.setColor(mOptions.tipTextColor);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Above the frame, the text's baseline sits margin above it; below, the text size is
            // added so the text's top lands about margin below the frame.
            float y = mOptions.tipTextToFrameTop ? frame.top - dp(mOptions.tipTextToFrameMargin)
                    : frame.bottom + dp(mOptions.tipTextToFrameMargin) + mPaint.getTextSize();
            canvas.drawText(mOptions.tipText, frame.centerX(), y, mPaint);
        }

        if (mResumed) {
            // Redraws only the frame area; after onPause the next draw posts nothing, so the loop
            // stops.
            postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            // The camera was opened before the surface existed.
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next surfaceCreated starts the preview again if the camera is still open.
        mSurfaceReady = false;
    }
}
