/*
 * Shows a paged hot-ranking product list, 20 per page, from MallRetailSalerManager.getProducts.
 * The request type and position code come from the intent's "bundledata" bundle, and the type is
 * forced to "1" when the resource's FC code is "FC_WRS_HOT_PRODS". Each request carries its page
 * number in an OnResult701Callback, and request701Success applies a response only if that page
 * still equals mPageNo. Loads start after resource download, on pull-to-refresh or load-more, and
 * when the adapter calls back through IRefreshProdList. A dealer picked in another screen comes
 * back through onActivityResult and is passed to the adapter.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M701Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.HotRankingAdapter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class RetailSalerWrsHotProdsFragment extends WinResBaseFragment{

	private static final int PAGE_SIZE = 20;
	/**
	 * Only activity results with this request code and non-null data are read as a dealer
	 * selection.
	 */
	private static final int GET_DEALER_REQUEST_CODE = 1;

	private XListView mHotRankingListView;

	private HotRankingAdapter mHotRankingAdapter;

	public List<ProductItem> mAllProds;
	private List<ProductItem> mHotRankingProdList;

	private String mObtainType;

	private String mPositionCode;

	private int mPageNo = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_constant_goods);
		initView();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mHotRankingListView.setOnScrollListener(new PauseOnScrollListener(
				ImageManager.getInstance(), true, true));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GET_DEALER_REQUEST_CODE && data != null) {
			// The extras "resout_data" and "key_brand" are cast to Dealer and ProductItem and
			// handed to the adapter as its default dealer and brand.
			Dealer dealer = (Dealer) data.getSerializableExtra("resout_data");
			ProductItem brand = (ProductItem) data.getSerializableExtra("key_brand");
			mHotRankingAdapter.setDftDealer(dealer, brand);
		}
	}

	private void initView() {
		mHotRankingListView = (XListView) findViewById(R.id.prod_list);

		mAllProds = new ArrayList<>();
		mHotRankingProdList = new ArrayList<>();

		mHotRankingAdapter = new HotRankingAdapter(mActivity, mHotRankingProdList);
		mHotRankingAdapter.setListView(mHotRankingListView);
		// The adapter can ask for a full reload through this hook. The reload goes back to page 1.
		mHotRankingAdapter.setRefreshProdList(mRefreshProdList);
		mHotRankingListView.setAdapter(mHotRankingAdapter);
		mHotRankingListView.lsetXListViewListener(mListViewListener);
		mHotRankingListView.setPullLoadEnable(false);
	}

	private void initData() {
		// The launching intent must carry a "bundledata" bundle, because getString is called on it
		// directly.
		mPositionCode = getIntent().getBundleExtra("bundledata").getString("positionCode");
		mObtainType = getIntent().getBundleExtra("bundledata").getString("obtainType");
	}

	private void getConstantGoodList() {

		// Nothing blocks a second request while one is pending. Instead, the page number stored in
		// the callback lets request701Success ignore answers for a page that is no longer current.
		showProgressDialog();
		M701Request request701 = MallRetailSalerManager.initRequest701(
				mUserInfo.getId(), null, null, mObtainType, mPositionCode);
		MallRetailSalerManager.getProducts(mActivity,
				request701, mPageNo, PAGE_SIZE, new OnResult701Callback(mPageNo));
	}

	private void doneLoad() {

		mHotRankingListView.stopLoadMore();
		mHotRankingListView.stopRefresh();
		mHotRankingListView.setRefreshTime(UtilsDate.getNow());

	}

	@Override
	protected void onResourceDownloadSuccess() {
		// For this FC code the obtain type read from the intent is replaced with "1", before it is
		// logged and requested.
		if ("FC_WRS_HOT_PRODS".equals(mResObj.getFCCode())) {
			mObtainType = "1";
		}
		// The page-info string is formatted with the obtain type and position code in that order
		// and recorded under "RETAIL_HOT_RANKING_PROD_PAGE".
		String log = String.format(getString(R.string.RETAIL_HOT_RANKING_PROD_PAGE), mObtainType, mPositionCode);
		setPageInfo("RETAIL_HOT_RANKING_PROD_PAGE", null, null, log);
		getConstantGoodList();
	}

	class OnResult701Callback implements IOnResultCallback {

		private int mRequestPageNo;

		public OnResult701Callback(int pageNo) {
			mRequestPageNo = pageNo;
		}

		@Override
		public void onProtocolResult(int type, Response response, String message) {
			hideProgressDialog();

			// An mError of 0 means the content is parsed. A JSON failure stops the list indicators
			// and shows a parse-error toast on the foreground thread.
			if (response.mError == 0) {
				try {
					M701Response result = new M701Response(new JSONObject(
							response.mContent));
					request701Success(mRequestPageNo, result);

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
				request701Error(response.mError, message);
			}
		}

	}

	private void request701Success(final int pageNo, final M701Response t701Response) {
		new ForeTask() {

			@Override
			public void onFore() {
				// A stale answer is dropped before doneLoad. For example, if page 2 was requested
				// and a refresh then reset mPageNo to 1, the late page-2 reply returns here
				// without changing the list.
				if (pageNo != mPageNo) {
					return;
				}
				doneLoad();
				// An empty page stops the indicators but keeps mPageNo, so the next load-more asks
				// for the same page again.
				if (t701Response == null || UtilsCollections.isEmpty(t701Response.getProducts())) {
					return;
				}

				// The list is replaced only when page 1 arrives. This is what clears old items
				// after the adapter's reload, which resets mPageNo without clearing.
				if (pageNo == 1 && mAllProds != null) {
					mAllProds.clear();
				}

				mAllProds.addAll(t701Response.getProducts());
				mHotRankingAdapter.setDataSource(mAllProds);
				mPageNo++;
			}
		}.start();
	}

	private void request701Error(final int errorCode, final String msg) {
		new ForeTask() {

			@Override
			public void onFore() {
				doneLoad();
				// The message is chosen in order: the text ErrorInfoConstants gives for the code,
				// then the server's message, then the generic request-error string.
				String errMsg = ErrorInfoConstants.getErrMsg(errorCode);
				if (!TextUtils.isEmpty(errMsg)) {
					WinToast.show(mActivity, errMsg);
				} else if (!TextUtils.isEmpty(msg)) {
					WinToast.show(mActivity, msg);
				} else {
					WinToast.show(mActivity, R.string.mall_request_error);
				}

			}
		}.start();
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			if (!UtilsNetwork.isNetworkConnected(mActivity)) {
				WinToast.show(mActivity, R.string.load_acvt_no_nw);
				doneLoad();

			} else {
				// The page is reset and the list cleared before the request, so the adapter shows
				// an empty list until page 1 returns.
				mPageNo = 1;
				mAllProds.clear();
				mHotRankingAdapter.setDataSource(mAllProds);
				getConstantGoodList();
			}
		}

		@Override
		public void onLoadMore() {
			// Load-more does nothing until a first page has been loaded.
			if (mAllProds == null || mAllProds.size() == 0) {
				return;
			}
			getConstantGoodList();

		}
	};

	private HotRankingAdapter.IRefreshProdList mRefreshProdList = new HotRankingAdapter.IRefreshProdList() {
		@Override
		public void refreshListener() {
			// Unlike onRefresh, this keeps the current items on screen until the page-1 response
			// replaces them.
			mPageNo = 1;
			getConstantGoodList();
		}
	};
}
