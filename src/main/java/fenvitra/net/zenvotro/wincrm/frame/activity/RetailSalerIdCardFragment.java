/*
 * Screen that lets a seller capture and upload the front and back photos of an identity card. On
 * init it asks NewGeneralImgManager for both existing side images; the manager reports back
 * through this fragment's IImgImpl methods, which fill the image views and set three shared flags:
 * face uploaded, back uploaded and locked. Tapping a side stores that side in mImgType and opens a
 * camera/album popup. TakeCropPhoto then hands back a 792x500 crop, which is watermarked, shown
 * and uploaded on a worker thread; a successful upload marks its side and pushes a user info
 * update. The flags decide the "photo_perfect" extra returned when leaving through the title-bar
 * button or back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenCameraPopWindow;

public class RetailSalerIdCardFragment extends WinResBaseFragment implements View.OnClickListener,
        IImgImpl {
    /**
     * Crops captured or picked photos and delivers them to the ITakePhotoActivity callback built
     * in initFragment; it depends on onActivityResult being forwarded to it.
     */
    private TakeCropPhoto mTakeCropPhoto;
    /**
     * Created with this fragment as its IImgImpl callback; onDestroy sets it to null, which is why
     * uploadBitmap reads it into a local and checks it before use.
     */
    private NewGeneralImgManager mGeneralManager;

    private ImageView mIdPositiveImg;
    private ImageView mIdOppositeImg;

    /**
     * Camera icons over each side; hidden when the server reports the images as locked.
     */
    private ImageView mFaceCameraShow;
    private ImageView mBackCameraShow;

    /**
     * A side's flag becomes true when the server already holds an image for it, or when an upload
     * succeeds in this session. Without a lock, both flags must be true before OK will accept.
     */
    private boolean mIsFaceUploadPhoto = false;
    private boolean mIsBackUploadPhoto = false;
    /**
     * Set when the first fetched item has lock value "1"; it outranks the upload flags in both the
     * OK handler and goBack.
     */
    private boolean mIsLockFace = false;

    private ImageManager mImageManager;
    /**
     * Side in progress, "salerIdentityFace" or "salerIdentityBack". addPhoto, onActivityResult and
     * the upload callback all call equals on it, so onClick must set it before any capture result
     * arrives.
     */
    private String mImgType;
    /**
     * When the "isjump" extra equals this no_perfect text, the screen runs in confirm mode (OK
     * button plus a photo_perfect result) instead of skip mode.
     */
    private String mPhotoPerfect = WinBase.getApplicationContext().getString(R.string.no_perfect);
    private String mIsJump = "";

    /**
     * Channel and counter quantity come from the "config" preferences in initFragment and are
     * passed to updateUserInfo after each upload.
     */
    private String mChannel;
    private String mCounterQuantity;

    /**
     * Holds the intent extra "1"; when it equals "2", no photo_perfect extra is put into the
     * result.
     */
    private String mVerityLock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_mmbr_id_card);
        mIdPositiveImg = (ImageView) findViewById(R.id.img_id_positive);
        mIdOppositeImg = (ImageView) findViewById(R.id.img_id_opposite);

        mFaceCameraShow = (ImageView) findViewById(R.id.camera_btn_positive);
        mBackCameraShow = (ImageView) findViewById(R.id.camera_btn_opposite);

        mIdPositiveImg.setOnClickListener(this);
        mIdOppositeImg.setOnClickListener(this);
        mImageManager = ImageManager.getInstance();
        // Both extras are compared later with equals in onInitTitleBar and goBack.
        mIsJump = getIntent().getStringExtra("isjump");
        mVerityLock = getIntent().getStringExtra("1");
        setPageInfo("RETAIL_USER_EVPI_ID_INFO_PAGE", null, null, getResources().getString(R.string.saler_id_card));
        // The layout was already set through setContentView above, so the base class builds and
        // returns the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getResources().getString(R.string.saler_id_card));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                goBack();
            }
        });

        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        // Confirm mode gives the right button an OK that checks the flags; skip mode gives it a
        // button that simply returns.
        if (mIsJump.equals(mPhotoPerfect)) {
            addClickEvent(mActivity, "RETAIL_USER_EVPI_ID_INFO_OK_CLICK", getString(R.string.RETAIL_USER_EVPI_ID_INFO_OK_CLICK));
            mTitleBarView.setRightBtnTitle(getString(R.string.ok));

            mTitleBarView.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    // Checks run in this order. If locked, the result is alreadyverify. Otherwise,
                    // if both sides are uploaded, it is wait_audit. Otherwise the screen stays
                    // open and shows a toast. Example: face uploaded but back not gives the toast.
                    if (mIsLockFace) {
                        if (!mVerityLock.equals("2")) {
                            intent.putExtra("photo_perfect", WinBase.getApplicationContext().getString(R.string.alreadyverify));
                        }
                        setResult(Activity.RESULT_OK, intent);
                        NaviEngine.doJumpBack(mActivity);

                    } else if (mIsFaceUploadPhoto && mIsBackUploadPhoto) {
                        if (!mVerityLock.equals("2")) {
                            intent.putExtra("photo_perfect", WinBase.getApplicationContext().getString(R.string.wait_audit));
                        }
                        setResult(Activity.RESULT_OK, intent);
                        NaviEngine.doJumpBack(mActivity);
                    } else{
                        WinToast.show(mActivity, getString(R.string.plealse_upload_buns_photo));
                    }
                }
            });
        } else {
            addClickEvent(mActivity, "RETAIL_USER_EVPI_ID_INFO_JUMP_CLICK", getString(R.string.RETAIL_USER_EVPI_ID_INFO_JUMP_CLICK));
            mTitleBarView.setRightBtnTitle(getString(R.string.jump_btn_txt));
            mTitleBarView.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Skip returns RESULT_OK with no data intent.
                    setResult(Activity.RESULT_OK);
                    NaviEngine.doJumpBack(mActivity);
                }
            });
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        // goBack already navigates back; the base class's return value is then passed on
        // unchanged.
        goBack();
        return super.onActivityBackPressed();
    }

    private void goBack() {
        Intent intent = new Intent();
        // Unlike the OK button, back never blocks. In confirm mode with neither condition met, the
        // result carries no_perfect. In skip mode, or when mVerityLock is "2", no result is set
        // before leaving.
        if (mIsJump.equals(mPhotoPerfect) && !mVerityLock.equals("2")) {
            if (mIsLockFace) {
                intent.putExtra("photo_perfect",
                        WinBase.getApplicationContext().getString(R.string.alreadyverify));
            } else if (mIsFaceUploadPhoto && mIsBackUploadPhoto) {
                intent.putExtra("photo_perfect",
                        WinBase.getApplicationContext().getString(R.string.wait_audit));
            } else {
                intent.putExtra("photo_perfect",
                        WinBase.getApplicationContext().getString(R.string.no_perfect));
            }
            setResult(Activity.RESULT_OK, intent);
        }
        NaviEngine.doJumpBack(mActivity);
    }

    @Override
    protected void initFragment() {
        super.initFragment();

        mGeneralManager = new NewGeneralImgManager(this);
        // Both sides are fetched only when user info exists; the progress dialog shown here is
        // hidden in requestComplete.
        if (mUserInfo != null) {
            showProgressDialog();
            mGeneralManager.getImageInfo(mUserInfo, "salerIdentityFace");
            mGeneralManager.getImageInfo(mUserInfo, "salerIdentityBack");
        }

        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {

            @Override
            public void addPhoto(Bitmap taphoto) {
                if (taphoto != null) {
                    // The watermark is applied before display and upload, so the uploaded image
                    // matches the one on screen.
                    Bitmap bitmap = addBunLicencePhoto(taphoto);
                    if (mImgType.equals("salerIdentityFace")) {
                        mIdPositiveImg.setImageBitmap(bitmap);
                    } else if (mImgType.equals("salerIdentityBack")) {
                        mIdOppositeImg.setImageBitmap(bitmap);
                    }

                    uploadBitmap(bitmap, mImgType);
                }
            }

            @Override
            public void jumpActivity(Intent intent, int REQUESTCODE) {
                // Navigation failures are logged and swallowed, so a failed jump leaves the screen
                // in place with no result.
                try {
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, REQUESTCODE);
                } catch (Exception e) {
                    WinLog.t(e);
                }

            }
        },792,500);
        // Repeats the 792x500 size already passed to the constructor.
        mTakeCropPhoto.setScale(792, 500);


        SharedPreferences sp = mActivity.getSharedPreferences("config",
                mActivity.MODE_PRIVATE);
        // Missing keys default to empty strings.
        mChannel = sp.getString(RetailConstants.CHANNEL, "").toString();
        mCounterQuantity = sp.getString("counterQuantity", "").toString();
    }

    @Override
    public void onClick(View v) {
        // Records which side was tapped, so the popup and the later callbacks know which view and
        // upload type apply.
        if (v.getId() == R.id.img_id_positive) {
            mImgType = "salerIdentityFace";
            addClickEvent(mActivity, "RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK", getString(R.string.RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK));
        } else if (v.getId() == R.id.img_id_opposite) {
            addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK));
            mImgType = "salerIdentityBack";
        }

        // Anchored to the window's decor view; each choice logs a side-specific event before
        // opening the source.
        new OpenCameraPopWindow(mActivity, mActivity.getWindow().getDecorView(),
                new OpenCameraPopWindow.IClickCallBack() {

                    @Override
                    public void clickOpenCreame() {
                        if (mImgType.equals("salerIdentityFace")) {
                            addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK"
                                    , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK));
                        } else {
                            addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK"
                                    , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK));
                        }

                        // When UtilsOS.getPhoneModel() is true, the library's openWinCamera(0) is
                        // used; otherwise openCamera() is used.
                        if (UtilsOS.getPhoneModel()) {
                            mTakeCropPhoto.openWinCamera(0);
                        } else {
                            mTakeCropPhoto.openCamera();
                        }
                    }

                    @Override
                    public void clickOpenAlbum() {
                        if (mImgType.equals("salerIdentityFace")) {
                            addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK"
                                    , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK));
                        } else {
                            addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK"
                                    , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK));
                        }
                        mTakeCropPhoto.openGallery();
                    }
                });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled result with request code 10001 logs a cancel event for the current side.
        // Every result is still forwarded to mTakeCropPhoto so it can handle its own capture and
        // crop results.
        if (reqCode == 10001 && resultCode == Activity.RESULT_CANCELED) {
            if (mImgType.equals("salerIdentityFace")) {
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CANCEL_CLICK"
                        , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CANCEL_CLICK));
            } else if (mImgType.equals("salerIdentityBack")) {
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CANCEL_CLICK"
                        , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CANCEL_CLICK));
            }
        }
        mTakeCropPhoto.onActivityResult(reqCode, resultCode, data);
    }

    private void uploadBitmap(final Bitmap bitmap, final String bunsType) {
        // The dialog is shown on the UI thread; byte conversion and the upload call run on a new
        // thread.
        showProgressDialog(getString(R.string.upload_idcard_message));

        new Thread() {
            @Override
            public void run() {
                byte[] fileByte = UtilsBitmap.getByteFromBitmap(bitmap);
                // Each upload gets a random UUID file name ending in .jpg, with both belongs
                // fields left null.
                String filename = UUID.randomUUID().toString() + ".jpg";
                M898UploadRequest request = new M898UploadRequest();
                request.setBsType(bunsType);
                request.setUserId(mUserInfo.getId());
                request.setFileByte(fileByte);
                request.setFilename(filename);
                request.setBelongsid(null);
                request.setBelongs(null);
                // The field is copied to a local because onDestroy may null it while this thread
                // runs; a null manager means the upload is skipped.
                NewGeneralImgManager manager = mGeneralManager;
                if (manager != null) {
                    manager.uploadBitmap(request);
                }
            }
        }.start();
    }

    private Bitmap addBunLicencePhoto(Bitmap bitmap) {
        // The watermark drawable is scaled to 50x50 before UtilsBitmap blends it into the photo.
        Bitmap watermark = BitmapFactory.decodeResource(mActivity.getResources(),
                R.drawable.component_winretail_watermark);
        watermark = UtilsBitmap.zoomImage(watermark, 50, 50);
        bitmap = UtilsBitmap.createWaterMaskImage(bitmap, watermark);
        return bitmap;
    }

    @Override
    public void showError(String msg) {
        WinToast.show(mActivity, msg);
    }

    @Override
    public void requestComplete() {
        hideProgressDialog();
    }

    @Override
    public void showImgsSuccess(String actionType, String belongs, List<M898Response> items) {
        // Each "imgget" response covers one side, judged only by the first item's getBelongs
        // value.
        if ("imgget".equals(actionType)) {
            if (!UtilsCollections.isEmpty(items)) {
                // Lock "1" disables both sides, hides both camera icons and clears both upload
                // flags. Any other value goes through setImgVisibility, which marks that side as
                // present. Lock "2" then clears both flags, so OK needs new uploads. Example: face
                // arrives unlocked, setting the face flag true; back then arrives with "2",
                // leaving both flags false.
                if (items.get(0).getmIsLocked() != null&&items.get(0).getmIsLocked().equals("1")) {
                    mIsFaceUploadPhoto = false;
                    mIsBackUploadPhoto = false;
                    mIsLockFace = true;
                    mIdPositiveImg.setEnabled(false);
                    mFaceCameraShow.setVisibility(View.GONE);

                    mIdOppositeImg.setEnabled(false);
                    mBackCameraShow.setVisibility(View.GONE);
                } else {
                    setImgVisibility(items, true, View.VISIBLE);
                    if (items.get(0).getmIsLocked() != null && items.get(0).getmIsLocked().equals("2") ){
                        mIsFaceUploadPhoto = false;
                        mIsBackUploadPhoto = false;
                    }
                }
                // Shows the first URL of the first item; any belongs value other than
                // "salerIdentityFace" goes to the back view.
                if ("salerIdentityFace".equals(items.get(0).getBelongs())) {
                    mImageManager.displayImage(items.get(0).getItems().get(0)
                            .getPurl(), mIdPositiveImg);
                } else {
                    mImageManager.displayImage(items.get(0).getItems().get(0)
                            .getPurl(), mIdOppositeImg);
                }
            }

        } else if ("imgupload".equals(actionType)) {
            // The uploaded side is taken from mImgType, not from the response. The user info
            // update that follows is answered by mUpdateListener.
            if (mImgType.equals("salerIdentityFace")) {
                mIsFaceUploadPhoto = true;
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_SUCCESS_CLICK"
                        , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_SUCCESS_CLICK));
            } else if (mImgType.equals("salerIdentityBack")) {
                mIsBackUploadPhoto = true;
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_SUCCESS_CLICK"
                        , getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_SUCCESS_CLICK));
            }
            WinUserManagerHelper.getUserManager(mActivity)
                    .updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);

            // This toast appears as soon as the upload succeeds, before the user info update
            // returns.
            WinToast.show(mActivity, getString(R.string.user_update_id_success));

        }
    }

    /**
     * isEnable also marks the side as already uploaded, so an existing server image counts toward
     * the OK check. Both sides are skipped once mIsLockFace is set, so a lock seen first keeps
     * them disabled.
     */
    private void setImgVisibility(List<M898Response> items, boolean isEnable, int viewVisibility) {
        M898Response.M898ResponseItem item = items.get(0).getItems().get(0);
        if ("salerIdentityFace".equals(items.get(0).getBelongs()) && !mIsLockFace) {
            mIsFaceUploadPhoto = isEnable;
            mIsLockFace = !isEnable;
            mIdPositiveImg.setEnabled(isEnable);

            mFaceCameraShow.setVisibility(viewVisibility);
        } else if ("salerIdentityBack".equals(items.get(0).getBelongs()) && !mIsLockFace) {
            mIsBackUploadPhoto = isEnable;
            mIdOppositeImg.setEnabled(isEnable);
            mBackCameraShow.setVisibility(viewVisibility);
        }
    }

    /**
     * An error code of 0 means success: the "customer" array is parsed from the response and saved
     * through mUserMgr inside a ForeTask, and JSON failures are only logged. Any other code shows
     * the message from ErrorInfoConstants.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {

        @Override
        public void onUserRequestResult(final Response response, String action, Object ext) {
            // Hides the activity's dialog, whether or not the update succeeded.
            mActivity.hideProgressDialog();
            if (response.mError == 0) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(response.mContent);
                            JSONArray jsonComstomers = jsonObj.getJSONArray("customer");
                            mUserMgr.save(mActivity, jsonComstomers.toString());
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                }.start();
            } else {
                WinToast.show(mActivity,
                        ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released and nulled so a still-running upload thread sees null and skips
        // its call; both upload flags are then reset.
        mGeneralManager.onDestroy();
        mGeneralManager = null;
        mIsFaceUploadPhoto = false;
        mIsBackUploadPhoto = false;
    }
}
