/*
 * Shows how complete a store's profile is and keeps a status label for each of five sections:
 * basic info, management info, counter operating info, the business-licence photos and the counter
 * photo. onResume checks the three text sections by testing user-info fields and a stored counter
 * quantity for emptiness. initFragment asks NewGeneralImgManager for image info twice, and each
 * reply reaches showImgsSuccess, which labels the photo sections and caches the identity face and
 * back replies. The reply for the three-type request then starts getRegionLimit, whose protocol
 * 802 answer sets the flag handed to the licence page and may relabel the licence section.
 * onActivityResult applies the "photo_perfect" text that the two photo pages send back.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.WinProtocol802;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerBusinessLicenceFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.FenviTraUploadPhotoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;

/**
 * 专柜信息完善
 */

public class MineStoreFragment extends WinResBaseFragment implements View.OnClickListener, IImgImpl {
    /**
     * Request code for the licence page, matched in onActivityResult so the returned status lands
     * on the licence label.
     */
    public static final int BUNS_REQUESTCODE = 1;
    public static final int NAVI_ANIMATION_FLIP_FROM_RIGHT = 2;
    /**
     * Request code for the counter-photo page, matched in onActivityResult to update the
     * counter-photo label.
     */
    public static final int SALER_REQUESTCODE = 3;
    /**
     * Passed with the three text-info pages; onActivityResult falls into its default branch for
     * this code, so those sections are refreshed by onResume instead.
     */
    public static final int ID_REQUESTCODE = 2;

    /**
     * 商家营业执照等入口布局
     */
    private LinearLayout mLlBunsphoto;

    /**
     * 店面照布局
     */
    private LinearLayout mLlStroephoto;

    /**
     * 商家营业照信息
     */
    private ImageView mImgBunsphoto;
    private ImageView mImgBunsPhotolock;
    private TextView mBunsPerfect;

    /**
     * 专柜照信息
     */
    private ImageView mImgStorephoto;
    private ImageView mImgStorephotoLock;
    private TextView mStorePerfect;

    private NewGeneralImgManager mGeneralImgManager;
    /**
     * Comma-separated list of belongs values sent in one image request; showImgsSuccess compares
     * the request type against this exact string to decide whether to start the region check.
     */
    private String mImgType = "salerBusinessLicenses,salerIdentityFace,salerIdentityBack";//保存需要获取图片的belongs字符串
    private Intent mIntent;

    /**
     * 基本信息布局
     */
    private LinearLayout mLlBasicInfo;
    /**
     * 基本信息未完善和已完善的标志
     */
    private TextView mTvBasicInfo;
    /**
     * 管理信息布局
     */
    private LinearLayout mLlBunsInfo;
    /**
     * 管理信息未完善和完善的标志
     */
    private TextView mTvBunsInfo;
    /**
     * 专柜基本信息页面入口
     */
    private LinearLayout mLlStoreInfo;
    /**
     * 专柜信息未完善和已完善
     */
    private TextView mTvStoreInfo;

    /**
     * 判断信息是否完善所需的字段
     */
    private String[] mBasePerInfo;
    /**
     * Field names that must all be non-empty in the user info for management info to count as
     * complete.
     */
    private String[] mBunsPerInfo;
    /**
     * Field names checked for the counter operating section; a stored counter quantity is also
     * required.
     */
    private String[] mSalerPerInfo;

    //用于连续请求接口后获取不同参数，并刷商家营业执照等状态
    private M898Response mResponse898Face = null;
    /**
     * Cached by showImgsSuccess and read later in the 802 callback; both must be non-null for the
     * identity-based relabelling to run.
     */
    private M898Response mResponse898Back = null;

    //是否不限制重复提交营业执照等  不限制为1，限制为0
    private String mIsForceBuns = "0";
    //是否可以替换商家营业执照照片
    private boolean mIsReplaceBunsPhoto = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must be set before the findViewById lookups below, which search that
        // layout.
        setContentView(R.layout.saler_frgt_mmbr_mine_store);
        mLlBunsphoto = (LinearLayout) findViewById(R.id.ll_bunsphoto);
        mImgBunsphoto = (ImageView) findViewById(R.id.img_bunsphoto);
        mImgBunsPhotolock = (ImageView) findViewById(R.id.img_buns_photolock);
        mBunsPerfect = (TextView) findViewById(R.id.buns_perfect);

        mLlStroephoto = (LinearLayout) findViewById(R.id.ll_stroephoto);
        mImgStorephoto = (ImageView) findViewById(R.id.img_storephoto);
        mImgStorephotoLock = (ImageView) findViewById(R.id.img_storephotolock);
        mStorePerfect = (TextView) findViewById(R.id.store_perfect);

        mLlBasicInfo = (LinearLayout) findViewById(R.id.ll_baseinfo);
        mTvBasicInfo = (TextView) findViewById(R.id.basestr_perfect);
        mLlBunsInfo = (LinearLayout) findViewById(R.id.ll_buns_info);
        mTvBunsInfo = (TextView) findViewById(R.id.bunsstr_perfect);
        mLlStoreInfo = (LinearLayout) findViewById(R.id.ll_storeinfo);
        mTvStoreInfo = (TextView) findViewById(R.id.storestr_perfect);

        // Field-name arrays are built here once and read on every onResume through isPerfect.
        mBasePerInfo = new String[]{"storename", "nickName", "gender", "age"};
        mBunsPerInfo = new String[]{
                "storeManagementForm",
                "storeEmployeeNum",
                "storeManageRange",
                "storeMonomerChain"};

        mSalerPerInfo = new String[]{
                "storeOpenTime",
                "storeCloseTime",
                "majorBusinessCategory",
                "storeArea",
                "storeBusinessArea",
                "storeMobilePay"};
        setPageInfo("RETAIL_USER_EVPI_MY_SALER_PAGE", null, null, getString(R.string.winretail_mine_store));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded on each resume, so edits made on the child info pages, which
        // return no result, show up when this page comes back.
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        if (mUserInfo != null) {
            // Starts from the not-complete label and upgrades it only if the address list is
            // non-empty, the first address has a non-empty address1, and all basic fields are
            // filled.
            mTvBasicInfo.setTextColor(mActivity.getResources().getColor(R.color.C13));
            mTvBasicInfo.setText(getString(R.string.no_perfect));
            //基本信息根据地址长度是否为0判断是否完善
            if (!UtilsCollections.isEmpty(mUserInfo.getAddresses(mActivity))) {
                String address1 = mUserInfo.getAddresses(mActivity).get(0).getAddress1();
                if (isPerfect(mBasePerInfo) && !TextUtils.isEmpty(address1)) {
                    mTvBasicInfo.setTextColor(mActivity.getResources().getColor(R.color.C0));
                    mTvBasicInfo.setText(getString(R.string.already_perfect));
                }
            }
            //商户管理信息
            if (isPerfect(mBunsPerInfo)) {
                mTvBunsInfo.setTextColor(mActivity.getResources().getColor(R.color.C0));
                mTvBunsInfo.setText(getString(R.string.already_perfect));
            } else {
                mTvBunsInfo.setTextColor(mActivity.getResources().getColor(R.color.C13));
                mTvBunsInfo.setText(getString(R.string.no_perfect));
            }

            // Mode 0 is a private preferences file; a missing key yields "", which keeps the
            // counter section marked not complete even when every counter field is filled.
            String counterQuantity =
                    mActivity.getSharedPreferences("config", 0).getString("counterQuantity", "").toString();
            //商户专柜信息
            if (isPerfect(mSalerPerInfo) && !TextUtils.isEmpty(counterQuantity)) {
                mTvStoreInfo.setTextColor(mActivity.getResources().getColor(R.color.C0));
                mTvStoreInfo.setText(getString(R.string.already_perfect));
            } else {
                mTvStoreInfo.setTextColor(mActivity.getResources().getColor(R.color.C13));
                mTvStoreInfo.setText(getString(R.string.no_perfect));
            }
        }
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The manager gets this fragment as its IImgImpl, so its replies come back through
        // showError, requestComplete and showImgsSuccess.
        mGeneralImgManager = new NewGeneralImgManager(this);
        setClickListener();
        if (null != mUserInfo) {
            // The dialog is dismissed in requestComplete; nothing is requested when there is no
            // user info.
            showProgressDialog();
            //得到3张图片状态
            mGeneralImgManager.getImageInfo(mUserInfo, mImgType);
            //得到专柜头像状态
            mGeneralImgManager.getImageInfo(mUserInfo, null);
        }
    }

    private void setClickListener() {
        mLlBunsphoto.setOnClickListener(this);
        mLlStroephoto.setOnClickListener(this);
        mLlBasicInfo.setOnClickListener(this);
        mLlBunsInfo.setOnClickListener(this);
        mLlStoreInfo.setOnClickListener(this);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.winretail_mine_store));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bunsphoto:
                //录一客埋点进入营业执照
                addClickEvent(mActivity, "RETAIL_USER_EVPI_PERMIT_INFO_CLICK", getString(R.string.RETAIL_USER_EVPI_PERMIT_INFO_CLICK));
                // mIntent is one shared field, overwritten on every click before it is used.
                mIntent = new Intent(mActivity, RetailSalerBusinessLicenceFragment.class);
                // Passes the region flag as it stands now; a tap before the 802 reply arrives
                // sends the default "0".
                mIntent.putExtra("1", mIsForceBuns);
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, BUNS_REQUESTCODE);
                break;
            case R.id.ll_stroephoto:
                //录一客埋点进入专柜头像
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_HEAD_PHOTO_CLICK));
                mIntent = new Intent(mActivity, FenviTraUploadPhotoFragment.class);
                NaviEngine.doJumpForwardWithResult(mActivity, mIntent, SALER_REQUESTCODE);
                break;
            case R.id.ll_baseinfo:
                //录一客埋点进入专柜基本信息
                addClickEvent(mActivity, "RETAIL_USER_EVPI_BASIC_INFO_CLICK", getString(R.string.RETAIL_USER_EVPI_BASIC_INFO_CLICK));
                mIntent = new Intent(mActivity, RetailSalerBaseInfoFragment.class);
                // Opened without a result callback; the label for this section is recomputed in
                // onResume.
                NaviEngine.doJumpForward(mActivity, mIntent, ID_REQUESTCODE);
                break;
            case R.id.ll_buns_info:
                //录一客埋点进入商户管理信息
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_MANAGEMENT_INFO_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_MANAGEMENT_INFO_CLICK));
                mIntent = new Intent(mActivity, ManagementInfoFragment.class);

                NaviEngine.doJumpForward(mActivity, mIntent, ID_REQUESTCODE);
                break;
            case R.id.ll_storeinfo:
                //录一客埋点进入专柜运营信息
                addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_INFO_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_INFO_CLICK));
                mIntent = new Intent(mActivity, StoreInfoFragment.class);
                NaviEngine.doJumpForward(mActivity, mIntent, ID_REQUESTCODE);
                break;
        }
    }

    /**
     * 判断信息是否已经填写完善
     *
     * @return true 已完善
     */
    private boolean isPerfect(String[] mBasePerInfo) {
        // Returns false at the first field whose value is empty; for example {"storename",
        // "nickName"} with nickName empty gives false, and an empty array gives true.
        boolean isPerfect = true;
        for (String strValue : mBasePerInfo) {
            if (TextUtils.isEmpty(mUserInfo.getString(strValue))) {
                isPerfect = false;
                break;
            }
        }
        return isPerfect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mResponse898Face = null;
        mResponse898Back = null;
        // The manager is released and nulled here, after the cached replies are cleared.
        mGeneralImgManager.onDestroy();
        mGeneralImgManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The returned text sets the colour: wait_audit gives C4, alreadyverify gives C0, and
            // any other text, including a missing extra, gives C13.
            String stringExtra = data.getStringExtra("photo_perfect");
            int colorPerfect = ContextCompat.getColor(mActivity, R.color.C13);
            if (getString(R.string.wait_audit).equals(stringExtra)) {
                colorPerfect = ContextCompat.getColor(mActivity, R.color.C4);
            } else if (getString(R.string.alreadyverify).equals(stringExtra)) {
                colorPerfect = ContextCompat.getColor(mActivity, R.color.C0);
            }

            // A cancelled page leaves the labels unchanged even when data is present.
            if (resultCode == Activity.RESULT_OK) {
                // Only the two photo request codes change a label; the colour and text come from
                // the same extra.
                switch (requestCode) {
                    case BUNS_REQUESTCODE:
                        mBunsPerfect.setTextColor(colorPerfect);
                        mBunsPerfect.setText(stringExtra);
                        break;
                    case SALER_REQUESTCODE:
                        mStorePerfect.setTextColor(colorPerfect);
                        mStorePerfect.setText(stringExtra);
                        break;
                    default:
                        break;
                }
            }
        }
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
    public void showImgsSuccess(final String imgType, final String reqImgType, final List<M898Response> responseList) {
        // Replies that arrive after the fragment is detached are dropped, since the views and
        // getString need an attached fragment.
        if (isAdded()) {
            new ForeTask() {
                @Override
                public void onFore() {
                    for (M898Response response : responseList) {
                        // The belongs value of each reply picks the label it affects; the first
                        // three cases match the entries in mImgType.
                        switch (response.getBelongs()) {
                            case "salerBusinessLicenses":

                                //根据服务器返回的审核状态显示进度
                                if ("1".equals(response.getmIsLocked())) {
                                    mIsReplaceBunsPhoto = false;
                                    mBunsPerfect.setTextColor(mActivity.getResources().getColor(R.color.C0));
                                    mBunsPerfect.setText(getString(R.string.alreadyverify));
                                } else if ("2".equals(response.getmIsLocked())) {
                                    mIsReplaceBunsPhoto = false;
                                    mBunsPerfect.setTextColor(mActivity.getResources().getColor(R.color.C13));
                                    mBunsPerfect.setText(getString(R.string.no_perfect));
                                } else if (!TextUtils.isEmpty(response.getItems().get(0).getPurl())) {
                                    mIsReplaceBunsPhoto = false;
                                    mBunsPerfect.setTextColor(mActivity.getResources().getColor(R.color.C4));
                                    mBunsPerfect.setText(R.string.wait_audit);
                                } else {
                                    mIsReplaceBunsPhoto = true;
                                }

                                break;
                            case "salerIdentityFace":
                                // The identity sides only get cached here; their status is shown
                                // after the region check.
                                mResponse898Face = response;
                                break;
                            case "salerIdentityBack":
                                mResponse898Back = response;
                                break;
                            // Any other belongs value is treated as the counter photo, which comes
                            // from the request sent with a null type.
                            default:
                                //根据服务器返回的审核状态显示进度
                                if ("1".equals(response.getmIsLocked())) {

                                    mStorePerfect.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                                    mStorePerfect.setText(getString(R.string.alreadyverify));
                                    // The door-photo flag is saved as true only for a verified
                                    // counter photo and as false in every other case.
                                    UtilsSharedPreferencesCommonSetting.setBooleanValue(RetailConstants.IS_DOOR_PHOTO, true);
                                } else {
                                    if (!TextUtils.isEmpty(response.getItems().get(0).getPurl())) {
                                        mStorePerfect.setTextColor(ContextCompat.getColor(mActivity, R.color.C4));
                                        mStorePerfect.setText(R.string.wait_audit);
                                    } else {
                                        mStorePerfect.setTextColor(ContextCompat.getColor(mActivity, R.color.C13));
                                        mStorePerfect.setText(getString(R.string.no_perfect));
                                    }
                                    UtilsSharedPreferencesCommonSetting.setBooleanValue(RetailConstants.IS_DOOR_PHOTO, false);
                                }
                                break;
                        }
                    }

                    // Only the reply to the three-type request starts the region check, and this
                    // happens after the loop, so the face and back replies from that same list are
                    // already cached.
                    if (mImgType.equals(reqImgType)) {
                        getRegionLimit();
                    }

                }
            }.start();
        }
    }

    /**
     * 802接口
     * 增加判断该用户所在区域是否在后台限制不能重复提交营业执照
     */
    private void getRegionLimit() {
        // A second progress dialog covers the 802 call and is hidden when its callback runs while
        // the fragment is attached.
        showProgressDialog();
        // The user's region code is the only input to the 802 request.
        String regionCode = mUserInfo.getString("regionCode");
        WinProtocol802 request802 = new WinProtocol802(mActivity, regionCode);
        request802.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response result, String textDescription) {
                if (isAdded()) {
                    hideProgressDialog();
                    if (result.mError == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.mContent);
                            // A reply without checkIsNotLimit throws here, and the catch below
                            // leaves mIsForceBuns at its earlier value.
                            mIsForceBuns = jsonObject.getString("checkIsNotLimit");
                            if (mIsReplaceBunsPhoto) {
                                // With the limit lifted ("1"), the licence label follows the
                                // identity card: a locked face side means verified, photo URLs on
                                // both sides mean waiting for review, and anything else means not
                                // complete.
                                if ("1".equals(mIsForceBuns)) {
                                    //可以重复提交营业执照
                                    if (mResponse898Face != null && mResponse898Back != null) {
                                        if ("1".equals(mResponse898Face.getmIsLocked())) {
                                            mBunsPerfect.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                                            mBunsPerfect.setText(getString(R.string.alreadyverify));
                                        } else if (!TextUtils.isEmpty(mResponse898Face.getItems().get(0).getPurl()) && !TextUtils.isEmpty(mResponse898Back.getItems().get(0).getPurl())) {
                                            mBunsPerfect.setTextColor(ContextCompat.getColor(mActivity, R.color.C4));
                                            mBunsPerfect.setText(R.string.wait_audit);
                                        } else {
                                            mBunsPerfect.setTextColor(ContextCompat.getColor(mActivity, R.color.C13));
                                            mBunsPerfect.setText(getString(R.string.no_perfect));
                                        }
                                    }

                                } else {
                                    //当营业执照非身份证状态时，如果营业执照未验证，则显示未完善
                                    mBunsPerfect.setText(getString(R.string.no_perfect));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The request is only sent after the callback is attached, so the reply cannot arrive
        // before there is a handler for it.
        request802.sendRequest(true);
    }

}
