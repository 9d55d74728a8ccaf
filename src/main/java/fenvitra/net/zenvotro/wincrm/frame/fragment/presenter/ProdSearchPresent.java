/*
 * Runs paged product searches for a view, optionally within a category, and passes each result
 * page's categories and products to the view, or the reply's sub-message on failure. Parameters
 * are built fresh per call; the org id comes from user info captured once in the constructor. No
 * page data is kept here.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import java.util.List;

import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.prodsearch.WinSearchProdProtocol;
import net.zenvotro.component.protocol.prodsearch.model.WinProdCategoriesEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinProdInfoEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinProdSearchEntity;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.ISearchProd;
import fenvitra.net.zenvotro.wincrm.frame.manager.ProdSearchManager;

public class ProdSearchPresent extends BasePresenter {
    public static final int PAGESIZE = 20 ;
    private ProdSearchManager mSearchManager ;
    private ISearchProd mSearchProd ;
    private IWinUserInfo mUserInfo ;

    public ProdSearchPresent(ISearchProd searchProd){
        mSearchProd = searchProd ;
        mSearchManager = new ProdSearchManager();
        IWinUserManager manager = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext());
        // Without a user manager, user info stays null and requests go out with no org id set.
        if (manager != null){
            mUserInfo = manager.getUserInfo();
        }
    }

    public void requestSearchProdList(int pageNo ,String keyword ,String cateCode){
        WinSearchProdProtocol.RequestPara para = new WinSearchProdProtocol.RequestPara() ;
        // cateCode is passed through as given; requestSearchProdList(1, "tea", null) asks page "1"
        // of size "20" with a null category.
        para.mCatCode = cateCode ;
        para.mPageNo = "" + pageNo ;
        para.mPageSize = "" + PAGESIZE ;
        para.mProdName = keyword ;
        if (mUserInfo != null){
            para.mOrgId = mUserInfo.getString("orgId");
        }
        mSearchManager.getSearchProdList(para, mCallback);
    }

    @Override
    public void onDestroy() {
        // Only the callback is cleared; the view reference stays, so a reply already in flight
        // still reaches the view.
        mCallback = null ;
    }

    private IProtocolCallback<WinProdSearchEntity> mCallback = new IProtocolCallback<WinProdSearchEntity>() {

        @Override
        public void onSuccessful(ResponseData<WinProdSearchEntity> data) {
            WinProdSearchEntity searchEntity = data.getData();
            List<WinProdInfoEntity> prodInfoList = searchEntity.getProdInfoList();
            List<WinProdCategoriesEntity> prodCategoriesList = searchEntity.getProdCategoriesList();
            // Categories go first and products second, the order ISearchProd expects.
            mSearchProd.onSuccess(prodCategoriesList, prodInfoList);
        }

        @Override
        public void onFailure(ResponseData data) {
            String errorMsg = data.getSubMessage();
            mSearchProd.onError(errorMsg);
        }

    } ;
}
