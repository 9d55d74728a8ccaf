/*
 * Loads a retail store's saved sign-up record, lets the user correct it, and then uses it to
 * activate the store's account. On creation it reads phone numbers and coordinates from the intent
 * and asks the presenter for the record, which comes back in showGetInvokeSuccess and fills the
 * views. Picker rows fetch option lists through the presenter and show them in popups. Photo rows
 * crop an image and upload it at once. Submitting checks the fields in order and sends the record
 * with invokeStore; on success it updates the user profile, and that reply stores settings, logs
 * in to chat and offers the jump to the main screen.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.hxhelper.ZenvotroHXReflectHelper;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.PreUserInfo;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.widget.timedialog.TimePickerDialog;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.ItakePhoto;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsFilter;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.winlocatearea.IAreaPickerListener;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.GeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IInvokeInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenCameraPopWindow;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerMainCategoryDialog;

/**
 * 核对信息
 */

public class RetailSalerInvokeCheckInfoFragment extends WinResBaseFragment implements View.OnClickListener, ItakePhoto, IRegisterGetInfoImpl, IInvokeInfoImpl {
    //激活用户系统注册来源美导的ID
    private static final String REGSOURCE = "7";
    //地区code
    private static final String REGION_CODE = "regionCode";
    /**
     * Keys read from the first object of the "customer" array in the profile update reply. The
     * chat login runs only when both values are non-empty.
     */
    private static final String HX_ID = "imuser";
    private static final String HX_PWD = "impwd";
    //用户详细地址
    private static final String ADDRESS = "address";
    //渠道
    private static final String BRANDCHANNEL = "brandChannel";
    //收银台数量
    private static final String COUNTERQUANTITY = "counterQuantity";
    //选择省信息的tag
    private static final int SELECT_PROVINCE_CITY_WHEEL = 10026;
    //取得图片群体类型
    private static final String IMAGE_TYPE = "srHelpBusiLicenses4Saler";
    //营业执照 photo
    private static final String WSBUNS_PHOTO = "wsbuns_photo";
    //负责人信息面 photo
    private static final String WSIDFACE_PHOTO = "wsidface_photo";
    //手持负责人信息面 photo
    private static final String WSIDBACK_PHOTO = "wsidback_photo";
    //美导信息 photo
    private static final String WSSALER_PHOTO = "wssaler_photo";
    /**
     * Upload business types for the two identity photos; IMAGE_TYPE plays the same role for the
     * licence photo. The personal photo goes through the other upload overload, which takes no
     * type.
     */
    private static final String IMAGE_ID_FACE = "salerIdentityFace";
    private static final String IMAGE_ID_BACK = "salerIdentityBack";
    /**
     * Last personal photo taken. It satisfies submit's store-photo check, and onDestroy recycles
     * it.
     */
    private Bitmap mBitmap;
    /**
     * Pre-user code copied from the loaded record and passed as the owner id when the personal
     * photo is uploaded.
     */
    private String mPreUserId;
    private ITakePhotoActivity mItakePhotoActivity;
    /**
     * Photo slot that the next crop result belongs to. It is set just before the camera or album
     * opens, read in addPhoto and again when the upload reply arrives, and cleared in onDestroy.
     */
    private String mPhotoType = "";
    private GeneralImgManager mGnlMng;
    private WinAreaManager mAreaManager;
    //是否可以重复点击的标志位
    private boolean mReClick = true;
    /**
     * Opening and closing times, set by the time picker or loaded from the record. Submit requires
     * both, and they also seed the picker when it is opened again.
     */
    private String mOpenTime = "";
    private String mCloseTime = "";
    /**
     * Names of the chosen main categories joined by commas, e.g. "A,B" for two picks. The category
     * row shows it and submit checks that it is not empty.
     */
    private String mIsBunsCategory = "";
    /**
     * Chosen category options keyed by id, used to pre-tick entries when the category list is
     * shown again. It starts empty, so categories that came with the loaded record are not
     * pre-ticked.
     */
    private Map<String, WeelIml> mResponses = new HashMap<>();
    private Bitmap mBunsBitMap;
    private Bitmap mIdFaceBitMap;
    private Bitmap mIdBackBitMap;
    /**
     * Phone number from the "srMobile" extra. It is used in the record lookup and saved as
     * "inviter" in the profile.
     */
    private String mSrMobile;
    /**
     * Phone number from the "preUserPhone" extra. It is used in the record lookup, and its last
     * six characters appear in the success dialog.
     */
    private String mUserMoile;
    private TakeCropPhoto mTakeCropPhoto;
    private ImageView mIvIdFace;
    private ImageView mIvSalesPhoto;
    private ImageView mIvIdBack;
    private ImageView mIvBunsPhoto;
    private EditText mEtSalesName;
    private TextView mTvSalesPhone;
    private EditText mEtStoreName;
    private TextView mTvSalesArea;
    private EditText mEtSalesAddress;
    private LinearLayout mLlSalesChannel;
    private TextView mTvSalesChannel;
    private LinearLayout mLlSalesCheckoutNum;
    private TextView mTvSalesCheckoutNum;
    private EditText mEtSignBuilding;
    private EditText mEtHouseNum;
    /**
     * Record being confirmed. It stays null until showGetInvokeSuccess parses the presenter reply.
     * Licence and identity uploads and every upload reply read it, so they assume the record has
     * already arrived.
     */
    private PreUserInfo mPreUserInfo;
    /**
     * Customer id from the record, passed as the user id on every photo upload.
     */
    private String mSrUserId;
    private ImageManager mImageManager;
    /**
     * Region code from the record or from the address picker. Submit rejects an empty value and
     * sends it in the record.
     */
    private String mRegionCode;
    /**
     * Built by submit from the detail address, house number and building with no separators;
     * sendUserInfo uses it as the first address line.
     */
    private String mAddressInfo;
    private RegisterGetInfoPresenter mPresenter;
    private LinearLayout mLlSalesArea;
    private LinearLayout mLlIdFace;
    private LinearLayout mLlSalesAddPhoto;
    private LinearLayout mLlBunsAddPhoto;
    private LinearLayout mLlIdBack;
    private LinearLayout mLlBunsCate;
    private TextView mTvBunsCate;
    private LinearLayout mLlBunsTime;
    private TextView mTvBunsTime;
    private LinearLayout mLlBunsTra;
    private TextView mTvBunsTra;
    private LinearLayout mLlPayMobile;
    private TextView mTvPayMobile;
    private LinearLayout mLlArea;
    private TextView mTvArea;
    private EditText mUserAge;
    private LinearLayout mLlSex;
    private TextView mTvSex;
    private LinearLayout mLlManagerNum;
    private TextView mTvManagerNum;
    private LinearLayout mLlManagerFrom;
    private TextView mTvManagerFrom;
    private LinearLayout mLlManagerRange;
    private TextView mTvManagerRange;
    private LinearLayout mLlChain;
    private TextView mTvChain;
    /**
     * Coordinates from the intent, sent unchanged with invokeStore.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Channel and cashier count, read from their rows in sendUserInfo and passed as extra
     * arguments to updateUserInfo.
     */
    private String mChannel;
    private String mCheckStandNum;
    /**
     * Picture id and URL from the loaded record. If either is non-empty, submit passes the
     * store-photo check without a new photo.
     */
    private String mPicId;
    private String mPicUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set and initView must run before the presenter call, because initView
        // creates mPresenter and the reply writes into the views it finds.
        setContentView(R.layout.saler_acvt_invoke_check_info);
        // With pan mode the window shifts instead of resizing when the keyboard opens, so the
        // focused input stays visible.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mSrMobile = getIntent().getStringExtra("srMobile");
        mUserMoile = getIntent().getStringExtra("preUserPhone");
        mLatitude = getIntent().getStringExtra("latitude");
        mLongitude = getIntent().getStringExtra("longitude");
        initView();
        // Asynchronous fetch of the saved record for these two phone numbers. The reply arrives in
        // showGetInvokeSuccess, and errors arrive in showError.
        mPresenter.getByInvokeInfo(mSrMobile, mUserMoile);
        // The content view set above is handed back through the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Copies every field of mPreUserInfo into the views and the id fields. The work is posted with
     * runOnUiThread, so the view writes happen on the UI thread whichever thread delivers the
     * presenter reply.
     */
    private void initData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each image loads only when its URL is non-empty, so a missing picture leaves its
                // view as it was.
                if (!TextUtils.isEmpty(mPreUserInfo.getPicUrl())) {
                    mImageManager = ImageManager.getInstance();
                    mImageManager.displayImage(mPreUserInfo.getPicUrl(), mIvSalesPhoto);
                }
                if (!TextUtils.isEmpty(mPreUserInfo.getBunsPicUrl())) {
                    mImageManager = ImageManager.getInstance();
                    mImageManager.displayImage(mPreUserInfo.getBunsPicUrl(), mIvBunsPhoto);
                }
                if (!TextUtils.isEmpty(mPreUserInfo.getIdFaceUrl())) {
                    mImageManager = ImageManager.getInstance();
                    mImageManager.displayImage(mPreUserInfo.getIdFaceUrl(), mIvIdFace);
                }
                if (!TextUtils.isEmpty(mPreUserInfo.getIdBackUrl())) {
                    mImageManager = ImageManager.getInstance();
                    mImageManager.displayImage(mPreUserInfo.getIdBackUrl(), mIvIdBack);
                }
                mEtSalesName.setText(mPreUserInfo.getPreUserName());
                mTvSalesPhone.setText(mPreUserInfo.getPreUserMobile());
                mEtStoreName.setText(mPreUserInfo.getStoreName());
                mTvSalesArea.setText(mPreUserInfo.getRegionAddress());
                mEtSalesAddress.setText(mPreUserInfo.getDetailAddress());
                mTvSalesChannel.setText(mPreUserInfo.getStoreType());
                mTvSalesCheckoutNum.setText(mPreUserInfo.getCounterQuantity());
                mEtSignBuilding.setText(mPreUserInfo.getSignBuilding());
                mEtHouseNum.setText(mPreUserInfo.getHouseNum());
                // These values go into fields, not views. The region code and the picture id and
                // URL feed submit's checks; the customer id and the pre-user code feed the
                // uploads.
                mRegionCode = mPreUserInfo.getRegionCode();
                mPicId = mPreUserInfo.getPicId();
                mPicUrl = mPreUserInfo.getPicUrl();
                mSrUserId = mPreUserInfo.getSrCustomerId();
                mPreUserId = mPreUserInfo.getPreUserCode();
                mUserAge.setText(mPreUserInfo.getUserAge());
                mTvSex.setText(mPreUserInfo.getUserSex());
                mTvManagerFrom.setText(mPreUserInfo.getManagerFrom());
                mTvManagerNum.setText(mPreUserInfo.getManagerNum());
                mTvManagerRange.setText(mPreUserInfo.getManagerRange());
                mTvChain.setText(mPreUserInfo.getManggerChain());
                // The hours row is filled only when both times exist. If one is missing, mOpenTime
                // and mCloseTime stay empty and submit asks for the hours again.
                if (!TextUtils.isEmpty(mPreUserInfo.getManagerOpenTime())&&!TextUtils.isEmpty(mPreUserInfo.getManagerCloseTime())){
                    mOpenTime = mPreUserInfo.getManagerOpenTime();
                    mCloseTime = mPreUserInfo.getManagerCloseTime();
                    mTvBunsTime.setText(mOpenTime + "--" + mCloseTime);
                }
                // The loaded category text is kept as is and mResponses is left empty.
                mIsBunsCategory = mPreUserInfo.getBunsCategroy();
                mTvBunsCate.setText(mIsBunsCategory);
                mTvArea.setText(mPreUserInfo.getSalerArea());
                mTvBunsTra.setText(mPreUserInfo.getBunsTra());
                mTvPayMobile.setText(mPreUserInfo.getPayMobile());
            }
        });
    }

    /**
     * Title bar with a back button and a right button that runs submit, the only path that sends
     * the form.
     */
    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.invoke_check_info_confirmation_msg));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back discards the edits, which live only in the views and in mPreUserInfo.
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.make_sure));
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The area manager supplies the province list for the address picker.
        mAreaManager = WinAreaManager.getInstance();
        // The image manager reports every upload result through mGnlImgCallback.
        mGnlMng = new GeneralImgManager(getApplicationContext(), mGnlImgCallback);
        // Crop results land here. mPhotoType picks the branch; each branch shows the bitmap in its
        // image view and starts that slot's upload at once. A null bitmap changes nothing.
        mItakePhotoActivity = new ITakePhotoActivity() {
            // 接收图片进行相关处理
            @Override
            public void addPhoto(Bitmap map) {
                switch (mPhotoType) {
                    case WSSALER_PHOTO:
                        if (map != null) {
                            mBitmap = addBunLicencePhoto(map);
                            mIvSalesPhoto.setImageBitmap(mBitmap);
                            // The personal photo uses the upload overload that takes no business
                            // type.
                            uploadBitmap(mBitmap, mSrUserId);
                        }
                        break;
                    case WSBUNS_PHOTO:
                        if (map != null) {
                            mBunsBitMap = addBunLicencePhoto(map);
                            mIvBunsPhoto.setImageBitmap(mBunsBitMap);
                            uploadBunsBitmap(mBunsBitMap, mSrUserId, IMAGE_TYPE);
                        }
                        break;
                    case WSIDFACE_PHOTO:
                        if (map != null) {
                            mIdFaceBitMap = addBunLicencePhoto(map);
                            mIvIdFace.setImageBitmap(mIdFaceBitMap);
                            uploadBunsBitmap(mIdFaceBitMap, mSrUserId, IMAGE_ID_FACE);
                        }
                        break;
                    case WSIDBACK_PHOTO:
                        if (map != null) {
                            mIdBackBitMap = addBunLicencePhoto(map);
                            mIvIdBack.setImageBitmap(mIdBackBitMap);
                            uploadBunsBitmap(mIdBackBitMap, mSrUserId, IMAGE_ID_BACK);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void jumpActivity(Intent intent, int requestCode) {//跳转
                try {
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, requestCode);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        };
        // The crop box starts at 200 by 200. onClick and the popup helpers reset it for each slot
        // before every capture.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, mItakePhotoActivity, 200, 200);
    }

    /**
     * 执行上传图片方法
     *
     * @param bitmap
     * @param userid
     */
    private void uploadBitmap(Bitmap bitmap, String userid) {
        // Shows a progress dialog that the upload callback hides. The file gets a random UUID name
        // ending in ".jpg", so each upload has a fresh name.
        showProgressDialog(getString(R.string.user_update_image_message));
        byte[] filebyte = UtilsBitmap.getByteFromBitmap(bitmap);
        // 获取文件名
        String filename = UUID.randomUUID().toString() + ".jpg";
        // 上传图片文件
        mGnlMng.uploadImg(userid, filebyte, filename, mPreUserId);
    }

    /**
     * Same byte conversion and naming as uploadBitmap, but the bytes go in an M898UploadRequest
     * tagged with the given business type. In the calls shown, that type is IMAGE_TYPE,
     * IMAGE_ID_FACE or IMAGE_ID_BACK.
     */
    private void uploadBunsBitmap(Bitmap bitmap, String userid, String tpye) {
        // 显示上传头像进度对话框
        showProgressDialog(getString(R.string.user_update_image_message));
        // 将Bitmap转换成字节
        byte[] filebyte = UtilsBitmap.getByteFromBitmap(bitmap);
        // 获取文件名
        String filename = UUID.randomUUID().toString() + ".jpg";
        // 上传图片文件
        M898UploadRequest request = new M898UploadRequest();
        request.setBsType(tpye);
        request.setUserId(userid);
        request.setFileByte(filebyte);
        request.setFilename(filename);
        // Reads the pre-user code straight from mPreUserInfo, so the record must be loaded before
        // a licence or identity photo is uploaded.
        request.setBelongsid(mPreUserInfo.getPreUserCode());
        mGnlMng.uploadImg(request);
    }

    /**
     * Finds each view, sends every tappable row to onClick, creates the presenter, caps text
     * lengths and adds focus analytics.
     */
    private void initView() {
        mLlSalesAddPhoto = (LinearLayout) findViewById(R.id.ll_salesAddPhoto);
        mLlSalesAddPhoto.setOnClickListener(this);
        mLlBunsAddPhoto = (LinearLayout) findViewById(R.id.ll_buns_photo);
        mLlBunsAddPhoto.setOnClickListener(this);
        mLlIdFace = (LinearLayout) findViewById(R.id.ll_id_photo);
        mLlIdFace.setOnClickListener(this);
        mLlIdBack = (LinearLayout) findViewById(R.id.ll_idback_photo);
        mLlIdBack.setOnClickListener(this);
        mIvIdFace = (ImageView) findViewById(R.id.img_ids_photo);
        mIvIdBack = (ImageView) findViewById(R.id.img_idback_photo);
        mIvSalesPhoto = (ImageView) findViewById(R.id.img_personPhoto);
        mIvBunsPhoto = (ImageView) findViewById(R.id.img_buns_photo);
        mEtSalesName = (EditText) findViewById(R.id.et_salesName);
        mTvSalesPhone = (TextView) findViewById(R.id.tv_salesPhone);
        mEtStoreName = (EditText) findViewById(R.id.et_storeName);
        mLlSalesArea = (LinearLayout) findViewById(R.id.ll_salesArea);
        mLlSalesArea.setOnClickListener(this);
        mTvSalesArea = (TextView) findViewById(R.id.tv_salesArea);
        mEtSalesAddress = (EditText) findViewById(R.id.et_salesAddress);
        mLlSalesChannel = (LinearLayout) findViewById(R.id.ll_salesChannel);
        mLlSalesChannel.setOnClickListener(this);
        mTvSalesChannel = (TextView) findViewById(R.id.tv_salesChannel);
        mLlSalesCheckoutNum = (LinearLayout) findViewById(R.id.ll_salesCheckoutNum);
        mLlSalesCheckoutNum.setOnClickListener(this);
        mTvSalesCheckoutNum = (TextView) findViewById(R.id.tv_salesCheckoutNum);
        mEtSignBuilding = (EditText) findViewById(R.id.et_signBuilding);
        mEtHouseNum = (EditText) findViewById(R.id.et_houseNum);
        mUserAge = (EditText) findViewById(R.id.et_userage);
        mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLlManagerFrom = (LinearLayout) findViewById(R.id.ll_manager_from);
        mTvManagerFrom = (TextView) findViewById(R.id.tv_manager_from);
        mLlManagerNum = (LinearLayout) findViewById(R.id.ll_manager_num);
        mTvManagerNum = (TextView) findViewById(R.id.tv_manager_num);
        mLlManagerRange = (LinearLayout) findViewById(R.id.ll_manager_range);
        mTvManagerRange = (TextView) findViewById(R.id.tv_manager_range);
        mLlChain = (LinearLayout) findViewById(R.id.ll_one_or_chain);
        mTvChain = (TextView) findViewById(R.id.tv_one_or_chain);
        mLlBunsTime = (LinearLayout) findViewById(R.id.ll_busn_time);
        mTvBunsTime = (TextView) findViewById(R.id.tv_busn_time);
        mLlBunsCate = (LinearLayout) findViewById(R.id.ll_buns_category);
        mTvBunsCate = (TextView) findViewById(R.id.tv_buns_category);
        mLlArea = (LinearLayout) findViewById(R.id.ll_acreage);
        mTvArea = (TextView) findViewById(R.id.tv_acreage);
        mLlBunsTra = (LinearLayout) findViewById(R.id.ll_trading_area);
        mTvBunsTra = (TextView) findViewById(R.id.tv_trading_area);
        mLlPayMobile = (LinearLayout) findViewById(R.id.ll_pay_mobile);
        mTvPayMobile = (TextView) findViewById(R.id.tv_pay_mobile);
        mLlManagerFrom.setOnClickListener(this);
        mLlManagerNum.setOnClickListener(this);
        mLlManagerRange.setOnClickListener(this);
        mLlChain.setOnClickListener(this);
        mLlBunsTime.setOnClickListener(this);
        mLlBunsCate.setOnClickListener(this);
        mLlArea.setOnClickListener(this);
        mLlBunsTra.setOnClickListener(this);
        mLlPayMobile.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        // The fragment is passed to the presenter twice. Its replies are handled by the overridden
        // show methods and requestComplete below.
        mPresenter = new RegisterGetInfoPresenter(this, this);
        // Typing caps: store name 30 characters, owner name 20, detail address 40, building 20,
        // age 2. Submit adds stricter rules; for example, a store name must be 4 to 15 characters
        // even though 30 can be typed.
        UtilsFilter filter = new UtilsFilter();
        filter.setMaxLen(30);
        mEtStoreName.setFilters(new InputFilter[]{filter.filter});
        UtilsFilter filter1 = new UtilsFilter();
        filter1.setMaxLen(20);
        mEtSalesName.setFilters(new InputFilter[]{filter1.filter});
        UtilsFilter filter2 = new UtilsFilter();
        filter2.setMaxLen(40);
        mEtSalesAddress.setFilters(new InputFilter[]{filter2.filter});
        UtilsFilter filter3 = new UtilsFilter();
        filter3.setMaxLen(20);
        mEtSignBuilding.setFilters(new InputFilter[]{filter3.filter});
        UtilsFilter filter4 = new UtilsFilter();
        // The two-character cap keeps the age text to at most two characters before submit parses
        // it as a number.
        filter4.setMaxLen(2);
        mUserAge.setFilters(new InputFilter[]{filter4.filter});
        // Each focus listener logs one analytics event when the field gains focus and a different
        // event name when it loses focus. Both use the same label string.
        mEtStoreName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    addClickEvent(mActivity, "RETAIL_USER_STORENAME_CLICK", getString(R.string.RETAIL_USER_STORENAME_CLICK));
                }else {
                    addClickEvent(mActivity, "RETAIL_USER_STORENAME_CONTENT_CLICK", getString(R.string.RETAIL_USER_STORENAME_CLICK));
                }
            }
        });
        mEtSalesName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    addClickEvent(mActivity, "RETAIL_USER_OWNERNAME_CLICK", getString(R.string.RETAIL_USER_OWNERNAME_CLICK));
                }else {
                    addClickEvent(mActivity, "RETAIL_USER_OWNERNAME_CONTENT_CLICK", getString(R.string.RETAIL_USER_OWNERNAME_CLICK));
                }
            }
        });
        mUserAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    addClickEvent(mActivity, "RETAIL_USER_AGE_CLICK", getString(R.string.RETAIL_USER_AGE_CLICK));
                }else {
                    addClickEvent(mActivity, "RETAIL_USER_AGE_CONTENT_CLICK", getString(R.string.RETAIL_USER_AGE_CLICK));
                }
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in screen order and stop at the first failure with a toast for that field, so
        // nothing is sent until every check passes. A store photo counts as present when a new
        // bitmap was taken or the record already had a picture id or URL.
        if ((mBitmap == null && TextUtils.isEmpty(mPicId) && TextUtils.isEmpty(mPicUrl))) {
            WinToast.show(mActivity, getString(R.string.retail_pls_set_shop_img));
            return;
        }
        String storeName = mEtStoreName.getText().toString().trim();
        // After trimming, the store name must be 4 to 15 characters and must pass
        // isContainChinese. For example, a 3-character or 16-character name is rejected before the
        // content test runs.
        if (TextUtils.isEmpty(storeName) || storeName.length() < 4 || storeName.length() > 15 || !UtilsUserAccountMatcher.isContainChinese(storeName)) {
            WinToast.show(mActivity, getString(R.string.input_storename_prompt));
            return;
        }
        String userName = mEtSalesName.getText().toString().trim();
        // The name must come back from stringFilter unchanged, so any character that the filter
        // removes rejects the whole name.
        String name = UtilsUserAccountMatcher.stringFilter(userName);
        // getBytes uses the platform default charset. Under UTF-8 the 5-byte minimum means a
        // two-letter ASCII name (2 bytes) fails, while a two-character name of three-byte
        // characters (6 bytes) passes the length rules.
        byte[] bytes = userName.getBytes();
        if (TextUtils.isEmpty(userName)) {
            WinToast.show(mActivity, getString(R.string.invoke_check_info_no_name));
            return;
        }
        if (userName.length() < 2 || userName.length() > 20 || bytes.length < 5 || !UtilsUserAccountMatcher.isContainChinese(userName) || !name.equals(userName)) {
            WinToast.show(mActivity, getString(R.string.register_input_nameprompt));
            return;
        }

        String strUserage = mUserAge.getText().toString().trim();
        if (TextUtils.isEmpty(strUserage)) {
            WinToast.show(mActivity, getString(R.string.saler_hint_input_age));
            return;
        }

        // Parsed as a decimal integer that must be at least 18, so "17" is rejected and "18" is
        // accepted.
        int userAge = Integer.parseInt(strUserage);
        if (userAge < 18) {
            WinToast.show(mActivity, getString(R.string.register_input_ageprompt));
            return;
        }

        String strSex = mTvSex.getText().toString().trim();
        if (TextUtils.isEmpty(strSex)) {
            WinToast.show(mActivity, getString(R.string.saler_select_sex));
            return;
        }
        if (TextUtils.isEmpty(mRegionCode)) {//没有选择省市
            WinToast.show(mActivity, getString(R.string.invoke_check_info_no_region));
            return;
        }
        String salesAddress = mEtSalesAddress.getText().toString().trim();
        String address = UtilsUserAccountMatcher.stringFilter(salesAddress);
        if (TextUtils.isEmpty(salesAddress) || salesAddress.length() < 4 || !address.equals(salesAddress)) {//没有填写详细地址
            WinToast.show(mActivity, getString(R.string.input_no_street));
            return;
        }

        String signBuilding = mEtSignBuilding.getText().toString().trim();
        String houseNum = mEtHouseNum.getText().toString().trim();
        // The house number needs at least 3 bytes in the default charset, so "12" (2 bytes) fails
        // and "123" passes.
        if (TextUtils.isEmpty(houseNum) || houseNum.getBytes().length < 3) {
            WinToast.show(mActivity, getString(R.string.invoke_check_info_no_house_num));
            return;
        }
        // For example, address "Main St", house "5B" and building "Tower" give "Main St5BTower".
        // The building may be empty.
        mAddressInfo = salesAddress + houseNum + signBuilding;

        String manageFrom = mTvManagerFrom.getText().toString().trim();
        if (TextUtils.isEmpty(manageFrom)) {
            WinToast.show(mActivity, getString(R.string.hint_manager_from));
            return;
        }

        String managerNum = mTvManagerNum.getText().toString().trim();
        if (TextUtils.isEmpty(managerNum)) {
            WinToast.show(mActivity, getString(R.string.hint_manager_num));
            return;
        }
        String managerRange = mTvManagerRange.getText().toString().trim();
        if (TextUtils.isEmpty(managerRange)) {
            WinToast.show(mActivity, getString(R.string.hint_manager_range));
            return;
        }
        String Chain = mTvChain.getText().toString().trim();
        if (TextUtils.isEmpty(Chain)) {
            WinToast.show(mActivity, getString(R.string.hint_chain));
            return;
        }
        // The hours check reads the two fields rather than the label, so both picker values must
        // be set.
        if (TextUtils.isEmpty(mOpenTime)||TextUtils.isEmpty(mCloseTime)){
            WinToast.show(mActivity, getString(R.string.register_input_no_opening_hours));
            return;
        }
        String storeType = mTvSalesChannel.getText().toString().trim();
        if (TextUtils.isEmpty(storeType)) {
            WinToast.show(mActivity, getString(R.string.hint_saler_channel));
            return;
        }

        // Category presence is read from mIsBunsCategory, which is rebuilt each time the category
        // dialog is confirmed.
        if (TextUtils.isEmpty(mIsBunsCategory)) {
            WinToast.show(mActivity, getString(R.string.register_input_no_main_category));
            return;
        }

        String salerArea = mTvArea.getText().toString().trim();
        if (TextUtils.isEmpty(salerArea)) {
            WinToast.show(mActivity, getString(R.string.register_input_no_acreage));
            return;
        }

        String salerBunsTra = mTvBunsTra.getText().toString().trim();
        if (TextUtils.isEmpty(salerBunsTra)) {
            WinToast.show(mActivity, getString(R.string.hint_buns_tra));
            return;
        }

        String payMobile = mTvPayMobile.getText().toString().trim();
        if (TextUtils.isEmpty(payMobile)) {
            WinToast.show(mActivity, getString(R.string.is_pay_mobile));
            return;
        }

        String salesCheckoutNum = mTvSalesCheckoutNum.getText().toString().trim();
        if (TextUtils.isEmpty(salesCheckoutNum)) {
            WinToast.show(mActivity, getString(R.string.register_input_no_checkstandnum));
            return;
        }

        // All checks have passed at this point. Without a loaded record there is nothing to send,
        // so submit stops without a message.
        if (mPreUserInfo == null) {
            return;
        }
        // The record is updated in place and serialized by sendConfirmInfo. Fields not set here
        // keep their loaded values, including any picture ids written by upload replies.
        mPreUserInfo.setPreUserName(userName);
        mPreUserInfo.setStoreName(storeName);
        mPreUserInfo.setRegionCode(mRegionCode);
        mPreUserInfo.setDetailAddress(salesAddress);
        mPreUserInfo.setStoreType(storeType);
        mPreUserInfo.setCounterQuantity(salesCheckoutNum);
        mPreUserInfo.setSignBuilding(signBuilding);
        mPreUserInfo.setHouseNum(houseNum);
        mPreUserInfo.setUserAge(strUserage);
        mPreUserInfo.setUserSex(strSex);
        mPreUserInfo.setManagerFrom(manageFrom);
        mPreUserInfo.setManagerNum(managerNum);
        mPreUserInfo.setManagerRange(managerRange);
        mPreUserInfo.setManggerChain(Chain);
        mPreUserInfo.setSalerArea(salerArea);
        mPreUserInfo.setBunsTra(salerBunsTra);
        mPreUserInfo.setPayMobile(payMobile);
        mPreUserInfo.setStoreName(storeName);
        mPreUserInfo.setManagerOpenTime(mOpenTime);
        mPreUserInfo.setManagerCloseTime(mCloseTime);
        mPreUserInfo.setBunsCategroy(mIsBunsCategory);
        sendConfirmInfo();
    }

    /**
     * 确认信息
     */
    private void sendConfirmInfo() {
        // This dialog stays up through the invoke call and the profile update. The error branches
        // of mInvokeListener and mUpdateListener hide it.
        showProgressDialog(getString(R.string.user_update_message));
        // 请求更新用户信息，监听响应
        mUserMgr.invokeStore(mLatitude, mLongitude, PreUserInfo.toJson(mPreUserInfo), mInvokeListener);
    }

    /**
     * 发送用户信息
     *
     * @param preUserInfo
     */
    private void sendUserInfo(PreUserInfo preUserInfo) {
        // Receives the record parsed from the invoke reply, not mPreUserInfo. It copies the store
        // name, nickname and region into the cached user info and replaces the address list with
        // one default address built from mAddressInfo. It then adds the store details and sends
        // the update. If no user info is cached, nothing is sent.
        addClickEvent(mActivity, "RETAIL_REGISTER_SHOP_INFO_PAGE", getString(R.string.RETAIL_REGISTER_SHOP_INFO_PAGE));
        mUserInfo = mUserMgr.getUserInfo();
        if (mUserInfo != null) {
            mUserInfo.put("storeName", preUserInfo.getStoreName());
            mUserInfo.put("company", preUserInfo.getStoreName());
            mUserInfo.put("nickName", preUserInfo.getPreUserName());
            // 更新送货地址
            mUserInfo.put("regionCode", preUserInfo.getRegionCode());

            // The nickname fills both the first and last name, the region text goes in the second
            // address line, and the mobile comes from the cached profile.
            List<UserAddress> sAddress = new ArrayList<>();
            UserAddress addr = new UserAddress();
            addr.setAddress1(mAddressInfo);
            addr.setFirstName(mUserInfo.getString("nickName"));
            addr.setLastName(mUserInfo.getString("nickName"));
            addr.setMobile(mUserInfo.getString("mobile"));
            addr.setAddress2(preUserInfo.getRegionAddress());
            addr.setDefault(true);
            addr.setRegionCode(preUserInfo.getRegionCode());
            sAddress.add(addr);
            mUserInfo.putAddresses("addresses", sAddress);

            // The inviter is the phone from the "srMobile" extra. The channel and cashier count
            // are read from their rows at this moment, not from the reply record.
            mUserInfo.put("inviter", mSrMobile);
            mChannel = mTvSalesChannel.getText().toString().trim();//渠道
            mCheckStandNum = mTvSalesCheckoutNum.getText().toString().trim();
            // The registration source is the REGSOURCE constant. The remaining store fields are
            // copied from the reply record under the profile keys.
            mUserInfo.put("regSource", REGSOURCE);
            mUserInfo.put("gender", preUserInfo.getUserSex());
            mUserInfo.put("age", preUserInfo.getUserAge());
            mUserInfo.put("storeManagementForm", preUserInfo.getManagerFrom());
            mUserInfo.put("storeEmployeeNum", preUserInfo.getManagerNum());
            mUserInfo.put("storeManageRange", preUserInfo.getManagerRange());
            mUserInfo.put("storeMonomerChain", preUserInfo.getManggerChain());
            mUserInfo.put("storeOpenTime", preUserInfo.getManagerOpenTime());
            mUserInfo.put("storeCloseTime", preUserInfo.getManagerCloseTime());
            mUserInfo.put("majorBusinessCategory", preUserInfo.getBunsCategroy());
            mUserInfo.put("storeArea", preUserInfo.getSalerArea());
            mUserInfo.put("storeBusinessArea", preUserInfo.getBunsTra());
            mUserInfo.put("storeMobilePay", preUserInfo.getPayMobile());
            updUserInfo();
        }
    }

    /**
     * Sends the whole cached profile, and mUpdateListener handles the reply. Any exception while
     * building or sending the request hides the dialog and shows a toast.
     */
    private void updUserInfo() {
        try {
            // 请求更新用户信息，监听响应
            mUserMgr.updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCheckStandNum);
        } catch (Exception e) {
            hideProgressDialog();
            WinToast.show(mActivity, R.string.register_repeat_click_area);
        }
    }

    /**
     * Photo rows set the slot and open capture. Option rows show a progress dialog and ask the
     * presenter for a list by key; the reply arrives in showInfoSuccess under the same key, and
     * requestComplete hides the dialog. The hours row opens a local time picker and the area row
     * starts the region lookup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_salesAddPhoto:
                // The personal photo goes straight to the camera with a square crop and no album
                // choice. UtilsOS.getPhoneModel picks between openWinCamera(0) and openCamera.
                mPhotoType = WSSALER_PHOTO;
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_STORE_TAKE_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_STORE_TAKE_CLICK));
                mTakeCropPhoto.setScale(200, 200);
                if (UtilsOS.getPhoneModel()) {
                    mTakeCropPhoto.openWinCamera(0);
                } else {
                    mTakeCropPhoto.openCamera();
                }
                break;
            case R.id.ll_buns_photo:
                openCaeraPop(WSBUNS_PHOTO);
                break;
            case R.id.ll_id_photo:
                openIdPop(WSIDFACE_PHOTO);
                break;
            case R.id.ll_idback_photo:
                openIdPop(WSIDBACK_PHOTO);
                break;
            case R.id.ll_sex:
                addClickEvent(mActivity, "RETAIL_USER_GENDER_CLICK", getString(R.string.RETAIL_USER_GENDER_CLICK));
                showProgressDialog();
                // Keys must match the case labels in showInfoSuccess exactly. "brandChannel" and
                // "counterQuantity" match the constants there; the other keys are literals spelled
                // the same in both places.
                mPresenter.getData("gender");
                break;
            case R.id.ll_salesArea:
                getAddressInfo();
                break;
            case R.id.ll_manager_from:
                showProgressDialog();
                mPresenter.getData("storeManagementForm");
                break;
            case R.id.ll_manager_num:
                showProgressDialog();
                mPresenter.getData("storeManagerNum");
                break;
            case R.id.ll_manager_range:
                showProgressDialog();
                mPresenter.getData("storeManageRange");
                break;
            case R.id.ll_one_or_chain:
                showProgressDialog();
                mPresenter.getData("storeMonomerChain");
                break;
            case R.id.ll_busn_time:
                // The picker starts from the current times, which are empty on first use. It
                // returns the opening time at index 0 and the closing time at index 1, and the
                // label joins them with "--", so a and b show "a--b". Cancelling changes nothing.
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder(mActivity);
                TimePickerDialog dialog = builder.setOnTimeSelectedListener(new TimePickerDialog.IOnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String[] time) {
                        mOpenTime = time[0];
                        mCloseTime = time[1];
                        mTvBunsTime.setText(mOpenTime+"--"+mCloseTime);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).create(mOpenTime,mCloseTime);
                dialog.show();
                break;
            case R.id.ll_salesChannel:
                showProgressDialog();
                mPresenter.getData("brandChannel");
                break;
            case R.id.ll_buns_category:
                showProgressDialog();
                mPresenter.getData("brandCatalog");
                break;
            case R.id.ll_acreage:
                showProgressDialog();
                mPresenter.getData("storeArea");
                break;
            case R.id.ll_trading_area:
                showProgressDialog();
                mPresenter.getData("storeBusinessArea");
                break;
            case R.id.ll_pay_mobile:
                showProgressDialog();
                mPresenter.getData("storeMobilePay");
                break;
            case R.id.ll_salesCheckoutNum://收银台数量
                showProgressDialog();
                mPresenter.getData("counterQuantity");
                break;
            default:
                break;

        }
    }

    /**
     * Identity sides use a 316 by 200 crop box. The slot is stored before the popup opens, so the
     * camera or album result and its upload land in the right place. Both popup choices log a face
     * or back event depending on the slot.
     */
    private void openIdPop(String photo_type) {
        mTakeCropPhoto.setScale(316, 200);//点击图片时调用这个方法,参数为裁剪框的宽高
        mPhotoType = photo_type;
        new OpenCameraPopWindow(mActivity, mActivity.getWindow().getDecorView(), new OpenCameraPopWindow.IClickCallBack() {
            @Override
            public void clickOpenCreame() {
                if (WSIDFACE_PHOTO.equals(mPhotoType)) {
                    addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK));
                } else {
                    addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK));
                }
                if (UtilsOS.getPhoneModel()) {
                    mTakeCropPhoto.openWinCamera(0);
                } else {
                    mTakeCropPhoto.openCamera();
                }
            }

            @Override
            public void clickOpenAlbum() {
                if (WSIDFACE_PHOTO.equals(mPhotoType)) {
                    addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK));
                } else {
                    addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK));
                }
                mTakeCropPhoto.openGallery();
            }
        });
    }

    /**
     * Licence photo choice with a square crop and licence events; otherwise it works like
     * openIdPop.
     */
    private void openCaeraPop(String photo_type) {
        mTakeCropPhoto.setScale(200, 200);//点击图片时调用这个方法,参数为裁剪框的宽高
        mPhotoType = photo_type;
        new OpenCameraPopWindow(mActivity, mActivity.getWindow().getDecorView(), new OpenCameraPopWindow.IClickCallBack() {
            @Override
            public void clickOpenCreame() {
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_BUSINESS_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_BUSINESS_CLICK));
                if (UtilsOS.getPhoneModel()) {
                    mTakeCropPhoto.openWinCamera(0);
                } else {
                    mTakeCropPhoto.openCamera();
                }
            }

            @Override
            public void clickOpenAlbum() {
                addClickEvent(mActivity, "RETAIL_USER_REGISTER_PHOTO_BUSINESS_LIBRARY_CLICK", getString(R.string.RETAIL_USER_REGISTER_PHOTO_BUSINESS_LIBRARY_CLICK));
                mTakeCropPhoto.openGallery();
            }
        });
    }

    /**
     * 获取地址信息
     */
    private void getAddressInfo() {
        // Blocks a second lookup while one is running. Both branches of mGetAreaListCallback reset
        // the flag and hide the dialog.
        if (!mReClick) {
            return;
        }
        showProgressDialog(getString(R.string.register_input_dlg_address_hint));
        mReClick = false;
        // 取得指定区域代码的子区域的区域列表(对上级区域的检索关键字未进行筛选操作)
        mAreaManager.getAreas("", mGetAreaListCallback);
    }

    /**
     * 获取区域列表的回调
     */
    private IAreaPickerListener mGetAreaListCallback = new IAreaPickerListener() {
        @Override
        public void onIAreaPicker(List<AreaDataEntity> response, boolean isSuccss) {
            // The guard is reset first, so even an empty list allows another tap. A null or empty
            // list closes the dialog and does nothing more.
            mReClick = true;
            hideProgressDialog();
            if (response == null || response.size() == 0) {
                return;
            }
            // Opens the address picker with the province list and the tag "perfectInfo". Its
            // result returns under SELECT_PROVINCE_CITY_WHEEL with the region code and the address
            // text.
            Intent wheelIntent = new Intent(getApplicationContext(), WinRetailAddressPickerFragment.class);
            wheelIntent.putExtra("tag", "perfectInfo");
            wheelIntent.putExtra("iscomparison", true);
            wheelIntent.putExtra("provice", (Serializable) response);
            NaviEngine.doJumpForwardWithResult(mActivity, wheelIntent, SELECT_PROVINCE_CITY_WHEEL);
        }

        @Override
        public void onGetFailed(String errorMsg) {
            mReClick = true;
            hideProgressDialog();
            WinToast.show(mActivity, errorMsg);
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to mTakeCropPhoto first, even cancelled ones, so the camera and crop
        // flow can finish. Only OK results then reach the region case.
        super.onActivityResult(requestCode, resultCode, data);
        mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case SELECT_PROVINCE_CITY_WHEEL:
                if (data == null) {
                    return;
                }
                // Only the region code and the shown text change. The code is what submit checks
                // and sends.
                mRegionCode = data.getStringExtra(REGION_CODE);
                String address = data.getStringExtra(ADDRESS);
                mTvSalesArea.setText(address);
                break;
            default:
                break;
        }
    }

    /**
     * 添加营业执照
     *
     * @param bitmap
     */
    private Bitmap addBunLicencePhoto(Bitmap bitmap) {
        // Returns its argument unchanged: null stays null, and any other bitmap is shown and
        // uploaded as it came from the cropper.
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    @Override
    public void jumpActivity(Intent intent, int requestCode) {

        // Same launcher as the one inside mItakePhotoActivity: launch failures are logged, not
        // thrown.
        try {
            NaviEngine.doJumpForwardWithResult(mActivity, intent, requestCode);
        } catch (Exception e) {
            WinLog.t(e);
        }
    }

    /**
     * 响应用户信息响应
     */
    private IRequestListener mUpdateListener = new IRequestListener() {
        // A success reply must hold "channel", "counterQuantity" and a "customer" array. A missing
        // key throws JSONException, which is logged, and every step after it is skipped, including
        // saving, the dialog and the chat login.
        @Override
        public void onUserRequestResult(Response response, String responseContent, Object item) {
            WinLog.t();
            hideProgressDialog();
            if (response.mError == 0) {//成功
                try {
                    JSONObject jsonResponse = new JSONObject(response.mContent);
                    String channel = jsonResponse.getString("channel");
                    String counterQuantity = jsonResponse.getString("counterQuantity");
                    // Mode 0 is Context.MODE_PRIVATE. The two values are written to the "config"
                    // preferences with apply, which saves asynchronously.
                    SharedPreferences sharedPreferences = mActivity.getSharedPreferences("config", 0);
                    // 拿到Editor,使用Editor接口中的方法存储数据
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    //把这个数据存到本地缓存
                    editor.putString("channel", channel);
                    editor.putString("counterQuantity", counterQuantity);
                    editor.apply();
                    JSONArray jsonArrayCustomer = jsonResponse.getJSONArray("customer");
                    // The customer array replaces the saved user, and mUserInfo is reloaded from
                    // it.
                    mUserMgr.save(mActivity, jsonArrayCustomer.toString());
                    mUserInfo = mUserMgr.getUserInfo();
                    //激活用户成功
                    UtilsTask.fore(new Runnable() {
                        @Override
                        public void run() {
                            // Takes the last six characters of the user's phone, so the number
                            // needs at least six; e.g. "13800001234" gives "001234". Confirming
                            // the dialog closes the app's activities and opens the main tab
                            // screen.
                            String replaceStr = mUserMoile.substring(mUserMoile.length() - 6, mUserMoile.length());
                            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.saler_dlg_invoke_store, null);
                            TextView phoneNum = (TextView) contentView.findViewById(R.id.tv_phone_num);
                            if (!TextUtils.isEmpty(replaceStr)) {
                                phoneNum.setText(replaceStr);
                                createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                                        .setmMainView(contentView).setOnOK(new Runnable() {
                                    @Override
                                    public void run() {
                                        WinFragmentActivityManager.exitAPP();
                                        toMainActivity();
                                    }
                                })).show();
                            }
                        }
                    });

                    // 获取环信IMUser和IMPwd，登录环信
                    if (jsonResponse.has("customer")) {
                        // The chat login uses the first customer entry and runs only when both
                        // keys are non-empty. It does not wait for the success dialog to be
                        // confirmed.
                        JSONArray jsonArray = jsonResponse.getJSONArray("customer");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String hxID = jsonObject.optString(HX_ID);
                            String hx_pwd = jsonObject.optString(HX_PWD);
                            WinLog.t("hxID", "hxID = " + hxID);
                            if (!TextUtils.isEmpty(hxID) && !TextUtils.isEmpty(hx_pwd)) {
                                ZenvotroHXReflectHelper.login(hxID, hx_pwd);
                            }
                        }
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            } else {
                // On failure the server text is shown if there is any; otherwise a generic request
                // error is shown.
                if (!TextUtils.isEmpty(responseContent)) {
                    WinToast.show(mActivity, responseContent);
                } else {
                    WinToast.show(mActivity, R.string.mall_request_error);
                }
            }
        }
    };

    /**
     * 注册激活用户接口回调
     */
    private IRequestListener mInvokeListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(final Response response, final String responseContent, Object o) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // The invoke step hides the progress dialog, shows an error and returns here
                    // when the reply has no content.
                    if (TextUtils.isEmpty(response.mContent)) {
                        hideProgressDialog();
                        WinToast.show(mActivity, R.string.mall_request_error);
                        return;
                    }
                    // On success the "preUserInfo" string from the reply is parsed and passed to
                    // sendUserInfo, which keeps the dialog up for the profile update. Other codes
                    // hide it and show the message mapped from the code.
                    if (response.mError == 0) {
                        try {
                            JSONObject jsobject = new JSONObject(response.mContent);
                            PreUserInfo preUserInfo = new PreUserInfo(mActivity, jsobject.getString("preUserInfo"));
                            sendUserInfo(preUserInfo);
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    } else {
                        hideProgressDialog();
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    };


    /**
     * 图片上传Callback
     */
    private GeneralImgManager.IGeneralImgCallback mGnlImgCallback = new GeneralImgManager.IGeneralImgCallback() {
        // Each upload callback posts to the UI thread with runOnUiThread before touching views.
        // The list overload closes the dialog and shows a success toast; the JSON overload only
        // closes the dialog.
        @Override
        public void onSucc(List<M898Response> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    WinToast.show(mActivity, getString(R.string.user_update_image_success));
                }
            });
        }

        @Override
        public void onSucc(JSONObject result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });
        }

        @Override
        public void onSucc(M898Response m898Response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    // The slot is read from mPhotoType when the reply arrives, so it must still
                    // hold the type that started the upload. Each branch keeps only the first
                    // returned item's id and URL in mPreUserInfo, which submit later sends. The
                    // final else handles the licence photo.
                    if (mPhotoType.equals(WSSALER_PHOTO)) {
                        WinToast.show(mActivity, getString(R.string.user_update_image_success));
                        if (m898Response != null && !UtilsCollections.isEmpty(m898Response.getItems()) && m898Response.getItems().get(0) != null) {
                            mPreUserInfo.setPicId(m898Response.getItems().get(0).getPid());
                            mPreUserInfo.setPicUrl(m898Response.getItems().get(0).getPurl());
                        }
                    } else if (mPhotoType.equals(WSIDFACE_PHOTO)) {
                        WinToast.show(mActivity, getString(R.string.user_update_id_success));
                        if (m898Response != null && !UtilsCollections.isEmpty(m898Response.getItems()) && m898Response.getItems().get(0) != null) {
                            mPreUserInfo.setIdFaceId(m898Response.getItems().get(0).getPid());
                            mPreUserInfo.setIdFaceUrl(m898Response.getItems().get(0).getPurl());
                        }
                    } else if (mPhotoType.equals(WSIDBACK_PHOTO)) {
                        WinToast.show(mActivity, getString(R.string.user_update_id_success));
                        if (m898Response != null && !UtilsCollections.isEmpty(m898Response.getItems()) && m898Response.getItems().get(0) != null) {
                            mPreUserInfo.setIdBackId(m898Response.getItems().get(0).getPid());
                            mPreUserInfo.setIdBackUrl(m898Response.getItems().get(0).getPurl());
                        }
                    } else {
                        WinToast.show(mActivity, getString(R.string.buns_upload_licence_success));
                        if (m898Response != null && !UtilsCollections.isEmpty(m898Response.getItems()) && m898Response.getItems().get(0) != null) {
                            mPreUserInfo.setBunsPicId(m898Response.getItems().get(0).getPid());
                            mPreUserInfo.setBunsPicUrl(m898Response.getItems().get(0).getPurl());
                        }
                    }
                }
            });
        }

        @Override
        public void onFail(final int code, final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    // Message order: text from the server first, then the message mapped from the
                    // code, then a generic upload-failure string.
                    if (!TextUtils.isEmpty(msg)) {
                        WinToast.show(mActivity, msg);
                    } else if (TextUtils.isEmpty(ErrorInfoConstants.getErrMsg(code))) {
                        WinToast.show(mActivity, getString(R.string.user_update_image_fail));
                    } else {
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(code));
                    }
                }
            });
        }

    };

    @Override
    public void onDestroy() {
        // Recycles each held bitmap before releasing the presenter and clearing the slot. The page
        // info is recorded with the current title before the base class tears down.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        if (mBunsBitMap != null) {
            mBunsBitMap.recycle();
        }
        if (mIdFaceBitMap != null) {
            mIdFaceBitMap.recycle();
        }
        if (mIdBackBitMap != null) {
            mIdBackBitMap.recycle();
        }
        mPresenter.onDestroy();
        mPhotoType = "";
        setPageInfo("SR_REGISTER_SalerConfirm_PAGE", "", "", mTitleBarView.getCenterTitle());
        super.onDestroy();
    }

    /**
     * 跳转到主页
     */
    private void toMainActivity() {
        // Builds the main tab intent from ResourceObjBase and navigates to it with
        // doJumpForwardDelayFinish.
        WinLog.t();
        Intent intentMain = ResourceObjBase.getMainTabIntent(getApplicationContext());
        NaviEngine.doJumpForwardDelayFinish(mActivity, intentMain);
    }

    @Override
    public void showGetInvokeSuccess(JSONObject jsonObject) {
        // Reply to getByInvokeInfo. It parses the "preUserInfo" string into mPreUserInfo and fills
        // the form. On a JSON error the trace is printed and the record stays as it was, which is
        // null on first load.
        try {
            mPreUserInfo = new PreUserInfo(mActivity, jsonObject.getString("preUserInfo"));
            initData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showInfoSuccess(String key, final List<WeelIml> response) {
        // Builds one popup per reply, anchored at the bottom of the root layout. For single-choice
        // keys the chosen name is written to the matching row. The channel and cashier-count cases
        // ignore a null pick; the other single-choice cases call getName on it directly.
        RetailWheelPopupWindow retailWheelPopupWindow = new RetailWheelPopupWindow(mActivity, response);
        View view = mActivity.findViewById(R.id.ll_invokecheckinfo);
        switch (key) {
            case BRANDCHANNEL:
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        if (weelIml != null) {
                            String name = weelIml.getName();
                            mTvSalesChannel.setText(name);

                        }
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case COUNTERQUANTITY:
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        if (weelIml != null) {
                            String name = weelIml.getName();
                            mTvSalesCheckoutNum.setText(name);
                        }
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "gender":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvSex.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeManagementForm":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvManagerFrom.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeManagerNum":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvManagerNum.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeManageRange":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvManagerRange.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeMonomerChain":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvChain.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeArea":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvArea.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeBusinessArea":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvBunsTra.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "storeMobilePay":
                retailWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                retailWheelPopupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml weelIml) {
                        mTvPayMobile.setText(weelIml.getName());
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "brandCatalog":
                // Marks entries whose id is already in mResponses, so earlier picks appear ticked.
                for (WeelIml weelIml : response) {
                    //将选中的数据改变状态
                    if (mResponses.containsKey(weelIml.getId())) {
                        weelIml.setIsSelected(true);
                    }
                }
                RetailSalerMainCategoryDialog retailSalerMainCategoryDialog = new RetailSalerMainCategoryDialog(mActivity, response, new RetailSalerMainCategoryDialog.IOnCategoryClick() {
                    @Override
                    public void onOk(List<WeelIml> weelIml) {
                        // Confirming rebuilds the id map and the joined name string from scratch,
                        // so unticked entries drop out. With picks named "A" and "B" in list order
                        // the label shows "A,B", and with no picks it becomes empty.
                        mResponses.clear();
                        mIsBunsCategory = "";
                        for (WeelIml res : weelIml) {
                            //获取状态是选中的数据
                            if (res.isIsSelected()) {
                                mResponses.put(res.getId(), res);
                                if (TextUtils.isEmpty(mIsBunsCategory)) {
                                    mIsBunsCategory = res.getName();
                                } else {
                                    mIsBunsCategory = mIsBunsCategory + "," + res.getName();
                                }
                            }
                        }
                        mTvBunsCate.setText(mIsBunsCategory);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                retailSalerMainCategoryDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            // Any other key shows nothing, and the popup built above is never displayed.
            default:
                break;

        }
    }


    @Override
    public void showError(String msg) {
        // Presenter errors are shown as a toast.
        WinToast.show(mActivity, msg);
    }

    @Override
    public void requestComplete() {
        // Hides the progress dialog that onClick opens before each getData call.
        hideProgressDialog();
    }
}
