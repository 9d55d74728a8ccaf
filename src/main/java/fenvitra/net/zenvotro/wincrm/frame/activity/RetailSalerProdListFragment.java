/*
 * Shows a paged product list for one brand at one selected dealer, with dealer actions, keyword
 * search and sub-brand and category filters. Loading starts in onResourceDownloadSuccess, which
 * resolves the brand code and fetches its dealers. One dealer is used directly; several open a
 * picker whose result arrives in onActivityResult. setDftDealer saves the chosen dealer and then
 * triggers getProducts, which requests pages of PAGE_SIZE items; mC701Callback parses each page,
 * rebuilds the filter lists and merges the items in request701Success. mPageNo is shared by
 * refresh, load-more, search and filters: each of those except load-more resets it to 1, and a
 * successful non-empty load advances it.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.hxhelper.HxUserUtils;
import net.zenvotro.component.libadapter.hxhelper.ZenvotroHXReflectHelper;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M701Response;
import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.FilterPopAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.FilterPopAdapter.FilterItem;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ProdAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * The dealer action buttons, filter clicks and search button all route through onClick below,
 * switching on the view id.
 */
public class RetailSalerProdListFragment extends WinResBaseFragment implements View.OnClickListener {

    protected XListView mListView;
    private TextView mEmptyTV;
    private TextView mPromotion;
    private TextView mPromotionTitle;
    private EditText mSearchEt;
    private PopupWindow mWindow;
    /**
     * True while the shared filter popup lists sub-brands (left button), false for categories; the
     * item click listener reads it to decide which current filter to replace.
     */
    private boolean mIsLeftShowLeftPop;
    private PopupWindow mPopupWindow;
    /**
     * The same list instance is given to ProdAdapter and is cleared and refilled in place, so the
     * adapter always sees the current items.
     */
    public List<ProductItem> mAllProdInfos;
    private ProdAdapter mAdapter;
    /**
     * Rebuilt on every fetch by initRequest701, so it always carries the current keyword, dealer
     * and filters.
     */
    private M701Request mR701Req;
    private M701Response mR701Response;
    /**
     * Copy of the list from the last load made without a keyword; clearing the search text
     * restores it without a network request.
     */
    private List<ProductItem> mProdsTemp;
    /**
     * Search keyword for requests; null or empty means no keyword is sent.
     */
    private String mSearchContent;
    private LayoutInflater mMyInflater;

    private BrandDealerManager mBrandDealerMng;
    private Dealer mSelectedDealer;
    private TextView mDealerView;

    private M758Response.Brand mBrand;
    private TextView mTvFilterLeft;
    private TextView mTvFilterRight;
    private FilterPopAdapter mMyAdapter;
    private ListView mPopList;
    private View mPopupView;
    private View mLlFilterLayout;
    /**
     * Current filter choices; the initial items have a null key and the button label as desc, so
     * the first requests pass null sub-brand and category.
     */
    private FilterItem mCurrLeftFilesItem;
    private FilterItem mCurrRightFilesItem;

    private String mTitle;
    private View mPromotionLayout;

    /**
     * Total record count reported by the server; it is appended to the title only when nonzero.
     */
    private int mProdCcount;
    /**
     * One-based number of the next page to request.
     */
    private int mPageNo = 1;
    private HxUserUtils mUserUtils;
    private static final int PAGE_SIZE = 20;
    /**
     * Page counter saved together with mProdsTemp and restored with it.
     */
    private int mPageNoTemp = 1;

    // 分类筛选
    private ArrayList<FilterItem> mLeftFilesItems = new ArrayList<>();
    private ArrayList<FilterItem> mRightFilesItems = new ArrayList<>();

    // 经销商分拣界面Request code
    private static final int SET_DEFAULT_DEALER = 123;

    /**
     * Receives every product page response; the progress dialog is hidden first, whatever the
     * outcome.
     */
    private IOnResultCallback mC701Callback = new IOnResultCallback() {
        @Override
        public void onProtocolResult(int mark, Response response, String errMsg) {
            hideProgressDialog();
            // A null response hides the dialog and stops the pull indicators.
            if (response == null) {
                // Without a response nothing else changes; only the refresh and load-more
                // indicators are stopped.
                new ForeTask() {
                    @Override
                    public void onFore() {
                        doneLoad();
                    }
                }.start();
                return;
            }
            // Error 0 means success. The order matters: the page number is stamped on the parsed
            // response and the filter lists are rebuilt before request701Success reads them for
            // button visibility.
            if (response.mError == 0) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response.mContent);
                    mR701Response = new M701Response(jsonObj);
                    mR701Response.setPageNo(mPageNo);
                    initFilterData(jsonObj);
                    request701Success();
                } catch (JSONException e) {
                    // Malformed JSON leaves the list, the counters and the filters unchanged; the
                    // pull indicators stop and an error is shown.
                    WinLog.e(e);
                    new ForeTask() {
                        @Override
                        public void onFore() {
                            doneLoad();
                            WinToast.show(mActivity, R.string.parse_data_error);
                        }
                    }.start();
                }
            } else {
                // Any nonzero code goes to request701Error, which picks the message and may stop
                // load-more.
                int errorCode = response.mError;
                request701Error(errorCode, errMsg);
            }
        }
    };

    /**
     * Pull-to-refresh and load-more handlers of the list.
     */
    private XListView.IXListViewListener mMyxListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Offline, a refresh shows a toast and stops the indicators while keeping the current
            // page and items.
            if (!UtilsNetwork.isNetworkConnected(mActivity)) {
                WinToast.show(mActivity, R.string.load_acvt_no_nw);
                doneLoad();
            } else {
                mPageNo = 1;
                getProducts();
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more only requests the page in mPageNo, and only when items are already listed.
            if (mAllProdInfos != null && mAllProdInfos.size() != 0) {
                getProducts();
            }
        }
    };

    /**
     * Builds the list with a header holding the dealer name, the promotion strip, the dealer
     * action buttons and the two filter buttons, then binds the adapter to mAllProdInfos. No data
     * is requested here; loading starts in onResourceDownloadSuccess.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.setContentView(R.layout.saler_frgt_prod_list_layout);

        this.findView();

        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.lsetXListViewListener(this.mMyxListViewListener);

        mMyInflater = LayoutInflater.from(mActivity);

        View headerView = mMyInflater.inflate(R.layout.saler_frgt_prod_list_header, null);

        // The promotion strip opens a dialog with the text held in the header's promotion views.
        mPromotionLayout = headerView.findViewById(R.id.promotion_layout);
        mPromotionLayout.setOnClickListener(this);
        mLlFilterLayout = headerView.findViewById(R.id.ll_filter_layout);
        mDealerView = headerView.findViewById(R.id.tv_dealer_name);
        View msgImgView = headerView.findViewById(R.id.tv_send_msg);
        msgImgView.setOnClickListener(this);

        View callProdImgView = headerView.findViewById(R.id.tv_call_phone);
        callProdImgView.setOnClickListener(this);

        View warehouseImgView = headerView.findViewById(R.id.tv_other_prod);
        warehouseImgView.setOnClickListener(this);
        // 查看经销商信息
        View infoImgView = headerView.findViewById(R.id.tv_dealer_info);
        infoImgView.setOnClickListener(this);

        // The header is added to the list before setAdapter is called further down.
        this.mListView.addHeaderView(headerView);

        // These header views replace the ones found in findView, so later promotion text updates
        // go to the header.
        mPromotion = headerView.findViewById(R.id.promotion);
        mPromotionTitle = headerView.findViewById(R.id.promotion_title);
        mTvFilterLeft = headerView.findViewById(R.id.tv_filter_left);
        mTvFilterLeft.setOnClickListener(this);
        mTvFilterRight = headerView.findViewById(R.id.tv_filter_right);
        mTvFilterRight.setOnClickListener(this);
        // Placeholder filters: no key, labelled with the brand and class button texts.
        mCurrLeftFilesItem = new FilterPopAdapter.FilterItem(null, getString(R.string.btn_brand));
        mCurrRightFilesItem = new FilterPopAdapter.FilterItem(null, getString(R.string.btn_class));
        refreshFileters();

        View ivfloatBtn = this.findViewById(R.id.iv_floating_button);
        ivfloatBtn.setOnClickListener(this);

        // Inflated once and reused by every filter popup; only the adapter of mPopList is swapped
        // for each side.
        mPopupView = mMyInflater.inflate(R.layout.saler_frgt_cmmn_popupwindow, null);
        mPopList = mPopupView.findViewById(R.id.lv_pop);

        this.mAllProdInfos = new ArrayList<>();
        mProdsTemp = new ArrayList<>();
        mAdapter = new ProdAdapter(mActivity, mAllProdInfos);

        mBrandDealerMng = BrandDealerManager.getInstance();

        // The user id from this info goes into every product request and into the dealer info
        // address.
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();

        this.mAdapter.setListView(mListView);

        mListView.setAdapter(this.mAdapter);

        mUserUtils = new HxUserUtils(mActivity);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up the list, the empty-state text and the promotion views in the fragment layout.
     */
    private void findView() {
        mListView = (XListView) this.findViewById(R.id.list);
        mEmptyTV = (TextView) this.findViewById(R.id.tv_emptyinfo);
        mPromotion = (TextView) this.findViewById(R.id.promotion);
        mPromotionTitle = (TextView) this.findViewById(R.id.promotion_title);
    }

    /**
     * On every resume the cart count is stored under "SHOPPING_CART_COUNT" and the same action is
     * broadcast locally, and the scroll listener that pauses image loading during scrolls is
     * reinstalled.
     */
    @Override
    public void onResume() {
        super.onResume();

        TempData.put("SHOPPING_CART_COUNT", MallLocalizeUtil.getShopCartCount());

        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SHOPPING_CART_COUNT"));

        mListView.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance(), true, true));

        // Restores the count in the title, e.g. with mProdCcount 45 the title is mTitle followed
        // by the TotalProducts text formatted with "45".
        if (this.mProdCcount != 0) {
            String title = this.mTitle + String.format(mActivity.getString(R.string.TotalProducts), this.mProdCcount + "");
            this.mTitleBarView.setTitle(title);
        }
    }

    /**
     * Creates a new search popup each time FC_3101 runs and shows it below the title bar. The
     * watcher is attached before the previous keyword is filled in; that text is non-empty, so it
     * triggers no restore.
     */
    private void initPopuWindow() {
        View view = this.mInflater.inflate(R.layout.saler_item_retail_popwindow, null);

        view.findViewById(R.id.search_btn).setOnClickListener(this);

        mSearchEt = view.findViewById(R.id.search_et);
        mSearchEt.addTextChangedListener(mTextWatch);

        if (!TextUtils.isEmpty(mSearchContent)) {
            mSearchEt.setText(mSearchContent);
        }

        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mWindow.setOutsideTouchable(true);

        mWindow.setAnimationStyle(R.anim.component_in_from_top);

        // A translucent black background; the popup is focusable and closes on outside touches.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(66, 0, 0, 0)));

        mWindow.showAsDropDown(this.mTitleBarView);

    }

    /**
     * Restores the browsing list when the search box is emptied.
     */
    private TextWatcher mTextWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Needs both an empty box and a saved snapshot. For example, after three pages of 20
            // items mProdsTemp holds 60 items and mPageNoTemp is 4; searching and then clearing
            // the box brings the 60 items back and the next load-more asks for page 4.
            if (TextUtils.isEmpty(s) && !UtilsCollections.isEmpty(mProdsTemp)) {
                mAllProdInfos.clear();
                mAllProdInfos.addAll(mProdsTemp);
                mPageNo = mPageNoTemp;
                mSearchContent = null;
                mAdapter.setDataSource(mAllProdInfos);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds a fresh request for the given keyword; an empty keyword leaves it unset. It
     * dereferences mBrand, mSelectedDealer, mUserInfo and both current filter items, so all must
     * be set first.
     */
    private void initRequest701(String keyword) {
        mR701Req = new M701Request();

        if (!TextUtils.isEmpty(keyword)) {
            mR701Req.setKeyword(keyword);
        }

        // The request always carries exactly one brand, the current one.
        List<String> brands = new ArrayList<>();
        brands.add(mBrand.brandCode);
        mR701Req.setBrands(brands);
        mR701Req.setDealerId(mSelectedDealer.dealerId);
        mR701Req.setUserid(mUserInfo.getId());
        mR701Req.setSubBrand(mCurrLeftFilesItem.key);
        mR701Req.setCatName(mCurrRightFilesItem.key);
    }

    /**
     * Does nothing until a dealer has been selected. The progress dialog is shown only for page 1;
     * later pages rely on the list's load-more indicator.
     */
    private void getProducts() {
        if (null == mSelectedDealer) {
            return;
        }

        initRequest701(mSearchContent);

        if (mPageNo == 1) {
            showProgressDialog();
        }
        MallRetailSalerManager.getProducts(mActivity, mR701Req, mPageNo, PAGE_SIZE, this.mC701Callback);

    }

    /**
     * Both callback fields are cleared before the base class tears down the fragment.
     */
    @Override
    public void onDestroy() {
        mC701Callback = null;
        mGetDftDealerCallback = null;
        super.onDestroy();
    }

    /**
     * Stops both pull indicators and stamps the refresh time; it runs on every outcome of a
     * request.
     */
    private void doneLoad() {
        this.mListView.stopLoadMore();
        this.mListView.stopRefresh();
        this.mListView.setRefreshTime(UtilsDate.getNow());
    }

    /**
     * Only the FC_3101 action is handled; it opens the search popup.
     */
    @Override
    protected void onExecuteAction(ResourceObject obj) {
        if ("FC_3101".equals(obj.getFCCode())) {
            this.initPopuWindow();
        }
    }

    /**
     * Replaces both filter lists with those from the latest response, including load-more pages. A
     * missing array gives an empty list; each entry becomes a FilterItem whose key is the code and
     * whose desc is the display name, with optString giving an empty string for absent fields.
     */
    private void initFilterData(JSONObject jsonObj) {
        JSONArray subBrandList = jsonObj.optJSONArray("subBrandList");
        int len = subBrandList == null ? 0 : subBrandList.length();
        mLeftFilesItems.clear();
        mRightFilesItems.clear();
        for (int i = 0; i < len; i++) {
            JSONObject obj = subBrandList.optJSONObject(i);
            String subBrand = obj.optString("subBrand");
            String subBrandCode = obj.optString("subBrandCode");
            FilterItem item = new FilterPopAdapter.FilterItem(subBrandCode, subBrand);
            mLeftFilesItems.add(item);
        }

        JSONArray prodCatList = jsonObj.optJSONArray("prodCatList");
        len = prodCatList == null ? 0 : prodCatList.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = prodCatList.optJSONObject(i);
            String catName = obj.optString("catName");
            String catCode = obj.optString("catCode");
            FilterItem item = new FilterPopAdapter.FilterItem(catCode, catName);
            mRightFilesItems.add(item);
        }
    }

    /**
     * Merges a parsed page into the list on the UI side. For example, page 1 returning 20 items
     * with 45 total records clears the old list, adds the 20 items, shows 45 in the title and
     * moves mPageNo to 2.
     */
    private void request701Success() {
        new ForeTask() {
            @Override
            public void onFore() {
                doneLoad();
                mListView.setPullLoadEnable(true);
                // Page 1 replaces the list; any later page is appended.
                if (mPageNo == 1 && mAllProdInfos != null) {
                    mAllProdInfos.clear();
                }

                if (mAllProdInfos != null) {
                    mAllProdInfos.addAll(mR701Response.getProducts());
                }

                //设置数量
                if (mR701Response != null && mR701Response.getTotalRecords() != 0) {
                    mProdCcount = mR701Response.getTotalRecords();
                    String title = mTitle + String.format(mActivity.getString(R.string.TotalProducts), mProdCcount + "");
                    mTitleBarView.setTitle(title);
                }

                // The page counter advances when the accumulated list is non-empty; an empty list
                // turns off load-more and shows the empty-state text.
                if (mAllProdInfos != null && mAllProdInfos.size() != 0) {
                    mPageNo++;
                } else {
                    mListView.setPullLoadEnable(false);
                    mListView.setEmptyView(mEmptyTV);
                }

                // Only keyword-free results refresh the snapshot, so clearing a search returns to
                // the plain browsing list and page.
                if (TextUtils.isEmpty(mSearchContent)) {
                    mProdsTemp.clear();
                    mProdsTemp.addAll(mAllProdInfos);
                    mPageNoTemp = mPageNo;
                }

                mAdapter.setDataSource(mAllProdInfos);

                // A filter button with no options becomes INVISIBLE, which keeps its layout space;
                // the whole filter row is hidden only when both lists are empty.
                mTvFilterLeft.setVisibility(mLeftFilesItems.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                mTvFilterRight.setVisibility(mRightFilesItems.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                mLlFilterLayout.setVisibility((!mLeftFilesItems.isEmpty() || !mRightFilesItems.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Shows a server or fallback message for a failed page request after stopping the indicators.
     */
    private void request701Error(final int errorCode, final String errMsg) {
        new ForeTask() {
            @Override
            public void onFore() {
                doneLoad();
                // Code 70103 with no message turns off load-more and shows the no-more-data text;
                // with a message it only shows that message, so load-more stays on.
                if (errorCode == 70103) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        WinToast.show(mActivity, errMsg);
                    } else {
                        mListView.setPullLoadEnable(false);
                        WinToast.show(mActivity, R.string.mall_not_more_info);
                    }
                } else {
                    if (!TextUtils.isEmpty(errMsg)) {
                        WinToast.show(mActivity, errMsg);
                    } else {
                        WinToast.show(mActivity, R.string.mall_request_error);
                    }
                }
            }
        }.start();
    }

    /**
     * Each action records a click event before acting. Every dealer action dereferences
     * mSelectedDealer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_btn) {
            // A search always restarts at page 1. A keyword that trims to empty sends no keyword,
            // and its result then replaces the snapshot.
            mPageNo = 1;
            if (null != mWindow) {
                mWindow.dismiss();
            }
            mSearchContent = mSearchEt.getText().toString().trim();

            //设置点击事件
            String strMsg = String.format(getString(R.string.RETAIL_SEARCH_PROD_CLICK), mSearchContent);
            addClickEvent(mActivity, "RETAIL_SEARCH_PROD_CLICK", strMsg);
            getProducts();
        } else if (id == R.id.tv_send_msg) {
            //设置点击事件
            String strMsg = String.format(getString(R.string.RETAIL_PROD_ONLINE_CLICK), mSelectedDealer.dealerId);
            addClickEvent(mActivity, "RETAIL_PROD_ONLINE_CLICK", strMsg);
            // 发送消息
            mUserUtils.request399ByDealerIdOrSalerId(mSelectedDealer.dealerId, mRequest399ByIdCallBack);
        } else if (id == R.id.tv_call_phone) {
            // 打电话
            if (TextUtils.isEmpty(mSelectedDealer.number)) {
                WinToast.show(mActivity, R.string.retail_dealer_no_call);
                return;
            }

            //设置点击事件
            String strMsg = String.format(mActivity.getString(R.string.RETAIL_CALL_DEALER_CLICK), mSelectedDealer.dealerId, mSelectedDealer.number);
            addClickEvent(mActivity, "RETAIL_CALL_DEALER_CLICK", strMsg);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mSelectedDealer.number));
            mActivity.startActivity(intent);
        } else if (id == R.id.tv_other_prod) {
            //设置点击事件
            String strMsg = String.format(getString(R.string.RETAIL_PROD_WAREHOUSE_CLICK), mSelectedDealer.dealerId);
            addClickEvent(mActivity, "RETAIL_PROD_WAREHOUSE_CLICK", strMsg);

            // 查看其他商品
            Bundle bundle = new Bundle();
            bundle.putString("key_dealer", mSelectedDealer.dealerId);
            bundle.putString("key_dealer_name", mSelectedDealer.name);
            new NaviTreecodeJump(mActivity).setExtraBundle(bundle).doJump("jxszizhushangjiapinpai");
        } else if (id == R.id.tv_dealer_info) {
            //设置点击事件
            String strMsg = String.format(getString(R.string.RETAIL_PROD_INFO_INTRODUCE_CLICK), mSelectedDealer.dealerId);
            addClickEvent(mActivity, "RETAIL_PROD_INFO_INTRODUCE_CLICK", strMsg);
            // 查看经销商信息
            NaviHelper naviHelper = NaviHelper.getInstance(mActivity);
            // Only the scheme and authority of the navigation query address are kept; its path and
            // query are replaced by the supplier detail path, followed by the dealer id as orgId
            // and the user id.
            Uri queryUrl = Uri.parse(naviHelper.getQueryUrl());
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(queryUrl.getScheme());
            stringBuilder.append("://");
            stringBuilder.append(queryUrl.getAuthority());
            stringBuilder.append("/supplyerwap.do?method=supplyDetail");
            // 经销商ID (orgId)
            stringBuilder.append("&orgId=").append(mSelectedDealer.dealerId);
            // 用户ID
            stringBuilder.append("&userId=").append(mUserInfo.getId());

            String url = stringBuilder.toString();
            handleWebType(url);
        } else if (id == R.id.iv_floating_button) {
            addClickEvent(mActivity, "RETAIL_PROD_PROMOTION_CLICK", getString(R.string.RETAIL_PROD_PROMOTION_CLICK));
            NaviTreecodeJump.jumpByTreecode(mActivity, "944cd86e-919b-473d-a813-3e1b022adc65");
        } else if (id == R.id.tv_filter_left) {
            // While a filter popup is showing, a tap on either filter button only closes it,
            // whichever side opened it.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                closePopupWindow();
            } else {
                mIsLeftShowLeftPop = true;
                // A new adapter over the left list is set on the shared popup list before the
                // popup is shown.
                mMyAdapter = new FilterPopAdapter(mActivity, mLeftFilesItems);
                mPopList.setAdapter(mMyAdapter);
                initPopupWindow();
            }
        } else if (id == R.id.tv_filter_right) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                closePopupWindow();
            } else {
                mIsLeftShowLeftPop = false;
                mMyAdapter = new FilterPopAdapter(mActivity, mRightFilesItems);
                mPopList.setAdapter(mMyAdapter);
                initPopupWindow();
            }
        } else if (id == R.id.promotion_layout) {
            showDealerTipsDialog(mPromotion.getText().toString(), mPromotionTitle.getText().toString());
        }
    }

    /**
     * Creates a new popup over the shared list view each time and anchors it below the left filter
     * button for both sides.
     */
    private void initPopupWindow() {

        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        mPopupWindow.setFocusable(true);

        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.showAsDropDown(mTvFilterLeft);

        // Tapping an entry replaces the current filter for the open side by position, highlights
        // that button, relabels both buttons, closes the popup and reloads from page 1 with the
        // new key.
        mPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIsLeftShowLeftPop) {
                    mCurrLeftFilesItem = mLeftFilesItems.get(position);
                    mTvFilterLeft.setTextColor(getResources().getColor(R.color.primary));
                } else {
                    mCurrRightFilesItem = mRightFilesItems.get(position);
                    mTvFilterRight.setTextColor(getResources().getColor(R.color.primary));
                }
                refreshFileters();
                mPopupWindow.dismiss();
                mPageNo = 1;
                getProducts();
            }
        });
    }

    /**
     * Opens the dealer address in the JS bridge content screen as a remote page, titled with the
     * dealer info text; if no bridge screen class is available nothing happens.
     */
    private void handleWebType(String url) {

        Class<?> clazz = WinJSBridgeHelper.getBridgeContentFragment();
        if (clazz != null) {
            Intent intent = new Intent(mActivity, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("islocal", false);
            intent.putExtra("contenttitle", getString(R.string.dealerinfo_title));
            intent.putExtra("contentdir", url);
            NaviEngine.doJumpForward(mActivity, intent);
        }
    }

    /**
     * Both filter buttons show the desc of the current items, so a chosen entry replaces the
     * default button label.
     */
    public void refreshFileters() {
        mTvFilterLeft.setText(mCurrLeftFilesItem.desc);
        mTvFilterRight.setText(mCurrRightFilesItem.desc);
    }

    /**
     * Results of looking up the chat account for the selected dealer.
     */
    private HxUserUtils.IRequest399ByIdCallBack mRequest399ByIdCallBack = new HxUserUtils.IRequest399ByIdCallBack() {

        @Override
        public void onFail(int errorCode, String msg, String mContent) {
            // Failures show the text mapped from the error code and ignore the server message.
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
        }

        @Override
        public void onSucc(HxUserInfo result) {
            // A null result is ignored; an account without a chat id shows a toast instead of
            // opening chat, and a present id is lowercased before it is passed on.
            if (result != null) {
                if (!TextUtils.isEmpty(result.getHxId())) {
                    ZenvotroHXReflectHelper.jumpChatActivity(
                            result.getHxId().toLowerCase(),
                            result.getNickName(),
                            result.getCustomerId(),
                            result.getStoreName(), mActivity);
                } else {
                    WinToast.show(mActivity, R.string.dealer_not_open_chat_funcation);
                }
            }
        }
    };

    /**
     * Only reached from onClick after checking that the popup exists and is showing.
     */
    private void closePopupWindow() {
        mPopupWindow.dismiss();
    }

    /**
     * Opens the more-info dialog with the selected dealer's id, name and number; a dealer must
     * already be selected.
     */
    public void openMore() {
        RetailSalerMoreInfoDialog infoDialog = new RetailSalerMoreInfoDialog(mActivity, mSelectedDealer.dealerId, mSelectedDealer.name, mSelectedDealer.number, mUserUtils);
        infoDialog.openMore();
    }

    /**
     * Receives the brand's dealers; every branch hides the progress dialog first.
     */
    private IMallCallback<List<Dealer>> mGetDftDealerCallback = new IMallCallback<List<Dealer>>() {

        @Override
        public void onFail(final int errorCode, final String msg, String json) {

            new ForeTask() {
                @Override
                public void onFore() {
                    // A failed dealer load shows the mapped error and closes the whole screen,
                    // since products cannot be loaded without a dealer.
                    hideProgressDialog();

                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));

                    mActivity.finish();
                }
            }.start();
        }

        @Override
        public void onSucc(final List<Dealer> result, final String json) {

            new ForeTask() {
                @Override
                public void onFore() {
                    hideProgressDialog();

                    if (result == null || result.isEmpty()) {

                        // 没有获取到经销商
                        WinToast.show(mActivity, R.string.retail_no_product_wait);

                        mActivity.finish();
                        return;
                    }

                    // A single dealer is saved directly and unsorted; several open the picker with
                    // the raw JSON and the brand code, and its result comes back through
                    // SET_DEFAULT_DEALER. If the picker class is unavailable, nothing further
                    // happens.
                    if (result.size() == 1) {
                        setDftDealer(result.get(0), null, false);
                    } else {
                        Class<?> clazz = BaiduMapHelper.getRetailSalerDealerPickerFragment();
                        if (null != clazz) {
                            Intent intent = new Intent(mActivity, clazz);
                            intent.putExtra("key_data", json);
                            intent.putExtra("brandCode", mBrand.brandCode);
                            NaviEngine.doJumpForwardWithResult(mActivity, intent, SET_DEFAULT_DEALER);
                        }
                    }
                }
            }.start();
        }
    };

    /**
     * Shows the promotion text in a dialog built from a fresh view: strHeles is the title, strTips
     * the body, and the right button is hidden.
     */
    public void showDealerTipsDialog(String strTips, String strHeles) {
        View promotionMsgView = mMyInflater.inflate(R.layout.saler_dlg_promotion_msg, null);
        TextView tvPromotionTitle = promotionMsgView.findViewById(R.id.promotion_title);
        tvPromotionTitle.setText(strHeles);
        TextView tvPromotion = promotionMsgView.findViewById(R.id.promotion);
        tvPromotion.setText(strTips);
        createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP).setmMainView(promotionMsgView).setRightBtnVisibility(View.GONE)).show();
    }

    /**
     * Starts loading once the screen resource is ready. The current title becomes the base that
     * the product count is appended to.
     */
    @Override
    protected void onResourceDownloadSuccess() {

        hideProgressDialog();

        mTitle = mTitleBarView.getCenterTitle();

        // The brand code comes from the resource's SAP code, falling back to "brandCode" in the
        // intent's "bundledata" bundle; if both are empty only an error toast is shown and nothing
        // loads.
        String strBrandCode = mResObj.getResData().getSapCode();
        if (TextUtils.isEmpty(strBrandCode)) {
            strBrandCode = getIntent().getBundleExtra("bundledata").getString("brandCode");
        }

        if (TextUtils.isEmpty(strBrandCode)) {
            WinToast.show(mActivity, R.string.mall_request_error);
        } else {
            // An unknown brand gets a minimal Brand holding only its code, so later requests still
            // have a code to send.
            mBrand = mBrandDealerMng.getBrand(strBrandCode);
            if (null == mBrand) {
                mBrand = new M758Response.Brand();
                mBrand.brandCode = strBrandCode;
            }

            showProgressDialog();

            mBrandDealerMng.loadBrandDealerFromNet(mActivity, mBrand.brandCode, true, mGetDftDealerCallback, false);

        }

    }

    /**
     * Stores the dealer, shows its info row and records the page view, then saves it as the
     * brand's default. The brandCode argument is used only when the current brand lacks a code.
     */
    private void setDftDealer(Dealer dealer, String brandCode, boolean isSorted) {
        mSelectedDealer = dealer;
        showProgressDialog();
        String code;
        if (mBrand != null && mBrand.brandCode != null) {
            code = mBrand.brandCode;
        } else {
            code = brandCode;
        }

        findViewById(R.id.ll_dealer_info).setVisibility(View.VISIBLE);

        if (null != mBrand && null != mBrand.brandCode) {
            String strMsg = String.format(getString(R.string.RETAIL_PROD_LIST_PAGE), mBrand.brandCode, mSelectedDealer.dealerId);
            setPageInfo("RETAIL_PROD_LIST_PAGE", null, null, strMsg);
        }

        // Products are fetched only after the default dealer is saved. If the save fails, the
        // progress dialog is hidden, an error is shown and the list stays empty.
        mBrandDealerMng.saveDefaultDealer(WinBase.getApplicationContext(), code, dealer, new IMallCallback<Boolean>() {

            @Override
            public void onFail(final int errorCode, String msg, String json) {
                hideProgressDialog();
                new ForeTask() {
                    @Override
                    public void onFore() {
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                    }
                }.start();
            }

            @Override
            public void onSucc(Boolean result, String json) {
                hideProgressDialog();
                getProductsAndSetDealer();
            }

        }, isSorted);

        // The header is updated straight away, before the save finishes.
        updateDealerInfo();
    }

    /**
     * The adapter receives the dealer before the products for it are requested.
     */
    private void getProductsAndSetDealer() {

        if (this.mAdapter != null) {
            this.mAdapter.setDealer(mSelectedDealer);
        }

        // getProducts shows a dialog and starts the request that updates views, so it is run
        // through runOnUiThread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getProducts();
            }
        });
    }

    /**
     * Shows the dealer's name and, when it has promotion tips, splits them with
     * StrUtils.getStrFromTip: element 0 is the body, set only when non-empty, and element 1 is the
     * title. The strip becomes visible only when tips exist.
     */
    private void updateDealerInfo() {

        if (null != mSelectedDealer) {
            this.mDealerView.setText(mSelectedDealer.name);

            // 获取经销商的促销政策
            String strTips = mSelectedDealer.dealertips;
            if (!TextUtils.isEmpty(strTips)) {
                String[] tips = StrUtils.getStrFromTip(strTips);
                if (!TextUtils.isEmpty(tips[0])) {
                    mPromotion.setText(tips[0]);
                }
                mPromotionTitle.setText(tips[1]);
                mPromotionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles the dealer picker: OK passes the chosen dealer and brand code on as sorted; any
     * other result closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SET_DEFAULT_DEALER) {
            if (resultCode == Activity.RESULT_OK) {
                Dealer dft = (Dealer) data.getSerializableExtra("resout_data");
                String brandCode = data.getStringExtra("brandCode");
                setDftDealer(dft, brandCode, true);
            } else {
                mActivity.finish();
            }
        }
    }
}
