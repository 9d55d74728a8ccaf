/*
 * Keeps the shopping-cart screen's data and drives its server calls: loading, adding, deleting and
 * clearing cart items through the 704 request built by MallRetailSalerManager, and submitting
 * checked items through WinProtocol106. Each request gets a new static callback that holds the
 * presenter weakly. Inside a ForeTask that callback hides the progress dialog and, on success,
 * refills or empties the shared list mAllProdInfos, or reloads it by calling getProdList again.
 * That list, grouped by dealer into ProdClass entries, is the one state that the check-box,
 * bottom-total, delete and submit helpers all walk, and mHashProd indexes its groups by dealer id.
 * Latitude and longitude in mLat and mLon are attached to every request and come from setLocation
 * or from addProdToCart.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.M106Respone;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p1xx.WinProtocol106;
import net.zenvotro.component.protocol.p1xx.model.g133.M106Request;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704ResponseNew;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IShoppingCartImpl;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class ShoppingCartPresenter extends BasePresenter {

    /**
     * View side that receives progress, list, bottom-bar, check-box and navigation calls; every
     * callback reaches it through the presenter.
     */
    private IShoppingCartImpl mShopImpl;
    /**
     * Dealer groups of the cart plus, after a load, one extra recommendation group at the end. The
     * instance is only cleared and refilled, never reassigned, so the reference handed to
     * initAdapter in the constructor stays the live list.
     */
    private List<ProdClass> mAllProdInfos;

    /**
     * Index of the groups in mAllProdInfos by dealer id, rebuilt on every successful load and
     * emptied on clear; groups with an empty dealer id are not in it.
     */
    private HashMap<String, ProdClass> mHashProd;

    /**
     * The latest callback of each kind is kept so onDestory can pass it to removeCallback;
     * starting another request of the same kind replaces the field.
     */
    private M106Callback mT106Callback;
    private M704Callback mT704Callback;
    private M704DelProdCallback mT704DelProdCallback;
    private M704AddProdCallback mT704AddProdCallback;
    private M704ClearCartCallback mT704ClearCartCallback;

    /**
     * Last 106 request sent, kept so a new submit can detach the previous one's callback before
     * replacing it.
     */
    private WinProtocol106 mProtocol106;

    /**
     * Coordinates as strings sent with every request; null until setLocation or addProdToCart sets
     * them.
     */
    private String mLat, mLon;

    public ShoppingCartPresenter(IShoppingCartImpl iml) {
        mShopImpl = iml;
        mAllProdInfos = new ArrayList<>();
        mHashProd = new HashMap<>();
        // The adapter is set up with the still-empty list, which later loads fill in place.
        mShopImpl.initAdapter(mAllProdInfos);

    }

    public void setLocation(String lat, String lon) {
        mLat = lat;
        mLon = lon;
    }

    /**
     * 获取购物车商品列表
     */
    public void getProdList() {
        // Loads with operation type 0, no products and show-list flag "1"; the result lands in
        // get704ResponseSuccess or get704ResponseError.
        mT704Callback = new M704Callback(this);
        mShopImpl.showProgressDialog(R.string.retial_init_cart);
        get704Request(0, null, mT704Callback, "1");

    }

    public HashMap<String, ProdClass> getHashProd() {
        return mHashProd;
    }

    /**
     * Only this request reads fresh coordinates from BaiduMapHelper, replacing any given to
     * setLocation. If UtilsLocation does not accept them as a fix, the location service is started
     * and nothing is sent, so the caller has to add again later. With needUpdataCart true a
     * success reloads the whole cart; otherwise the local list is left as it was.
     */
    public void addProdToCart(int optype, List<ProdInfo> prodInfos, boolean needUpdataCart) {
        mLat = BaiduMapHelper.getLatitude() + "";
        mLon = BaiduMapHelper.getLongitude() + "";

        if (!UtilsLocation.isLocationed(mLat, mLon)) {
            mShopImpl.startLocationService();
        } else {


            mT704AddProdCallback = new M704AddProdCallback(this, needUpdataCart);
            mShopImpl.showProgressDialog(R.string.retial_join2cart);
            get704Request(optype, prodInfos, mT704AddProdCallback, "2");
        }

    }

    /**
     * Shared by load and add: builds the request through MallRetailSalerManager, stamps the
     * current coordinates and sends it with the given callback.
     */
    private void get704Request(int optype, List<ProdInfo> prodInfos, IOnResultCallback callback, String isshowlist) {

        M704Request request = MallRetailSalerManager.initM704Request(WinBase.getApplicationContext(), optype, prodInfos, isshowlist);
        request.setmLat(mLat);
        request.setmLon(mLon);
        MallRetailSalerManager.prod2ShoppingCart(WinBase.getApplicationContext(), request, callback);
    }

    /**
     * 清空购物车
     */
    public void clearShoppingCart() {
        mT704ClearCartCallback = new M704ClearCartCallback(this);
        mShopImpl.showProgressDialog(R.string.retial_remove_from_cart);
        // Same send path as get704Request, but with operation type 3, no product list and flag
        // "1"; success empties the local list without a reload.
        M704Request request = MallRetailSalerManager.initM704Request(WinBase.getApplicationContext(), 3, null,"1");
        request.setmLat(mLat);
        request.setmLon(mLon);
        MallRetailSalerManager.prod2ShoppingCart(WinBase.getApplicationContext(), request, mT704ClearCartCallback);
    }

    public void delProdListFromList(List<ProdInfo> infos) {
        mT704DelProdCallback = new M704DelProdCallback(this);
        mShopImpl.showProgressDialog(R.string.retial_remove_from_cart);
        // Sends the given items with operation type 2 and flag "2"; on success the callback
        // reloads the cart instead of removing the items locally.
        M704Request request = MallRetailSalerManager.initM704Request(WinBase.getApplicationContext(), 2, infos,"2");
        request.setmLat(mLat);
        request.setmLon(mLon);
        MallRetailSalerManager.prod2ShoppingCart(WinBase.getApplicationContext(), request, mT704DelProdCallback);
    }

    /**
     * 提交选中的商品列表
     */
    public void submitCheckedProdList() {

        // The array holds only checked items whose stock status is not below "0" and that have a
        // cart id. With nothing checked the user is asked to select; with checked items that all
        // fail those filters, nothing is shown or sent.
        JSONArray ja = getCartListJsonArray();
        if (UtilsCollections.isEmpty(getAllCheckedProd())) {
            WinToast.show(WinBase.getApplicationContext(), R.string.please_select_prod);
        } else if (ja == null || ja.length() == 0) {
        } else {
            mShopImpl.showProgressDialog();
            // Detaches the callback from any earlier 106 request so that only the newest submit's
            // result is handled.
            if (mProtocol106 != null) {
                mProtocol106.removeCallback();
            }
            M106Request request = new M106Request();
            request.setmUserId(WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getId());
            request.setmCartList(ja);
            request.setmLon(mLon);
            request.setmLat(mLat);
            mProtocol106 = new WinProtocol106(WinBase.getApplicationContext(), request);

            mT106Callback = new M106Callback(this);
            mProtocol106.setCallback(mT106Callback);
            mProtocol106.sendRequest(true);
        }
    }

    /**
     * Handles the submit result: on a zero error code the raw content goes to doOrder, otherwise
     * the mapped error message is toasted.
     */
    private static class M106Callback implements IOnResultCallback {

        /**
         * Weak, so a pending request does not keep a finished screen's presenter alive; once the
         * reference is cleared the result is ignored.
         */
        private final WeakReference<ShoppingCartPresenter> mWrfP;

        public M106Callback(ShoppingCartPresenter presenter) {
            mWrfP = new WeakReference<ShoppingCartPresenter>(presenter);
        }

        @Override
        public void onProtocolResult(int errcode, final Response objresponse, String strDescription) {

            new ForeTask() {
                @Override
                public void onFore() {
                    ShoppingCartPresenter presenter = mWrfP.get();
                    if (presenter != null) {
                        presenter.mShopImpl.hideProgressDialog();
                        // Success is read from the response's mError field, not from errcode.
                        if (objresponse.mError == 0) {
                            M106Respone respose106 = new M106Respone();
                            respose106.instance(objresponse.mContent);
                            presenter.doOrder(objresponse.mContent);
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(objresponse.mError));
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Reads "prodcatnum" from the load response, e.g. {"prodcatnum":"3"} gives 3, then stores it,
     * sends two local broadcasts and passes it to MallLocalizeUtil.
     */
    private void updateCartNum(String objresponse) {
        try {
            JSONObject jo = new JSONObject(objresponse);
            int cartnum = Integer.parseInt(jo.getString("prodcatnum"));
            // The count is stored before the broadcasts, so a receiver that reads TempData sees
            // the new value. A missing or non-integer "prodcatnum" is logged and leaves the stored
            // count unchanged.
            TempData.put("SHOPPING_CART_COUNT", cartnum);
            LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(
                    new Intent("SHOPPING_CART_COUNT"));
            LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(
                    new Intent("REFLESH_UPDATE_SHOPPING_CART"));
            MallLocalizeUtil.setShopCartCount(cartnum);
        } catch (JSONException | NumberFormatException e) {
            WinLog.e(e);
        }
    }

    /**
     * Handles the cart load result, passing the success content or the error code on to the
     * presenter.
     */
    private static class M704Callback implements IOnResultCallback {

        private final WeakReference<ShoppingCartPresenter> mWrfP;

        public M704Callback(ShoppingCartPresenter presenter) {
            mWrfP = new WeakReference<ShoppingCartPresenter>(presenter);
        }

        @Override
        public void onProtocolResult(int errcode, final Response objresponse,
                                     String strDescription) {

            new ForeTask() {

                @Override
                public void onFore() {
                    ShoppingCartPresenter presenter = mWrfP.get();

                    if (presenter != null) {
                        presenter.mShopImpl.hideProgressDialog();
                        if (objresponse.mError == 0) {
                            presenter.get704ResponseSuccess(objresponse.mContent);
                        } else {
                            presenter.get704ResponseError(objresponse.mError);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Handles delete; on success getProdList is called, which shows a new progress dialog right
     * after this one was hidden and replaces the list from the server.
     */
    private static class M704DelProdCallback implements IOnResultCallback {

        private final WeakReference<ShoppingCartPresenter> mWrfP;

        public M704DelProdCallback(ShoppingCartPresenter presenter) {
            mWrfP = new WeakReference<ShoppingCartPresenter>(presenter);
        }

        @Override
        public void onProtocolResult(int errcode, final Response objresponse,
                                     String strDescription) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ShoppingCartPresenter presenter = mWrfP.get();
                    if (presenter != null) {
                        presenter.mShopImpl.hideProgressDialog();
                        if (objresponse.mError == 0) {
                            presenter.getProdList();
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(objresponse.mError));

                        }
                    }
                }
            }.start();
        }
    }

    private static class M704AddProdCallback implements IOnResultCallback {

        private final WeakReference<ShoppingCartPresenter> mWrfP;
        /**
         * Copied from addProdToCart's needUpdataCart; when false, a successful add changes no
         * local state and shows nothing.
         */
        private boolean mNeedUpdate;

        public M704AddProdCallback(ShoppingCartPresenter presenter, boolean needUpdate) {
            mNeedUpdate = needUpdate;
            mWrfP = new WeakReference<ShoppingCartPresenter>(presenter);
        }

        @Override
        public void onProtocolResult(int errcode, final Response objresponse,
                                     String strDescription) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ShoppingCartPresenter presenter = mWrfP.get();
                    if (presenter != null) {
                        presenter.mShopImpl.hideProgressDialog();
                        if (objresponse.mError == 0) {
                            if (mNeedUpdate) {
                                presenter.getProdList();
                            }
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(objresponse.mError));
                        }
                    }
                }
            }.start();

        }
    }

    /**
     * Handles clear; on success the local list and index are emptied and the screen is put in its
     * empty state without another request.
     */
    private static class M704ClearCartCallback implements IOnResultCallback {

        private final WeakReference<ShoppingCartPresenter> mWrfP;

        public M704ClearCartCallback(ShoppingCartPresenter presenter) {
            mWrfP = new WeakReference<ShoppingCartPresenter>(presenter);
        }

        @Override
        public void onProtocolResult(int errcode, final Response objresponse,
                                     String strDescription) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ShoppingCartPresenter presenter = mWrfP.get();
                    if (presenter != null) {
                        presenter.mShopImpl.hideProgressDialog();
                        if (objresponse.mError == 0) {

                            presenter.mAllProdInfos.clear();
                            presenter.mHashProd.clear();
                            presenter.refreshList();
                            // With the list empty this reports 0 items, 0 quantity and price 0.0,
                            // and turns the select-all box off.
                            presenter.setBottomValues();
                            presenter.mShopImpl.setTitleRightEnable(false);
                            presenter.mShopImpl.showEmpty();
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(objresponse.mError));

                        }
                    }
                }
            }.start();

        }
    }

    /**
     * Order matters for listeners: the cart count is published first, then the list and dealer
     * index are rebuilt from the parsed response, then totals, empty state, title button and
     * dealer boxes are updated, and the view gets the list last.
     */
    private void get704ResponseSuccess(String objresponse) {

        updateCartNum(objresponse);
        M704ResponseNew response = new M704ResponseNew();
        response.instance(objresponse);
        if (mAllProdInfos != null) mAllProdInfos.clear();
        mHashProd.clear();
        List<ProdClass> list = response.getProdInfos();
        if (!UtilsCollections.isEmpty(list)) {
            mAllProdInfos.addAll(response.getProdInfos());
        }
        // Recommended products, if any, go into one extra group at the end whose DealerInfo is
        // marked as a recommendation and named from a string resource; it sets no dealer id.
        if (!UtilsCollections.isEmpty(response.getRecProdInfos())) {
            ProdClass pc = new ProdClass();
            pc.setProdInfos(response.getRecProdInfos());
            DealerInfo di = new DealerInfo();
            di.setIsRecommend(true);
            di.setDealername(WinBase.getApplicationContext().getResources().getString(R.string.wr_recommend_product));
            pc.setDealerInfo(di);
            mAllProdInfos.add(pc);
        }
        // Groups with an empty dealer id are skipped; if two groups share an id, the later one
        // wins. Totals are recomputed only when the list is not empty.
        if (mAllProdInfos != null && mAllProdInfos.size() != 0) {
            for (ProdClass pc : mAllProdInfos) {
                if(!TextUtils.isEmpty(pc.getDealerInfo().getDealerid())){
                    mHashProd.put(pc.getDealerInfo().getDealerid(), pc);
                }
            }
            setBottomValues();
            mShopImpl.getProdListIsEmpty(false);
        } else {
            mShopImpl.getProdListIsEmpty(true);
        }

        judgeRightBtnEnable();
        judgeDealerCheckBox();
        mShopImpl.getProdListSuccess(mAllProdInfos);
    }

    /**
     * Sets each dealer's check flag to whether all its products are checked: a group with checked,
     * checked, unchecked gets false, and a group with no products gets true.
     */
    public void judgeDealerCheckBox() {
        if (!UtilsCollections.isEmpty(mAllProdInfos)) {
            for (ProdClass pc : mAllProdInfos) {
                boolean bol = true;
                for (ProdInfo pi : pc.getProdInfos()) {
                    if (!pi.isCheckLocakState()) {
                        bol = false;
                        break;
                    }
                }
                pc.getDealerInfo().setIsCheck(bol);
            }
        }
    }

    /**
     * Falls back to the generic request-error string when ErrorInfoConstants has no message for
     * the code; the list is left as it was.
     */
    private void get704ResponseError(int errorCode) {

        judgeRightBtnEnable();

        String errMsg = ErrorInfoConstants
                .getErrMsg(errorCode);

        if (TextUtils.isEmpty(errMsg))
            errMsg = WinBase.getApplicationContext().getString(R.string.mall_request_error);
        mShopImpl.getProdListError(errMsg);

    }

    /**
     * The title's right button is enabled only while the list has at least one group, the
     * recommendation group included.
     */
    public void judgeRightBtnEnable() {
        if (mAllProdInfos.size() < 1) {
            mShopImpl.setTitleRightEnable(false);
        } else {
            mShopImpl.setTitleRightEnable(true);
        }
    }

    public List<ProdClass> getAllProdInfos() {
        return mAllProdInfos;
    }

    /**
     * True unless some checked product's stock status sorts below "0" as a string: "-1" compares
     * below "0" and makes the result false, while "5" does not.
     */
    public boolean checkedProdList() {

        boolean prodState = true;
        for (ProdInfo prodInfo : getAllCheckedProd()) {//遍历列表（list）
            if (prodInfo.getStockStatus().compareTo("0") < 0) {
                prodState = false;
            }
        }
        return prodState;
    }

    /**
     * Returns false as soon as any dealer has a distribution difference that parses above 0; an
     * empty value counts as none, and a non-numeric one throws NumberFormatException.
     */
    public boolean isGetDistribution() {
        boolean isGet = true;
        for (ProdClass pi : mAllProdInfos) {
            DealerInfo di = pi.getDealerInfo();
            if (!TextUtils.isEmpty(di.getDistributionDiff()) && Double.parseDouble(di.getDistributionDiff()) > 0) {
                isGet = false;
                break;
            }
        }
        return isGet;
    }

    /**
     * Called with the 106 response content; if the list has emptied by the time the response
     * arrives, the user is told to add products instead of moving on.
     */
    private void doOrder(String ordered) {
        if (mAllProdInfos == null || mAllProdInfos.size() == 0) {
            WinToast.show(WinBase.getApplicationContext(), "请添加商品");
        } else {
            mShopImpl.goIntent(ordered);
        }
    }

    /**
     * Checked products from every group, the recommendation group included; submit,
     * checkedProdList and setBottomValues all build on it.
     */
    private List<ProdInfo> getAllCheckedProd() {
        List<ProdInfo> allCheckedProdInfos = new ArrayList<>();
        for (ProdClass pi : mAllProdInfos) {
            for (ProdInfo p : pi.getProdInfos()) {
                if (p.isCheckLocakState()) {
                    allCheckedProdInfos.add(p);
                }
            }
        }

        return allCheckedProdInfos;
    }

    public void refreshList() {
        mShopImpl.refreshList(mAllProdInfos);
    }

    /**
     * Each entry holds carId and prodNum as a string, e.g. prodNum 2 becomes "2". The stock filter
     * uses the same string order as checkedProdList, so a status of "-1" is left out. A
     * JSONException stops the loop and returns the entries built so far.
     */
    private JSONArray getCartListJsonArray() {
        JSONArray ja = new JSONArray();
        try {
            for (ProdInfo p : getAllCheckedProd()) {
                if (p.getStockStatus().compareTo("0") > -1) {
                    JSONObject deleteProdJO = new JSONObject();
                    if (!TextUtils.isEmpty(p.getCarId())) {
                        deleteProdJO.put("carId", p.getCarId());
                        deleteProdJO.put("prodNum", p.getProdNum() + "");
                        ja.put(deleteProdJO);
                    }
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return ja;
    }

    /**
     * Checked items to delete, leaving out recommended products.
     */
    public List<ProdInfo> getAllNeedDelProdList() {
        List<ProdInfo> allCheckedCartProdInfos = new ArrayList<>();
        for (ProdClass pc : mAllProdInfos) {
            for (ProdInfo pi : pc.getProdInfos()) {
                if (pi.isCheckLocakState() && !pi.isRecProd()) {
                    allCheckedCartProdInfos.add(pi);
                }
            }
        }
        return allCheckedCartProdInfos;
    }

    /**
     * dealernum is the count of checked product entries, not of dealers. For two checked items,
     * memberPrice "3.5" with prodNum 2 and "1" with prodNum 1, the view gets 2, 3 and 8.0. An item
     * with an empty member price adds to the quantity but not to the price; a non-numeric one
     * throws NumberFormatException.
     */
    public void setBottomValues() {
        int dealernum = getAllCheckedProd().size();
        int num = 0;
        Double price = 0.0d;
        for (ProdInfo pi : getAllCheckedProd()) {
            if (pi != null)
                num += pi.prodNum;
            if (pi != null && !TextUtils.isEmpty(pi.getMemberPrice())) {
                price = price + Double.parseDouble(pi.getMemberPrice()) * pi.getProdNum();
            }
        }
        judgeAllCheck();
        mShopImpl.setBottomViewText(dealernum, num, price);
    }

    /**
     * The select-all box is on only when at least one non-recommended product exists and every
     * such product is checked; recommended products are ignored.
     */
    private void judgeAllCheck() {
        boolean bol = true;
        for (ProdInfo pi : getAllCommProd()) {
            if (!pi.isCheckLocakState()) {
                bol = false;
                break;
            }
        }
        if (UtilsCollections.isEmpty(getAllCommProd())) bol = false;
        mShopImpl.refreshCheckBox(bol);
    }

    /**
     * Despite the variable name, collects every non-recommended product, checked or not.
     */
    public List<ProdInfo> getAllCommProd() {
        List<ProdInfo> allCheckedProdInfos = new ArrayList<>();
        for (ProdClass pi : mAllProdInfos) {
            for (ProdInfo p : pi.getProdInfos()) {
                if (!p.isRecProd()) {
                    allCheckedProdInfos.add(p);
                }
            }
        }
        return allCheckedProdInfos;
    }


    public void onDestory() {
        removeCallback(mT106Callback);
        removeCallback(mT704Callback);
        removeCallback(mT704DelProdCallback);
        removeCallback(mT704AddProdCallback);
        removeCallback(mT704ClearCartCallback);
        // Hides any progress dialog left by a request still pending when this is called.
        mShopImpl.hideProgressDialog();
    }

    private void removeCallback(IOnResultCallback callback) {
    }

    /**
     * Copies the quantity onto every product with the same product code in any group, recommended
     * ones included, then passes the list to the view; no request is sent, so the server cart is
     * not changed here.
     */
    public void updateDataSource(ProdInfo prodInfo) {

        for (ProdClass pc : mAllProdInfos) {
            for (ProdInfo p : pc.getProdInfos()) {
                if (p.getProdCode().equals(prodInfo.getProdCode())) {
                    p.setProdNum(prodInfo.getProdNum());
                }
            }
        }
        mShopImpl.updateDataSource(mAllProdInfos);
    }
}
