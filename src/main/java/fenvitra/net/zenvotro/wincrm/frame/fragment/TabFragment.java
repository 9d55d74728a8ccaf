/*
 * Shows a dealer's products for one brand in two linked lists: categories on the left, and
 * products grouped under sticky headers on the right. On first view creation it requests the
 * products through MallRetailSalerManager. The reply comes back to Request701Callback, which finds
 * this fragment by brand through a weak reference and passes the reply to request701Success. That
 * method fills mCategoryList, which both adapters share, and then shows the data, an empty state
 * or a network error. Tapping a category scrolls the products to that category's first item, and
 * scrolling the products moves the category selection back.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M701Response;
import net.zenvotro.component.protocol.p7xx.model.ProdCat;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.protocol.p7xx.model.SubBrand;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.adapter.CategoryAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.TeamsAndHeaderAdapter;
import fenvitra.net.zenvotro.wincrm.frame.view.MarqueeView;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerNewProductInfoView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

/**
 * Implements the category click listener for CategoryAdapter and the click listener for the reload
 * button.
 */
public class TabFragment extends Fragment implements CategoryAdapter.OnItemClickListener,View.OnClickListener {
    private Context mContext;
    private RecyclerView mRecyclerViewCategory;
    private RecyclerView mRecyclerViewTeams;
    private RelativeLayout mLayoutNetworkErr;
    private LinearLayout mLayoutEmpty;
    private RelativeLayout mLayoutStatusEmpty;
    private LinearLayout mContentLL;
    private View mView;
    /**
     * Only the first brand is used: it keys the callback and appears in the click statistic, while
     * the whole list goes into the request.
     */
    private List<String> mBrands;
    private String mDealerId;
    /**
     * Categories built by initData, shared with both adapters. Sub-brand categories come first,
     * then product categories.
     */
    private List<Category> mCategoryList = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;
    private TeamsAndHeaderAdapter mTeamsAndHeaderAdapter;
    /**
     * Index of the currently highlighted category, so changeSelected can clear its flag before
     * setting a new one.
     */
    private int mOldSelectedPosition = 0;
    private Request701Callback mRequest701Callback;
    private LinearLayoutManager mTeamsLayoutManager;
    /**
     * Set when a scroll could not place the target item yet, so the next onScrolled call finishes
     * aligning it.
     */
    private boolean mNeedMove = false;
    /**
     * Category last chosen from the scroll position; -1 means none yet.
     */
    private int mSelectItemIndex = -1;
    private int mMovePosition;
    /**
     * Category tapped by the user, kept across scroll callbacks so scroll-driven selection does
     * not override the tap; -1 means no pending tap.
     */
    private int mLeftTabClickPosition = -1;
    /**
     * The same map instance goes to TeamsAndHeaderAdapter and is returned by getCart, so both see
     * the same cart entries.
     */
    private HashMap<String, ProdInfo> mNeedToCart;
    private boolean mIsHph = false;
    private String mExInfo = "";
    /**
     * Guards getData against sending a second request while one is pending; request701Success
     * clears it first.
     */
    private boolean mRequesting = false;
    private MarqueeView mMarqueeView;


    private IOnFragmentProgressListener mProgressListener;
    private TextView mReload;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // The application context is kept rather than the activity, so it stays valid beyond
            // this fragment's activity. Fields stay null when no arguments are given.
            mContext = getActivity().getApplicationContext();
            mDealerId = bundle.getString("dealerId");
            mNeedToCart = new HashMap<>();
            mBrands = (List<String>) bundle.getSerializable("brands");
            mIsHph = bundle.getBoolean(RetailConstants.PARAM_HPH,false);
            mExInfo = bundle.getString(RetailConstants.PARAM_EXTRAINFO);
            // Requires a non-empty brands list; the first brand is the key under which the
            // callback finds this fragment.
            mRequest701Callback = new Request701Callback(this,mBrands.get(0));
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated, so views and listeners are set
        // up only once. getData still runs each time but only sends a request while no categories
        // are loaded and no request is pending.
        if (mView == null) {
            mView = inflater.inflate(R.layout.saler_frgt_prod_tab, container, false);
            initViews();
            setListener();
        }
        getData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both lists so item counts changed elsewhere show on return; it does nothing
        // before the views exist.
        refreshData();
    }

    private void setListener() {
        mReload.setOnClickListener(this);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void getData() {
        // Requests only while nothing is loaded and no request is pending, so repeated view
        // creation or reload taps do not duplicate the request.
        if (UtilsCollections.isEmpty(mCategoryList) && !mRequesting) {
            if (mProgressListener != null){
                mProgressListener.showFragmentProgress();
            }
            M701Request m701Req = new M701Request();
            m701Req.setBrands(mBrands);
            m701Req.setDealerId(mDealerId);
            m701Req.setUserid(WinUserManagerHelper.getUserManager(mContext).getUserInfo().getId());
            // In hph mode the request carries an extra obtain type.
            if (mIsHph){
                m701Req.setObtainType("16");
            }

            // Set before the call so a reload tap during the request is ignored until the reply
            // arrives.
            mRequesting = true;
            MallRetailSalerManager.getProducts(mContext, m701Req, 1, 1000, mRequest701Callback);
        }
    }

    private void request701Success(Response response) {
        // Cleared before the checks, so a null response, an error or a JSON failure still lets
        // reload retry.
        mRequesting = false;
        if (mProgressListener != null){
            mProgressListener.hideFragmentProgress();
        }
        if (response != null) {
            // Error 0 is parsed, -1 shows the network error view, and any other code shows the
            // empty view. A null response only hides the progress.
            if (response.mError == 0) {
                try {
                    JSONObject responseJson = new JSONObject(response.mContent);
                    M701Response m701Response = new M701Response(responseJson);
                    initData(m701Response);
                    if (!mCategoryList.isEmpty()) {
                        showData();
                    } else {
                        showEmpty();
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            } else if (response.mError == -1) {
                showErr();
            } else {
                showEmpty();
            }
        }
    }

    /**
     * Builds categories in two passes and appends them to mCategoryList. Type 0 categories are
     * sub-brands that take consecutive slices of the product list by their count. Type 1
     * categories gather every product whose category name matches, so one product object can
     * appear in both kinds.
     */
    private void initData(M701Response m701Response) {
        List<SubBrand> subBrandList = m701Response.getSubBrands();
        List<ProdCat> prodCatList = m701Response.getProdCats();
        List<ProductItem> productList = m701Response.getProducts();
        int startNum = 0;
        int endNum = 0;
        if (!UtilsCollections.isEmpty(subBrandList)) {
            try {
                for (int x = 0; x < subBrandList.size(); x++) {
                    List<ProductItem> prodCatArrayList = new ArrayList<>();
                    Category category = new Category();
                    String num = subBrandList.get(x).getNumber();
                    // Numbers are cumulative: counts "2" and "3" give products 0–1 to the first
                    // sub-brand and 2–4 to the second.
                    endNum = endNum + Integer.valueOf(num);
                    for (int y = startNum; y < endNum; y++) {
                        prodCatArrayList.add(productList.get(y));
                    }
                    category.setType(0);
                    String code = subBrandList.get(x).getSubBrandCode();
                    category.setCatCode(code);
                    String name = subBrandList.get(x).getSubBrand();
                    category.setName(name);
                    category.setNum(num);
                    category.setTeamList(prodCatArrayList);
                    startNum = endNum;
                    mCategoryList.add(category);
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        if (!UtilsCollections.isEmpty(prodCatList)) {
            for (int x = 0; x < prodCatList.size(); x++) {
                List<ProductItem> prodCatArrayList = new ArrayList<>();
                Category category = new Category();
                String name = prodCatList.get(x).getCatName();
                String code = prodCatList.get(x).getCatCode();
                for (int y = 0; y < productList.size(); y++) {
                    // Matching is by name, not code, and the count shown comes from the response
                    // rather than the number matched.
                    if (name.equals(productList.get(y).getCatName())) {
                        prodCatArrayList.add(productList.get(y));
                    }
                }
                category.setCatCode(code);
                category.setType(1);
                category.setName(name);
                String num = prodCatList.get(x).getNumber();
                category.setNum(num);
                category.setTeamList(prodCatArrayList);
                mCategoryList.add(category);
            }
        }

    }

    /**
     * For each category, only the first product with the same id gets the new count. The lists are
     * then redrawn.
     */
    public void updateProdItemNum(ProdInfo prodInfo) {
        if (!mCategoryList.isEmpty()) {
            for (int x = 0; x < mCategoryList.size(); x++) {
                List<ProductItem> productItemArrayList = mCategoryList.get(x).getTeamList();
                for (int y = 0; y < productItemArrayList.size(); y++) {
                    if (prodInfo.getProdId().equals(productItemArrayList.get(y).getProdId())) {
                        productItemArrayList.get(y).setProdNum(prodInfo.getProdNum());
                        break;
                    }
                }
            }
            refreshData();
        }
    }


    /**
     * The adapters get the list itself, not a copy, so later count changes show after a notify.
     */
    private void showData() {
        new ForeTask() {
            @Override
            public void onFore() {
                mCategoryAdapter.setCategoryList(mCategoryList);
                mTeamsAndHeaderAdapter.setCategoryList(mCategoryList);
                mTeamsAndHeaderAdapter.setIsHph(mIsHph);
                mRecyclerViewCategory.setVisibility(View.VISIBLE);
                mRecyclerViewTeams.setVisibility(View.VISIBLE);
                mLayoutStatusEmpty.setVisibility(View.GONE);
                mLayoutNetworkErr.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequest701Callback != null) {
            mRequest701Callback = null;
        }
        // The outer listener and the progress listener are dropped so nothing forwards to them
        // after the fragment is destroyed.
        if (mListner != null) {
            mListner = null;
        }
        if (mUpdateListener != null) {
            mUpdateListener = null;
        }
        if (mProgressListener != null) {
            mProgressListener = null;
        }
        if (mRecyclerViewScrollListener != null) {
            mRecyclerViewScrollListener = null;
        }
        // Stops the marquee animation, whichever notice mode was used.
        if (mMarqueeView != null) {
            mMarqueeView.stopScroll();
        }
    }

    private void showErr() {
        new ForeTask() {
            @Override
            public void onFore() {
                mRecyclerViewCategory.setVisibility(View.GONE);
                mRecyclerViewTeams.setVisibility(View.GONE);
                mLayoutNetworkErr.setVisibility(View.VISIBLE);
                mLayoutStatusEmpty.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Runs directly rather than through ForeTask, and unlike showData and showErr it also hides
     * the content layout.
     */
    private void showEmpty() {
        mRecyclerViewCategory.setVisibility(View.GONE);
        mRecyclerViewTeams.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mLayoutStatusEmpty.setVisibility(View.VISIBLE);
        mLayoutNetworkErr.setVisibility(View.GONE);
        mContentLL.setVisibility(View.GONE);
    }

    private void initViews() {
        mReload = (TextView) mView.findViewById(R.id.reload);
        mLayoutNetworkErr = (RelativeLayout) mView.findViewById(R.id.layout_network_err);
        mRecyclerViewCategory = (RecyclerView) mView.findViewById(R.id.recyclerview_category);
        mRecyclerViewTeams = (RecyclerView) mView.findViewById(R.id.recyclerview_teams);
        mLayoutEmpty = (LinearLayout) mView.findViewById(R.id.layout_empty);
        mLayoutStatusEmpty = (RelativeLayout) mView.findViewById(R.id.layout_status_empty);
        mMarqueeView = (MarqueeView) mView.findViewById(R.id.marquee_noice);
        mTeamsLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCategory.setLayoutManager(categoryLayoutManager);
        mRecyclerViewTeams.setLayoutManager(mTeamsLayoutManager);
        mCategoryAdapter = new CategoryAdapter(mContext);
        mCategoryAdapter.setOnItemClickListener(this);
        mRecyclerViewCategory.setAdapter(mCategoryAdapter);
        // mUpdateListener is set during construction, so it is already non-null when passed here
        // even though it is declared further down.
        mTeamsAndHeaderAdapter = new TeamsAndHeaderAdapter(mContext, mDealerId, mNeedToCart);
        mTeamsAndHeaderAdapter.setUpdatePriceListener(mUpdateListener);
        mTeamsAndHeaderAdapter.setIsHph(mIsHph);
        mRecyclerViewTeams.setAdapter(mTeamsAndHeaderAdapter);
        mContentLL = (LinearLayout) mView.findViewById(R.id.ll_content);
        // The decoration draws the category headers over the list rather than adding rows. Product
        // positions therefore count only products, which moveToThisSortFirstItem relies on.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mTeamsAndHeaderAdapter);
        mRecyclerViewTeams.addItemDecoration(headersDecor);
        mRecyclerViewTeams.setOnScrollListener(mRecyclerViewScrollListener);

        // Notice row placed in the marquee. Its text depends on the mode chosen below.
        View parview = LayoutInflater.from(mContext).inflate(R.layout.saler_frgt_prompt_info, null);
        TextView noticeTv = (TextView) parview.findViewById(R.id.tv_notice);
        mContentLL.setVisibility(View.VISIBLE);

        // The hph notice is shown fixed. The extra info notice scrolls only when its natural width
        // does not fit.
        if (mIsHph){
            noticeTv.setText(R.string.winretail_notice_hph);
            mMarqueeView.setVisibility(View.VISIBLE);
            mMarqueeView.addViewInQueue(parview);
            mMarqueeView.stopScroll();
        } else if (!TextUtils.isEmpty(mExInfo)){
            noticeTv.setText(mExInfo);
            mMarqueeView.setVisibility(View.VISIBLE);
            mMarqueeView.setScrollDirection(2);
            mMarqueeView.addViewInQueue(parview);
            // Measuring with unspecified sizes gives the content's own width. For example, at 1080
            // px and density 3, the 80 dp margin is 240 px, so scrolling starts above 840 px.
            mMarqueeView.measure(0,0);
            if (mMarqueeView.getMeasuredWidth() > UtilsScreen.getScreenWidth(mContext) - dip2px(mContext,80)){
                mMarqueeView.startScroll();
            }

        } else {
            mMarqueeView.setVisibility(View.GONE);
        }

    }

    /**
     * If the target is above the visible range, scrollToPosition puts it at the top. If it is
     * visible, it is scrolled to 28 dp below the top; for example, with items 5–12 visible,
     * position 8 is child 3. If it is below, scrollToPosition only brings it to the bottom edge,
     * so mNeedMove lets onScrolled finish.
     */
    private void moveToPosition(int position) {
        int firstItem = mTeamsLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mTeamsLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerViewTeams.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerViewTeams.getChildAt(position - firstItem).getTop();
            mRecyclerViewTeams.scrollBy(0, top - dip2px(mContext, 28));
        } else {
            mRecyclerViewTeams.scrollToPosition(position);
            mMovePosition = position;
            mNeedMove = true;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Set before moving so the scroll listener keeps this tapped category selected while the
        // list scrolls.
        mNeedMove = true;
        mLeftTabClickPosition = position;
        changeSelected(position);
        moveToThisSortFirstItem(position);
        
        // Statistic text combines dealer id, first brand and the tapped category's code.
        String event = String.format(getString(R.string.RETAIL_HOUSE_SORT_CLICK),mDealerId,mBrands.get(0),mCategoryList.get(position).getCatCode());
        WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_HOUSE_SORT_CLICK", event);

    }

    /**
     * The first product of a category is at the sum of the sizes of all earlier categories; sizes
     * 3, 5 and 2 put category 2 at position 8. A failure is only logged.
     */
    private void moveToThisSortFirstItem(int position) {
        try {
            mMovePosition = 0;
            for (int i = 0; i < position; i++) {
                mMovePosition = mMovePosition + mTeamsAndHeaderAdapter.getCategoryList().get(i).getTeamList().size();
            }
            moveToPosition(mMovePosition);
        } catch (Exception err) {
            WinLog.e(err.getMessage());
        }
    }

    /**
     * Both indexes must be within mCategoryList. The category list is also scrolled so the
     * highlighted entry is visible.
     */
    private void changeSelected(int position) {
        mCategoryList.get(mOldSelectedPosition).setSeleted(false);
        mCategoryList.get(position).setSeleted(true);
        mRecyclerViewCategory.scrollToPosition(position);
        mOldSelectedPosition = position;
        mCategoryAdapter.notifyDataSetChanged();
    }

    public HashMap<String, ProdInfo> getCart() {
        return mNeedToCart;
    }

    /**
     * Keeps the left selection in step with the product list. The category of the first visible
     * product is selected unless the last product is completely visible, in which case the last
     * category is selected, because short final categories can never reach the top. A pending tap
     * overrides both.
     */
    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                int firstVisibleItem = mTeamsLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mTeamsLayoutManager.findLastCompletelyVisibleItemPosition();

                if (lastVisibleItem != mTeamsLayoutManager.getItemCount() - 1) {
                    int sort = mTeamsAndHeaderAdapter.getSortType(firstVisibleItem);
                    if (mSelectItemIndex != sort) {
                        mSelectItemIndex = sort;
                        changeSelected(mSelectItemIndex);
                    }
                } else {
                    changeSelected(mCategoryAdapter.getItemCount() - 1);
                    mSelectItemIndex = mCategoryAdapter.getItemCount() - 1;
                }
                if (mLeftTabClickPosition != -1) {
                    changeSelected(mLeftTabClickPosition);
                    mSelectItemIndex = mLeftTabClickPosition;
                }
                if (mNeedMove) {
                    mNeedMove = false;
                    // Offset of the target among the laid-out children. It is only aligned to 28
                    // dp below the top when it is laid out; otherwise the pending tap is dropped.
                    int n = mMovePosition - mTeamsLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < mRecyclerViewTeams.getChildCount()) {
                        int top = mRecyclerViewTeams.getChildAt(n).getTop() - dip2px(mContext, 28);
                        mRecyclerViewTeams.scrollBy(0, top);
                    } else {
                        mLeftTabClickPosition = -1;
                    }
                } else {
                    // Any scroll not started by a tap clears the pending tap, so later manual
                    // scrolling drives the selection again.
                    mLeftTabClickPosition = -1;
                }

            } catch (Exception err) {
                WinLog.e(err.getMessage());
            }
        }
    };

    /**
     * Rounds to the nearest pixel: at density 1.5, 28 dp gives 42.5 and becomes 42.
     */
    private int dip2px(Context context, float dpValue) {
        final float sScale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * sScale + 0.5f);
    }

    private SalerNewProductInfoView.IUpdateListener mListner;

    /**
     * Outer receiver of product events; until it is set, price, cart and check events are dropped.
     */
    public void setUpdatePriceListener(SalerNewProductInfoView.IUpdateListener listner) {
        this.mListner = listner;
    }

    /**
     * Passed to the products adapter as its update listener. It forwards events to the outer
     * listener, and after a price update it redraws the products only when one is set. Detail
     * display works without it.
     */
    private SalerNewProductInfoView.IUpdateListener mUpdateListener = new SalerNewProductInfoView.IUpdateListener() {
        @Override
        public void updatePrice() {
            if (mListner != null) {
                mListner.updatePrice();
                mTeamsAndHeaderAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void updateShoppingCart() {
            if (mListner != null) {
                mListner.updateShoppingCart();
            }
        }

        @Override
        public void checkChange(ProductItem prodInfo,boolean isChecked) {
            if (mListner != null) {
                mListner.checkChange(prodInfo,isChecked);
            }
        }

        @Override
        public void showDetail(ProductItem prodInfo) {
            // The hph flag is copied onto the item so the detail screen knows the mode.
            prodInfo.setIsHph(mIsHph);
            OrderDetailManager.showProDetail(TabFragment.this.getActivity(),prodInfo);
        }
    };


    private static class Request701Callback implements IOnResultCallback {
        /**
         * Static and shared by every fragment, keyed by brand, so a newer fragment for the same
         * brand replaces the older entry. The weak reference lets a destroyed fragment be
         * collected while a request is still pending.
         */
        private static HashMap<String, WeakReference<TabFragment>> mWrfT = new HashMap<>();
        private String mBrand;

        public Request701Callback(TabFragment tabFragment, String brand) {
            mBrand = brand;
            mWrfT.put(mBrand, new WeakReference<>(tabFragment));
        }

        @Override
        public void onProtocolResult( final int type,  final Response response, String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // The entry always exists, because the constructor puts it. The reference is
                    // empty once the fragment is collected, and the reply is then dropped.
                    TabFragment tb = mWrfT.get(mBrand).get();
                    if (tb != null) {
                        tb.request701Success(response);
                    }
                }
            }.start();
        }
    }

    /**
     * 设置监听接口
     * @param progressListener
     */

    public void setProgressListener(IOnFragmentProgressListener progressListener) {
        // Called by the host so getData and request701Success can show and hide its progress view.
        mProgressListener = progressListener;
    }

    /**
     * 显示和隐藏进度界面的接口
     */
    public interface IOnFragmentProgressListener {

        /**
         * 显示进度
         */
        public void showFragmentProgress();

        /**
         * 隐藏进度
         */
        public void hideFragmentProgress();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.reload:
                // getData only sends a new request while no categories are loaded and no request
                // is pending.
                getData();
                break;
        }
    }

    /**
     * Sets every product count in every category to zero, then redraws.
     */
    public void clearNum() {
        if (!mCategoryList.isEmpty()) {
            for (int x = 0; x < mCategoryList.size(); x++) {
                List<ProductItem> productItemArrayList = mCategoryList.get(x).getTeamList();
                for (int y = 0; y < productItemArrayList.size(); y++) {
                    productItemArrayList.get(y).setProdNum(0);
                }
            }
            refreshData();
        }
    }

    /**
     * Both adapters are created together in initViews, so this check skips calls made before the
     * view exists.
     */
    public void refreshData() {
        if (mCategoryAdapter != null && mTeamsAndHeaderAdapter != null) {
            mCategoryAdapter.notifyDataSetChanged();
            mTeamsAndHeaderAdapter.notifyDataSetChanged();
        }
    }

    public void scroll() {
        try {
            if (mRecyclerViewTeams != null) {
                // A one-pixel scroll makes the list report a scroll, which re-runs the selection
                // logic in mRecyclerViewScrollListener when the list can move.
                mRecyclerViewTeams.scrollBy(0, 1);
            }

        } catch (Exception err) {
            WinLog.e(err.getMessage());
        }
    }
}
