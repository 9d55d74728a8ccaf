/*
 * This screen lets the user take a photo, stamps it with a watermark, the current time and the
 * location, uploads it, and then allows moving on to the next step. A tap on the image opens a
 * prompt, and confirming it starts the camera through TakeCropPhoto. The cropped result comes back
 * through addPhoto, which stamps the picture and hands it to uploadBitmap on a background thread.
 * NewGeneralImgManager reports back through the IImgImpl methods; on success the server URL goes
 * into mShopImg, which is the only thing the next-step button checks. LocationUtils fills mLat,
 * mLon and mLocation from initFragment onward.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;

public class WinImproveInfoStep2Fragment extends WinResBaseFragment implements IImgImpl, View.OnClickListener {

    /**
     * Adapter given to TakeCropPhoto: it sends the finished photo into addPhoto and launches the
     * camera through NaviEngine.
     */
    private ITakePhotoActivity mItakePhotoActivity;
    private TakeCropPhoto mTakeCropPhoto;
    /**
     * Bundle key under which mShopImg survives recreation.
     */
    private static final String WSSALER_PHOTO = "wssaler_photo";
    private NewGeneralImgManager mGnlMng;
    private String mShopImg;
    private ImageView mShopImgView;
    /**
     * Text drawn onto the photo; it stays empty until the first location callback arrives.
     */
    private String mLocation = "";
    /**
     * The stamped bitmap, shown once the upload succeeds and recycled in onDestroy.
     */
    private Bitmap mBitmap;
    /**
     * Both mLat and mLon stay null until LocationUtils reports a fix.
     */
    private Double mLat;
    private Double mLon;
    private LocationUtils mLocationUtils;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_register_upload_photo);
        mShopImgView = (ImageView) findViewById(R.id.licence_view);
        mShopImgView.setOnClickListener(this);
        // The page info is set here and again in onHiddenChanged, so tracking is refreshed each
        // time the parent shows this step again.
        setPageInfo("RETAIL_USER_EVPI_SALER_HEAD_PHOTO_PAGE", null, null, getString(R.string.perfect_info_upload_photo));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setPageInfo("RETAIL_USER_EVPI_SALER_HEAD_PHOTO_PAGE", null, null, getString(R.string.perfect_info_upload_photo));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the URL is restored; the stamped bitmap is lost, so the image is reloaded from the
        // URL.
        if (savedInstanceState != null) {
            String wssalerPhoto = savedInstanceState.getString(WSSALER_PHOTO);
            if (!TextUtils.isEmpty(wssalerPhoto)) {
                mShopImg = wssalerPhoto;
                ImageManager.getInstance().displayImage(wssalerPhoto, mShopImgView);
            }
        }
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // Passing this as IImgImpl routes upload results back to showError, requestComplete and
        // showImgsSuccess.
        mGnlMng = new NewGeneralImgManager(this);
        mItakePhotoActivity = new ITakePhotoActivity() {

            @Override
            public void addPhoto(Bitmap bitmap) {
                WinImproveInfoStep2Fragment.this.addPhoto(bitmap);
            }

            @Override
            public void jumpActivity(Intent intent, int requestCode) {
                // Navigation failures are only logged, so a camera launch that fails leaves the
                // screen unchanged.
                try {
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, requestCode);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        };

        mTakeCropPhoto = new TakeCropPhoto(mActivity, mItakePhotoActivity,
                200, 200);
        //获取经纬度
        mLocationUtils = new LocationUtils(mActivity);
        // After the first fix, mLocation becomes the longitude, two spaces, then the latitude, and
        // the callback removes itself so later fixes do not overwrite it.
        mLocationUtils.setLatCallBack(new LocationUtils.IOnLocCallback() {
            @Override
            public void onLoCallback(Double lat, Double lon) {
                mLat = lat;
                mLon = lon;
                String latitude = UtilsNumber.formatNumFive(lat);
                String longitude = UtilsNumber.formatNumFive(lon);
                mLocation = (longitude + "  " + latitude);
                mLocationUtils.removeCallback();
            }
        });
        // Location starts as soon as the fragment initialises, so a fix can arrive before the user
        // takes the photo.
        mLocationUtils.startLocationService();

    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.perfect_info_upload_photo));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        // Back is delegated to the parent fragment, which owns the step navigation; the cast
        // requires the parent to be WinImproveInfoFragment.
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((WinImproveInfoFragment) getParentFragment()).onActivityBackPressed();
            }
        });
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Advancing depends only on the uploaded URL, not on the local bitmap.
                if (checkBitmap()) {
                    jumpNextActivity();
                }
            }
        });
    }

    /**
     * Returns false and shows a toast when no photo URL is stored yet.
     */
    private boolean checkBitmap() {
        boolean result = true;
        if (TextUtils.isEmpty(mShopImg)) {
            result = false;
            WinToast.show(mActivity, R.string.retail_pls_set_shop_img);
        }
        return result;
    }

    /**
     * Index 2 is passed to the parent to show its next step page.
     */
    private void jumpNextActivity() {
        ((WinImproveInfoFragment) getParentFragment()).showFragmentByIndex(2);
    }

    @Override
    public void showError(final String msg) {
        WinToast.show(mActivity, msg);
    }

    @Override
    public void requestComplete() {
        // Closes the progress dialog opened in uploadBitmap.
        hideProgressDialog();
    }

    @Override
    public void showImgsSuccess(String imgType, String reqImgType,
                                final List<M898Response> responseList) {
        new ForeTask() {

            @Override
            public void onFore() {
                // Only the first item of the first response is used; without a purl, mShopImg
                // stays unchanged and the next step remains blocked.
                if (!UtilsCollections.isEmpty(responseList)) {
                    M898Response result = responseList.get(0);
                    if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                        M898Response.M898ResponseItem info = result.getItems().get(0);
                        if (!TextUtils.isEmpty(info.getPurl()) && info.getPurl() != null) {
                            //统计拍照成功
                            addClickEvent(mActivity, "USER_REGISTER_PHOTO_STORE_TAKE_SUCESS_CLICK", getString(R.string.USER_REGISTER_PHOTO_STORE_TAKE_SUCESS_CLICK));
                            String url = info.getPurl();
                            mShopImg = url;
                            // mShopImg gets the server URL here or, on recreation, from the saved
                            // state. checkBitmap blocks the next step until it is set. The view shows
                            // the local stamped bitmap, not the URL.
                            mShopImgView.setImageBitmap(mBitmap);
                        }
                    }
                }

            }
        }.start();
    }

    private void addPhoto(Bitmap bitmap) {
        // The watermark is scaled to 35 by 35 before being combined with the photo.
        Bitmap waterMark = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.component_winretail_watermark);
        waterMark = UtilsBitmap.zoomImage(waterMark, 35, 35);
        Bitmap b = UtilsBitmap.createWaterMaskImage(bitmap, waterMark);
        // When combining fails, mBitmap is cleared so an earlier stamped image is not reused.
        if (null != b) {
            // Draws the current time and mLocation onto the image; mLocation is empty if no fix
            // has come in yet.
            mBitmap = UtilsBitmap.drawTextToBitmap(mActivity, b, UtilsDate.getNow(), mLocation, ContextCompat.getColor(mActivity,R.color.C14));
        } else {
            mBitmap = null;
        }
        // The user id stays an empty string when mUserInfo is null.
        String userId = "";
        if (null != mUserInfo) {
            userId = mUserInfo.getId();
        }
        uploadBitmap(mBitmap, userId);
    }


    private void uploadBitmap(final Bitmap bitmap, final String userid) {
        // The Doubles are concatenated into strings for the check, so a null becomes "null".
        // Without a fix, the location service is restarted and this photo is not uploaded.
        if (!UtilsLocation.isLocationed(mLat + "", mLon + "")) {
            mLocationUtils.startLocationService();
        } else {
            showProgressDialog(getString(R.string.user_update_image_message));
            // Byte conversion and the request run off the UI thread; the dialog shown just before
            // is closed by requestComplete.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    M898UploadRequest sM898UploadRequest = new M898UploadRequest();
                    byte[] sFileBytes = UtilsBitmap.getByteFromBitmap(bitmap);
                    // A random UUID gives each upload its own file name.
                    String sFilename = UUID.randomUUID().toString() + ".jpg";
                    sM898UploadRequest.setUserId(userid);
                    sM898UploadRequest.setFilename(sFilename);
                    sM898UploadRequest.setLat(mLat);
                    sM898UploadRequest.setLon(mLon);
                    sM898UploadRequest.setFileByte(sFileBytes);
                    // Description and ownership fields are sent as null.
                    sM898UploadRequest.setDscr(null);
                    sM898UploadRequest.setBelongsid(null);
                    sM898UploadRequest.setBelongs(null);
                    mGnlMng.uploadBitmap(sM898UploadRequest);
                }
            };
            thread.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved here so onViewCreated can restore the URL and the gate in checkBitmap.
        outState.putString(WSSALER_PHOTO, mShopImg);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.licence_view:
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_CLICK));
                // The camera opens only after the user confirms this prompt.
                createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                        .setTitleTxt(getString(R.string.winretail_cozy_prompt))
                        .setMsgTxt(getString(R.string.winretail_finishmyinfo_takephoto_msg))
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_OK_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_OK_CLICK));
                                // When getPhoneModel returns true, openWinCamera(0) is used
                                // instead, and the return keeps openCamera from also running.
                                if (UtilsOS.getPhoneModel()) {
                                    mTakeCropPhoto.openWinCamera(0);
                                    return;
                                }
                                mTakeCropPhoto.openCamera();
                            }
                        })
                ).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is only logged as a cancel event. The result is still forwarded to
        // mTakeCropPhoto below.
        if (requestCode == WinTakeCropPhotoHelper.CAPTURE_CODE && resultCode == Activity.RESULT_CANCELED) {
            addClickEvent(mActivity, "USER_REGISTER_PHOTO_STORE_TAKE_CANCEL_CLICK", getString(R.string.USER_REGISTER_PHOTO_STORE_TAKE_CANCEL_CLICK));
        }
        mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            // Frees the pixel memory of the stamped image once the fragment is gone.
            mBitmap.recycle();
        }
    }
}
