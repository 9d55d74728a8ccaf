/*
 * Drives a product filter screen: it loads category and brand lists through a 399 data-source
 * request, pages filtered product lists through 716, loads extra dealers for a product through
 * 7161, and adds a product to the cart through 704. Each public method either answers from an
 * LruCache or shows a progress dialog and sends a protocol request. Each request's static callback
 * holds the presenter weakly and handles the result inside a ForeTask. It hides the dialog, then
 * reports to the IProdFilterImpl view or shows an error toast. The brand, product-page and dealer
 * caches are keyed by strings built from request parameters and filled by the callbacks on
 * success.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p3xx.model.M399BrandResponse;
import net.zenvotro.component.protocol.p3xx.model.M399KindResponse;
import net.zenvotro.component.protocol.p7xx.WinProtocol704;
import net.zenvotro.component.protocol.p7xx.WinProtocol716;
import net.zenvotro.component.protocol.p7xx.WinProtocol7161;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704Response;
import net.zenvotro.component.protocol.p7xx.model.M7161Response;
import net.zenvotro.component.protocol.p7xx.model.M716Request;
import net.zenvotro.component.protocol.p7xx.model.M716Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsGson;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IProdFilterImpl;
import fenvitra.net.zenvotro.wincrm.frame.domain.KindProdEntity;

/**
 * 商品条件筛选Present
 */
public class ProdFilterPresent extends BasePresenter {

    /*品牌获取数据源*/
    private static final String DATASRC_BRAND_FETCH = "WR_BRAND_FETCH";
    /*种类获取数据源*/
    private static final String DATASRC_KIND_FETCH = "WR_KIND_CATEGORY_FETCH";
    /*一次加载商品数*/
    private static final int PROD_PAGE_SIZE = 20;
    /*执行操作*/
    private static final String OP = "1";
    /*处理与View层的交互*/
    private IProdFilterImpl mImpl;

    /**
     * Kept so onDestroy can drop it; the callback itself reaches the presenter only through a weak
     * reference.
     */
    private M399KindCallback mKindCallback;

    /**
     * Only the most recent brand callback is held here; an earlier request still in flight keeps
     * its own callback and key.
     */
    private M399BrandCallback mBrandCallback;

    /**
     * Brand responses keyed by the key passed to getBrandFilterList. LruCache's default sizeOf
     * counts each entry as 1, so 1024 is a limit on entries.
     */
    private LruCache<String, M399BrandResponse> mBrandLrcCache;

    /**
     * Accumulated product pages keyed by cateCode_sortType_brandCode; each entity holds the items
     * loaded so far and how many pages were appended.
     */
    private LruCache<String, KindProdEntity> mKindProds;

    /*可运行在子线程的一个Context对象*/
    private Context mContext;

    private IWinUserInfo mUserInfo;
    /**
     * Dealer responses keyed by storeId_prodId, capped at 1024 entries.
     */
    private LruCache<String, M7161Response> mM7161ResponseLruCache;

    public ProdFilterPresent(IWinUserInfo userInfo, IProdFilterImpl impl) {
        mImpl = impl;
        mUserInfo = userInfo;
        mContext = WinBase.getApplicationContext();
        mBrandLrcCache = new LruCache<>(1024);
        mM7161ResponseLruCache = new LruCache<>(1024);
        // Uses the heap currently allocated (totalMemory), in KB. Because sizeOf is not
        // overridden, the eighth becomes an entry count, not kilobytes: 65536 KB allocated gives a
        // limit of 8192 entries.
        int maxMemory = (int) (Runtime.getRuntime().totalMemory() / 1024);
        int cacheSize = maxMemory / 8;
        mKindProds = new LruCache<>(cacheSize);
    }

    public IProdFilterImpl getImpl() {
        return mImpl;
    }

    /**
     * Categories are never cached here, so each call goes to the network.
     */
    public void getProdKind() {
        mKindCallback = new M399KindCallback(this);
        send399Request(DATASRC_KIND_FETCH, null, mKindCallback);
    }


    /**
     * 发送399请求
     */
    private void send399Request(String dateSource, String key, IOnResultCallback callback) {
        // Shown before the request. Every 399 callback hides it on success or error, provided the
        // presenter is still reachable.
        mImpl.showProgressDialog();
        //组织请求参数返回到相应的PACKAGE ID标签上
        String storeId = mUserInfo.getString("storeid");
        // The key is null for the category fetch and the category key for a brand fetch.
        DataSrcEntity entity = DataSrcEntity.getProdBrandEntity(dateSource, storeId, OP, key);
        WinProtocol399 protocol = new WinProtocol399(WinBase.getApplicationContext(), entity);
        protocol.setCallback(callback);
        protocol.sendRequest(true);
    }

    /**
     * 获取筛选条件中品牌列表
     */
    public void getBrandFilterList(String key) {

        M399BrandResponse res = mBrandLrcCache.get(key);

        // A cached response with an empty brand list counts as a miss, so it is fetched again.
        if (res != null && !UtilsCollections.isEmpty(res.getBrandItems())) {
            mImpl.getAllBrandSuccess(key, res);
        } else {
            mBrandCallback = new M399BrandCallback(this, key);
            send399Request(DATASRC_BRAND_FETCH, key, mBrandCallback);
        }
    }


    /**
     * 根据筛选条件获取商品列表
     */
    public void getFilterProd(int cateType, String cateCode, int sortType, String brandCode, boolean refreshData, boolean loadMore) {
        // Offline, neither the cache nor the network is used; the view only gets the error layout.
        if (!UtilsNetwork.isNetworkConnected(mContext)) {
            WinToast.show(mContext, R.string.no_connect_network_info);
            /*不能连网时提示网络连接问题*/
            mImpl.showNetWorkErrorLayout();
        } else {
            // String concatenation turns a null brand into text: cateCode "A01", sortType 2 and
            // brandCode null give "A01_2_null".
            String key = cateCode + "_" + sortType + "_" + brandCode;

            KindProdEntity kpe = mKindProds.get(key);

            // The cache answers only a plain re-display; refresh and load-more always go to the
            // network.
            if (!refreshData && !loadMore && kpe != null && !UtilsCollections.isEmpty(kpe.getProductItemList())) {
                mImpl.getFilterProdSuccess(key, mKindProds.get(key));
            } else {
                mImpl.showProgressDialog();
                M716Request request = new M716Request();
                /*商品一次加载数量*/
                request.setPageSize(PROD_PAGE_SIZE);
                /*获取当前筛选的的种类数全*/
                request.setCateType("" + cateType);
                /*筛选的种类*/
                request.setCateCode(cateCode);
                /*排序*/
                request.setSortType("" + sortType);
                request.setBrandCode(brandCode);
                request.setStoreId(mUserInfo.getString("storeid"));
            /*获取指定页的加载数量*/
                request.setPageNo(1);
                /*上拉加载时请求下一页数据*/
                if (loadMore && kpe != null && !UtilsCollections.isEmpty(kpe.getProductItemList())) {
                    // Example: 3 pages already cached asks for page 4. A refresh, or a load-more
                    // with nothing cached, stays on page 1.
                    request.setPageNo(kpe.getPageCount() + 1);
                }
                WinProtocol716 protocol716 = new WinProtocol716(WinBase.getApplicationContext(), request);
                // The key travels with the callback, so the response is merged into the same cache
                // entry that was checked above.
                protocol716.setCallback(new M716ProdCallback(this, key));
                protocol716.sendRequest(true);
            }
        }
    }

    /**
     * 更多经销商
     *
     * @param prodId
     */
    public void getMoreDealer(String prodId) {
        String storeId = mUserInfo.getString("storeid");

        // Dealers differ per store, so the store id is part of the cache key.
        String key = storeId + "_" + prodId;
        M7161Response res = mM7161ResponseLruCache.get(key);
        // As with brands, an empty cached dealer list is refetched.
        if (res != null && !UtilsCollections.isEmpty(res.getProductItems())) {
            mImpl.getMoreDealerSuccess(res.getProductItems());
        } else {
            mImpl.showProgressDialog();
            //更多经销商
            WinProtocol7161 protocol = new WinProtocol7161(mContext, storeId, prodId);
            protocol.setCallback(new MoreDealerCallback(this, key));
            protocol.sendRequest(true);
        }
    }

    /**
     * 商品加入购物车
     **/
    public void addProdToShoppingCart(ProductItem item) {
        // Builds a 704 request that holds at most one product.
        M704Request m704Request = new M704Request();
        //商品对象
        m704Request.setOpType(OP);
        //普通商品咨询订购
        m704Request.setIsShow("2");
        m704Request.setCarType("2");
        // Without user info, the customer id is left unset.
        if (mUserInfo != null) {
            m704Request.setCustId(mUserInfo.getId());
        }

        List<ProdReq> list = new ArrayList<>();
        ProdReq req = new ProdReq();

        // A null item still sends the request, with an empty product list.
        if (item != null) {
            req.setProdId(item.getProdId());
            req.setBrandId(item.getBrandCode());
            req.setCarId(item.getCatId());
            req.setOwnerId(item.getDealerId());
            req.setProdType("1");
            req.setProdCode(item.getProdCode());
            // Adds the product's minimum order quantity, not a single unit.
            req.setProdNum(item.getMinOrderQuantity());
            req.setIsChoose("0");
            req.setRealDealerId(item.getRelDealerId());

            /*添加子商品*/
            req.setSonProd(item.getSonProd());
            /*添加到商品请求对象列表*/
            list.add(req);
        }

        m704Request.setProdInfos(list);
        /*将商品加入购物车*/
        addProdToCart(m704Request);
    }


    /**
     * 将商品加入购物车
     *
     * @param reqs
     */
    private void addProdToCart(M704Request reqs) {
        String prgMsg = WinBase.getApplicationContext().getString(R.string.retial_join2cart);
        mImpl.showProgressDialog(new WinProgressDialogBaseActivity.ProgressDialogParam().setMessage(prgMsg));
        WinProtocol704 protocol704 = new WinProtocol704(WinBase.getApplicationContext(), reqs, OP);
        protocol704.setCallback(new M704CartCallback(this));
        // Unlike the other requests, the cart request is sent as a POST.
        protocol704.sendPostRequest(true);
    }

    @Override
    public void onDestroy() {
        // Only the field references are cleared. A callback already in flight still runs if its
        // weak reference has not been cleared.
        super.onDestroy();
        mKindCallback = null;
        mBrandCallback = null;
    }

    /**
     * 399对应的KIND回调方法
     */
    private static class M399KindCallback implements IOnResultCallback {
        /**
         * A weak reference keeps a pending request from holding the presenter, and its view, after
         * the screen goes away.
         */
        private final WeakReference<ProdFilterPresent> mWrfP;

        public M399KindCallback(ProdFilterPresent present) {
            mWrfP = new WeakReference<>(present);
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ProdFilterPresent present = mWrfP.get();
                    if (present != null) {
                        present.mImpl.hideProgressDialog();
                        // An error of 0 means success; any other code is turned into a toast
                        // message by ErrorInfoConstants.
                        if (response.mError == 0) {
                            // The category response goes straight to the view and is not cached.
                            M399KindResponse res = UtilsGson.parseJsonWithGson(response.mContent, M399KindResponse.class);
                            present.mImpl.getAllKindSuccess(res);
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            }.start();
        }
    }

    private static class M399BrandCallback implements IOnResultCallback {
        private final WeakReference<ProdFilterPresent> mWrfP;

        /**
         * The key the brand response is cached under, as given to getBrandFilterList.
         */
        private String mKindCode;

        public M399BrandCallback(ProdFilterPresent present, String kindCode) {
            mWrfP = new WeakReference<>(present);
            mKindCode = kindCode;
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ProdFilterPresent present = mWrfP.get();
                    if (present != null) {
                        present.mImpl.hideProgressDialog();
                        if (response.mError == 0) {
                            M399BrandResponse res = UtilsGson.parseJsonWithGson(response.mContent, M399BrandResponse.class);
                            // Cached even when the brand list is empty; getBrandFilterList treats
                            // such an entry as a miss.
                            present.mBrandLrcCache.put(mKindCode, res);
                            present.mImpl.getAllBrandSuccess(mKindCode, res);
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            }.start();
        }
    }


    /**
     * 716对应的商品回调方法
     */
    private static class M716ProdCallback implements IOnResultCallback {
        private final WeakReference<ProdFilterPresent> mWrfP;

        private String mKey;

        public M716ProdCallback(ProdFilterPresent present, String key) {
            mKey = key;
            mWrfP = new WeakReference<>(present);
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ProdFilterPresent present = mWrfP.get();
                    if (present != null) {
                        present.mImpl.hideProgressDialog();
                        // The list's loading indicator is stopped on both success and error, so
                        // pull or load-more never stays spinning.
                        present.mImpl.stopRecycleViewLoad();
                        if (response.mError == 0) {
                            M716Response res = new M716Response(response.mContent);

                            KindProdEntity kpe = present.mKindProds.get(mKey);

                            // The page number comes back as text; a non-numeric value makes
                            // Integer.valueOf throw NumberFormatException.
                            int page = Integer.valueOf(res.getPageNo());
                            // The first response for a key creates its entity with an empty list,
                            // before the page check.
                            if (kpe == null) {
                                kpe = new KindProdEntity();
                                kpe.setProductItemList(new ArrayList<ProductItem>());
                                present.mKindProds.put(mKey, kpe);
                            }

                            /*页号等于1是清楚已有的数据*/
                            if ("1".equals(res.getPageNo())) {
                                kpe.setPageCount(0);
                                kpe.getProductItemList().clear();
                            }

                            // Appends only the exact next page. With 2 pages loaded, page 3 with
                            // items raises the count to 3. A repeated page 3 fails the check (3 is
                            // not 4) and shows the no-more toast, as does an empty page 4.
                            if (page == kpe.getPageCount() + 1 && !UtilsCollections.isEmpty(res.getProductItemList())) {
                                kpe.setPageCount(kpe.getPageCount() + 1);
                                //将查询的商品返回
                                kpe.getProductItemList().addAll(res.getProductItemList());
                                present.mImpl.getFilterProdSuccess(mKey, kpe);
                            } else {
                                if (page != 1) {
                                    WinToast.show(WinBase.getApplicationContext(), R.string.no_more);
                                } else {
                                    // An empty first page still passes the just-cleared entity to
                                    // the view, so the old list is replaced, then warns that there
                                    // are no products.
                                    present.mImpl.getFilterProdSuccess(mKey, kpe);
                                    WinToast.show(WinBase.getApplicationContext(), R.string.product_is_null_temporary);
                                }
                            }
                        } else {
                            // On failure the cached entry is left unchanged.
                            present.mImpl.getFilterProdFail(mKey, response.mError);
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 704商品入购物车回调方法
     */
    private static class M704CartCallback implements IOnResultCallback {
        private final WeakReference<ProdFilterPresent> mWrfP;

        public M704CartCallback(ProdFilterPresent present) {
            mWrfP = new WeakReference<>(present);
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ProdFilterPresent present = mWrfP.get();
                    if (present != null) {
                        present.mImpl.hideProgressDialog();
                        if (response.mError == 0) {
                            WinToast.show(present.mContext, present.mContext.getString(R.string.shopping_cart_success));
                            M704Response t704Response = new M704Response();
                            t704Response.instance(response.mContent);
                            // getTotalProdCate is parsed as an int; the same count goes to
                            // TempData, the broadcast and MallLocalizeUtil.
                            int prodCount = Integer.parseInt(t704Response.getTotalProdCate());
                            /*更新购物车状态数据*/
                            TempData.put("SHOPPING_CART_COUNT", prodCount);
                            /*开启Action为SHOPPING_CART_COUNT的Intent广播*/
                            LocalBroadcastManager.getInstance(WinBase.getApplicationContext())
                                    .sendBroadcast(new Intent("SHOPPING_CART_COUNT"));
                            // 更新底部button数字
                            MallLocalizeUtil.setShopCartCount(prodCount);
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Handles the 7161 dealer response and caches it under the storeId_prodId key from
     * getMoreDealer.
     */
    private static class MoreDealerCallback implements IOnResultCallback {
        private String mKey;
        private final WeakReference<ProdFilterPresent> mWrfP;

        public MoreDealerCallback(ProdFilterPresent present, String key) {
            mKey = key;
            mWrfP = new WeakReference<>(present);
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ProdFilterPresent present = mWrfP.get();
                    if (present != null) {
                        present.mImpl.hideProgressDialog();
                        if (response.mError == 0) {
                            M7161Response res = new M7161Response(response.mContent);
                            // Cached even when the list is empty; getMoreDealer treats such an
                            // entry as a miss.
                            present.mM7161ResponseLruCache.put(mKey, res);
                            present.mImpl.getMoreDealerSuccess(res.getProductItems());
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                }
            }.start();
        }
    }
}
