/*
 * Answers a jsbridge badge query with a count as plain text. getInterfaceInfo[0] picks the source:
 * "0" asks ZenvotroHXReflectHelper for the unread count of the group id at index 1, and "1" asks
 * MallLocalizeUtil for the shop cart count. Cordova calls are not handled and return false.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.hxhelper.ZenvotroHXReflectHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class badge extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException {
		return false;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
		getBadgeCount(data,jsbridgecallback);
		return true;
	}

	private void getBadgeCount(String data,CallBackFunction function )throws JSONException{

		JSONArray JsonsBadge = new JSONObject(data).getJSONArray("getInterfaceInfo");
		String numberType = JsonsBadge.getString(0);
		String groupId = null;
		// Any other type leaves count at 0. The count is sent as a decimal string, so 3 becomes
		// "3".
		int count = 0 ;
		if (numberType.equals("0")){
			groupId = JsonsBadge.getString(1);
		}
		if (numberType.equals("0")){
			count = ZenvotroHXReflectHelper.getHXSdkUnreadMsgCount(groupId);
		}else if (numberType.equals("1")){
			count = MallLocalizeUtil.getShopCartCount();
		}
		function.onCallBack(count+"");
	}
}
