/*
 * Shows and edits a retail seller's store profile: business hours, main business category, store
 * area, trading area, mobile payment, sales channel and checkstand count. initFragment fills the
 * rows from the inherited mUserInfo and from the channel and counter values cached in the "config"
 * SharedPreferences. Tapping a row either opens a time picker directly or asks mPresenter for a
 * list of choices, which arrive in showInfoSuccess under the same key strings and open a wheel
 * popup or category dialog. Each confirmed choice is sent through updateUserInfo, and
 * mUpdateListener parses the reply, refreshes the cache and redraws the rows.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.timedialog.TimePickerDialog;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoSalerFrgt;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerMainCategoryDialog;

/**
 * Lint's SetTextI18n check flags setText calls with concatenated strings, such as the
 * "open--close" hours text built below.
 */
@SuppressLint("SetTextI18n")
public class StoreInfoFragment extends WinImproveInfoSalerFrgt {
    /**
     * Returned by getSource and stored as "dataSource" in mUserInfo before every update sent from
     * this screen.
     */
    private String mSource = "1";

    /* 渠道类型 */
    private static final String CHANNEL = "channel";

    /* 收银台数量 */
    private static final String COUNTER_QUANTITY = "counterQuantity";
    /**
     * Filled from the "config" preferences in initFragment and from each successful update reply,
     * and passed on every updateUserInfo call. The channel row has no click case, so this value is
     * only displayed, never edited here.
     */
    private String mChannel;
    /**
     * Same life cycle as mChannel, but the checkstand popup also overwrites it directly, because
     * that choice is not stored in mUserInfo.
     */
    private String mCounterQuantity;
    /**
     * JSON key of the array in the update reply; its first element holds the store fields shown on
     * this screen.
     */
    private static final String CUSTOMER = "customer";

    /**
     * Shared by every updateUserInfo call in this fragment, so any field change redraws all rows
     * from the server's reply rather than from the local choice.
     */
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(Response response, String method, final Object obj) {
            // Zero means success. Any other code hides the progress dialog and shows the mapped
            // error text instead of touching the views.
            if (response.mError == 0) {
                new ForeTask() {

                    @Override
                    public void onFore() {
                        // The progress dialog is hidden before parsing, so it is dismissed even
                        // when the reply is malformed.
                        mActivity.hideProgressDialog();
                        String jsonData = response.mContent;
                        JSONObject jsonResp;
                        // These start as null. A reply without a customer leaves the customer
                        // rows below as they are. If a field is missing, it and every field read
                        // after it stay null and are still written to the views below.
                        boolean hasCustomer = false;
                        String openTime = null;
                        String closeTime = null;
                        String mainCategory = null;
                        String area = null;
                        String bunsTra = null;
                        String payMobile = null;
                        try {
                            jsonResp = new JSONObject(jsonData);
                            // optString gives an empty string for a missing key, so a reply
                            // without these keys clears the cached channel and counter values
                            // instead of keeping the old ones.
                            String channel = jsonResp.optString(CHANNEL);
                            String counterQuantity = jsonResp.optString(COUNTER_QUANTITY);

                            // Cached under the same keys that initFragment reads back, so the next
                            // time this screen opens it shows these values before any request is
                            // made.
                            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(CHANNEL, channel);
                            editor.putString(COUNTER_QUANTITY, counterQuantity);
                            editor.commit();

                            // Updated before the customer array is read, so a reply whose customer
                            // part fails still refreshes the channel and counter rows below.
                            mChannel = channel;
                            mCounterQuantity = counterQuantity;

                            // getJSONArray throws if the key is absent, and getJSONObject(0)
                            // throws on an empty array; either way control jumps to the catch and
                            // hasCustomer stays false.
                            JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                            JSONArray json = new JSONArray(jsonComstomers.toString());
                            JSONObject jsonCustomer = json.getJSONObject(0);
                            // Set only once a customer object exists, so the customer rows are
                            // overwritten only when the reply actually carried one.
                            hasCustomer = true;
                            mainCategory = jsonCustomer.getString("majorBusinessCategory");
                            openTime = jsonCustomer.getString("storeOpenTime");
                            closeTime = jsonCustomer.getString("storeCloseTime");
                            area = jsonCustomer.getString("storeArea");
                            bunsTra = jsonCustomer.getString("storeBusinessArea");
                            payMobile = jsonCustomer.getString("storeMobilePay");

                            // Reached only after all six getString calls succeed, so the user
                            // manager stores the customer array only when every expected field is
                            // present.
                            mUserMgr.save(mActivity, jsonComstomers.toString());
                        } catch (JSONException e) {
                            // Parse errors are only logged; the view updates below still run with
                            // whatever was read before the failure.
                            WinLog.e(e);
                        }
                        // Same fallback as in initFragment: an empty channel shows the "nothing"
                        // string rather than a blank row.
                        if (!TextUtils.isEmpty(mChannel)) {
                            mTvSalerChannel.setText(mChannel);
                        } else {
                            mTvSalerChannel.setText(mActivity.getResources().getString(R.string.nothing));
                        }
                        // Unlike initFragment, there is no fallback here, so an empty
                        // counterQuantity in the reply leaves this row blank.
                        mTvCheckstandNum.setText(mCounterQuantity);
                        // Example: storeOpenTime "08:00" and storeCloseTime "22:00" show as
                        // "08:00--22:00", the same format initFragment uses.
                        if (hasCustomer) {
                            mTvBunsCategory.setText(mainCategory);
                            mTvBunsTime.setText(openTime + "--" + closeTime);
                            mTvAcreage.setText(area);
                            mTvTradingArea.setText(bunsTra);
                            mTvPayMobile.setText(payMobile);
                        }
                    }
                }.start();
            } else {
                // The progress dialog is hidden here too, so a failed update never leaves it on
                // screen.
                mActivity.hideProgressDialog();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The super call must come first because it builds and returns the view; the margin views
        // are then made visible on it.
        View sView = super.onCreateView(inflater, container, savedInstanceState);
        mMarginView.setVisibility(View.VISIBLE);
        mMarginLineView.setVisibility(View.VISIBLE);
        return sView;
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        // Title is set after the super call so it replaces whatever title the parent screen set.
        mTitleBarView.setTitle(getString(R.string.store_info));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        // The right button is shown and titled, but the final call in this method hides it again,
        // so it ends up hidden.
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the screen through NaviEngine without saving anything; every change
                // is sent to the server as soon as it is confirmed.
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mTitleBarView.setRightBtnVisiable(View.GONE);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // Passing 0 for all four sides removes the channel row's drawables, matching that the
        // channel row has no click handling here.
        mTvSalerChannel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // With no mUserInfo none of the rows are filled, but the text colours at the end of this
        // method are still applied.
        if (mUserInfo != null) {
            // Hours are shown only when both times are present; a single time leaves the row as
            // the layout or parent left it.
            if (!TextUtils.isEmpty(mUserInfo.getString("storeOpenTime"))
                    && !TextUtils.isEmpty(mUserInfo.getString("storeCloseTime"))) {
                // mOpenTime and mCloseTime also seed the time picker in onClick, so the picker
                // opens on the saved hours.
                mOpenTime = mUserInfo.getString("storeOpenTime");
                mCloseTime = mUserInfo.getString("storeCloseTime");
                mTvBunsTime.setText(mOpenTime + "--" + mCloseTime);
            }

            if (!TextUtils.isEmpty(mUserInfo.getString("majorBusinessCategory"))) {
                // Kept in the field because the category dialog's OK handler rebuilds this string
                // from the selected items.
                mIsBunsCategory = mUserInfo.getString("majorBusinessCategory");
                mTvBunsCategory.setText(mIsBunsCategory);
            }

            if (!TextUtils.isEmpty(mUserInfo.getString("storeArea"))) {
                mTvAcreage.setText(mUserInfo.getString("storeArea"));
            }

            if (!TextUtils.isEmpty(mUserInfo.getString("storeBusinessArea"))) {
                mTvTradingArea.setText(mUserInfo.getString("storeBusinessArea"));
            }

            if (!TextUtils.isEmpty(mUserInfo.getString("storeMobilePay"))) {
                mTvPayMobile.setText(mUserInfo.getString("storeMobilePay"));
            }
            // Reads the values cached by mUpdateListener; a missing key gives an empty string,
            // which falls through to the "nothing" text.
            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
            mChannel = sp.getString(CHANNEL, "").toString();
            mCounterQuantity = sp.getString(COUNTER_QUANTITY, "").toString();
            if (!TextUtils.isEmpty(mChannel)) {
                mTvSalerChannel.setText(mChannel);
            } else {
                mTvSalerChannel.setText(mActivity.getResources().getString(R.string.nothing));
            }
            // Example: a cached value of "3" is shown as is; an empty value shows the "nothing"
            // string.
            if (!TextUtils.isEmpty(mCounterQuantity)) {
                mTvCheckstandNum.setText(mCounterQuantity);
            } else {
                mTvCheckstandNum.setText(mActivity.getResources().getString(R.string.nothing));
            }

        }
        // All seven value rows get the same C12 colour, whether they were filled or left as the
        // layout set them.
        mTvBunsTime.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
        mTvBunsCategory.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
        mTvTradingArea.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
        mTvPayMobile.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
        mTvSalerChannel.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
        mTvCheckstandNum.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
        mTvAcreage.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
    }

    @Override
    public void onClick(View v) {
        // Only the hours row is handled locally; the other rows show progress and request their
        // choice list from mPresenter, whose result comes back through showInfoSuccess.
        switch (v.getId()) {
        case R.id.ll_busn_time:
            addClickEvent(mActivity,
                    "RETAIL_USER_EVPI_SALER_BUNS_HOURS_CLICK",
                    getString(R.string.RETAIL_USER_EVPI_SALER_BUNS_HOURS_CLICK));
            // The picker is created with the current mOpenTime and mCloseTime, which may still be
            // unset if initFragment did not find both times.
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(mActivity);
            TimePickerDialog dialog = builder.setOnTimeSelectedListener(new TimePickerDialog.IOnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String[] str) {
                    // The picker returns an array whose first entry is the opening time and second
                    // the closing time.
                    mOpenTime = str[0];
                    mCloseTime = str[1];
                    mUserInfo.put("storeOpenTime", mOpenTime);
                    mUserInfo.put("storeCloseTime", mCloseTime);
                    // dataSource is added alongside the times on every edit from this screen.
                    mUserInfo.put("dataSource", getSource());
                    //埋点
                    addClickEvent(mActivity,
                            "RETAIL_USER_EVPI_SALER_BUNS_HOURS_OK_CLICK",
                            getString(R.string.RETAIL_USER_EVPI_SALER_BUNS_HOURS_OK_CLICK) + ":"
                                    + mOpenTime + "," + mCloseTime);
                    // No progress dialog is shown before this call, unlike the list-based edits;
                    // mUpdateListener hides it either way.
                    WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "",
                            mUpdateListener, mChannel, mCounterQuantity);
                }

                @Override
                public void onCancel() {
                    addClickEvent(mActivity,
                            "RETAIL_USER_EVPI_SALER_BUNS_HOURS_BACK_CLICK",
                            getString(R.string.RETAIL_USER_EVPI_SALER_BUNS_HOURS_BACK_CLICK));
                }
            }).create(mOpenTime, mCloseTime);
            dialog.show();
            break;
        case R.id.ll_buns_category:
            // Shown before the presenter request; showInfoSuccess does not hide it itself.
            showProgressDialog();
            //埋点
            addClickEvent(mActivity,
                    "RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CLICK",
                    getString(R.string.RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CLICK));
            // The key passed here is the same string matched in showInfoSuccess to pick the
            // dialog.
            mPresenter.getData("brandCatalog");
            break;
        case R.id.ll_acreage:
            showProgressDialog();
            //埋点
            addClickEvent(mActivity,
                    "RETAIL_USER_EVPI_SALER_AREA_CLICK",
                    getString(R.string.RETAIL_USER_EVPI_SALER_AREA_CLICK));
            mPresenter.getData("storeArea");
            break;
        case R.id.ll_trading_area:
            showProgressDialog();
            //埋点
            addClickEvent(mActivity,
                    "RETAIL_USER_EVPI_SALER_TRAD_AREA_CLICK",
                    getString(R.string.RETAIL_USER_EVPI_SALER_TRAD_AREA_CLICK));
            mPresenter.getData("storeBusinessArea");
            break;
        case R.id.ll_pay_mobile:
            showProgressDialog();
            //埋点
            addClickEvent(mActivity,
                    "RETAIL_USER_EVPI_SALER_PAY_MOBILE_CLICK",
                    getString(R.string.RETAIL_USER_EVPI_SALER_PAY_MOBILE_CLICK));
            mPresenter.getData("storeMobilePay");
            break;
        case R.id.ll_checkstand_num:
            showProgressDialog();
            //埋点
            addClickEvent(mActivity,
                    "RETAIL_USER_EVPI_SALER_CASHIER_CLICK",
                    getString(R.string.RETAIL_USER_EVPI_SALER_CASHIER_CLICK));
            mPresenter.getData("counterQuantity");
            break;
        default:
            break;
        }
    }

    @Override
    public void showInfoSuccess(String str, List<WeelIml> list) {
        RetailWheelPopupWindow popupWindow = null;
        // The category dialog does not use the wheel popup, so it is built for every other key. An
        // unknown key builds a popup but the default case never shows it.
        if (!str.equals("brandCatalog")) {
            popupWindow = new RetailWheelPopupWindow(mActivity, list);
        }
        // The popups and the category dialog are anchored to this view at the bottom of the
        // screen.
        View rootView = mActivity.findViewById(R.id.ll_manager);
        switch (str) {

            default:
                break;
        case "brandCatalog":

            // Items whose id is already in mResponses start selected, so reopening the dialog
            // shows the previous choice.
            for (WeelIml response : list) {
                if (mResponses.containsKey(response.getId())) {
                    response.setIsSelected(true);
                }
            }
            RetailSalerMainCategoryDialog dialog = new RetailSalerMainCategoryDialog(mActivity, list,
                    new RetailSalerMainCategoryDialog.IOnCategoryClick() {
                        @Override
                        public void onOk(List<WeelIml> list) {
                            // The selection is rebuilt from scratch on each OK, so deselected
                            // items drop out of both mResponses and the category text.
                            mResponses.clear();
                            mIsBunsCategory = "";
                            // Selected names are joined in list order with commas. Example: if
                            // items named A and C are selected, the result is "A,C"; with none
                            // selected it is an empty string, which is still sent.
                            for (WeelIml res : list) {
                                if (res.isIsSelected()) {
                                    mResponses.put(res.getId(), res);
                                    if (TextUtils.isEmpty(mIsBunsCategory)) {
                                        mIsBunsCategory = res.getName();
                                    } else {
                                        mIsBunsCategory = mIsBunsCategory + "," + res.getName();
                                    }

                                }
                            }
                            // The activity's progress dialog is shown here, which mUpdateListener
                            // hides when the reply arrives.
                            mActivity.showProgressDialog();
                            mUserInfo.put("majorBusinessCategory", mIsBunsCategory);
                            mUserInfo.put("dataSource", getSource());
                            //埋点
                            addClickEvent(mActivity,
                                    "RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_OK_CLICK",
                                    getString(R.string.RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_OK_CLICK) + ":"
                                            + mIsBunsCategory);
                            WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null,
                                    "", mUpdateListener, mChannel, mCounterQuantity);
                        }

                        @Override
                        public void onCancel() {
                            //埋点
                            addClickEvent(mActivity,
                                    "RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CANCEL_CLICK",
                                    getString(R.string.RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CANCEL_CLICK));
                        }
                    });
            dialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            break;
        case "storeArea":
            // The popup is shown first and its callback is set right after, before the user can
            // make a choice.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                @Override
                public void onDataCallBack(WeelIml response) {
                    // A null choice sends nothing and shows no progress dialog.
                    if (response != null) {
                        mActivity.showProgressDialog();
                        // The chosen item's display name, not its id, is stored as the field
                        // value.
                        mUserInfo.put("storeArea", response.getName());
                        mUserInfo.put("dataSource", getSource());
                        //埋点
                        addClickEvent(mActivity,
                                "RETAIL_USER_EVPI_SALER_AREA_OK_CLICK",
                                getString(R.string.RETAIL_USER_EVPI_SALER_AREA_OK_CLICK) + ":" + response.getName());
                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }
                }

                @Override
                public void onCannel() {
                    //埋点
                    addClickEvent(mActivity,
                            "RETAIL_USER_EVPI_SALER_AREA_CANCEL_CLICK",
                            getString(R.string.RETAIL_USER_EVPI_SALER_AREA_CANCEL_CLICK));
                }
            });
            break;
        // Same flow as storeArea, but the name is stored under "storeBusinessArea".
        case "storeBusinessArea":
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                @Override
                public void onDataCallBack(WeelIml response) {
                    if (response != null) {
                        mActivity.showProgressDialog();
                        mUserInfo.put("storeBusinessArea", response.getName());
                        mUserInfo.put("dataSource", getSource());
                        //埋点
                        addClickEvent(mActivity,
                                "RETAIL_USER_EVPI_SALER_TRAD_AREA_OK_CLICK",
                                getString(R.string.RETAIL_USER_EVPI_SALER_TRAD_AREA_OK_CLICK) + ":" + response
                                        .getName());
                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }
                }

                @Override
                public void onCannel() {
                    addClickEvent(mActivity,
                            "RETAIL_USER_EVPI_SALER_TRAD_AREA_CHANNEL_CLICK",
                            getString(R.string.RETAIL_USER_EVPI_SALER_TRAD_AREA_CHANNEL_CLICK));
                }
            });
            break;
        // Same flow again, storing the chosen name under "storeMobilePay".
        case "storeMobilePay":
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                @Override
                public void onDataCallBack(WeelIml response) {
                    if (response != null) {
                        mActivity.showProgressDialog();
                        mUserInfo.put("storeMobilePay", response.getName());
                        mUserInfo.put("dataSource", getSource());
                        //埋点
                        addClickEvent(mActivity,
                                "RETAIL_USER_EVPI_SALER_PAY_MOBILE_OK_CLICK",
                                getString(R.string.RETAIL_USER_EVPI_SALER_PAY_MOBILE_OK_CLICK) + ":" + response
                                        .getName());
                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }
                }

                @Override
                public void onCannel() {
                    addClickEvent(mActivity,
                            "RETAIL_USER_EVPI_SALER_PAY_MOBILE_CHANNEL_CLICK",
                            getString(R.string.RETAIL_USER_EVPI_SALER_PAY_MOBILE_CHANNEL_CLICK));
                }
            });
            break;
        // Unlike the other popups, the choice is not put into mUserInfo. It reaches the server
        // only through the mCounterQuantity argument of updateUserInfo.
        case "counterQuantity":
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                @Override
                public void onDataCallBack(WeelIml response) {
                    if (response != null) {
                        // Set before the request so updateUserInfo receives the new count. The
                        // reply's counterQuantity then replaces it in mUpdateListener.
                        mCounterQuantity = response.getName();
                        mActivity.showProgressDialog();
                        mUserInfo.put("dataSource", getSource());
                        //埋点
                        addClickEvent(mActivity,
                                "RETAIL_USER_EVPI_SALER_CASHIER_OK_CLICK",
                                getString(R.string.RETAIL_USER_EVPI_SALER_CASHIER_OK_CLICK) + ":" + response
                                        .getName());
                        // The unchanged mChannel is sent along so the request still carries the
                        // current channel.
                        WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "",
                                mUpdateListener, mChannel, mCounterQuantity);
                    }
                }

                @Override
                public void onCannel() {
                    addClickEvent(mActivity,
                            "RETAIL_USER_EVPI_SALER_CASHIER_CHANNEL_CLICK",
                            getString(R.string.RETAIL_USER_EVPI_SALER_CASHIER_CHANNEL_CLICK));
                }

            });
            break;
        }
    }

    /**
     * Always returns "1", the value sent as dataSource with every update from this screen.
     */
    public String getSource() {
        return mSource;
    }
}
