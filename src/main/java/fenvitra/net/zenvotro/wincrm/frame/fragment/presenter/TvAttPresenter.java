/*
 * Loads pages of followed videos for the current store user and passes each result or error
 * message to the IHuiTvAttImpl view. getFollowAll fills one reused request and sends it through
 * HuiTvManager, and mIsFllLoading keeps a second call from sending while one is pending.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import net.zenvotro.component.protocol.huitv.HomeFollowProtocol;
import net.zenvotro.component.protocol.huitv.model.HomeFollowPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvAttImpl;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

public class TvAttPresenter extends BasePresenter {

    public final static String VEDIO_SIZE = "10";//每页请求的数量
    private String             mUserCode = "";//用户ID
    private HuiTvManager        mHuiTvManager;//管理器
    private HomeFollowProtocol.Request     mHomeFollowRequest;//关注视频的请求
    private IHuiTvAttImpl       mHuiTvImpl;
    /**
     * True from send until either callback runs; calls to getFollowAll in between are dropped, not
     * queued.
     */
    private boolean             mIsFllLoading = false;

    public TvAttPresenter(IHuiTvAttImpl huitvImpl){
        mHuiTvImpl  = huitvImpl;
        mHuiTvManager = new HuiTvManager();
        // The store id is read once here, so every page request uses the user logged in when the
        // presenter was built.
        mUserCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        mHomeFollowRequest = new HomeFollowProtocol.Request();
    }

    public void getFollowAll(int pageNumber, String showType){
        if (!mIsFllLoading){
            mIsFllLoading = true;
            mHomeFollowRequest.showType = showType;
            mHomeFollowRequest.userCode = mUserCode;
            mHomeFollowRequest.pageSize = VEDIO_SIZE;
            mHomeFollowRequest.pageNo = pageNumber;
            mHuiTvManager.getHomeFollow(mHomeFollowRequest,mHomeFollowCallBack);
        }
    }

    private IProtocolCallback<HomeFollowPojo> mHomeFollowCallBack = new IProtocolCallback<HomeFollowPojo>() {
        @Override
        public void onSuccessful(ResponseData<HomeFollowPojo> data) {
            mIsFllLoading = false;
            // showType is read back from the shared request; the loading guard keeps it from being
            // overwritten before this reply, so it matches the request that was sent.
            mHuiTvImpl.showFollowList(data.getData(),mHomeFollowRequest.showType);
        }

        @Override
        public void onFailure(ResponseData data) {
            mIsFllLoading = false;
            mHuiTvImpl.showFollowError(data.getSubMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeFollowCallBack = null;
    }

}
