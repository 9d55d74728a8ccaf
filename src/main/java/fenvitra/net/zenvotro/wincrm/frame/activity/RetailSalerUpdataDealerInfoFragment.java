/*
 * Lets a retail user view or change one profile field, chosen by the "type" extra: name, mobile,
 * shop name, area, shop address, store acreage or age. initView binds the widgets and hides the
 * optional ones, then init reads the extras and configures the title bar, input box and hint for
 * that type. The save button runs toSave, which validates the typed text and writes it into the
 * shared mUserInfo record. It then sends the whole record, with the channel values read from
 * preferences, to the user manager. mUpdateListener stores the record locally on success, or shows
 * the error and keeps the page open.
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
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * Also handles the click on the service-phone button, because it is registered as that button's
 * listener in initView.
 */
public class RetailSalerUpdataDealerInfoFragment extends WinResBaseFragment implements View.OnClickListener {

    private TextView mTvText;
    private TextView mTvlockHint;
    private LinearLayout mLlHeadline;
    private LinearLayout mLlLoceHint;
    private ClearEditText mCettext;
    private TextView mTvHeadlineContent;
    /**
     * Value of the "type" extra; it selects both the layout in init and the validation branch in
     * toSave.
     */
    private String mType;
    private Button mBtnServiceTel;
    /**
     * Trimmed text of the input box, refreshed by each save branch before it is checked.
     */
    private String mEtextStr;
    /**
     * Text shown read-only when the type is "area".
     */
    private String mDealerArea;
    /**
     * Service phone number, filled from a string resource on each click.
     */
    private String mMoblie;
    private String mCity;
    /**
     * The first stored address's address1 and address2, shown in the input box and the headline
     * row for "salerAddress".
     */
    private String mAddr;
    private String mArea;
    /**
     * Copied into mUserInfo under "dataSource" on every save.
     */
    private String mDataSource;

    // 面积
    private TextView mTvCentiare;
    private String mChannel;// 渠道ID
    private String mCounterQuantity;// 渠道码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The content view must be set before initView looks up widgets, and initView must run
        // before init, which configures those widgets.
        setContentView(R.layout.saler_acvt_updata_dealer_info);
        initView();
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The chain compares mType against fixed strings, so a type matching none of them leaves the
     * default view state from initView. It reads the preference values whether or not extras
     * exist.
     */
    private void init()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            mType = bundle.getString("type");
            mDealerArea = bundle.getString("dealerArea");
            mDataSource = bundle.getString("dataSource");
            // Defaults to an empty string, so a missing title leaves the per-type title in place.
            String title = bundle.getString("title", "");
            if (mType.equals("name"))
            {
                // Editable types show the input box prefilled from mUserInfo; read-only types
                // ("mobile", "area") show mTvText and the lock hint with the service-phone button
                // instead.
                mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.register_input_name));
                mCettext.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.GONE);
                mCettext.setText(mUserInfo.getString("nickName"));
                mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                setHintInfo(getString(R.string.register_input_name_please), getString(R.string.name_secret_hint));
                this.setPageInfo("RETAIL_USER_EVPI_USER_NAME_PAGE",null,null,getString(R.string.register_input_name));
            }
            else if (mType.equals("mobile"))
            {
                mTitleBarView.setRightBtnVisiable(View.GONE);
                mLlLoceHint.setVisibility(View.VISIBLE);
                mTvlockHint.setText(getString(R.string.locak_notice_info));
                mBtnServiceTel.setVisibility(View.VISIBLE);
                mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.phone));
                mCettext.setVisibility(View.GONE);
                mTvText.setVisibility(View.VISIBLE);
                mTvText.setText(mUserInfo.getString("mobile"));

            }
            else if (mType.equals("salerName"))
            {
                mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.register_input_shopname));
                mCettext.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.GONE);
                mCettext.setText(mUserInfo.getString("storename"));
                mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                setHintInfo(getString(R.string.retail_pls_input_shopname), getString(R.string.salername_secrect_info));
                this.setPageInfo("RETAIL_USER_EVPI_SALER_NAME_PAGE",null,null, getString(R.string.register_input_shopname));
            }
            else if (mType.equals("area"))
            {
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                mTitleBarView.setTitle(getString(R.string.location));
                mTitleBarView.setRightBtnVisiable(View.GONE);
                mLlLoceHint.setVisibility(View.VISIBLE);
                mBtnServiceTel.setVisibility(View.VISIBLE);
                mTvlockHint.setText(getString(R.string.img_locak_info));
                mLlHeadline.setVisibility(View.GONE);
                mCettext.setVisibility(View.GONE);
                mTvText.setVisibility(View.VISIBLE);
                mTvText.setText(mDealerArea);
            }
            else if (mType.equals("salerAddress"))
            {
                mLlHeadline.setVisibility(View.VISIBLE);
                mTitleBarView.setTitle(getString(R.string.register_input_address));
                mCettext.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.GONE);
                // Province and city are concatenated with no separator, for example "A" and "B"
                // give "AB".
                mCity = mUserInfo.getString("province") + mUserInfo.getString("city");

                // With no stored address both strings become empty, so the box and headline start
                // blank.
                if (mUserInfo.getAddresses(mActivity).size() != 0)
                {
                    mAddr = mUserInfo.getAddresses(mActivity).get(0).getAddress1();
                    mArea = mUserInfo.getAddresses(mActivity).get(0).getAddress2();
                }
                else
                {
                    mAddr = "";
                    mArea = "";
                }
                mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                mTvHeadlineContent.setText(mArea);
                mCettext.setText(mAddr);
                setHintInfo(getString(R.string.retail_pls_input_address), getString(R.string.notice_info_saler));
                this.setPageInfo("RETAIL_USER_EVPI_SALER_ADDRESS_PAGE",null,null, getString(R.string.register_input_address));
            }
            else if (mType.equals("storeAcreage"))
            {
                mLlHeadline.setVisibility(View.GONE);
                mTitleBarView.setTitle(getString(R.string.my_store_info_acreage));
                mCettext.setVisibility(View.VISIBLE);
                // Digits only, at most 4 characters, so up to 9999 can be typed; toSave then
                // narrows the accepted range to 1 to 1000.
                mCettext.setInputType(InputType.TYPE_CLASS_NUMBER);
                mCettext.setText(mUserInfo.getString("storeArea"));
                InputFilter[] filter = { new InputFilter.LengthFilter(4) };
                mCettext.setFilters(filter);
                mCettext.setHint(getString(R.string.register_input_acreage_out));
                mCettext.setHintTextColor(getResources().getColor(R.color.area_hint_text));
                mTvText.setVisibility(View.GONE);
                mTvCentiare.setVisibility(View.VISIBLE);
                mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            }
            else if (mType.equals("age"))
            {
                mTitleBarView.setTitle(getString(R.string.saler_register_age));
                mLlHeadline.setVisibility(View.GONE);
                mCettext.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.GONE);
                mCettext.setText(mUserInfo.getString("age"));
                mCettext.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Two characters at most, so values above 99 cannot be typed; the save regex then
                // rejects anything below 18.
                InputFilter[] filter = { new InputFilter.LengthFilter(2) };
                mCettext.setFilters(filter);
                mTitleBarView.setRightBtnTitle(getString(R.string.saveuse));
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                setHintInfo(getString(R.string.saler_hint_input_age), getString(R.string.age_secre_hint));
                this.setPageInfo("RETAIL_USER_EVPI_USER_AGE_PAGE",null,null,  getString(R.string.saler_register_age));
            }
            // A non-empty "title" extra replaces whichever title the type branch set.
            if (!TextUtils.isEmpty(title))
                mTitleBarView.setTitle(title);

            mTitleBarView.setBackListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NaviEngine.doJumpBack(mActivity);
                }
            });
            // The save click is logged as an event before toSave runs; toSave can still stop on
            // invalid input.
            mTitleBarView.setRightBtnListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	addClickEvent(mActivity, "COMMON_SAVE_INFO_CLICK", getString(R.string.COMMON_SAVE_INFO_CLICK));
                    toSave();

                }
            });
        }
        // Mode 0 is private mode; missing keys give empty strings, which are passed on to
        // updateUserInfo.
        SharedPreferences sp = mActivity.getSharedPreferences("config", 0);
        mChannel = sp.getString("channel", "").toString();
        mCounterQuantity = sp.getString("counterQuantity", "").toString();
    }

    /**
     * Shows the hint row without the service-phone button: the first string becomes the input hint
     * and the second the note below it.
     */
    private void setHintInfo(String cetStr, String botStr)
    {
        mLlLoceHint.setVisibility(View.VISIBLE);
        mBtnServiceTel.setVisibility(View.GONE);
        mCettext.setHint(cetStr);
        mTvlockHint.setText(botStr);
    }

    /**
     * Hides the headline, lock-hint row and read-only text so that init only has to reveal what
     * each type needs.
     */
    private void initView()
    {
        mLlHeadline = (LinearLayout) findViewById(R.id.ll_headline);
        mLlHeadline.setVisibility(View.GONE);
        mLlLoceHint = (LinearLayout) findViewById(R.id.ll_lock_hint);
        mLlLoceHint.setVisibility(View.GONE);
        mBtnServiceTel = (Button) findViewById(R.id.btn_serviceTEL);
        mBtnServiceTel.setOnClickListener(this);
        mTvText = (TextView) findViewById(R.id.tv_text);
        mTvText.setVisibility(View.GONE);
        mTvHeadlineContent = (TextView) findViewById(R.id.tv_headlineContent);
        mTvlockHint = (TextView) findViewById(R.id.tv_lock_hint);
        mCettext = (ClearEditText) findViewById(R.id.et_text);
        // 面积
        mTvCentiare = (TextView) findViewById(R.id.tv_centiare);
    }

    /**
     * Each branch returns early after a toast when the input fails, so nothing is sent. A type
     * with no branch here still sends the unchanged record with dataSource set.
     */
    private void toSave()
    {

        if (mType.equals("name"))
        {
            mEtextStr = mCettext.getText().toString().trim();
            String name = UtilsUserAccountMatcher.stringFilter(mEtextStr);
            // Byte count uses the platform default charset, UTF-8 on Android, so each Chinese
            // character adds 3 bytes.
            byte bytes[] = mEtextStr.getBytes();
            if (TextUtils.isEmpty(mEtextStr))
            {
                WinToast.show(mActivity, R.string.retail_error_content);
                return;
            }
            else
            {
                // A name must be 2 to 20 characters and at least 5 bytes, contain Chinese, and
                // pass stringFilter unchanged. For example, two Chinese characters give 6 bytes
                // and pass, while "ab" has only 2 bytes and fails.
                if (mEtextStr.length() < 2 || mEtextStr.length() > 20 || TextUtils.isEmpty(mEtextStr) || bytes.length < 5
                        || !UtilsUserAccountMatcher.isContainChinese(mEtextStr) || !name.equals(mEtextStr))
                {
                    WinToast.show(mActivity, R.string.register_input_nameprompt);
                    return;
                }
                else
                {
                	addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_NAME_SAVE_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_NAME_SAVE_CLICK) + ":" + mEtextStr);
                    mUserInfo.put("nickName", mEtextStr);
                }
            }
        }
        // This type's save button is hidden in init; if this branch does run, the input box text
        // is stored as the mobile number.
        if (mType.equals("mobile"))
        {
            mEtextStr = mCettext.getText().toString().trim();

            if (TextUtils.isEmpty(mEtextStr))
            {
                WinToast.show(mActivity, R.string.retail_error_content);
                return;
            }
            else
            {
                mUserInfo.put("mobile", mEtextStr);
            }

        }
        // A shop name must be 4 to 15 characters and contain Chinese.
        if (mType.equals("salerName"))
        {
            mEtextStr = mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr))
            {
                WinToast.show(mActivity, R.string.retail_error_content);
                return;
            }
            else
            {
                if (mEtextStr.length() < 4 || mEtextStr.length() > 15 || TextUtils.isEmpty(mEtextStr)
                        || !UtilsUserAccountMatcher.isContainChinese(mEtextStr))
                {
                    WinToast.show(mActivity, R.string.input_storename_prompt);
                    return;
                }
                else
                {
                	addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_NAME_SAVE_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_NAME_SAVE_CLICK) + ":" + mEtextStr);
                    mUserInfo.put("storename", mEtextStr);
                }

            }
        }
        else if (mType.equals("salerAddress"))
        {
            mEtextStr = mCettext.getText().toString().trim();

            if (TextUtils.isEmpty(mEtextStr))
            {
                WinToast.show(mActivity, R.string.retail_error_content);
                return;
            }
            else
            {
                // The street text must be at least 4 characters and contain Chinese; there is no
                // upper length limit here.
                if (mEtextStr.length() < 4 || TextUtils.isEmpty(mEtextStr)
                        || !UtilsUserAccountMatcher.isContainChinese(mEtextStr))
                {
                    WinToast.show(mActivity, R.string.input_no_street);
                    return;
                }
                else
                {
                    // Updates the first address in place, or adds a new one if the list is null or
                    // empty, marks it as default, and writes the whole list back under
                    // "addresses".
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
                    addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_ADDRESS_SAVE_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_ADDRESS_SAVE_CLICK) + ":" + addrs.get(0).getAddress1());
                    mUserInfo.putAddresses("addresses", addrs);

                }
            }
        }
        else if (mType.equals("area"))
        {
            mEtextStr = mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr))
            {
                WinToast.show(mActivity, R.string.retail_error_content);
                return;
            }
            else
            {
                // Same first-address update as the shop address branch, but the text goes into
                // address2.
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
                uad.setAddress2(mEtextStr);
                mUserInfo.putAddresses("addresses", addrs);
            }

        }
        // 门店面积
        else if (mType.equals("storeAcreage"))
        {
            mEtextStr = mCettext.getText().toString().trim();
            if (TextUtils.isEmpty(mEtextStr))
            {
                WinToast.show(mActivity, R.string.retail_error_content);
                return;
            }
            else
            {
                // The input box accepts digits only, and the length filter keeps the number to 4
                // digits. Only 1 to 1000 are accepted: "0" and "1001" are rejected, "1000" is
                // stored as the string "1000".
                int acreage = Integer.parseInt(mEtextStr);
                if (acreage < 1 || acreage > 1000)
                {
                    WinToast.show(mActivity, R.string.register_input_acreage_out);
                    return;
                }
                else
                {
                    mUserInfo.put("storeArea", acreage + "");
                }
            }

        }
        // 用户年龄
        else if (mType.equals("age"))
        {
            mEtextStr = mCettext.getText().toString().trim();

            // Accepts exactly two digits from 18 to 99: "17" and "09" fail, "18" and "99" pass. An
            // empty input also fails, which is why this branch has no separate empty check.
            String ageRegex = "^(1[89]|[2-9]\\d)$";

            if (!mEtextStr.matches(ageRegex))
            {
                WinToast.show(mActivity, R.string.register_input_ageprompt);
                return;
            }
            else
            {
            	addClickEvent(mActivity, "RETAIL_USER_EVPI_USER_AGE_SAVE_CLICK", getString(R.string.RETAIL_USER_EVPI_USER_AGE_SAVE_CLICK) + ":" + mEtextStr);
                mUserInfo.put("age", mEtextStr);
            }
        }
        // Runs for every type that passed validation, so each update carries the data source value
        // from the extras.
        mUserInfo.put("dataSource", mDataSource);
        showProgressDialog();// 点击完成时显示加（菊花转动）
        // Sends the full record as JSON, not just the changed field, with the channel ID and
        // channel code read in init; the outcome arrives in mUpdateListener.
        mUserMgr.updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel,mCounterQuantity);
    }

    /**
     * Receives the result of updateUserInfo. Both paths hide the progress dialog shown in toSave.
     */
    private IRequestListener mUpdateListener = new IRequestListener()
    {

        @Override
        public void onUserRequestResult(Response response, String msg, Object result)
        {
            // An mError of zero means success; any other code is turned into a message by
            // ErrorInfoConstants.
            if (response.mError == 0)
            {
                new ForeTask()
                {
                    @Override
                    public void onFore()
                    {
                        // The updated record is saved locally as a JSON string before the page
                        // reports success.
                        WinUserManagerHelper.getUserManager(mActivity).save(mActivity, mUserInfo.toJSON().toString());

                        hideProgressDialog();// 数据传送到后台点击完成后隐藏加（菊花转动）
                        WinToast.show(mActivity, R.string.save_ok);
                        // RESULT_OK tells the calling screen that the field changed before this
                        // page goes back.
                        setResult(Activity.RESULT_OK);

                        NaviEngine.doJumpBack(mActivity);
                    }
                }.start();

            }
            else
            {
                // On failure the page stays open with the typed text so the user can retry.
                hideProgressDialog();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        mMoblie = getString(R.string.register_input_service_tel);
        switch (v.getId())
        {
        case R.id.btn_serviceTEL:
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            Intent intents = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMoblie));
            startActivity(intents);
            break;

        default:
            break;
        }
    }

}
