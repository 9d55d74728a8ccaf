/*
 * Shows the product tab of a salesperson's search screen: a horizontal category strip over a paged
 * product list, both filled by ProdSearchPresent through the onSuccess and onError callbacks. A
 * search started by doneSearch, clickCateBtn or a saved default dealer resets mPageNo to 1, so the
 * next onSuccess replaces both lists. onLoadMore keeps the current page number, so its results are
 * appended. Add-to-cart taps go through ProdListPresent, and the IProdListImpl callbacks it drives
 * (jumpToCheckDealer, setDefaultDealer, addToCartSuccess) connect a dealer picker screen and the
 * cart badge back into this search. mKeyword is held by the base class and is read on every
 * request.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M714ResultItem;
import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.component.protocol.prodsearch.model.WinProdCategoriesEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinProdInfoEntity;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IProdListImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.ProdListPresent;
import fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch.ProdCategoriesListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch.ProdSearchListAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.ISearchProd;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.ProdSearchPresent;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;

/**
 * 导购产品搜索
 */

public class RetailSalerProdSearchFragment extends RetailSalerProdSearchBaseFragment implements IPullRefreshListViewListener,
        ISearchProd, ProdCategoriesListAdapter.IClickCategoriesBtn, ProdSearchListAdapter.IClickAddProdBtn,
        IProdListImpl {
    /**
     * Request code for the dealer picker started in jumpToCheckDealer. onActivityResult acts only
     * on this code together with RESULT_OK.
     */
    private static final int SET_DEFAULT_DEALER = 123;

    private WinRecyclerView mCategoriesView;
    private WinRecyclerView mProdRecyclerView;
    private ImageView mShoppingcartImg;
    private TextView mShoppingCountTv;
    private TextView mEmptyTv;

    private ProdCategoriesListAdapter mCategoriesListAdapter;
    private ProdSearchListAdapter mSearchProdListAdapter;
    private List<WinProdCategoriesEntity> mCategoriesList;
    private List<WinProdInfoEntity> mProdList;

    /**
     * Next page to request. When it is 1, the next onSuccess replaces the lists instead of
     * appending. It is incremented only after a successful response.
     */
    private int mPageNo = 1;
    /**
     * Comma-joined codes of the selected categories, built by clickCateBtn. It is null until the
     * first category tap and is passed unchanged to every later search.
     */
    private String mCateCode;

    /**
     * Both presenters take this fragment as their callback, and both are released in onDestroy.
     */
    private ProdSearchPresent mProdSearchPresent = new ProdSearchPresent(this);
    private ProdListPresent mProdListPresent = new ProdListPresent(this);

    @Override
    protected int getLayoutResource() {
        return R.layout.saler_frgt_prod_home_search;
    }

    @Override
    protected void initView() {
        mCategoriesView = (WinRecyclerView) findViewById(R.id.rcl_categories_view);
        // Categories scroll horizontally, with pull-to-refresh and load-more turned off, so the
        // strip only changes through onSuccess.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mCategoriesView.setLayoutManager(mLayoutManager);
        mCategoriesView.setRefreshEnabled(false);
        mCategoriesView.setLoadingMoreEnable(false);
        // The adapter gets the same list instance that onSuccess clears and refills before handing
        // it to setData again.
        mCategoriesList = new ArrayList<>();
        mCategoriesListAdapter = new ProdCategoriesListAdapter(mActivity, mCategoriesList);
        mCategoriesView.setAdapter(mCategoriesListAdapter);
        mCategoriesListAdapter.setClickCateBtnListener(this);

        mProdRecyclerView = (WinRecyclerView) findViewById(R.id.rcl_prod_view);
        // Both pull gestures start off. onSuccess turns load-more on once a full page has arrived.
        mProdRecyclerView.setPullRefreshEnable(false);
        mProdRecyclerView.setPullLoadEnable(false);
        mProdRecyclerView.setPullRefreshListViewListener(this);
        mProdList = new ArrayList<>();
        mSearchProdListAdapter = new ProdSearchListAdapter(mActivity, mProdList);
        mProdRecyclerView.setAdapter(mSearchProdListAdapter);
        mSearchProdListAdapter.setClickAddProdBtnListener(this);
        mSearchProdListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                addClickEvent(mActivity,
                        "RETAIL_HOME_TAP_PRODUCT_CLICK",
                        getString(R.string.RETAIL_HOME_TAP_PRODUCT_CLICK));
                // The tapped position indexes mProdList directly. Only the item's brand code is
                // passed on, with no dealer.
                WinProdInfoEntity item = mProdList.get(position);
                if (item != null) {
                    jumpDealerWarehouse(null, item.getBrandCode());
                }
            }
        });

        mShoppingcartImg = (ImageView) findViewById(R.id.img_shoppingcart);
        mShoppingCountTv = (TextView) findViewById(R.id.tv_shoppingcount);
        mShoppingcartImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon navigates by the tree code "gouwuche".
                NaviTreecodeJump naviTreecodeJump = new NaviTreecodeJump(mActivity);
                naviTreecodeJump.doJump("gouwuche");
            }
        });
        mEmptyTv = (TextView) findViewById(R.id.tv_emptyinfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is re-read on every resume, so cart count changes made on other screens show
        // when the user returns.
        showShoppingCart();
    }

    @Override
    public String getFragmentTitle() {
        return WinBase.getApplicationContext().getString(R.string.search_tab_title_prod);
    }

    @Override
    public void doneSearch() {
        addClickEvent(mActivity, "RETAIL_HOME_SEARCH_PRODUCT_CLICK",
                getString(R.string.RETAIL_HOME_SEARCH_PRODUCT_CLICK));
        showProgressDialog();
        // Resetting to page 1 makes the response replace the old results rather than append to
        // them.
        mPageNo = 1;
        mProdSearchPresent.requestSearchProdList(mPageNo, mKeyword, mCateCode);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // There is no reset here. Because onSuccess already advanced mPageNo, this requests the
        // page after the last one loaded.
        mProdSearchPresent.requestSearchProdList(mPageNo, mKeyword, mCateCode);
    }

    @Override
    public void onSuccess(List<WinProdCategoriesEntity> categories, List<WinProdInfoEntity> prods) {
        // Marks that at least one result has arrived. The flag is held by the base class.
        if(!isFirst)
            isFirst = true;

        hideProgressDialog();
        mProdRecyclerView.stopLoadMore();
        // The first page replaces categories and products and decides visibility: an empty product
        // list shows the empty text instead of the list. Later pages only append products and
        // leave categories untouched.
        if (mPageNo == 1) {
            mCategoriesList.clear();
            mCategoriesList.addAll(categories);

            mProdList.clear();
            mProdList.addAll(prods);

            if (UtilsCollections.isEmpty(mCategoriesList)) {
                mCategoriesView.setVisibility(View.GONE);
            } else {
                mCategoriesView.setVisibility(View.VISIBLE);
            }
            if (UtilsCollections.isEmpty(mProdList)) {
                mEmptyTv.setVisibility(View.VISIBLE);
                mProdRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyTv.setVisibility(View.GONE);
                mProdRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            mProdList.addAll(prods);
        }

        // A page with fewer than 20 items is treated as the last one. For example, 20 items turns
        // load-more on, while 7 turns it off. If the total is an exact multiple of 20, one extra
        // request returns a short page, and that request turns load-more off.
        if (prods.size() < 20) {
            mProdRecyclerView.setPullLoadEnable(false);
        } else {
            mProdRecyclerView.setPullLoadEnable(true);
        }

        mCategoriesListAdapter.setData(mCategoriesList);
        mSearchProdListAdapter.setData(mProdList);

        // This is advanced only on success, so a failed load-more retries the same page number.
        mPageNo++;
    }

    @Override
    public void onError(String errmsg) {
        // Failure leaves mPageNo and the lists unchanged and shows the message as a toast.
        hideProgressDialog();
        mProdRecyclerView.stopLoadMore();

        WinToast.show(mActivity, errmsg);
    }

    @Override
    public void clickAddProdBtn(WinProdInfoEntity prodInfoEntity) {
        addClickEvent(mActivity,
                "RETAIL_HOME_SEARCH_ADD_TO_CART",
                getString(R.string.RETAIL_HOME_SEARCH_ADD_TO_CART));
        showProgressDialog();

        int priceType = prodInfoEntity.getPriceType();
        String brandCode = prodInfoEntity.getBrandCode();

        // Price type 0 first asks the presenter for the brand's dealers. Any other type builds one
        // ProdInfo with quantity 1 and adds it to the cart directly. addToCartSuccess hides the
        // dialog shown here.
        if (priceType == 0) {
            mProdListPresent.loadBrandDealerFromNet(brandCode, false);
        } else {
            ProdInfo prodInfo = new ProdInfo();
            prodInfo.setBrandCode(prodInfoEntity.getBrandCode());
            prodInfo.setProdId(prodInfoEntity.getProdId());
            prodInfo.setDealId(prodInfoEntity.getDealerId());
            prodInfo.setProdCode(prodInfoEntity.getProdCode());
            prodInfo.setProdNum(1);
            List<ProdInfo> prodInfos = new ArrayList<>();
            prodInfos.add(prodInfo);

            mProdListPresent.addProdToCart(1, prodInfos);
        }
    }

    @Override
    public void clickCateBtn() {
        showProgressDialog();
        mPageNo = 1;
        // Joins the selected category codes with a trailing comma, which is then cut off. For
        // example, selecting A and C gives "A,C," and then "A,C". With nothing selected, mCateCode
        // becomes an empty string, not null.
        StringBuilder sb = new StringBuilder();
        for (WinProdCategoriesEntity entity :
                mCategoriesList) {
            if (1 == entity.getSelectFlag()) {
                sb.append(entity.getCatCode());
                sb.append(",");
            }
        }
        String codes = sb.toString();
        String cateCodes = "";
        if (!TextUtils.isEmpty(codes) && codes.length() > 0) {
            cateCodes = codes.substring(0, codes.length() - 1);
        }
        mCateCode = cateCodes;
        mProdSearchPresent.requestSearchProdList(mPageNo, mKeyword, mCateCode);
    }

    private void showShoppingCart() {
        int shopCount = MallLocalizeUtil.getShopCartCount();
        // A count of 0 shows an unselected cart icon and hides the number. Any other count selects
        // the icon and shows the number.
        if (shopCount == 0) {
            if (null != mShoppingcartImg) {
                mShoppingcartImg.setSelected(false);
            }
            mShoppingCountTv.setVisibility(View.GONE);
        } else {
            if (null != mShoppingcartImg) {
                mShoppingcartImg.setSelected(true);
            }
            mShoppingCountTv.setVisibility(View.VISIBLE);
            mShoppingCountTv.setText(String.valueOf(shopCount));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_DEFAULT_DEALER && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                // The picker returns the chosen Dealer under "resout_data" and echoes the brand
                // code it was given in jumpToCheckDealer. A dealer without an id is ignored.
                Dealer curDealer = (Dealer) data.getSerializableExtra("resout_data");
                String mBrandCode = data.getStringExtra("brandCode");

                if (curDealer != null && !TextUtils.isEmpty(curDealer.dealerId)) {
                    setDefaultDealer(null, curDealer, mBrandCode, true);
                }
            }
        }
    }

    @Override
    public void setDefaultDealer(List<M714ResultItem> m714Result, Dealer dealer, String brandCode, boolean needReLoadFromNet) {
        showProgressDialog();
        // Saves the chosen dealer as the brand's default. Only on success does it rerun the
        // current keyword and category search from page 1. Failure just hides the dialog.
        BrandDealerManager.getInstance().saveDefaultDealer(WinBase.getApplicationContext(), brandCode, dealer, new IMallCallback<Boolean>() {
            @Override
            public void onFail(int code, String msg, String jsonObject) {
                hideProgressDialog();
            }

            @Override
            public void onSucc(Boolean success, String jsonObject) {
                hideProgressDialog();
                // Hiding and then showing again keeps a progress dialog up while the search
                // request runs.
                showProgressDialog();
                mPageNo = 1;
                mProdSearchPresent.requestSearchProdList(mPageNo, mKeyword, mCateCode);
            }
        }, needReLoadFromNet);
    }

    @Override
    public void jumpToCheckDealer(String json, String brandCode) {
        // The picker class may be unavailable. In that case the tap does nothing.
        Class<?> sale_dealer_picker = BaiduMapHelper.getRetailSalerDealerPickerFragment();
        if (sale_dealer_picker != null) {
            Intent intent = new Intent(mActivity, sale_dealer_picker);
            intent.putExtra("key_data", json);
            intent.putExtra("brandCode", brandCode);
            // The result returns through the host activity. RetailSalerProdSearchMainFragment
            // forwards onActivityResult here.
            NaviEngine.doJumpForwardWithResult(mActivity, intent, SET_DEFAULT_DEALER);
        }
    }

    @Override
    public void addToCartSuccess() {
        hideProgressDialog();
        // Refreshes the badge so the added item's count shows at once.
        showShoppingCart();
    }

    /**
     * These IProdListImpl callbacks are deliberately empty, because this tab does not use them.
     */
    @Override
    public void jumpToChatActivity(HxUserInfo info) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void startLocationService() {

    }

    @Override
    public void showBrandView(List<M758Response.Brand> brands) {

    }

    @Override
    public void onDestroy() {
        // Both presenters are released before the base fragment is torn down.
        if(null != mProdSearchPresent)
            mProdSearchPresent.onDestroy();
        if(null != mProdListPresent)
            mProdListPresent.onDestroy();
        super.onDestroy();
    }
}
