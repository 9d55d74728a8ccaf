/*
 * A store-information step of a registration flow, hosted in a parent WinImproveInfoFragment. It
 * collects opening hours, sales channel, main categories, acreage, trading area, mobile-payment
 * status and checkstand count. Tapping a row either opens a time picker or calls the presenter's
 * getData with a string key, and the list arrives back in showInfoSuccess under that same key.
 * showInfoSuccess opens a wheel popup, or a multi-select dialog for categories, and writes the
 * chosen name into the row's TextView. The title bar's next button moves on only when checkParms
 * passes, and checkParms also writes every value to the registration shared preferences.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.component.widget.timedialog.TimePickerDialog;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerMainCategoryDialog;

/**
 * Acts as its own click listener for the seven rows and as the presenter's callback target through
 * IRegisterGetInfoImpl.
 */
public class WinImproveInfoSalerFrgt extends WinResBaseFragment implements View.OnClickListener ,IRegisterGetInfoImpl{
    /**
     * Each LinearLayout row is a click target, and onClick tells them apart only by view id.
     */
    protected LinearLayout mLlBunsTime;
    protected LinearLayout mLlSalerChannel;
    protected LinearLayout mLlBunsCategory;
    protected LinearLayout mLlAcreage;
    protected LinearLayout mLlTradingArea;
    protected LinearLayout mLlPayMobile;
    protected LinearLayout mLlCheckstandNum;
    /**
     * Besides showing the picks, the channel, acreage, trading area, pay-mobile and checkstand
     * TextViews are the only place those values are kept, and checkParms reads them back from
     * there.
     */
    protected TextView mTvBunsTime;
    protected TextView mTvSalerChannel;
    protected TextView mTvBunsCategory;
    protected TextView mTvAcreage;
    protected TextView mTvTradingArea;
    protected TextView mTvPayMobile;
    protected TextView mTvCheckstandNum;
    //营业时间
    protected String mOpenTime = "";
    /**
     * mOpenTime and mCloseTime start empty and are filled only by the time picker. They are handed
     * back to create() so the picker reopens on the last choice, and checkParms rejects the page
     * while either one is empty.
     */
    protected String mCloseTime = "";
    /**
     * Set together with the channel text when a channel is picked, and saved beside the channel
     * name in checkParms.
     */
    protected String mChannelId = "";
    //店铺主营类别
    protected String mIsBunsCategory = "";
    /**
     * Created in initFragment and released in onDestroy; every list-fetching row click goes
     * through it.
     */
    protected RegisterGetInfoPresenter mPresenter;
    /**
     * Maps category id to item for the categories confirmed last time. The category dialog uses it
     * to pre-mark items, and each OK rebuilds it from scratch.
     */
    protected Map<String,WeelIml> mResponses = new HashMap<>();

    protected View mMarginView,mMarginLineView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is set before the lookups below, which search mFragmentView for the row and
        // text ids.
        setContentView(R.layout.saler_frgt_win_improve_info_step5);
        mLlBunsTime = (LinearLayout)mFragmentView.findViewById(R.id.ll_busn_time);
        mLlSalerChannel = (LinearLayout)mFragmentView.findViewById(R.id.ll_saler_channel);
        mLlBunsCategory = (LinearLayout)mFragmentView.findViewById(R.id.ll_buns_category);
        mLlAcreage = (LinearLayout)mFragmentView.findViewById(R.id.ll_acreage);
        mLlTradingArea = (LinearLayout)mFragmentView.findViewById(R.id.ll_trading_area);
        mLlPayMobile = (LinearLayout)mFragmentView.findViewById(R.id.ll_pay_mobile);
        mLlCheckstandNum = (LinearLayout)mFragmentView.findViewById(R.id.ll_checkstand_num);

        mTvBunsTime = (TextView)mFragmentView.findViewById(R.id.tv_busn_time);
        mTvSalerChannel = (TextView)mFragmentView.findViewById(R.id.tv_saler_channel);
        mTvBunsCategory = (TextView)mFragmentView.findViewById(R.id.tv_buns_category);
        mTvAcreage = (TextView)mFragmentView.findViewById(R.id.tv_acreage);
        mTvTradingArea = (TextView)mFragmentView.findViewById(R.id.tv_trading_area);
        mTvPayMobile = (TextView)mFragmentView.findViewById(R.id.tv_pay_mobile);
        mTvCheckstandNum = (TextView)mFragmentView.findViewById(R.id.tv_checkstand_num);

        mMarginView = findViewById(R.id.margin_line);
        mMarginLineView = findViewById(R.id.mmargin_line);
        // Registers this page's code and title with the base fragment, using the store_info string
        // as the title.
        setPageInfo("RETAIL_USER_EVPI_SALER_INFO_PAGE",null,null,getString(R.string.store_info));
        // The view handed back comes from the base class, not from an inflater call here.
        return super.onCreateView(inflater, container, savedInstanceState);

    }
    @Override
    protected void initFragment() {
        super.initFragment();
        // The presenter gets this fragment so it can deliver showInfoSuccess, showError and
        // requestComplete.
        mPresenter = new RegisterGetInfoPresenter(this);
        // All seven rows share one listener, so a new row needs a matching case in onClick as
        // well.
        mLlBunsTime.setOnClickListener(this);
        mLlSalerChannel.setOnClickListener(this);
        mLlBunsCategory.setOnClickListener(this);
        mLlAcreage.setOnClickListener(this);
        mLlTradingArea.setOnClickListener(this);
        mLlPayMobile.setOnClickListener(this);
        mLlCheckstandNum.setOnClickListener(this);
    }
    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.saler_status));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));

        // Back goes to sibling index 5 in the parent without validating or saving anything entered
        // here.
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WinImproveInfoFragment)getParentFragment()).showFragmentByIndex(5);
            }
        });
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward to index 7 happens only after checkParms succeeds, so the preferences
                // already hold this page's values when the next step shows.
                if (checkParms()){
                    ((WinImproveInfoFragment)getParentFragment()).showFragmentByIndex(7);
                }
            }
        });
    }
    /**
     * Checks the fields in a fixed order: hours, channel, categories, acreage, trading area,
     * mobile pay, checkstand count. The first one missing shows its own toast and the method
     * returns false with nothing saved. For example, with hours set but a blank channel, only
     * hint_saler_channel is shown. Only when all seven pass are the values written and true
     * returned.
     */
    public boolean checkParms(){
        boolean flag = false;
        // Hours are tested through the fields, not mTvBunsTime, because the displayed text joins
        // both times.
        if (TextUtils.isEmpty(mOpenTime)|| TextUtils.isEmpty(mCloseTime)){
            WinToast.show(mActivity,getString(R.string.register_input_no_opening_hours));
        }else {
            // Text is trimmed, so a label holding only spaces counts as empty.
            String storeType = mTvSalerChannel.getText().toString().trim();
            if (TextUtils.isEmpty(storeType)){
                WinToast.show(mActivity,getString(R.string.hint_saler_channel));
            }else if (TextUtils.isEmpty(mIsBunsCategory)){
                WinToast.show(mActivity,getString(R.string.register_input_no_main_category));
            }else {
                String salerArea = mTvAcreage.getText().toString().trim();
                if (TextUtils.isEmpty(salerArea)){
                    WinToast.show(mActivity,getString(R.string.register_input_no_acreage));
                }else{
                    String salerBunsTra = mTvTradingArea.getText().toString().trim();
                    if (TextUtils.isEmpty(salerBunsTra)){
                        WinToast.show(mActivity,getString(R.string.hint_buns_tra));
                    }else {
                        String payMobile = mTvPayMobile.getText().toString().trim();
                        if (TextUtils.isEmpty(payMobile)){
                            WinToast.show(mActivity,getString(R.string.is_pay_mobile));
                        }else {
                            String checkNum = mTvCheckstandNum.getText().toString().trim();
                            if (TextUtils.isEmpty(checkNum)){
                                WinToast.show(mActivity,getString(R.string.register_input_no_checkstandnum));
                            }else {
                                // Nine values are stored, including both the channel id and the
                                // channel name; the values are the displayed names, not ids, apart
                                // from mChannelId.
                                UtilsRegisterSharePreference sp = new UtilsRegisterSharePreference(getActivity());
                                sp.setOpenTime(mOpenTime);
                                sp.setCloseTime(mCloseTime);
                                sp.setChannelId(mChannelId);
                                sp.setChannel(storeType);
                                sp.setBunsCategory(mIsBunsCategory);
                                sp.setSalerArea(salerArea);
                                sp.setSalerTra(salerBunsTra);
                                sp.setSalerPayMobile(payMobile);
                                sp.setCheckStandNum(checkNum);
                                flag = true;

                            }
                        }
                    }
                }

            }
        }
        return flag;
    }
    @Override
    public void onClick(View v) {
        // Every case except hours shows a progress dialog, logs a click event and requests a list.
        // The string key chooses the list and later the branch taken in showInfoSuccess.
        switch (v.getId()){
            case R.id.ll_busn_time:
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_BUNS_HOURS_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_BUNS_HOURS_CLICK));
                // The hours picker works locally, with no presenter call and no progress dialog.
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder(mActivity);
                TimePickerDialog dialog = builder.setOnTimeSelectedListener(new TimePickerDialog.IOnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String[] times) {
                        // times[0] is taken as opening and times[1] as closing, and they are shown
                        // joined by "--". For example, 09:00 and 21:00 display as "09:00--21:00".
                        mOpenTime = times[0];
                        mCloseTime = times[1];
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_BUNS_HOURS_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_BUNS_HOURS_OK_CLICK)+":"+mOpenTime+","+mCloseTime);
                        mTvBunsTime.setText(mOpenTime+"--"+mCloseTime);
                    }
                    @Override
                    public void onCancel() {
                        // Cancelling only logs an event; earlier hours stay as they were.
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_BUNS_HOURS_BACK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_BUNS_HOURS_BACK_CLICK));
                    }
                }).create(mOpenTime,mCloseTime);
                dialog.show();
                break;
            case R.id.ll_buns_category:
                // requestComplete hides this progress dialog again.
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CLICK));
                mPresenter.getData("brandCatalog");
                break;
            case R.id.ll_acreage:
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_AREA_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_AREA_CLICK));
                mPresenter.getData("storeArea");
                break;
            case R.id.ll_trading_area:
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_TRAD_AREA_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_TRAD_AREA_CLICK));
                mPresenter.getData("storeBusinessArea");
                break;
            case R.id.ll_pay_mobile:
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_PAY_MOBILE_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_PAY_MOBILE_CLICK));
                mPresenter.getData("storeMobilePay");
                break;
            case R.id.ll_saler_channel:
               showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHANNEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHANNEL_CLICK));
                mPresenter.getData("brandChannel");
                break;
            case R.id.ll_checkstand_num:
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CASHIER_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CASHIER_CLICK));
                mPresenter.getData("counterQuantity");
                break;
            default:break;
        }
    }

    @Override
    public void showInfoSuccess(String key, List<WeelIml> channelNames) {
        RetailWheelPopupWindow popupWindow = null;
        if (!key.equals("brandCatalog")){
            popupWindow = new RetailWheelPopupWindow(mActivity,channelNames);
        }
        View rootView = mActivity.findViewById(R.id.ll_manager);
        switch (key) {
            case "brandChannel":

                // The popup is shown first and its listener is attached right after, within the
                // same call.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        // A null pick is ignored, so the previous channel text and id stay.
                        if (response != null){
                            String channel = response.getName();
                            // The id is kept so checkParms can save it; the name goes only into
                            // the TextView.
                            mChannelId = response.getId();
                            mTvSalerChannel.setText(channel);
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHANNEL_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHANNEL_OK_CLICK)+"_"+channel);
                        }

                   }
                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHANNEL_CANCEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHANNEL_CANCEL_CLICK));
                    }
                });
                break;
            case "brandCatalog":

                // Items whose id is in mResponses are flagged selected, so the dialog reopens with
                // the categories confirmed last time.
                for (WeelIml response : channelNames) {
                    if (mResponses.containsKey(response.getId())){
                        response.setIsSelected(true);
                    }
                }
                RetailSalerMainCategoryDialog dialog = new RetailSalerMainCategoryDialog(mActivity, channelNames, new RetailSalerMainCategoryDialog.IOnCategoryClick() {
                    @Override
                    public void onOk(List<WeelIml> selectedItem) {
                      // OK discards the old picks and rebuilds both the map and the joined name
                      // string. For example, picking "Food" and "Drinks" gives "Food,Drinks". If
                      // nothing is flagged, mIsBunsCategory stays empty and checkParms will stop
                      // on categories.
                      mResponses.clear();
                      mIsBunsCategory = "";
                       // Only items whose selected flag is set are counted, even though the whole
                       // list comes back.
                       for (WeelIml res: selectedItem){
                         if (res.isIsSelected()){
                             mResponses.put(res.getId(),res);
                             // The first name is assigned as is, and later names get a leading
                             // comma, so the result never starts with one.
                             if (TextUtils.isEmpty(mIsBunsCategory)){
                                 mIsBunsCategory = res.getName();
                             }else {
                                 mIsBunsCategory +=","+res.getName();
                             }
                         }
                       }
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_OK_CLICK)+":"+mIsBunsCategory);
                        mTvBunsCategory.setText(mIsBunsCategory);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel leaves mResponses and mIsBunsCategory untouched.
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CANCEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CANCEL_CLICK));
                    }
                });
                dialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case "storeArea":

                // Acreage keeps only the chosen name; no id is stored.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {

                        if (response != null) {
                            String channel = response.getName();
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_AREA_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_AREA_OK_CLICK)+":"+response.getName());
                            mTvAcreage.setText(channel);
                        }

                    }
                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_AREA_CANCEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_AREA_CANCEL_CLICK));
                    }
                });
                break;
            // Trading area, like acreage, keeps only the chosen name in mTvTradingArea.
            case "storeBusinessArea":

                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {

                        if (response != null){
                            String channel = response.getName();
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_TRAD_AREA_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_TRAD_AREA_OK_CLICK)+":"+response.getName());
                            mTvTradingArea.setText(channel);
                        }
                   }
                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_TRAD_AREA_CHANNEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_TRAD_AREA_CHANNEL_CLICK));
                    }
                });
                break;
            // The mobile-pay answer is stored as its displayed name, and that text is what
            // checkParms saves.
            case "storeMobilePay":

                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if (response != null){
                            String channel = response.getName();
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_PAY_MOBILE_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_PAY_MOBILE_OK_CLICK)+":"+response.getName());
                            mTvPayMobile.setText(channel);
                        }

                   }
                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_PAY_MOBILE_CHANNEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_PAY_MOBILE_CHANNEL_CLICK));
                    }
                });
                break;
            // The checkstand count is kept as the picked name's text, not parsed into a number.
            case "counterQuantity":

                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if (response != null){
                            String channel = response.getName();
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CASHIER_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CASHIER_OK_CLICK)+":"+response.getName());
                            mTvCheckstandNum.setText(channel);
                        }
                   }
                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CASHIER_CHANNEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CASHIER_CHANNEL_CLICK));
                    }
                });
                break;
        }
    }

    @Override
    public void showError(String msg) {
        WinToast.show(mActivity,msg);
    }

    @Override
    public void requestComplete() {
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter created in initFragment once the fragment goes away.
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
