/*
 * Shows a retail dealer's store profile and lets the user edit it one field at a time, sending
 * each change to the user service. The rows are filled from the current user info (mUserInfo) and
 * from the "config" preferences in initViewDatas, which onResume calls after it works out the data
 * source. Name, phone, store name, area and address rows open an edit screen. Counter quantity,
 * store area and main category first ask RegisterGetInfoPresenter for their choices, which come
 * back in showInfoSuccess, while employee count, fridge count and opening hours use pickers
 * directly. Each update goes through updateUserInfo with mUpdateListener, which stores channel and
 * counter quantity and refreshes the rows from the reply.
 */
package fenvitra.net.zenvotro.wincrm.frame.view.gridpsdview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.timedialog.SinglePickerDialog;
import net.zenvotro.component.widget.timedialog.TimePickerDialog;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.GeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerUpdataDealerInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.FenviTraUploadPhotoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerMainCategoryDialog;

/**
 * Serves as its own click listener, as the GeneralImgManager callback (onSucc and onFail) and as
 * the presenter's view (showInfoSuccess, showError, requestComplete), so all three sources of
 * results land in the same fields and views.
 */
public class RetailDealerInfoFragment extends WinResBaseFragment implements View.OnClickListener,
        GeneralImgManager.IGeneralImgCallback, IRegisterGetInfoImpl {

    /**
     * Extra key under which the edit screen's result carries the area text, stored in mDealerArea
     * by onActivityResult.
     */
    private static final String ADDRESS = "address";
    /**
     * Key of the array in the update reply whose first object holds the store fields that
     * mUpdateListener reads.
     */
    private static final String CUSTOMER = "customer";
    /**
     * Used both to read the region code from the result intent and as the field name written into
     * mUserInfo before the update is sent.
     */
    private static final String REGIONCODE = "regionCode";

    /**
     * Binds every row view, creates the presenter and image manager, and routes all row clicks to
     * onClick; no data is loaded here, that waits for onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is set first so that the findViewById lookups below resolve against it.
        setContentView(R.layout.saler_acvt_prod_dealerinfo, null);

        // 头像
        mPhotoView = (ImageView) findViewById(R.id.img_personPhoto);
        // 姓名
        this.mTvSalesName = (TextView) findViewById(R.id.tv_salesName);
        // 经销商手机号码
        this.mTvSalesPhone = (TextView) findViewById(R.id.tv_salesPhone);

        this.mTvStoryName = (TextView) findViewById(R.id.tv_storeName);
        // 经销商区域
        this.mTvSalesArea = (TextView) findViewById(R.id.tv_salesArea);
        // 经销商地址
        this.mTvSalesAddress = (TextView) findViewById(R.id.tv_salesAddress);
        // 经销商渠道
        this.mTvSalesChannel = (TextView) findViewById(R.id.tv_salesChannel);
        // 收银台数量
        this.mTvSalesCheckoutNum = (TextView) findViewById(R.id.tv_salesCheckoutNum);
        // 门店员工数量
        this.mTvSalesEmployeeNum = (TextView) findViewById(R.id.tv_salesEmployeeNum);
        // 门店面积
        this.mTvSalesStoreAcreage = (TextView) findViewById(R.id.tv_storeAcreage);
        // 营业时间
        this.mTvOpeningHours = (TextView) findViewById(R.id.tv_openingHours);
        // 主营品牌
        this.mTvMainCategory = (TextView) findViewById(R.id.tv_mainCategory);
        // 冰柜数量
        this.mTvFridgeNum = (TextView) findViewById(R.id.tv_fridgeNum);

        // 添加门店头像
        mLlSalesAddPhoto = (LinearLayout) findViewById(R.id.ll_salesAddPhoto);
        // 添加姓名
        mLlSalesName = (LinearLayout) findViewById(R.id.ll_salesName);
        // 添加手机
        mLlSalesPhone = (LinearLayout) findViewById(R.id.ll_salesPhone);
        // 添加门店名称
        mLlStoreName = (LinearLayout) findViewById(R.id.ll_storeName);

        // 添加区域
        mLlSalesArea = (LinearLayout) findViewById(R.id.ll_salesArea);
        // 经销商地址
        mLlSalesAddress = (LinearLayout) findViewById(R.id.ll_salesAddress);
        // 添加渠道
        mLlSalesChannel = (LinearLayout) findViewById(R.id.ll_salesChannel);
        // 添加收银台数量
        mLlSalesCheckoutNum = (LinearLayout) findViewById(R.id.ll_salesCheckoutNum);
        // 添加门店员工数量
        mLlEmployeeNum = (LinearLayout) findViewById(R.id.ll_salesEmployeeNum);
        // 添加门店面积
        mLlStoreAcreage = (LinearLayout) findViewById(R.id.ll_storeAcreage);
        // 门店营业时间
        mLlOpeningHours = (LinearLayout) findViewById(R.id.ll_openingHours);
        // 添加主营品牌
        mLlMainCategory = (LinearLayout) findViewById(R.id.ll_mainCategory);
        // 冰柜数量
        mLlFridgeNum = (LinearLayout) findViewById(R.id.ll_fridgeNum);

        // Lock icon, shown or hidden in onSucc(List) from the lock flag of the image query.
        mLockPhoto = (ImageView) findViewById(R.id.img_lookPhoto);

        // The presenter is given this fragment as its view, so the lists it loads come back
        // through showInfoSuccess and its errors through showError.
        mPresenter = new RegisterGetInfoPresenter(this);

        // 点击添加头像监听
        mLlSalesAddPhoto.setOnClickListener(this);
        // 点击添加姓名
        mLlSalesName.setOnClickListener(this);
        // 点击添加联系电话
        mLlSalesPhone.setOnClickListener(this);
        // 添加门店名称
        mLlStoreName.setOnClickListener(this);

        // 点击添加区域
        mLlSalesArea.setOnClickListener(this);
        // 点击添加经销商地址
        mLlSalesAddress.setOnClickListener(this);
        // 经销商渠道
        mLlSalesChannel.setOnClickListener(this);
        // 收银台数量
        mLlSalesCheckoutNum.setOnClickListener(this);
        // 门店员工数量
        mLlEmployeeNum.setOnClickListener(this);
        // 门店面积
        mLlStoreAcreage.setOnClickListener(this);
        // 营业时间
        mLlOpeningHours.setOnClickListener(this);
        // 主营品牌
        mLlMainCategory.setOnClickListener(this);

        // 冰柜数量
        mLlFridgeNum.setOnClickListener(this);

        // The image manager reports back to this fragment's onSucc and onFail; its query is
        // started with the user id in initViewDatas and onResume.
        mGimgMng = new GeneralImgManager(mActivity, this);
        mImageManager = ImageManager.getInstance();
        // The content was set through setContentView above, so the base class supplies the
        // returned view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Dispatches each row click by view id to one of three flows: open the shared edit screen, ask
     * the presenter for a choice list, or open a picker and send the update at once. The photo row
     * opens the upload screen without a request code, so nothing comes back to onActivityResult;
     * the photo is queried again when onResume runs on return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 上传头像
            case R.id.ll_salesAddPhoto:
                // 点击头像上传实例
                mIntent = new Intent(mActivity, FenviTraUploadPhotoFragment.class);
                // 跳转
                NaviEngine.doJumpForward(mActivity, mIntent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                break;
            case R.id.ll_storeName:
                // 门店名称
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                // The "type" extra tells the shared edit screen which field to edit, and
                // "dataSource" carries the source worked out in onResume.
                mIntent.putExtra("type", "salerName");
                mIntent.putExtra("dataSource", getSource());
                // Launched for a result with EDIT_INOF_REQ_CODE.
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
            case R.id.ll_salesName:
                // 姓名
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "name");
                mIntent.putExtra("dataSource", getSource());
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
            case R.id.ll_salesPhone:
                // 联系电话
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "mobile");
                mIntent.putExtra("dataSource", getSource());
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
            case R.id.ll_salesArea:
                // 区域
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "area");
                // The area edit is the only one that also passes the current area text, taken from
                // the first address or the last area result.
                mIntent.putExtra("dealerArea", mDealerArea);
                mIntent.putExtra("dataSource", getSource());
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
            case R.id.ll_salesAddress:
                // 具体地址
                mIntent = new Intent(mActivity, RetailSalerUpdataDealerInfoFragment.class);
                mIntent.putExtra("type", "salerAddress");
                mIntent.putExtra("dataSource", getSource());
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, EDIT_INOF_REQ_CODE);
                break;
            case R.id.ll_salesCheckoutNum:
                // 收银台数量
                showProgressDialog();
                // The progress dialog stays up until the presenter calls requestComplete; the
                // choices arrive in showInfoSuccess under the same key "counterQuantity".
                mPresenter.getData("counterQuantity");
                break;
            case R.id.ll_salesEmployeeNum:
                // 员工数量
                SinglePickerDialog.Builder builder = new SinglePickerDialog.Builder(mActivity);
                SinglePickerDialog dialog = builder.setOnSingleSelectedListener(new SinglePickerDialog.IOnSingleSelectedListener() {
                    @Override
                    public void onSingleSelected(String picker) {
                        // 更改人数的网络请求

                        mActivity.showProgressDialog();

                        // The value goes into mUserInfo before the request is made, while the row
                        // text only changes when mUpdateListener handles a successful reply.
                        mUserInfo.put("storeEmployeeNum", picker);

                        mUserInfo.put("dataSource", getSource());

                        // Channel and counter quantity are passed as separate arguments, taken
                        // from the fields that initViewDatas or the last successful reply filled.
                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(),
                                null, "",
                                mUpdateListener, mChannel, mCounterQuantity);

                    }
                }).create(1, 10);
                dialog.show();
                break;
            case R.id.ll_storeAcreage:
                // 门店面积
                showProgressDialog();
                mPresenter.getData("storeArea");
                break;
            case R.id.ll_openingHours:
                // 营业时间
                TimePickerDialog.Builder builder1 = new TimePickerDialog.Builder(mActivity);
                // The time picker is preset from the stored open and close times and returns the
                // pair together.
                TimePickerDialog dialog1 = builder1.setOnTimeSelectedListener(new TimePickerDialog.IOnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String[] times) {
                        // 时间更改请求
                        mActivity.showProgressDialog();

                        // times[0] is saved as the opening time and times[1] as the closing time,
                        // so a choice of "08:00" and "22:00" stores storeOpenTime "08:00" and
                        // storeCloseTime "22:00".
                        mUserInfo.put("storeOpenTime", times[0]);

                        mUserInfo.put("storeCloseTime", times[1]);

                        mUserInfo.put("dataSource", getSource());

                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(),
                                null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create(mUserInfo.getString("storeOpenTime"), mUserInfo.getString("storeCloseTime"));
                dialog1.show();

                break;
            case R.id.ll_mainCategory:
                // 主营品牌
                showProgressDialog();
                // Same presenter flow as counter quantity, answered in showInfoSuccess under
                // "brandCatalog", which opens the multi-select dialog.
                mPresenter.getData("brandCatalog");
                break;
            case R.id.ll_fridgeNum:
                // 冰柜数量
                SinglePickerDialog.Builder builder2 = new SinglePickerDialog.Builder(mActivity);
                // Same flow as the employee count, but the chosen value is saved as
                // refrigeratorNum.
                SinglePickerDialog dialog2 = builder2.setOnSingleSelectedListener(new SinglePickerDialog.IOnSingleSelectedListener() {
                    @Override
                    public void onSingleSelected(String picker) {
                        // 更改数量的网络请求
                        mActivity.showProgressDialog();

                        mUserInfo.put("refrigeratorNum", picker);

                        mUserInfo.put("dataSource", getSource());

                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(),
                                null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }
                }).create(0, 11);
                dialog2.show();
                break;
        }
    }

    /**
     * Runs on each return to the screen, so the source, row texts, title and photo are all
     * recomputed every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The source is read from the "bundledata" bundle of the host intent.
        mBundle = getIntent().getBundleExtra("bundledata");
        // The source falls back to "1" only when the bundle is missing or has an empty
        // data_source. Otherwise mSource takes the bundle's data_source.
        if (mBundle == null || TextUtils.isEmpty(mBundle.getString("data_source"))) {
            mSource = "1";
        } else {
            mSource = mBundle.getString("data_source");
        }

        if (TextUtils.isEmpty(mSource)) {
            mSource = "";
        }
        // Stored before any click can happen, because every update and edit-screen launch sends
        // getSource() as the data source.
        setSource(mSource);

        // 调用初始化数据的方法
        initViewDatas();

        // The back button navigates back through NaviEngine rather than finishing anything here.
        mTitleBarView.setTitle(getString(R.string.wr_register_my_info));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        // Queries photo and lock state with the user's id, which also picks up a photo changed on
        // the upload screen.
        if (mUserInfo != null) {
            showProgressDialog();
            mGimgMng.getGeneralImgs(mUserInfo.getId());
        }
    }

    /**
     * Applies an area chosen on the edit screen and sends it at once as the user's single default
     * address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of RESULT_OK with request code 10001 is handled; any other result, and a
        // null intent, leave everything unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode
                == 10001) {
            if (data != null) {
                // Both values are kept in fields even when mUserInfo is null, so a later area edit
                // starts from the new text.
                this.mDealerArea = data.getStringExtra(ADDRESS);
                this.mRegionCode = data.getStringExtra(REGIONCODE);
                if (this.mUserInfo != null) {
                    this.mUserInfo.put(REGIONCODE, mRegionCode);
                    // Builds a one-entry list: the returned area as address2, the text now in the
                    // address row as address1, marked default with the new region code. It
                    // replaces "addresses" in mUserInfo, so any other stored addresses are dropped
                    // from the update.
                    List<UserAddress> sAddrs = new ArrayList<UserAddress>();
                    UserAddress addr = new UserAddress();
                    addr.setAddress2(mDealerArea);
                    addr.setAddress1(this.mTvSalesAddress.getText().toString());
                    addr.setDefault(true);
                    addr.setRegionCode(mRegionCode);
                    sAddrs.add(addr);
                    this.mUserInfo.putAddresses("addresses", sAddrs);
                    // The reply goes to mUpdateListener, whose success path sets the area row from
                    // mDealerArea.
                    WinUserManagerHelper.getUserManager(this.mActivity).updateUserInfo(
                            this.mUserInfo.toJSON(),
                            null,
                            "",
                            this.mUpdateListener,
                            mChannel, mCounterQuantity);
                    // The flag is written as soon as the request has been sent, without waiting
                    // for the reply.
                    keepAraeStatu();
                }
            }
        }
    }

    /**
     * Fills every row from mUserInfo and starts the image query; with a null mUserInfo nothing is
     * changed. Missing strings become "" so the views do not show "null".
     */
    public void initViewDatas() {
        if(mUserInfo != null){
            showProgressDialog();
            mGimgMng.getGeneralImgs(mUserInfo.getId());
            // 门店名称
            this.mTvStoryName.setText(mUserInfo.getString("storename") == null ? "" : mUserInfo.getString("storename"));
            // 姓名
            this.mTvSalesName.setText(mUserInfo.getString("nickName") == null ? "" : mUserInfo.getString("nickName"));
            // 电话
            this.mTvSalesPhone.setText(mUserInfo.getString("mobile") == null ? "" : mUserInfo.getString("mobile"));
            // 地址省市区
            if (mUserInfo.getAddresses(mActivity) != null && !mUserInfo.getAddresses(mActivity).isEmpty()) {
                // Only the first address is read; a non-empty address2 sets the area row and
                // mDealerArea, and a non-empty address1 sets the address row, while empty parts
                // leave those rows as they were.
                UserAddress uad = mUserInfo.getAddresses(mActivity).get(0);
                if (!TextUtils.isEmpty(uad.getAddress2())) {
                    // 这里记录省市区(设置一个全局变量)
                    this.mDealerArea = uad.getAddress2();
                    // 省市区赋值
                    this.mTvSalesArea.setText(mDealerArea);
                }
                if (!TextUtils.isEmpty(uad.getAddress1())) {
                    // 这里记录具体地址
                    this.mTvSalesAddress.setText(uad.getAddress1());
                }
            }

            // 员工数量
            this.mTvSalesEmployeeNum.setText(mUserInfo.getString("storeEmployeeNum") == null ? "" : mUserInfo.getString("storeEmployeeNum"));
            this.mTvSalesStoreAcreage.setText(mUserInfo.getString("storeArea") == null ? "" : mUserInfo.getString("storeArea"));

            // Hours are shown only when both times are non-empty, as "open--close"; if either is
            // missing the row is blanked.
            if(TextUtils.isEmpty(mUserInfo.getString("storeOpenTime")) || TextUtils.isEmpty(mUserInfo.getString("storeCloseTime"))){
                mTvOpeningHours.setText("");
            }else {
                if (mUserInfo.getString("storeOpenTime") != null && mUserInfo.getString("storeCloseTime") != null) {
                    mTvOpeningHours.setText(mUserInfo.getString("storeOpenTime")
                            + "--"
                            + mUserInfo.getString("storeCloseTime"));
                }
            }

            // Unlike the other rows, a missing main category shows a placeholder resource string
            // instead of "".
            this.mTvMainCategory.setText(
                    mUserInfo.getString("majorBusinessCategory") == null ? mActivity.getString(R.string.register_input_no_main_category) : mUserInfo.getString("majorBusinessCategory")
            );
            this.mTvFridgeNum.setText(mUserInfo.getString("refrigeratorNum") == null ? "" : mUserInfo.getString("refrigeratorNum"));
            // 经销商渠道
            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);   // 实例化SharedPreferences对象
            mChannel = sp.getString("channel", "").toString();
            mCounterQuantity = sp.getString("counterQuantity", "").toString();
            // An empty channel or counter quantity shows the "nothing" resource string instead of
            // a blank row.
            if(!TextUtils.isEmpty(mChannel)) {
                this.mTvSalesChannel.setText(mChannel);
            }else {
                this.mTvSalesChannel.setText(mActivity.getResources().getString(R.string.nothing));
            }
            // 收银台
            if(!TextUtils.isEmpty(mCounterQuantity)) {
                this.mTvSalesCheckoutNum.setText(mCounterQuantity);
            }else {
                this.mTvSalesCheckoutNum.setText(mActivity.getResources().getString(R.string.nothing));
            }
        }
    }

    /**
     * Animation code passed to doJumpForward when the photo upload screen is opened.
     */
    public static final int NAVI_ANIMATION_FLIP_FROM_RIGHT = 2;
    /**
     * Request code used for every launch of the edit screen.
     */
    private static final int EDIT_INOF_REQ_CODE = 1;

    // 布局控件
    // 头像
    private ImageView mPhotoView;

    // 姓名
    private TextView mTvSalesName;
    // 联系电话
    private TextView mTvSalesPhone;
    // 经销商的区域
    private TextView mTvSalesArea;
    // 经销商的详细地址
    private TextView mTvSalesAddress;
    // 经销商的渠道
    private TextView mTvSalesChannel;
    // 收银台数量
    private TextView mTvSalesCheckoutNum;
    // 门店员工数量
    private TextView mTvSalesEmployeeNum;
    // 门店面积
    private TextView mTvSalesStoreAcreage;
    // 营业时间
    private TextView mTvOpeningHours;
    // 主营品牌
    private TextView mTvMainCategory;
    // 冰柜数量
    private TextView mTvFridgeNum;

    private LinearLayout mLlSalesAddPhoto;
    private LinearLayout mLlSalesName;
    private LinearLayout mLlSalesPhone;
    private LinearLayout mLlSalesArea;
    private LinearLayout mLlSalesAddress;
    private LinearLayout mLlSalesChannel;
    private LinearLayout mLlSalesCheckoutNum;
    private LinearLayout mLlEmployeeNum;
    private LinearLayout mLlStoreName;
    private LinearLayout mLlStoreAcreage;
    private LinearLayout mLlOpeningHours;
    private LinearLayout mLlMainCategory;
    private LinearLayout mLlFridgeNum;

    // 门店名称
    private TextView mTvStoryName;

    // 传递值
    private Intent mIntent;
    /**
     * Area text from the first address or the last edit result; passed to the area editor and
     * shown again after each successful update.
     */
    private String mDealerArea;
    /**
     * Region code from the last area result, written into both mUserInfo and the address entry.
     */
    private String mRegionCode;
    /**
     * Counter quantity loaded from preferences or the last reply; passed as an argument on every
     * updateUserInfo call.
     */
    private String mCounterQuantity;
    /**
     * Channel loaded from preferences or the last reply; passed along with counter quantity on
     * every update.
     */
    private String mChannel;

    private ImageManager mImageManager;

    private GeneralImgManager mGimgMng;

    /**
     * Source worked out in onResume; sent as dataSource with each update and edit-screen launch.
     */
    private String mSource;

    private Bundle mBundle;

    private ImageView mLockPhoto;
    /**
     * Set from the last image query; it only decides whether the lock icon is visible.
     */
    private boolean mIsLocked = false;

    private RegisterGetInfoPresenter mPresenter;

    /**
     * Comma-joined names of the categories chosen at the last OK in the category dialog.
     */
    private String mIsBunsCategory = "";
    /**
     * Categories chosen at the last OK, keyed by id, used to pre-check the same ids the next time
     * the list is shown. It starts empty for each fragment instance, so the first list opens with
     * nothing checked.
     */
    private Map<String, WeelIml> mResponses = new HashMap<String, WeelIml>();

    /**
     * Opens the multi-select category dialog at the bottom of the activity's ll_invokecheckinfo
     * view and sends the choice when the user confirms.
     */
    private void creteaCategoryDialog(List<WeelIml> channelNames) {
        final View rootView = mActivity.findViewById(R.id.ll_invokecheckinfo);
        RetailSalerMainCategoryDialog dialog = new RetailSalerMainCategoryDialog(mActivity, channelNames, new RetailSalerMainCategoryDialog.IOnCategoryClick() {
            @Override
            public void onOk(List<WeelIml> selectedItem) {
                // Both the map and the joined string are rebuilt from scratch on each OK, keeping
                // only selected items in list order; for example choosing "A" and then "C" from
                // "A, B, C" gives "A,C". With nothing selected an empty string is sent.
                mResponses.clear();
                mIsBunsCategory = "";
                for (WeelIml res : selectedItem) {
                    if (res.isIsSelected()) {
                        mResponses.put(res.getId(), res);
                        if (TextUtils.isEmpty(mIsBunsCategory)) {
                            mIsBunsCategory = res.getName();
                        } else {
                            mIsBunsCategory = mIsBunsCategory + "," + res.getName();
                        }
                    }
                }
                // The joined names are saved as majorBusinessCategory and sent like the other
                // single-field updates.
                mActivity.showProgressDialog();

                mUserInfo.put("majorBusinessCategory", mIsBunsCategory);

                mUserInfo.put("dataSource", getSource());

                WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(),
                        null, "",
                        mUpdateListener, mChannel, mCounterQuantity);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The single-response image callback only closes the progress dialog.
     */
    @Override
    public void onSucc(M898Response result) {
        new ForeTask() {
            @Override
            public void onFore() {
                hideProgressDialog();
            }
        }.start();
    }

    /**
     * Uses only the first response: a lock flag equal to "1" shows the lock icon and any other
     * value or null hides it, and the first item's non-empty purl is loaded into the photo view. A
     * null or empty list only closes the progress dialog.
     */
    @Override
    public void onSucc(List<M898Response> result) {
        new ForeTask() {
            @Override
            public void onFore() {
                hideProgressDialog();
                if (result != null && !result.isEmpty()) {
                    M898Response item = result.get(0);
                    mIsLocked = item.getmIsLocked() != null
                            && item.getmIsLocked().equals("1");
                    mLockPhoto.setVisibility(mIsLocked ? View.VISIBLE : View.GONE);
                    if (item.getItems() != null && !item.getItems().isEmpty()) {
                        M898Response.M898ResponseItem responseItem =
                                item.getItems().get(0);
                        if (!TextUtils.isEmpty(responseItem.getPurl())) {
                            mImageManager.displayImage(responseItem.getPurl(), mPhotoView);
                        }
                    }
                }
            }
        }.start();
    }

    @Override
    public void onSucc(JSONObject result) {

    }

    /**
     * Prefers the message from the image manager; when it is empty, the error code is turned into
     * a message through ErrorInfoConstants.
     */
    @Override
    public void onFail(int errorCode, String msg) {
        new ForeTask() {
            @Override
            public void onFore() {
                hideProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    WinToast.show(mActivity, msg);
                } else {
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                }

            }
        }.start();
    }

    /**
     * Shared by every update request on this screen, so each successful reply refreshes all rows,
     * not just the field that changed.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {

        @Override
        public void onUserRequestResult(Response response, String prepareData, Object param) {

            // A non-zero mError closes the progress dialog and shows the message mapped from that
            // code; no field, preference or row changes.
            if (response.mError == 0) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        mActivity.hideProgressDialog();
                        String channel=null;
                        String counterQuantity=null;
                        String mainCategory=null;
                        String openTime=null;
                        String closeTime=null;
                        String employNum=null;
                        String fridgeNum=null;
                        String area=null;
                        boolean hasCustomer = false;
                        try {
                            // Parsing runs in a fixed order. channel and counterQuantity use
                            // optString, so a missing key gives "" rather than an error. The
                            // fields read from the customer object use getString, which throws
                            // when a key is absent. The catch then leaves every later local as
                            // null, and the views below are set from those nulls as they are.
                            // A reply without a customer leaves the customer rows as they are.
                            JSONObject jsonResp = new JSONObject(response.mContent);
                            // Channel and counter quantity are read and stored before the customer
                            // array, so they are kept even when the customer part fails to parse.
                            channel=jsonResp.optString("channel");
                            counterQuantity=jsonResp.optString("counterQuantity");
                            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
                            // Committed here so that initViewDatas shows the new values the next
                            // time the screen resumes.
                            SharedPreferences.Editor editor = sp.edit();//获取编辑器
                            editor.putString("channel", channel);
                            editor.putString("counterQuantity", counterQuantity);
                            editor.commit();//提交修改
                            // The fields are updated too, so the next updateUserInfo call passes
                            // the values the server just returned.
                            RetailDealerInfoFragment.this.mChannel = channel;
                            RetailDealerInfoFragment.this.mCounterQuantity = counterQuantity;
                            //获取主营业务品类 营业时间 员工数量 冰柜数量 营业面积
                            JSONArray jsonComstomers =  jsonResp.getJSONArray(CUSTOMER);

                            // Only the first customer object is read; hasCustomer becomes true
                            // only once that object has been found.
                            JSONArray json = new JSONArray(jsonComstomers.toString());
                            JSONObject jsonCustomer = json.getJSONObject(0);
                            hasCustomer = true;
                            mainCategory = jsonCustomer.getString("majorBusinessCategory");
                            openTime = jsonCustomer.getString("storeOpenTime");
                            closeTime = jsonCustomer.getString("storeCloseTime");
                            employNum = jsonCustomer.getString("storeEmployeeNum");
                            fridgeNum = jsonCustomer.getString("refrigeratorNum");
                            area = jsonCustomer.getString("storeArea");
                            // The customer array is saved through mUserMgr only when all six reads
                            // above succeed, since any missing key jumps to the catch first.
                            mUserMgr.save(mActivity,jsonComstomers.toString());
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }

                        // 经销商渠道
                        if(!TextUtils.isEmpty(mChannel)) {
                            mTvSalesChannel.setText(mChannel);
                        }else {
                            mTvSalesChannel.setText(mActivity.getResources().getString(R.string.nothing));
                        }
                        // 收银台
                        mTvSalesCheckoutNum.setText(mCounterQuantity);
                        // Counter quantity above is shown as it is, even when empty, unlike the
                        // channel row; the area row is reset from mDealerArea, the value set in
                        // initViewDatas or onActivityResult.
                        mTvSalesArea.setText(mDealerArea);
                        if (hasCustomer) {
                            mTvMainCategory.setText(mainCategory);
                            // Both times are joined with "--". For example, "08:00" and "22:00"
                            // show as "08:00--22:00". If a field was missing, this can show
                            // "null--null".
                            mTvOpeningHours.setText(openTime + "--" + closeTime);
                            mTvSalesEmployeeNum.setText(employNum);
                            mTvFridgeNum.setText(fridgeNum);
                            mTvSalesStoreAcreage.setText(area);
                        }
                    }
                }.start();
            }else {
                mActivity.hideProgressDialog();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };

    /**
     * Plain setter and getter for the source; onResume sets it before initViewDatas, and every
     * update reads it through getSource().
     */
    public void setSource(String source) {
        this.mSource = source;
    }

    public String getSource() {
        return this.mSource;
    }

    /** 保存成功 表示设置区域时已修改 **/
    private void keepAraeStatu(){
        // Records in the "statu" preferences that the area has been set; this class writes only
        // true and never clears it.
        SharedPreferences mySp = mActivity.getSharedPreferences("statu",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySp.edit();
        editor.putBoolean("areaStatu", true);
        editor.commit();
    }

    /**
     * Shows the presenter's error as a toast; the progress dialog is closed only through
     * requestComplete.
     */
    @Override
    public void showError(String msg) {
        WinToast.show(mActivity, msg);
    }

    /**
     * Closes the progress dialog opened in onClick before the presenter was asked for data.
     */
    @Override
    public void requestComplete() {
        hideProgressDialog();
    }

    /**
     * The key is the same string onClick passed to getData, so it picks which chooser to show for
     * the list. The wheel popup is built for every key, though only "storeArea" and
     * "counterQuantity" show it.
     */
    @Override
    public void showInfoSuccess(String key, List<WeelIml> channelNames) {
        final RetailWheelPopupWindow popupWindow = new RetailWheelPopupWindow(mActivity, channelNames);
        View rootView = mActivity.findViewById(R.id.ll_invokecheckinfo);
        switch (key){
            case "brandCatalog":
                // Items whose id was chosen at the last category OK are pre-checked before the
                // dialog opens.
                for (WeelIml response : channelNames) {
                    if (mResponses.containsKey(response.getId())) {
                        response.setIsSelected(true);
                    }
                }
                creteaCategoryDialog(channelNames);
                break;
            case "storeArea":
                // The popup is shown before its listener is attached; the chosen item arrives in
                // onDataCallBack.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        mActivity.showProgressDialog();

                        // The chosen item's name is stored as storeArea and the whole user object
                        // is sent.
                        mUserInfo.put("storeArea", response.getName());

                        mUserInfo.put("dataSource", getSource());

                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(),
                                null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
            case "counterQuantity":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        // A null choice is ignored. The chosen name is not put into mUserInfo but
                        // passed as the counter-quantity argument, and the reply's counterQuantity
                        // then updates the field, the preferences and the row.
                        if (response != null) {
                            // 更改收银台的网络请求

                            mActivity.showProgressDialog();

                            mUserInfo.put("dataSource", getSource());

                            WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(),
                                    null, "",
                                    mUpdateListener, mChannel, response.getName());
                        }
                    }

                    @Override
                    public void onCannel() {

                    }
                });
                break;
        }
    }
}
