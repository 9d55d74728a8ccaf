/*
 * Shows dialogs for the page on the UI thread. cordova shows a plain message from args[0].
 * jsbridge shows a confirm dialog built from getInterfaceInfo and replies {"getIterfaceInfo":"1"}
 * for OK or {"getIterfaceInfo":"0"} for cancel.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class alert extends BaseWebAction {

	@Override
	public boolean cordova(final JSONArray args, CordovaCallback cordovacallback) throws JSONException {
		
		// The dialog is built inside the runnable, so a missing args[0] throws JSONException there
		// and is only logged. true is returned straight away either way.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					((IActivityDialog) mActivity).createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(args.get(0).toString())).show();
				} catch (JSONException e) {
					WinLog.e(e.getMessage());
				}
			}
		});
	
		return true;
	}

	@Override
	public boolean jsbridge(String data,CallBackFunction callbackFunction) throws Exception {

		slectDeloag(data,callbackFunction);

		return true;
	}
	/**
	 * Expects getInterfaceInfo as [message, title, array whose first item is the OK label, cancel
	 * label]. Index 2 is read before posting, so a bad entry there throws to the caller. The other
	 * strings are read on the UI thread, where a failure is only logged. The returned empty string
	 * is ignored by jsbridge.
	 */
	private String slectDeloag(String data,final CallBackFunction jsbridgecallback) throws JSONException{
		
		final JSONArray sArgs = new JSONObject(data).getJSONArray("getInterfaceInfo");

		final JSONArray sArray = sArgs.getJSONArray(2);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					((IActivityDialog) mActivity).createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
							.setTitleTxt(sArgs.getString(1))
							.setMsgTxt(sArgs.getString(0))
							.setOkBtnTxt(sArray.getString(0))
							.setCancelBtnTxt(sArgs.getString(3)).setOkOnClick(
									new WinDialog.IWinDialogOnClick() {
										@Override
										public void onClick(WinDialog dialog) {
											// Each button dismisses the dialog first, then sends
											// the JSON text back through the bridge callback.
											dialog.dismiss();
											JSONObject json = new JSONObject();
											try {
												json.put("getIterfaceInfo", "1");
											} catch (JSONException e) {
												WinLog.e(e);
											}
											jsbridgecallback.onCallBack(json.toString());

										}
									}).setCancelOnClick(
									new WinDialog.IWinDialogOnClick() {

										@Override
										public void onClick(WinDialog dialog) {
											dialog.dismiss();
											JSONObject json = new JSONObject();
											try {
												json.put("getIterfaceInfo", "0");
											} catch (JSONException e) {
												WinLog.e(e);
											}

											jsbridgecallback.onCallBack(json.toString());
										}
											
										
									})).show();
				} catch (JSONException e) {
					WinLog.e(e);
				}
			}
		});
		return "";

	}
}
