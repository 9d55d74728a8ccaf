/*
 * Edits a store's management details (form, employee count, range, chain) for the current user.
 * initFragment fills four text views from mUserInfo and reads the saved channel and
 * counterQuantity from the "config" preferences. showInfoSuccess opens a wheel picker for the
 * given key. A choice is written into mUserInfo and sent to the server with updateUserInfo.
 * mUpdateListener saves the channel values the server returns into the preferences and the fields.
 * It then rewrites the four text views from the first customer in the response, so mChannel and
 * mCounterQuantity carry over from one update to the next.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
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
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoManagementFrgt;

public class ManagementInfoFragment extends WinImproveInfoManagementFrgt{

    /**
     * The JSON key of the customer array in the update response.
     */
    private static final String CUSTOMER = "customer";
    /**
     * Fixed at "1"; getSource returns it and each update sends it as "dataSource".
     */
    private String mSource = "1";
    private String mChannel;
    private String mCounterQuantity;

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.buns_info));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        mTitleBarView.setBackListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NaviEngine.doJumpBack(mActivity);
                    }
                });
        // This later call leaves the right button hidden, overriding the VISIBLE set above.
        mTitleBarView.setRightBtnVisiable(View.GONE);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // A text view is only overwritten when the stored value is non-empty; otherwise the
        // layout's own text stays.
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getString("storeManagementForm"))) {
                mTvManagerFrom.setText(mUserInfo.getString("storeManagementForm"));
            }
            if (!TextUtils.isEmpty(mUserInfo.getString("storeEmployeeNum"))) {
                mTvManagerNum.setText(mUserInfo.getString("storeEmployeeNum"));
            }
            if (!TextUtils.isEmpty(mUserInfo.getString("storeManageRange"))) {
                mTvManagerRange.setText(mUserInfo.getString("storeManageRange"));
            }
            if (!TextUtils.isEmpty(mUserInfo.getString("storeMonomerChain"))) {
                mTvManagerIsChain.setText(mUserInfo.getString("storeMonomerChain"));
            }
        }
        SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Both values default to "" when absent and are passed unchanged to every updateUserInfo
        // call.
        mChannel = sp.getString(RetailConstants.CHANNEL, "").toString();
        mCounterQuantity = sp.getString("counterQuantity", "").toString();
        // The four views get color C12 whether or not a stored value was shown.
        mTvManagerFrom.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mTvManagerNum.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mTvManagerRange.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
        mTvManagerIsChain.setTextColor(ContextCompat.getColor(mActivity,R.color.C12));
    }

    @Override
    public void showInfoSuccess(String key, List<WeelIml> channelNames) {
        // A new picker is built with the given choices on each call. It is shown only for the four
        // keys below; for any other key it is created but never displayed.
        final RetailWheelPopupWindow popupWindow = new RetailWheelPopupWindow(mActivity, channelNames);
        final View rootView = mActivity.findViewById(R.id.ll_manager);
        switch (key) {
            // Each case follows the same steps. It shows the picker at the bottom of ll_manager.
            // On a choice it stores the chosen name, sets dataSource, logs a click event with the
            // name and sends the whole mUserInfo. On cancel it only logs an event.
            case "storeManagementForm":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        // A null choice sends nothing and opens no progress dialog.
                        if (response != null) {
                            // The progress dialog opened here is hidden by mUpdateListener, on
                            // both its success and its error path.
                            mActivity.showProgressDialog();
                            mUserInfo.put("storeManagementForm", response.getName());
                            mUserInfo.put("dataSource", getSource());
                            addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_OK_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_OK_CLICK) + ":"+response.getName());
                            WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_BACK_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_BACK_CLICK));
                    }
                });
                break;

            // This key opens the picker, but the choice is saved under "storeEmployeeNum", the
            // field initFragment shows in mTvManagerNum.
            case "storeManagerNum":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if (response != null) {
                            mActivity.showProgressDialog();
                            mUserInfo.put("storeEmployeeNum", response.getName());
                            mUserInfo.put("dataSource", getSource());
                            addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_NUM_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_NUM_OK_CLICK) + ":" + response.getName());
                            WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_NUM_BACK_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_NUM_BACK_CLICK));
                    }
                });
                break;

            case "storeManageRange":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if (response != null) {
                            mActivity.showProgressDialog();
                            mUserInfo.put("storeManageRange", response.getName());
                            mUserInfo.put("dataSource", getSource());
                            addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_OK_CLICK) + ":" + response.getName());
                            WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_BACK_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_BACK_CLICK));
                    }
                });
                break;

            case "storeMonomerChain":
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if (response != null) {
                            mActivity.showProgressDialog();
                            mUserInfo.put("storeMonomerChain", response.getName());
                            mUserInfo.put("dataSource", getSource());
                            addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_CHAIN_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHAIN_OK_CLICK) + ":"+response.getName());
                            WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_CHAIN_CHANNEL_CLICK", getString(R.string.RETAIL_USER_EVPI_SALER_CHAIN_CHANNEL_CLICK));
                    }
                });
                break;
        }
    }

    // 更新用户信息后保存返回的渠道信息并刷新经营信息
    private IRequestListener mUpdateListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(final Response response, String flag, Object res) {
            // An mError of 0 counts as success; any other code hides the dialog and shows the
            // matching error text.
            if (response.mError == 0) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        mActivity.hideProgressDialog();
                        String storeFrom = null, storeNum = null, storeRange = null, storeChain = null;
                        try {
                            JSONObject jsonResp = new JSONObject(response.mContent);
                            // optString gives "" when the key is missing, so a response without
                            // these keys clears the saved values.
                            String channel = jsonResp.optString(RetailConstants.CHANNEL);
                            String counterQuantity = jsonResp.optString("counterQuantity");
                            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = sp.edit();
                            // The preferences and fields are updated before the customer array is
                            // read, so the new channel values are kept even if the parsing below
                            // fails.
                            editor.putString(RetailConstants.CHANNEL, channel);
                            editor.putString("counterQuantity", counterQuantity);
                            editor.commit();
                            mChannel = channel;
                            mCounterQuantity = counterQuantity;
                            // A missing "customer" array throws JSONException and jumps to the
                            // catch.
                            JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                            JSONArray customers = new JSONArray(jsonComstomers.toString());
                            // Only the first customer is used; an empty array throws here.
                            JSONObject jsonCustomer = customers.getJSONObject(0);
                            storeFrom = jsonCustomer.getString("storeManagementForm");
                            storeNum = jsonCustomer.getString("storeEmployeeNum");
                            storeRange = jsonCustomer.getString("storeManageRange");
                            storeChain = jsonCustomer.getString("storeMonomerChain");
                            // Saves the customer array's JSON text through mUserMgr, but only
                            // after all four fields were read.
                            mUserMgr.save(mActivity, jsonComstomers.toString());
                        } catch (JSONException e) {
                            // After a failure, the fields read so far keep their values and the
                            // rest stay null.
                            WinLog.e(e);
                        }
                        // The four views are written even after a parse failure, so a null value
                        // replaces what was shown.
                        mTvManagerFrom.setText(storeFrom);
                        mTvManagerNum.setText(storeNum);
                        mTvManagerRange.setText(storeRange);
                        mTvManagerIsChain.setText(storeChain);
                    }
                }.start();
            } else {
                // On error the progress dialog is closed here, and no preferences or text views
                // are changed.
                mActivity.hideProgressDialog();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
            }
        }
    };

    /**
     * Used by each picker callback to fill "dataSource" before the update is sent.
     */
    public String getSource() {
        return mSource;
    }
}
