/*
 * Static helpers that build and send mall retail protocol requests and keep shared product, gift
 * and cart lists for price totals. Builders such as initRequest701 and initM704Request fill
 * request models, and each send method wraps a model in its protocol object, attaches a callback
 * and sends it. The callback-based cart method also shows and hides a progress dialog and, on
 * success, stores and broadcasts the server's cart count before calling back. The price methods
 * read CARTPRODUCTS and ALLPRODUCTS under the class lock: getTotalPrice groups cart entries by
 * owner, sums each owner, and prices each entry from the matching product unit's discount price.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.ProdGift;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p1xx.model.g133.M763Request;
import net.zenvotro.component.protocol.p2xx.WinProtocol202;
import net.zenvotro.component.protocol.p7xx.WinProtocol701;
import net.zenvotro.component.protocol.p7xx.WinProtocol704;
import net.zenvotro.component.protocol.p7xx.WinProtocol709;
import net.zenvotro.component.protocol.p7xx.WinProtocol763;
import net.zenvotro.component.protocol.p7xx.WinProtocol769;
import net.zenvotro.component.protocol.p7xx.WinProtocol790;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.protocol.p7xx.model.M763Response;
import net.zenvotro.component.protocol.p7xx.model.M769Request;
import net.zenvotro.component.protocol.p7xx.model.M790Request;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.protocol.p7xx.model.ProductUnity;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;

public class MallRetailSalerManager {
    /**
     * Product catalogue shared by the whole app; nothing in this class adds to it, and getProduct
     * only searches it by product id.
     */
    public static final List<ProductItem> ALLPRODUCTS = new ArrayList<>();
    /**
     * Gift list that this class only empties, in clear().
     */
    public static final List<ProdGift> ALLGIFTS = new ArrayList<>();
    /**
     * Cart entries; the price methods read ownerId, prodId, count and item.unitName from each
     * entry.
     */
    public static final List<SelectedUnityProduct> CARTPRODUCTS = new ArrayList<>();
    private static final String TAG = MallRetailSalerManager.class.getSimpleName();
    /**
     * User manager cached across calls; initM704Request replaces it only when the helper returns a
     * non-null manager, so an older one is kept otherwise.
     */
    private static IWinUserManager mUserMgr;

    /**
     * Wraps the single brand code in a one-element list; dealId is stored as the user id, fullLoad
     * as the obtain type and pageType as the position code.
     */
    public static M701Request initRequest701(String dealId, String dealerId, String brandCode, String fullLoad, String pageType) {
        M701Request mReq = new M701Request();
        List<String> brands = new ArrayList<String>();
        brands.add(brandCode);
        mReq.setBrands(brands);
        mReq.setDealerId(dealerId);
        mReq.setUserid(dealId);
        mReq.setObtainType(fullLoad);
        mReq.setPositionCode(pageType);
        return mReq;
    }


    /**
     * Returns the protocol after sending it, so the caller keeps a handle to it; getSearchProducts
     * returns nothing.
     */
    public static WinProtocolBase getProducts(Context context, M701Request mReq, int start, int limit, IOnResultCallback callback) {
        WinProtocol701 proto = new WinProtocol701(context, mReq, start, limit);
        proto.setCallback(callback);
        proto.sendRequest(true);
        return proto;
    }

    public static void getSearchProducts(Context context, M790Request mReq, int start, int limit, IOnResultCallback callback) {
        WinProtocol790 proto = new WinProtocol790(context, mReq, start, limit);
        proto.setCallback(callback);
        proto.sendRequest(true);
    }


    /**
     * opType is turned into text, so 2 becomes "2". IsShow starts as "1" and takes the isShow
     * argument only when prodInfos is non-empty. The customer id is the current user's id, or ""
     * when no user info exists. Null list entries are skipped, so with an opType of 2 and an empty
     * list the request carries "2", IsShow "1" and no product list.
     */
    public synchronized static M704Request initM704Request(Context context, int opType, List<ProdInfo> prodInfos, String isShow) {
        M704Request mReq = new M704Request();
        mReq.setOpType("" + opType);
        mReq.setIsShow("1");
        mReq.setCarType("2");
        IWinUserInfo userinfo = null;
        // The helper is called twice: once to test for null and once to store the result.
        if (WinUserManagerHelper.getUserManager(context) != null) {
            mUserMgr = WinUserManagerHelper.getUserManager(context);
        }

        if (mUserMgr != null && mUserMgr.getUserInfo() != null) {
            userinfo = mUserMgr.getUserInfo();
        }
        if (userinfo != null) {
            mReq.setCustId(userinfo.getId());
        } else {
            mReq.setCustId("");
        }
        if (!UtilsCollections.isEmpty(prodInfos)) {
            List<ProdReq> prodReqs = new ArrayList<ProdReq>();
            for (ProdInfo r : prodInfos) {
                ProdReq prod = new ProdReq();
                if (r != null) {
                    prod.setProdId(r.getProdId());
                    prod.setBrandId(r.getBrandCode());
                    prod.setCarId(r.getCarId());
                    prod.setOwnerId(r.getDealId());
                    prod.setProdType("1");
                    prod.setProdCode(r.getProdCode());
                    // The numeric count is sent as text, so 3 becomes "3".
                    prod.setProdNum("" + r.getProdNum());
                    prod.setIsChoose("0");
                    prod.setRealDealerId(r.getRealDealerId());
                    prod.setSonProd(r.getSonProd());
                    prodReqs.add(prod);
                }
            }
            mReq.setIsShow(isShow);
            mReq.setProdInfos(prodReqs);
        }
        return mReq;
    }



    /**
     * An OpType of "1" picks the join-cart message, "2" the remove message and any other value the
     * init message. An empty OpType sends nothing and never calls the callback. The context must
     * implement IActivityProgressDialog, and the result handler also casts it to Activity.
     */
    public synchronized static void prod2ShoppingCart(Context context, final M704Request reqs, final IMallCallback<Integer> callback) {
        if (!TextUtils.isEmpty(reqs.getOpType())) {
            String prgMsg;
            if (reqs.getOpType().equals("1")) {
                prgMsg = context.getString(R.string.retial_join2cart);
            } else if (reqs.getOpType().equals("2")) {
                prgMsg = context.getString(R.string.retial_remove_from_cart);
            } else {
                prgMsg = context.getString(R.string.retial_init_cart);
            }

            ((IActivityProgressDialog) context).
                    showProgressDialog(new WinProgressDialogBaseActivity.ProgressDialogParam()
							.setMessage(prgMsg));
            // A weak reference lets the pending request avoid holding the screen; the dialog is
            // hidden only if that activity still exists and is not finishing.
            final WeakReference<Context> sWeakReference = new WeakReference<Context>(context);
            final WinProtocol704 sWp = new WinProtocol704(context, reqs, Project.isFenvitra() ? "1" : "");
            sWp.setCallback(new IOnResultCallback() {
                @Override
                public void onProtocolResult(final int type, final Response response, final String message) {
                    final Response sRsp = response;
                    final String sMsg = message;

                    // The response is handled inside a ForeTask started from the protocol
                    // callback.
                    new ForeTask() {
                        @Override
                        public void onFore() {
                            Activity act = (Activity) sWeakReference.get();
                            if (act != null && !act.isFinishing()) {
                                ((IActivityProgressDialog) act).
                                        hideProgressDialog();
                            }
                            if (sRsp.mError == 0) {
                                try {
                                    // prodcatnum arrives as a string and is parsed to an int. A
                                    // parse or JSON error is only logged, and the success callback
                                    // still runs after it.
                                    int prodcatnum = Integer.parseInt(new JSONObject(sRsp.mContent).getString("prodcatnum"));
                                    TempData.put("SHOPPING_CART_COUNT", prodcatnum);
                                    LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(new Intent("SHOPPING_CART_COUNT"));
                                    MallLocalizeUtil.setShopCartCount(prodcatnum);
                                } catch (JSONException | NumberFormatException e) {
                                    WinLog.e(e);
                                }
                                if (callback != null) {
                                    // The success code is the numeric OpType, so "1" reports 1 and
                                    // "2" reports 2.
                                    callback.onSucc(Integer.parseInt(reqs.getOpType()), sRsp.mContent);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail(sRsp.mError, sMsg, sRsp.mContent);
                                }
                            }
                        }
                    }.start();
                    // The protocol's callback is removed once the task has started.
                    sWp.removeCallback();
                }
            });

            sWp.sendPostRequest(true);
        }
    }

    /**
     * Overload without a progress dialog or cart-count handling; the raw protocol callback gets
     * the result, and an empty OpType sends nothing.
     */
    public synchronized static void prod2ShoppingCart(Context context, final M704Request reqs, final IOnResultCallback onResultCallback) {
        if (!TextUtils.isEmpty(reqs.getOpType())) {
            WinProtocol704 wp = new WinProtocol704(context, reqs, Project.isFenvitra() ? "1" : "");
            wp.setCallback(onResultCallback);
            wp.sendPostRequest(true);
        }
    }


    /**
     * Success always reports code 0. The callback is used without a null check, so it must be
     * non-null.
     */
    public synchronized static void submitMallOrder709Pay(Context context, final M709Request req, final IMallCallback<Integer> callback) {
        WinProtocol709 protocol709 = new WinProtocol709(context, req);
        protocol709.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int i, Response response, String s) {
                if (response.mError == 0) {
                    callback.onSucc(0, response.mContent);
                } else {
                    callback.onFail(response.mError, s, response.mContent);
                }
            }
        });
        protocol709.sendRequest(true);
    }



    /**
     * Empties only the gift list; the product catalogue and the cart are left as they are.
     */
    public static synchronized void clear() {
        ALLGIFTS.clear();
    }

    /**
     * Gives the distinct owner ids in order of first appearance, so cart owners A, B, A give [A,
     * B]. contains makes the loop quadratic in cart size.
     */
    public static synchronized List<String> getOwnerSetInCart() {
        List<String> ownerIds = new ArrayList<String>();
        for (int i = 0; i < CARTPRODUCTS.size(); i++) {
            SelectedUnityProduct pro = CARTPRODUCTS.get(i);
            if (!ownerIds.contains(pro.ownerId)) {
                ownerIds.add(pro.ownerId);
            }
        }
        return ownerIds;
    }

    /**
     * Returns the first catalogue item whose getProdId equals the argument, or null when none
     * matches.
     */
    public synchronized static ProductItem getProduct(String proCode) {
        for (int i = 0; i < ALLPRODUCTS.size(); i++) {
            if (ALLPRODUCTS.get(i).getProdId().equals(proCode)) {
                return ALLPRODUCTS.get(i);
            }
        }
        return null;
    }

    /**
     * A null or empty owner id gives 0 without scanning the cart.
     */
    public synchronized static double getTotalPriceByOwnerId(String ownerid) {
        if (TextUtils.isEmpty(ownerid)) {
            return 0;
        }
        double price = 0;
        for (int i = 0; i < CARTPRODUCTS.size(); i++) {
            SelectedUnityProduct unityProduct = CARTPRODUCTS.get(i);
            if (ownerid.equals(unityProduct.ownerId)) {
                price += getPriceBySelectUnityProd(unityProduct, ownerid);
            }
        }
        return price;
    }

    /**
     * Each product code from MallManager.ALL_WILL_PROD_INFOS is followed by a comma. Codes A and B
     * give "A,B,", and an empty list gives "".
     */
    public synchronized static String getAllProdIds() {
        String prodIds = "";
        for (ProdInfo prodInfo : MallManager.ALL_WILL_PROD_INFOS) {
            prodIds += prodInfo.getProdCode() + ",";
        }
        return prodIds;
    }

    /**
     * Price is count times unitDiscountPrice for the first unit of this owner whose name matches
     * the entry's unit. A count of "3" at "2.5" gives 7.5. If a matching unit fails to parse, the
     * error is logged and later units are still checked. An unknown product or no matching unit
     * gives 0.
     */
    public synchronized static double getPriceBySelectUnityProd(SelectedUnityProduct unityProduct, String ownerid) {
        double price = 0;
        ProductItem item = getProduct(unityProduct.prodId);
        if (item != null) {
            // getUnitList is called again on every pass, both for the size and for the element.
            for (int i = 0; i < item.getUnitList(ownerid).size(); i++) {
                ProductUnity unity = item.getUnitList(ownerid).get(i);
                if (unity.unitName.equals(unityProduct.item.unitName)) {
                    try {
                        price += Double.valueOf(unityProduct.count) * Double.valueOf(unity.unitDiscountPrice);
                        return price;
                    } catch (NumberFormatException e) {
                        WinLog.e(e);
                    }
                }
            }
        }
        return price;
    }

    /**
     * Each distinct owner is summed once, so each cart entry counts once. Entries with an empty
     * owner id add 0, because getTotalPriceByOwnerId rejects them.
     */
    public synchronized static double getTotalPrice() {
        List<String> ownerIds = getOwnerSetInCart();
        double result = 0;
        for (int i = 0; i < ownerIds.size(); i++) {
            result += getTotalPriceByOwnerId(ownerIds.get(i));
        }
        return result;
    }

    /**
     * Each element of the "records" array becomes an M763Response. If JSON parsing fails partway,
     * the error is logged and onSucc still gets the records parsed so far. When "records" is
     * absent, onSucc gets an empty list. On failure, onFail gets null as content. The callback
     * must be non-null.
     */
    public synchronized static void get763Coupons(Context context, M763Request request, final IMallCallback<ArrayList<M763Response>> callback) {
        final WinProtocol763 sProto = new WinProtocol763(context, request);
        sProto.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int i, Response response, String s) {
                if (response.mError == 0) {
                    ArrayList<M763Response> results = new ArrayList<M763Response>();
                    try {
                        JSONArray array = new JSONObject(response.mContent).optJSONArray("records");
                        if (array != null) {
                            for (int j = 0; j < array.length(); j++) {
                                results.add(new M763Response(array.getJSONObject(j)));
                            }
                        }
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }
                    callback.onSucc(results, response.mContent);
                } else {
                    callback.onFail(response.mError, s, null);
                }

                sProto.removeCallback();
            }
        });
        sProto.sendRequest(true);
    }

    public static void send769Request (Context context, M769Request req, IOnResultCallback callback) {
        WinProtocol769 winProtocol769 = new WinProtocol769(context, req);
        winProtocol769.setCallback(callback);
        winProtocol769.sendRequest(true);
    }

    /**
     * Uses the application context rather than an activity, so no screen is tied to this request.
     */
    public static void requetst202Protocol(String id, IOnResultCallback onResultCallback) {

        WinProtocol202 winprotocol202 = new WinProtocol202(WinBase.getApplicationContext(), id);
        winprotocol202.setCallback(onResultCallback);
        winprotocol202.sendRequest(true);

    }

    /**
     * Builds an explicit intent for WinImproveInfoFragment and hands it, with the activity, to
     * NaviEngine.doJumpForwardFinish.
     */
    public static void registerConfigPage(final Activity activity) {
        Intent it = new Intent(activity, WinImproveInfoFragment.class);
        NaviEngine.doJumpForwardFinish(activity, it);
    }


}
