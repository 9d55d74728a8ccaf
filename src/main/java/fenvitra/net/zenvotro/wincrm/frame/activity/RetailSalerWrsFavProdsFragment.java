/*
 * Loads the current user's products with request type "2" through
 * MallRetailSalerManager.getProducts, 20 per page, and shows them in a pull-to-refresh list. The
 * first load starts in onResourceDownloadSuccess, and later loads come from pull-to-refresh or
 * load-more. mIsRequesting keeps requests from overlapping. The inline callback parses an
 * M701Response and passes it to request701Success or request701Error, which update the UI on the
 * foreground thread through ForeTask. mPageNo is shared state: refresh resets it to 1, and it
 * moves forward only when a page is appended. mMyConstantBg acts as the empty view, and tapping it
 * navigates by the resource's SAP code.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M701Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.MyConstantAdapter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class RetailSalerWrsFavProdsFragment extends WinResBaseFragment implements
		View.OnClickListener {

	/**
	 * The page size is sent with every getProducts call together with mPageNo.
	 */
	private static final int PAGE_SIZE = 20;

	private XListView mMyConstantGoodListView;

	private MyConstantAdapter mMyConstantAdapter;

	/**
	 * The adapter is built on this same list. Refresh clears it and each accepted page is
	 * appended, and setDataSource is then called to redraw.
	 */
	public List<ProductItem> mAllProds;
	private List<ProductItem> mMyConstantsProdList;

	/**
	 * This is the 1-based page that the next request asks for, and only request701Success
	 * increments it.
	 */
	private int mPageNo = 1;

	/**
	 * The flag is set before a request is sent and cleared when its callback runs. While it is
	 * true, refresh or load-more calls to getConstantGoodList send nothing.
	 */
	private boolean mIsRequesting = false;

	private RelativeLayout mMyConstantBg;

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
		mMyConstantGoodListView.setOnScrollListener(new PauseOnScrollListener(
				ImageManager.getInstance(), true, true));
	}

	private void initView() {
		mMyConstantGoodListView = (XListView) findViewById(R.id.prod_list);

		mMyConstantBg = (RelativeLayout) findViewById(R.id.my_constant_bg);
		mAllProds = new ArrayList<>();
		mMyConstantsProdList = new ArrayList<>();

		// When the activity is embedded in a parent activity, the adapter gets the parent as its
		// context instead.
		mMyConstantAdapter = new MyConstantAdapter(mActivity.getParent() == null ? mActivity
				: mActivity.getParent(), mAllProds);
		mMyConstantAdapter.setListView(mMyConstantGoodListView);
		mMyConstantGoodListView.setAdapter(mMyConstantAdapter);
		mMyConstantGoodListView.lsetXListViewListener(mXlistViewListener);
		// Load-more stays off until the first successful response turns it on in
		// request701Success.
		mMyConstantGoodListView.setPullLoadEnable(false);
	}

	private void initData() {

		mMyConstantBg.setOnClickListener(this);

		mMyConstantGoodListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
											int position, long id) {

						// the list header occupies position 0
						ProductItem productItem = mAllProds.get(position - 1);
						// Items with no related dealer id always get the flag cleared. Items with
						// a dealer id get it set only when sonProd is "1", and any other value
						// leaves the flag as it was.
						if (TextUtils.isEmpty(productItem.getRelDealerId())) {
							productItem.setIsHph(false);
						} else {
							if (productItem.getSonProd().equals("1")) {
								productItem.setIsHph(true);
							}
						}

						OrderDetailManager.showProDetail(mActivity, productItem);
					}

				});

	}

	private WinProtocolBase mProtocol701;
	private OnResult701Callback mCallback701;

	private void getConstantGoodList() {

		// A call made while a request is still pending is dropped. It is not queued.
		if (!mIsRequesting) {

			showProgressDialog();
			mIsRequesting = true;
			// Only the user id and the type "2" are filled in, and the other three request fields
			// are null.
			M701Request request701 = MallRetailSalerManager.initRequest701(
					mUserInfo.getId(), null, null, "2", null);
			// The page number is captured when the request is sent, so request701Success
			// receives the page that was requested.
			final int requestPageNo = mPageNo;
			mProtocol701 = MallRetailSalerManager.getProducts(mActivity,
					request701, mPageNo, PAGE_SIZE, new IOnResultCallback() {

						@Override
						public void onProtocolResult(int type, Response response,
								String message) {
							hideProgressDialog();
							mIsRequesting = false;
							// An mError of 0 means success. Any other code, along with the
							// callback's message, goes to request701Error.
							if (response.mError == 0) {
								try {
									M701Response result = new M701Response(
											new JSONObject(response.mContent));
									request701Success(requestPageNo, result);

								} catch (JSONException e) {
									WinLog.e(e);
									// On a parse failure the list's refresh and load indicators
									// still have to be stopped, so doneLoad and the toast run on
									// the foreground thread.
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

							// The callback is detached after every result, whether it succeeded or
							// failed.
							mProtocol701.removeCallback();
						}

					});

		}
	}

	/**
	 * Every outcome ends here: success, parse failure, error, or refresh while offline. This ends
	 * both pull states and stamps the current time as the refresh time.
	 */
	private void doneLoad() {

		mMyConstantGoodListView.stopLoadMore();
		mMyConstantGoodListView.stopRefresh();
		mMyConstantGoodListView.setRefreshTime(UtilsDate.getNow());

	}

	@Override
	protected void onResourceDownloadSuccess() {
		// The first page is requested only once the fragment's resource data has arrived, because
		// the click handler also reads mResObj.
		getConstantGoodList();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.my_constant_bg:
				NaviTreecodeJump.jumpByTreecode(mActivity, mResObj.getResData()
						.getSapCode());
				break;


		}
	}

	class OnResult701Callback implements IOnResultCallback {

		private int mRequestPageNo;

		public OnResult701Callback(int pageNo) {
			mRequestPageNo = pageNo;
		}

		@Override
		public void onProtocolResult(int type, Response response, String message) {
			hideProgressDialog();

			if (response.mError == 0) {
				try {
					M701Response result = new M701Response(new JSONObject(
							response.mContent));
					request701Success(mRequestPageNo, result);

				} catch (JSONException e) {
					WinLog.e(e);
				}
			} else {
				request701Error(response.mError, message);
			}
		}

	}

	/**
	 * The request's page number is compared with mPageNo before anything is appended. For example,
	 * with mPageNo at 2 and 20 items returned for page 2, the items are appended and mPageNo
	 * becomes 3. A response for page 2 that arrives after mPageNo has moved on is not appended.
	 */
	private void request701Success(final int pageNo, final M701Response t701Response) {
		new ForeTask() {

			@Override
			public void onFore() {
				doneLoad();
				mMyConstantGoodListView.setPullLoadEnable(true);
				// A null or empty product list shows the background view and returns, so the list
				// and mPageNo are left unchanged.
				if (t701Response == null || UtilsCollections.isEmpty(t701Response.getProducts())) {
					mMyConstantBg.setVisibility(View.VISIBLE);
					return;
				}

				if (pageNo == 1 && mAllProds != null) {
					mAllProds.clear();
				}

				if (mPageNo == pageNo) {
					mAllProds.addAll(t701Response.getProducts());
					mMyConstantAdapter.setDataSource(mAllProds);
					mPageNo++;
				}

				mMyConstantBg.setVisibility(View.GONE);
			}
		}.start();
	}

	private void request701Error(final int errorCode, final String msg) {
		new ForeTask() {

			@Override
			public void onFore() {
				doneLoad();
				// Code 70103 is handled on its own path. If the server sent a message, only that
				// message is toasted. Without a message, load-more is turned off and the "no more"
				// string is shown. In both cases the background is visible only if nothing has
				// been loaded yet.
				if (errorCode == 70103) {
					if (!TextUtils.isEmpty(msg)) {
						WinToast.show(mActivity, msg);
					} else {
						mMyConstantGoodListView.setPullLoadEnable(false);
						WinToast.show(mActivity, R.string.mall_not_more_info);
					}
					if (UtilsCollections.isEmpty(mAllProds)) {
						mMyConstantBg.setVisibility(View.VISIBLE);
					} else {
						mMyConstantBg.setVisibility(View.GONE);
					}
				} else if (!TextUtils.isEmpty(msg)) {
					WinToast.show(mActivity, msg);
				}

			}
		}.start();
	}

	private XListView.IXListViewListener mXlistViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// When offline, the current list and page counter stay as they are and only the pull
			// indicator is closed.
			if (!UtilsNetwork.isNetworkConnected(mActivity)) {
				WinToast.show(mActivity, R.string.load_acvt_no_nw);
				doneLoad();

			} else {
				// The page is reset and the list cleared before the request, so the reply is
				// treated as page 1 and replaces the list.
				mPageNo = 1;
				mAllProds.clear();
				mMyConstantAdapter.setDataSource(mAllProds);
				getConstantGoodList();
			}
		}

		@Override
		public void onLoadMore() {
			// Load-more does nothing until at least one page has been loaded.
			if (mAllProds == null || mAllProds.size() == 0) {
				return;
			}
			getConstantGoodList();

		}
	};

}
