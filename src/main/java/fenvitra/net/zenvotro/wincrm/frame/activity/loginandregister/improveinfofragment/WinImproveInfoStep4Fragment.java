/*
 * Fragment for one step of a multi-step profile flow that collects photos of the front and back of
 * an ID card. Tapping a preview records the side in mImgType and opens a camera-or-album pop-up
 * through TakeCropPhoto. The cropped bitmap comes back through addPhoto, gets a watermark, is
 * cached for that side, and is uploaded on a background thread by NewGeneralImgManager. The
 * manager answers through the IImgImpl callbacks, and showImgsSuccess stores the returned URL for
 * the side named by mImgType. mImgType is shared state: onClick must set it before a photo
 * returns, and it is read again when the upload result arrives.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.libadapter.wintakecropphoto.WinTakeCropPhotoHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenCameraPopWindow;

/**
 * 完善资料分步骤中的身份证部分
 */
public class WinImproveInfoStep4Fragment extends WinResBaseFragment implements View.OnClickListener,IImgImpl{
    /**
     * Front-side preview; tapping it sets mImgType to "salerIdentityFace".
     */
    private ImageView mIdPositiveImg;
    private ImageView mIdOppositeImg;
    private TakeCropPhoto mTakeCropPhoto;
    /**
     * Read from the "isjump" preference in onInitTitleBar and again each time the fragment is
     * unhidden. It decides the right button's title, whether that button shows at once, and which
     * event jumpNextActivity logs.
     */
    private boolean mIsJump = false;
    /**
     * Holds "salerIdentityFace" or "salerIdentityBack" and stays null until a preview is tapped.
     * addPhoto, showImgsSuccess and onActivityResult all call equals on it, so each relies on
     * onClick having run first.
     */
    private String mImgType;
    /**
     * Watermarked local bitmaps. They are assigned in addPhoto and shown only after the upload
     * succeeds. They are not saved in the bundle, so they are null after a restore.
     */
    private Bitmap mIdFaceBitMap;
    private Bitmap mIdBackBitMap;

    private NewGeneralImgManager mGeneralManager;
    /**
     * Server URLs returned by the upload. When both are non-empty the right button is shown; both
     * are written to the bundle.
     */
    private String mIdFaceImg;
    private String mIdBackImg;
    /**
     * These are the bundle keys for the saved face and back URLs and the side last tapped.
     */
    private static final String WSID_FACE = "wsid_face";
    private static final String WSID_BACK = "wsid_back";
    private static final String WSID_IMG_TYPE = "wsid_img_type";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is set through setContentView before super.onCreateView runs, and the base
        // class's returned view is used.
        setContentView(R.layout.saler_frgt_mmbr_id_card);
        mIdPositiveImg = (ImageView)findViewById(R.id.img_id_positive);
        mIdOppositeImg = (ImageView)findViewById(R.id.img_id_opposite);
        mIdPositiveImg.setOnClickListener(this);
        mIdOppositeImg.setOnClickListener(this);

        setPageInfo("RETAIL_USER_EVPI_ID_INFO_PAGE",null,null,getResources().getString(R.string.saler_id_card));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Re-reads the flag when the parent shows this fragment again, so the title bar
            // matches the current preference.
            mIsJump = UtilsSharedPreferencesCommonSetting.getBooleanValue("isjump",false);
            if(mIsJump){
                mTitleBarView.setRightBtnTitle(getString(R.string.jump_btn_txt));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            }else{
                // In this branch visibility is left unchanged; the button is shown elsewhere, once
                // both URLs are present.
                mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
            }


            setPageInfo("RETAIL_USER_EVPI_ID_INFO_PAGE",null,null,getResources().getString(R.string.saler_id_card));
        }
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getResources().getString(R.string.saler_id_card));
        // The manager gets this fragment as its IImgImpl callback; uploadBitmap uses it, so an
        // upload assumes onInitTitleBar has already run.
        mGeneralManager =new NewGeneralImgManager(this);
        mIsJump = UtilsSharedPreferencesCommonSetting.getBooleanValue("isjump",false);
        if(mIsJump){
            mTitleBarView.setRightBtnTitle(getString(R.string.jump_btn_txt));
            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        }else{
            mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        }
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back handling is delegated to the parent; the cast assumes this fragment is a
                // child of WinImproveInfoFragment.
                WinImproveInfoFragment fragment = (WinImproveInfoFragment)getParentFragment();
                fragment.onActivityBackPressed();

            }
        });
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpNextActivity();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the URLs and the side are restored. The previews are reloaded from the URLs through
        // ImageManager, while the local bitmaps stay null.
        if(savedInstanceState != null){
            mImgType = savedInstanceState.getString(WSID_IMG_TYPE);
            String idFaceImg = savedInstanceState.getString(WSID_FACE);
            mIdFaceImg = idFaceImg;
            if(!TextUtils.isEmpty(idFaceImg)){
                ImageManager.getInstance().displayImage(idFaceImg,mIdPositiveImg);
            }
            String idBackImg = savedInstanceState.getString(WSID_BACK);
            mIdBackImg = idBackImg;
            if(!TextUtils.isEmpty(idBackImg)){
                ImageManager.getInstance().displayImage(idBackImg,mIdOppositeImg);
            }
            // Same rule as in showImgsSuccess: both sides must have a URL before the right button
            // is shown.
            if(!TextUtils.isEmpty(mIdBackImg) && !TextUtils.isEmpty(mIdFaceImg)){
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            }
        }
    }

    /**
     * 跳转至下个页面
     */
    private void jumpNextActivity(){
        if(mIsJump){
            addClickEvent(mActivity,"RETAIL_USER_EVPI_ID_INFO_JUMP_CLICK",getString(R.string.RETAIL_USER_EVPI_ID_INFO_JUMP_CLICK_RIGST));
        }else {
            addClickEvent(mActivity,"RETAIL_USER_EVPI_ID_INFO_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_ID_INFO_OK_CLICK));
        }
        // This method does not check the URLs itself; the button's visibility is what holds back a
        // user without the jump flag.
        WinImproveInfoFragment fragment = (WinImproveInfoFragment)getParentFragment();
        fragment.showFragmentByIndex(4);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The crop target is 316 by 200, a ratio of 1.58 to 1; setScale below passes the same size
        // again.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {
            @Override
            public void addPhoto(Bitmap bm) {
                // The watermark is applied before caching, so the preview shown after success is
                // the same image that was uploaded.
                bm = addBunLicencePhoto(bm);
                if(mImgType.equals("salerIdentityFace")){
                    mIdFaceBitMap = bm;
                }else if(mImgType.equals("salerIdentityBack")){
                    mIdBackBitMap = bm;
                }
                uploadBitmap(bm,mImgType);
            }

            @Override
            public void jumpActivity(Intent intent, int requestCode) {

                try {
                    // Camera and gallery intents are routed through NaviEngine with a request
                    // code. Any exception is only logged, and the capture is then dropped without
                    // a message.
                    NaviEngine.doJumpForwardWithResult(mActivity,intent,requestCode);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        }, 316, 200);
        mTakeCropPhoto.setScale(316,200);
    }

    private void uploadBitmap(final Bitmap bm,final String bunsType) {
        // The dialog is shown on the calling thread and is hidden only by requestComplete.
        showProgressDialog(getString(R.string.upload_idcard_message));

        // Bitmap encoding and the upload run off the calling thread; results return through the
        // IImgImpl callbacks.
        new Thread(){
            @Override
            public void run() {
                super.run();
                byte[] bmBytes = UtilsBitmap.getByteFromBitmap(bm);
                // Each upload gets a new random name: a UUID string followed by ".jpg".
                String filename = UUID.randomUUID().toString() + ".jpg";
                M898UploadRequest request = new M898UploadRequest();

                request.setBsType(bunsType);
                request.setUserId(mUserInfo.getId());//用户id
                request.setFileByte(bmBytes);
                request.setFilename(filename);
                request.setBelongsid(null);
                request.setBelongs(null);

                mGeneralManager.uploadBitmap(request);
            }
        }.start();

    }

    private Bitmap addBunLicencePhoto(Bitmap sourceBmp) {
        // The watermark resource is decoded on every photo, scaled to 50 by 50, and then overlaid
        // on the source bitmap.
        Bitmap waterBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.component_winretail_watermark);
        waterBitmap = UtilsBitmap.zoomImage(waterBitmap, 50, 50);
        sourceBmp = UtilsBitmap.createWaterMaskImage(sourceBmp, waterBitmap);
        return sourceBmp;
    }

    @Override
    public void onClick(View v) {
        // The side is recorded before the pop-up opens, and the pop-up is shown for any view whose
        // clicks reach this method.
        if (v.getId() == R.id.img_id_positive) {
            mImgType = "salerIdentityFace";
            //tongji
            addClickEvent(mActivity,"RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK",getString(R.string.RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK));
        } else if (v.getId() == R.id.img_id_opposite) {
            addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK",getString(R.string.RETAIL_USER_RG_PHOTO_IDENTITY_BACK_LIBRARY_CLICK));
            //tongji
            mImgType = "salerIdentityBack";
        }

        new OpenCameraPopWindow(mActivity, mActivity.getWindow().getDecorView(), new OpenCameraPopWindow.IClickCallBack() {
            @Override
            public void clickOpenCreame() {
                //tongji
                if(mImgType.equals("salerIdentityFace")){
                    addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK",getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK));
                }else{
                    addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK",getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK));

                }
                // The phone-model check picks the in-app camera (openWinCamera(0)) or the system
                // camera (openCamera).
                if (UtilsOS.getPhoneModel()) {
                    mTakeCropPhoto.openWinCamera(0);
                } else {
                    mTakeCropPhoto.openCamera();
                }
            }

            @Override
            public void clickOpenAlbum() {
                //tongji
                if(mImgType.equals("salerIdentityFace")){
                    addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK",getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK));
                }else{
                    addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK",getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK));

                }
                mTakeCropPhoto.openGallery();
            }
        });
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
    public void showImgsSuccess(final String imgType, String reqImgType, final List<M898Response> responseList) {

        // The UI updates below are wrapped in a ForeTask.
        new ForeTask() {
            @Override
            public void onFore() {
                if (!UtilsCollections.isEmpty(responseList)) {
                    M898Response res = responseList.get(0);
                    if (res != null && res.getItems() != null && !res.getItems().isEmpty()) {
                        M898Response.M898ResponseItem imgItem = res.getItems().get(0);
                        // A toast, the stored URL and the preview update happen only when purl is
                        // non-empty.
                        if (!TextUtils.isEmpty(imgItem.getPurl()) && imgItem.getPurl() != null) {
                            WinToast.show(mActivity, getString(R.string.user_update_id_success));

                            if (mImgType.equals("salerIdentityFace")) {
                                addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_SUCCESS_CLICK",getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_SUCCESS_CLICK));
                                mIdFaceImg = imgItem.getPurl();
                                mIdPositiveImg.setImageBitmap(mIdFaceBitMap);
                            } else if (mImgType.equals("salerIdentityBack")) {
                                addClickEvent(mActivity,"RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_SUCCESS_CLICK",getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_SUCCESS_CLICK));
                                mIdBackImg = imgItem.getPurl();
                                mIdOppositeImg.setImageBitmap(mIdBackBitMap);
                            }
                        }
                    }
                }

                // This check runs even when no URL came back, so two earlier successful uploads
                // still show the button.
                if(!TextUtils.isEmpty(mIdBackImg) && !TextUtils.isEmpty(mIdFaceImg)){
                    mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                }
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the in-app camera capture, RESULT_CANCELED is logged as a cancel for the side last
        // tapped.
        if(requestCode == WinTakeCropPhotoHelper.CAPTURE_CODE && resultCode == Activity.RESULT_CANCELED){
            if(mImgType.equals("salerIdentityFace")) {
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CANCEL_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CANCEL_CLICK));
            }else if(mImgType.equals("salerIdentityBack")){
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CANCEL_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CANCEL_CLICK));

            }

        }
        // Every result is forwarded, including a cancel, so TakeCropPhoto can finish the capture,
        // crop or gallery step and call addPhoto.
        mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the uploaded URLs and the side last tapped are saved, not the bitmaps. onViewCreated
        // loads the URLs back into the previews through ImageManager.
        outState.putString(WSID_IMG_TYPE,mImgType);
        outState.putString(WSID_FACE,mIdFaceImg);
        outState.putString(WSID_BACK,mIdBackImg);
        // The keys are written before super, which receives the same bundle.
        super.onSaveInstanceState(outState);
    }
}
