/*
 * Runs paged brand searches for a view: each call builds fresh request parameters, sends them
 * through ProdSearchManager, and a shared callback hands the returned page or error text to the
 * view. The presenter keeps no list or page state, so merging pages is left to the view. onDestroy
 * detaches the view, and the callback drops replies from then on.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import java.util.List;

import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.prodsearch.WinBrandSearchProtocol;
import net.zenvotro.component.protocol.prodsearch.model.WinBrandInfoEntity;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.ISearchBrand;
import fenvitra.net.zenvotro.wincrm.frame.manager.ProdSearchManager;

public class BrandSearchPresent extends BasePresenter {
    public static final int PAGESIZE = 20 ;
    private ProdSearchManager mSearchManager ;
    private ISearchBrand mSearchBrand ;
    private IWinUserInfo mUserInfo ;

    /**
     * User info is read once here; if no user manager is available it stays null, later searches
     * send a null org id, and a later login is not picked up.
     */
    public BrandSearchPresent(ISearchBrand searchProd){
        mSearchBrand = searchProd ;
        mSearchManager = new ProdSearchManager();
        IWinUserManager manager = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext());
        if (manager != null){
            mUserInfo = manager.getUserInfo() ;
        }
    }

    public void requestSearchBrandList(int pageNo ,String keyword ){
        WinBrandSearchProtocol.RequestPara para = new WinBrandSearchProtocol.RequestPara();
        // Numbers go out as strings: pageNo 2 gives mPageNo "2" and mPageSize "20".
        para.mPageNo = "" + pageNo ;
        para.mPageSize = "" + PAGESIZE ;
        para.mBrandName = keyword ;
        para.mOrgId = mUserInfo != null ? mUserInfo.getString("orgId") : null;
        mSearchManager.getSearchBrandList(para, mBrandCallBack);
    }

    @Override
    public void onDestroy() {
        // Clears the fields. A request already in flight keeps the callback instance it was
        // given.
        mBrandCallBack = null ;
        mSearchBrand = null ;
    }

    private IProtocolCallback<WinPojoPager<WinBrandInfoEntity>> mBrandCallBack = new IProtocolCallback<WinPojoPager<WinBrandInfoEntity>>() {

        @Override
        public void onSuccessful(ResponseData<WinPojoPager<WinBrandInfoEntity>> data) {
            WinPojoPager<WinBrandInfoEntity> pagerData = data.getData() ;
            List<WinBrandInfoEntity> list = pagerData.getData();
            // After onDestroy the view is null, so a late reply is dropped here.
            if (mSearchBrand == null) {
                return;
            }
            mSearchBrand.onSuccess(list);
        }

        @Override
        public void onFailure(ResponseData data) {
            String message = data.getSubMessage();
            if (mSearchBrand == null) {
                return;
            }
            mSearchBrand.onError(message);
        }

    } ;
}
