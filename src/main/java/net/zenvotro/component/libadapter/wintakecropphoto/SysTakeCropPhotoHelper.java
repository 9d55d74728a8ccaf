/*
 * Drives the system camera, gallery picker and crop activity through request-code round trips:
 * openCamera and openGallery launch an intent via ITakePhotoActivity.jumpActivity, and
 * onActivityResult takes the result and either passes it to cropImg or decodes it and hands the
 * bitmap to addPhoto. Opening the camera first checks runtime permission and notification
 * settings, registering this object as the permission listener on WinStatBaseActivity hosts.
 * Fields such as mTmpShopImgUri, mOutUriPath and mNotNeedCrop carry state from a launch to its
 * result, so the same instance must receive the forwarded onActivityResult call. Successful
 * no-crop camera results, successful crops and cancelled camera or crop requests reset the stored
 * take-photo type to the system option.
 */
package net.zenvotro.component.libadapter.wintakecropphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import net.zenvotro.component.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsNotification;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * information:
 * <p/>
 * 1. setScale - 设置图片裁剪的比例
 * 2. openCamera - 调用系统相机进行拍照以及进行图片的裁剪，文件名分别为:
 * <p/>
 *    myphoto.jpg ：是拍照后所拍摄的原始图片
 *
 *    my_store.jpg：通过outFile()方法将图片保存到指定的目录下面，之后再进行裁剪
 *
 *    (裁剪的比例通过setScale进行设置)
 *
 * 3. openGallery - 调用系统相册选择图片以及进行图片的裁剪
 *
 * 4. outUriPath - 裁剪之后的图片的保存路径
 */
public class SysTakeCropPhotoHelper implements IPermissionListener {

    /**
     * Request codes given to jumpActivity and matched in onActivityResult; the host must forward
     * results with these codes unchanged.
     */
    public static final int IMAGE_CODE = 10002;
    public static final int PHOTO_REQUEST_CUT = 10003;
    public static final int CAMERA_CAPTURE_CODE = 10008;

    /**
     * Fixed fallback directory used by allowOpenCamera, outFile and getImagePath when
     * UtilsDir.getImgPath() is not writable.
     */
    private String mPhotoDir = "/storage/sdcard1/DCIM/Camera"; // 照片所保存的路径
    /**
     * Set by getImagePath for each crop; its path is copied into mOutUriPath.
     */
    private Uri mOutUri = null; // 照片输出路径
    /**
     * Filesystem path of the last crop target or saved no-crop photo; the crop result is decoded
     * from it, so it must still hold the value set by cropImg when onActivityResult runs.
     */
    private String mOutUriPath;
    /**
     * Set by allowOpenCamera to a FileProvider Uri on API 24+ or a file Uri below; stays null
     * until the camera has been opened with writable storage.
     */
    private Uri mTmpShopImgUri = null; // 拍照时照片的临时保存路径

    private String mCropImgName = "/my_store.jpg";
    private String mDefaultImgName = "myphoto.jpg";
    private Bitmap mPhoto = null;
    private ITakePhotoActivity mAddPhoto;
    private Activity mActivity;
    private int mOutPutX;
    private int mOutPutY;
    private String mFilePath;
    private String mImageName;
    /**
     * Aspect ratio sent to the crop activity: mIny is never changed from 10, setScale derives mInx
     * and mHuaWeiY from it, and the defaults give 10:10 and 9998:9999.
     */
    private int mInx = 10;
    private int mIny = 10;
    private int mHuaWeiY = 9999;
    /**
     * When true, a camera result is downscaled and delivered directly instead of going to the crop
     * activity; only openCamera(boolean) changes it.
     */
    private boolean mNotNeedCrop;

    /**
     * outPutX and outPutY are the crop output size before cropImg multiplies them by screen
     * density.
     */
    public SysTakeCropPhotoHelper(Activity activityIn, ITakePhotoActivity addPhoto, int outPutX, int outPutY) {
        mAddPhoto = addPhoto;
        mActivity = activityIn;
        mOutPutX = outPutX;
        mOutPutY = outPutY;
    }

    /**
     * Also replaces the output size later handed to cropImg. Example setScale(4, 3): size is about
     * 1.333, mInx = (int)(10 * 1.333) = 13, mHuaWeiY = (int)(9999 / 1.333) = 7499, so the crop
     * ratio becomes 13:10. A y of 0 makes size infinite, which drives mInx to Integer.MAX_VALUE
     * and mHuaWeiY to 0.
     */
    public void setScale(float x, float y) {
        mOutPutX = Float.valueOf(x).intValue();
        mOutPutY = Float.valueOf(y).intValue();
        float size = x / y;
        mInx = Float.valueOf((mIny * size)).intValue();
        mHuaWeiY = Float.valueOf((9999 / size)).intValue();
    }

    /**
     * Result codes other than OK and CANCELED, and unknown request codes, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        // 当返回码为成功的时候才进行操作
        case Activity.RESULT_OK:
            switch (requestCode) {
            case IMAGE_CODE:
                // 说明从相册取照片完成
                if (null != data) {
                    // 调用裁剪方法
                    Uri uri = data.getData();
                    // A gallery Uri goes straight to cropping with imageCode true, so getImagePath
                    // picks the gallery output location.
                    cropImg(uri, false, true, mOutPutX, mOutPutY);
                }
                break;
            case CAMERA_CAPTURE_CODE:
                // 说明从照相机取照片完成
                if (Environment.getExternalStorageDirectory()
                        .canWrite()) {

                    // No-crop path: the photo is loaded, the temporary capture deleted and a
                    // smaller copy saved under getImageName().
                    if (mNotNeedCrop) {
                        UtilsSharedPreferencesCommonSetting.setTakePhotoType(TakeCropPhoto.TAKE_PHOTO_TYPE_SYS);

                        if (null != mTmpShopImgUri.getPath()) {

                            // Rebuilds a file Uri for the same myphoto.jpg so getPath gives a
                            // filesystem path even when the camera was handed a FileProvider
                            // content Uri.
                            mTmpShopImgUri = Uri.fromFile(new File(UtilsDir.getImgPath(), mDefaultImgName));

                            try {
                                File mTmpCheckFile = new File(mTmpShopImgUri.getPath());
                                // Loads the capture at about a third of the screen size, e.g. 360
                                // by 640 on a 1080 by 1920 screen.
                                Bitmap bitmap = UtilsBitmap.loadBitmapFromFile(mTmpCheckFile, UtilsScreen.getScreenWidth(WinBase.getApplication()) / 3, UtilsScreen.getScreenHeight(WinBase.getApplication()) / 3);
                                // 删除拍照的临时图片
                                UtilsFile.delFile(mTmpShopImgUri.getPath());
                                // Records where the downscaled copy was written, so outUriPath()
                                // reports it like a crop result.
                                mOutUriPath = Uri.fromFile(UtilsBitmap.saveFile(bitmap, UtilsDir.getImgPath(), getImageName())).getPath();
                                mAddPhoto.addPhoto(bitmap);
                            } catch (Exception e) {
                                WinLog.e(e);
                            }
                        }
                    } else {
                        // With path and imageCode both false, getImagePath writes the crop to the
                        // external storage root.
                        cropImg(mTmpShopImgUri, false, false, mOutPutX, mOutPutY);
                    }

                } else {
                    // Storage not writable: allowOpenCamera then launched the camera without
                    // EXTRA_OUTPUT, so the photo is read from the returned Uri or the "data" extra
                    // by outFile.
                    Uri uri = data.getData();
                    Bundle bundle = data.getExtras();
                    outFile(uri, bundle, mActivity, mOutPutX, mOutPutY);
                }
                break;
            // Crop finished; the image is decoded from the path cropImg recorded, and a failed
            // decode delivers nothing.
            case PHOTO_REQUEST_CUT:
                UtilsSharedPreferencesCommonSetting.setTakePhotoType(TakeCropPhoto.TAKE_PHOTO_TYPE_SYS);

                // 说明裁剪完成
                if (null != outUriPath()) {
                    Bitmap bitmap = BitmapFactory.decodeFile((outUriPath()));
                    if (bitmap != null) {
                        mAddPhoto.addPhoto(bitmap);
                    }
                }
                break;
            }
            break;
        //如果返回码取消，重置拍照方式
        case Activity.RESULT_CANCELED:
            // A cancelled camera or crop resets the type so the preference-driven openCamera
            // chooses the system camera next time.
            switch (requestCode) {
            case CAMERA_CAPTURE_CODE:
                UtilsSharedPreferencesCommonSetting.setTakePhotoType(TakeCropPhoto.TAKE_PHOTO_TYPE_SYS);
                break;
            case PHOTO_REQUEST_CUT:
                UtilsSharedPreferencesCommonSetting.setTakePhotoType(TakeCropPhoto.TAKE_PHOTO_TYPE_SYS);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * True on API 24 and above, where file Uris cannot be shared with other apps and a
     * FileProvider Uri plus grant flags are used instead.
     */
    private boolean isForN() {
        boolean isN = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isN = true;
        }

        return isN;
    }

    // 调用系统相机进行拍照
    public void openCamera() {
        // Keeps whatever mNotNeedCrop was last set to, which is false for a new helper.
        openCameraPermission();
    }

    /**
     * notNeedCrop stays set on this helper for later calls to openCamera().
     */
    public void openCamera(boolean notNeedCrop) {
        mNotNeedCrop = notNeedCrop;
        openCameraPermission();
    }

    /**
     * The camera opens only when notifications are enabled; if permission is still needed, opening
     * waits for onPermissionGranted.
     */
    private void openCameraPermission() {
        final boolean needPermission = UtilsPermission.needPermission(mActivity,
                UtilsPermission.CODE_CAMERA, UtilsPermission.CODE_READ_EXTERNAL_STORAGE);
        if (needPermission) {
            boolean isOpenNotify = UtilsNotification.isNotificationEnabled(mActivity);
            // The request is made only for WinStatBaseActivity hosts, since the result arrives
            // through their permission listener; other hosts get no request and no camera.
            if (isOpenNotify) {
                //相机权限申请
                if (mActivity instanceof WinStatBaseActivity) {
                    ((WinStatBaseActivity) mActivity).setPermissionListener(this);
                    UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_CAMERA);
                }
            } else {
                UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_notification), new UtilsPermission.IPermissionDialogCallback() {
                    @Override
                    public void onNegativieButtonClick() {
                        // Declining the notification dialog navigates back from the host activity.
                        NaviEngine.doJumpBack(mActivity);
                    }
                });
            }
        } else {
            boolean isOpenNotify = UtilsNotification.isNotificationEnabled(mActivity);
            if (!isOpenNotify) {
                UtilsPermission.permissionDialog(mActivity, mActivity.getString(R.string.permission_notification), new UtilsPermission.IPermissionDialogCallback() {
                    @Override
                    public void onNegativieButtonClick() {
                        NaviEngine.doJumpBack(mActivity);
                    }
                });
            } else {
                allowOpenCamera();
            }
        }
    }

    /**
     * Launches the capture intent, writing to a known file when external storage is mounted and
     * writable, and otherwise relying on the photo returned in the result.
     */
    private void allowOpenCamera() {
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Validate that the device has a camera
            ResolveInfo versionInfo = mActivity.getPackageManager()
                    .resolveActivity(intent, 0);
            if (null != versionInfo) {
                String systemFlag = versionInfo.activityInfo.packageName;
                // A package of "android" is the system chooser, so the secure capture action is
                // tried for a concrete camera package.
                if (systemFlag.equals("android")) {
                    Intent altIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                    versionInfo = mActivity.getPackageManager()
                                           .resolveActivity(altIntent, 0);
                    if (null != versionInfo) {
                        systemFlag = versionInfo.activityInfo.packageName;
                    }
                }
                // Pins the intent to the resolved package only if it is installed; a lookup
                // failure is logged and the intent stays unpinned.
                try {
                    PackageInfo info = WinBase.getApplication().getPackageManager().getPackageInfo(systemFlag, 0);
                    if (null != info) {
                        intent.setPackage(systemFlag);
                    }
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }

            // Both branches point at the same myphoto.jpg; only the Uri form and grant flags
            // differ by API level.
            if (isForN()) {
                File file = new File(UtilsDir.getImgPath(), mDefaultImgName);

                mTmpShopImgUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                mTmpShopImgUri = Uri.fromFile(new File(UtilsDir.getImgPath(), mDefaultImgName));
            }
            // 调用系统相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTmpShopImgUri);

            // The result comes back through the host as CAMERA_CAPTURE_CODE with mTmpShopImgUri
            // already set.
            mAddPhoto.jumpActivity(intent, CAMERA_CAPTURE_CODE);
        } else {
            // 路径1机型内存卡，是否可用，可用保存照片，否则不进行保存
            if (!new File(mPhotoDir).canWrite() && !new File(UtilsDir.getImgPath()).canWrite()) {
                // 提示信息
                WinToast.show(mActivity, mActivity.getString(R.string.no_memory_card_image_out_of_run));
            } else {
                // 调用系统相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // No EXTRA_OUTPUT is set here, so onActivityResult takes the non-writable branch
                // and uses the returned data.
                mAddPhoto.jumpActivity(intent, CAMERA_CAPTURE_CODE);
            }
        }
    }

    // 调用系统相册，进行选择一张照片
    public void openGallery() {
        // The pick result returns as IMAGE_CODE and goes on to cropImg.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mAddPhoto.jumpActivity(pickIntent, IMAGE_CODE);
    }

    /**
     * 调用系统的裁剪功能
     * imgUri 裁剪的图片路径
     * path 是否是outFile保存的图片
     * imageCode 是否是相册 true 相册 false 拍照
     */
    public void cropImg(Uri imgUri, boolean path, boolean imageCode, int x, int y) {
        // Any exception while building or launching the crop intent is only logged, and no result
        // then arrives.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (isForN()) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.setDataAndType(imgUri, "image/*");
            intent.putExtra("crop", "true");

            // 裁剪框的比例
            String brand = Build.BRAND.toUpperCase();
            // Devices whose brand matches either string get a fixed 9998 width and mHuaWeiY
            // height; others get mInx:mIny.
            if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", mHuaWeiY);
            } else {
                intent.putExtra("aspectX", mInx);
                intent.putExtra("aspectY", mIny);
            }

            // 经过裁剪后输出图片XY和尺寸
            float density = mActivity.getResources().getDisplayMetrics().density;
            // Output size in pixels, e.g. x = 300 at density 2.0 gives outputX 600.
            int x2 = (int) (x * density);
            int y2 = (int) (y * density);
            intent.putExtra("outputX", x2);
            intent.putExtra("outputY", y2);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            // Chooses the output file and records its path before launching, because the crop
            // result is read from mOutUriPath.
            mOutUri = getImagePath(path, imageCode);
            mOutUriPath = mOutUri.getPath();
            // 切割的图片写入到sd卡
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutUri);

            intent.putExtra("noFaceDetection", true); // no face detection

            // The cropped image is written to EXTRA_OUTPUT rather than returned in the intent.
            intent.putExtra("return-data", false);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);

            mAddPhoto.jumpActivity(intent, PHOTO_REQUEST_CUT);

        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Null until a crop has been launched or a no-crop photo has been saved.
     */
    public String outUriPath() {
        return mOutUriPath;
    }

    /**
     * 保存图象
     *
     * @param imageUri
     *            保存的图象路径
     * @param bundle
     *            从启动此保存操作的Activity传回来的数据
     * @param activity
     *            调用保存的Activity
     * @param x
     *            保存图象的宽
     * @param y
     *            保存图象的高
     */
    private void outFile(Uri imageUri, Bundle bundle, Activity activity,
            int x, int y) {
        // Takes a bitmap from the file path or the returned "data" extra, saves it as JPEG, then
        // crops that saved copy.
        this.mPhoto = null;
        if (imageUri != null) {
            this.mPhoto = BitmapFactory.decodeFile(imageUri.getPath());
        }
        // 为不调用裁剪的情况，处理bundle 对象为空的情况
        if (mPhoto == null) {
            if (bundle == null) {
                WinToast.show(activity, activity.getString(R.string.photo_fails));
                return;
            }

            // Used when no file could be decoded from the Uri.
            this.mPhoto = (Bitmap) bundle.get("data");
        }

        FileOutputStream fout = null;
        try {
            // 取得的图片的文件名
            String strFileName = mCropImgName;
            File fFile;
            // 如果当前目录下存在此文件夹，且可写，保存到当前目录下
            if (new File(UtilsDir.getImgPath()).canWrite()) {
                // The file name is the fixed mCropImgName, so each call overwrites the previous
                // copy.
                fFile = new File(UtilsDir.getImgPath(), strFileName);
            } else {
                // 保存到路径1指定文件夹下
                String strPhotoPath = mPhotoDir;

                File fPaths = new File(strPhotoPath);
                // mkdir creates only the last directory level; a failure shows up as an exception
                // when the stream opens, which is only logged.
                if (!fPaths.exists()) {
                    fPaths.mkdir();
                }

                fFile = new File(strPhotoPath, strFileName);
            }
            fout = new FileOutputStream(fFile);
            // Quality 100 keeps the intermediate copy as close to the source as JPEG allows before
            // cropping.
            mPhoto.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            Uri uri = null;
            if (isForN()) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", fFile);
            } else {
                uri = Uri.fromFile(fFile);
            }

            // path is true so getImagePath uses the outFile output location; the stream is closed
            // in finally after the crop is launched.
            cropImg(uri, true, false, x, y);
        } catch (Exception e) {
            WinLog.e(e.getMessage());
        } finally {
            // 关闭输出流
            UtilsClose.close(fout);
        }
    }

    /**
     * 获取截图保存路径
     * @param path 是否是outFile保存的图片
     * @param imageCode 是否是相册 true 相册 false 拍照
     * @return 剪切后的图片路径
     */
    private Uri getImagePath(boolean path, boolean imageCode) {
        // Picks a writable directory per source: gallery tries the app image dir, then the storage
        // root, then mPhotoDir; outFile copies try the image dir then mPhotoDir; direct camera
        // captures always use the storage root. Always returns a file Uri.
        if (imageCode) {
            if (new File(UtilsDir.getImgPath()).canWrite()) {
                // 规定图片的保存路径
                mOutUri = Uri.fromFile(new File(UtilsDir.getImgPath(), getImageName()));
            } else if (new File(getPhotoPath()).canWrite()) {
                mFilePath = getPhotoPath() + File.separator
                        + getImageName();
                mOutUri = Uri.fromFile(new File(mFilePath));
            } else {
                mFilePath = mPhotoDir;
                mOutUri = Uri.fromFile(new File(mFilePath, getImageName()));
            }
        } else if (path) {
            if (new File(UtilsDir.getImgPath()).canWrite()) {
                // 规定图片的保存路径
                mOutUri = Uri.fromFile(new File(UtilsDir.getImgPath(), getImageName()));
            } else {
                mFilePath = mPhotoDir;
                mOutUri = Uri.fromFile(new File(mFilePath, getImageName()));
            }
        } else {
            mFilePath = getPhotoPath() + File.separator + getImageName();
            mOutUri = Uri.fromFile(new File(mFilePath));
        }

        return mOutUri;
    }

    private String getPhotoPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Without a set name, each call returns a new timestamped name such as photo1700000000000.jpg,
     * so separate calls give different files.
     */
    private String getImageName() {
        if (TextUtils.isEmpty(mImageName)) {
            // 给要保存图片起名
            return "photo" + System.currentTimeMillis() + ".jpg";
        } else {
            return mImageName + ".jpg";
        }
    }

    /**
     * A null or empty name restores timestamped names.
     */
    public void setImageName(String imageName) {
        this.mImageName = imageName;
    }

    /**
     * Called by the host after the camera permission request; success opens the camera, anything
     * else shows the permission dialog.
     */
    @Override
    public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean successfulGetPermission = UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults);

        if (successfulGetPermission) {
            allowOpenCamera();
        } else {
            UtilsPermission.permissionDialog(mActivity);
        }
    }
}
