/*
 * Presenter for the product list screen that drives network requests and routes their results back
 * to the IProdListImpl view. Loading a brand's dealers shows progress, goes through
 * BrandDealerManager, and lands in getDealerSuccess. That method stores the dealers and, based on
 * how many came back, closes the screen, sets a default dealer or opens a dealer chooser. Brand
 * loading (M758) and add-to-cart (M704) follow the same pattern: a static callback holds a weak
 * reference to the presenter and handles the response inside a ForeTask. Add-to-cart runs only
 * once a location fix exists, and on success it publishes the new cart count.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.hxhelper.HxUserUtils;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M754Response;
import net.zenvotro.component.protocol.p7xx.model.M758Request;
import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IProdListImpl;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.db.RetailDBOperation;

/**
 * Callback fields are kept so onDestroy can pass each one to clearCallback; the dealer, brand and
 * cart callbacks are replaced by each new request.
 */
public class ProdListPresent  extends BasePresenter {

	private IProdListImpl mProdListImpl;
	private BrandDealerManager mBrandDealerMng;
	private IWinUserInfo mUserInfo;
	private GetDftDealerCallback mGetDftCallback;
	private M704Callback mRequest704Callback;
	private M758Callback mRequest758Callback;
	/**
	 * Both are overwritten from BaiduMapHelper inside addProdToCart before they are read, so
	 * values passed to setLocation do not reach the cart request.
	 */
	private String mLat;
	private String mLon;
	private HxUserUtils mUserUtils;

	/**
	 * Result of the dealer/saler user lookup: success opens chat with the returned user, failure
	 * shows the message mapped from the error code.
	 */
	private HxUserUtils.IRequest399ByIdCallBack mRequest399ByIdCallBack = new HxUserUtils.IRequest399ByIdCallBack() {

		@Override
		public void onSucc(HxUserInfo info) {
			mProdListImpl.jumpToChatActivity(info);
		}

		@Override
		public void onFail(int errorCode, String msg, String mContent) {
			WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(errorCode));

		}
	};

	public void setLocation(String lat, String lon) {
		this.mLat = lat;
		this.mLon = lon;
	}

	/**
	 * mUserInfo stays null when no user manager is available, and loadBrandProdFromNet
	 * dereferences it, so brand loading requires a logged-in user manager.
	 */
	public ProdListPresent(IProdListImpl prodlistImpl) {
		this.mProdListImpl = prodlistImpl;
		this.mUserUtils = new HxUserUtils(WinBase.getApplicationContext());
		this.mBrandDealerMng = BrandDealerManager.getInstance();

		final IWinUserManager userMgr = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext());
		if (null != userMgr) {
			this.mUserInfo = userMgr.getUserInfo();
		}
	}

	/**
	 * The overloads differ only in the last argument, which is forwarded unchanged to
	 * BrandDealerManager; both also pass true and route the result through GetDftDealerCallback.
	 */
	public void loadBrandDealerFromNet(final String brandCode, boolean dealerType) {
		mProdListImpl.showProgressDialog();
		mGetDftCallback = new GetDftDealerCallback(this,brandCode);
		mBrandDealerMng.loadBrandDealerFromNet(WinBase.getApplicationContext(), brandCode, true, mGetDftCallback, dealerType);
	}

	public void loadBrandDealerFromNet(final String brandCode, String filterType) {

		mProdListImpl.showProgressDialog();

		// The callback keeps brandCode so getDealerSuccess can pass it on to the view.
		mGetDftCallback = new GetDftDealerCallback(this,brandCode);
		mBrandDealerMng.loadBrandDealerFromNet(WinBase.getApplicationContext(), brandCode, true, mGetDftCallback, filterType);
	}


	/**
	 * Parses the M754 payload and picks one of three outcomes: no dealers closes the screen,
	 * exactly one dealer becomes the default, and more than one opens the chooser. A single dealer
	 * with an empty dealerId counts as none; for example, [{dealerId:""}] shows the toast and
	 * finishes.
	 */
	public void getDealerSuccess(Response result, String brandCode) {
		try {
			//get the dealer list
			JSONObject jsonObject = new JSONObject(result.mContent);
			M754Response m754Response = new M754Response(jsonObject);
			List<Dealer> dealerList = m754Response.getDealerList();
			//save the dealer into the database
			if(dealerList!=null){
				for (Dealer dealer : dealerList) {
					RetailDBOperation.getInstance().saveDealer(dealer);
				}
			}


			mProdListImpl.hideProgressDialog();
			if (UtilsCollections.isEmpty(dealerList)) {
				// The toast uses a custom duration of 3000 ms.
				WinToast.showToastCusTime(WinBase.getApplicationContext(), WinBase.getApplicationContext().getResources().getString(R.string.no_present_toast), 3000);
				mProdListImpl.finishActivity();

			} else if (dealerList.size() == 1) {
				if(TextUtils.isEmpty(dealerList.get(0).dealerId)){
					WinToast.showToastCusTime(WinBase.getApplicationContext(), WinBase.getApplicationContext().getResources().getString(R.string.no_present_toast), 3000);
					mProdListImpl.finishActivity();

				}else {
					mProdListImpl.setDefaultDealer(m754Response.getCoupons(), dealerList.get(0), brandCode,false);
				}
			} else {//more than one dealer: let the user choose
				// The full raw JSON is passed so the chooser screen receives the same payload,
				// coupons included.
				mProdListImpl.jumpToCheckDealer(jsonObject.toString(), brandCode);
			}
		} catch (Exception e) {
			WinLog.e(e);
			if (mProdListImpl != null) {
				mProdListImpl.hideProgressDialog();
				WinToast.show(WinBase.getApplicationContext(), R.string.parse_data_error);
				mProdListImpl.finishActivity();
			}
		}
	}
	/**
	 * The request is built from the current user's id, the brand code and the dealer id, with hph
	 * attached; the response reaches request758Success.
	 */
	public void loadBrandProdFromNet(String dealerId,String brandCode,String hph) {
		M758Request m758Request = new M758Request(mUserInfo.getId(), brandCode,dealerId);
		m758Request.setHph(hph);
		mProdListImpl.showProgressDialog();
		mRequest758Callback = new M758Callback(this);
		BrandDealerManager.getInstance().loadBrandsFromNet(WinBase.getApplicationContext(), m758Request,mRequest758Callback);
	}
	private static class M758Callback implements IOnResultCallback {

		private final WeakReference<ProdListPresent> mWrfP;
		public M758Callback(ProdListPresent pp) {
			mWrfP = new WeakReference<ProdListPresent>(pp);
		}

		@Override
		public void onProtocolResult(int reqtype, final Response response, String url) {
			new ForeTask() {
				@Override
				public void onFore() {
					// The reference is null once the presenter has been collected, in which case
					// the response is dropped.
					final ProdListPresent present = mWrfP.get();
					if(present != null){
						present.mProdListImpl.hideProgressDialog();
						// mError 0 is the success case; any other value is only shown as a toast.
						if (response.mError == 0) {
							present.request758Success(response.mContent);
						} else {
							WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
						}
					}
				}

			}.start();
		}
	}


	/**
	 * A missing or empty brand list leaves the view unchanged, and JSON errors are only logged.
	 */
	private void request758Success(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			M758Response m758Response = new M758Response(jo);
			List<M758Response.Brand> list = m758Response.getBrandList();
			if(!UtilsCollections.isEmpty(list)){
				mProdListImpl.showBrandView(list);
			}
		} catch (JSONException e) {
			WinLog.e(e);
		}
	}


	/**
	 * On success, the progress dialog is left for getDealerSuccess to hide. On error, the callback
	 * hides it, shows the error and finishes the activity.
	 */
	private static class GetDftDealerCallback implements IOnResultCallback {
		private final WeakReference<ProdListPresent> mWrfP;
		private String mBrandCode;
		public GetDftDealerCallback(ProdListPresent pp,String brandCode) {
			this.mBrandCode = brandCode;
			mWrfP = new WeakReference<ProdListPresent>(pp);
		}

		@Override
		public void onProtocolResult(int reqtype, final Response response, String url) {
			new ForeTask() {
				@Override
				public void onFore() {
					final ProdListPresent present = mWrfP.get();
					if(present != null){
						if (response.mError == 0) {
							present.getDealerSuccess(response, mBrandCode);
						} else {
							present.mProdListImpl.hideProgressDialog();
							WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
							present.mProdListImpl.finishActivity();

						}
					}
				}

			}.start();

		}
	}


	/**
	 * Coordinates come from BaiduMapHelper as strings. Without a fix, the location service is
	 * started and this request is dropped, so the caller must call again. With a fix, a click stat
	 * is recorded for each product before the M704 request is sent.
	 */
	public void addProdToCart(int key, List<ProdInfo> list) {
		mLat = BaiduMapHelper.getLatitude() + "";
		mLon = BaiduMapHelper.getLongitude() + "";

		if (UtilsLocation.isLocationed(mLat, mLon)){
			for(ProdInfo p:list){
				String event = String.format(WinBase.getApplicationContext().getString(R.string.RETAIL_PROD_TO_CART_CLICK),p.getProdName(),p.getProdCode());
				WinStatHelper.getInstance().addClickEvent(WinBase.getApplicationContext(), "RETAIL_ADD_SHOPPING_CART_CLICK", event);
			}
			M704Request m704Request = MallRetailSalerManager.initM704Request(WinBase.getApplicationContext(), key, list,"1");
			m704Request.setmLat(mLat);
			m704Request.setmLon(mLon);
			mRequest704Callback = new M704Callback(this);
			MallRetailSalerManager.prod2ShoppingCart(WinBase.getApplicationContext(),m704Request , mRequest704Callback);
		}else{
			mProdListImpl.startLocationService();
		}
	}

	/**
	 * Expects "prodcatnum" as a numeric string: "3" is stored as 3 under SHOPPING_CART_COUNT,
	 * broadcast, saved for localization, and then addToCartSuccess is called. A missing or
	 * non-numeric value is logged and skips all of these steps.
	 */
	private void request704Success(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String countStr = jsonObject.getString("prodcatnum");
			int prodCount = Integer.parseInt(countStr);
			TempData.put("SHOPPING_CART_COUNT", prodCount);

			// The broadcast carries no extras; the count itself is put in TempData just before it
			// is sent.
			Intent intent = new Intent("SHOPPING_CART_COUNT");
			LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(intent);

			// set count to localized
			MallLocalizeUtil.setShopCartCount(prodCount);

			mProdListImpl.addToCartSuccess();
		} catch (JSONException | NumberFormatException exception) {
			WinLog.e(exception);
		}

	}

	private static class M704Callback implements IOnResultCallback {
		private final WeakReference<ProdListPresent> mWrfP;
		public M704Callback(ProdListPresent pp) {
			mWrfP = new WeakReference<ProdListPresent>(pp);
		}

		@Override
		public void onProtocolResult(int reqtype, final Response response, String url) {

			new ForeTask() {
				@Override
				public void onFore() {
					final ProdListPresent present = mWrfP.get();
					if(present!=null){
						// The progress dialog is hidden whatever the outcome; on error only a
						// toast is shown.
						present.mProdListImpl.hideProgressDialog();
						if (response.mError == 0) {
							present.request704Success(response.mContent);
						} else {
							WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
						}
					}

				}
			}.start();
		}
	}

	/**
	 * The result arrives through mRequest399ByIdCallBack: chat on success, toast on failure.
	 */
	public void request399ByDealerIdOrSalerId(String dealerId) {
		mUserUtils.request399ByDealerIdOrSalerId(dealerId, mRequest399ByIdCallBack);
	}



	/**
	 * Releases the view and the lookup callback when the screen is destroyed.
	 */
	@Override
	public void onDestroy() {
		this.mProdListImpl =null;
		clearCallback(mGetDftCallback);
		clearCallback(mRequest758Callback);
		clearCallback(mRequest704Callback);
		mRequest399ByIdCallBack = null;
	}

	private void clearCallback(IOnResultCallback callback) {

	}
}
