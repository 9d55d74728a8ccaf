/*
 * Drives the business-licence step of a multi-step profile form hosted by WinImproveInfoFragment.
 * During setup it sends an 802 protocol request with the stored region code. When the reply's
 * checkIsNotLimit is "1", it shows a button that lets the user skip the licence. Tapping the
 * licence image offers camera or album through TakeCropPhoto; the picked bitmap is watermarked,
 * kept in mBitmap and uploaded on a background thread by NewGeneralImgManager, which is built with
 * this fragment as its IImgImpl. A successful upload result stores the returned URL in mShopImg,
 * shows the picture and reveals the next button; page changes are delegated to the parent fragment
 * by index.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.libadapter.wintakecropphoto.WinTakeCropPhotoHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.WinProtocol802;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenCameraPopWindow;

/**
 * 完善资料第三页，提交营业执照
 */
public class WinImproveInfoStep3Fragment extends WinResBaseFragment implements View.OnClickListener, IImgImpl {

    /**
     * Bundle key under which onSaveInstanceState stores the uploaded licence URL and onViewCreated
     * reads it back.
     */
    private static final String WSBUNS_PHOTO = "wsbuns_photo";
    private ImageView mLicenceView;
    /**
     * Watermarked bitmap of the latest pick; it is set before the upload finishes, shown only
     * after a successful upload result, and recycled in onDestroy.
     */
    private Bitmap mBitmap;
    /**控件*/
    private TextView mReplaceTextView;
    /**上传图片manager*/
    private NewGeneralImgManager mGimgMng;
    /**营业执照url*/
    private String mShopImg;
    /**图片处理工具*/
    private TakeCropPhoto mTakeCropPhoto;
    /**根据地区码判断是否为强制拍摄执照的地区*/
    private String mIsForceBuns = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is set here so the findViewById calls below can find their views; the
        // view returned at the end comes from the base class's onCreateView.
        setContentView(R.layout.saler_frgt_mmbr_business_licence);

        // 重置跳转标记
        UtilsSharedPreferencesCommonSetting.setBooleanValue("isjump", false);
        // 初始化view
        mLicenceView = (ImageView) findViewById(R.id.licence_view);
        // btn_kefutel is the "no business licence" button; getRegion's reply decides whether it is
        // visible.
        mReplaceTextView = (TextView) findViewById(R.id.btn_kefutel);

        mLicenceView.setOnClickListener(this);
        mReplaceTextView.setOnClickListener(this);

        // event,埋点
        setPageInfo("RETAIL_USER_EVPI_PERMIT_INFO_PAGE", null, null, getResources().getString(R.string.winretail_my_info_buslicense));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // 初始化图片操作
        initTakeCropPhoto();
        // 图片操作管理类
        mGimgMng = new NewGeneralImgManager(this);
        // 获取地区配置
        getRegion();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The page event is sent again each time the fragment becomes visible, not only when its
        // view is created.
        super.onHiddenChanged(hidden);
        // 如果fragment对用户可见，Hidden == false,故使用 ! 表示
        if (!hidden) {
            // event,埋点
            setPageInfo("RETAIL_USER_EVPI_PERMIT_INFO_PAGE", null, null, getResources().getString(R.string.winretail_my_info_buslicense));
        }
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();

        mTitleBarView.setTitle(getResources().getString(R.string.winretail_my_info_buslicense));
        // The next button only gets its title here; showImgsSuccess makes it visible once a
        // licence upload returns a URL.
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 交给父fragment处理返回
                WinImproveInfoFragment fragment = (WinImproveInfoFragment) getParentFragment();
                // The cast requires the parent to be a WinImproveInfoFragment; any other parent
                // makes it throw ClassCastException.
                fragment.onActivityBackPressed();
            }
        });
        //设置右边下一步按钮
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点，营业执照照片的确定
                addClickEvent(mActivity,
                        "RETAIL_USER_EVPI_PERMIT_INFO_OK_CLICK",
                        getString(R.string.RETAIL_USER_EVPI_PERMIT_INFO_OK_CLICK));
                // This path goes to index 4 and sets back state to true, while the no-licence
                // button goes to index 3 with false.
                WinImproveInfoFragment fragment = (WinImproveInfoFragment) getParentFragment();
                // 设置点击返回键状态为true
                fragment.setIsBackTwo(true);
                // 跳转到第五页
                fragment.showFragmentByIndex(4);
            }
        });
    }

    /**
     * 根据地区码请求802接口
     */
    private void getRegion() {
        showProgressDialog();
        UtilsRegisterSharePreference utils = new UtilsRegisterSharePreference(mActivity);
        // An empty or missing region code skips the request, leaving mIsForceBuns at "0" and the
        // button's visibility untouched.
        String code = utils.getRegionCode();
        if (!TextUtils.isEmpty(code)) {
            WinProtocol802 pro = new WinProtocol802(mActivity,code);
            pro.setCallback(new IOnResultCallback() {
                @Override
                public void onProtocolResult(int reqId, Response resp, String srcData) {
                    // The dialog is hidden on every reply, error replies included, before the
                    // content is examined.
                    hideProgressDialog();
                    if (resp.mError == 0) {
                        final JSONObject json;
                        try {
                            json = new JSONObject(resp.mContent);
                            // getString throws JSONException when the key is absent, so the catch
                            // leaves both mIsForceBuns and the button as they were.
                            mIsForceBuns = json.getString("checkIsNotLimit");

                            // For example, "1" makes the skip button visible, while "0" or any
                            // other value hides it.
                            if ("1".equals(mIsForceBuns)){
                                mReplaceTextView.setVisibility(View.VISIBLE);
                            }else {
                                mReplaceTextView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            });
            pro.sendRequest(true);

        } else {
            hideProgressDialog();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 恢复界面选择图片
        if (savedInstanceState != null) {
            // Only the image view is refilled from the saved URL; mShopImg and mBitmap keep their
            // current values.
            String tempBunsPhoto = savedInstanceState.getString(WSBUNS_PHOTO);
            if (!TextUtils.isEmpty(tempBunsPhoto)) {
                ImageManager.getInstance().displayImage(tempBunsPhoto, mLicenceView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.licence_view:
                addClickEvent(mActivity,
                        "RETAIL_USER_EVPI_OPEN_CAMERA_TIPS_CLICK",
                        getString(R.string.RETAIL_USER_EVPI_OPEN_CAMERA_TIPS_CLICK));
                // 跳出提示框
                new OpenCameraPopWindow(mActivity, mActivity.getWindow().getDecorView(), new OpenCameraPopWindow.IClickCallBack() {
                    @Override
                    public void clickOpenCreame() {
                        // 埋点
                        addClickEvent(mActivity,
                                "RETAIL_USER_EVPI_OPEN_CAMERA_CLICK",
                                getString(R.string.RETAIL_USER_EVPI_OPEN_CAMERA_CLICK));
                        // UtilsOS.getPhoneModel() selects between openWinCamera(0) and openCamera
                        // on the picture helper.
                        if(UtilsOS.getPhoneModel()){
                            mTakeCropPhoto.openWinCamera(0);
                        }else {
                            mTakeCropPhoto.openCamera();
                        }
                    }

                    @Override
                    public void clickOpenAlbum() {
                        // 埋点
                        addClickEvent(mActivity,
                                "RETAIL_USER_EVPI_OPEN_ALBUM_CLICK",
                                getString(R.string.RETAIL_USER_EVPI_OPEN_ALBUM_CLICK));
                        // 打开相册选择照片
                        mTakeCropPhoto.openGallery();
                    }
                });
                break;
            // 我没有营业执照
            case R.id.btn_kefutel:
                // This skips the upload; jumpNextActivity still records whether a licence picture
                // exists.
                addClickEvent(mActivity,
                        "RETAIL_USER_EVPI_PERMIT_INFO_NO_BUNS_NEXT_CLICK",
                        getString(R.string.RETAIL_USER_EVPI_PERMIT_INFO_NO_BUNS_NEXT_CLICK));
                // 跳转到下一个fragment
                jumpNextActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel of the in-app camera capture is logged. Every result, cancelled or not, is
        // still passed on to mTakeCropPhoto.
        if (requestCode == WinTakeCropPhotoHelper.CAPTURE_CODE && resultCode == Activity.RESULT_CANCELED) {
            addClickEvent(mActivity,
                    "REGISTER_PHOTO_BUSINESS_CANCEL_CLICK",
                    getString(R.string.REGISTER_PHOTO_BUSINESS_CANCEL_CLICK));
        }
        // Every result is forwarded so the picture helper can continue its capture or gallery
        // flow.
        mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转到第四页
     */
    private void jumpNextActivity() {
        WinImproveInfoFragment parent = (WinImproveInfoFragment) getParentFragment();
        // 记录是否已有营业执照图片
        if (null != mBitmap || !TextUtils.isEmpty(mShopImg)) {
            // isjump becomes true if either a local bitmap or an uploaded URL exists; onCreateView
            // resets it to false each time the view is created.
            UtilsSharedPreferencesCommonSetting.setBooleanValue("isjump", true);
        } else {
            UtilsSharedPreferencesCommonSetting.setBooleanValue("isjump", false);
        }
        // 设置点击返回键状态为false
        parent.setIsBackTwo(false);
        // Index 3 is the next page from this button, whereas the title bar's next button uses
        // index 4.
        parent.showFragmentByIndex(3);
    }

    /**
     * 初始化图片操作
     */
    private void initTakeCropPhoto() {
        // The helper reports a finished bitmap through addPhoto and asks for screens to be opened
        // through jumpActivity; the two 500 arguments are passed as given.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {

            @Override
            public void addPhoto(Bitmap bitmap) {
                // 添加水印
                Bitmap tempBitmap = addBunLicencePhoto(bitmap);
                // The watermarked copy, not the picked original, is both kept and uploaded.
                mBitmap = tempBitmap;
                // 上传图片
                uploadBitmap(tempBitmap, "salerBusinessLicenses");
            }

            @Override
            public void jumpActivity(Intent i, int requestCode) {
                try {
                    // A failure to open the screen is only logged, so the pick ends without any
                    // message to the user.
                    NaviEngine.doJumpForwardWithResult(mActivity, i, requestCode);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        }, 500, 500);
    }

    /**
     * 上传图片
     * @param bitmap 上传图片
     */
    private void uploadBitmap(final Bitmap bitmap, final String bunsType) {
        // requestComplete is the method in this fragment that hides this dialog again.
        showProgressDialog(getString(R.string.user_update_image_buns_message));
        // Encoding the bitmap and calling the upload run on a new thread; the outcome is handled
        // by this fragment's IImgImpl methods.
        new Thread() {
            @Override
            public void run() {
                super.run();
                byte[] bitmapByte = UtilsBitmap.getByteFromBitmap(bitmap);
                // A random UUID plus ".jpg" gives each upload a distinct file name.
                String name = UUID.randomUUID().toString() + ".jpg";
                M898UploadRequest request = new M898UploadRequest();
                request.setBsType(bunsType);
                // mUserInfo comes from the base class and must be set before a photo is picked, or
                // this line fails on the background thread.
                request.setUserId(mUserInfo.getId());
                request.setFileByte(bitmapByte);
                request.setFilename(name);
                mGimgMng.uploadBitmap(request);
            }
        }.start();
    }

    /**
     * 往营业执照上加水印
     */
    private Bitmap addBunLicencePhoto(Bitmap wsPhoto) {
        // 水印图片
        Bitmap mPhoto = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.component_winretail_watermark);
        //缩小图片
        mPhoto = UtilsBitmap.zoomImage(mPhoto, 50.0, 50.0);
        //将图片添加水印
        return UtilsBitmap.createWaterMaskImage(wsPhoto, mPhoto);
    }


    @Override
    public void showError(String errMsg) {
        // Errors are only shown as a toast; no field, image or button changes here.
        WinToast.show(mActivity, errMsg);
    }

    @Override
    public void requestComplete() {
        hideProgressDialog();
    }

    @Override
    public void showImgsSuccess(String mImg, String imgType, final List<M898Response> responseList) {
        // The view updates below are run inside a ForeTask rather than directly in this callback.
        new ForeTask() {
            @Override
            public void onFore() {
                // Only the first item of the first response is read. An empty list, a null
                // response, empty items or an empty purl leaves everything unchanged, so no toast
                // appears and the next button stays as it was.
                if (!UtilsCollections.isEmpty(responseList)) {
                    M898Response m898Response = responseList.get(0);
                    if (null != m898Response && null != m898Response.getItems() && !m898Response.getItems().isEmpty()) {
                        M898Response.M898ResponseItem item = m898Response.getItems().get(0);
                        if (!TextUtils.isEmpty(item.getPurl()) && null != item.getPurl()) {
                            String sUrl = item.getPurl();
                            // 显示“下一步”
                            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                            WinToast.show(mActivity, getString(R.string.buns_upload_licence_success));
                            addClickEvent(mActivity,
                                    "REGISTER_PHOTO_BUSINESS_SUCESS_CLICK",
                                    getString(R.string.REGISTER_PHOTO_BUSINESS_SUCESS_CLICK));
                            // This URL is what onSaveInstanceState saves and jumpNextActivity
                            // checks; the image shown is the local watermarked mBitmap, not a
                            // download of the URL.
                            mShopImg = sUrl;
                            mLicenceView.setImageBitmap(mBitmap);
                        }


                    }
                }
            }
        }.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null mShopImg is stored as null, which onViewCreated treats as nothing to show.
        outState.putString(WSBUNS_PHOTO, mShopImg);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShopImg = null;
        // Once recycled the bitmap can no longer be drawn, so this happens only as the fragment is
        // destroyed.
        if(mBitmap != null){
            mBitmap.recycle();
        }
    }

}
