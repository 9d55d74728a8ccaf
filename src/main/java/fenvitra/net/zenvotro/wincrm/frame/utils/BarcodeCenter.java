/*
 * Handles the results of a product lookup by barcode: it shows error dialogs and settles which
 * owner, or dealer, supplies a found product. askDecideDealer uses the owner that matches the
 * brand's saved default dealer, or the only owner, or opens a picker dialog when there are several
 * owners and no saved default. askDecideDealer and the picker's OK handler then pass the product
 * to handleNewProduct. That method sets the member price, puts scanned products into the list and
 * map behind the adapter, may open the quantity dialog, and restarts scanning with a local
 * broadcast. The single instance keeps the picker so that only one is open at a time.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.protocol.p7xx.model.ProdOwner;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailSalerDealerPickerDialog;

@Keep
public class BarcodeCenter implements WinRetailHelper.IBarcodeCenter {
	private static final String TAG = BarcodeCenter.class.getSimpleName();

	/**
	 * getInstance is synchronized, so threads that reach the first call together still create only
	 * one instance.
	 */
	private static BarcodeCenter sCenter;

	/**
	 * The app files directory followed by ProductSN.txt, fixed in the constructor; filePath is the
	 * only method that returns it.
	 */
	private String mDestFilePath;

	/**
	 * The last picker created. It is checked so that a new picker opens only when none is showing.
	 */
	private RetailSalerDealerPickerDialog mDialog;

	public static final String BARCODE_CONFIG = "ProductSN.txt";

	public static final String BARCODE_CONFIG_ASSETS = "barcode/" + BARCODE_CONFIG;

	private BarcodeCenter() {
		WinLog.t(TAG);
		mDestFilePath = UtilsDir.getFilesPath() + BARCODE_CONFIG;
	}

	public static synchronized BarcodeCenter getInstance() {
		if (sCenter == null) {
			sCenter = new BarcodeCenter();
		}
		return sCenter;
	}

	public String filePath() {
		return mDestFilePath;
	}

	/**
	 * Reads the whole asset as text in the given encoding and ends every line with CRLF, whatever
	 * line ending the file used, so "a\nb" becomes "a\r\nb\r\n". On any error it logs and returns
	 * what was read so far, or an empty string if the file could not be opened.
	 */
	public String getString(Context context, String filename, String encode) {
		StringBuffer sb = new StringBuffer();
		InputStream in = null;
		try {
			in = context.getResources().getAssets().open(filename);
			InputStreamReader reader = new InputStreamReader(in,
					encode);
			BufferedReader read = new BufferedReader(reader);
			final String enter = "\r\n";
			for (String r = read.readLine(); r != null; r = read.readLine()) {
				sb.append(r).append(enter);
			}
		} catch (Exception e) {
			WinLog.e(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					WinLog.e(e);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Opens the owner picker for a product that has several owners and no saved default. A request
	 * made while a picker is showing is ignored.
	 */
	private void chooseDefaultDealer(final ProductItem p, final boolean isScanning, final WinStatBaseActivity activity,
			final WinRetailHelper.IBrandMgr mgr, final WinRetailHelper.IProductAdapter productAdapter,
			final boolean isFromScan, final List<ProductItem> scanProductList,
			final Map<String, ProductItem> scanProductMap) {
		if (mDialog == null || !mDialog.isShowing()) {
			if (mDialog != null) {
				mDialog = null;
			}
			mDialog = new RetailSalerDealerPickerDialog(activity, translateProdOwner2Dealer(p.getProdOwner()));
			mDialog.setOnDealerSelectListener(new RetailSalerDealerPickerDialog.IOnDealerSelectListener() {

				@Override
				public void onOk(String dealerId) {
					// Finds the owner whose id was picked, copies its stock and minimum order
					// values onto the product, and saves it as the brand's default dealer with the
					// last argument true. isClick becomes the opposite of isScanning.
					for (ProdOwner owner : p.getProdOwner()) {
						if (owner.getOwnerId().equals(dealerId)) {
							p.setDefaultOwner(owner);
							p.setStockStatus(owner.getStockStatus());
							p.setStockRemark(owner.getStockRemark());
							Dealer dealer = new Dealer();
							dealer.name = owner.getOwnerName();
							dealer.dealerId = owner.getOwnerId();
							// The address, contact, distance and number are set to empty strings;
							// only the name and id come from the owner.
							dealer.address = "";
							dealer.contact = "";
							dealer.distance = "";
							dealer.number = "";
							p.setMinOrderQuantity(owner.getminOrderQuantity());
							p.setMinOrderRatio(owner.getminOrderRatio());
							mgr.saveDefaultDealer(activity, p.getBrandCode(), dealer, null, true);
							handleNewProduct(p, !isScanning, mgr, productAdapter, isFromScan, activity,
									scanProductList, scanProductMap);
						}
					}
				}

				@Override
				public void onCancel() {
					// Cancelling only restarts the scanner. The product is not added to the scan
					// list.
					if (isFromScan) {
						fireStartScan(activity);
					}
				}

				@Override
				public void onBack() {
					if (isFromScan) {
						fireStartScan(activity);
					}
				}
			});
			// Touches outside the dialog do not close it, so it ends through its own buttons.
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.show();
		}
	}

	/**
	 * The member price is set only when there is a default owner; it then needs at least one unit,
	 * whose discount price must parse as a double.
	 */
	private void handleNewProduct(final ProductItem p, final boolean isClick, final WinRetailHelper.IBrandMgr mgr,
			final WinRetailHelper.IProductAdapter productAdapter, final boolean isFromScan,
			final WinStatBaseActivity activity, final List<ProductItem> scanProductList, final Map<String,
			ProductItem> scanProductMap) {
		if (p.getDefaultOwner() != null) {
			p.setMemberPrice(Double.parseDouble(p.getDefaultOwner().getUnitList().get(0).unitDiscountPrice));
		}

		// A scanned product goes to the top of the list, and the map stores it under its barcode,
		// which replaces any earlier product with that barcode.
		if (isFromScan) {
			scanProductList.add(0, p);
			scanProductMap.put(p.getProdBarCode(), p);
			productAdapter.setDataSource(scanProductList);
		}
		if (p.getDefaultOwner() != null && isClick) {
			// Compares the stock status as a string against "0". For example, "0" or "3" passes,
			// while "-1" fails because '-' sorts before '0'.
			if (p.getStockStatus().compareTo("0") > -1) {
				productAdapter.inputCountDialog(p, mgr.getDefaultDealer(p.getBrandCode()));
			}
		}
		// Scanning restarts only after the list and adapter have been updated.
		if (isFromScan) {
			fireStartScan(activity);
		}
	}

	/**
	 * A LocalBroadcastManager broadcast reaches only receivers registered in this app's process.
	 */
	public void fireStartScan(Activity activity) {
		Intent scanIntent = new Intent("net.zenvotro.scan.start");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(scanIntent);
	}

	/**
	 * Copies only the id, name and distance of each owner; the picker receives these dealers in
	 * the same order as the owners.
	 */
	private List<Dealer> translateProdOwner2Dealer(List<ProdOwner> owners) {
		List<Dealer> ret = new ArrayList<Dealer>();
		for (ProdOwner owner : owners) {
			Dealer dealer = new Dealer();
			dealer.dealerId = owner.getOwnerId();
			dealer.name = owner.getOwnerName();
			dealer.distance = owner.getDistance();
			ret.add(dealer);
		}
		return ret;
	}

	@Override
	public void showNoProductHit(int errCode, String errMsg, String barcode, Activity activity, Runnable runnable) {

		((WinStatBaseActivity)activity).hideProgressDialog();

		// A message from the known error code table takes priority. If there is none, code 757006
		// with no caller message and a non-empty barcode uses the product_is_not_sale2 string.
		// Every other case shows the caller's message, which may be empty. The activity must be a
		// WinStatBaseActivity, because of the cast above.
		final String message;
		String errorMsg = ErrorInfoConstants.getErrMsg(errCode);
		if (TextUtils.isEmpty(errorMsg)) {
			switch (errCode) {
			case 757006:
				if (TextUtils.isEmpty(errMsg)) {
					if (!TextUtils.isEmpty(barcode)) {
						errMsg = activity.getString(R.string.product_is_not_sale2);
					}
				}
				break;

			default:
				break;
			}
			message = errMsg;
			showMsg(message, activity, runnable);
		} else {
			showMsg(errorMsg, activity, runnable);
		}

	}

	@Override
	public void showMsg(final String message, final Activity activity, final Runnable runnable) {
		// Posts the dialog to the UI thread so the method can be called from a background thread.
		// The activity must implement IActivityDialog, and the runnable, if one is given, runs
		// when OK is pressed.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WinDialogParam wdp = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(message);
				if (runnable != null) {
					wdp.setOnOK(runnable);
				}

				((IActivityDialog) activity).createDialog(wdp).show();

			}
		});
	}

	/**
	 * Does nothing when the product has no owners. When a saved default dealer exists but is not
	 * among the owners, it only logs and goes on with whatever default owner the product already
	 * had.
	 */
	@Override
	public void askDecideDealer(final ProductItem product, final boolean isScanning,
			final WinRetailHelper.IBrandMgr mgr, final WinRetailHelper.IProductAdapter productAdapter,
			final WinStatBaseActivity activity, final boolean isFromScan, final List<ProductItem> scanProductList,
			final Map<String, ProductItem> scanProductMap) {
		final List<ProdOwner> owners = product.getProdOwner();
		if (owners != null && !owners.isEmpty()) {
			Dealer dealer = mgr.getDefaultDealer(product.getBrandCode());
			if (dealer != null) {
				boolean isUseDefault = false;
				for (ProdOwner dealerItem : owners) {
					if (dealer.dealerId.equals(dealerItem.getOwnerId())) {
						product.setDefaultOwner(dealerItem);
						product.setMinOrderQuantity(dealerItem.getminOrderQuantity());
						product.setMinOrderRatio(dealerItem.getminOrderRatio());
						product.setStockStatus(dealerItem.getStockStatus());
						product.setStockRemark(dealerItem.getStockRemark());
						isUseDefault = true;
						break;
					}
				}
				if (!isUseDefault) {
					WinLog.t("product is not user default.");
				}
			} else {
				// With several owners and no saved default, control passes to the picker and this
				// call ends; the rest happens in the picker's onOk.
				if (owners.size() != 1) {
					chooseDefaultDealer(product, isScanning, activity, mgr, productAdapter, isFromScan,
							scanProductList, scanProductMap);
					return;
				}
				ProdOwner owner = owners.get(0);
				product.setDefaultOwner(owner);
				product.setStockStatus(owner.getStockStatus());
				product.setStockRemark(owner.getStockRemark());
				Dealer newDealer = new Dealer();
				newDealer.name = owner.getOwnerName();
				newDealer.dealerId = owner.getOwnerId();
				newDealer.address = "";
				newDealer.contact = "";
				newDealer.distance = "";
				newDealer.number = "";
				product.setMinOrderQuantity(owner.getminOrderQuantity());
				product.setMinOrderRatio(owner.getminOrderRatio());
				// The single owner is saved as the default with the last argument false, while a
				// choice made in the picker saves it with true.
				mgr.saveDefaultDealer(activity, product.getBrandCode(), newDealer, null, false);
			}
			handleNewProduct(product, true, mgr, productAdapter, isFromScan, activity,
					scanProductList, scanProductMap);
		}
	}
}
