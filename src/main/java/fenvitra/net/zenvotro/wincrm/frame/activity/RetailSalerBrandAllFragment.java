/*
 * Shows a two-pane brand screen: a left list of brand categories and a right pane that is either a
 * plain banner list or a three-column brand grid topped by an auto-scrolling ad pager, picked from
 * the resource's sapCode. onCreateView builds the views, initFragment creates the lists and
 * adapters, and onResourceDownloadSuccess chooses the right-pane layout before requesting
 * categories. M399Callback parses the category list, then requests the selected category's
 * content. That content goes through getBrandData, which sorts items into three lists and
 * refreshes the chosen pane. Raw content is cached per left position in mCacheData, so going back
 * to a category skips the request, and a 3-second timer drives the ad pager until the category
 * changes or the fragment is destroyed.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p3xx.model.M399BrandAllResponse;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.Data399Entity;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.BrandAdAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.BrandAllAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.BrandBannerAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.BrandMoreAdapter;
import fenvitra.net.zenvotro.wincrm.frame.view.CustomItemDecoration;

public class RetailSalerBrandAllFragment extends WinResBaseFragment implements BrandAllAdapter.IItemClickListener {

    /**
     * Data source ids sent in each 399 request; M399Callback compares its mType with them to
     * decide whether a response holds the category list or a category's content.
     */
    private static final String DATASRC_BRAND = "WR_BRAND_LIST";
    private static final String DATASCR_BRAND_CATEGORY = "WR_BRAND_LIST_CATEGORY";

    private static final String OP = "1";

    /**
     * Values of Data399Item.type that getBrandData uses to sort each item into the banner, grid or
     * ad list; items with any other type are dropped.
     */
    private static final String TYPE_BRAND_BANNER = "6";
    private static final String TYPE_BRAND_MORE = "7";
    private static final String TYPE_BRAND_AD = "ad_brand";

    /**
     * sapCode values from the downloaded resource that pick the right-pane mode.
     */
    private static final String TYPE_SHOW_BANNER = "1";
    private static final String TYPE_SHOW_MORE = "0";

    private WinRecyclerView mLeftView;
    private WinRecyclerView mRightView;
    private TextView mEmptyTV;
    private View mHeaderView;
    private TextView mHeaderEmptyTV;
    private CirclePageIndicator mIndicator;
    private ViewPager mViewPager;
    private TextView mHeaderBrandTV;

    private BrandAllAdapter mAllAdapter;
    private BrandBannerAdapter mBannerAdapter;
    private BrandMoreAdapter mMoreAdapter;
    private BrandAdAdapter mAdAdapter;

    /**
     * These lists are handed to the adapters by reference in initFragment; getBrandData clears and
     * refills the last three in place, and the category callback appends to mBrandAllList.
     */
    private List<M399BrandAllResponse> mBrandAllList;
    private List<Data399Item> mAdList;
    private List<Data399Item> mBannerList;
    private List<Data399Item> mBrandMoreList;

    /**
     * Set once the resource arrives; getBrandData reads it to choose between showBannerContent and
     * showBrandAllContent.
     */
    private String mSapCode;

    // cache data for M399,key is position.
    private HashMap<Integer, String> mCacheData;

    /**
     * Index of the selected left category; it starts at 0 so the first category loads once the
     * list arrives, and it also serves as the mCacheData key.
     */
    private int mCurType = 0;

    /**
     * Null means no carousel timer is running; carouselAdView only subscribes while it is null.
     */
    private Disposable mDisposable;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout must be set before the findViewById calls below can resolve.
        setContentView(R.layout.saler_acvt_brand_all);

        mLeftView = (WinRecyclerView) findViewById(R.id.recyclerview_left);
        mLeftView.setRefreshEnabled(false);
        mLeftView.setLoadingMoreEnable(false);

        mRightView = (WinRecyclerView) findViewById(R.id.recyclerview_right);
        mRightView.setRefreshEnabled(false);
        mRightView.setLoadingMoreEnable(false);

        mEmptyTV = (TextView) findViewById(R.id.tv_empty);

        // Inflated without a parent because it is attached later as the header of mMoreAdapter,
        // where it takes grid position 0.
        mHeaderView = inflater.inflate(R.layout.saler_item_brand_header, null);
        mIndicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.homeIndicatorCPI);
        mViewPager = (ViewPager) mHeaderView.findViewById(R.id.homeViewPager);
        mHeaderEmptyTV = (TextView) mHeaderView.findViewById(R.id.tv_empty);
        mHeaderBrandTV = (TextView) mHeaderView.findViewById(R.id.tv_brand);

        // The ad pager height is 20% of the screen height, e.g. a 1920 px screen gives a 384 px
        // pager.
        final int height = (int) (mScreenHeight * 0.2);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mViewPager.setLayoutParams(param);

        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The lists must exist before any request is sent, since the callbacks and adapters fill
        // and read them.
        mBrandAllList = new ArrayList<>();
        mAdList = new ArrayList<>();
        mBrandMoreList = new ArrayList<>();
        mBannerList = new ArrayList<>();
        mCacheData = new HashMap<>();

        mAllAdapter = new BrandAllAdapter(mBrandAllList, mActivity, this);
        // Highlighting row 0 matches the initial mCurType of 0.
        mAllAdapter.setSelectedPosition(0);
        mLeftView.setCustomAdapter(mAllAdapter);

        mBannerAdapter = new BrandBannerAdapter(mBannerList, mActivity);
        mAdAdapter = new BrandAdAdapter(mActivity, mAdList);
        mMoreAdapter = new BrandMoreAdapter(mBrandMoreList, mActivity);
        mMoreAdapter.setHeaderView(mHeaderView);

        mBannerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long viewTye) {
                // The banner adapter has no header, so the click position indexes mBannerList
                // directly.
                Data399Item item = mBannerList.get(position);
                RetailSalerBrandAllFragment.this.doJumpToActivity(item);
            }
        });

        mMoreAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long viewTye) {
                // Position 0 is the header, so grid position 1 maps to item 0; the range check
                // ignores clicks on the header or on any bottom view.
                int pos = position - 1;
                if (-1 < pos && pos < mBrandMoreList.size()) {
                    Data399Item item = mBrandMoreList.get(position - 1);
                    RetailSalerBrandAllFragment.this.doJumpToActivity(item);
                }
            }
        });

        mAdAdapter.setAdItemListener(new BrandAdAdapter.IAdItemClickListener() {
            @Override
            public void adItemClick(int position) {
                // Positions match mAdList, including the padded copies at both ends, so a copy
                // opens the same item as the ad it copies.
                Data399Item item = mAdList.get(position);
                RetailSalerBrandAllFragment.this.doJumpToActivity(item);
            }
        });
    }

    private void showBannerView() {
        // Banner mode is a simple vertical list.
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRightView.setLayoutManager(mLinearLayoutManager);
        mRightView.setCustomAdapter(mBannerAdapter);
    }

    private void showBrandAllView() {
        // Three columns; the span lookup below makes the header and bottom views take the full row
        // (span 3), and every brand takes one cell.
        mGridLayoutManager = new GridLayoutManager(mActivity, 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mMoreAdapter.isHeaderView(position) || mMoreAdapter.isBottomView(position) ? mGridLayoutManager.getSpanCount() : 1;
            }
        });

        mRightView.setLayoutManager(mGridLayoutManager);

        // Two decorations with different drawables, one per orientation, draw the lines between
        // grid cells.
        CustomItemDecoration itemDecoration0 = new CustomItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        itemDecoration0.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.saler_shape_bg_brand_line));
        mRightView.addItemDecoration(itemDecoration0);
        CustomItemDecoration itemDecoration1 = new CustomItemDecoration(mActivity, LinearLayoutManager.HORIZONTAL);
        itemDecoration1.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.saler_shape_bg_brand_line_height));
        mRightView.addItemDecoration(itemDecoration1);

        mRightView.setCustomAdapter(mMoreAdapter);

        mViewPager.setAdapter(mAdAdapter);
        // Keeps three pages on each side alive, so the pager does not rebuild pages while looping.
        mViewPager.setOffscreenPageLimit(3);
        mIndicator.setFillColor(mActivity.getResources().getColor(R.color.gray_f3f5f7));
        mIndicator.setSelectedColor(mActivity.getResources().getColor(R.color.blue_b1e3ff));
        mIndicator.setBottomViewVisiable(true);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setShowPageNum(false);
        mIndicator.setLoop(true);

        mIndicator.lsetOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Makes the pager loop: mAdList is padded as [last, a1..an, first], and when
                // scrolling settles on a padded copy the pager jumps without animation to the real
                // page. With three ads the size is 5, so settling on page 0 jumps to 3 and
                // settling on page 4 jumps to 1.
                if (positionOffset == 0 && mAdList.size() > 1) {
                    if (position == 0) {
                        mViewPager.setCurrentItem(mAdList.size() - 2, false);
                    } else if (position == mAdList.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showBannerContent() {
        mBannerAdapter.setData(mBannerList);
        // An empty banner list hides the list and shows the empty text instead.
        if (mBannerList.size() == 0) {
            mRightView.setVisibility(View.GONE);
            mEmptyTV.setVisibility(View.VISIBLE);
        } else {
            mRightView.setVisibility(View.VISIBLE);
            mEmptyTV.setVisibility(View.GONE);
        }
    }

    private void showBrandAllContent() {
        mMoreAdapter.setData(mBrandMoreList);
        mAdAdapter.setData(mAdList);
        mAdAdapter.notifyDataSetChanged();

        // More than one entry means padded ads, so the indicator is shown; a single ad is unpadded
        // and shown alone without dots.
        if (mAdList.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else if (mAdList.size() == 1) {
            mIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }

        // No ads and no brands shows the page-level empty text. Ads without brands keep the header
        // visible and show its own empty text below the pager. Otherwise only the grid is shown.
        if ((mAdList.size() == 0) && (mBrandMoreList.size() == 0)) {
            mRightView.setVisibility(View.GONE);
            mEmptyTV.setVisibility(View.VISIBLE);
        } else if ((mAdList.size() > 0) && (mBrandMoreList.size() == 0)) {
            mRightView.setVisibility(View.VISIBLE);
            mEmptyTV.setVisibility(View.GONE);

            mHeaderEmptyTV.setVisibility(View.VISIBLE);
            // Sizes the header's empty text to fill the rest of the pane, e.g. 1000 - 384 - 60 -
            // 40 gives 516 px.
            int textHeight = mRightView.getHeight() - mViewPager.getHeight() - mHeaderBrandTV.getHeight() - 40;
            LinearLayout.LayoutParams paramTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textHeight);
            mHeaderEmptyTV.setLayoutParams(paramTextView);
        } else {
            mRightView.setVisibility(View.VISIBLE);
            mEmptyTV.setVisibility(View.GONE);

            mHeaderEmptyTV.setVisibility(View.GONE);
        }

        // Page 1 is the first real ad when the list is padded; the timer then starts unless one is
        // already running.
        mViewPager.setCurrentItem(1, false);
        carouselAdView();
    }

    private void doJumpToActivity(Data399Item item) {
        String eventId = "RETAIL_NEWBRAND_CLICK";
        String desc = null;

        String treeCode = item.treecode;
        String commonTreeCode = item.commonTreeCode;

        NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
        // commonTreeCode wins over treecode. It also passes brand code, tree code and title to the
        // target, and its click description gets the brand code appended.
        if (!TextUtils.isEmpty(commonTreeCode)) {
            Bundle bundle = new Bundle();
            bundle.putString("brandCode", item.brandCode);
            bundle.putString("commonTreeCode", item.commonTreeCode);
            bundle.putString("title", item.param1);
            jump.setExtraBundle(bundle);

            jump.doJump(item.commonTreeCode);

            desc = String.format(getString(R.string.RETAIL_NEWBRANS_CLICK), item.type, item.commonTreeCode);
            desc = desc + "_" + item.brandCode;
        } else if (!TextUtils.isEmpty(treeCode)) {
            jump.doJump(treeCode);

            desc = String.format(getString(R.string.RETAIL_NEWBRANS_CLICK), item.type, item.treecode);
        }
        // The click event is logged even when neither code is set, in which case desc stays null.
        addClickEvent(mActivity, eventId, desc);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();
        String sapCode = mResObj.getResData().getSapCode();

        // "1" selects banner mode; an empty sapCode or "0" selects the brand grid.
        if (!TextUtils.isEmpty(sapCode) && sapCode.equals(TYPE_SHOW_BANNER)) {//1，展示轮播图
            mSapCode = TYPE_SHOW_BANNER;
            showBannerView();
        } else if (TextUtils.isEmpty(sapCode) || sapCode.equals(TYPE_SHOW_MORE)) {//0，展示品牌列表
            mSapCode = TYPE_SHOW_MORE;
            showBrandAllView();
        }

        //get brand type
        getBrand();
    }

    private void getBrand() {
        showProgressDialog();
        // Requests the category list for the current user; the callback is tagged with the same
        // data source id so the response is routed to the list branch.
        DataSrcEntity entity = DataSrcEntity.getDataSrcEntity(DATASRC_BRAND, mUserInfo.getId(), "1");
        WinProtocol399 protocol = new WinProtocol399(mActivity, entity);
        protocol.setCallback(new M399Callback(DATASRC_BRAND));
        protocol.sendRequest(true);
    }

    private void getBrandMore(String op) {
        showProgressDialog();
        // The selected category's type is passed as the extra request argument.
        DataSrcEntity entity = DataSrcEntity.getDataSrcEntity(DATASCR_BRAND_CATEGORY, mUserInfo.getId(), "1", op);
        WinProtocol399 protocol = new WinProtocol399(mActivity, entity);
        protocol.setCallback(new M399Callback(DATASCR_BRAND_CATEGORY));
        protocol.sendRequest(true);
    }

    @Override
    public void itemClick(int position) {
        // Clicking the already selected category does nothing, so no request or event is repeated.
        if (mCurType != position) {
            mCurType = position;
            mAllAdapter.notifyDataSetChanged();

            // Stops the ad timer before new content loads; showBrandAllContent restarts it.
            cancleAdView();

            String eventId = "RETAIL_NEWBRAND_LEFT_CLICK";
            String desc = String.format(getString(R.string.RETAIL_NEWBRAND_LEFT_CLICK), mBrandAllList.get(mCurType).getType(), mBrandAllList.get(mCurType).getName());
            addClickEvent(mActivity, eventId, desc);

            // A cached response is parsed again locally instead of being fetched.
            if (!TextUtils.isEmpty(mCacheData.get(mCurType))) {
                getBrandData(mCacheData.get(mCurType));
            } else {
                getBrandMore(mBrandAllList.get(mCurType).getType());
            }
        }
    }

    private void getBrandData(String result) {
        // The lists are cleared before parsing, so an empty or unparsable result falls through to
        // the empty-state display.
        mBannerList.clear();
        mBrandMoreList.clear();
        mAdList.clear();
        if (!TextUtils.isEmpty(result)) {
            Data399Entity data399Entity = new Data399Entity();
            try {
                Json.from(result, data399Entity);
                if (!UtilsCollections.isEmpty(data399Entity.list)) {
                    List<Data399Item> adItemList = new ArrayList<>();
                    for (Data399Item item : data399Entity.list) {
                        if (item.type.equals(TYPE_BRAND_BANNER)) {//6，图片
                            mBannerList.add(item);
                        } else if (item.type.equals(TYPE_BRAND_MORE)) {//7，品牌
                            mBrandMoreList.add(item);
                        } else if (item.type.equals(TYPE_BRAND_AD)) {//ad_brand，轮播广告
                            adItemList.add(item);
                        }
                    }

                    // Pads the ads for looping, e.g. [A, B, C] becomes [C, A, B, C, A]; a single
                    // ad is left unpadded.
                    if (adItemList.size() > 1) {
                        mAdList.add(adItemList.get(adItemList.size() - 1));
                        mAdList.addAll(adItemList);
                        mAdList.add(adItemList.get(0));
                    } else {
                        mAdList.addAll(adItemList);
                    }
                }
            } catch (Exception ex) {
                // Parse errors are only logged; items added before the failure stay in the lists
                // and are still displayed.
                WinLog.e(ex);
            }
        }

        if (mSapCode.equals(TYPE_SHOW_BANNER)) {//1，展示轮播图
            showBannerContent();
        } else if (mSapCode.equals(TYPE_SHOW_MORE)) {//0，展示品牌列表
            showBrandAllContent();
        }
    }

    /**
     * One instance is created per request; mType records which data source it was for.
     */
    private class M399Callback implements IOnResultCallback {

        private String mType;

        public M399Callback(String type) {
            this.mType = type;
        }

        @Override
        public void onProtocolResult(int action, Response response, String exceptionInfo) {
            // The progress dialog is hidden on every result, success or error.
            hideProgressDialog();
            if (response.mError == 0) {
                if (mType.equals(DATASRC_BRAND)) {
                    String json = response.mContent;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("list")) {
                            // The "list" value is read as a string and parsed again as an array.
                            JSONArray ja = new JSONArray(jsonObject.getString("list"));
                            for (int i = 0; i < ja.length(); i++) {
                                M399BrandAllResponse brand = new M399BrandAllResponse(ja.getJSONObject(i));
                                // Entries are appended to the existing list without clearing it
                                // first.
                                mBrandAllList.add(brand);
                            }

                            if (!UtilsCollections.isEmpty(mBrandAllList)) {
                                mAllAdapter.setData(mBrandAllList);
                                // Loads content for the current selection, which is index 0 on the
                                // first load.
                                getBrandMore(mBrandAllList.get(mCurType).getType());
                            }
                        }
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }

                } else if (mType.equals(DATASCR_BRAND_CATEGORY)) {
                    // The content is shown first, then cached under the current selection when it
                    // is not empty.
                    getBrandData(response.mContent);

                    if (!TextUtils.isEmpty(response.mContent)) {
                        mCacheData.put(mCurType, response.mContent);
                    }
                }
            } else {
                // The error code is mapped to a message, falling back to a generic request-error
                // string when there is none.
                String message = ErrorInfoConstants.getErrMsg(response.mError);
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.mall_request_error);
                }
                WinToast.show(mActivity, message);
            }
        }
    }

    private void carouselAdView() {
        if (mDisposable == null) {
            // Emits every 3 seconds off the main thread; observeOn moves each tick to the main
            // thread so the ViewPager is touched only there, and onSubscribe keeps the handle for
            // cancleAdView.
            Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(Long value) {
                    int position = mViewPager.getCurrentItem();
                    // Advances one page with animation; the wrap at the padded end is handled by
                    // onPageScrolled.
                    mViewPager.setCurrentItem(position + 1, true);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void cancleAdView() {
        // Only the carousel timer is stopped here. mDisposable is cleared so it can restart.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    @Override
    public void onDestroy() {
        // Stops the carousel timer before teardown so no tick reaches the pager after the fragment
        // is destroyed.
        cancleAdView();
        super.onDestroy();
    }
}
