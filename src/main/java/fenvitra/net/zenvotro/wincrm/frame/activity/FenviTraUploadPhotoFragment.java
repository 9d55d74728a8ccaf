/*
 * Lets the user take one photo, stamp it, tie it to a geocoded store address and upload it, while
 * showing any photo already stored and its review status. onCreateView starts location updates,
 * whose callback fills mLat, mLon and mLocation. The camera result is stamped with a watermark,
 * the time and those coordinates, and then uploaded through mGeneralManager after the user's first
 * address is geocoded. showImgsSuccess handles both the "imgget" and "imgupload" results. It sets
 * the lock state and the status text that goBack returns to the caller, and after an upload it
 * refreshes and saves the user info.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.libadapter.wintakecropphoto.WinTakeCropPhotoHelper;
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
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;

public class FenviTraUploadPhotoFragment extends WinResBaseFragment
        implements View.OnClickListener, IImgImpl {
    private Button mBtnCall;
    private ImageView mAddPhotoView;
    private LinearLayout mLlockInfo;
    private ImageManager mImageManager;
    /**
     * Lock flag taken from the first image-info response. "1" disables the photo view, shows the
     * lock panel and hides the camera icon. Any other value leaves the photo editable.
     */
    private String mIsLocked = "0";
    private NewGeneralImgManager mGeneralManager;
    private TakeCropPhoto mTakeCropPhoto;
    private LocationUtils mLocationUtils;

    private String mChannel;
    private String mCounterQuantity;
    private String mMobile;
    private String mAddr;
    private String mArea;
    /**
     * Becomes true on the first tap of the photo view. initFragment checks it so that fetching the
     * stored image does not run after the user has started taking a new one.
     */
    private boolean mIsAddPhoto = false;
    private Double mLat;
    private Double mLon;
    private ImageView mCameraBtn;
    private String mLocation;
    private String mLocationStr;
    /**
     * Coordinates of the geocoded store address. A result of exactly 0.0 for both is treated as a
     * failed lookup and blocks the upload.
     */
    private Double mAddressLat = 0.0;
    private Double mAddressLon = 0.0;
    /**
     * Review-status text shown to the caller. It starts as the no_perfect string, and goBack only
     * sets a result once it holds some other text.
     */
    private String mPhotoPerfect = WinBase.getApplicationContext().getString(R.string.no_perfect);
    private LocationUtils.IOnLocCallback mLocationCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initLoc creates mLocationUtils, which initLocation then uses. init
        // binds the views that the photo callback and showImgsSuccess write to.
        setContentView(R.layout.saler_frgt_register_upload_photo);
        initLoc();
        initLocation();
        init();
        initTakePhoto();
        setPageInfo("RETAIL_USER_EVPI_SALER_HEAD_PHOTO_PAGE",
                null, null, getString(R.string.RETAIL_USER_EVPI_SALER_HEAD_PHOTO_PAGE));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        // Routes the title-bar back button through goBack so the status text is returned. A
        // listener set later, such as the one in init, replaces this one.
        this.mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public boolean onActivityBackPressed() {
        // goBack already navigates back; the super call only supplies the return value.
        goBack();
        return super.onActivityBackPressed();
    }

    private void goBack(){
        // Compares against a freshly loaded no_perfect string. For example, after an "imgget"
        // result with lock "1", the caller receives the alreadyverify text under "photo_perfect".
        if(!WinBase.getApplicationContext().getString(R.string.no_perfect).equals(mPhotoPerfect)){
            Intent intent = new Intent();
            intent.putExtra("photo_perfect",mPhotoPerfect);
            setResult(Activity.RESULT_OK,intent);
        }

        NaviEngine.doJumpBack(mActivity);
    }

    private void initTakePhoto() {
        this.mTakeCropPhoto = new TakeCropPhoto(this.mActivity,new ITakePhotoActivity() {
            // Each captured bitmap is watermarked first, then displayed, then handed to
            // uploadBitmap. A null capture is ignored.
            public void addPhoto(Bitmap bMap) {
                if (bMap != null) {
                    bMap = getWaterMaskBitmap(bMap);
                    mAddPhotoView.setImageBitmap(bMap);
                    uploadBitmap(bMap);
                }
            }

            public void jumpActivity(Intent intent, int RequestCode) {
                try {
                    // Navigation errors are logged and not rethrown, so a failed camera launch
                    // leaves the screen as it was.
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, RequestCode);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        }, 200, 200);
    }

    private void initLocation() {
        this.mLocationUtils.startLocationService();
    }

    private void initLoc() {
        mLocationUtils = new LocationUtils(this.mActivity);
        mLocationCallBack = new LocationUtils.IOnLocCallback() {
            @Override
            public void onLoCallback(Double entX, Double entY) {
                // entX is stored as latitude and entY as longitude. The display string puts
                // longitude first, then two spaces, then latitude, each formatted by
                // formatNumFive. That string is later drawn onto the photo.
                mLat = entX;
                mLon = entY;
                String lon = UtilsNumber.formatNumFive(mLon);
                String lat = UtilsNumber.formatNumFive(mLat);
                mLocation = lon + "  " + lat;
            }
        };
        this.mLocationUtils.setLatCallBack(mLocationCallBack);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        this.mGeneralManager = new NewGeneralImgManager(this);
        // The stored image is requested only when user info is present and no new photo has been
        // started. The progress dialog shown here is hidden in requestComplete.
        if (this.mUserInfo != null && !this.mIsAddPhoto) {
            showProgressDialog();
            this.mGeneralManager.getImageInfo(this.mUserInfo, null);
        }
        // Channel and counter quantity are read from the "config" preferences and default to
        // empty. They are passed unchanged to updateUserInfo after a successful upload.
        final SharedPreferences sp = this.mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        mChannel = sp.getString(RetailConstants.CHANNEL, "").toString();
        mCounterQuantity = sp.getString("counterQuantity", "").toString();
    }

    private void init() {
        this.mImageManager = ImageManager.getInstance();
        this.mTitleBarView.setTitle(this.getString(R.string.my_store_info_my_phone));
        this.mBtnCall = (Button) this.findViewById(R.id.btn_kefutel);
        this.mAddPhotoView = (ImageView) this.findViewById(R.id.licence_view);
        this.mLlockInfo = (LinearLayout) this.findViewById(R.id.ll_lock_info);
        this.mCameraBtn = (ImageView) this.findViewById(R.id.camera_btn);
        this.mLlockInfo.setVisibility(View.GONE);
        this.mAddPhotoView.setOnClickListener(this);
        this.mBtnCall.setOnClickListener(this);
        // Replaces any earlier back listener; this one jumps back without returning mPhotoPerfect
        // to the caller.
        this.mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        // The number dialled by the call button comes from a string resource.
        this.mMobile = this.getString(R.string.register_input_service_tel);
        // Only the first stored address is used, area (address2) followed by street (address1), as
        // the geocoding query. With no addresses the query is empty. mUserInfo must be set by now
        // because it is not null-checked here.
        if(mUserInfo.getAddresses(mActivity).size() != 0) {
            mAddr = mUserInfo.getAddresses(mActivity).get(0).getAddress1();
            mArea = mUserInfo.getAddresses(mActivity).get(0).getAddress2();
        } else {
            mAddr = "";
            mArea = "";
        }
        mLocationStr = mArea + mAddr;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled in-app camera capture is only logged here. The result is still
        // passed on to mTakeCropPhoto below.
        if (requestCode == WinTakeCropPhotoHelper.CAPTURE_CODE && resultCode == Activity.RESULT_CANCELED) {
            addClickEvent(this.mActivity, "USER_REGISTER_PHOTO_STORE_TAKE_CANCEL_CLICK",
                    getString(R.string.USER_REGISTER_PHOTO_STORE_TAKE_CANCEL_CLICK));
        }
        // Every result, including the cancelled capture above, is forwarded so TakeCropPhoto can
        // finish its camera or crop flow.
        this.mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    private Bitmap getWaterMaskBitmap(Bitmap bMap) {
        // The watermark drawable is decoded and scaled to 35 by 35 through zoomImage.
        Bitmap watermark = BitmapFactory.decodeResource(this.mActivity.getResources(),
                R.drawable.component_winretail_watermark);
        watermark = UtilsBitmap.zoomImage(watermark,
                (double) 1.0F * 35.0, (double) 1.0F * 35.0);

        // When the overlay step yields null, the method returns null without drawing any text.
        Bitmap bMapNew = UtilsBitmap.createWaterMaskImage(bMap, watermark);
        if (bMapNew != null) {
            // Stamps the current date and mLocation in colour C14. mLocation is still null if no
            // location callback has arrived yet.
            bMapNew = UtilsBitmap.drawTextToBitmap(this.mActivity, bMapNew,
                    UtilsDate.getNow(), mLocation, getResources().getColor(R.color.C14));
        }
        return bMapNew;
    }

    private void uploadBitmap(final Bitmap bMapNew) {
        // Checks the string forms of the device coordinates. Before the first callback both fields
        // are null and become "null" here.
        if (UtilsLocation.isLocationed("" + mLat, "" + mLon)) {
            // The geocode reply arrives asynchronously, so the upload is built inside the callback
            // using the bitmap captured in this call.
            BaiduMapHelper.getGpsPoint(this.mActivity, mLocationStr, new BaiduMapHelper.IWinGeocodeSearchCallBack() {
                @Override
                public void onGeocodeSearched(BaiduMapHelper.WinGps gps) {
                    if (gps != null) {
                        mAddressLon = gps.getWgLon();
                        mAddressLat = gps.getWgLat();
                        if(UtilsFloat.equals(mAddressLat, 0.0) &&
                                UtilsFloat.equals(mAddressLon, 0.0)) {
                            WinToast.show(mActivity, getString(R.string.retail_address_error));
                        } else {
                            // Hidden again in requestComplete once the manager finishes the
                            // request.
                            showProgressDialog();
                            byte[] fileByte = UtilsBitmap.getByteFromBitmap(bMapNew);
                            // A fresh random name is generated for every upload, so repeated
                            // photos never share a filename.
                            String filename = UUID.randomUUID().toString() + ".jpg";
                            M898UploadRequest request = new M898UploadRequest();
                            request.setUserId(mUserInfo.getId());
                            request.setFilename(filename);
                            request.setFileByte(fileByte);
                            // Device coordinates are sent as Doubles, while the geocoded address
                            // coordinates are sent as strings.
                            request.setLat(mLat);
                            request.setLon(mLon);
                            request.setAddressLat("" + mAddressLat);
                            request.setAddressLon("" + mAddressLon);
                            request.setDscr(null);
                            mGeneralManager.uploadBitmap(request);
                        }
                    } else {
                        WinToast.show(mActivity, getString(R.string.retail_address_error));
                    }
                }
            });
        } else {
            WinToast.show(mActivity, getString(R.string.location_empty));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.licence_view:
                // A locked photo only disables the view. No event is logged and no dialog appears.
                if ("1".equals(mIsLocked)) {
                    mAddPhotoView.setEnabled(false);
                    break;
                }
                addClickEvent(mActivity,
                        "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_CLICK",
                        getString(R.string.RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_CLICK));
                // Set before the dialog opens, so it stays true even if the user dismisses the
                // prompt.
                mIsAddPhoto = true;
                this.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setTitleTxt(
                        this.getString(R.string.winretail_cozy_prompt))
                        .setMsgTxt(this.getString(R.string.winretail_finishmyinfo_takephoto_msg))
                        .setOnOK(new Runnable() {
                            public void run() {
                                addClickEvent(mActivity,
                                        "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_OK_CLICK",
                                        getString(R.string.RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_OK_CLICK));
                                // When getPhoneModel returns true, the in-app camera is opened
                                // with argument 0; otherwise openCamera is used. Either way the
                                // result returns through onActivityResult.
                                if(UtilsOS.getPhoneModel()){
                                    mTakeCropPhoto.openWinCamera(0);
                                }
                                else {
                                    mTakeCropPhoto.openCamera();
                                }
                            }
                        })).show();
                break;
            case R.id.btn_kefutel:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intents = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMobile));
                this.startActivity(intents);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the location callback and drops the helper so the fragment no longer receives
        // location updates after destruction.
        if (mLocationUtils != null) {
            mLocationUtils.removeCallback();
        }
        mLocationUtils = null;
    }

    @Override
    public void showError(String errorMsg) {
        // Called by NewGeneralImgManager through IImgImpl; the message is shown as-is.
        WinToast.show(this.mActivity, errorMsg);
    }

    @Override
    public void requestComplete() {
        this.hideProgressDialog();
    }

    @Override
    public void showImgsSuccess(String imgType, String reqImgType, List<M898Response> responses) {
        // "imgget" reads the first response. A null lock value keeps the current flag, so a fresh
        // screen stays at "0".
        if ("imgget".equals(imgType)) {
            if (responses.get(0).getmIsLocked() !=null) {
                mIsLocked = responses.get(0).getmIsLocked();
            }
            // Status mapping: "1" gives alreadyverify, "2" gives no_perfect, and anything else,
            // including the default "0", gives wait_audit.
            if ("1".equals(mIsLocked)) {
                mPhotoPerfect = this.getString(R.string.alreadyverify);
            }
            else if ("2".equals(mIsLocked)) {
                mPhotoPerfect = this.getString(R.string.no_perfect);
            }
            else {
                mPhotoPerfect = this.getString(R.string.wait_audit);
            }
            if("1".equals(mIsLocked)){
                mLlockInfo.setVisibility(View.VISIBLE);
                mAddPhotoView.setEnabled(false);
                mCameraBtn.setVisibility(View.GONE);
            }
            else {
                mLlockInfo.setVisibility(View.GONE);
                mCameraBtn.setVisibility(View.VISIBLE);
                mAddPhotoView.setEnabled(true);
            }
            // Shows the URL of the first item of the first response. This expects at least one
            // response holding at least one item.
            mImageManager.displayImage(responses.get(0).getItems().get(0).getPurl(),
                    mAddPhotoView);
        } else if ("imgupload".equals(imgType)) {
            addClickEvent(mActivity, "USER_REGISTER_PHOTO_STORE_TAKE_SUCESS_CLICK",
                    this.getString(R.string.USER_REGISTER_PHOTO_STORE_TAKE_SUCESS_CLICK));
            // A new upload always returns the status to wait_audit, whatever the earlier lock
            // state was. The user record is then re-sent with the stored channel and counter
            // values.
            mPhotoPerfect = this.getString(R.string.wait_audit);
            // 更新用户信息
            WinUserManagerHelper.getUserManager(this.mActivity).updateUserInfo(
                    this.mUserInfo.toJSON(), null, "", this.mUpdateListener, mChannel, mCounterQuantity);
        }
    }

    /**
     * Receives the updateUserInfo reply. It hides the progress dialog through the activity before
     * checking the error code.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(final Response response, String type, Object intent) {
            mActivity.hideProgressDialog();
            // Error 0 means success. The "customer" array is pulled from the JSON content and
            // saved by mUserMgr on a ForeTask, and parse errors are only logged.
            if (response.mError == 0) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        try {
                            JSONObject j = new JSONObject(response.mContent);
                            JSONArray jsonComstomers = j.getJSONArray("customer");
                            mUserMgr.save(mActivity, jsonComstomers.toString());
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                }.start();
            } else {
                // Any non-zero code is shown as the message that ErrorInfoConstants maps it to.
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };
}
