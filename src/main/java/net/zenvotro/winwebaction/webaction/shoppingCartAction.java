/*
 * Bridges a web page's cart request into the mall layer. A "0" request reloads the cart contents
 * and count; a "1" request looks up the dealer for a product and then adds that product to the
 * cart. jsbridge registers a local receiver that reloads the cart when the refresh broadcast
 * arrives, reads the user id, and dispatches on the first element of getInterfaceInfo. On the add
 * path the chosen dealer travels through TempData under "shoppingcartaction", either straight from
 * getDealers or from onActivityResult after another screen picks one, and commitProduct2car reads
 * it back. mShoppingProds mirrors the loaded cart, so adding a product again raises its quantity
 * instead of appending it, and each successful load or add republishes the count.
 */
package net.zenvotro.winwebaction.webaction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p7xx.model.M1314Response;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704ResponseNew;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 加入购物车
 *
 */
public class shoppingCartAction extends BaseWebAction {
    
    /**
     * Request type codes, compared against the first element of getInterfaceInfo.
     */
    private static final String LOAD_SHOPPING_CAR = "0";
    private static final String ADD_SHOPPING_CAR = "1";
    
    /**
     * The product for the current add; after commitProduct2car it may point at an existing entry
     * of mShoppingProds rather than at a new object.
     */
    private ProdInfo mProdInfo;
    /**
     * Local copy of the cart, refilled by each successful load and appended to by successful adds
     * of new products; its size is the count published after an add.
     */
    private List<ProdInfo> mShoppingProds = new ArrayList<ProdInfo>();
    /**
     * Product list sent with the add call; commitProduct2car clears it and puts exactly one entry
     * in it each time.
     */
    private List<ProdReq> mReqestInfos = new ArrayList<ProdReq>();
    
    /**
     * Set by commitProduct2car when the product is already in the cart, so onSucc does not append
     * it a second time; cleared when the add succeeds or fails.
     */
    private boolean mContains = false;
    
    /**
     * Filled from the logged-in user in jsbridge and stays empty without user info; the three
     * product fields below come from positions 1 to 3 of a non-load request.
     */
    private String mUserId = "";
    private String mProdId = "";
    private String mProdCode = "";
    private String mActivityId = "";
    
    /**
     * Reloads the cart whenever the "REFLESH_UPDATE_SHOPPING_CART" local broadcast arrives;
     * registered in jsbridge and unregistered in onActivityDestory.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && TextUtils.equals(intent.getAction(), "REFLESH_UPDATE_SHOPPING_CART")) {
                loadShoppingCart();
            }
        }
    };
    
    /**
     * Result handler for the add-to-cart call sent by commitProduct2car.
     */
    IMallCallback mAddMallCallback = new IMallCallback() {
        
        @Override
        public void onFail(int errCode, String errMsg, String tip) {
            // If the product was already in the cart, commitProduct2car raised its local quantity
            // by one minimum-order step, so that step is taken back here; with a minimum of 3, a
            // quantity of 6 returns to 3.
            if(mContains && !TextUtils.isEmpty(mProdInfo.getMinOrderQuantity())) {
                mProdInfo.setProdNum(mProdInfo.getProdNum() - Integer.parseInt(mProdInfo.getMinOrderQuantity()));
            }
            mContains = false;
            ((IActivityProgressDialog) mActivity).hideProgressDialog();
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
        }
        
        @Override
        public void onSucc(Object obj, String tip) {
            WinToast.show(mActivity, R.string.shopping_cart_success);
            
            // An existing entry was already updated in place, so only a new product is appended.
            if(!mContains) {
                mShoppingProds.add(mProdInfo);
            }
            
            // The published count is the number of distinct products in the local list, not the
            // number of units.
            addShoppingCartView(mShoppingProds.size());
            
            ((IActivityProgressDialog) mActivity).hideProgressDialog();
            
            mContains = false;
        } 
    };

    /**
     * Cordova calls are accepted but do nothing.
     */
    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovaCallback)
            throws JSONException {
        return true;
    }

    
    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback)
            throws Exception {
        
        // The refresh receiver is registered on each jsbridge call, before the request is
        // dispatched.
        IntentFilter filter = new IntentFilter("REFLESH_UPDATE_SHOPPING_CART");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, filter);
        
        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        if(userInfo != null) {
            mUserId = userInfo.getId();
        }
        
        // Expected shape is {"getInterfaceInfo": [type, prodId, prodCode, activityId]}; a load
        // request needs only the type.
        JSONArray arrays = new JSONObject(jsonStr).optJSONArray("getInterfaceInfo");
        
        String baseType = null;
        
        if(arrays != null && arrays.length() > 0) {
            baseType = arrays.get(0).toString();
            
            // Any type other than "0" reads positions 1 to 3, and JSONArray.get throws
            // JSONException if one of them is absent.
            if(!LOAD_SHOPPING_CAR.equals(baseType)) {
                mProdId = arrays.get(1).toString();
                mProdCode = arrays.get(2).toString();
                mActivityId = arrays.get(3).toString();
            }
        }
        
        // A missing or empty array leaves baseType null and nothing starts; types other than "0"
        // and "1" set the product fields but start nothing; either way the call returns true.
        if(!TextUtils.isEmpty(baseType)) {
            if(ADD_SHOPPING_CAR.equals(baseType)) {
                getDealers();
            }else if(LOAD_SHOPPING_CAR.equals(baseType)) {
                ((IActivityProgressDialog) mActivity).showProgressDialog();
                
                loadShoppingCart();
            }
        }
        
        return true;
    }
    
    /**
     * 加载购物车
     */
    private void loadShoppingCart() {
       
        // Builds the request with 0 and no product list, the same helper commitProduct2car calls
        // with 1 and its list; LoadingShoppingCallback rebuilds the local cart from the reply.
        M704Request request = MallManager.initM704Request(mActivity , 0 , null);
        
        MallManager.prod2ShoppingCart(mActivity, request, new LoadingShoppingCallback());
    }
    /**
     *  获取经销商
     */
    private void getDealers() {
        ((IActivityProgressDialog) mActivity).showProgressDialog(R.string.shopping_cart_action_get_dealers);
        
        // The dealer reply arrives as JSON text in tip; on success the progress dialog stays open,
        // because commitProduct2car carries the flow on.
        MallManager.getDealers(mUserId, mProdId, mActivityId, mActivity, new IMallCallback<Integer>() {

            @Override
            public void onFail(int errorCode, String errMsg, String tip) {
                ((IActivityProgressDialog) mActivity).hideProgressDialog();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
            }

            @Override
            public void onSucc(Integer resultCode, String tip) {
                // An empty tip ends the flow quietly, with the dialog hidden.
                if(!TextUtils.isEmpty(tip)) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(tip);
                        
                        M1314Response rsp = null;
                        
                        // Only the first entry of dealerList is used; it is completed with this
                        // action's product and user ids and handed to commitProduct2car through
                        // TempData.
                        if(obj.has("dealerList")) {
                            
                            JSONArray array = obj.getJSONArray("dealerList");
                            
                            if(array.length() > 0) {
                                rsp = new M1314Response(array.getJSONObject(0));
                                
                                rsp.setProdCode(mProdCode);
                                rsp.setProdId(mProdId);
                                rsp.setUserId(mUserId);
                                
                                //放到 TempData里面
                                TempData.put("shoppingcartaction" , rsp);
                                
                                // false because the dialog shown for the dealer lookup is still
                                // up.
                                commitProduct2car(false);
                            }
                        }
                        
                        // With no dealerList or an empty one, nothing is added and the dialog
                        // closes without a message.
                        if(rsp == null) {
                            ((IActivityProgressDialog) mActivity).hideProgressDialog();
                        }
                    } catch (Exception e) {
                        // Parse errors are logged and reported.
                        WinLog.e(e);
                        ((IActivityProgressDialog) mActivity).hideProgressDialog();
                        WinToast.show(mActivity, R.string.shopping_card_action_error_prompt);
                    }
                }else {
                    ((IActivityProgressDialog) mActivity).hideProgressDialog();
                }
            }
        });
    }
    
    /**
     * The product fields are taken from this action's own fields, overwriting whatever the
     * returned dealer carried.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
            Intent data) {
        
        // SHOPPING_CART_REQUEST_CODE with RESULT_OK carries a dealer chosen on another screen.
        // The product fields are set again from this action before the add.
        if(requestCode == WinCRMConstant.SHOPPING_CART_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The dealer comes back as a Parcelable extra, and the add runs only when it is
            // present.
            M1314Response dealer = (M1314Response) data.getParcelableExtra("shopping_cart_action_dealer");
            
            if(dealer != null) {
                dealer.setUserId(mUserId);
                dealer.setProdId(mProdId);
                dealer.setProdCode(mProdCode);

                TempData.put("shoppingcartaction" , dealer);
                
                // true makes commitProduct2car show the progress dialog itself.
                commitProduct2car(true);
            }
        }
        
        // The base class is called in every case, even after the result was handled here.
        return super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Requires an M1314Response stored under "shoppingcartaction" and removes it after reading, so
     * each stored dealer feeds one add. It builds a ProdInfo from the dealer, merges it with any
     * matching cart entry and sends a one-item add request.
     */
    private void commitProduct2car(boolean show) {
        
        M1314Response dealer = (M1314Response) TempData.get("shoppingcartaction");
        
        mProdInfo = new ProdInfo();
        mProdInfo.setDealId(dealer.getDealerId());
        mProdInfo.setProdCode(dealer.getProdCode());
        mProdInfo.setProdId(dealer.getProdId());
        
        // A new product starts at its minimum order quantity; without one, the quantity keeps the
        // ProdInfo default.
        if(!android.text.TextUtils.isEmpty(dealer.getMinOrderQuantity())) {
            mProdInfo.setMinOrderQuantity(dealer.getMinOrderQuantity());
            mProdInfo.setProdNum(Integer.parseInt(dealer.getMinOrderQuantity()));
        }
        
        mReqestInfos.clear();
        TempData.remove("shoppingcartaction");
        
            // Matching is by product id: the existing entry's quantity rises by its minimum order
            // quantity (3 becomes 6 with a minimum of 3), and that entry becomes mProdInfo, so the
            // request carries the combined quantity and that entry's cart id.
            int count = mShoppingProds.size();
            for(int i = 0 ; i < count ; i++) {
                
                ProdInfo info = mShoppingProds.get(i);
                if(info.getProdId().equals(mProdInfo.getProdId())) {
                    
                    if(!TextUtils.isEmpty(info.getMinOrderQuantity())) {
                        
                        info.setProdNum(info.getProdNum() + Integer.parseInt(info.getMinOrderQuantity()));
                    }

                    mContains = true;
                    
                    mProdInfo = info;
                }
            }
        
        // Product type is fixed at "1" and the owner is the dealer id; the choose flag and cart id
        // come from mProdInfo, so a new product sends its defaults.
        ProdReq prodReq = new ProdReq();
        prodReq.setProdCode(mProdInfo.getProdCode());
        prodReq.setIsChoose("" + mProdInfo.getIsCheck());
        prodReq.setProdId(mProdInfo.getProdId());
        prodReq.setProdType("1");
        prodReq.setCarId(mProdInfo.getCarId());
        prodReq.setProdNum("" + mProdInfo.getProdNum());
        prodReq.setOwnerId(mProdInfo.getDealId());
        mReqestInfos.add(prodReq);
        if(show) {
            ((IActivityProgressDialog) mActivity).showProgressDialog();
        }
        
        M704Request request = MallManager.initM704Request(mActivity , 1 , mReqestInfos);
        
        // The current coordinates from BaiduMapHelper are sent as strings with the add.
        String latitude = "" + BaiduMapHelper.getLatitude();
        String longitude = "" + BaiduMapHelper.getLongitude();
        
        request.setmLat(latitude);
        request.setmLon(longitude);
        
        MallManager.prod2ShoppingCart(mActivity, request, mAddMallCallback);
    }
    
    /**
     * 加入购物车以后 设置购物车数量
     */
    private void addShoppingCartView(int count) {
        
        // The previous count is read only for the log line.
        int prefCount = TempData.getInt("SHOPPING_CART_COUNT", 0);
        
        WinLog.t("prodCount:" + count + "   num:" + prefCount);
        
    	// Stores the new count, tells local listeners through the "SHOPPING_CART_COUNT" broadcast
    	// and passes the count to MallLocalizeUtil.
    	TempData.put("SHOPPING_CART_COUNT", count);
    	LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(
    	        new Intent("SHOPPING_CART_COUNT"));
    	
    	MallLocalizeUtil.setShopCartCount(count);
    }
    
    /**
     * Handles the reply to a load: the reply text in tip is parsed and its product groups are
     * flattened into mShoppingProds.
     */
    class LoadingShoppingCallback implements IMallCallback {

        @Override
        public void onFail(int errorCode, String errMsg, String tip) {
            ((IActivityProgressDialog) mActivity).hideProgressDialog();
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
        }

        @Override
        public void onSucc(Object result, String tip) {
            try {
                M704ResponseNew response = new M704ResponseNew();
                response.instance(tip);
                
                // 重新加载时替换已有的购物车内容
                mShoppingProds.clear();
                
                if(response.getProdInfos() != null) {
                    for(ProdClass pc : response.getProdInfos()) {
                        mShoppingProds.addAll(pc.getProdInfos());
                    }
                }
                
                // Here the published count is the server total from getTotalProdCate, not the list
                // size; an empty total leaves the count unchanged, and a non-numeric one throws
                // NumberFormatException, which the catch below turns into the error prompt.
                String prodNum = response.getTotalProdCate();
                
                if(!TextUtils.isEmpty(prodNum)) {
                    addShoppingCartView(Integer.valueOf(prodNum));
                }
            } catch (Exception e) {
                WinLog.e(e);
                WinToast.show(mActivity, R.string.shopping_card_action_error_prompt);
            }
            ((IActivityProgressDialog) mActivity).hideProgressDialog();
        }
    }
    
    @Override
    public boolean onActivityDestory() {
        
        // The field is set to null after unregistering, so a repeated destroy skips the
        // unregister.
        if(mReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        return super.onActivityDestory();
    }
    
}
