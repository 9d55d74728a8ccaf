/*
 * Shows one field of the signed-in user's profile for viewing or editing and saves the edited
 * value to the server. The "type" extra chooses the mode: nickname, manager phone, store name,
 * store area, store address or store acreage. onCreateView sets the layout, binds the views in
 * initView, and then init shows the controls for that mode. The right title-bar button runs
 * toSave, which checks the input, writes it into mUserInfo, and sends the whole profile JSON with
 * the channel and counter values read from the "config" preferences. mUpdateListener then stores
 * the profile locally and closes the screen, or shows a failure toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.ClearEditText;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerUploadPhotoFragment extends WinResBaseFragment implements View.OnClickListener {
    private Button mBtnServiceTel;// 客服电话
    private String mType;
    private LinearLayout mLlHeadline;// 终端信息地址头条
    private TextView mTvHeadlineContent;// 终端信息地址内容
    private TextView mTvlockHint;
    private ClearEditText mCettext;
    private TextView mTvText;
    /**
     * Trimmed text of the field from the last save attempt, reused by every branch of toSave.
     */
    private String mEtextStr;
    /**
     * First stored address's address1 and address2, loaded only in salerAddress mode; both are ""
     * when the user has no addresses.
     */
    private String mAddr;
    private String mArea;
    private String mMoblie;
    /**
     * Read from the "config" preferences at the end of init (default "") and passed unchanged to
     * updateUserInfo.
     */
    private String mChannel;
    private String mCounterQuantity;
    private TextView mTvCentiare;
    private String mDealerArea;
    private String mDataSource;
    /**
     * In salerAddress mode this is province and city joined with no separator.
     */
    private String mCity;
    private LinearLayout mLlLoceHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.saler_acvt_updata_dealer_info);
        // initView must run before init, because init changes the visibility and text of the views
        // bound here.
        initView();
        init();
        return  super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        // With no extras no mode is set up and no title-bar listeners are attached; only the
        // preference values below are read.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            this.mType = bundle.getString("type");
            this.mDealerArea = bundle.getString("dealerArea");
            this.mDataSource = bundle.getString("dataSource");
            // Every branch calls equals on mType, so the "type" extra must be present whenever
            // extras exist.
            if (this.mType.equals("name")) {// 修改昵称
                this.mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.register_input_name));
                this.mCettext.setVisibility(View.VISIBLE);
                this.mTvText.setVisibility(View.GONE);
                this.mCettext.setText(this.mUserInfo.getString("nickName"));
                this.mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                this.mTitleBarView.setRightBtnVisiable(View.VISIBLE);

            } else if (this.mType.equals("mobile")) {// 修改客户经理电话
                this.mTitleBarView.setRightBtnVisiable(View.GONE);
                this.mLlLoceHint.setVisibility(View.VISIBLE);
                this.mTvlockHint.setText(getString(R.string.locak_notice_info));
                this.mBtnServiceTel.setVisibility(View.VISIBLE);
                this.mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.phone));
                this.mCettext.setVisibility(View.GONE);
                this.mTvText.setVisibility(View.VISIBLE);
                this.mTvText.setText(this.mUserInfo.getString("mobile"));
            }
            else if(this.mType.equals("salerName")){//修改门店名称
                this.mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.register_input_shopname));
                this.mCettext.setVisibility(View.VISIBLE);
                this.mTvText.setVisibility(View.GONE);
                this.mCettext.setText(this.mUserInfo.getString("storename"));
                this.mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                this.mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            }
            else if (this.mType.equals("area")){//门店所在地区
                this.mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                mTitleBarView.setTitle(getString(R.string.location));
                this.mTitleBarView.setRightBtnVisiable(View.GONE);
                this.mLlLoceHint.setVisibility(View.VISIBLE);
                this.mBtnServiceTel.setVisibility(View.VISIBLE);
                this.mTvlockHint.setText(getString(R.string.img_locak_info));
                this.mLlHeadline.setVisibility(View.GONE);
                this.mCettext.setVisibility(View.GONE);
                this.mTvText.setVisibility(View.VISIBLE);
                mTvText.setText(mDealerArea);
            }
            else if(this.mType.equals("salerAddress")){//修改门店地址
                this.mLlHeadline.setVisibility(View.VISIBLE);
                mTitleBarView.setTitle(getString(R.string.register_input_address));
                this.mLlLoceHint.setVisibility(View.VISIBLE);
                this.mBtnServiceTel.setVisibility(View.GONE);
                this.mCettext.setVisibility(View.VISIBLE);
                this.mTvText.setVisibility(View.GONE);
                this.mTvlockHint.setText(getString(R.string.notice_info_saler));
                this.mCity = this.mUserInfo.getString("province") + this.mUserInfo.getString("city");
                // Only the first address is used, and getAddresses is called again for each value
                // that is read.
                if(mUserInfo.getAddresses(mActivity).size() != 0){
                    mAddr = mUserInfo.getAddresses(mActivity).get(0).getAddress1();
                    mArea = mUserInfo.getAddresses(mActivity).get(0).getAddress2();
                }
                else{
                    mAddr = "";
                    mArea = "";
                }
                this.mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                this.mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                this.mTvHeadlineContent.setText(mArea);
                this.mCettext.setText(mAddr);
            }
            else if (this.mType.equals("storeAcreage")) {// 门店面积
                this.mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.my_store_info_acreage));
                mCettext.setVisibility(View.VISIBLE);
                // Numeric input plus a 4-character length filter caps the entry at 9999; toSave
                // then narrows the range to 1..1000.
                mCettext.setInputType(InputType.TYPE_CLASS_NUMBER);
                mCettext.setText(mUserInfo.getString("storeArea"));
                InputFilter.LengthFilter numFilter = new InputFilter.LengthFilter(4);
                // setFilters replaces the field's existing filters with only this length filter.
                mCettext.setFilters(new InputFilter[] { numFilter });
                mCettext.setHint(getString(R.string.register_input_acreage_out));
                mCettext.setHintTextColor(getResources().getColor(R.color.area_hint_text));
                mTvText.setVisibility(View.GONE);
                mTvCentiare.setVisibility(View.VISIBLE);
                mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            }
            
            mTitleBarView.setBackListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    NaviEngine.doJumpBack(mActivity);
                }
            });

            // The save click is logged as an analytics event before toSave runs.
            this.mTitleBarView.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickEvent(mActivity, "COMMON_SAVE_INFO_CLICK",
                            getString(R.string.COMMON_SAVE_INFO_CLICK));
                    toSave();
                }
            });
        }
        // 获取save基本信息的配置项
        SharedPreferences sp = this.mActivity.getSharedPreferences("config", 0);
        this.mChannel = sp.getString("channel", "").toString();
        this.mCounterQuantity = sp.getString("counterQuantity", "").toString();
    }
    
    /**
     * The headline, lock hint and plain text are hidden by default; init shows the ones the
     * current mode needs.
     */
    private void initView() {
        mLlHeadline = (LinearLayout) findViewById(R.id.ll_headline);
        mLlHeadline.setVisibility(View.GONE);
        mLlLoceHint =  (LinearLayout) findViewById(R.id.ll_lock_hint);
        mLlLoceHint.setVisibility(View.GONE);
        mBtnServiceTel = (Button) findViewById(R.id.btn_serviceTEL);
        mBtnServiceTel.setOnClickListener(this);
        mTvText = (TextView) findViewById(R.id.tv_text);
        mTvText.setVisibility(View.GONE);
        mTvHeadlineContent = (TextView) findViewById(R.id.tv_headlineContent);
        mTvlockHint = (TextView) findViewById(R.id.tv_lock_hint);
        mCettext = (ClearEditText) findViewById(R.id.et_text);
        mTvCentiare = (TextView) findViewById(R.id.tv_centiare);
    }

    /**
     * Validates the input for the current type and writes it into mUserInfo. Any failed check
     * shows a toast and returns before the progress dialog or the request. An unmatched type skips
     * every branch and still sends the profile with dataSource.
     */
    private void toSave() {
        if (this.mType.equals("name")) {// 修改昵称
            this.mEtextStr = this.mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr)) {
                WinToast.show(this.mActivity, R.string.retail_error_content);
                return;
            }
            // Needs 2 to 10 characters that include Chinese text as judged by isContainChinese;
            // for example "ab" fails the Chinese check, and an 11-character name fails the length
            // check.
            if (mEtextStr.length() < 2 || mEtextStr.length() > 10 || TextUtils.isEmpty(this.mEtextStr)
                    || !UtilsUserAccountMatcher.isContainChinese(this.mEtextStr)) {
                WinToast.show(this.mActivity, R.string.register_input_nameprompt);
                return;
            }
            this.mUserInfo.put("nickName", this.mEtextStr);
        } 
        if (this.mType.equals("mobile")) {// 修改客户经理电话
            // This reads the edit field, not the plain text view that mobile mode shows.
            this.mEtextStr = this.mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr)) {
                WinToast.show(this.mActivity, R.string.retail_error_content);
                return;
            }
            this.mUserInfo.put("mobile", this.mEtextStr);
        } 
        // This chain begins with a plain if, but the type strings differ, so at most one branch
        // writes a value.
        if(this.mType.equals("salerName")){//修改门店名称
            this.mEtextStr = this.mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr)) {
                WinToast.show(this.mActivity, R.string.retail_error_content);
                return;
            }
            // Store names must be 4 to 15 characters and contain Chinese text.
            if (mEtextStr.length() < 4 || mEtextStr.length() > 15 || TextUtils.isEmpty(this.mEtextStr)
                    || !UtilsUserAccountMatcher.isContainChinese(this.mEtextStr)) {
                WinToast.show(this.mActivity, R.string.input_storename_prompt);
                return;
            }
            this.mUserInfo.put("storename", this.mEtextStr);
        }  
        else if(this.mType.equals("salerAddress")){//修改门店地址
            this.mEtextStr = this.mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr)) {
                WinToast.show(this.mActivity, R.string.retail_error_content);
                return;
            }
            // Street addresses must be at least 8 characters and contain Chinese text; there is no
            // upper limit.
            if (mEtextStr.length() < 8 || TextUtils.isEmpty(this.mEtextStr) || !UtilsUserAccountMatcher.isContainChinese(this.mEtextStr)) {
                WinToast.show(this.mActivity, R.string.input_no_street);
                return;
            }
            // Updates the first stored address, or creates one when the list is null or empty. It
            // marks that address as default and writes the whole list back under "addresses".
            List<UserAddress> addrs = mUserInfo.getAddresses(mActivity);
            UserAddress uad = null;
            if (addrs == null)
            {
                addrs = new ArrayList<UserAddress>();
            }
            
            if (!addrs.isEmpty())
            {
                uad = addrs.get(0);
            }
            
            if (uad == null)
            {
                uad = new UserAddress();
                addrs.add(uad);
            }
            uad.setDefault(true);
            uad.setAddress1(mEtextStr);
            mUserInfo.putAddresses("addresses", addrs);
        }
        else if (this.mType.equals("area")){
            // Area mode shows the value in the plain text view, but the value saved is taken from
            // the edit field.
            this.mEtextStr = this.mCettext.getText().toString().trim();;
            if(TextUtils.isEmpty(this.mEtextStr)){
                WinToast.show(this.mActivity, R.string.retail_error_content);
                return;
            }
            List<UserAddress> addrs = mUserInfo.getAddresses(mActivity);
            UserAddress uad = null;
            if (addrs == null)
            {
                addrs = new ArrayList<UserAddress>();
            }
            
            if (!addrs.isEmpty())
            {
                uad = addrs.get(0);
            }
            
            if (uad == null)
            {
                uad = new UserAddress();
                addrs.add(uad);
            }
            uad.setDefault(true);
            // The area mode writes address2, while salerAddress mode writes address1 of the same
            // first address.
            uad.setAddress2(mEtextStr);
            mUserInfo.putAddresses("addresses", addrs);
        }
        else if (this.mType.equals("storeAcreage")) {// 门店面积
            this.mEtextStr = this.mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr)) {
                WinToast.show(this.mActivity, R.string.retail_error_content);
                return;
            }
            // The field takes digits only and at most 4 of them, so a non-empty value fits in an
            // int. For example, 0 and 1200 are rejected and 350 is saved as "350".
            int acreage = Integer.parseInt(this.mEtextStr);
            if (acreage < 1 || acreage > 1000) {
                WinToast.show(this.mActivity, R.string.register_input_acreage_out);
                return;
            }
            this.mUserInfo.put("storeArea", acreage+"");
        } 
        
        // The "dataSource" extra is attached to every save, whatever the mode.
        this.mUserInfo.put("dataSource", mDataSource);
        // mUpdateListener hides the dialog in both the success and the failure branch.
        this.showProgressDialog();
        // The whole profile is sent, not only the changed field; mUserInfo already holds the new
        // value at this point.
        this.mUserMgr.updateUserInfo(this.mUserInfo.toJSON(), null, "", this.mUpdateListener, this.mChannel,
                this.mCounterQuantity);
    }

    @Override
    public void onClick(View v) {
        // The number comes from a string resource. ACTION_DIAL only opens the dialer with the
        // number filled in and does not place the call.
        this.mMoblie = getString(R.string.register_input_service_tel);
        switch (v.getId()) {
            // 客服电话
        case R.id.btn_serviceTEL:
            Intent intents = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.mMoblie));
            this.startActivity(intents);
            break;
        default:
            break;
        }

    }

    /**
     * An mError of 0 means success. Only then is the profile JSON saved through the user manager,
     * RESULT_OK set and the screen closed. On failure the dialog is hidden and a toast shown, but
     * the value already written into mUserInfo is not reverted.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(Response rsp, String op, Object oj) {
            if (rsp.mError == 0) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        WinUserManagerHelper.getUserManager(RetailSalerUploadPhotoFragment.this.mActivity).save(
                                RetailSalerUploadPhotoFragment.this.mActivity, RetailSalerUploadPhotoFragment.this.mUserInfo.toJSON().toString());
                        RetailSalerUploadPhotoFragment.this.hideProgressDialog();
                        WinToast.show(RetailSalerUploadPhotoFragment.this.mActivity, R.string.save_ok);
                        RetailSalerUploadPhotoFragment.this.setResult(Activity.RESULT_OK);
                        NaviEngine.doJumpBack(RetailSalerUploadPhotoFragment.this.mActivity);

                    }
                }.start();
            } else
                new ForeTask() {
                    @Override
                    public void onFore() {
                        RetailSalerUploadPhotoFragment.this.hideProgressDialog();
                        WinToast.show(RetailSalerUploadPhotoFragment.this.mActivity, R.string.modify_userinfo_fail);

                    }
                }.start();
        }
    };

}
