/*
 * Shows a product catalogue screen: an expandable list of product kinds on the left and a
 * two-column grid of products on the right, with a sales-sort toggle and a brand filter popup
 * above the grid. After resources download, the presenter is asked for the kinds.
 * getAllKindSuccess then selects the first group, sizes the grid and its banner header, and loads
 * products. Every later filter change updates the shared selection fields (kind level, kind code,
 * sort type, brand codes) and goes through getKindProdList, which passes them to the presenter.
 * The presenter reports back through the IProdFilterImpl callbacks, which switch between grid,
 * empty text and network-error layout.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.prod;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p3xx.model.BrandInfo;
import net.zenvotro.component.protocol.p3xx.model.KindAdList;
import net.zenvotro.component.protocol.p3xx.model.KindLevelTwo;
import net.zenvotro.component.protocol.p3xx.model.M399BrandResponse;
import net.zenvotro.component.protocol.p3xx.model.M399KindResponse;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.widget.expandable.AnimatedExpandableListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IProdFilterImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.ProdFilterPresent;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ProdFilterAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.prod.ProdKindAdapter;
import fenvitra.net.zenvotro.wincrm.frame.domain.KindProdEntity;
import fenvitra.net.zenvotro.wincrm.frame.view.PopupBrandFilter;
import fenvitra.net.zenvotro.wincrm.frame.view.PopupDealerList;

public class ProdFilterFragment extends WinResBaseFragment implements IProdFilterImpl, View.OnClickListener {
    
    /**
     * Sort values are passed as-is to the presenter; ZERO is shown with the low-to-high arrow, ONE
     * with the high-to-low arrow.
     */
    private static final int SORT_TYPE_ZERO = 0;
    
    private static final int SORT_TYPE_ONE = 1;
    
    /**
     * TWO is the unsorted start state, shown with the empty filter icon and restored by initData.
     */
    private static final int SORT_TYPE_TWO = 2;
    
    private ProdFilterPresent mPresent;
    
    private AnimatedExpandableListView mKindListView;
    
    private WinRecyclerView mRightView;
    
    private RadioGroup mProdFilterRadio;
    
    private RadioButton mFilterSalesBtn;
    
    private RadioButton mFilterBrandBtn;
    
    private LinearLayout mNetErrorLayout;
    
    private TextView mTvEmpty;
    
    private Button mBtnLoadAgain;
    
    private ProdKindAdapter mProdKindAdapter;
    
    /**
     * 1 when a top-level group is selected and 2 when a child kind is selected; sent with
     * mCheckKindCode so the presenter knows which level the code belongs to.
     */
    private int mCheckKindLever = 1;
    
    /**
     * Starts at 0 because getAllKindSuccess expands and loads group 0 first.
     */
    private int mCurrentGroupCheck = 0;
    
    /**
     * -1 means no child is selected, only the group itself.
     */
    private int mCurrentChildCheck = -1;
    
    private PopupDealerList mPopDealer;
    
    private GridLayoutManager mGridLayoutManager;
    
    /**
     * Measured once in getAllKindSuccess; the banner width and height are derived from it.
     */
    private int mRightListViewWidth;
    
    private int mSortType = SORT_TYPE_TWO;
    
    /**
     * Code of the selected kind, group or child, depending on mCheckKindLever.
     */
    private String mCheckKindCode;
    /**
     * Comma-joined codes of the brands ticked in the popup, or null for no brand filter.
     */
    private String mCheckBrandCode;
    
    private PopupBrandFilter mPopBrand;
    
    private ImageView mHeaderView;
    
    private ImageManager mImageManager;
    
    /**
     * Starts as an empty list handed to the adapter and is replaced by each non-empty product
     * page.
     */
    private List<ProductItem> mCurrentProdItems;
    
    private ProdFilterAdapter mProdAdapter;
    
    /**
     * Grid taps are routed by the clicked view's tag: product cells open the product detail, and
     * the banner header, tagged with a KindAdList, jumps to a tree code.
     */
    private BaseRecyclerAdapter.OnItemClickListener mProdClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        
        @Override
        public void onItemClick(View view, int position, long id) {
            if (view.getTag() != null) {
                if (view.getTag() instanceof ProductItem) {
                    ProductItem item = (ProductItem) view.getTag();
                    // With no related dealer the flag is cleared. With a dealer it is set only
                    // when getSonProd is "1"; any other value leaves the item's existing flag
                    // unchanged.
                    if (TextUtils.isEmpty(item.getRelDealerId())) {
                        item.setIsHph(false);
                    }else {
                        if (item.getSonProd().equals("1")) {
                            item.setIsHph(true);
                        }
                    }
                    // These display fields are written onto the tapped item before it is handed to
                    // the detail screen.
                    item.setAppShow("1");
                    item.setShowType("2");
                    OrderDetailManager.showProDetail(mActivity, item);
                } else if (view.getTag() instanceof KindAdList) {
                    KindAdList ad = (KindAdList) view.getTag();
                    // The ad's fields go to the jump target as extras whichever tree code is
                    // chosen below.
                    Bundle bundle = new Bundle();
                    bundle.putString("type2", ad.getType2());
                    bundle.putString("brandCode", ad.getBrandCode());
                    bundle.putString("commonTreeCode", ad.getCommonTreeCode());
                    bundle.putString("title", ad.getParam1());
                    bundle.putString("key_dealer", ad.getDealerCode());
                    NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
                    jump.setExtraBundle(bundle);
                    // The common tree code is used only when it is set and a brand or dealer code is set
                    String brandCode = ad.getBrandCode();
                    String dealerCode = ad.getDealerCode();
                    String commTreeCode = ad.getCommonTreeCode();
                    boolean useCommonTreeCode = false;
                    // Example: brand "B1", empty dealer and a common tree code "C" selects "C".
                    // Empty brand and empty dealer select getTreeCode even when "C" is set.
                    if ((TextUtils.isEmpty(brandCode) && TextUtils.isEmpty(dealerCode))) {
                        useCommonTreeCode = false;
                    } else if (!TextUtils.isEmpty(commTreeCode)){
                            useCommonTreeCode = true;
                    }
                    String jumpTreeCode = useCommonTreeCode ? ad.getCommonTreeCode() : ad.getTreeCode();
                    jump.doJump(jumpTreeCode);
                }
            }
        }
    };
    
    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {
        
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            
        }
        
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            
        }
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            
            // Scales the banner to the image's aspect ratio at the width addHeadViewToListView
            // gave it, the list width minus the 10dp left margin.
            ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
            int left = UtilsScreen.dp2px(mActivity, 10);
            // Example: list width 600px, margin 20px, bitmap 580x290 gives (600-20)*290/580 =
            // 290px. Multiplying first keeps integer division from truncating the ratio to zero.
            params.height = (mRightListViewWidth - left) * loadedImage.getHeight() / loadedImage.getWidth();
            mHeaderView.setLayoutParams(params);
        }
        
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_prod_filter);
        // The other methods use these views without null checks, so they must be looked up here
        // before initFragment runs.
        mKindListView = (AnimatedExpandableListView)findViewById(R.id.prod_kind_list);
        mRightView = (WinRecyclerView)findViewById(R.id.recyclerview_right);
        mRightView.setRefushTimeVisibility(View.GONE);
        mProdFilterRadio = (RadioGroup)findViewById(R.id.radio_prod_filter);
        mFilterSalesBtn = (RadioButton)findViewById(R.id.filter_sales);
        mFilterBrandBtn = (RadioButton)findViewById(R.id.filter_brand);
        mTvEmpty = (TextView)findViewById(R.id.tv_empty);
        mNetErrorLayout = (LinearLayout)findViewById(R.id.ll_network_error);
        mBtnLoadAgain = (Button)findViewById(R.id.btn_load_again);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        mImageManager = ImageManager.getInstance();
        // The presenter is built here, so calls that use it depend on initFragment having run
        // first.
        mPresent = new ProdFilterPresent(mUserInfo, this);
        mBtnLoadAgain.setOnClickListener(this);
        initExpandableListView();
        mPopBrand = new PopupBrandFilter(mActivity);
        mPopDealer = new PopupDealerList(mActivity, mPresent);
        mCurrentProdItems = new ArrayList<ProductItem>();
        // The adapter starts with the empty mCurrentProdItems list until the first product page
        // arrives.
        mProdAdapter = new ProdFilterAdapter(mPresent, mCurrentProdItems);
        mRightView.setCustomAdapter(mProdAdapter);
        mPopBrand.setFilterPopCheck(new PopupBrandFilter.IBrandFilterPopCheck() {
            @Override
            public void brandInfoCheck(String kindCode, List<BrandInfo> brands) {
                mCheckBrandCode = null;
                if (!UtilsCollections.isEmpty(brands)) {
                    for (BrandInfo info : brands) {
                        if (TextUtils.isEmpty(mCheckBrandCode)) {
                            mCheckBrandCode = info.getBrandCode();
                        }else {
                            mCheckBrandCode = mCheckBrandCode + "," + info.getBrandCode();
                        }
                    }
                    mFilterBrandBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                }else {
                    mCheckBrandCode = null;
                    mFilterBrandBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C10));
                }
                mProdAdapter.setData(null);
                getKindProdList(false, false);
            }
        });
        mFilterBrandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes the popup. Otherwise brands are requested for the current
                // kind, and the popup is shown only when getAllBrandSuccess receives a non-empty
                // list.
                if (mPopBrand != null && mPopBrand.isShowing()) {
                    mPopBrand.dismiss();
                } else {
                    if (!TextUtils.isEmpty(mCheckKindCode)) {
                        mPresent.getBrandFilterList(mCheckKindCode);
                        // The label turns highlighted on request, before it is known whether any
                        // brands exist.
                        mFilterBrandBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                    }
                }
            }
        });
        mFilterSalesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping cycles the sort: from unsorted (TWO) or low-to-high (ZERO) it goes to
                // high-to-low (ONE), and from ONE back to ZERO. Each change clears the grid and
                // reloads the first page.
                switch (mSortType) {
                    case SORT_TYPE_ZERO:
                        mSortType = SORT_TYPE_ONE;
                        Drawable drawable1 = ContextCompat.getDrawable(mActivity, R.drawable.saler_ic_arrow_high_to_low);
                        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                        mFilterSalesBtn.setCompoundDrawables(null, null, drawable1, null);
                        mFilterSalesBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                        break;
                    case SORT_TYPE_ONE:
                        mSortType = SORT_TYPE_ZERO;
                        Drawable drawable2 = ContextCompat.getDrawable(mActivity, R.drawable.saler_ic_arrow_low_to_high);
                        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                        mFilterSalesBtn.setCompoundDrawables(null, null, drawable2, null);
                        mFilterSalesBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                        break;
                    case SORT_TYPE_TWO:
                        mSortType = SORT_TYPE_ONE;
                        Drawable drawable3 = ContextCompat.getDrawable(mActivity, R.drawable.saler_ic_arrow_high_to_low);
                        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                        mFilterSalesBtn.setCompoundDrawables(null, null, drawable3, null);
                        mFilterSalesBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
                        break;
                }
                mProdAdapter.setData(null);
                getKindProdList(false, false);
            }
        });
        mRightView.setPullRefreshListViewListener(new IPullRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down sends the refresh flag and load-more sends the load-more flag; both
                // keep the current kind, sort and brand selection.
                getKindProdList(true, false);
            }

            @Override
            public void onLoadMore() {
                getKindProdList(false, true);
            }
        });

        mRightView.setCustomOnItemClickListener(mProdClickListener);
    }
    
    /**
     * Resets sort and brand filtering to their defaults and restores the icons and grey colours,
     * but does not fetch. Callers reload themselves when needed.
     */
    private void initData(){
        mSortType = SORT_TYPE_TWO;
        mCheckBrandCode = null;
        mPopBrand.clearCheck();
        Drawable drawable3 = ContextCompat.getDrawable(mActivity, R.drawable.saler_ic_arrow_filter_empty);
        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
        mFilterSalesBtn.setCompoundDrawables(null, null, drawable3, null);
        mFilterSalesBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C10));
        mFilterBrandBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.C10));
    }
    
    private void initExpandableListView(){
        // Returning true consumes the click, so expanding and collapsing happen only through the
        // animated calls here.
        mKindListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                mCheckKindLever = 1;
                // The group's code becomes the filter even when the tap only collapses the group;
                // a collapse triggers no reload.
                mCheckKindCode = mProdKindAdapter.getGroup(groupPosition).getItemCode();
                if (mKindListView.isGroupExpanded(groupPosition)) {
                    mKindListView.collapseGroupWithAnimation(groupPosition);
                }else {
                    // Sort and brand are reset before the fetch if a child of some group was
                    // selected or a different group is being opened.
                    if (mCurrentChildCheck != -1 || mCurrentGroupCheck != groupPosition) {
                        initData();
                    }
                    mCurrentChildCheck = -1;
                    mKindListView.expandGroupWithAnimation(groupPosition);
                    mProdKindAdapter.setCheckPosition(groupPosition, -1);
                    mProdAdapter.setData(null);
                    getKindProdList(false, false);
                }
                // Example: with group 0 open, tapping collapsed group 2 first expands group 2 and
                // fetches its products. This block then collapses group 0 and replaces the banner
                // with group 2's first ad, or hides the header if it has none.
                if (mCurrentGroupCheck != groupPosition) {
                    initData();
                    mKindListView.collapseGroupWithAnimation(mCurrentGroupCheck);
                    List<KindAdList> kad = mProdKindAdapter.getGroup(groupPosition).getKindAdLists();
                    if (!UtilsCollections.isEmpty(kad)) {
                        addHeadViewToListView(kad.get(0));
                        // Scrolls to the top so the new banner is visible after switching groups.
                        mRightView.getRecyclerView().scrollToPosition(0);
                        String url = kad.get(0).getUrl();
                        mImageManager.displayImage(url, mHeaderView, mImageLoadingListener);
                    }else {
                        mRightView.setHeadViewGone();
                    }
                }
                mCurrentGroupCheck = groupPosition;
                return true;
            }
        });
        mKindListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The level is switched to 2 before the child's code is read, so the next fetch
                // filters by the child kind.
                mCheckKindLever = 2;
                if (mProdKindAdapter.getChild(groupPosition, childPosition) != null) {
                    KindLevelTwo kt = (KindLevelTwo) mProdKindAdapter.getChild(groupPosition, childPosition);
                    mCheckKindCode = kt.getItemCode();
                }
                // Re-tapping the already selected child position does not reload; a new child
                // resets sort and brand, reloads and moves the highlight.
                if (mCurrentChildCheck != childPosition) {
                    initData();
                    mProdAdapter.setData(null);
                    getKindProdList(false, false);
                    mProdKindAdapter.setCheckPosition(groupPosition, childPosition);
                }
                mCurrentChildCheck = childPosition;
                return true;
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released with the fragment and the field is cleared.
        mPresent.onDestroy();
        mPresent = null;
    }
    
    /**
     * Single entry point for product requests. (false, false) loads a fresh first page, (true,
     * false) refreshes, and (false, true) fetches the next page. Any stale error layout is hidden
     * before the request.
     */
    private void getKindProdList(boolean refreshData, boolean loadMore){
        mNetErrorLayout.setVisibility(View.GONE);
        mPresent.getFilterProd(mCheckKindLever, mCheckKindCode, mSortType, mCheckBrandCode, refreshData, loadMore);
        
    }
    
    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();
        // Starts the chain: the kind list arrives in getAllKindSuccess, which triggers the first
        // product load.
        mPresent.getProdKind();
    }
    
    /**
     * Creates a new banner view on each call with height 0; the image listener sets its real
     * height once the picture has loaded.
     */
    private void addHeadViewToListView(KindAdList ad) {
        mHeaderView = new ImageView(mActivity);
        int left = UtilsScreen.dp2px(mActivity, 10);
        mHeaderView.setBackgroundColor(Color.GREEN);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRightListViewWidth - left, 0);
        // A 10dp left and top margin, the same offset the image listener subtracts when computing
        // the height.
        params.setMargins(left, left, 0, 0);
        mRightView.addHeaderView(mHeaderView);
        // The tag lets mProdClickListener tell the banner apart from product cells.
        mHeaderView.setTag(ad);
        mHeaderView.setLayoutParams(params);
    }

    @Override
    public void showNetWorkErrorLayout() {
        // Hides both content views and stops both pull indicators so neither keeps spinning behind
        // the retry layout.
        mRightView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mRightView.stopLoadMore();
        mRightView.stopRefresh();
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getAllKindSuccess(M399KindResponse response) {
        // With no kinds only a toast is shown; no kind adapter is created and no products are
        // requested.
        if (UtilsCollections.isEmpty(response.getKindLevelOnes())) {
            WinToast.show(WinBase.getApplicationContext(),R.string.prod_filter_empty);
        }else {
            mProdKindAdapter = new ProdKindAdapter(mActivity, response.getKindLevelOnes());
            mKindListView.setAdapter(mProdKindAdapter);
            // Selects group 0, matching the initial mCurrentGroupCheck of 0.
            mCheckKindCode = response.getKindLevelOnes().get(0).getItemCode();
            mKindListView.expandGroupWithAnimation(0);
            // The measured width is written back as a fixed layout width, so later banner sizing
            // uses a stable value.
            mRightView.measure(0, 0);
            mRightListViewWidth = mRightView.getWidth();
            ViewGroup.LayoutParams pm = mRightView.getLayoutParams();
            pm.width = mRightListViewWidth;
            mRightView.setLayoutParams(pm);
            mGridLayoutManager = new GridLayoutManager(getContext(), 2);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header rows span both columns, so the banner fills a full row while products
                    // sit two per row.
                    return mProdAdapter.isHeader(position) ? mGridLayoutManager.getSpanCount() : 1;
                }
            });
            mRightView.setLayoutManager(mGridLayoutManager);
            List<KindAdList> kad = response.getKindLevelOnes().get(0).getKindAdLists();
            if (!UtilsCollections.isEmpty(kad)) {
                addHeadViewToListView(kad.get(0));
                String url = kad.get(0).getUrl();
                mImageManager.displayImage(url, mHeaderView, mImageLoadingListener);
            }else {
                mRightView.setHeadViewGone();
            }
            getKindProdList(false, false);
        }
    }

    @Override
    public void getAllBrandSuccess(String kineCode, M399BrandResponse response) {
        if (!UtilsCollections.isEmpty(response.getBrandItems())) {
            // The kind code is handed to the popup so its check callback can report which kind the
            // brands belong to.
            mPopBrand.setData(kineCode, response.getBrandItems());
            mPopBrand.showAsDropDown(mProdFilterRadio);
        } else {
            WinToast.show(WinBase.getApplicationContext(), R.string.prod_filter_brand_empty);
        }
    }

    @Override
    public void getFilterProdSuccess(String key, KindProdEntity all) {
        if (all == null || UtilsCollections.isEmpty(all.getProductItemList())) {
            // With no products, the grid stays visible if a banner is showing, so the ad is not
            // hidden behind the empty text. The adapter data is not replaced in this case, but a
            // refresh may have just cleared that shared list, so the adapter is told.
            if (mHeaderView != null && mHeaderView.getVisibility() == View.VISIBLE) {
                mProdAdapter.notifyDataSetChanged();
                mRightView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
            } else {
                mRightView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        }else {
            // The field now points at the response's list, which becomes the adapter data.
            mCurrentProdItems = all.getProductItemList();
            mProdAdapter.setData(mCurrentProdItems);
            mRightView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
        mNetErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void getFilterProdFail(String key, int errorCode) {
        // Failure only empties the grid; the error layout is shown by showNetWorkErrorLayout, not
        // here.
        mProdAdapter.setData(null);
    }

    @Override
    public void updateProdItem(ProductItem item) {
        // Replaces the first entry with a matching product id in the list returned by getDataList
        // and redraws; nothing happens when the list is empty or no id matches.
        List<ProductItem> list =  mProdAdapter.getDataList();
        if (UtilsCollections.isEmpty(list)) return;
        for (int i = 0; i < list.size(); i ++) {
            ProductItem it = list.get(i);
            if (item.getProdId().equals(it.getProdId())) {
                list.set(i, item);
                mProdAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void getMoreDealerSuccess(List<ProductItem> items) {
        // The dealer popup opens at the bottom of the window only when dealers were returned.
        if (!UtilsCollections.isEmpty(items)) {
            mPopDealer.setDataSource(items);
            mPopDealer.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void stopRecycleViewLoad() {
        mRightView.stopRefresh();
        mRightView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_load_again:
                // Retrying after a network error reloads with the refresh flag and the current
                // filters.
                getKindProdList(true, false);
                break;
            default:
                break;
        }
    }
}
