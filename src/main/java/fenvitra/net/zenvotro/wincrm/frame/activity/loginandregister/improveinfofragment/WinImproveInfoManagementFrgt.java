/*
 * Gathers four business answers on one page of a multi-page form that a parent fragment switches
 * between. Tapping a row shows a progress dialog, logs a click event and asks the presenter for
 * that row's options under a string key. The presenter answers through showInfoSuccess, showError
 * and requestComplete, and the same key tells showInfoSuccess which text view the chosen wheel
 * item goes into. The four text views hold the answers until the title bar's next button runs
 * checkParams. checkParams stores them in registration preferences and then moves the parent on.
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

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.utils.UtilsRegisterSharePreference;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailWheelPopupWindow;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.RegisterGetInfoPresenter;

/**
 * 完善信息第四步 ：经营
 */

public class WinImproveInfoManagementFrgt extends WinResBaseFragment implements View.OnClickListener,IRegisterGetInfoImpl{

    /**
     * Tappable rows that open the option wheels; the matching TextViews below show the picked
     * names and are the only place the answers are held before checkParams saves them.
     */
    protected LinearLayout mLlManagerFrom;
    protected LinearLayout mLlManagerNum;
    protected LinearLayout mLlManagerRange;
    protected LinearLayout mLlManagerIsChain;
    protected TextView mTvManagerFrom;
    protected TextView mTvManagerNum;
    protected TextView mTvManagerRange;
    protected TextView mTvManagerIsChain;
    /**
     * Created in initFragment with this fragment as its callback target, so it is null until then;
     * onClick and onDestroy both depend on it.
     */
    protected RegisterGetInfoPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups below read mFragmentView, so they come after setContentView;
        // initFragment then attaches listeners to these rows.
        setContentView(R.layout.saler_frgt_win_improve_info_step4);
        mLlManagerFrom = (LinearLayout) mFragmentView.findViewById(R.id.ll_manager_from);
        mLlManagerNum = (LinearLayout)mFragmentView.findViewById(R.id.ll_manager_num);
        mLlManagerRange = (LinearLayout)mFragmentView.findViewById(R.id.ll_manager_range);
        mLlManagerIsChain = (LinearLayout)mFragmentView.findViewById(R.id.ll_one_or_chain);
        mTvManagerFrom  =(TextView)mFragmentView.findViewById(R.id.tv_manager_from);
        mTvManagerNum = (TextView)mFragmentView.findViewById(R.id.tv_manager_num);
        mTvManagerRange = (TextView)mFragmentView.findViewById(R.id.tv_manager_range);
        mTvManagerIsChain = (TextView)mFragmentView.findViewById(R.id.tv_one_or_chain);
        // Registers this page's tracking key and title with the base class before the base view is
        // returned.
        setPageInfo("RETAIL_USER_EVPI_SALER_MANAGEMENT_PAGE", null, null, mActivity.getString(R.string.buns_info));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.manager_question));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        // Back moves the parent to page 4 without validating or saving; the casts assume the
        // parent fragment is a WinImproveInfoFragment and would throw otherwise.
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WinImproveInfoFragment)getParentFragment()).showFragmentByIndex(4);
            }
        });
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 6 is shown only when all four answers pass checkParams; otherwise the user
                // stays here with a hint toast.
                if(checkParams()){
                    ((WinImproveInfoFragment)getParentFragment()).showFragmentByIndex(6);
                }

            }
        });
    }

    /**
     * Checks the fields in a fixed order (from, num, range, chain), and only the first empty one
     * gets a toast. Text is trimmed, so a field holding only spaces counts as empty. For example,
     * with from and num filled but range blank, the range hint is shown, chain is never read,
     * nothing is saved and false is returned. Only when all four are non-empty are all of them
     * written to preferences and true returned, so there is never a partial save.
     */
    public boolean checkParams(){
        boolean ret = false;
        String managerFrom = mTvManagerFrom.getText().toString().trim();
        if(TextUtils.isEmpty(managerFrom)){
            WinToast.show(mActivity,getString(R.string.hint_manager_from));
        }else{
            String managerNum = mTvManagerNum.getText().toString().trim();
            if(TextUtils.isEmpty(managerNum)){
                WinToast.show(mActivity,getString(R.string.hint_manager_num));
            }else{
                String managerRange = mTvManagerRange.getText().toString().trim();
                if(TextUtils.isEmpty(managerRange)){
                    WinToast.show(mActivity,getString(R.string.hint_manager_range));
                }else{
                    String managerChain = mTvManagerIsChain.getText().toString().trim();
                    if(TextUtils.isEmpty(managerChain)){
                        WinToast.show(mActivity,getString(R.string.hint_chain));
                    }else{
                        UtilsRegisterSharePreference sp = new UtilsRegisterSharePreference(getActivity());
                        sp.setManagerFrom(managerFrom);
                        sp.setManagerNum(managerNum);
                        sp.setManagerRanage(managerRange);
                        sp.setManagerChain(managerChain);
                        ret = true;
                    }
                }
            }
        }

        return ret;
    }
    @Override
    protected void initFragment() {
        super.initFragment();
        // The presenter reports back through the IRegisterGetInfoImpl methods below, so it is
        // built with this before any row can be tapped.
        mPresenter = new RegisterGetInfoPresenter(this);
        mLlManagerFrom.setOnClickListener(this);
        mLlManagerNum.setOnClickListener(this);
        mLlManagerRange.setOnClickListener(this);
        mLlManagerIsChain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens the progress dialog that requestComplete later closes, logs the tap, and
        // requests data by a key string that must match a case in showInfoSuccess, or no wheel
        // appears.
        switch (v.getId()) {
            case R.id.ll_manager_from://主要运作形式
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_CLICK));
                mPresenter.getData("storeManagementForm");
                break;
            case R.id.ll_manager_num://门店运作数量
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_NUM_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_NUM_CLICK));
                mPresenter.getData("storeManagerNum");
                break;
            case R.id.ll_manager_range://经营范围
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_CLICK));
                mPresenter.getData("storeManageRange");
                break;
            case R.id.ll_one_or_chain://连锁 or 单体
                showProgressDialog();
                addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHAIN_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHAIN_CLICK));
                mPresenter.getData("storeMonomerChain");
                break;
        }
    }

    @Override
    public void showInfoSuccess(final String key,List<WeelIml> channelNames) {
        RetailWheelPopupWindow popupWindow = new RetailWheelPopupWindow(mActivity,channelNames);
        View headView = mActivity.findViewById(R.id.ll_manager);
        switch (key){
            case "storeManagementForm":
                popupWindow.showAtLocation(headView, Gravity.BOTTOM, 0, 0);
                // The listener is attached just after the popup is shown; a null selection changes
                // nothing and logs nothing.
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if(response!=null) {
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_OK_CLICK)+":"+response.getName());
                            String channel = response.getName();
                            // Writing the name here is the only way this answer reaches
                            // checkParams.
                            mTvManagerFrom.setText(channel);
                        }
                    }

                    @Override
                    public void onCannel() {
                        // Cancelling only logs an event; the field keeps whatever it held before.
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_BACK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_BACK_CLICK));
                    }
                });
                break;
            case "storeManagerNum":
                popupWindow.showAtLocation(headView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if(response!=null) {
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_NUM_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_NUM_OK_CLICK)+":"+response.getName());
                            String channel = response.getName();
                            // Same flow as the first case, filling the store count field.
                            mTvManagerNum.setText(channel);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_OPERATION_NUM_BACK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_NUM_BACK_CLICK));
                    }
                });
                break;
            case "storeManageRange":
                popupWindow.showAtLocation(headView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if(response!=null) {
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_OK_CLICK)+":"+response.getName());
                            String channel = response.getName();
                            // Same flow, filling the business range field.
                            mTvManagerRange.setText(channel);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_BACK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_BACK_CLICK));
                    }
                });
                break;
            case "storeMonomerChain":
                popupWindow.showAtLocation(headView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnData(new RetailWheelPopupWindow.IOnGetData() {
                    @Override
                    public void onDataCallBack(WeelIml response) {
                        if(response!=null) {
                            addClickEvent(mActivity,"RETAIL_USER_EVPI_SALER_CHAIN_OK_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHAIN_OK_CLICK)+":"+response.getName());
                            String channel = response.getName();
                            // Same flow, filling the single or chain field; its cancel event name
                            // differs in pattern from the other three cases.
                            mTvManagerIsChain.setText(channel);
                        }
                    }

                    @Override
                    public void onCannel() {
                        addClickEvent(mActivity, "RETAIL_USER_EVPI_SALER_CHAIN_CHANNEL_CLICK",getString(R.string.RETAIL_USER_EVPI_SALER_CHAIN_CHANNEL_CLICK));
                    }
                });
                break;

        }


    }

    @Override
    public void showError(String msg) {
        // Shows the presenter's message as a toast; the progress dialog is left to
        // requestComplete.
        WinToast.show(mActivity,msg);
    }

    @Override
    public void requestComplete() {
        // The one place that closes the dialog opened in onClick.
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the fragment is gone; this assumes initFragment
        // ran and set mPresenter.
        mPresenter.onDestroy();
    }
}
