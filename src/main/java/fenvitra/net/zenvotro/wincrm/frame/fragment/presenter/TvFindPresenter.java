/*
 * Loads the discovery feed for the current store user and keeps its banners and common videos for
 * the IHuiTvFindImpl view. getFindAll reuses one request object and picks how to merge the reply
 * by showType: "1" replaces the stored lists, "3" appends a page of videos. hasData reports
 * whether any common video is held, whichever mode loaded it.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.huitv.FindProtocol;
import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.BannerVideoPojo;
import net.zenvotro.component.protocol.huitv.model.CommonVideosPojo;
import net.zenvotro.component.protocol.huitv.model.FindPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvFindImpl;
import fenvitra.net.zenvotro.wincrm.frame.manager.HuiTvManager;

public class TvFindPresenter extends BasePresenter {

    public final static String VEDIO_SIZE = "10";//每页请求的数量
    private String             mUserCode = "";//用户ID
    private HuiTvManager mHuiTvManager;//管理器
    private FindProtocol.RequestPara mHomeFindRequest;//发现的请求

    private IHuiTvFindImpl      mHuiTvImpl;
    /**
     * Shared by both showType modes, so a "3" page appends to whatever a "1" load left here.
     */
    private List<ITvListAdapterIml> mCommonVideos;
    private List<BannerVideoPojo> mBranderVideos;

    public TvFindPresenter(IHuiTvFindImpl huitvImpl){
        mHuiTvImpl  = huitvImpl;
        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
        mHuiTvManager = new HuiTvManager();
        mUserCode = userInfo.getString("storeid");
        mHomeFindRequest = new FindProtocol.RequestPara();
        mCommonVideos = new ArrayList<>();
        mBranderVideos = new ArrayList<>() ;
    }

    public void getFindAll(int pageNumber, String showType) {
        mHomeFindRequest.showType = showType;
        mHomeFindRequest.userCode = mUserCode;
        mHomeFindRequest.pageSize = VEDIO_SIZE;
        mHomeFindRequest.pageNo = pageNumber;
        mHuiTvManager.getFindContent(mHomeFindRequest, new IProtocolCallback<FindPojo>() {
            @Override
            public void onSuccessful(ResponseData<FindPojo> data) {
                mHuiTvImpl.requestComplete();
                // Any showType other than "1" or "3" only ends the loading state; nothing is
                // stored or shown.
                switch (showType) {
                    case "1":// 全部
                        // Banners are replaced whenever data is present, even when the new banner
                        // list is empty.
                        if (data != null
                                && data.getData() != null){
                            mBranderVideos.clear();
                            mBranderVideos.addAll(data.getData().getBannerVideos());
                        }
                        // Common videos are replaced only when the new list is non-empty, so an
                        // empty reply leaves the previous list in place.
                        if (data != null
                                && data.getData() != null
                                && data.getData().getCommonVideos() != null
                                && !UtilsCollections.isEmpty(data.getData().getCommonVideos().getCommonVideos())){
                            mCommonVideos.clear();
                            mCommonVideos.addAll(data.getData().getCommonVideos().getCommonVideos());
                        }
                        mHuiTvImpl.showFindAllList(mBranderVideos, mCommonVideos);
                        break;
                    case "3"://视音频
                        if (data != null
                                && data.getData() != null
                                && data.getData().getCommonVideos() != null){
                            CommonVideosPojo commonVideos = data.getData().getCommonVideos();
                            if (commonVideos.getCommonVideos() != null) {
                                // Appends the page; the view then gets both the new page, possibly
                                // null, and the accumulated list.
                                mCommonVideos.addAll(commonVideos.getCommonVideos());
                            }
                            mHuiTvImpl.showFindVideoList(commonVideos.getCommonVideos(), mCommonVideos);
                            // 判断是否为最后一页
                            if (UtilsCollections.isEmpty(commonVideos.getCommonVideos())){
                                mHuiTvImpl.handleNoMoreData();
                            }
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(ResponseData data) {
                // Failures end the loading state for every showType and leave the stored lists
                // unchanged.
                mHuiTvImpl.requestComplete();
                mHuiTvImpl.showFindVedioError(data.getSubMessage());
            }
        });
    }

    // 判断是否有视频数据
    public boolean hasData() {
        // Only the common video list counts; banners alone give false.
        if (!UtilsCollections.isEmpty(mCommonVideos)){
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
