/*
 * Captures the current window as a bitmap from the decor view's drawing cache and writes it as a
 * JPEG into the first writable of three locations. It then inserts the file into the system
 * gallery and broadcasts a media scan, with toasts for failure and success. Both entry points run
 * the same capture and report back with an empty result. mFile and mFileName are set by savaToFile
 * and read afterwards by saveBitmap, so the write must come before the gallery insert.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述 ：屏幕截图接口
 */
public class screenshot extends BaseWebAction {

    /**
     * Fixed secondary-card camera folder, tried only when primary external storage is not mounted
     * or not writable.
     */
    private static final String mPhotoDir = "/storage/sdcard1/DCIM/Camera";
    private File mFile = null;
    private String mFileName = "";

    @Override
    public boolean cordova(JSONArray data,
            CordovaCallback cordovacallback) throws JSONException {
        // Without enabling the cache first, getDrawingCache would not build it and could return
        // null.
        mActivity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bitmap = mActivity.getWindow().getDecorView().getDrawingCache();
        saveBitmap(bitmap);
        cordovacallback.success();
        return true;
    }

    @Override
    public boolean jsbridge(String data,
            CallBackFunction jsbridgecallback)
                    throws Exception {
        mActivity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bitmap = mActivity.getWindow().getDecorView().getDrawingCache();
        saveBitmap(bitmap);
        jsbridgecallback.onCallBack("");
        return true;
    }

    /**
     * 保存屏幕截图：先存储到可写的目录之下，再插入系统相册并通知图库更新
     */
    private void saveBitmap(Bitmap bmp) {
        // Branch order decides where the file goes: both the mounted, writable external storage
        // branch and the image-directory branch pass an empty path, which savaToFile turns into
        // UtilsDir.getImgPath(); the camera folder is tried only between them. If none is writable
        // a failure toast is shown and nothing is inserted or broadcast.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite()) {
            /* 为sd卡存在 */
            savaToFile("", bmp);
        }else if (new File(mPhotoDir).canWrite()) {
			/* 为外置sd卡相册目录可写入 */
            File dir = new File(mPhotoDir);
            if (!dir.exists())
                dir.mkdir();
            savaToFile(mPhotoDir, bmp);
        }else if (new File(UtilsDir.getImgPath()).canWrite()) {
            /* 为图片目录可写入 */
            savaToFile("", bmp);
        } else {
            WinToast.show(mActivity,
                    WinBase.getApplication().getString(R.string.action_save_pic_fail));
            return;
        }
        // A FileNotFoundException from the insert is caught and shown as a failure toast, and
        // execution continues to the broadcast.
        try {
            MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                    mFile.getAbsolutePath(), mFileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            WinToast.show(mActivity,
                    WinBase.getApplication().getString(R.string.action_save_pic_fail));
        }
        // 最后通知图库更新
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        WinToast.show(mActivity,
                WinBase.getApplication().getString(R.string.action_screen_shot_success));
    }

    /**
     * 将图片保存到文件中
     *
     * @param filePath 保存文件路径
     * @param bmp 图片
     */
    private void savaToFile(String filePath, Bitmap bmp) {
        FileOutputStream fos = null;
        // One new file per call, named by the current millisecond count plus .jpg.
        mFileName = System.currentTimeMillis() + ".jpg";
        if (TextUtils.isEmpty(filePath)) {
            mFile = new File(UtilsDir.getImgPath(), mFileName);
        } else {
            mFile = new File(filePath, mFileName);
        }
        try {
            fos = new FileOutputStream(mFile);
            // Quality 100 is the top JPEG setting; flush pushes the bytes out before the finally
            // block closes the stream on every path.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            WinToast.show(mActivity,
                    WinBase.getApplication().getString(R.string.action_save_pic_fail));
        } catch (IOException e) {
            e.printStackTrace();
            WinToast.show(mActivity,
                    WinBase.getApplication().getString(R.string.action_save_pic_fail));
        } finally {
            UtilsClose.close(fos);
        }
    }

}
