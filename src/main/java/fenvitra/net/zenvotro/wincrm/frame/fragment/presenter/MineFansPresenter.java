/*
 * Loads paged user lists of type "2" from the follow list service for the current store or another
 * user code, keeping every loaded page in one list that the view receives whole, and lets the
 * logged-in store follow a user from that list. A reply for page 1 replaces the kept users; later
 * pages append. Each list reply ends with telling the view whether anything is loaded. The store
 * code is read from the user manager on each call, so a user manager with user info must exist.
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

public class MineFansPresenter extends BasePresenter {

    private HuiTvManager mManager;
    private IHuiTVUser mHuiUser;
    /**
     * Shared by all requestData calls and overwritten each time.
     */
    private FollowListProtocol.RequestPara mParams;
    private List<UserPojo> mDatas;
    private UserPojo mPojo;

    private static final int PAGE_SIZE = 20;
    /**
     * Set by requestData and read by the list reply to decide whether to clear, so it reflects the
     * latest request.
     */
    private int mPageNo;

    public MineFansPresenter(IHuiTVUser searchUser){
        mHuiUser = searchUser;
        mManager = new HuiTvManager();
        mParams = new FollowListProtocol.RequestPara();
        mDatas = new ArrayList<>();
    }

    public void requestData(int pageNo ,String otherUserCode){
        String userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        // Null or empty otherUserCode means the store's own list; requestData(1, null) resets the
        // kept list once the reply arrives.
        String reqUserCode = TextUtils.isEmpty(otherUserCode)?userCode:otherUserCode ;
        mParams.userCode = userCode ;
        mParams.reqUserCode = reqUserCode ;
        mPageNo = pageNo ;
        mParams.pageNo = pageNo + "" ;
        mParams.pageSize = PAGE_SIZE + "" ;
        mParams.type = "2" ;
        mManager.getFollowList(mParams, mUserCallBack);
    }

    private IProtocolCallback<UserListPojo> mUserCallBack = new IProtocolCallback<UserListPojo>() {
        @Override
        public void onSuccessful(ResponseData<UserListPojo> data) {
            mHuiUser.requestComplete();
            if (mPageNo == 1){
                clearData();
            }
            // With the kept list holding 20 users, a page 2 reply of 20 makes it 40, and the view
            // gets both the 20 new users and all 40.
            mDatas.addAll(data.getData().getUsers());
            mHuiUser.showListData(null, data.getData().getUsers(), mDatas);
            judgeiIShowEmpty();
        }

        @Override
        public void onFailure(ResponseData data) {
            mHuiUser.requestComplete();
            // Unlike MineAttentionPresenter, the empty check runs before the error is shown.
            judgeiIShowEmpty();
            mHuiUser.showError(data.getSubMessage());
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


    /**
     * 此操作为对已登陆账号的操作
     */
    public void doFollow(UserPojo pojo) {
        // Each reply sets mPojo back to the pojo of its own request before updating it.
        mPojo = pojo;
        FollowOperateProtocol.RequestPara params = new FollowOperateProtocol.RequestPara();
        params.followUserCode = pojo.getUserCode();
        params.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        params.customerId = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId();
        params.recommendFollow = "0";
        params.mayCancel = "1";
        params.srcType = "2";
        params.flag = "1";
        final UserPojo target = pojo;
        // The follow callback is captured now, so a reply arriving after onDestroy still runs it.
        final IProtocolCallback<String> callback = mFollowCallback;
        mManager.operateFollow(params, new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> data) {
                mPojo = target;
                callback.onSuccessful(data);
            }

            @Override
            public void onFailure(ResponseData data) {
                callback.onFailure(data);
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
            // The returned string becomes the pojo's flag; since the object is shared, any list
            // holding it sees the change.
            mPojo.setFollowFlag(status);
            mHuiUser.followSuccess();
        }

        @Override
        public void onFailure(ResponseData data) {
            mHuiUser.showError(data.getSubMessage());
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks are cleared, but mHuiUser is kept.
        mFollowCallback = null ;
        mUserCallBack = null ;
    }

    public void clearData(){
        mDatas.clear();
    }

    public boolean hasData(){
        return !UtilsCollections.isEmpty(mDatas);
    }

}
