/*
 * Opens a camera and crop screen that is looked up by name, and hands the photo it produces to the
 * caller. openCamera checks the camera permission and whether notifications are enabled. It then
 * builds an Intent carrying the output size, crop ratio and camera id, and the ITakePhotoActivity
 * launches that Intent with CAPTURE_CODE. The host must forward its results to onActivityResult.
 * There the photo is not read from the Intent: it is taken from TempData under KEY_BITMAP_RAM,
 * passed to addPhoto and then removed.
 */
package net.zenvotro.component.libadapter.wintakecropphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import net.zenvotro.component.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.utils.UtilsNotification;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 打开相机拍照。
 * 声明打开相机的类是net.zenvotro.wintakecropphoto.camera.ActivityCapture，利用反射调用该类。
 * 暴露openCamera方法，打开相机。
 * 调用者实现ITakePhotoActivity接口，获取照片。
 */
public class WinTakeCropPhotoHelper implements IPermissionListener {
    private Activity mActivity;

    private ITakePhotoActivity mAddPhoto;

    /**
     * Set once by the static initializer. It stays null if the capture class cannot be found, and
     * then allowOpenCamera does nothing and a RESULT_OK result is ignored.
     */
    private static Class<?> mClass;

    /** 最终的照片大小 */
    private int mOutPutX;
    private int mOutPutY;
    /** 裁剪比例，默认10:10，setScale时按输出的宽高比调整mInx */
    private int mInx = 10;
    /**
     * Never changed here, because setScale only adjusts mInx, so the height side of the crop ratio
     * is always 10.
     */
    private int mIny = 10;
    /**
     * Kept in a field because onPermissionGranted later calls allowOpenCamera, which has no
     * parameter for the camera id.
     */
    private int mCameraId;
    /**
     * Key that onActivityResult reads the captured bitmap from in TempData, and removes
     * afterwards.
     */
    public static final String KEY_BITMAP_RAM = "saveBitmapToRam";

    static  {
        try {
            if (mClass == null) {
                mClass = Class.forName("net.zenvotro.wintakecropphoto.camera.ActivityCapture");
            }
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
    }

    public WinTakeCropPhotoHelper(Activity activity, ITakePhotoActivity addPhoto, int outPutX, int outPutY) {
        mActivity = activity;
        mAddPhoto = addPhoto;
        mOutPutX = outPutX;
        mOutPutY = outPutY;
    }

    /**
     * Request code passed to jumpActivity. onActivityResult only acts on this code and ignores any
     * other.
     */
    public static final int CAPTURE_CODE = 10001;

    /**
     * A RESULT_OK capture delivers the bitmap. Both RESULT_OK and RESULT_CANCELED for CAPTURE_CODE
     * record the take-photo type "win". Any other result code does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mClass != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_CODE:
                    UtilsSharedPreferencesCommonSetting.setTakePhotoType("win");
                    // The bitmap arrives through shared TempData, not through the result Intent.
                    // If nothing was stored, addPhoto is not called.
                    Bitmap bitmap = (Bitmap)TempData.get(KEY_BITMAP_RAM);
                    if (bitmap != null) {
                        mAddPhoto.addPhoto(bitmap);
                    }
                    // Removed even when it was null, so a bitmap left from this capture cannot be
                    // handed out on a later result.
                    TempData.remove(KEY_BITMAP_RAM);
                    break;
                default:
                    break;
            }
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                switch (requestCode) {
                    case CAPTURE_CODE:
                        UtilsSharedPreferencesCommonSetting.setTakePhotoType("win");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens the camera only when the permission is already held and notifications are enabled.
     * Otherwise it either requests the permission, and onPermissionGranted continues the flow, or
     * shows the notification dialog and stops.
     */
    public void openCamera(int cameraId) {
        mCameraId = cameraId;
        boolean needPermission = UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_CAMERA);
        if (needPermission) {
            boolean notificationEnabled = UtilsNotification.isNotificationEnabled(mActivity);

            if (notificationEnabled) {
                // If the activity is not a WinStatBaseActivity, nothing happens: no permission
                // request is made and the camera is not opened.
                if (mActivity instanceof WinStatBaseActivity) {
                    ((WinStatBaseActivity) mActivity).setPermissionListener(this);
                    UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_CAMERA);
                }
            } else {
                // With notifications disabled the camera is never opened. A negative answer in the
                // dialog navigates back through NaviEngine.doJumpBack.
                UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_notification), new UtilsPermission.IPermissionDialogCallback() {
                    @Override
                    public void onNegativieButtonClick() {
                        NaviEngine.doJumpBack(mActivity);
                    }
                });
            }
        } else {
            boolean notificationEnabled = UtilsNotification.isNotificationEnabled(mActivity);

            if(!notificationEnabled){
                UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_notification), new UtilsPermission.IPermissionDialogCallback() {
                    @Override
                    public void onNegativieButtonClick() {
                        NaviEngine.doJumpBack(mActivity);
                    }
                });
            }
            else{
                allowOpenCamera();
            }
        }
    }

    /**
     * Example: setScale(800, 600) gives mOutPutX 800 and mOutPutY 600. The scale is 1.333 and fx
     * is 13.33, which truncates to mInx 13, so the crop ratio becomes 13:10. Fractional sizes are
     * also truncated toward zero.
     */
    public void setScale(float xin, float yin) {
        mOutPutX  = Float.valueOf(xin).intValue();
        mOutPutY  = Float.valueOf(yin).intValue();



        float scale = xin / yin;
        float fx = mIny * scale;
        mInx = Float.valueOf(fx).intValue();
    }


    /**
     * The extra names outputX, outputY, inx, iny and cameraId are what the capture activity
     * receives. Nothing is launched if the class was not found.
     */
    private void allowOpenCamera() {
        if (mClass != null) {
            Intent intent = new Intent();
            intent.setClass(mActivity, mClass);
            intent.putExtra("outputX", mOutPutX);
            intent.putExtra("outputY", mOutPutY);
            intent.putExtra("inx", mInx);
            intent.putExtra("iny", mIny);
            intent.putExtra("cameraId", mCameraId);

            // The caller starts the activity itself, so the result returns to the caller's own
            // onActivityResult and must be forwarded here.
            mAddPhoto.jumpActivity(intent, CAPTURE_CODE);
        }
    }

    /**
     * WinStatBaseActivity calls this after the request made in openCamera. A refusal shows the
     * generic permission dialog instead of opening the camera.
     */
    @Override
    public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean successfulGetPermission = UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults);

        if (successfulGetPermission) {
            allowOpenCamera();
        }
        else {
            UtilsPermission.permissionDialog(mActivity);
        }
    }
}
