/*
 * Jumps to the screen named by a tree code sent from the web page. The second argument is stored
 * in TempData under that tree code, and when it is "0" the current page is closed after the jump.
 * Cordova and the JS bridge treat the optional extra arguments differently, so the same array can
 * produce different extras depending on the path.
 */
package net.zenvotro.winwebaction.webaction;

import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DOM OBJECT NAME="detail"
 * 
 * WEB InputParam
 * @param code tree code<String>
 * @param is_exit_after <String>
 * 					  0 exit after detail
 * 					  1 not exit after detail
 * Response
 * none
 * 
 * DESCRIPTION
 * 跳转到产品和活动详情
 *
 */
public class detailAction extends BaseWebAction {
	private final String TAG = detailAction.class.getSimpleName();
	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback)
			throws JSONException {
		// Index 0 is the tree code. With a single argument nothing jumps, because every step below
		// needs a length of at least 2.
		String treeCode = data.get(0).toString();
		NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(treeCode)) {
			boolean finish = false;
			if (data.length() >= 2) {
				// An exact length of 3 stores argument 2 both in TempData under "<code>_arg3" and
				// as brandCode. For example ["P1","0","B9"] stores P1_arg3=B9 and P1="0", jumps to
				// P1 and then goes back.
				if (data.length() == 3) {
					TempData.put(treeCode + "_arg3", data.getString(2));
					bundle.putString("brandCode", data.getString(2));
				}
				if ("0".equals(data.getString(1))) {
					finish = true;
				}
				TempData.put(treeCode, data.get(1).toString());
				bundle.putString("data_source", treeCode);
				jump.setExtraBundle(bundle);
				jump.doJump(treeCode);
				if (finish) {
					// This runs after doJump, so the new screen opens first and the web page is
					// closed afterwards.
					NaviEngine.doJumpBack(mActivity);
				}
			}
		}
		else {
			WinLog.t( TAG, "There is no producttreecode" );
		}

		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		JSONObject jsonBody = new JSONObject(data);
		String orderId = "";
		JSONArray array = jsonBody.getJSONArray("getInterfaceInfo");
		String treeCode = array.get(0).toString();
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(treeCode)) {
			boolean finish = false;
			if (array.length() >= 2) {
				// On the bridge, a length of 3 makes argument 2 an order id, which is passed as
				// resdesc. A length of 4 instead takes brandCode from index 3 and leaves index 2
				// unused.
				if (array.length() == 3) {
					TempData.put(treeCode + "_arg3", array.getString(2));
					orderId = array.getString(2);
				}
				if (array.length() == 4) {
					bundle.putString("brandCode", array.getString(3));
				}

				if ("0".equals(array.getString(1))) {
					finish = true;
				}
				TempData.put(treeCode, array.get(1).toString());
				bundle.putString("data_source", treeCode);
				// resdesc is added only when an order id was found, so it is absent for lengths 2
				// and 4.
				if (!TextUtils.isEmpty(orderId)) {
					bundle.putString("resdesc", orderId);
				}
				NaviTreecodeJump naviTreecodeJump = new NaviTreecodeJump(mActivity);
				naviTreecodeJump.setExtraBundle(bundle);
				naviTreecodeJump.doJump(treeCode);
				if (finish) {
					NaviEngine.doJumpBack(mActivity);
				}
			}
		}
		else {
			WinLog.t(TAG, "There is no producttreecode");
		}

		return true;
	}

}
