/*
 * Loads paged user lists of type "1" from the follow list service for the current store or another
 * user code, and lets the logged-in store follow a user from that list. A list reply clears the
 * kept users when the last requested page was 1, appends the new page, then tells the view whether
 * the list is empty. Follow replies update the chosen UserPojo in place with the returned flag.
 * The store code is read from the user manager on every call, so a user manager with user info
 * must exist.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.huitv.FollowListProtocol;
import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.model.UserListPojo;
import net.zenvotro.component.protocol.huitv.model.UserPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTVUser;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

public class MineAttentionPresenter extends BasePresenter {

    private HuiTvManager mManager;
    private IHuiTVUser mHuiUser;
    private static final int PAGE_SIZE = 20;
    /**
     * One params object is reused and overwritten by every requestData call.
     */
    private FollowListProtocol.RequestPara mParams;
    private List<UserPojo> mDatas;
    private UserPojo mPojo;
    /**
     * Page number of the most recent request; the list reply reads it, not the page it was
     * actually sent for.
     */
    private int mPageNo;

    public MineAttentionPresenter(IHuiTVUser searchUser) {
        mHuiUser = searchUser;
        mManager = new HuiTvManager();
        mParams = new FollowListProtocol.RequestPara();
        mDatas = new ArrayList<>();
    }

    public void requestData(int pageNo, String otherUserCode) {
        String userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        // An empty or null otherUserCode falls back to the store's own code, e.g. requestData(3,
        // "") asks page "3" of size "20" for the store itself.
        String reqUserCode = TextUtils.isEmpty(otherUserCode) ? userCode : otherUserCode ;
        mPageNo = pageNo;
        mParams.pageNo = pageNo + "";
        mParams.pageSize = PAGE_SIZE + "";
        mParams.userCode = userCode;
        mParams.reqUserCode = reqUserCode;
        mParams.type = "1";
        mManager.getFollowList(mParams, mUserCallBack);
    }


    /**
     * 数据请求的回调
     */
    private IProtocolCallback<UserListPojo> mUserCallBack = new IProtocolCallback<UserListPojo>() {
        @Override
        public void onSuccessful(ResponseData<UserListPojo> data) {
            mHuiUser.requestComplete();
            // Clearing on the reply rather than on the request keeps the old list visible until
            // page 1 arrives.
            if (mPageNo == 1) {
                clearData();
            }
            mDatas.addAll(data.getData().getUsers());
            // No title is passed; the view gets this page and the full kept list.
            mHuiUser.showListData(null, data.getData().getUsers(), mDatas);
            judgeiIShowEmpty();
        }

        @Override
        public void onFailure(ResponseData data) {
            mHuiUser.requestComplete();
            // On failure the kept users stay, so the empty page shows only if nothing was loaded
            // before.
            mHuiUser.showError(data.getSubMessage());
            judgeiIShowEmpty();
        }
    };

    /**
     * 若已经有了数据，则不为空页面
     */
    private void judgeiIShowEmpty() {
        if (UtilsCollections.isEmpty(mDatas)) {
            mHuiUser.ifShowDataNull(true);
        } else {
            mHuiUser.ifShowDataNull(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the list callback is dropped; the view and the follow callback stay, so follow
        // replies still reach the view.
        mUserCallBack = null;
    }

    public void clearData(){
        mDatas.clear();
    }

    public boolean hasData(){
        return !UtilsCollections.isEmpty(mDatas);
    }
    /**
     * 此操作为对已登陆账号的操作
     */
    public void doFollow(UserPojo pojo) {
        // Each reply sets mPojo back to the pojo of its own request before updating it.
        mPojo = pojo;
        final UserPojo target = pojo;
        FollowOperateProtocol.RequestPara params = new FollowOperateProtocol.RequestPara();
        params.followUserCode = pojo.getUserCode();
        params.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        params.customerId = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId();
        params.recommendFollow = "0";
        params.mayCancel = "1";
        params.srcType = "2";
        params.flag = "1";
        mManager.operateFollow(params, new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> data) {
                mPojo = target;
                // mFollowCallback is read when the reply arrives, not when the request is made.
                mFollowCallback.onSuccessful(data);
            }

            @Override
            public void onFailure(ResponseData data) {
                mFollowCallback.onFailure(data);
            }
        });
    }

    /**
     * 关注网络请求的回调
     */
    private IProtocolCallback<String> mFollowCallback = new IProtocolCallback<String>() {
        @Override
        public void onSuccessful(ResponseData<String> data) {
            String status = data.getData();
            // The pojo is changed in place, so any list holding this same object sees the returned
            // flag.
            mPojo.setFollowFlag(status);
            mHuiUser.followSuccess();
        }

        @Override
        public void onFailure(ResponseData data) {
            mHuiUser.showError(data.getSubMessage());
        }

    };
}
