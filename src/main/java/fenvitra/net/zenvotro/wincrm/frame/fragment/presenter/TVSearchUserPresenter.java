/*
 * Searches users by nickname page by page and follows one from the results, reporting to the
 * IHuiTVUser view. requestData fills one reused request and sends it through HuiTvManager; the
 * reply appends the page to mDatas and shows the view both the new page and the whole list.
 * doFollow's reply writes the returned flag into the chosen UserPojo through the shared mPojo
 * field and mFollowCallback.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.SearchUserProtocol;
import net.zenvotro.component.protocol.huitv.model.UserListPojo;
import net.zenvotro.component.protocol.huitv.model.UserPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTVUser;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

public class TVSearchUserPresenter extends BasePresenter {

    /**
     * Results of every page loaded since the last page-1 reply; only clearData empties it.
     */
    private List<UserPojo>          mDatas;
    private IHuiTVUser              mSearchUser;
    private HuiTvManager            mManager;
    private SearchUserProtocol.RequestPara     mParams;
    private UserProtocolCallback    mSearchUserCallBack;
    /**
     * Page of the latest requestData call, read when a reply arrives rather than kept per request.
     */
    private int                     mPageNo;
    private static final int PAGE_SIZE = 20;
    private UserPojo                mPojo;

    public TVSearchUserPresenter(IHuiTVUser searchUser) {
        mSearchUser = searchUser;
        mManager = new HuiTvManager();
        mParams = new SearchUserProtocol.RequestPara();
        mDatas = new ArrayList<>();
    }

    public void requestData(int pageNo, String keyWord){
        mPageNo = pageNo;
        mParams.userNickName = keyWord;
        mParams.pageNo = ""+pageNo;
        mParams.pageSize = ""+PAGE_SIZE;
        // The logged-in user's store id is sent as the searcher's code.
        mParams.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        mSearchUserCallBack = new UserProtocolCallback(keyWord);
        mManager.searchUserByNickName(mParams, mSearchUserCallBack);
    }

    class UserProtocolCallback implements IProtocolCallback<UserListPojo> {

        private String mKeyWord;

        public UserProtocolCallback(String keyWord) {
            mKeyWord = keyWord;
        }

        @Override
        public void onSuccessful(ResponseData<UserListPojo> data) {
            mSearchUser.requestComplete();
            // A page-1 reply starts a new search, so earlier pages are dropped before adding;
            // later pages append.
            if(mPageNo == 1){
                clearData();
            }
            mDatas.addAll(data.getData().getUsers());
            mSearchUser.showListData(mKeyWord, data.getData().getUsers(), mDatas);

            // Both values arrive as strings; Integer.parseInt throws NumberFormatException if
            // either is not a number.
            int currentPage = Integer.parseInt(data.getData().getPageNo());
            int totalPage = Integer.parseInt(data.getData().getTotalPages());
            // End of list is reported only past page 1: pageNo "3" of totalPages "3" on a
            // third-page request calls handleNoMoreData, while a single-page result on page 1 does
            // not.
            if (currentPage >= totalPage && mPageNo != 1){
                mSearchUser.handleNoMoreData();
            }
            judgeiIShowEmpty();
        }

        @Override
        public void onFailure(ResponseData data) {
            mSearchUser.requestComplete();
            // Also run on failure, so a failed first search with nothing loaded still shows the
            // empty state.
            judgeiIShowEmpty();
            mSearchUser.showError(data.getSubMessage());
        }
    }

    private void judgeiIShowEmpty(){
        if (UtilsCollections.isEmpty(mDatas)){
            mSearchUser.ifShowDataNull(true);
        } else {
            mSearchUser.ifShowDataNull(false);
        }
    }

    /**
     * Flag "1" always sends a follow, never a cancel. Each reply sets mPojo back to the pojo of its
     * own request before updating it.
     */
    public void doFollow(UserPojo pojo){
        mPojo = pojo;
        FollowOperateProtocol.RequestPara params = new  FollowOperateProtocol.RequestPara();
        params.followUserCode = pojo.getUserCode();
        params.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        params.customerId = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId();
        params.recommendFollow ="0";
        params.mayCancel = pojo.getMayCancel();
        params.srcType="2";
        params.flag="1";
        final UserPojo target = pojo;
        // The shared callback is captured now, so this request's reply uses the instance current
        // at call time even if the field changes later.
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
     * Writes the server's status string into mPojo as its follow flag and then tells the view; on
     * failure it only shows the error.
     */
    private IProtocolCallback<String> mFollowCallback = new IProtocolCallback<String>() {
        @Override
        public void onSuccessful(ResponseData<String> data) {
            String status = data.getData();
            // 返回后更新数据
            mPojo.setFollowFlag(status);
            mSearchUser.followSuccess();
        }
        @Override
        public void onFailure(ResponseData data) {
            mSearchUser.showError(data.getSubMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFollowCallback = null;
        mSearchUserCallBack = null;
    }

    public void clearData(){
        mDatas.clear();
    }

}
