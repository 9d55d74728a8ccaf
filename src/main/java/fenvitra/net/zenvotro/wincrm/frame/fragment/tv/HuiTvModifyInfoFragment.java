/*
 * Edits either the nickname or the signature in one text field, depending on the MODIFY_KEY extra.
 * On save, the text length is checked, a fresh request is built with the stored store id and the
 * one changed field, and it is sent through HuiTvManager. On success, the entered text is returned
 * under MODIFY_CONTENT with RESULT_OK and the activity finishes. On failure, the sub-message is
 * shown and the screen stays open.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.UpdateUserInfoProtocol;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

/**
 * 修改昵称 或者 修改个性签名
 */

public class HuiTvModifyInfoFragment extends WinResBaseFragment {


    private EditText mInfoEt;
    /**
     * HuiTvMineInfoFragment starts this screen with these request codes and uses them to tell
     * nickname results from signature results.
     */
    public static final int MODIFY_NICK_CODE = 110;
    public static final int MODIFY_SIGNATURE_CODE = 111;
    public static final String MODIFY_CONTENT = "content";

    private String mModifyType;
    public static final String MODIFY_KEY = "modify_user";
    public static final String MODIFY_NICK = "modify_nick";
    public static final String MODIFY_SIGNATURE = "modify_signature";
    protected UpdateUserInfoProtocol.RequestPara mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_hui_tv_modify_info);
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        mTitleBarView.setRightBtnTitle(getString(R.string.hui_tv_info_save));
        mTitleBarView.setRightColor(getResources().getColor(R.color.C11));
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mInfoEt = (EditText) findViewById(R.id.edit_info);

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so callers must always pass extras.
        String content = bundle.getString(MODIFY_CONTENT);
        mInfoEt.setText(content);

        // Any type other than MODIFY_NICK gets the signature title, hint and 20-character limit.
        // However, updateInfo sends only for an exact MODIFY_NICK or MODIFY_SIGNATURE, so any
        // other value makes save do nothing.
        this.mModifyType = bundle.getString(MODIFY_KEY);
        if (TextUtils.equals(mModifyType , MODIFY_NICK)) {
            mTitleBarView.setTitle(getString(R.string.hui_tv_modify_nick));
            mInfoEt.setHint(R.string.hui_tv_nick_hint);
            // Typing stops at 8 characters, which matches the upper bound in checkNickInfo.
            InputFilter[] filters = {new InputFilter.LengthFilter(8)};
            mInfoEt.setFilters(filters);
        }else {
            mTitleBarView.setTitle(getString(R.string.hui_tv_modify_singature));
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            mInfoEt.setFilters(filters);
            mInfoEt.setHint(R.string.hui_tv_singature_hint);
        }
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo();
            }
        });
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }


    private boolean checkNickInfo(){
        boolean flag = true;
        String str = mInfoEt.getText().toString();
        // The nickname must be 2 to 8 characters long. For example, "a" has length 1, fails the
        // check, shows a toast, and no request is sent.
        if (str.length() < 2 || str.length() > 8) {
            flag = false;
            WinToast.show(WinBase.getApplicationContext(), getString(R.string.nick_name_promopt));
        }
        return flag;
    }

    private boolean checkSignature(){
        boolean flag = true;
        String str = mInfoEt.getText().toString();
        // The signature must be 1 to 20 characters long, so an empty field fails.
        if (str.length() < 1 || str.length() > 20) {
            flag = false;
            WinToast.show(WinBase.getApplicationContext(), getString(R.string.autograph_prompt));
        }
        return flag;
    }
    private void initRequest() {
        mParams = new UpdateUserInfoProtocol.RequestPara();
        // The user code comes from the "storeid" entry of the stored user info.
        String userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        mParams.userCode = userCode;
        // All fields are nulled so that only the field updateInfo sets afterwards is sent.
        mParams.sex = null;
        mParams.singature = null;
        mParams.userNickName = null;
        mParams.headImg = null;
    }

    private void updateInfo() {
        HuiTvManager manager = new HuiTvManager();
        if (TextUtils.equals(mModifyType , MODIFY_NICK)) {
            if(checkNickInfo()) {
                initRequest();
                mParams.userNickName = mInfoEt.getText().toString();
                showProgressDialog();
                manager.updateUserInfo(mParams , mUpdateUserCallBack);
            }
        } else if (TextUtils.equals(mModifyType , MODIFY_SIGNATURE)) {
            if(checkSignature()) {
                initRequest();
                mParams.singature = mInfoEt.getText().toString();
                showProgressDialog();
                manager.updateUserInfo(mParams , mUpdateUserCallBack);
            }
        }
    }

    /**
     * The callback reads mInfoEt when the response arrives, so the returned text is whatever the
     * field holds at that moment.
     */
    private IProtocolCallback<String> mUpdateUserCallBack = new IProtocolCallback<String>() {
        @Override
        public void onSuccessful(final ResponseData<String> data) {
            hideProgressDialog();
            Intent intent = new Intent();
            intent.putExtra(HuiTvModifyInfoFragment.MODIFY_CONTENT, mInfoEt.getText().toString());
            // Both known types set the same OK result, and any other type sets none.
            if (TextUtils.equals(mModifyType, MODIFY_NICK)) {
                setResult(Activity.RESULT_OK, intent);
            } else if (TextUtils.equals(mModifyType, MODIFY_SIGNATURE)) {
                setResult(Activity.RESULT_OK, intent);
            }
            // The toast uses the application context, so it does not depend on the activity that
            // is finishing.
            getActivity().finish();
            WinToast.show(WinBase.getApplicationContext(), getString(R.string.update_onesele_info));
        }

        @Override
        public void onFailure(final ResponseData data) {
            hideProgressDialog();
            WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
        }

    };
}
