/*
 * Starts a barcode and QR scanner for a logged-in user from a Cordova call and settles the
 * progress dialog when the scan returns. cordova shows the dialog, fills a ScannerParam, launches
 * the scanner for a result under OPEN_QR_SCANNER_RESULT_CODE and registers the Cordova callback;
 * onActivityResult matches that code on return.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winscanner.WinScannerHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.libadapter.winscannersdk.ScannerParam;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述 ：扫一扫接口
 */
public class scanCode extends BaseWebAction {

	private static final int OPEN_QR_SCANNER_RESULT_CODE = 1003;

	@Override
	public boolean cordova(JSONArray data, CordovaCallback cordovacallback)
			throws JSONException {
		// A logged-out user only gets a log line: no dialog, no scanner and no callback
		// registration, though the call still returns true.
		if (WinUserManagerHelper.getUserManager(mActivity).isLogin()) {
			((IActivityProgressDialog) mActivity).showProgressDialog();
			String titlebar = TempData.getString("contenttitle");
			if (titlebar == null) {
				titlebar = mActivity.getString(R.string.article_detail);
			}
			ScannerParam sp = new ScannerParam();
			sp.tipMsg = data.getString(0);
			sp.scan1Dim = true;
			sp.scanQR = true;
			sp.showLightButton = false;
			sp.finishWhenSuccess = true;
			sp.titleBar = titlebar;
			sp.formats = new ArrayList<>();
			// Formats are appended in order: one-dimensional types, the full or simple set chosen
			// by project, then QR types.
			if (sp.scan1Dim) {
				// 经销商、零售商只需扫描简化的一维码类型
				if (!Project.isFenvitra() && !Project.isWinretaildealer()) {

					sp.formats.addAll(WinScannerHelper.ONE_D_CODE_TYPES);
				} else {
					sp.formats.addAll(WinScannerHelper.ONE_D_CODE_TYPES_SIMPLE);
				}
			}
			if (sp.scanQR) {
				sp.formats.addAll(WinScannerHelper.QR_CODE_TYPES);
			}
			Intent intent = WinScannerHelper.getIntent(mActivity, sp, 2);
			// The Cordova callback is registered only when an intent was built and the scanner
			// launched.
			if (intent != null) {
				NaviEngine.doJumpForwardWithResult(mActivity, intent,
						OPEN_QR_SCANNER_RESULT_CODE);
				mCordovaCallback.registCallback();
			}
		} else {
			WinLog.t("this user is not login");
		}
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback)
			throws Exception {
		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == OPEN_QR_SCANNER_RESULT_CODE) {
			String qrcode = WinScannerHelper.getScanResult(data);
			// Only an empty or null scan result hides the progress dialog here; the method returns
			// true for its own request code and false for any other.
			if (TextUtils.isEmpty(qrcode)) {
				((IActivityProgressDialog) mActivity).hideProgressDialog();
			}
			return true;
		}
		return false;
	}

}
