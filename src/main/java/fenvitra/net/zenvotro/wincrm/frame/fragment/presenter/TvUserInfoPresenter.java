/*
 * Loads and edits a user's profile and toggles following that user, reporting to one of two views.
 * The constructor keeps the given view as the info view or the update view by its type, leaving
 * the other null, so getUserInfo and doFollow need an IHuiTvUserInfoIml while setUserInfo and
 * uploadImg need an IHuiTvUserUpdateIml. Profile load and update each have a busy flag that drops
 * repeat calls until their reply; follow and upload have no such guard. Profile requests carry the
 * store id read at construction, all through one HuiTvManager.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

import net.zenvotro.component.protocol.huitv.CheckUserInfoProtocol;
import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.UpdateUserInfoProtocol;
import net.zenvotro.component.protocol.huitv.model.UserInfoPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoImg;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvUserInfoIml;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvUserUpdateIml;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiUser;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

public class TvUserInfoPresenter extends BasePresenter {


    /**
     * Picture id that marks an upload as the head image; uploadImg shows the URL only when the
     * returned pid equals it.
     */
    public final static String HEAD_PIC = "head.png";   //标识头像标志

    private CheckUserInfoProtocol.RequestPara    mUserInfoRequest;//用户信息接口请求参数
    private String                  mUserCode = "";//用户ID
    private HuiTvManager             mHuiTvManager;//管理器
    private IHuiTvUserInfoIml        mHuiTvImpl;
    private IHuiTvUserUpdateIml      mHuiUpdateImpl;//更新用户接口
    private boolean                 mIsUserLoading = false;//用户信息请求中
    private boolean                 mIsUpdateUser = false;//更新用户信息请求中
    /**
     * Preferences file "tab_sp_share"; a successful follow writes 1 under "tab_one" there.
     */
    private UtilsSharedPreferences mUtilsSharedPreferences;


    public TvUserInfoPresenter(IHuiUser huitvImpl){

        // A view implementing both interfaces is kept only as the info view, since the first
        // branch wins.
        if(huitvImpl instanceof IHuiTvUserInfoIml){
            mHuiTvImpl = (IHuiTvUserInfoIml) huitvImpl;
        }else if(huitvImpl instanceof IHuiTvUserUpdateIml){
            mHuiUpdateImpl  = (IHuiTvUserUpdateIml) huitvImpl;
        }
        mHuiTvManager = new HuiTvManager();
        mUserCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        mUserInfoRequest = new CheckUserInfoProtocol.RequestPara();
        mUtilsSharedPreferences = new UtilsSharedPreferences(WinBase.getApplicationContext(), "tab_sp_share");
    }

    public void getUserInfo(String otherUserId){
        if (!mIsUserLoading){
            // Set before sending and cleared by either reply, so calls while a load is pending are
            // dropped.
            mIsUserLoading = true;
            mUserInfoRequest.otherUserCode = otherUserId;
            mUserInfoRequest.userCode = mUserCode;
            mHuiTvManager.getUserInfo(mUserInfoRequest,mUserCallBack);
        }
    }
    private IProtocolCallback<UserInfoPojo> mUserCallBack = new IProtocolCallback<UserInfoPojo>() {
        @Override
        public void onSuccessful(ResponseData<UserInfoPojo> data) {
            mIsUserLoading = false;
            mHuiTvImpl.showUserInfo(data);
        }

        @Override
        public void onFailure(ResponseData data) {
            mIsUserLoading = false;
            mHuiTvImpl.showErrorUserInfo(data.getSubMessage());
        }
    };

    public void doFollow(final UserInfoPojo pojo) {
        FollowOperateProtocol.RequestPara params = new  FollowOperateProtocol.RequestPara();
        params.followUserCode = pojo.getUserCode();
        params.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        params.customerId = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId();
        params.recommendFollow ="0";
        // mayCancel is fixed to "1" here instead of taken from the pojo.
        params.mayCancel = "1";
        params.srcType="2";

        // The current flag picks the action: "0" sends flag "1" to follow, "1" sends "2" to
        // unfollow, and any other or null value sends "1".
        if ("0".equals(pojo.getFollowFlag())) {// 未关注
            params.flag = "1";// 关注
        } else if("1".equals(pojo.getFollowFlag())) {// 已关注
            params.flag = "2";// 取消关注
        } else {
            params.flag="1"; // 默认
        }
        mHuiTvManager.operateFollow(params,new IProtocolCallback<String> () {
            @Override
            public void onSuccessful(ResponseData<String> data) {
                String status = data.getData();
                // 返回后更新数据
                if (status.equals("2")){
                    pojo.setFollowFlag("1");
                }else{
                    pojo.setFollowFlag(status);
                }
                mHuiTvImpl.followSuccess();
                // Written after every successful follow or unfollow, whatever status came back.
                mUtilsSharedPreferences.writeIntValue("tab_one", 1);
            }

            @Override
            public void onFailure(ResponseData data) {
                mHuiTvImpl.showErrorUserInfo(data.getSubMessage());
            }
        });
    }

    public void setUserInfo(UpdateUserInfoProtocol.RequestPara requestPara){
        if (!mIsUpdateUser){
            mIsUpdateUser = true;
            // The caller's userCode is overwritten with this presenter's store id before sending.
            requestPara.userCode = mUserCode;
            mHuiTvManager.updateUserInfo(requestPara,mUpdateUserCallBack);
        }
    }
    private IProtocolCallback<String> mUpdateUserCallBack = new IProtocolCallback<String>() {
        @Override
        public void onSuccessful(ResponseData<String> data) {
            mIsUpdateUser = false;
            mHuiUpdateImpl.updateUserSuccess();
        }

        @Override
        public void onFailure(ResponseData data) {
            mIsUpdateUser = false;
            mHuiUpdateImpl.updateUserError(data);
        }
    };

    /**
     * 上传图片至服务器图片服务器
     *
     * @param picName        图片名称
     * @param bitmap         图片Bitmap
     */
    public void uploadImg(final String picName, Bitmap bitmap) {

        mHuiTvManager.upLoadImg(picName, bitmap, new IManagerCallback<List<WinPojoImg>>() {
            @Override
            public void onSuccessful(List<WinPojoImg> result) {
                // Only the first returned image is examined; any later ones are ignored.
                WinPojoImg pojoImg = result.get(0);
                String pid = pojoImg.getmPid();
                if (TextUtils.equals(HEAD_PIC,pid)) {
                    mHuiUpdateImpl.showUserHeadImg(pojoImg.getmPurl());
                }
            }

            @Override
            public void onFailure(ResponseData data) {
                // Upload errors go to the update view; a result whose pid is not HEAD_PIC shows
                // nothing.
                mHuiUpdateImpl.showErrorUserInfo(data.getSubMessage());
            }
        });
    }
}
