/*
 * Collects the first step of a store registration form (shop name, owner name, region, street
 * address and sales channel), checks each field and saves the values before the parent fragment
 * moves on to step two. Tapping the region row walks the area hierarchy from the device's located
 * province, city and district through mGetAreaListCallback, then opens an address picker at the
 * deepest level it matched. Its result comes back through onActivityResult. Tapping the channel
 * row asks RegisterGetInfoPresenter for "brandChannel" data, which returns through
 * showInfoSuccess, showError and requestComplete and is chosen in a wheel popup. Most fields also
 * send analytics events through addClickEvent.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsFilter;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.winlocatearea.IAreaPickerListener;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinRetailAddressPickerFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;

public class WinImproveInfoStep1Fragment extends WinResBaseFragment
        implements View.OnClickListener, IRegisterGetInfoImpl {

    private EditText mEtShopName;
    private LinearLayout mLlAreaView;
    private LinearLayout mLlSalerChannel;
    private EditText mEtUserName;
    private TextView mTvSalerChannel;
    private TextView mEtArea;
    private EditText mEtStreet;

    private String mUserName;
    private String mShopName;
    private String mStreet;
    private String mAreas;

    public static final int SELECT_ONE = 0;
    public static final int SELECT_TWO = 1;
    public static final int SELECT_THREE = 2;
    public static final int SELECT_FOUR = 3;

    public static final int SELECT_PROVINCE_CITY_WHEEL = 10006;
    private static String ADDRESS = "address";
    /**
     * Current depth of the area walk, from SELECT_ONE (province) to SELECT_FOUR; it is passed to
     * the picker as the layer to open at.
     */
    private int mRange;
    private String mAddress;
    /**
     * Region chosen in the picker; checkArea refreshes it from mUserInfo when that is non-null, so
     * both places must hold the same value.
     */
    private String mRegionCode;
    private WinAreaManager mAreaManager;
    /**
     * Top-level list from the first area request, kept so any later mismatch can reopen the picker
     * from the province level.
     */
    private List<AreaDataEntity> mProvinceList;
    /**
     * False while an area lookup is running, so repeated taps on the region row only show a
     * loading toast; pickerAddress and addressLoadingFailed set it back to true.
     */
    private boolean mReClick = true;
    /**
     * Id of the channel picked in the wheel popup; it stays empty until a selection arrives in
     * mOnGet.
     */
    protected String mChannelId = "";

    protected RegisterGetInfoPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
    	// The layout is set and every view looked up before the base class call returns the
    	// fragment view, so the click listeners are attached before the view is shown.
    	setContentView(R.layout.saler_frgt_win_improve_info_step1);
    	this.mEtShopName = (EditText) this.mFragmentView.findViewById(R.id.et_shop_name);
		this.mLlAreaView = (LinearLayout) this.mFragmentView.findViewById(R.id.ll_area);
		this.mLlSalerChannel = (LinearLayout) this.mFragmentView.findViewById(R.id.ll_saler_channel);
		this.mEtUserName = (EditText) this.mFragmentView.findViewById(R.id.et_user_name);
		this.mTvSalerChannel = (TextView) this.mFragmentView.findViewById(R.id.tv_saler_channel);
		this.mEtArea = (TextView) this.mFragmentView.findViewById(R.id.et_area);
		this.mEtStreet = (EditText) this.mFragmentView.findViewById(R.id.et_street);
		this.mLlAreaView.setOnClickListener(this);
		this.mLlSalerChannel.setOnClickListener(this);
		
		WinLog.t();
        setPageInfo("SALER_REGISTER_NAMEINPUT_PAGE", null, null,
                this.getString(R.string.saler_basic_information));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page info is set again each time the fragment becomes visible, because it may be
        // shown and hidden in place rather than recreated.
        if (!hidden) {
            setPageInfo("SALER_REGISTER_NAMEINPUT_PAGE", null,
                    null, this.getString(R.string.saler_basic_information));
        }
    }

    @Override
    public void onInitTitleBar() {
        mTitleBarView.setTitle(getString(R.string.saler_basic_information));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));

        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doFinish();
            }

        });

        mTitleBarView.setRightBtnListener(new View.OnClickListener() {

        	@Override
        	public void onClick(View v) {
    			// The checks short-circuit in this order, so only the first failing field shows
    			// its toast. checkUserName also hides the keyboard and logs a page event, but only
    			// once the shop name has passed.
    			if (checkShopName() && checkUserName() && checkArea() && checkStreet()
    					&& checkSalerChannel()) {
    				// Everything is written to the registration preferences before switching the
    				// parent to index 1, so the next step can read these values back.
    				String channel = mTvSalerChannel.getText().toString().trim();
    				UtilsRegisterSharePreference sp = new UtilsRegisterSharePreference(
    						WinImproveInfoStep1Fragment.this
    								.getApplicationContext());
    				sp.setShopName(mEtShopName.getText().toString());
    				sp.setUseName(mEtUserName.getText().toString());
    				sp.setChannelId(mChannelId);
    				sp.setChannel(channel);
    				sp.setRegionCode(mRegionCode);
    				sp.setStreet(mStreet);
    				sp.setArea(mEtArea.getText().toString().trim());
    				((WinImproveInfoFragment) getParentFragment()).showFragmentByIndex(1);
    			}
            }
        });
    }

    @Override
    protected void initFragment() {
        // The preorder-finish broadcast is sent through the parent fragment's activity each time
        // this fragment initialises.
        Intent intent = new Intent();
        intent.setAction("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH");
        getParentFragment().getActivity().sendBroadcast(intent);
        // Each text field gets its own filter object, set up with a different maximum length: 30
        // for the shop name, 40 for the street and 20 for the owner name.
        UtilsFilter utilsFilter = new UtilsFilter();
        utilsFilter.setMaxLen(30);
        mEtShopName.setFilters(new InputFilter[] { utilsFilter.filter });

        UtilsFilter utilsFilter2 = new UtilsFilter();
        utilsFilter2.setMaxLen(40);
        mEtStreet.setFilters(new InputFilter[] { utilsFilter2.filter });

        UtilsFilter utilsFilter1 = new UtilsFilter();
        utilsFilter1.setMaxLen(20);
        mEtUserName.setFilters(new InputFilter[] { utilsFilter1.filter });
        mAreaManager = WinAreaManager.getInstance();
        mPresenter = new RegisterGetInfoPresenter(WinImproveInfoStep1Fragment.this);

        // Gaining focus logs a plain click event; losing focus logs the same label with the
        // field's current text appended after an underscore. The shop name and street listeners
        // below work the same way.
        mEtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    addClickEvent(
                            mActivity,
                            "RETAIL_USER_OWNERNAME_CLICK",
                            getString(R.string.RETAIL_USER_OWNERNAME_CLICK));
                } else {
                    addClickEvent(mActivity,
                            "RETAIL_USER_OWNERNAME_CONTENT_CLICK",
                            getString(R.string.RETAIL_USER_OWNERNAME_CLICK)
                                    + "_"
                                    + mEtUserName.getText());
                }
            }
        });

        mEtShopName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    addClickEvent(
                            mActivity,
                            "RETAIL_USER_STORENAME_CLICK",
                            getString(R.string.RETAIL_USER_STORENAME_CLICK));
                } else {
                    addClickEvent(
                            mActivity,
                            "RETAIL_USER_STORENAME_CONTENT_CLICK",
                            getString(R.string.RETAIL_USER_STORENAME_CLICK) + "_"
                                    + mEtShopName.getText());
                }
            }
        });

        mEtStreet.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    addClickEvent(
                            mActivity,
                            "RETAIL_USER_DETAILADDRESS_CLICK",
                            getString(R.string.RETAIL_USER_DETAILADDRESS_CLICK));
                } else {
                    addClickEvent(
                            mActivity,
                            "RETAIL_USER_DETAILADDRESS_CONTENT_CLICK",
                            getString(R.string.RETAIL_USER_DETAILADDRESS_CONTENT_CLICK) + "_"
                                    + mEtStreet.getText());
                }
            }
        });
    }

    /**
     * Checks the owner name and shows the name prompt toast if it fails.
     */
    private boolean checkUserName() {
        addClickEvent(mActivity, "RETAIL_REGISTER_MY_INFO_PAGE",
                getString(R.string.RETAIL_REGISTER_MY_INFO_PAGE));
        UtilsInputMethod.hideInputMethod(mActivity);
        mUserName = mEtUserName.getText().toString().trim();
        // stringFilter must return the name unchanged, so any character it would strip makes the
        // name invalid.
        String name = UtilsUserAccountMatcher
                .stringFilter(mUserName);
        // The byte count uses the default charset (UTF-8 on Android). For example, a two-character
        // Chinese name encodes to 6 bytes and passes the check of at least 5, while a two-letter
        // Latin name gives 2 bytes and fails.
        byte[] bytes = mUserName.getBytes();
        boolean isSuccess = true;
        // All conditions must hold: 2 to 20 characters, non-empty, at least 5 bytes, Chinese
        // characters present according to isContainChinese, and nothing removed by the filter.
        if (mUserName.length() >= 2 && mUserName.length() <= 20
                && !TextUtils.isEmpty(mUserName) && bytes.length >= 5
                && UtilsUserAccountMatcher.isContainChinese(mUserName)
                && name.equals(mUserName)) {

        } else {
            WinToast.show(this.getActivity(), R.string.register_input_nameprompt);
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Unlike checkUserName, the shop name's length is measured on the filtered text, so characters
     * removed by stringFilter do not count toward the 4 to 15 limit.
     */
    private boolean checkShopName() {
        mShopName = mEtShopName.getText().toString().trim();
        String name = UtilsUserAccountMatcher
                .stringFilter(mShopName.toString());
        boolean isSuccess = true;
        if (name.length() >= 4 && name.length() <= 15
                && !TextUtils.isEmpty(name)
                && UtilsUserAccountMatcher.isContainChinese(name)) {

        } else {
            WinToast.show(mActivity, R.string.input_storename_prompt);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * The only condition for a valid area is a non-empty region code; the displayed area text
     * itself is not checked.
     */
    private boolean checkArea() {

        mAreas = mEtArea.getText().toString().trim();
        // When mUserInfo exists, its regionCode overrides mRegionCode. onActivityResult writes the
        // picked code there for this reason.
        if(mUserInfo != null)
        mRegionCode = mUserInfo.getString("regionCode");
        boolean isSuccess = true;
        if (TextUtils.isEmpty(mRegionCode)) {
            // On failure the cached area text is cleared, so stale text is not kept alongside a
            // missing code.
            mAreas = "";
            WinToast.show(mActivity, R.string.input_select_area);
            isSuccess = false;
        }

        return isSuccess;
    }

    private boolean checkSalerChannel() {
        String storeType = mTvSalerChannel.getText().toString().trim();
        boolean isSuccess = true;
        if (TextUtils.isEmpty(storeType)) {
            WinToast.show(mActivity, getString(R.string.hint_saler_channel));
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * A street passes with at least 4 characters after trimming and Chinese characters present
     * according to isContainChinese.
     */
    private boolean checkStreet() {
        mStreet = mEtStreet.getText().toString().trim();
        boolean isSuccess = true;
        if (TextUtils.isEmpty(mStreet) || mStreet.length() < 4
                || !UtilsUserAccountMatcher.isContainChinese(mStreet)) {
            WinToast.show(mActivity, getString(R.string.register_input_no_street));
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Backing out of this step asks for confirmation. On OK it calls exitAPP on the activity
     * manager and then starts the home screen in a new task.
     */
    public void doFinish() {
        WinDialogParam dialogParam = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
        this.createDialog(dialogParam
                .setMsgTxt(getString(R.string.regster_success_dialog))
                .setOnOK(new Runnable() {

                    @Override
                    public void run() {
	        			WinFragmentActivityManager.exitAPP();
	                    // Leave the app by going back to the home screen
	                    Intent backHome = new Intent(Intent.ACTION_MAIN);
	                    backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    backHome.addCategory(Intent.CATEGORY_HOME);
	                    startActivity(backHome);
                    }
                }))
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                // While a lookup is pending, the tap only shows a loading toast and breaks out
                // before any new request is made.
                if (!mReClick) {  
                    WinToast.show(mActivity,getString(R.string.tag_loading));
                    break;
                } else{
                    showProgressDialog(getString(R.string.register_input_dlg_address_hint));
                    mReClick = false;
                }
               
                // Each walk restarts at the province level. An empty parent code asks the area
                // manager for the top-level list.
                mRange = SELECT_ONE;
                mAreaManager.getAreas("", mGetAreaListCallback);

                addClickEvent(mActivity,
                        "RETAIL_USER_REGIONADDRESS_CLICK",
                        getString(R.string.RETAIL_USER_REGIONADDRESS_CLICK));
                
                break;
            case R.id.ll_saler_channel:
                // The progress dialog opened here is closed by requestComplete when the presenter
                // finishes.
                showProgressDialog();
                addClickEvent(mActivity,
                        "RETAIL_USER_EVPI_SALER_CHANNEL_CLICK",
                        getString(R.string.RETAIL_USER_EVPI_SALER_CHANNEL_CLICK));
                mPresenter.getData("brandChannel");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // This is the request code pickerAddress passes to the navigation engine, so the
                // extras here come from the address picker.
                case SELECT_PROVINCE_CITY_WHEEL:
                    if (data != null) {
                        mRegionCode = data
                                .getStringExtra("regionCode");
                        mAddress = data
                                .getStringExtra(ADDRESS);
                        mEtArea.setText(mAddress);
                        // The code is mirrored into mUserInfo because checkArea reads regionCode
                        // from there whenever mUserInfo is non-null.
                        if(mUserInfo != null)
                        mUserInfo.put("regionCode", mRegionCode);
                    }
                    break;
            }
        }
    }

    /**
     * Ends an area walk: it clears the loading guard and dialog, then opens the picker with the
     * given list and mRange as the layer to show.
     */
    private void pickerAddress(Serializable list) {
        mReClick = true;
        hideProgressDialog();
        Intent intent = new Intent(mActivity,
                WinRetailAddressPickerFragment.class);
        // The picker is told it is in "perfectInfo" mode with comparison on. It starts from the
        // list passed in and at the depth reached so far.
        intent.putExtra(RetailConstants.ADDRESS_TAG, "perfectInfo");
        intent.putExtra(RetailConstants.ADDRESS_ISCOMPARISON, true);
        intent.putExtra(RetailConstants.ADDRESS_PROVICE, list);
        intent.putExtra(RetailConstants.ADDRESS_LAYER, mRange);
        NaviEngine.doJumpForwardWithResult(mActivity, intent,
                SELECT_PROVINCE_CITY_WHEEL);
    }

    // Walks down province -> city -> district using the located address, then opens the picker
    private IAreaPickerListener mGetAreaListCallback = new IAreaPickerListener() {

        @Override
        public void onIAreaPicker(List<AreaDataEntity> data, boolean isNew) {
            // A null or empty list ends the walk with an error toast and resets the depth, the
            // same as a failed request.
            if (null == data || data.isEmpty()) {
                addressLoadingFailed(getString(R.string.area_loading_error));
                return;
            }

            switch (mRange) {
                // The province list is kept for fallback. The first province whose name is
                // contained in the located province string is followed by requesting its children
                // and advancing to SELECT_TWO.
                case SELECT_ONE:
                    mProvinceList = data;
                    boolean isProvince = false;
                    for (AreaDataEntity province : data) {
                        // The match tests whether the located name contains the list entry's name,
                        // not equality, so a located name with a suffix still matches a shorter
                        // entry. An empty or null located province matches nothing.
                        if (!TextUtils.isEmpty(BaiduMapHelper.getProvince())
                                && BaiduMapHelper.getProvince().contains(
                                        province.getmName())) {

                            mAreaManager.getAreas(province.getmRegionCode(),
                                    mGetAreaListCallback);

                            ++mRange;
                            isProvince = true;
                            break;
                        }
                    }
                    // With no matching province, the picker opens at layer 0 with the full
                    // province list.
                    if (!isProvince) {
                        pickerAddress((Serializable) mProvinceList);
                    }
                    break;

                // Cities are matched the same way. On a miss the depth resets to 0 and the picker
                // opens on the saved province list, not on the city list just received.
                case SELECT_TWO:
                    boolean isRange = false;
                    for (AreaDataEntity city : data) {
                        if (!TextUtils.isEmpty(BaiduMapHelper.getCity())
                                && BaiduMapHelper.getCity().contains(
                                        city.getmName())) {

                            mAreaManager.getAreas(city.getmRegionCode(),
                                    mGetAreaListCallback);

                            ++mRange;
                            isRange = true;
                            break;
                        }
                    }
                    if (!isRange) {
                        mRange = 0;
                        pickerAddress((Serializable) mProvinceList);
                    }
                    break;
                // Districts follow the same pattern. A match moves on to SELECT_FOUR with the
                // children of the matched district.
                case SELECT_THREE:
                    boolean isDistrict = false;
                    for (AreaDataEntity district : data) {
                        if (!TextUtils.isEmpty(BaiduMapHelper.getDistrict())
                                && BaiduMapHelper.getDistrict().contains(
                                        district.getmName())) {

                            mAreaManager.getAreas(district.getmRegionCode(),
                                    mGetAreaListCallback);

                            ++mRange;
                            isDistrict = true;
                            break;
                        }
                    }
                    if (!isDistrict) {
                        mRange = 0;
                        pickerAddress((Serializable) mProvinceList);
                    }
                    break;
                // Once province, city and district have all matched, the picker opens with the
                // last list fetched, at layer 3.
                case SELECT_FOUR:
                    pickerAddress((Serializable) data);
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onGetFailed(String error) {
            addressLoadingFailed(error);
        }
    };

    /**
     * Shared failure path: it clears the loading guard, resets the depth to the province level,
     * closes the progress dialog and shows the reason.
     */
    private void addressLoadingFailed(String reason) {
        mReClick = true;
        mRange = 0;
        hideProgressDialog();
        WinToast.show(mActivity, reason);
    }

    /**
     * Receives the channel chosen in the wheel popup. It stores the name in the text view and the
     * id in mChannelId for the save step, and logs the choice with the channel name appended.
     * Cancelling only logs an event.
     */
    RetailWheelPopupWindow.IOnGetData mOnGet = new RetailWheelPopupWindow.IOnGetData() {
        
        @Override
        public void onDataCallBack(WeelIml response) {
            if(response != null){
                String channel = response.getName();
                mChannelId = response.getId();
                mTvSalerChannel.setText(channel);
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHANNEL_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHANNEL_OK_CLICK)+"_"+channel);
            }
        }
        
        @Override
        public void onCannel() {
            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHANNEL_CANCEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHANNEL_CANCEL_CLICK));
        }
    };

    @Override
    public void showInfoSuccess(String bit, List<WeelIml> rdata) {
        RetailWheelPopupWindow popupWindow = null;
        if (!bit.equals("brandCatalog")) {
            popupWindow = new RetailWheelPopupWindow(
                    mActivity, rdata);
        }
        View rootView = mActivity.findViewById(R.id.ll_manager);
        switch (bit) {
            case "brandChannel":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM,
                        0, 0);
                // The listener is attached right after the popup is shown, and it is the only way
                // the channel field and id get filled.
                popupWindow.setOnData(mOnGet);
                break;
        }
    }

    @Override
    public void showError(String error) {
        WinToast.show(mActivity, error);
    }

    @Override
    public void requestComplete() {
        // Called by the presenter after a request finishes, to close the progress dialog opened by
        // the channel tap.
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released along with the fragment.
        mPresenter.onDestroy();
    }
}
