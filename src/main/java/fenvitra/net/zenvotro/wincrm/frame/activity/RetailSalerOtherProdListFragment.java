/*
 * Lists a dealer's products for one brand at a time, with the brands shown in a side drawer.
 * onResourceDownloadSuccess reads the dealer id and name from the intent bundle and starts loading
 * the dealer's other brands. When brands arrive, the first is selected, the drawer opens and page
 * 1 of that brand's products is requested. getProducts sends an M701Request for the current brand
 * and dealer, asking for page mPageNo in pages of PAGE_SIZE. request701Success then replaces the
 * list on page 1 or appends later pages, and advances the page counter. Pull-to-refresh and
 * picking a different brand restart at page 1; load-more asks for the next page.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M701Response;
import net.zenvotro.component.protocol.p7xx.model.M758Response.Brand;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ProdAdapter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class RetailSalerOtherProdListFragment extends WinResBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Number of products asked for per request.
     */
    private static final int PAGE_SIZE = 20;

    private View mEmptyTV;

    protected XListView mListView;

    private ProdAdapter mAdapter;

    // 所有的产品数据
    public List<ProductItem> mAllProdInfos;

    // 临时的产品数据
    private List<ProductItem> mProdsTemp;

    /**
     * Bundle keys read in onResourceDownloadSuccess for the dealer id and its display name.
     */
    public final static String KEY_DEALER = "key_dealer";
    public final static String KEY_DEALER_NAME = "key_dealer_name";

    /**
     * Dealer the requests are for; getProducts does nothing while this is empty.
     */
    private String mSelectedDealerId;

    private String mTitle;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and brand change, and is
     * incremented after each response that leaves the list non-empty.
     */
    private int mPageNo = 1;

    private M701Request mP701Req;

    private BrandDealerManager mBrandDealerMng;

    private M701Response mP701Response;

    private DrawerLayout mDrawerLayout;
    private ListView mLvBrandList;
    private View mIvOpenBrandlist;

    /**
     * Caches a brand row's root and text view; it is stored as the row's tag so recycled rows skip
     * the view lookup.
     */
    static class BrandHolder {
        public View mLlLayout;
        public TextView tvBrandName;

        public BrandHolder(View backCardView) {
            mLlLayout = backCardView;
            tvBrandName = (TextView) backCardView.findViewById(R.id.tv_brand_name);
        }
    }

    /**
     * Selected brand; null until the brand list loads, and refresh does nothing while it is null.
     */
    private Brand mCurrBrand;
    private List<Brand> mBrandList;
    private OtherBrandAdapter mOtherBrandAdapter;

    /**
     * Backed by the same mBrandList instance the fragment fills. getView compares each row with
     * mCurrBrand, so notifyDataSetChanged must follow any change of selection.
     */
    class OtherBrandAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<Brand> mCardlist;

        public OtherBrandAdapter(Context context, List<Brand> cardlist) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mCardlist = cardlist;
        }

        @Override
        public int getCount() {
            return mCardlist.size();
        }

        @Override
        public Brand getItem(int position) {
            return mCardlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick looks brands up by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_other_brand, null);
                holder = new BrandHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BrandHolder) convertView.getTag();
            }
            Brand item = getItem(position);
            // The selected brand, matched by brandCode rather than by identity, gets a distinct
            // background from the rest.
            if (item.brandCode.equals(mCurrBrand.brandCode)) {
                holder.mLlLayout.setBackgroundColor(0xc0ffffff);
            } else {
                holder.mLlLayout.setBackgroundColor(0x00dddddd);
            }
            // The row text is a string resource formatted with the brand name and its total record
            // count.
            String title = String.format(mContext.getString(R.string.otherTotalProducts), item.brandName, item.totalrecords);
            holder.tvBrandName.setText(title);

            return convertView;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_cmmn_other_prod_list);
        findView();

        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.lsetXListViewListener(mListViewListener);
        mAllProdInfos = new ArrayList<ProductItem>();
        mProdsTemp = new ArrayList<ProductItem>();
        // The product adapter wraps the very mAllProdInfos instance that request701Success clears
        // and fills.
        mAdapter = new ProdAdapter(mActivity, mAllProdInfos);
        mBrandDealerMng = BrandDealerManager.getInstance();
        // This user's id is sent with every product request built in initRequest701.
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        mAdapter.setListView(mListView);
        mListView.setAdapter(mAdapter);

        // The brand adapter holds this same list, so the brand callback refills it in place rather
        // than replacing it.
        mBrandList = new ArrayList<Brand>();
        mOtherBrandAdapter = new OtherBrandAdapter(mActivity, mBrandList);
        mLvBrandList.setAdapter(mOtherBrandAdapter);
        mLvBrandList.setOnItemClickListener(this);
        mIvOpenBrandlist.setOnClickListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void findView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A fully transparent scrim leaves the content behind the open drawer undimmed.
        mDrawerLayout.setScrimColor(0x00000000);
        mLvBrandList = (ListView) findViewById(R.id.left_drawer);
        mListView = (XListView) findViewById(R.id.list);
        mIvOpenBrandlist = findViewById(R.id.iv_open_brand_list);
        mEmptyTV = findViewById(R.id.tv_emptyinfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the cart count is stored in TempData, and a local broadcast with the same
        // action name announces it.
        TempData.put("SHOPPING_CART_COUNT", MallLocalizeUtil.getShopCartCount());
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("SHOPPING_CART_COUNT"));
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance(), true,
                true));
        // mTitle stays null until onResourceDownloadSuccess has read the bundle.
        mTitleBarView.setTitle(mTitle);
    }

    /**
     * Builds a new request each call. The keyword is set only when non-empty, and the brand list
     * holds exactly one code, so brand must not be null.
     */
    private void initRequest701(String searchContent, Brand brand) {
        mP701Req = new M701Request();
        if (!TextUtils.isEmpty(searchContent)) {
            mP701Req.setKeyword(searchContent);
        }
        List<String> brands = new ArrayList<String>();
        brands.add(brand.brandCode);
        mP701Req.setBrands(brands);
        mP701Req.setDealerId(mSelectedDealerId);
        mP701Req.setUserid(mUserInfo.getId());
    }

    /**
     * A null response only hides the dialog. On error code 0 the body is parsed and stamped with
     * the page asked for. A parse failure ends the loading indicators and shows a toast on the
     * foreground.
     */
    private IOnResultCallback mP701Callback = new IOnResultCallback() {
        @Override
        public void onProtocolResult(int ty, Response response, String path) {
            hideProgressDialog();
            if (response != null) {
                if (response.mError == 0) {
                    try {
                        mP701Response = new M701Response(
                                new JSONObject(response.mContent));
                        mP701Response.setPageNo(mPageNo);
                        request701Success();
                    } catch (JSONException e) {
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
                    // The callback's path string is what request701Error receives and shows as its
                    // message when non-empty.
                    request701Error(response.mError, path);
                }
            }
        }
    };

    /**
     * onFail acts only on 75803; for any other code it just hides the progress dialog.
     */
    public IMallCallback<List<Brand>> mBrandCallBack = new IMallCallback<List<Brand>>() {

        @Override
        public void onFail(int errorCode, String msg, String json) {
            hideProgressDialog();
            // 经销商没有其它品牌
            if (errorCode == 75803) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        mEmptyTV.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(false);
                        WinToast.show(mActivity, R.string.mall_no_other_brands);
                    }
                }.start();
            }
        }

        @Override
        public void onSucc(List<Brand> brands, String json) {
            // With no brands, the empty view is shown and load-more is turned off, so the list
            // stays empty.
            if (brands.isEmpty()) {
                new ForeTask() {
                    @Override
                    public void onFore() {
                        mEmptyTV.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(false);
                        WinToast.show(mActivity, R.string.mall_no_other_brands);
                    }
                }.start();
            } else {
                // The list is refilled and the first brand selected before the foreground step, so
                // getProducts there sees a non-null mCurrBrand.
                mBrandList.clear();
                mBrandList.addAll(brands);
                mCurrBrand = brands.get(0);
                new ForeTask() {
                    @Override
                    public void onFore() {
                        hideProgressDialog();
                        mOtherBrandAdapter.notifyDataSetChanged();
                        // The drawer opens so the user sees which brands can be chosen.
                        mDrawerLayout.openDrawer(mLvBrandList);
                        getProducts();
                    }
                }.start();
            }
        }
    };

    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh reloads only when there is a network and a brand; otherwise it just ends
            // the pull state.
            if (!UtilsNetwork.isNetworkConnected(mActivity)) {
                WinToast.show(mActivity, R.string.load_acvt_no_nw);
                doneLoad();
            } else if (mCurrBrand == null) {
                doneLoad();
            } else {
                mPageNo = 1;
                getProducts();
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more is ignored until a page has produced items. Otherwise mPageNo already
            // points past the last loaded page.
            if (mAllProdInfos == null || mAllProdInfos.size() == 0) {
                return;
            }

            getProducts();
        }
    };

    private void getProducts() {
        // The progress dialog is shown only for page 1; later pages rely on the list's load-more
        // state.
        if (!TextUtils.isEmpty(mSelectedDealerId)) {
            initRequest701(null, mCurrBrand);
            if (mPageNo == 1) {
                showProgressDialog();
            }
            MallRetailSalerManager.getProducts(mActivity, mP701Req, mPageNo,
                    PAGE_SIZE, mP701Callback);
        }
    }

    @Override
    public void onDestroy() {
        mP701Callback = null;
        super.onDestroy();
    }

    /**
     * Ends both pull states and stamps the refresh time; every request outcome calls this.
     */
    private void doneLoad() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.setRefreshTime(UtilsDate.getNow());
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // The dealer id and name come from the "bundledata" bundle. Products are fetched only once
        // the brand callback has picked a brand.
        Activity act = mActivity;
        Intent data = act.getIntent();
        Bundle bundle = data.getBundleExtra("bundledata");
        String dealerId = bundle.getString(KEY_DEALER);
        mTitle = bundle.getString(KEY_DEALER_NAME);
        showProgressDialog();
        mBrandDealerMng.loadOtherBrandsFromNet(mActivity, dealerId,
                mBrandCallBack);
        // 设置默认经销商
        setDftDealer(dealerId);
        // The product adapter is told the dealer too, separately from the request's dealer id.
        mAdapter.setDealerId(dealerId);
        mTitleBarView.setTitle(mTitle);
    }

    /**
     * Example: page 1 returns 20 items, giving 20 in the list and mPageNo 2. A load-more returning
     * 5 then gives 25 and mPageNo 3. An empty page 1 shows the empty view, turns off load-more and
     * leaves mPageNo at 1.
     */
    private void request701Success() {
        new ForeTask() {

            @Override
            public void onFore() {
                doneLoad();
                mListView.setPullLoadEnable(true);

                //第一页新数据,需要先清空之前的数据(加载更多返回的是新数据，需要放在数据的后面，所以会是代码中的位置)
                if (mPageNo == 1) {
                    if (mAllProdInfos != null) {
                        mAllProdInfos.clear();
                    }
                }

                if (mAllProdInfos != null) {
                    mAllProdInfos.addAll(mP701Response.getProducts());
                }

                // An empty later page still leaves the list non-empty, so mPageNo advances anyway.
                if (null == mAllProdInfos || mAllProdInfos.size() == 0) {
                    mEmptyTV.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                } else {
                    mEmptyTV.setVisibility(View.GONE);
                    mPageNo++;
                }

                // 把数据备份到临时列表中
                mProdsTemp.clear();
                mProdsTemp.addAll(mAllProdInfos);
                // The adapter is handed the same list it already wraps.
                mAdapter.setDataSource(mAllProdInfos);
            }

        }.start();
    }

    /**
     * For code 70103 with no message, load-more is also turned off. In every other case only a
     * toast is shown, preferring the given message over the error table's text.
     */
    private void request701Error(final int errorCode, final String msg) {
        new ForeTask() {

            @Override
            public void onFore() {
                doneLoad();
                if (errorCode == 70103) {
                    if (!TextUtils.isEmpty(msg)) {
                        WinToast.show(mActivity, msg);
                    } else {
                        mListView.setPullLoadEnable(false);
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                    }
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        WinToast.show(mActivity, msg);
                    } else {
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                    }
                }
            }

        }.start();
    }

    @Override
    protected void onExecuteAction(ResourceObject ro) {

    }

    private void setDftDealer(String dftDealer) {
        // Stores the dealer that getProducts checks and shows the progress dialog again.
        mSelectedDealerId = dftDealer;
        showProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes on any tap. Choosing a brand with the current brand code returns
        // without reloading.
        mDrawerLayout.closeDrawer(mLvBrandList);
        Brand brand = mBrandList.get(position);
        if ((brand == mCurrBrand) || (mCurrBrand.brandCode.equals(brand.brandCode))) {
            return;
        }
        mCurrBrand = brand;
        mOtherBrandAdapter.notifyDataSetChanged();
        // Clearing the shared list and notifying removes the old brand's products before page 1 of
        // the new brand arrives.
        if (mAllProdInfos != null) {
            if (!mAllProdInfos.isEmpty()) {
                mAllProdInfos.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        showProgressDialog();
        mPageNo = 1;
        getProducts();
    }

    @Override
    public void onClick(View v) {
        // Only the brand-list button is handled; it toggles the drawer open or closed.
        switch (v.getId()) {
            case R.id.iv_open_brand_list:
                if (mDrawerLayout.isDrawerOpen(mLvBrandList))
                    mDrawerLayout.closeDrawer(mLvBrandList);
                else
                    mDrawerLayout.openDrawer(mLvBrandList);
                break;

            default:
                break;
        }

    }
}
