package net.zenvotro.wintakecropphoto.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wintakecropphoto.R;

/**
 * 优化拍照：打开相机拍照，照片按调用者给的比例从中间裁剪并缩放到输出大小。
 * Started by WinTakeCropPhotoHelper with the extras outputX, outputY, inx, iny and cameraId. The
 * camera app writes the photo into capture_photo.jpg of the image directory; the cropped photo is
 * saved back into that file, whose uri comes back as the result's data, and the bitmap is left in
 * TempData under KEY_BITMAP_RAM for the caller. A cancelled or failed capture returns
 * RESULT_CANCELED.
 */
public class ActivityCapture extends Activity {
    /**
     * Same key as WinTakeCropPhotoHelper.KEY_BITMAP_RAM, which reads the bitmap.
     */
    public static final String KEY_BITMAP_RAM = "saveBitmapToRam";
    private static final String KEY_PHOTO_PATH = "photoPath";
    private static final String PHOTO_NAME = "capture_photo.jpg";
    private static final int CAMERA_CODE = 1;

    private int mOutPutX;
    private int mOutPutY;
    private int mInx;
    private int mIny;
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mOutPutX = intent.getIntExtra("outputX", 0);
        mOutPutY = intent.getIntExtra("outputY", 0);
        mInx = intent.getIntExtra("inx", 10);
        mIny = intent.getIntExtra("iny", 10);

        // Recreated while the camera was open: the camera's result is still to come.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            mPhotoFile = new File(savedInstanceState.getString(KEY_PHOTO_PATH));
            return;
        }
        openCamera(intent.getIntExtra("cameraId", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString(KEY_PHOTO_PATH, mPhotoFile.getPath());
        }
    }

    private void openCamera(int cameraId) {
        File dir = new File(UtilsDir.getImgPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mPhotoFile = new File(dir, PHOTO_NAME);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            WinToast.show(this, R.string.no_camera);
            finishWith(RESULT_CANCELED, null);
            return;
        }
        // From API 24 another app may not be handed a file uri.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Asks the camera app for the front (1) or back (0) camera; apps that don't know the extra
        // ignore it.
        intent.putExtra("android.intent.extras.CAMERA_FACING", cameraId);
        try {
            startActivityForResult(intent, CAMERA_CODE);
        } catch (Exception e) {
            WinLog.e(e);
            WinToast.show(this, R.string.open_camera_fail);
            finishWith(RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finishWith(RESULT_CANCELED, null);
            return;
        }
        Bitmap photo = cropPhoto(mPhotoFile.getPath());
        if (photo == null || !savePhoto(photo, mPhotoFile)) {
            WinLog.e("no photo in " + mPhotoFile);
            finishWith(RESULT_CANCELED, null);
            return;
        }
        TempData.put(KEY_BITMAP_RAM, photo);
        finishWith(RESULT_OK, new Intent().setData(Uri.fromFile(mPhotoFile)));
    }

    /**
     * Cuts the middle of the photo to inx:iny and scales it to outputX x outputY; a size of 0
     * keeps the cut's own size. Example: a 400x300 photo with 10:10 is cut to its middle 300x300.
     * Null when the file holds no image.
     */
    private Bitmap cropPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Decodes at a power-of-two fraction that still covers the output size.
        int sampleSize = 1;
        if (mOutPutX > 0 && mOutPutY > 0) {
            while (options.outWidth / (sampleSize * 2) >= mOutPutX && options.outHeight / (sampleSize * 2) >= mOutPutY) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (mInx > 0 && mIny > 0) {
            if ((long) width * mIny > (long) height * mInx) {
                cropWidth = height * mInx / mIny;
            } else {
                cropHeight = width * mIny / mInx;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (mOutPutX > 0 && mOutPutY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, mOutPutX, mOutPutY, true);
        }
        return cropped;
    }

    private Bitmap decodeFile(String path, BitmapFactory.Options options) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            UtilsClose.close(in);
        }
    }

    private boolean savePhoto(Bitmap photo, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            WinLog.e(e);
            return false;
        } finally {
            UtilsClose.close(out);
        }
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
