/*
 * Looks up chat users and fills their views. Two methods send a 399 protocol request, one keyed by
 * chat id and one by a dealer or saler id, and hand the parsed HxUserInfo to the caller's
 * callback. The remaining methods set an avatar or text view, falling back to the zenvotro string
 * when a name is empty.
 */
package net.zenvotro.component.libadapter.hxhelper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import net.zenvotro.component.R;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

/**
 * 环信用户管理类
 */
public class HxUserUtils {
	
	/**
	 * These datasrc values go into the request body. DATA_SRC_DEALER_ID also makes
	 * WinProtocol399Hx add dealerId and a type field.
	 */
	public static final String DATA_SRC_HX_ID 		 = "poiInfoBycustId";	// 用环信ID获取399的数据源
	public static final String DATA_SRC_DEALER_ID 	 = "poiInfoBycustDealderId";
	
	private static final String TAG = HxUserUtils.class.getSimpleName();
	
	private Context mContext;
	
	public HxUserUtils(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * 设置用户头像
	 * @param headPicUrl
	 * @param imageView
	 */
	public void setUserAvatar(String headPicUrl, ImageView imageView){
		// A null or empty URL leaves the view untouched, so any image it already shows stays.
		if (!TextUtils.isEmpty(headPicUrl)) {
			ImageManager.getInstance().displayImage(headPicUrl, imageView);
		}
		
	}
	
	/**
	 * 通过环信id请求399数据
	 * @param userName
	 * @param callBack
	 */
	public void request399ByHxId(String userName, final IRequest399ByIdCallBack callBack) {
		WinProtocol399Hx protocol399 = new WinProtocol399Hx(mContext, DATA_SRC_HX_ID, userName);
		protocol399.setCallback(new IOnResultCallback() {
			
			@Override
			public void onProtocolResult(int type, Response resp, String desc) {
				// An mError of 0 counts as success. Empty content or content that is not valid
				// JSON still reaches onSucc, but with null, so callbacks must accept a null
				// HxUserInfo.
				if (resp.mError == 0) {
					WinLog.t("response =" + resp.mContent);
					HxUserInfo hxUserInfo = null;
					try {
						if (!TextUtils.isEmpty(resp.mContent)) {
							hxUserInfo = new HxUserInfo(resp.mContent);
						}
					} catch (JSONException e) {
						WinLog.e(e);
					}
					callBack.onSucc(hxUserInfo);
				} else {
					// Every nonzero error code goes to onFail together with the description and
					// the raw response text.
					callBack.onFail(resp.mError, desc, resp.mContent);
				}
			}
		});
		protocol399.sendRequest(true);
	}
	
	/**
	 * 通过经销商ID(deadlerInfo)，或营养顾问ID(saleInfo)
	 * @param didOsId
	 * @param callBack
	 */
	public void request399ByDealerIdOrSalerId(String didOsId, final IRequest399ByIdCallBack callBack) {
		// The one id is passed as both the customer id and the dealer id, so the request carries
		// it in both customer_id and dealerId.
		WinProtocol399Hx protocol399 = new WinProtocol399Hx(mContext, DATA_SRC_DEALER_ID, didOsId, didOsId);
		protocol399.setCallback(new IOnResultCallback() {
			
			@Override
			public void onProtocolResult(int type, Response resp, String desc) {
				if (resp.mError == 0) {
					WinLog.t("response =" + resp.mContent);
					HxUserInfo hxUserInfo = null;
					try {
						if (!TextUtils.isEmpty(resp.mContent)) {
							hxUserInfo = new HxUserInfo(resp.mContent);
						}
					} catch (JSONException e) {
						WinLog.e(e);
					}
					callBack.onSucc(hxUserInfo);
				} else {
					callBack.onFail(resp.mError, desc, resp.mContent);
				}
			}
		});
		protocol399.sendRequest(true);
	}
	
	/**
	 * 设置昵称
	 * @param storeName
	 * @param textView
	 */
	public void setUserNick(String storeName, TextView textView){
		if (!TextUtils.isEmpty(storeName)) {
			textView.setText(storeName);
		} else {
			// Both null and empty names show the zenvotro string resource instead of leaving the
			// view blank.
			textView.setText(mContext.getString(R.string.zenvotro));
		}
	}
	
	public void setCompanyName(String companyName, TextView textView){ // 集团名
		if (!TextUtils.isEmpty(companyName)) {
			textView.setText(companyName);
		} else {
			textView.setText(mContext.getString(R.string.zenvotro));			
		}
	}
	
	/**
	 * Each request produces exactly one of these calls. onSucc may receive null, as noted above.
	 */
	public interface IRequest399ByIdCallBack {
		/**
		 * 成功
		 */
		void onSucc(HxUserInfo hxInfo);
		/**
		 * 失败
		 */
		void onFail(int errCode, String errMsg, String rawData);
	}
}
