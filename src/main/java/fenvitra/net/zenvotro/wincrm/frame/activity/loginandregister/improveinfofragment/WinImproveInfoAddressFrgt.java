/*
 * Collects a store's address in one step of a registration flow: an area chosen through a picker
 * screen, plus street, house number and landmark text. Tapping the area row loads area lists
 * asynchronously from WinAreaManager and walks province, city and district against the location
 * reported by BaiduMapHelper, then opens the picker with the list and depth reached. The picker's
 * result sets mRegionCode and the area text, and stores the code in mUserInfo. The title bar's
 * next button is debounced, validates area, street and house number in that order, and geocodes
 * the combined text. Only when both coordinates are nonzero does it save the fields to
 * UtilsRegisterSharePreference and switch the parent to step index 2.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsFilter;
import net.zenvotro.winbase.utils.UtilsFloat;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winlocatearea.IAreaPickerListener;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinRetailAddressPickerFragment;

public class WinImproveInfoAddressFrgt extends WinResBaseFragment implements View.OnClickListener {

	private TextView mEtArea;
	private EditText mEtStreet, mEtHouseNum, mEtLandMark;
	private LinearLayout mLlAreaView;
	/**
	 * Filled by the check methods from trimmed field text, then concatenated to form the geocoding
	 * query.
	 */
	private String mAreas, mStreet, mHouseNum;
	private WinAreaManager mAreaManager;
	/**
	 * For getting address
	 */
	private String mAddress;
	/**
	 * Extra key read from the picker's result intent for the display text of the chosen area.
	 */
	private static String ADDRESS = "address";
	/**
	 * Request code for the picker screen, matched again in onActivityResult.
	 */
	public static final int SELECT_PROVINCE_CITY_WHEEL = 10006;
	/**
	 * Set from the picker result, but checkArea overwrites it from mUserInfo whenever mUserInfo is
	 * non-null.
	 */
	private String mRegionCode;
	/**
	 * False while an area load is in progress; pickerAddress and addressLoadingFailed set it back
	 * to true.
	 */
	private boolean mReClick = true;
	/**
	 * Filled from the geocoding result; a value of 0.0 in either coordinate is treated as a failed
	 * lookup.
	 */
	private Double mAddressLat = 0.0;
	private Double mAddressLon = 0.0;
	// 上次点击下一步的时间
	private long mLastClickTime = 0;
	/**
	 * In milliseconds. A press at 5000 is accepted; a press at 5800 differs by 800, which is not
	 * greater than 1000, so it is ignored; a press at 6001 is accepted.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Kept from the first level so that a failed city or district match can reopen the picker from
	 * the full province list.
	 */
	private List<AreaDataEntity> mProvinceList;
	/**
	 * Depth reached in the province, city, district walk, and the layer handed to the picker.
	 */
	private int mRange;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_win_improve_info_step2);
		mLlAreaView = (LinearLayout)mFragmentView.findViewById(R.id.ll_area);
		mEtArea = (TextView)mFragmentView.findViewById(R.id.et_area);
		mEtStreet = (EditText)mFragmentView.findViewById(R.id.et_street);
		mEtHouseNum = (EditText)mFragmentView.findViewById(R.id.et_houseNum);
		mEtLandMark = (EditText)mFragmentView.findViewById(R.id.et_land_mark);

		// Only the ll_area id is handled in onClick; clicks on the three edit fields fall through
		// to the default branch.
		mLlAreaView.setOnClickListener(this);
		mEtStreet.setOnClickListener(this);
		mEtHouseNum.setOnClickListener(this);
		mEtLandMark.setOnClickListener(this);

		setPageInfo("SALER_REGISTER_STORE_ADDRESS_PAGE",null,null,getString(R.string.retail_shop_adrres));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initFragment() {
		// 只允许20字以内
		UtilsFilter filter1 = new UtilsFilter();
		filter1.setMaxLen(20);
		mEtLandMark.setFilters(new InputFilter[] { filter1.filter });

		// 只允许40字以内
		UtilsFilter filter2 = new UtilsFilter();
		filter2.setMaxLen(40);
		mEtStreet.setFilters(new InputFilter[] { filter2.filter });

		mAreaManager = WinAreaManager.getInstance();

		mEtStreet.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Gaining focus logs a tap event; losing focus logs the field's current text
					// after an underscore.
					addClickEvent(mActivity, "RETAIL_USER_DETAILADDRESS_CLICK", getString(R.string.RETAIL_USER_DETAILADDRESS_CLICK));
				}else{
					addClickEvent(mActivity, "RETAIL_USER_DETAILADDRESS_CONTENT_CLICK", getString(R.string.RETAIL_USER_DETAILADDRESS_CLICK)+"_"+mEtStreet.getText());
				}
			}
		});
		mEtHouseNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					addClickEvent(mActivity, "RETAIL_USER_HOUSENUMBER_CLICK", getString(R.string.RETAIL_USER_HOUSENUMBER_CLICK));
				}else{
					addClickEvent(mActivity, "RETAIL_USER_HOUSENUMBER_CONTENT_CLICK", getString(R.string.RETAIL_USER_HOUSENUMBER_CLICK)+"_"+mEtHouseNum.getText());
				}
			}
		});
		mEtLandMark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					addClickEvent(mActivity, "RETAIL_USER_SIGNBUILDING_CLICK", getString(R.string.RETAIL_USER_SIGNBUILDING_CLICK));
				}else{
					addClickEvent(mActivity, "RETAIL_USER_SIGNBUILDING_CONTENT_CLICK", getString(R.string.RETAIL_USER_SIGNBUILDING_CLICK)+"_"+mEtLandMark.getText());
				}
			}
		});
	}

	@Override
	public void onInitTitleBar() {
		mTitleBarView.setTitle(getString(R.string.retail_shop_adrres));
		mTitleBarView.setBackBtnVisiable(View.VISIBLE); // 返回
		mTitleBarView.setRightBtnVisiable(View.VISIBLE);
		mTitleBarView.setRightBtnTitle(getString(R.string.down_step));

		mTitleBarView.setBackListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				((WinImproveInfoFragment)getParentFragment()).showFragmentByIndex(0);
			}
		});

		mTitleBarView.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 下一步
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - mLastClickTime > MIN_CLICK_DELAY_TIME) {
					mLastClickTime = currentTime;
					// The checks short-circuit, so only the first failing field shows its toast
					// and no geocoding starts.
					if (checkArea()) {
						if (checkStreet()) {
							if (checkHouseNum()) {
								// The parts are joined with no separators, in the order area,
								// street, house number.
								String sLocationstr = mAreas + mStreet + mHouseNum;
								BaiduMapHelper.getGpsPoint(mActivity, sLocationstr, new BaiduMapHelper.IWinGeocodeSearchCallBack() {

									@Override
									public void onGeocodeSearched(BaiduMapHelper.WinGps wgGps) {
										if (wgGps != null) {

											mAddressLat = wgGps.getWgLat();
											mAddressLon = wgGps.getWgLon();
											// If either coordinate is zero the address counts as
											// unresolved, nothing is saved, and an error toast is
											// shown.
											if (!UtilsFloat.equals(mAddressLat, 0.0) && !UtilsFloat.equals(mAddressLon, 0.0)) {
												// Preferences are written only after a successful
												// geocode; the area is saved as its displayed text.
												UtilsRegisterSharePreference sp = new UtilsRegisterSharePreference(getActivity());
												sp.setRegionCode(mRegionCode);
												sp.setStreet(mStreet);
												sp.setHouseNum(mHouseNum);
												sp.setMarkInfo(mEtLandMark.getText().toString().trim());

												sp.setArea(mEtArea.getText().toString().trim());
												sp.setAddressLat(mAddressLat);
												sp.setAddressLon(mAddressLon);
												((WinImproveInfoFragment)getParentFragment()).showFragmentByIndex(2);
											} else {
												WinToast.show(mActivity, getString(R.string.retail_address_error));
											}

										} else {
											WinToast.show(mActivity, getString(R.string.retail_address_error));
										}
									}
								});

							}
						}
					}
				}
			}
		});
	}

	private boolean checkArea() {
		// mAreas is blanked when the region code is missing, so a stale value is never reused.
		mAreas = mEtArea.getText().toString().trim();
		if (mUserInfo != null) {
			// The code stored by onActivityResult is read back here, so a picked area persists
			// through mUserInfo.
			mRegionCode = mUserInfo.getString("regionCode");
		}
		// 区域的非空判断
		if (TextUtils.isEmpty(mRegionCode)) {
			mAreas = "";
			WinToast.show(mActivity, R.string.input_select_area);
			return false;
		}
		return true;
	}

	private boolean checkStreet() {
		mStreet = mEtStreet.getText().toString().trim();
		// The street must be at least 4 characters after trimming and must contain a Chinese
		// character, as judged by isContainChinese.
		if (TextUtils.isEmpty(mStreet) || mStreet.length() < 4 || !UtilsUserAccountMatcher.isContainChinese(mStreet)) {
			WinToast.show(mActivity, getString(R.string.register_input_no_street));
			return false;
		}
		return true;
	}

	private boolean checkHouseNum() {
		mHouseNum = mEtHouseNum.getText().toString().trim();
		// The length check counts bytes, not characters. Under Android's UTF-8 default, "12" is 2
		// bytes and is rejected, while "1号" is 4 bytes and passes.
		if (TextUtils.isEmpty(mHouseNum) || mHouseNum.getBytes().length < 3 || UtilsUserAccountMatcher.compileExChar(mHouseNum)) {
			WinToast.show(mActivity, getString(R.string.register_input_no_houseNum));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_area:
			// Blocks a second load while the first is still running.
			if(!mReClick){
				WinToast.show(mActivity, getString(R.string.tag_loading));
				return;
			}
			showProgressDialog(getString(R.string.register_input_dlg_address_hint));
			mReClick = false;
			// An empty parent code requests the top level, and the walk restarts at province
			// depth.
			mRange = 0;
			mAreaManager.getAreas("", mGetAreaListCallback);
			break;
		default:
			break;
		}
	}

	private IAreaPickerListener mGetAreaListCallback = new IAreaPickerListener() {

		@Override
		public void onIAreaPicker(List<AreaDataEntity> data, boolean isFinish) {
			// The same callback handles every level: each match requests the matched entry's
			// children and increments mRange, so the next call compares at the next depth.
			if(data != null && !data.isEmpty()) {
				// mRange: area level being matched against the located address (0 province, 1 city, 2 district)
				switch (mRange) {
				case 0:
					mProvinceList = data;
					boolean isProvince = false;
					for (AreaDataEntity entity : mProvinceList) {
						// An entry matches when the located province name contains the entry's
						// name.
						if (!TextUtils.isEmpty(BaiduMapHelper.getProvince()) && BaiduMapHelper.getProvince().contains(entity.getmName())) {
							mAreaManager.getAreas(entity.getmRegionCode(), mGetAreaListCallback);
							mRange ++;
							isProvince = true;
							break;
						}
					}
					// With no match, the picker opens at layer 0 with the whole province list.
					if (!isProvince) {
						mRange = 0;
						pickerAddress((Serializable) mProvinceList);
					}
					break;
				case 1:
					boolean isCity = false;
					for (AreaDataEntity entity : data) {
						if (!TextUtils.isEmpty(BaiduMapHelper.getCity()) && BaiduMapHelper.getCity().contains(entity.getmName())) {
							mAreaManager.getAreas(entity.getmRegionCode(), mGetAreaListCallback);
							mRange ++;
							isCity = true;
							break;
						}
					}
					if (!isCity) {
						mRange = 0;
						pickerAddress((Serializable) mProvinceList);
					}
					break;
				case 2:
					boolean isDistrict = false;
					for (AreaDataEntity entity : data) {
						if (!TextUtils.isEmpty(BaiduMapHelper.getDistrict()) && BaiduMapHelper.getDistrict().contains(entity.getmName())) {
							mAreaManager.getAreas(entity.getmRegionCode(), mGetAreaListCallback);
							mRange ++;
							isDistrict = true;
							break;
						}
					}
					if (!isDistrict) {
						mRange = 0;
						pickerAddress((Serializable) mProvinceList);
					}
					break;
				// Reached after a district match; the data holds that district's children and is
				// shown at layer 3.
				case 3:
					pickerAddress((Serializable) data);
					break;
				}
			} else {
				// A null or empty list is handled the same way as a load failure.
				addressLoadingFailed(getString(R.string.area_loading_error));
			}
		}

		@Override
		public void onGetFailed(final String result) {
			addressLoadingFailed(result);
		}
	};

	private void addressLoadingFailed(String msg) {
		// Re-enables the area row and resets the walk so the next tap starts over.
		mReClick = true;
		mRange = 0;
		hideProgressDialog();
		WinToast.show(mActivity, msg);
	}

	private void pickerAddress(Serializable data) {
		mReClick = true;
		hideProgressDialog();
		Intent intent = new Intent(mActivity, WinRetailAddressPickerFragment.class);
		intent.putExtra(RetailConstants.ADDRESS_TAG, "perfectInfo");
		intent.putExtra(RetailConstants.ADDRESS_ISCOMPARISON, true);
		intent.putExtra(RetailConstants.ADDRESS_PROVICE, data);
		// Layer is 0 on any fallback and 3 after a full match.
		intent.putExtra(RetailConstants.ADDRESS_LAYER, mRange);
		// The chosen area comes back through onActivityResult with SELECT_PROVINCE_CITY_WHEEL.
		NaviEngine.doJumpForwardWithResult(mActivity, intent, SELECT_PROVINCE_CITY_WHEEL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK leave the area unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SELECT_PROVINCE_CITY_WHEEL:
				if (data != null) {
					// 区域id
					mRegionCode = data.getStringExtra("regionCode");
					mAddress = data.getStringExtra(ADDRESS);
					mEtArea.setText(mAddress);
					if (mUserInfo != null) {
						// Stored so that checkArea picks up this code when the next button is
						// pressed.
						mUserInfo.put("regionCode", mRegionCode);
					}
				}

				break;
			}
		}
	}

}
