/*
 * Shows and edits the signed-in user's TV profile. The user record arrives as a parcelable extra
 * and fills the avatar, nickname, signature and sex views. Sex choices and uploaded avatar URLs
 * share one request object, which is cleared before each field is set, so each call to the
 * presenter carries one changed field. The presenter is built with this fragment and reports back
 * through the IHuiTvUserUpdateIml callbacks. Nickname and signature edits open
 * HuiTvModifyInfoFragment for a result, and the returned text is written into the views. A
 * successful update sets a shared-preference refresh flag and makes finish return RESULT_OK.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.UpdateUserInfoProtocol;
import net.zenvotro.component.protocol.huitv.model.UserInfoPojo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvUserUpdateIml;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.TvUserInfoPresenter;
import fenvitra.net.zenvotro.wincrm.frame.utils.ImageOptionUtils;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenCameraPopWindow;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenSettingSexPop;

/**
 *惠电视响应者个人信息设置界面
 */

public class HuiTvMineInfoFragment extends WinResBaseFragment implements View.OnClickListener,IHuiTvUserUpdateIml {


    /**
     * User record read from the intent extras in initData; it is only used to fill the views once.
     */
    private UserInfoPojo mUserInfoPoj;
    private ImageView mHeadImg;
    private TextView mTvNickName;
    private TextView mSettingSex;
    private TextView mTvSignature;

    //头像，昵称，个性签名，性别
    private RelativeLayout mLlHeadImg;
    private LinearLayout mLlNickName;
    private LinearLayout mLlSex;
    private LinearLayout mLlSignature;
    private OpenCameraPopWindow mOpenCameraPopWindow;
    protected TakeCropPhoto mTakeCropPhoto;
    protected TvUserInfoPresenter mTvUserPresenter;
    /**
     * One request object is reused for every sex or avatar update; resetRequest nulls all four
     * fields first so a value from an earlier update is not sent again.
     */
    private UpdateUserInfoProtocol.RequestPara mUpdateUserRequest;
    private OpenSettingSexPop mOpenSettingSexPop;
    /**
     * Set only in updateUserSuccess; finish reads it to decide whether the caller gets RESULT_OK.
     */
    private boolean mIsUpdateUser = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is set before find() looks up its views, and find() must run before
        // initData(), because showUser writes into the views that find() assigns.
        setContentView(R.layout.saler_frgt_mine_infomd);
        find();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void initData (){
        mUpdateUserRequest = new UpdateUserInfoProtocol.RequestPara();
        mTvUserPresenter = new TvUserInfoPresenter(this);
        // With no extras the screen jumps straight back without showing anything.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            mUserInfoPoj = bundle.getParcelable("huitv_userinfo_key");
            showUser(mUserInfoPoj);
        }
        else {
            NaviEngine.doJumpBack(mActivity);
        }
    }

    /**
     * The nickname is always written. The signature is written only when it is non-empty, and an
     * empty avatar URL falls back to the default drawable. Sex codes "1", "2" and "0" map to male,
     * female and secret; any other value leaves the sex label as the layout set it.
     */
    private void showUser (UserInfoPojo userDate) {
        mTvNickName.setText(userDate.getUserNickName());
        if(!TextUtils.isEmpty(userDate.getSingature())) {
            mTvSignature.setText(userDate.getSingature());
        }
        if (!TextUtils.isEmpty(userDate.getHeadImg())) {
            ImageManager.getInstance().displayImage(userDate.getHeadImg() ,mHeadImg , ImageOptionUtils.getMineImOp(), 360);
        }else {
            mHeadImg.setImageResource(R.drawable.saler_img_tv_list_head);
        }

        if("1".equals(userDate.getSex())) {
            mSettingSex.setText(getString(R.string.male));
        }else if("2".equals(userDate.getSex())) {
            mSettingSex.setText(getString(R.string.fmale));
        }else if ("0".equals(userDate.getSex())) {
            mSettingSex.setText(getString(R.string.sex_secrecy));
        }
    }

    private void find () {
        mTitleBarView.setTitle(getString(R.string.tv_oneself_info));
        mHeadImg = (ImageView) findViewById(R.id.iv_headimg);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        mSettingSex = (TextView) findViewById(R.id.tv_sex);
        mTvSignature = (TextView) findViewById(R.id.tv_signature);

        mLlHeadImg = (RelativeLayout) findViewById(R.id.rl_headimg);
        mLlNickName = (LinearLayout)findViewById(R.id.ll_nickname);
        mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
        mLlSignature = (LinearLayout) findViewById(R.id.ll_signature);



        mLlHeadImg.setOnClickListener(this);
        mLlNickName.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlSignature.setOnClickListener(this);

        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        // Created here, during onCreateView, so mTakeCropPhoto already exists when
        // onActivityResult forwards results to it.
        initTakePhoto();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_sex :
                openSettingSex();
                break;
            case R.id.rl_headimg :
                openSettingHeadImg();
                break;
            case R.id.ll_nickname:
                // Opens the modify screen with the current text and MODIFY_NICK_CODE; the new
                // value comes back in onActivityResult.
                Intent intentNick = new Intent(mActivity , HuiTvModifyInfoFragment.class);
                intentNick.putExtra(HuiTvModifyInfoFragment.MODIFY_KEY , HuiTvModifyInfoFragment.MODIFY_NICK);
                intentNick.putExtra(HuiTvModifyInfoFragment.MODIFY_CONTENT, mTvNickName.getText());
                NaviEngine.doJumpForwardWithResult(mActivity, intentNick , HuiTvModifyInfoFragment.MODIFY_NICK_CODE);
                break;
            case R.id.ll_signature:
                Intent intentSignature = new Intent(mActivity , HuiTvModifyInfoFragment.class);
                intentSignature.putExtra(HuiTvModifyInfoFragment.MODIFY_KEY , HuiTvModifyInfoFragment.MODIFY_SIGNATURE);
                intentSignature.putExtra(HuiTvModifyInfoFragment.MODIFY_CONTENT ,mTvSignature.getText());
                NaviEngine.doJumpForwardWithResult(mActivity, intentSignature , HuiTvModifyInfoFragment.MODIFY_SIGNATURE_CODE);
                break;
        }
    }


    private void openSettingHeadImg() {
        // A new popup is built on each tap; the field keeps the latest one so onDestroy can
        // dismiss it.
        mOpenCameraPopWindow  = new OpenCameraPopWindow(mActivity,mActivity.getWindow().getDecorView(), new OpenCameraPopWindow.IClickCallBack() {
            @Override
            public void clickOpenCreame() {
                //开启系统照像机程序或是经典wincrm程序
                if (UtilsOS.getPhoneModel()) {
                    mTakeCropPhoto.openWinCamera(0);
                }else {
                    mTakeCropPhoto.openCamera();
                }
            }

            @Override
            public void clickOpenAlbum() {
                mTakeCropPhoto.openGallery();
            }
        });
    }

    private void initTakePhoto() {
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {
            @Override
            public void addPhoto(Bitmap bitmap) {
                // A null bitmap is ignored. Otherwise the rounded bitmap is shown at once and
                // uploaded as head.png, and the resulting URL comes back through showUserHeadImg.
                if (bitmap!=null) {
                    Bitmap roundBitmap = UtilsBitmap.toRoundBitmap(bitmap);
                    mHeadImg.setImageBitmap(roundBitmap);
                    mTvUserPresenter.uploadImg("head.png", roundBitmap);
                }
            }

            @Override
            public void jumpActivity(Intent intent, int code) {
                // Navigation failures are logged instead of being thrown out of the photo helper.
                try {
                    NaviEngine.doJumpForwardWithResult(getActivity(), intent, code);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        } , 200 , 200);
    }

    private void openSettingSex () {
        mOpenSettingSexPop = new OpenSettingSexPop(mActivity , mActivity.getWindow().getDecorView() , new OpenSettingSexPop.IClickCallBack() {
            @Override
            public void settingMale() {
                // The label changes before the request is sent, and only sex is set on the cleared
                // request.
                resetRequest();
                mUpdateUserRequest.sex = "1";
                mSettingSex.setText(getString(R.string.male));
                updateUser(mUpdateUserRequest);
            }
            @Override
            public void settingFMale() {
                resetRequest();
                mUpdateUserRequest.sex = "2";
                mSettingSex.setText(getString(R.string.fmale));
                updateUser(mUpdateUserRequest);
            }
            @Override
            public void settingSecrecy() {
                resetRequest();
                mUpdateUserRequest.sex = "0";
                mSettingSex.setText(getString(R.string.sex_secrecy));
                updateUser(mUpdateUserRequest);
            }
        });
    }

    private void updateUser(UpdateUserInfoProtocol.RequestPara request) {
        // If the fragment is detached, no dialog is shown and no request is sent. The cast
        // requires the host activity to be a WinStatBaseActivity.
        if (getActivity() != null && isAdded()) {
            ((WinStatBaseActivity) getActivity()).showProgressDialog();
            mTvUserPresenter.setUserInfo(request);
        }
    }

    private void resetRequest() {
        mUpdateUserRequest.sex = null;
        mUpdateUserRequest.singature = null;
        mUpdateUserRequest.userNickName = null;
        mUpdateUserRequest.headImg = null;
    }
    @Override
    public void updateUserSuccess() {
        // This is the same preference key that onActivityResult sets after nickname or signature
        // edits.
        UtilsSharedPreferencesCommonSetting.setBooleanValue("hui_tv_user_info_isRefresh", true);
        ((WinStatBaseActivity) getActivity()).hideProgressDialog();
        WinToast.show(getApplicationContext(), getString(R.string.update_onesele_info));
        mIsUpdateUser = true;
    }

    @Override
    public void updateUserError(ResponseData data) {
        ((WinStatBaseActivity) getActivity()).hideProgressDialog();
        WinToast.show(getApplicationContext(), data.getMessage());
    }

    @Override
    public void showUserHeadImg(String imgUrl) {
        // Clears the request so the update carries only the new avatar URL.
        resetRequest();
        mUpdateUserRequest.headImg = imgUrl;
        updateUser(mUpdateUserRequest);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results update the views. The modify screen has already saved the value on the
        // server, so only the refresh flag is set here, and mIsUpdateUser stays unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == HuiTvModifyInfoFragment.MODIFY_NICK_CODE) {
                UtilsSharedPreferencesCommonSetting.setBooleanValue("hui_tv_user_info_isRefresh", true);
                mTvNickName.setText(data.getStringExtra(HuiTvModifyInfoFragment.MODIFY_CONTENT));
            } else if (requestCode == HuiTvModifyInfoFragment.MODIFY_SIGNATURE_CODE) {
                UtilsSharedPreferencesCommonSetting.setBooleanValue("hui_tv_user_info_isRefresh", true);
                mTvSignature.setText(data.getStringExtra(HuiTvModifyInfoFragment.MODIFY_CONTENT));
            }
        }
        // Every result, including cancelled ones and ones with other request codes, is passed on
        // to the photo helper, which handles the camera and gallery results.
        mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popups are dismissed and dropped so they are not left on the window after the fragment
        // is destroyed.
        if (mOpenCameraPopWindow != null) {
            mOpenCameraPopWindow.dismissPop();
            mOpenCameraPopWindow = null;
        }
        if (mOpenSettingSexPop != null) {
            mOpenSettingSexPop.dismissPop();
            mOpenSettingSexPop = null;
        }
    }

    @Override
    public void finish(){
        // An empty intent is enough, because the caller only checks the result code.
        if (mIsUpdateUser) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK , intent);
        }
        super.finish();
    }

    @Override
    public void showErrorUserInfo(String errorMessage) {
        WinToast.show(getApplicationContext(), errorMessage);
    }
}
