/*
 * Builds a retailer screen that shows either a shop-information form or, once the profile holds a
 * lucky-draw code, that code. When resources are ready, a child fragment is loaded by reflection,
 * and a footer holding both sections is added to that child's list. Submitting the form first
 * checks every field and writes the values into mUserInfo. If a new photo was taken, it uploads
 * the photo, and the upload callback then sends the profile update; otherwise it sends the update
 * directly. A successful update saves the returned customer data, swaps the form for the luck code
 * view and may log into the chat service.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.hxhelper.ZenvotroHXReflectHelper;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsMultipleClick;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.winlocatearea.OnCountySelectListener;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaManager;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.GeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerAddressPickerDialog;

/**
 * Function:可口可乐完善信息和抽奖码fragment
 */
public class RetailSalerCokeColaPerfectInformationFragment extends WinResBaseFragment implements View.OnClickListener, OnCountySelectListener {

    /**
     * Keys read from the first object of the "customer" array in a successful update response.
     */
    public static final String HX_ID = "imuser";     // 环信IM聊天ID
    public static final String HX_PWD = "impwd";     // 环信IM聊天PWD

    // 基本UI元素
    private Button mBtnRegister;
    private FrameLayout mFlLuckCode;
    private FrameLayout mFlPerfectInfo;
    private EditText mEtShopName;
    private ImageView mBtnSetArea;
    private TextView mTvArea;
    private EditText mEtShopArea;
    private EditText mEtConsigneeName;
    private EditText mEtDistributorsCode;

    private TextView mLuckCode;

    /**
     * URL of the shop photo already on the server. Set by either image callback, and one of the
     * two ways submit's photo check can pass.
     */
    private String mShopImg;

    // 控件对象
    private View mPerfectInfoView;
    private View mLuckCodeView;

    private ListView mLv;
    // 列表底部的完善信息区域，提交按钮和两个内容框都在这里
    private View mFooterView;

    // 门店区域选择需要的常量
    private String mProvince;
    private String mCity;
    private String mCounty;
    private String mProvinceId;
    private String mCityId;
    private String mCountyId;

    // 区域管理类
    private AreaManager mArea;

    private String mAddress;

    // 商店照片进行了修改
    private boolean mShopImgChanged = false;

    // 添加图片
    private ImageView mPhotoView;

    private Uri mOutUri;
    private Bitmap mBitmap;
    private TakeCropPhoto mTakeCropPhoto;

    private GeneralImgManager mGnlMng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before delegating, and the superclass returns the view built from
        // it.
        setContentView(R.layout.component_fragment_linear_layout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 拍照、相册管理器初始化
    private void initTakeCropPhoto() {
        // TakeCropPhoto sends its activity launches back through jumpActivity and its finished
        // bitmap through addPhoto. onActivityResult must forward results to it for addPhoto to
        // run.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {

            @Override
            public void addPhoto(Bitmap bitmap) {
                // A null bitmap is ignored, so the earlier preview and the changed flag stay as
                // they were.
                if (bitmap != null) {
                    mShopImgChanged = true;
                    mBitmap = bitmap;
                    mPhotoView.setImageBitmap(bitmap);

                }

            }

            @Override
            public void jumpActivity(Intent intent, int code) {
                try {
                    // A launch failure is only logged, and the user stays on the form.
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, code);
                } catch (Exception e) {
                    WinLog.e(e);
                }

            }
        }, 200, 200);
    }

    private void init() {
        mBtnRegister = (Button) mFooterView.findViewById(R.id.btn_submit);
        mBtnRegister.setOnClickListener(this);
        mFlPerfectInfo = (FrameLayout) mFooterView.findViewById(R.id.fl_cola_perfect_info);
        mFlLuckCode = (FrameLayout) mFooterView.findViewById(R.id.fl_cola_luck_code);

        mPerfectInfoView = mInflater.inflate(R.layout.saler_wgt_cola_perfect_info, null);
        mLuckCodeView = mInflater.inflate(R.layout.saler_wgt_cola_perfect_info_draw, null);
        // A non-empty luckcode means the form was already completed, so only the code is shown.
        // With no user info, neither view is added to its frame.
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getString("luckcode"))) {
                mFlLuckCode.addView(mLuckCodeView);
                mFlPerfectInfo.setVisibility(View.GONE);
                mBtnRegister.setVisibility(View.GONE);
                getluckCode();
            } else {
                mFlPerfectInfo.addView(mPerfectInfoView);
                mFlLuckCode.setVisibility(View.GONE);
                perfectInfo();
            }
        }
    }

    private void perfectInfo() {
        mEtShopName = (EditText) mPerfectInfoView.findViewById(R.id.et_shopname);
        mBtnSetArea = (ImageView) mPerfectInfoView.findViewById(R.id.btn_set_area);
        mTvArea = (TextView) mPerfectInfoView.findViewById(R.id.tv_shoparea);

        // The receiver is registered only in the form branch, and onDestroy unregisters it.
        IntentFilter ifr = new IntentFilter("GET_CITY_CODE");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);

        // The area is editable only when the default activity value is negative and no store name
        // is saved yet. The same test appears again below, in submit's area check and as
        // areaEditable.
        if (mUserMgr.getUserInfo().getDefaultAcvt() < 0 && TextUtils.isEmpty(mUserInfo.getString("storeName"))) {
            mPerfectInfoView.findViewById(R.id.ll_shop_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This guard drops a second tap that arrives too quickly after the first.
                    if (UtilsMultipleClick.isFastDoubleClick()) {
                        return;
                    }
                    // 区域
                    if (mArea == null) {
                        // The first tap only starts loading the "online" area data and shows
                        // progress. The picker opens later, when the receiver gets a GET_CITY_CODE
                        // broadcast.
                        mArea = AreaManager.getInstance(mActivity);
                        String[] areaFiles = {"online"};
                        showProgressDialog(R.string.start_activity_waiting);
                        mArea.setAreaFiles(areaFiles);
                    } else {
                        // 地址数据准备好时弹出选择框，否则继续等待
                        if (mArea.initedArea()) {
                            // Later taps open the picker at once if the area data is ready,
                            // preselected with the names stored so far.
                            RetailSalerAddressPickerDialog sDialog = new RetailSalerAddressPickerDialog(mActivity, mProvince, mCity, "online", mCounty);
                            sDialog.setCountySelectListener(RetailSalerCokeColaPerfectInformationFragment.this);
                            sDialog.show();
                        } else {
                            showProgressDialog(R.string.start_activity_waiting);
                        }
                    }
                }
            });
        } else {
            mBtnSetArea.setVisibility(View.GONE);
        }
        mEtShopArea = (EditText) mPerfectInfoView.findViewById(R.id.et_shoparea);
        mEtConsigneeName = (EditText) mPerfectInfoView.findViewById(R.id.et_consignee_name);
        mEtDistributorsCode = (EditText) mPerfectInfoView.findViewById(R.id.et_distributors_code);
        // 选择门店照片
        mPerfectInfoView.findViewById(R.id.retail_saler_shopinfo_addimg_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index goes to mOnPicItemClickListener.
                mActivity.showDialog(WinDialogHelper.showSelectDialog(mActivity, getResources().getStringArray(R.array.pic_get_ways), mOnPicItemClickListener));
            }
        });
        mPhotoView = (ImageView) mPerfectInfoView.findViewById(R.id.retail_saler_shopinfo_img_iv);
        if (mUserInfo != null) {
            // This progress dialog is hidden by the list variant of the image callback or by
            // onFail.
            showProgressDialog(R.string.start_activity_waiting);
            mGnlMng.getGeneralImgs(mUserInfo.getId());
            mEtShopName.setText(mUserInfo.getString("storeName") == null ? "" : mUserInfo.getString("storeName"));
            mEtConsigneeName.setText(mUserInfo.getString("nickName") == null ? "" : mUserInfo.getString("nickName"));
            List<UserAddress> adrses = mUserInfo.getAddresses(mActivity);
            if (adrses != null && !adrses.isEmpty()) {
                UserAddress adr = adrses.get(0);
                if (adr != null) {
                    // If the area is editable but a cityId is stored, that id goes into mCountyId.
                    // This field is what submit's area check tests, so the saved area passes
                    // without being picked again.
                    if (mUserMgr.getUserInfo().getDefaultAcvt() < 0 && TextUtils.isEmpty(mUserInfo.getString("storeName"))) {
                        if (!TextUtils.isEmpty(mUserInfo.getString("cityId"))) {
                            mTvArea.setText(adr.getAddress2() == null ? "" : adr.getAddress2());
                            mEtShopArea.setText(adr.getAddress1() == null ? "" : adr.getAddress1());
                            mCountyId = mUserInfo.getString("cityId");
                        }
                    } else {
                        // If the area is fixed, the saved address is shown read-only, and the
                        // stored city name and id are kept for submit to write back.
                        mTvArea.setText(adr.getAddress2() == null ? "" : adr.getAddress2());
                        mEtShopArea.setText(adr.getAddress1() == null ? "" : adr.getAddress1());
                        mCity = mUserInfo.getString("city");
                        mCityId = mUserInfo.getString("cityId");
                    }
                }
            }
        }
    }

    private void updUserInfo(boolean showPrg) {
        if (showPrg) {
            showProgressDialog(R.string.user_update_message);
        }
        // The whole mUserInfo JSON is sent, and the result arrives in mUpdateListener.
        mUserMgr.updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, "", "");
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress dialog is hidden even when a fast repeat suppresses the picker.
            if (intent != null && TextUtils.equals(intent.getAction(), "GET_CITY_CODE")) {
                hideProgressDialog();
                if (!UtilsMultipleClick.isFastDoubleClick()) {
                    RetailSalerAddressPickerDialog sDialog = new RetailSalerAddressPickerDialog(mActivity, mProvince, mCity, "online", mCounty);
                    sDialog.setCountySelectListener(RetailSalerCokeColaPerfectInformationFragment.this);
                    sDialog.show();
                }
            }
        }

    };
    private DialogInterface.OnClickListener mOnPicItemClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Index 0 of the pic_get_ways choices opens the camera and index 1 opens the gallery.
            // Any other index does nothing.
            switch (which) {
                case 0:
                    addClickEvent(mActivity, "COMMON_TAKE_PHOTO_CLICK", getString(R.string.COMMON_TAKE_PHOTO_CLICK));
                    mTakeCropPhoto.openCamera();
                    break;
                case 1:
                    addClickEvent(mActivity, "COMMON_PHOTO_ALBUM_CLICK", getString(R.string.COMMON_PHOTO_ALBUM_CLICK));
                    mTakeCropPhoto.openGallery();
                    break;
                default:
                    break;
            }

        }

    };

    @Override
    protected void onResourceDownloadSuccess() {
        // The child fragment's class name is looked up from mFcCode and mFvCode. An empty name
        // leaves the screen without a child, list or footer.
        String fragmentName = FcFvXMLManager.getInstance().getFragment(mFcCode, mFvCode);
        Class<?> cls;
        try {

            if (!TextUtils.isEmpty(fragmentName) && (cls = Class.forName(fragmentName)) != null) {

                // newInstance needs a public no-argument constructor. The reflection failures
                // caught below are only logged.
                mFragment = (WinResBaseFragment) cls.newInstance();
                mFragment.setTreeCode(mTreeCode).setEnableTitle(true);
                // commitAllowingStateLoss lets the add go through even after the state has been
                // saved; it is run at once, so that the list found below is the child's.
                getChildFragmentManager().beginTransaction().add(R.id.fragment_linearlayout_container, mFragment).show(mFragment).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();

                mLv = (ListView) findViewById(R.id.list);

                // The footer holds the submit button and both frames, and init looks them up
                // inside it. So the footer must be inflated before init is called.
                mFooterView = mInflater.inflate(R.layout.saler_frgt_perfect_information, null);
                mLv.addFooterView(mFooterView);

                // The image manager must exist before init, because perfectInfo requests the saved
                // shop images through it.
                mGnlMng = new GeneralImgManager(mActivity, mGnlImgCallback);

                init();

                initTakeCropPhoto();

            }
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (java.lang.InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }
    }

    @Override
    public void onDestroy() {
        WinLog.t();

        // The captured bitmap is recycled and the field cleared, so a recycled bitmap is never
        // kept.
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * 屏幕点击处理
     *
     * @param v 点击对应的View
     */
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        UtilsInputMethod.hideInputMethod(mActivity);

        // 注册
        if (v.getId() == R.id.btn_submit) {
            submit();
        }

    }

    /**
     * 提交
     */
    private void submit() {
        addClickEvent(mActivity, "RETAIL_COLA_PERFECT_INFO", "\u5b8c\u5584\u4fe1\u606f");
        String shopName = mEtShopName.getText().toString().trim();
        // stringFilter removes characters it rejects. A shop name that differs after filtering is
        // refused.
        String name = UtilsUserAccountMatcher.stringFilter(shopName.toString());
        // Length is counted in bytes of the default charset, which is UTF-8 on Android. For
        // example, "abc" is 3 bytes and fails, while two CJK characters are 6 bytes and pass.
        if (TextUtils.isEmpty(shopName) || shopName.getBytes().length < 4 || !shopName.equals(name)) {
            WinToast.show(mActivity, R.string.register_input_no_shopname);
            return;
        }

        // 设置地址
        String area = mTvArea.getText().toString().trim();
        // An editable area must have been picked, or come prefilled through mCountyId, before the
        // form can be submitted.
        if (mUserMgr.getUserInfo().getDefaultAcvt() < 0 && TextUtils.isEmpty(mUserInfo.getString("storeName")) && TextUtils.isEmpty(mCountyId)) {
            WinToast.show(mActivity, R.string.anain_choose_area);
            return;
        }

        // 设置街道
        String address = mEtShopArea.getText().toString().trim();
        // The street must be at least 10 bytes. For example, three CJK characters give 9 bytes and
        // fail, and four give 12 and pass.
        if (TextUtils.isEmpty(address) || address.getBytes().length < 10) {
            WinToast.show(mActivity, getString(R.string.register_input_no_street));
            return;
        }
        mAddress = address;

        // 设置用户名
        String uame = mEtConsigneeName.getText().toString().trim();
        String userName = UtilsUserAccountMatcher.stringFilter(uame);
        // The name must be 2 to 10 characters after filtering and unchanged by the filter. For
        // example, a 1-character name or an 11-character name is rejected.
        if (userName.length() < 2 || userName.length() > 10 || TextUtils.isEmpty(userName) || !uame.equals(userName)) {
            WinToast.show(mActivity, R.string.register_input_nameprompt);
            return;
        }

        //手机号不必要
        String colaMobile = mEtDistributorsCode.getText().toString().trim();
        // The dealer phone is optional. An empty field is sent as "", and a non-empty one must
        // pass isPhoneNum.
        if (TextUtils.isEmpty(colaMobile)) {
            colaMobile = "";
        } else if (!UtilsUserAccountMatcher.isPhoneNum(colaMobile)) {
            WinToast.show(mActivity, R.string.telephone_is_error);
            return;
        }
        // A photo is required, either a URL already known from the server or a freshly captured
        // bitmap.
        if (TextUtils.isEmpty(mShopImg) && !mShopImgChanged) {
            WinToast.show(mActivity, R.string.retail_pls_set_shop_img);
            return;
        }

        if (mUserInfo == null) {
            return;
        }

        // The editability test runs before storeName is written on the next line. That write would
        // otherwise make it false.
        boolean areaEditable = mUserMgr.getUserInfo().getDefaultAcvt() < 0 && TextUtils.isEmpty(mUserInfo.getString("storeName"));
        mUserInfo.put("storeName", shopName);
        mUserInfo.put("company", shopName);

        // Province, county and their ids are written only when the user could pick them.
        if (areaEditable) {
            // 省
            mUserInfo.put("province", mProvince);
            // 省ID
            mUserInfo.put("provinceId", mProvinceId);
            // 区
            mUserInfo.put("area", mCounty);
            // 区ID
            mUserInfo.put("areaid", mCountyId);
            // 城市名称层
            mUserInfo.put("city", mCity);
            // 城市ID
            mUserInfo.put("cityId", mCityId);
        }

        // 城市名称层
        mUserInfo.put("city", mCity);
        // 城市ID
        mUserInfo.put("cityId", mCityId);
        // 用户姓名
        mUserInfo.put("nickName", uame);
        // 经销商编码
        mUserInfo.put("dealermobile", colaMobile);

        // The address list is replaced with a single default address built from the form and the
        // picked ids.
        List<UserAddress> sAddrs = new ArrayList<UserAddress>();
        UserAddress addr = new UserAddress();
        addr.setAddress1(mAddress);
        addr.setLastName(mUserInfo.getString("nickName"));
        addr.setMobile(mUserInfo.getString("mobile"));
        addr.setAddress2(area);
        addr.setProvinceId(mProvinceId);
        addr.setDefault(true);

        addr.setCityId(mCityId);
        addr.setArea(mCounty);
        addr.setAreaId(mCountyId);

        sAddrs.add(addr);

        mUserInfo.putAddresses("addresses", sAddrs);
        // With a new photo, the profile update waits for the upload callback. Otherwise it is sent
        // now, with its own progress dialog.
        if (mShopImgChanged && null != mBitmap) {
            uploadBitmap(mBitmap, mUserInfo.getId());
        } else {
            updUserInfo(true);
        }
    }

    // 用户信息更新请求回调
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(Response resp, String localPath, Object userData) {
            // The dialog is hidden for every result. A non-zero mError only ends the wait, and the
            // form stays as it was.
            hideProgressDialog();
            if (resp.mError == 0) {

                try {
                    JSONObject jsonResp = new JSONObject(resp.mContent);
                    // 在这里更新本地状态
                    JSONArray jsonComstomers = jsonResp.getJSONArray("customer");
                    mUserMgr.save(mActivity, jsonComstomers.toString());
                    // mUserInfo is refreshed before the Runnable, so getluckCode reads the code
                    // returned by the server.
                    mUserInfo = mUserMgr.getUserInfo();
                    UtilsTask.fore(new Runnable() {

                        @Override
                        public void run() {
                            mFlLuckCode.addView(mLuckCodeView);
                            mFlLuckCode.setVisibility(View.VISIBLE);
                            mFlPerfectInfo.setVisibility(View.GONE);
                            mBtnRegister.setVisibility(View.GONE);
                            getluckCode();
                        }
                    });
                    if (jsonResp.has("customer")) {
                        JSONArray jsonCumstomers = jsonResp.getJSONArray("customer");

                        if (jsonCumstomers != null && jsonCumstomers.length() > 0) {
                            JSONObject jsonObject = jsonCumstomers.getJSONObject(0);
                            String hxId = jsonObject.optString(HX_ID);
                            String hxPwd = jsonObject.optString(HX_PWD);
                            WinLog.t("hxID", "hxID = " + hxId);
                            // The chat login happens only when both the id and the password are
                            // non-empty.
                            if (!TextUtils.isEmpty(hxId) && !TextUtils.isEmpty(hxPwd)) {

                                ZenvotroHXReflectHelper.login(hxId, hxPwd);

                            }
                        }

                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            }

        }
    };

    private void getluckCode() {
        mLuckCode = (TextView) mLuckCodeView.findViewById(R.id.tv_draw_code);
        // The text comes from the current mUserInfo, so the caller must refresh it first.
        mLuckCode.setText(mUserInfo.getString("luckcode"));
    }

    private GeneralImgManager.IGeneralImgCallback mGnlImgCallback = new GeneralImgManager.IGeneralImgCallback() {

        @Override
        public void onSucc(JSONObject obj) {
        }

        @Override
        public void onSucc(M898Response result) {
            // With no items, only the dialog is hidden and no update is sent.
            if (result.getItems() == null || result.getItems().isEmpty()) {
                hideProgressDialog();
                return;
            }

            // Only the first item's URL is used.
            M898Response.M898ResponseItem resItem = result.getItems().get(0);
            if (TextUtils.isEmpty(resItem.getPurl())) {
                hideProgressDialog();
                return;
            }

            if (null != resItem.getPurl()) {
                String url = resItem.getPurl();
                if (!TextUtils.isEmpty(url)) {
                    // Storing the URL clears the changed flag, so a later submit updates the
                    // profile without uploading again.
                    mShopImgChanged = false;
                    mShopImg = url;
                }
            }

            // The profile update runs only after a URL arrives. An empty upload result hides the
            // progress dialog and returns before updating.
            updUserInfo(false);
        }

        @Override
        public void onSucc(List<M898Response> result) {
            // This variant only fills in the saved photo. It hides the dialog first, so every
            // early return below still dismisses it.
            hideProgressDialog();
            if (result == null || result.isEmpty()) {
                return;
            }

            M898Response item = result.get(0);
            if (item.getItems() == null || item.getItems().isEmpty()) {
                return;
            }
            M898Response.M898ResponseItem resItem = item.getItems().get(0);
            if (TextUtils.isEmpty(resItem.getPurl())) {
                return;
            }

            if (null != resItem.getPurl()) {
                String url = resItem.getPurl();
                if (!TextUtils.isEmpty(url)) {
                    mShopImgChanged = false;
                    mShopImg = url;
                }
            }

            if (!TextUtils.isEmpty(mShopImg)) {
                // The stored URL is loaded into the preview.
                ImageManager.getInstance().displayImage(mShopImg, mPhotoView);
            }
        }

        @Override
        public void onFail(int error, String msg) {
            hideProgressDialog();
            // A non-empty server message is shown as is; otherwise the error code is mapped to a
            // message.
            if (!TextUtils.isEmpty(msg)) {
                WinToast.show(mActivity, msg);
            } else {
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(error));
            }
        }
    };

    @Override
    public void onCountySelected(AreaProvince province, AreaCity city, AreaCounty county) {
        // Names and codes are kept separately. The names prefill the picker next time, and the
        // codes are written to the profile and address.
        mProvince = province.getName();
        mProvinceId = province.getCode();
        mCity = city.getName();
        mCityId = city.getCode();
        mCounty = county.getName();
        mCountyId = county.getCode();
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Empty parts are skipped when the label is joined. For example, province "A", an
                // empty city and county "C" give "AC".
                mTvArea.setText((TextUtils.isEmpty(mProvince) ? "" : mProvince) + (TextUtils.isEmpty(mCity) ? "" : mCity) + (TextUtils.isEmpty(mCounty) ? "" : mCounty));
            }
        });
    }

    private void uploadBitmap(Bitmap bitmap, String userid) {
        // This dialog stays open through the upload and the profile update that follows, until
        // mUpdateListener or onFail hides it.
        showProgressDialog(R.string.user_update_message);
        byte[] fileBytes = UtilsBitmap.getByteFromBitmap(bitmap);
        // A random UUID gives each upload its own file name.
        String filename = UUID.randomUUID().toString() + ".jpg";
        mGnlMng.uploadImg(userid, filename, fileBytes, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are always forwarded, so TakeCropPhoto can turn camera, gallery or crop results
        // into an addPhoto call.
        mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
    }
}
