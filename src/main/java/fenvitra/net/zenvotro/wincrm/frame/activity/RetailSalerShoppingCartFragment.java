/*
 * Shows the shopping cart as a list of products grouped by dealer, with sticky dealer headers, and
 * lets the user check products one by one, per dealer or all at once, delete them, and submit the
 * checked ones as an order. The fragment is the view side of ShoppingCartPresenter. User actions
 * go to the presenter, and the presenter calls back through IShoppingCartImpl (initAdapter,
 * getProdListSuccess, getProdListIsEmpty, refreshList, setBottomViewText, goIntent) to redraw the
 * screen. Those list callbacks use mAdapter directly, so initAdapter has to come first. mLat, mLon
 * and mCurrentTime travel in from the bundle and out to the order screen. mRefreshProdList is set
 * by broadcasts and jumps and consumed in onResume. The first load starts in
 * onResourceDownloadSuccess, not in onCreateView.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.winlistview.IOnScrollListener;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IShoppingCartImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.ShoppingCartPresenter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ShoppingCartAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.LocationUtils;
import fenvitra.net.zenvotro.wincrm.frame.view.RetailSalerProductInfoView;
import fenvitra.net.zenvotro.wincrm.frame.view.ShowPerInfoDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import fenvitra.net.zenvotro.wincrm.frame.view.stickyheadersrecyclerview.WinStickyRecyclerHeadersTouchListener;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * 购物车主界面
 */
public class RetailSalerShoppingCartFragment extends WinResBaseFragment implements View.OnClickListener, IShoppingCartImpl {

    /**
     * Request codes for forward jumps; onActivityResult tells the order screen (1) from the dealer
     * screen (2) by these values.
     */
    private static final int ORDER_REQUEST_CODE = 1;
    private static final int DEALER_REQUEST_CODE = 2;

    /**
     * Consumed in onResume, which resets it before reloading, so several triggers while the screen
     * is hidden cause just one reload.
     */
    private boolean mRefreshProdList = false;

    /**
     * A change of the cart made elsewhere (the count) or by an order (REFLESH_UPDATE_SHOPPING_CART)
     * makes onResume reload the list.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's action is not looked at, so both registered actions are handled the
            // same way.
            mRefreshProdList = true;
        }
    };

    /**
     * Last state of the select-all box; the select-all listener stores it and copies it to every
     * non-recommended dealer group and its products.
     */
    private boolean mDefautCheckState = false;

    private RelativeLayout mBottomLayout;

    private TextView mTvTotalPrice;

    private Button mBtnOk;

    private WinRecyclerView mListView;

    private CheckBox mAllChecked;

    private ShoppingCartAdapter mAdapter;

    private ShoppingCartPresenter mPresenter;

    private ImageView mEmptyImg;

    private ImageManager mImageManager;

    private TextView mProdCountView;

    private LocationUtils mLocationUtils;

    private LocationUtils.IOnLocCallback mLocCallBack;

    /**
     * Latitude as a string: taken from the bundle, replaced with a BaiduMapHelper reading before
     * each location-guarded action, and set to empty in goIntent when the fix is too old.
     */
    private String mLat;

    private String mLon;

    /**
     * Millisecond timestamp of the last location fix (or the one passed in); goIntent compares it
     * with the click time.
     */
    private long mCurrentTime;

    private StickyRecyclerHeadersDecoration mHeadersDecoration;

    /**
     * Null until registerHeadersObserver creates it; initAdapter resets it so that each new
     * adapter gets its own observer.
     */
    private RecyclerView.AdapterDataObserver mHeadersObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be set before initViews, because initViews looks every control up with
        // findViewById.
        setContentView(R.layout.saler_frgt_prodlist);

        mImageManager = ImageManager.getInstance();

        // 到购物车后,更新数据
        MallRetailSalerManager.ALLPRODUCTS.clear();
        // Both the static product list and the manager's state are reset every time the cart
        // screen is created.
        MallRetailSalerManager.clear();

        // 初始化页面控件
        initViews();

        // Both actions go to the same receiver through the local broadcast manager. onDestroy
        // unregisters it.
        IntentFilter ifr = new IntentFilter("REFLESH_UPDATE_SHOPPING_CART");
        ifr.addAction("SHOPPING_CART_COUNT");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);

        // Location and its time are optional; without the bundle the strings stay null and the
        // time stays 0.
        Bundle bundle = getIntent().getBundleExtra("bundledata");
        if(null != bundle ) {

            mLat = bundle.getString("latcart");
            mLon = bundle.getString("loncart");
            mCurrentTime = bundle.getLong("current_time");
        }

        // The presenter gets the passed location only when both parts are present; mPresenter
        // already exists because initViews ran above.
        if(!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon)) {

            mPresenter.setLocation(mLat, mLon);
        }

        // Must run before requestPermission, which may call startLocation right away and so needs
        // mLocationUtils.
        initLoc();

        requestPermission();

        // One-shot flag: it is cleared before the dialog shows, so the dialog appears once until
        // the flag is set again.
        if(RetailConstants.IS_PERFECT) {

            RetailConstants.IS_PERFECT = false;

            ShowPerInfoDialog.showDialog(mActivity);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Wires LocationUtils so that a fix only records its time; the coordinates themselves are read
     * from BaiduMapHelper where needed.
     */
    private void initLoc() {

        mLocationUtils = new LocationUtils(mActivity);
        mLocCallBack = new LocationUtils.IOnLocCallback() {
            @Override
            public void onLoCallback(Double lat, Double lon) {

                // The lat/lon arguments are ignored; only the moment of the fix is kept, for the
                // staleness check in goIntent.
                mCurrentTime = System.currentTimeMillis();
            }
        };

        mLocationUtils.setLatCallBack(mLocCallBack);
    }

    private void startLocation() {

        mLocationUtils.startLocationService();
    }

    @Override
    public void onResume() {

        super.onResume();

        // A reload runs only if a broadcast, or a jump from the empty image, set the flag while
        // the screen was away.
        if(mRefreshProdList){

            mRefreshProdList = false;
            mPresenter.getProdList();
        }
    }

    private void initViews() {

        //底部layout
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottomlayout);
        //listview
        mListView = (WinRecyclerView) findViewById(R.id.mall_prodlist_listview);
        // 创建一个线性布局管理器
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(categoryLayoutManager);
        //设置listview
        mListView.setPullLoadEnable(false);
        mListView.setRefreshEnabled(true);
        mListView.setPullRefreshListViewListener(mRecylerViewListener);
        // Image loading pauses while the list is scrolling and resumes once it is idle, which
        // keeps scrolling smooth.
        mListView.addOnScrollListener(new IOnScrollListener() {
            @Override
            public void onScrollStateChanged(View view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ImageManager.getInstance().resume();
                } else {
                    ImageManager.getInstance().pause();
                }
            }
        });
        //全选
        mAllChecked = (CheckBox) findViewById(R.id.all_checked);
        // The listener is kept in a field so refreshCheckBox can detach it and attach it again.
        mAllChecked.setOnCheckedChangeListener(mAllCheckChangeListener);
        mEmptyImg = (ImageView) findViewById(R.id.empty_iv);

        // The presenter is created here, which is why onCreateView may call it only after
        // initViews.
        mPresenter = new ShoppingCartPresenter(this);

        //合计文本
        mTvTotalPrice = (TextView) findViewById(R.id.tv_state);
        //全选左边商品种类数量文本
        mProdCountView = (TextView) findViewById(R.id.retail_saler_prodlist_numcount_view);
        //按钮
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        //购物车空Imageview
        mEmptyImg.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh. When offline it shows a toast and stops the indicator at once. When online
     * the indicator is stopped later by getProdListSuccess or getProdListError.
     */
    private IPullRefreshListViewListener mRecylerViewListener = new IPullRefreshListViewListener() {

        @Override
        public void onRefresh() {

            if(!UtilsNetwork.isNetworkConnected(mActivity)) {

                WinToast.show(getApplicationContext(), R.string.load_acvt_no_nw);

                doneLoad();
            }else {

                mPresenter.getProdList();
            }
        }

        // Empty because pull-to-load-more is turned off in initViews.
        @Override
        public void onLoadMore() {

        }
    };

    /**
     * Ends both the load-more and refresh indicators and stamps the current time as the last
     * refresh.
     */
    private void doneLoad() {

        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.setRefreshTime(UtilsDate.getNow());
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_ok) {
            // 确定按钮
            addClickEvent(mActivity, "RETAIL_SHOPPINGCART_FINISH_CLICK", getString(R.string.RETAIL_SHOPPINGCART_FINISH_CLICK));

            // Guards run in order: a location fix, then at least one checked product, then team
            // (distribution) info. If UtilsLocation does not accept the current reading, location
            // starts and this tap is dropped, so the user has to tap again.
            mLat = "" + BaiduMapHelper.getLatitude();
            mLon = "" + BaiduMapHelper.getLongitude();
            if(!UtilsLocation.isLocationed(mLat, mLon)) {

                startLocation();
                return;
            }
            //判断当前购物车中是否有选中的商品
            if (!mPresenter.checkedProdList()) {
                // With nothing checked, the user is asked to confirm instead; on OK the same
                // distribution check and submit run.
                showTips();
                return;
            }

            // 如果未获取到团队信息,直接跳提示语
            if(!mPresenter.isGetDistribution()) {

                WinToast.show(mActivity, getString(R.string.saler_shoppingcard_buy_error));
                return;
            }

            mPresenter.submitCheckedProdList();
        } else if (id == R.id.empty_iv) {

            // The empty-cart image jumps to the display board named by the resource's SAP code.
            // The refresh flag is set first so the cart reloads on return.
            String treeCode =  mResObj.getResData().getSapCode();

            if (!TextUtils.isEmpty(treeCode)) {
                // 跳转展板
                mRefreshProdList = true;
                NaviTreecodeJump.jumpByTreecode(mActivity, treeCode);
            }
        }
    }

    /**
     * Confirmation dialog whose OK action repeats the distribution check from onClick before
     * submitting the checked products.
     */
    private void showTips() {

        createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setMsgTxt(getString(R.string.retail_buy_tips))
                .setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        // 如果未获取到团队信息,直接跳提示语
                        if(!mPresenter.isGetDistribution()) {

                            WinToast.show(mActivity, getString(R.string.saler_shoppingcard_buy_error));
                            return;
                        }

                        mPresenter.submitCheckedProdList();
                    }
                })).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored. A finished order closes the cart too, and a
        // return from a dealer page reloads the list.
        if(resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case ORDER_REQUEST_CODE:

                    NaviEngine.doJumpBack(mActivity);

                    break;
                case DEALER_REQUEST_CODE:

                    mPresenter.getProdList();

                    break;
            }
        }
    }

    /**
     * Runs once the page resource is ready. It loads the empty-cart image, decides whether the
     * clear button shows, wires that button, and starts the first product load.
     */
    @Override
    protected void onResourceDownloadSuccess() {

        hideProgressDialog();

        String url = mResObj.getResData().getResUrl();

        if(!TextUtils.isEmpty(url)) {

            mImageManager.displayImage(url, mEmptyImg);
        }

        mPresenter.judgeRightBtnEnable();

        //设置标题栏右侧按钮
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // 购物车清空.
                addClickEvent(mActivity, "RETAIL_SHOPPINGCART_CLEAR_CLICK", getString(R.string.RETAIL_SHOPPINGCART_CLEAR_CLICK));
                mLat = "" + BaiduMapHelper.getLatitude();
                mLon = "" + BaiduMapHelper.getLongitude();
                // The clear button has the same location guard as the submit button.
                if(!UtilsLocation.isLocationed(mLat, mLon)) {

                    startLocation();
                    return;
                }

                // The confirm dialog opens only when the presenter reports products to delete;
                // otherwise the tap does nothing.
                if(!UtilsCollections.isEmpty(mPresenter.getAllNeedDelProdList())) {

                    showDelProdDialog(R.string.sure_to_del_prod, mPresenter.getAllNeedDelProdList());
                }
            }
        });

        mPresenter.getProdList();
    }

    /**
     * Confirm-then-delete. A non-null list deletes just those products through the presenter; null
     * clears the whole cart.
     */
    private void showDelProdDialog(int titleId, final List<ProdInfo> infos) {

        createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setMsgTxt(getString(titleId))
                .setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        if(null != infos) {

                            // 删除购物车内商品
                            mPresenter.delProdListFromList(infos);
                        } else {

                            mPresenter.clearShoppingCart();
                        }
                    }
                })).show();
    }

    @Override
    public void onDestroy() {

        // The presenter is told before its reference is dropped. The location callback is also
        // removed, so no fix arrives after the fragment is gone.
        mPresenter.onDestory();

        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);

        mPresenter = null;

        if(mLocationUtils != null) {

            mLocationUtils.removeCallback();
        }

        mLocationUtils = null;

        super.onDestroy();
    }

    @Override
    public void initAdapter(final List<ProdClass> prodInfos) {

        // Builds a new adapter for the grouped data and attaches the sticky dealer-header
        // decoration and its touch listener. The header observer is reset because any earlier one
        // belongs to the old adapter.
        mAdapter = new ShoppingCartAdapter(prodInfos, mActivity, mListner);
        mHeadersObserver = null;
        mListView.setAdapter(mAdapter);

        mHeadersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mListView.addItemDecoration(mHeadersDecoration);

        WinStickyRecyclerHeadersTouchListener touchListener =
                new WinStickyRecyclerHeadersTouchListener(mListView, mHeadersDecoration);

        touchListener.setOnHeaderClickListener(
                new WinStickyRecyclerHeadersTouchListener.IOnHeaderClickListener() {
                    @Override
                    public void changeClick(int position) {

                        // Here position indexes the presenter's dealer groups. The dealer's check
                        // flips, and every product in the group takes the new state. For example,
                        // an unchecked dealer with three products ends up with all three checked.
                        DealerInfo dealerInfo = mPresenter.getAllProdInfos().get(position).getDealerInfo();
                        // 打钩
                        boolean isCheck = dealerInfo.isIsCheck() ? false : true;

                        dealerInfo.setIsCheck(isCheck);
                        for(ProdInfo info : mPresenter.getAllProdInfos().get(position).getProdInfos()) {

                            info.setCheckLocakState(isCheck);
                        }

                        // Totals are recomputed before redrawing so the bottom bar matches the new
                        // checks.
                        mPresenter.setBottomValues();

                        mPresenter.refreshList();
                    }

                    @Override
                    public void onHeaderClick(int position) {

                        // Opens the dealer's page for a result; DEALER_REQUEST_CODE makes
                        // onActivityResult reload the cart on return.
                        DealerInfo dealerInfo = mPresenter.getAllProdInfos().get(position).getDealerInfo();
                        Bundle bundle = new Bundle();
                        bundle.putString("key_dealer", dealerInfo.getDealerid());
                        bundle.putBoolean("fromshoppingcart", true);
                        if (dealerInfo.getIsHph()) {
                            bundle.putString("title", RetailConstants.PARAM_HPH);
                        }
                        new NaviTreecodeJump(mActivity)
                                .setExtraBundle(bundle)
                                .doJump("yhxdgggn", DEALER_REQUEST_CODE);

                    }
                });

        mListView.getRecyclerView().addOnItemTouchListener(touchListener);
        // Long-press deletes a single product after the location guard. It returns false on every
        // path.
        mAdapter.setItemLongListener(new ShoppingCartAdapter.IOnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position, long id) {

                mLat = "" + BaiduMapHelper.getLatitude();
                mLon = "" + BaiduMapHelper.getLongitude();
                if(!UtilsLocation.isLocationed(mLat, mLon)) {

                    startLocation();
                    return false;
                }

                // Here position indexes the adapter's flat product list. A null entry opens no
                // dialog.
                ProdInfo info = mAdapter.getProdInfoList().get(position);
                List<ProdInfo> infos = new ArrayList<>();
                if(null != info) {

                    infos.add(info);
                    showDelProdDialog(R.string.sure_to_del_prod, infos);
                }

                return false;
            }
        });


    }

    @Override
    public void getProdListSuccess(List<ProdClass> prodInfos) {

        // The refresh indicator stops first, then the new groups replace the adapter data, and the
        // list scrolls back to the top when it is not empty.
        doneLoad();

        mAdapter.setInfoList(prodInfos);

        if(!UtilsCollections.isEmpty(prodInfos)) {

            mListView.getRecyclerView().scrollToPosition(0);
        }

        registerHeadersObserver();
    }

    // Registers once the observer that invalidates the sticky headers on every data change, so they
    // are redrawn from the new dealer data.
    private void registerHeadersObserver() {
        // Only the first call after initAdapter registers an observer; later calls find the field
        // set and do nothing.
        if (null == mHeadersObserver) {
            mHeadersObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    mHeadersDecoration.invalidateHeaders();
                }
            };
            mAdapter.registerAdapterDataObserver(mHeadersObserver);
        }
    }

    @Override
    public void getProdListError(String errorMsg) {

        // On a load error the list, the bottom bar and the clear button are hidden, the empty
        // image is shown, and the message is toasted.
        doneLoad();

        mTitleBarView.setRightBtnVisiable(View.GONE);

        mBottomLayout.setVisibility(View.GONE);

        mEmptyImg.setVisibility(View.VISIBLE);

        mListView.setVisibility(View.GONE);

        WinToast.show(getApplicationContext(), errorMsg);
    }

    @Override
    public void getProdListIsEmpty(boolean empty) {

        // Switches between two layouts: list, bottom bar and clear button when there are products,
        // or just the empty image when there are none.
        if(!empty) {

            mListView.setVisibility(View.VISIBLE);

            mTitleBarView.setRightBtnVisiable(View.VISIBLE);

            mBottomLayout.setVisibility(View.VISIBLE);

            mEmptyImg.setVisibility(View.GONE);

        } else {

            mTitleBarView.setRightBtnVisiable(View.GONE);

            mBottomLayout.setVisibility(View.GONE);

            mEmptyImg.setVisibility(View.VISIBLE);

            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleRightEnable(boolean enable) {


        if (!enable) {

            mTitleBarView.setRightBtnVisiable(View.GONE);

        }else {

            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        }
    }

    @Override
    public void setBottomViewText(int typeCount, int prodCount, Double allCheckedProdPrice) {

        // Counts are passed as strings. The price is formatted with two decimals, so 12.5 shows as
        // "12.50".
        mProdCountView.setText(getString(R.string.retail_order_prodcount2, "" + typeCount, "" + prodCount));
        mTvTotalPrice.setText(getString(R.string.wr_standerd_price_format, String.format("%1$.2f", allCheckedProdPrice)));
    }

    /**
     * Callbacks from the product item views. Price and check changes recompute the totals and
     * redraw, and some changes reload the whole cart.
     */
    RetailSalerProductInfoView.IUpdatePriceListener mListner = new RetailSalerProductInfoView.IUpdatePriceListener() {

        @Override
        public void updatePrice() {

            mPresenter.setBottomValues();

            mPresenter.refreshList();
        }

        // 需要更新商品列表
        @Override
        public void updateShooppingCart() {

            mPresenter.getProdList();
        }

        @Override
        public void checkChange(final ProdInfo prodInfo, final boolean checked) {

            // Does nothing if the product already has the requested state, so repeated events from
            // a redrawn row send no request.
            if(prodInfo.isCheckLocakState() == checked) {

                return;
            }

            // 如果不是推荐商品,不需要走购物车接口,做本地打钩操作即可
            if(!prodInfo.isRecProd()) {

                // 勾选
                prodInfo.setCheckLocakState(checked);
                // The group is looked up by the product's deal id. The dealer stays checked only
                // if every one of its products is checked: with 2 of 3 checked, the dealer ends up
                // unchecked.
                ProdClass prodClass = mPresenter.getHashProd().get(prodInfo.getDealId());
                boolean isAllChecked = true;
                for (ProdInfo item : prodClass.getProdInfos()) {

                    if(!item.isCheckLocakState()) {

                        isAllChecked = false;
                        break;
                    }
                }

                prodClass.getDealerInfo().setIsCheck(isAllChecked);
                mPresenter.setBottomValues();
                mPresenter.refreshList();

                return;
            }

            // Recommended products instead go through the presenter's cart request, which adds the
            // product when checked and reduces it when unchecked.
            List<ProdInfo> pis = new ArrayList<>();
            pis.add(prodInfo);

            // 1: 加入购物车, 2: 从购物车减少
            int action = checked ? 1 : 2;
            mPresenter.addProdToCart(action, pis, true);
        }

        @Override
        public void updateDataSource(ProdInfo prodInfo) {

            mPresenter.updateDataSource(prodInfo);
        }

        @Override
        public void showDetail(ProdInfo prodInfo) {

            ProductItem item = new ProductItem();
            // An empty real dealer id means not HPH, and a son-product flag of "1" means HPH. In
            // any other case the item keeps ProductItem's default.
            if (TextUtils.isEmpty(prodInfo.getRealDealerId())){

                item.setIsHph(false);
            }else if (prodInfo.getSonProd().equals("1")){

                item.setIsHph(true);
            }

            item.setAppShow(prodInfo.getAppShow());
            item.setSonProd(prodInfo.getSonProd());
            item.setProdId(prodInfo.getProdId());
            item.setRelDealerId(prodInfo.getRealDealerId());
            item.setSysNo(prodInfo.getSysNo());
            item.setDetailUrl(prodInfo.getDetailUrl());
            item.setShowType(prodInfo.getShowType());

            OrderDetailManager.showProDetail(mActivity, item);
        }
    };

    @Override
    public void goIntent(String content) {

        // If UtilsDate.timeInterval reports more than 2 * 60 between the last fix time and now,
        // the location is sent empty rather than old.
        long curClickTime = System.currentTimeMillis();

        long timeInterval = UtilsDate.timeInterval(mCurrentTime, curClickTime);
        if(timeInterval > 2 * 60) {

            mLat = "";
            mLon = "";
        }

        Intent intent = new Intent(mActivity, RetailSalerOrderCommitFragment.class);
        intent.putExtra("shopping_order_json", content);
        intent.putExtra("latcart", mLat);
        intent.putExtra("loncart", mLon);
        intent.putExtra("current_time", mCurrentTime);

        // ORDER_REQUEST_CODE makes a successful order close the cart as well, in onActivityResult.
        NaviEngine.doJumpForwardWithResult(mActivity, intent, ORDER_REQUEST_CODE);
    }

    @Override
    public void refreshCheckBox(boolean check) {

        // When unchecking, the listener is detached so the box changes without unchecking every
        // product. When checking, the listener stays on, so a real change runs the select-all
        // logic.
        if(!check) {

            mAllChecked.setOnCheckedChangeListener(null);

            mAllChecked.setChecked(false);

            mAllChecked.setOnCheckedChangeListener(mAllCheckChangeListener);
        } else {

            mAllChecked.setChecked(true);
        }
    }

    @Override
    public void showEmpty() {

        mEmptyImg.setVisibility(View.VISIBLE);

        mBottomLayout.setVisibility(View.GONE);

        mListView.setVisibility(View.GONE);
    }

    /**
     * Local select-all. Recommended dealers are skipped; every other dealer and its products take
     * the box's state. Totals and the redraw happen once, after the loop.
     */
    private CheckBox.OnCheckedChangeListener mAllCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            mDefautCheckState = isChecked;

            for(ProdClass prodClass : mPresenter.getAllProdInfos()) {

                // 如果是推荐团队, 商品不管选中还是没有选中, 都不做操作
                if(prodClass.getDealerInfo().isIsRecommend()) {

                    continue;
                }

                // 直接进行本地全选或者反选，无接口操作
                prodClass.getDealerInfo().setIsCheck(mDefautCheckState);
                for(ProdInfo info : prodClass.getProdInfos()) {

                    info.setCheckLocakState(mDefautCheckState);
                }
            }

            mPresenter.setBottomValues();
            mPresenter.refreshList();
        }
    };

    @Override
    public void updateDataSource(List<ProdClass> prods) {

        // A non-empty list replaces the adapter data. An empty one only redraws what the adapter
        // already holds.
        if(!UtilsCollections.isEmpty(prods)) {

            mAdapter.setInfoList(prods);

            registerHeadersObserver();

        } else {

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void createDialog() {

        // Posted to the UI thread, so the presenter may call this from any thread. OK shows the
        // same error again as a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                        .setMsgTxt(getString(R.string.mall_request_error))
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {

                                WinToast.show(getApplicationContext(), R.string.mall_request_error);
                            }
                        })).show();
            }
        });
    }

    @Override
    public void refreshList(List<ProdClass> prods) {

        // The adapter data is replaced, and the header observer is made sure to be registered, so
        // sticky headers refresh with the data.
        mAdapter.setInfoList(prods);

        registerHeadersObserver();
    }

    @Override
    public void startLocationService() {

        // Starts location through BaiduMapHelper, unlike the private startLocation, which goes
        // through LocationUtils and its callback.
        BaiduMapHelper.startLocationService(mActivity);
    }

    /**
     * Used both as the permission group for UtilsPermission and as the request code checked in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_GROUP_LOCATION = 6;

    /**
     * If no permission is needed, location starts at once; otherwise the start waits for the
     * result callback.
     */
    private void requestPermission() {

        // 判断是否有权限
        if (UtilsPermission.needPermission(mActivity, PERMISSION_GROUP_LOCATION)) {

            // 请求权限
            UtilsPermission.requestPermission(mActivity, PERMISSION_GROUP_LOCATION);

        } else {

            startLocation();
        }

    }

    @Override
    public  void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // Other request codes are ignored. A grant starts location, and a denial shows the
        // permission explanation dialog.
        if (PERMISSION_GROUP_LOCATION == requestCode) {

            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {

                startLocation();

            } else {

                UtilsPermission.permissionDialog(mActivity);
            }
        }
    }
}
