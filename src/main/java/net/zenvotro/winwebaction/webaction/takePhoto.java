/*
 * Gets a picture for the web page, from the gallery when the first argument is "1" and from the
 * camera for any other value. The gallery path starts ACTION_GET_CONTENT with request code 0 and
 * answers the jsbridge callback with the file path looked up in MediaStore. The camera path hands
 * off to TakeCropPhoto, which starts screens through NaviEngine and returns a bitmap that goes to
 * the Cordova callback as a PNG data URL. onActivityResult routes results for both paths.
 */
package net.zenvotro.winwebaction.webaction;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.utils.UtilsBase64;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class takePhoto extends BaseWebAction {
    /**
     * Gallery request code; once TakeCropPhoto exists it also sees this result, because
     * onActivityResult forwards every result to it first.
     */
    private static final int IMAGE_CODE = 0;
    private static final String IMAGE_TYPE = "image/*";
    private TakeCropPhoto mTakeCropPhoto;
    
    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback)
            throws JSONException {
        // getString(0) throws JSONException when there is no first element.
        if (args.getString(0).equals("1")) {
            setImage();
        } else {
            toTakePhoto();
        }
        return true;
    }
    
    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback)
            throws Exception {
        JSONObject obj = new JSONObject(jsonStr);
        JSONArray args = obj.getJSONArray("getInterfaceInfo");
        if (args.getString(0).equals("1")) {
            setImage();
        } else {
            toTakePhoto();
        }
        return true;
    }
    
    private void setImage() {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType(IMAGE_TYPE);
        NaviEngine.doJumpForwardWithResult(mActivity, getAlbum, IMAGE_CODE);
    }
    
    private void toTakePhoto() {
        
        // The callback object lets TakeCropPhoto start screens through NaviEngine and hand back
        // the finished bitmap.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {
            
            @Override
            public void addPhoto(Bitmap bitmap) {
                if (bitmap != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value 50 for this
                    // format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, output);
                    String encoded = UtilsBase64.encodeToString(output.toByteArray());
                    
                    if (encoded != null) {
                        // The data URL form lets the page use the text directly as an image
                        // source.
                        String src = "data:image/png;base64," + encoded;
                        // The camera result goes only to the Cordova callback; jsbridge callers
                        // get nothing back from this path.
                        if (mCordovaCallback != null) {
                            mCordovaCallback.success(src);
                        }
                    }
                }
            }
            
            @Override
            public void jumpActivity(Intent intent, int requestCode) {
                // Launch failures are logged and swallowed.
                try {
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, requestCode);
                
                } catch (Exception e) {
                    WinLog.t(e);
                }
                
            }
        }, 200, 200);
        
        // Android 4.4.2 on Samsung devices uses openWinCamera(0); every other device uses the
        // system camera.
        if ("4.4.2".equals(Build.VERSION.RELEASE) && Build.BRAND.contains("samsung")) {
            mTakeCropPhoto.openWinCamera(0);
        } else {
            mTakeCropPhoto.openSysCamera();
        }
    }
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 只从相册选图时还没有创建 mTakeCropPhoto
        if (mTakeCropPhoto != null) {
            mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
        }
        // For gallery results, the path is read from the MediaStore DATA column of the first row.
        if (requestCode == IMAGE_CODE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            
            Cursor cursor = mActivity.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath;
            // finally closes the cursor even if reading throws.
            try {
                cursor.moveToFirst();
                
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            
            // Returns true only when the path reached a jsbridge callback; otherwise the result
            // counts as unhandled.
            if (mCallBackFunction != null) {
                mCallBackFunction.onCallBack(picturePath);
                return true;
            }
        }
        return false;
    }
}
