/*
 * Runs a dealer's product search page where the user types a keyword, taps a past search or scans
 * a code, then picks products to send to the shopping cart. Every search goes through getProducts
 * into the paged search of MallRetailSalerManager, and mCallback790 and request790Success fill
 * mAllProdInfos, advance mPageNo, record history and turn load-more on or off. The product adapter
 * shares mAllProdInfos and mNeedToCartList with this fragment, and addItemToCart sends the pending
 * picks, with mCallback704 then refreshing the cart bar or navigating on. One XListView is shared,
 * holding the history adapter from showHistory and the product adapter once a first page arrives.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M790Request;
import net.zenvotro.component.protocol.p7xx.model.M790Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ProdNewListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.SearchHistoryAdapter;
import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryEntity;
import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryManager;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerNewProductInfoView;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * 扫码或搜索商品界面
 */
public class RetailSalerFcScanSearchFragment extends WinResBaseFragment implements
        View.OnClickListener {

    /**
     * Request code given to the title bar's right button, so a scan result comes back to
     * onActivityResult under this code.
     */
    public final static int REQUEST_SCAN_CODE = 1101;
    /**
     * Request code for the navigation jumps; on return every loaded item's quantity is reset to
     * zero.
     */
    public final static int REQUEST_BACK = 1102;
    /**
     * Page size for the search request, which is also the last-page size threshold for enabling
     * load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Loaded results across all pages, shared by reference with mAdapter, so it is cleared and
     * appended in place rather than replaced.
     */
    public List<ProductItem> mAllProdInfos;
    private ProdNewListAdapter mAdapter;
    private View mLayout;
    private EditText mSearchEdt;
    private ImageView mDelSearchImg;
    private TextView mNoResultTv;
    private LinearLayout mRecentSearchLl;
    private ImageView mEyeImg;
    private TextView mRecentSearchTv;
    private ImageView mDelAllImg;
    private LinearLayout mShowResultLl;
    private TextView mKeywordTv;
    private XListView mListView;
    private RelativeLayout mBottomRl;
    private ImageView mShoppingcartImg;
    private TextView mNumcountTv;
    private Button mOkBtn;
    private TextView mShoppingCountTv;
    /**
     * Products picked for the cart and not yet sent; the same map is handed to ProdNewListAdapter,
     * and it is cleared after each successful cart request.
     */
    private HashMap<String, ProdInfo> mNeedToCartList;
    private M790Request mReq790;
    private M790Response mResponse790;
    private SearchHistoryAdapter mHisAdapter;
    private String mKeyword;
    /**
     * Search mode sent with the request: "0" for a typed or history keyword, "1" for a scanned
     * code, and "2" forced in getProducts whenever mIsHph is set.
     */
    private String mSearchType;
    private String mDealerId;
    private boolean mIsHph = false;
    /**
     * Callbacks from the product adapter; price and cart changes both refresh the bottom bar and
     * the counts, and showDetail copies the mIsHph flag onto the item before opening its detail
     * page.
     */
    SalerNewProductInfoView.IUpdateListener mListner = new SalerNewProductInfoView.IUpdateListener() {

        @Override
        public void updatePrice() {
            showShoppingCart();
            showCount();
        }

        @Override
        public void checkChange(ProductItem prodInfo, boolean isCheck) {

        }

        @Override
        public void updateShoppingCart() {
            showShoppingCart();
            showCount();
        }

        @Override
        public void showDetail(ProductItem prodInfo) {
            prodInfo.setIsHph(mIsHph);
            OrderDetailManager.showProDetail(mActivity, prodInfo);
        }
    };
    /**
     * Next page to request; reset to 1 for every new search and advanced only after a page that
     * leaves the result list non-empty.
     */
    private int mPageNo = 1;
    private List<ProductHistoryEntity> mProHisList;
    /**
     * Cleared when the page is opened with a scanned code, so the keyboard is not raised in
     * onResourceDownloadSuccess.
     */
    private boolean mIsShowInput = true;
    private LocationUtils mLocationUtils;
    /**
     * Tells mCallback704 how to end a successful cart request: true means stay here and refresh
     * the cart bar, false means navigate away.
     */
    private boolean mIsJumpToCart = false;
    private IOnResultCallback mCallback790 = new IOnResultCallback() {

        @Override
        public void onProtocolResult(int id, Response response, String errMsg) {
            hideProgressDialog();
            // A null response is treated like an empty result: the history panel comes back with
            // the no-result text.
            if (null == response) {
                showHistory();
                mNoResultTv.setVisibility(View.VISIBLE);
                return;
            }

            if (response.mError == 0) {
                JSONObject responseJson;
                try {
                    // The progress dialog is already hidden at this point, so a JSON parse failure
                    // is only logged and the screen stays as it was.
                    responseJson = new JSONObject(response.mContent);

                    mResponse790 = new M790Response(responseJson);
                    // The page number is stamped onto the response before request790Success reads
                    // it.
                    mResponse790.setPageNo(mPageNo);
                    request790Success();
                } catch (JSONException e) {
                    WinLog.e(e);
                }

            } else {
                // 返回错误
                request790Error(response.mError, errMsg);
            }
        }
    };

    /**
     * 事件拦截处理
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // On a finger-down outside the focused search box, pending picks are sent quietly
        // (mIsJumpToCart set, so no navigation) and the soft keyboard is hidden; the event still
        // goes on to the base class.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Only the focused direct child of the root view is checked, and it must be an
            // EditText for isShouldHideInput to return true.
            final View v = ((ViewGroup) this.getView()).getFocusedChild();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                List<ProdInfo> infos = getCartList();
                if (imm != null && !UtilsCollections.isEmpty(infos)) {
                    if (v != null) {
                        mIsJumpToCart = true;
                        addItemToCart(1, infos, mCallback704);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to the activity's own onTouchEvent
        // when the window does not consume them.
        if (mActivity.getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return mActivity.onTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏输入框
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Bounds are strict: for a box at left 10, top 100, width 200, height 40, the right edge
        // is 210 and the bottom 140; a tap at (50,120) is inside (false), while (50,300) or
        // (10,120) on the edge counts as outside (true).
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            float x = event.getX();
            float y = event.getY();
            if (x > left && x < right && y > top && y < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The content view must be set before initView looks up views, and initView must run
        // before initData because initData calls showHistory and may start a search that touches
        // those views.
        setContentView(R.layout.saler_frgt_scan_search);

        initView();
        initData();
        initListener();
        // initLoc creates mLocationUtils, and initLocation uses it, so this order is required.
        initLoc();
        initLocation();
        if (null != mWinResTitle) {
            mWinResTitle.setRightBtnRequestCode(REQUEST_SCAN_CODE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initLoc() {
        mLocationUtils = new LocationUtils(mActivity);
        mLocationUtils.setLatCallBack(null);
    }

    private void initLocation() {
        mLocationUtils.startLocationService();
    }

    private void initView() {
        // The search bar is inflated against the title center view without being attached;
        // onResourceDownloadSuccess later swaps it into the title bar, which is why its children
        // are found through mLayout.
        mLayout = LayoutInflater.from(mActivity).inflate(R.layout.saler_frgt_prod_search, (ViewGroup) mTitleBarView.getTitleCenterView(), false);

        mSearchEdt = (EditText) mLayout.findViewById(R.id.edt_search);
        mSearchEdt.setFocusable(true);
        mSearchEdt.requestFocus();

        mDelSearchImg = (ImageView) mLayout.findViewById(R.id.img_delete);
        mNoResultTv = (TextView) findViewById(R.id.txt_no_result);
        mRecentSearchLl = (LinearLayout) findViewById(R.id.ll_recent_search);
        mEyeImg = (ImageView) findViewById(R.id.img_eye);
        mRecentSearchTv = (TextView) findViewById(R.id.txt_recentSearch);
        mDelAllImg = (ImageView) findViewById(R.id.img_del);
        mShowResultLl = (LinearLayout) findViewById(R.id.ll_show_reslut);
        mKeywordTv = (TextView) findViewById(R.id.txt_keyword);
        mListView = (XListView) findViewById(R.id.list);
        // Load-more stays off until a full results page arrives; request790Success sets it from
        // the page size.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.lsetXListViewListener(mListViewListener);
        LinearLayout errorNetworkLl = (LinearLayout) findViewById(R.id.ll_error_network);
        errorNetworkLl.setVisibility(View.GONE);
        mBottomRl = (RelativeLayout) findViewById(R.id.rl_bottom);
        mShoppingcartImg = (ImageView) findViewById(R.id.img_shoppingcart);
        mOkBtn = (Button) findViewById(R.id.btn_ok);
        mNumcountTv = (TextView) findViewById(R.id.txt_numcount);
        mShoppingCountTv = (TextView) findViewById(R.id.tv_shoppingcount);
        mNoResultTv.setVisibility(View.GONE);
        mShowResultLl.setVisibility(View.GONE);
        mBottomRl.setVisibility(View.GONE);
        mDelSearchImg.setVisibility(View.INVISIBLE);
    }

    private void initData() {

        // All start parameters come from the "bundledata" bundle of the launching intent: the
        // dealer id, the hph flag and an optional scanned code.
        mDealerId = getIntent().getBundleExtra("bundledata").getString(
                "dealerId");
        mIsHph = getIntent().getBundleExtra("bundledata").getBoolean(
                RetailConstants.PARAM_HPH);
        if (mIsHph) {
            mTitleBarView.getRightButton().setVisibility(View.GONE);
        }
        ProductHistoryManager.getInstance().init(mActivity);
        // The adapter is built while mProHisList is still unset; showHistory loads the list and
        // passes it through setDataSource.
        mHisAdapter = new SearchHistoryAdapter(mActivity, mProHisList);
        mHisAdapter.setListener(listener);

        showHistory();
        mAllProdInfos = new ArrayList<ProductItem>();
        mNeedToCartList = new HashMap<String, ProdInfo>();
        mAdapter = new ProdNewListAdapter(mActivity, mDealerId, mAllProdInfos,
                mNeedToCartList, mListner);
        String scanNum = getIntent().getBundleExtra("bundledata").getString(
                "scan");
        // A scanned code passed in at launch starts a type "1" search on page 1 right away and
        // suppresses the keyboard.
        if (!TextUtils.isEmpty(scanNum)) {
            mIsShowInput = false;
            mKeyword = scanNum;
            mSearchType = "1";
            mPageNo = 1;
            getProducts();
        }
    }

    /**
     * Updates both count labels from the locally stored cart count without changing any visibility
     * or button state.
     */
    private void showCount() {
        int count = MallLocalizeUtil.getShopCartCount();
        mShoppingCountTv.setText(String.valueOf(count));
        mNumcountTv.setText(String.format(
                mActivity.getString(R.string.search_order_prodcount), count
                        + ""));
    }

    /**
     * Resets the page to its history state: reloads this dealer's history, hides results, bottom
     * bar and no-result text, and puts the history adapter back on the list.
     */
    private void showHistory() {
        mProHisList = ProductHistoryManager.getInstance().searchHistory(
                mDealerId);
        mBottomRl.setVisibility(View.GONE);
        mNoResultTv.setVisibility(View.GONE);
        mRecentSearchLl.setVisibility(View.VISIBLE);
        mShowResultLl.setVisibility(View.GONE);
        // With no history the eye icon and label are drawn selected and delete-all is hidden;
        // otherwise the adapter gets the fresh list and load-more is turned off.
        if (null == mProHisList || mProHisList.size() < 1) {
            mEyeImg.setSelected(true);
            mRecentSearchTv.setSelected(true);
            mDelAllImg.setVisibility(View.GONE);
        } else {
            mEyeImg.setSelected(false);
            mRecentSearchTv.setSelected(false);
            mDelAllImg.setVisibility(View.VISIBLE);
            mListView.setPullLoadEnable(false);
            mHisAdapter.setDataSource(mProHisList);
        }
        mListView.setAdapter(mHisAdapter);
        mHisAdapter.notifyDataSetChanged();
    }

    /**
     * Always shows the bottom bar; with a count of 0 the OK button is greyed, made unclickable and
     * the badge hidden, otherwise the button is enabled and the badge shows the count.
     */
    private void showShoppingCart() {
        mBottomRl.setVisibility(View.VISIBLE);
        int count = MallLocalizeUtil.getShopCartCount();
        if (count == 0) {
            mShoppingcartImg.setSelected(false);
            mOkBtn.setBackgroundColor(getResources().getColor(
                    R.color.gray_cdcdcd));
            mOkBtn.setClickable(false);
            mShoppingCountTv.setVisibility(View.GONE);

        } else {
            mShoppingcartImg.setSelected(true);
            mOkBtn.setBackgroundColor(getResources().getColor(
                    R.color.red_0ba4fc));
            mOkBtn.setClickable(true);
            mShoppingCountTv.setVisibility(View.VISIBLE);
            mShoppingCountTv.setText(String.valueOf(count));
        }
        mNumcountTv.setText(String.format(
                mActivity.getString(R.string.search_order_prodcount), count
                        + ""));
    }

    private void initListener() {
        mDelAllImg.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mDelSearchImg.setOnClickListener(this);
        mSearchEdt.addTextChangedListener(new EditChangeListener());

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action shows the clear icon, but only the search action with
                // non-blank trimmed text starts a new type "0" search from page 1; returning true
                // consumes every action.
                mDelSearchImg.setVisibility(View.VISIBLE);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = mSearchEdt.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeyword)) {
                        mSearchType = "0";
                        mPageNo = 1;
                        getProducts();
                    }
                }
                return true;
            }
        });
    }

    private void getProducts() {
        // Nothing is requested without a dealer id, so no callback arrives and the screen stays as
        // it is.
        if (!TextUtils.isEmpty(mDealerId)) {
            if (mIsHph) {
                mSearchType = "2";
            }
            initRequest790(mKeyword, mSearchType);
            // The progress dialog is shown only for the first page; load-more requests run without
            // it.
            if (mPageNo == 1) {
                showProgressDialog();
            }
            MallRetailSalerManager.getSearchProducts(mActivity, mReq790,
                    mPageNo, PAGE_SIZE, mCallback790);
        }
    }

    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // A refresh restarts from page 1, and only while the network is connected.
            if (UtilsNetwork.isNetworkConnected(mActivity)) {
                mPageNo = 1;
                getProducts();
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more asks for the current mPageNo, which request790Success has already advanced
            // past the last page loaded.
            if (mAllProdInfos != null && mAllProdInfos.size() != 0) {
                getProducts();
            }
        }
    };

    private IMallCallback<Integer> mCallback704 = new IMallCallback<Integer>() {

        @Override
        public void onFail(int errCode, String errMsg, String tag) {
            // The error code is mapped to a message through ErrorInfoConstants; the pending picks
            // are kept on failure.
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
        }

        @Override
        public void onSucc(Integer respone, String tag) {
            // Pending picks are cleared on success whatever path follows, so they are not sent
            // twice.
            mNeedToCartList.clear();
            if (mIsJumpToCart) {
                mIsJumpToCart = false;
                showShoppingCart();
            } else {
                // Navigation carries REQUEST_BACK, so the return lands in onActivityResult and
                // resets the quantities shown.
                NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
                jump.doJump("gouwuche",
                        REQUEST_BACK);
                mIsJumpToCart = false;
            }
        }

    };

    private void initRequest790(String keyword, String searchType) {
        // Without a logged-in user no new request is built, and getProducts goes on with the
        // previous mReq790.
        if (mUserInfo != null) {
            mReq790 = new M790Request();
            if (!TextUtils.isEmpty(keyword)) {
                mReq790.setKeyword(keyword);
            }
            mReq790.setDelaerId(mDealerId);
            mReq790.setType(searchType);
            mReq790.setUserid(mUserInfo.getId());
        }
    }

    /**
     * The screen updates run inside a ForeTask, reading mResponse790 and mPageNo as they stand
     * when it runs.
     */
    private void request790Success() {
        new ForeTask() {
            @Override
            public void onFore() {

                // A first page replaces earlier results: the product adapter goes back on the list
                // and the shared list is cleared before the new items are appended.
                if (mPageNo == 1) {
                    mListView.setAdapter(mAdapter);
                    if (mAllProdInfos != null) {
                        mAllProdInfos.clear();
                    }

                }
                if (mAllProdInfos != null && mResponse790.getProducts() != null) {
                    mAllProdInfos.addAll(mResponse790.getProducts());
                }
                // A later page that returns nothing still takes this branch while earlier results
                // exist; it adds nothing and turns load-more off.
                if (null != mAllProdInfos && mAllProdInfos.size() > 0) {
                    mNoResultTv.setVisibility(View.GONE);
                    mRecentSearchLl.setVisibility(View.GONE);
                    mShowResultLl.setVisibility(View.VISIBLE);
                    String searchKey = "";
                    // Typed and hph searches are saved to history with id dealer plus keyword,
                    // e.g. dealer "D7" and keyword "milk" give "D7_milk"; scan searches are not
                    // saved, and the search box shows the first product's brand instead.
                    if (mSearchType.equals("0") || mSearchType.equals("2")) {
                        searchKey = mKeyword;
                        ProductHistoryEntity hisEntity = new ProductHistoryEntity();
                        hisEntity.setmName(mKeyword);
                        hisEntity.setmDealerId(mDealerId);
                        hisEntity.setmUpdatetime(String.valueOf(System
                                .currentTimeMillis()));
                        hisEntity.setDataId(mDealerId + "_" + mKeyword);
                        ProductHistoryManager.getInstance().addHistory(
                                hisEntity);
                    } else if (mSearchType.equals("1")) {
                        searchKey = mAllProdInfos.get(0).getBrand();
                        mDelSearchImg.setVisibility(View.VISIBLE);
                        mSearchEdt.setText(searchKey);
                        mSearchEdt.setSelection(searchKey.length());
                    }
                    mKeywordTv.setText("“" + searchKey + "”");
                    // For 45 matching items, pages 1 and 2 return 20 each and keep load-more on,
                    // page 3 returns 5 and turns it off, and mPageNo ends at 4.
                    mPageNo++;

                    // This tests the size of the last page. A full page of 20 enables
                    // pull-to-load, and a shorter page disables it.
                    mListView.setPullLoadEnable(mResponse790.getProducts() != null
                            && mResponse790.getProducts().size() >= PAGE_SIZE);
                    mAdapter.setDataSource(mAllProdInfos);
                    showShoppingCart();
                } else {
                    showHistory();
                    mNoResultTv.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * Any server error falls back to the history panel with the no-result text; the error code and
     * message are not shown.
     */
    private void request790Error(int error, String errMsg) {
        new ForeTask() {
            @Override
            public void onFore() {
                showHistory();
                mNoResultTv.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart bar on every resume, so counts changed on other pages show up here.
        showShoppingCart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN_CODE:
                // A scan result with data starts a type "1" search from page 1; a cancelled scan
                // with no data does nothing.
                if (null != data) {
                    mKeyword = data.getStringExtra("scan");
                    mSearchType = "1";
                    mPageNo = 1;
                    getProducts();
                }
                break;
            case REQUEST_BACK:
                // After returning from a jump, every loaded item's quantity is set back to zero
                // before the adapter is refreshed.
                for (ProductItem item : mAllProdInfos) {
                    item.setProdNum(0);
                }
                mAdapter.setDataSource(mAllProdInfos);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // The search bar is put into the title bar only here; the keyboard is raised unless the
        // page was opened with a scanned code.
        mTitleBarView.replaceView(mLayout);
        if (mIsShowInput) {
            UtilsInputMethod.showInputMethod(mActivity, mSearchEdt);
        }
        // 隐藏扫一扫功能
        if (mIsHph) {
            mTitleBarView.getRightButton().setVisibility(View.GONE);
        }
    }


    /**
     * Limits the search text to 40 characters by deleting what was just typed once the limit is
     * passed.
     */
    class EditChangeListener implements TextWatcher {

        private CharSequence mText;
        private int mEditStart;
        private int mEditEnd;
        private final int mCharMaxNum = 40;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            mText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mEditStart = mSearchEdt.getSelectionStart();
            mEditEnd = mSearchEdt.getSelectionEnd();
            // With 41 characters and the cursor at 41, the range from 40 to 41 is deleted, leaving
            // 40; the cursor must be past position 0 for the range to be valid, and setText then
            // moves it to the end.
            if (mText.length() > mCharMaxNum && s != null && mEditStart > 0 && mEditEnd > 0) {
                // 新输入的内容超过规定数量后，做如下操作
                // 1、删除新增加的内容
                s.delete(mEditStart - 1, mEditEnd);
                mSearchEdt.setText(s);
                mSearchEdt.setSelection(s.length());
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Clearing the box also returns the page to the history state, whatever results were
        // showing.
        if (v == mDelSearchImg) {
            mSearchEdt.setText("");
            mDelSearchImg.setVisibility(View.INVISIBLE);
            showHistory();
        } else if (v == mDelAllImg) {
            createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getResources().getString(
                            R.string.is_delete_history))
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            // The history is cleared on screen only when the store reports a
                            // nonzero result from the delete; zero leaves the list and shows an
                            // error toast.
                            if (ProductHistoryManager.getInstance()
                                    .deleteHistory(mDealerId) != 0) {
                                mProHisList.clear();
                                mHisAdapter.clear();
                                mEyeImg.setSelected(true);
                                mRecentSearchTv.setSelected(true);
                                mDelAllImg.setVisibility(View.GONE);
                            } else {
                                WinToast.show(
                                        mActivity,
                                        getString(R.string.error_delete_history));
                            }

                        }
                    })).show();
        } else if (v == mOkBtn) {
            // With items pending, they are sent and mCallback704 opens the cart on success.
            // Otherwise navigation happens at once.
            if (!mNeedToCartList.isEmpty()) {
                // The flag is set to false so that a successful send navigates on instead of only
                // refreshing the cart bar.
                mIsJumpToCart = false;
                addItemToCart(1, getCartList(), mCallback704);
            } else {
                NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
                jump.doJump("2a510fd4-4154-4cdc-ae9f-e5d459054716",
                        REQUEST_BACK);
            }
        }
    }

    /**
     * Copies the pending map's values into a new list, so the caller can hold it while the map is
     * cleared; the order follows HashMap iteration, and a null or empty map yields an empty list.
     */
    private List<ProdInfo> getCartList() {
        List<ProdInfo> infos = new ArrayList<ProdInfo>();
        if (mNeedToCartList != null && !mNeedToCartList.isEmpty()) {
            for (ProdInfo p : mNeedToCartList.values()) {
                infos.add(p);
            }
        }
        return infos;
    }

    public void addItemToCart(int opType, List<ProdInfo> list,
                              IMallCallback<Integer> callback704) {
        // Both callers pass operation type 1; the request is built by the manager from the list
        // and sent with the given callback.
        M704Request m704Request = MallRetailSalerManager.initM704Request(
                mActivity, opType, list, "1");

        MallRetailSalerManager.prod2ShoppingCart(mActivity, m704Request,
                callback704);

    }

    SearchHistoryAdapter.IOnItemClickListener listener = new SearchHistoryAdapter.IOnItemClickListener() {
        @Override
        public void onItemClick(ProductHistoryEntity object) {
            // A history tap starts a fresh type "0" search only while the results panel is hidden,
            // filling the box and placing the cursor at the end first.
            if (mShowResultLl.getVisibility() == View.GONE) {
                mKeyword = object.getmName();
                mDelSearchImg.setVisibility(View.VISIBLE);
                mSearchEdt.setText(mKeyword);
                mSearchEdt.setSelection(mKeyword.length());
                mSearchType = "0";
                mPageNo = 1;
                getProducts();
            }// 如果是显示列表状态，点击历史不进行任何操作
        }
    };

    @Override
    public void onDestroy() {
        // The search callback is dropped before teardown, and the location helper's callback is
        // removed before the helper itself is released.
        mCallback790 = null;
        if (null != mLocationUtils) {
            mLocationUtils.removeCallback();
        }
        mLocationUtils = null;
        super.onDestroy();
    }
}
