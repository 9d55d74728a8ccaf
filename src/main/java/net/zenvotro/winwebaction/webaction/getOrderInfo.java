/*
 * Hands a web page's request for one order to a native order-detail screen. Both entry points read
 * an order number from a JSON array, along with an optional activity id, pay status and tag. They
 * show a progress dialog and call MallManager.getOrders with mProdListCallback; a tag of "1"
 * selects the overload that takes the activity id and pay status, and sets mIsNewOrder. The
 * callback hides the dialog, then either shows a toast on failure or opens the first returned
 * order in a detail screen chosen by Project flags, using request code 8215. mTag, mActivityId and
 * mPayStatus are instance fields, so their values carry over into a later call that passes three
 * or fewer elements.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getOrderInfo extends BaseWebAction {
    @Override
    public boolean cordova(JSONArray js, CordovaCallback cordovacallback) throws JSONException {
        // A null or empty array does nothing, but true is still returned, so the caller sees the
        // call as handled even though no dialog or request was started.
        if (js != null && js.length() >= 1) {
            String orderNo = js.getString(0);
            ((WinStatBaseActivity) mActivity).showProgressDialog();
            IWinUserInfo user = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
            // Indexes 1 to 3 are read only when there are at least four elements; with two or
            // three elements, whatever an earlier call stored in these fields is used.
            if(js.length() > 3){
                mTag = js.getString(3);
                mActivityId = js.getString(1);
                mPayStatus = js.getString(2);
            }
            // Example: ["A100","act9","0","1"] takes the activity-order branch, while ["A100"]
            // takes the else branch unless an earlier call left mTag as "1". mIsNewOrder is never
            // set back to false in this class.
            if(!TextUtils.isEmpty(mTag) && TextUtils.equals(mTag,"1")){
                mIsNewOrder = true;
                MallManager.getOrders(mActivity, orderNo,mActivityId,user.getId(),mPayStatus,mProdListCallback);
            }else{
                // This overload takes the user id first, then the fixed values 7, 1 and 5, then
                // the order number.
                MallManager.getOrders(mActivity, user.getId(), 7, 1, 5, orderNo, mProdListCallback);
            }
        }
        return true;
    }

    @Override
    public boolean jsbridge(String data,CallBackFunction jsbridgecallback) throws Exception {
        JSONObject jsob = new JSONObject(data);
        // getJSONArray throws if "getInterfaceInfo" is missing or is not an array, so the
        // exception reaches the caller; the rest follows the same steps as cordova.
        JSONArray js = jsob.getJSONArray("getInterfaceInfo");
        if (js != null && js.length() >= 1) {
            String orderNo = js.getString(0);
            ((WinStatBaseActivity) mActivity).showProgressDialog();
            IWinUserInfo user = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
            if(js.length() > 3){
                mTag = js.getString(3);
                mActivityId = js.getString(1);
                mPayStatus = js.getString(2);
            }
            if(!TextUtils.isEmpty(mTag) && TextUtils.equals(mTag,"1")){
                mIsNewOrder = true;
                MallManager.getOrders(mActivity, orderNo,mActivityId,user.getId(),mPayStatus,mProdListCallback);
            }else{
                MallManager.getOrders(mActivity, user.getId(), 7, 1, 5, orderNo, mProdListCallback);
            }
        }
        return true;
    }

    private static final String IS741ORDERINFO = "is741OrderInfo";
    private static final String EXTRA_ORDER_INFO = "extra_order_info";
    private boolean mIsNewOrder = false;
    private String mTag;
    private String mActivityId;
    private String mPayStatus;
    /**
     * One instance serves both entry points; each method does its UI work inside a ForeTask's
     * onFore, and both hide the progress dialog shown before the request.
     */
    private IMallCallback<List<M731Response>> mProdListCallback = new IMallCallback<List<M731Response>>() {
		@Override
		public void onFail(final int errorCode, final String msg, String json) {

			new ForeTask() {
				@Override
				public void onFore() {
					((IActivityProgressDialog) mActivity).hideProgressDialog();
					// A non-empty server message is shown first; when the message is empty, error
					// code 70103 falls back to mall_not_conformed and any other code falls back to
					// mall_request_error.
					if (errorCode == 70103) {
						if (!TextUtils.isEmpty(msg)) {
							WinToast.show(mActivity, msg);
						} else {
							WinToast.show(mActivity, R.string.mall_not_conformed);
						}
					} else if (!TextUtils.isEmpty(msg)){
						WinToast.show(mActivity, msg);
					} else {
						WinToast.show(mActivity, R.string.mall_request_error);
					}
				}
			}.start();

		}

		@Override
		public void onSucc(final List<M731Response> result, String json) {

			new ForeTask() {
				@Override
				public void onFore() {
					((IActivityProgressDialog) mActivity).hideProgressDialog();

					// A null or empty list only hides the dialog; when there are several orders,
					// only the first is opened.
					if (result != null && result.size() > 0) {
						int reqCode = 8215;
                        M731Response order = result.get(0);
						String detailFragClassName = null;

                        Intent detailIntent = null;
						try {
                            // The screen class is looked up by name under the app's package name,
                            // so if neither Project flag is set the intent stays null and nothing
                            // opens; if the class is not found, the exception is logged and
                            // nothing opens either.
                            if (Project.isFenvitra()) {
                                detailFragClassName = WinBase.getApplicationContext()
                                        .getPackageName() + ".frame.activity.order.RetailSalerOrderInfoFragment";
                                detailIntent = new Intent(mActivity, Class.forName(detailFragClassName));
                            } else if (Project.isWinretaildealer()) {
                                detailFragClassName = WinBase.getApplicationContext()
                                        .getPackageName() + ".frame.activity.order.RetailDealerOrderInfoFragment";
                                detailIntent = new Intent(mActivity, Class.forName(detailFragClassName));
                            }
                            if (detailIntent == null) {
                                return;
                            }

                        } catch (ClassNotFoundException e) {
							WinLog.e(e);
							return;
						}
                        // IS741ORDERINFO marks orders that were fetched through the activity-order
                        // branch.
                        if(mIsNewOrder){
                            detailIntent.putExtra(IS741ORDERINFO, true);
                        }
                        detailIntent.putExtra(EXTRA_ORDER_INFO, order);
						NaviEngine.doJumpForwardWithResult(mActivity, detailIntent, reqCode);
					}
				}
			}.start();
		}
	};
}
