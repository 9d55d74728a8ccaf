/*
 * Chooses between SysTakeCropPhotoHelper and WinTakeCropPhotoHelper, both built from the same
 * constructor arguments, and forwards scale settings and every activity result to both. The
 * take-photo type in shared preferences selects which helper openCamera uses; it is flipped before
 * launching, so the next call uses the other helper unless the system helper sets it back to the
 * system type on its result. The openSysCamera and openWinCamera variants ignore the preference,
 * and gallery picking and the output path come only from the system helper.
 */
package net.zenvotro.component.libadapter.wintakecropphoto;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import net.zenvotro.component.R;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

/**
 * 对系统的拍照和相册选择进行封装，解决和适配不同手机的问题
 */

public class TakeCropPhoto {

    /**
     * Values of the stored take-photo type; package-private so SysTakeCropPhotoHelper can write
     * the system value back.
     */
    static final String TAKE_PHOTO_TYPE_SYS = "sys";
    static final String TAKE_PHOTO_TYPE_WIN = "win";

    private WinTakeCropPhotoHelper mWinTakeCropPhotoHelper;
    private SysTakeCropPhotoHelper mSysTakeCropPhotoHelper;

    public TakeCropPhoto(Activity activityIn, ITakePhotoActivity addPhoto, int outPutX, int outPutY) {
        mWinTakeCropPhotoHelper = new WinTakeCropPhotoHelper(activityIn, addPhoto, outPutX, outPutY);
        mSysTakeCropPhotoHelper = new SysTakeCropPhotoHelper(activityIn, addPhoto, outPutX, outPutY);
    }

    /**
     * Both helpers are created in the constructor, so for any constructed instance both receive
     * the same ratio.
     */
    public void setScale(float x, float y) {
        if (null != mSysTakeCropPhotoHelper) {
            mWinTakeCropPhotoHelper.setScale(x, y);
            mSysTakeCropPhotoHelper.setScale(x, y);
        }
    }

    /**
     * SysTakeCropPhotoHelper ignores request codes other than its own three.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWinTakeCropPhotoHelper.onActivityResult(requestCode, resultCode, data);
        mSysTakeCropPhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用全局（开关）选择的拍照进行拍照
     */
    public void openCamera() {
        // An empty preference is treated as the system type and stored. Example: empty becomes
        // sys, the sys branch writes win and opens the system camera; if that flow resets the
        // type, the next call is again the system camera, otherwise the Win helper.
        String photoType = UtilsSharedPreferencesCommonSetting.getTakePhotoType();
        if (TextUtils.isEmpty(photoType)) {
            photoType = TAKE_PHOTO_TYPE_SYS;
            UtilsSharedPreferencesCommonSetting.setTakePhotoType(TAKE_PHOTO_TYPE_SYS);
        }
        if (TextUtils.equals(TAKE_PHOTO_TYPE_SYS, photoType)) {
            if (UtilsConfigProperties.isUatCondition()) {
                WinToast.show(WinBase.getApplicationContext(), "调用系统拍照代码");
            }
            // Written before launching, so a system flow that never resets the type leaves the
            // next call on the Win helper.
            UtilsSharedPreferencesCommonSetting.setTakePhotoType(TAKE_PHOTO_TYPE_WIN);
            mSysTakeCropPhotoHelper.openCamera();
        } else if (TextUtils.equals(TAKE_PHOTO_TYPE_WIN, photoType)) {
            if (UtilsConfigProperties.isUatCondition()) {
                WinToast.show(WinBase.getApplicationContext(), "调用优化拍照代码");
            }
            // Writes sys so the call after a Win-helper launch returns to the system camera.
            UtilsSharedPreferencesCommonSetting.setTakePhotoType(TAKE_PHOTO_TYPE_SYS);
            mWinTakeCropPhotoHelper.openCamera(0);
        }
    }

    /**
     * Same selection as openCamera(), plus a click statistic per branch; the system branch saves
     * under imageName without cropping, and the name stays set on the helper for later calls.
     */
    public void openCamera(String imageName) {
        String photoType = UtilsSharedPreferencesCommonSetting.getTakePhotoType();
        if (TextUtils.isEmpty(photoType)) {
            photoType = TAKE_PHOTO_TYPE_SYS;
            UtilsSharedPreferencesCommonSetting.setTakePhotoType(TAKE_PHOTO_TYPE_SYS);
        }
        if (TextUtils.equals(TAKE_PHOTO_TYPE_SYS, photoType)) {
            if (UtilsConfigProperties.isUatCondition()) {
                WinToast.show(WinBase.getApplicationContext(), "调用系统拍照代码");
            }
            WinStatHelper.getInstance().addClickEvent(WinBase.getApplicationContext(), "DEALER_OPEN_SYSTEM_CAMERA", WinBase.getApplicationContext().getString(R.string.component_open_system_camera));
            UtilsSharedPreferencesCommonSetting.setTakePhotoType(TAKE_PHOTO_TYPE_WIN);
            mSysTakeCropPhotoHelper.setImageName(imageName);
            mSysTakeCropPhotoHelper.openCamera(true);
        } else if (TextUtils.equals(TAKE_PHOTO_TYPE_WIN, photoType)) {
            if (UtilsConfigProperties.isUatCondition()) {
                WinToast.show(WinBase.getApplicationContext(), "调用优化拍照代码");
            }
            WinStatHelper.getInstance().addClickEvent(WinBase.getApplicationContext(), "DEALER_OPEN_WINCAMERA", WinBase.getApplicationContext().getString(R.string.component_open_wincamera));
            UtilsSharedPreferencesCommonSetting.setTakePhotoType(TAKE_PHOTO_TYPE_SYS);
            mWinTakeCropPhotoHelper.openCamera(0);
        }
    }

    /**
     * 调用系统拍照进行拍照
     */
    public void openSysCamera() {
        if (UtilsConfigProperties.isUatCondition()) {
            WinToast.show(WinBase.getApplicationContext(), "调用系统拍照代码");
        }
        // Leaves the stored type untouched and keeps the helper's last crop setting.
        mSysTakeCropPhotoHelper.openCamera();
    }

    /**
     * 调用系统拍照进行拍照
     * @param notNeedCrop 是否不需要剪切，true 表示不需要剪切，false 表示需要剪切图片
     */
    public void openSysCamera(boolean notNeedCrop) {
        if (UtilsConfigProperties.isUatCondition()) {
            WinToast.show(WinBase.getApplicationContext(), "调用系统拍照代码");
        }
        mSysTakeCropPhotoHelper.openCamera(notNeedCrop);
    }

    /**
     * 调用系统拍照进行拍照
     * @param notNeedCrop 是否不需要剪切，true 表示不需要剪切，false 表示需要剪切图片
     */
    public void openSysCamera(boolean notNeedCrop, String imageName) {
        if (UtilsConfigProperties.isUatCondition()) {
            WinToast.show(WinBase.getApplicationContext(), "调用系统拍照代码");
        }
        // imageName persists on the helper; null or empty falls back to timestamped names.
        mSysTakeCropPhotoHelper.setImageName(imageName);
        mSysTakeCropPhotoHelper.openCamera(notNeedCrop);
    }

    /**
     * 调用优化拍照进行拍照
     * @param cameraId 摄像头id
     */
    public void openWinCamera(int cameraId) {
        if (UtilsConfigProperties.isUatCondition()) {
            WinToast.show(WinBase.getApplicationContext(), "调用优化拍照代码");
        }
        // cameraId is passed through unchanged; the preference-driven openCamera always passes 0.
        mWinTakeCropPhotoHelper.openCamera(cameraId);
    }

    /**
     * 调用系统相册，从相册中选择一张照片进行剪切
     */
    public void openGallery() {
        // Always uses the system helper, whose result then goes through cropping.
        mSysTakeCropPhotoHelper.openGallery();
    }

    public String outUriPath() {
        // Only the system helper's path is reported: the last crop target or saved no-crop photo,
        // or null before either exists.
        return mSysTakeCropPhotoHelper.outUriPath();
    }
}
