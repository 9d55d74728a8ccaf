/*
 * Fetches chat account info for a store or dealer through WinHxInfoProtocol and, in the two open
 * methods, opens a chat screen with it. getHxInfo builds a protocol request and adapts its
 * protocol callback to the manager callback: on success it unwraps the ResponseData payload, and
 * it passes failures through unchanged. It then sends the request. openStoreHx and openDealerHx
 * differ only in the data type they request. Each creates a fresh HxInfoManager; on success it
 * fills an ImChatInfo and hands it to the chat library, and on failure it shows the response
 * sub-message as a toast.
 */
package net.zenvotro.component.manager.hxinfomanager.impl;

import android.app.Activity;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.manager.hxinfomanager.IHxInfoManager;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoHxInfo;
import net.zenvotro.component.protocol.retailexpress.hxinfo.WinHxInfoProtocol;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class HxInfoManager implements IHxInfoManager {
	
	/**
	 * Data type values passed to the protocol; openStoreHx sends TYPE_STORE and openDealerHx sends
	 * TYPE_DEALER.
	 */
	public static final String TYPE_STORE = "store";
	public static final String TYPE_DEALER = "dealer";

	@Override
	public void getHxInfo(String orgId, String dataType, 
			final IManagerCallback<WinPojoHxInfo> callback) {

		WinHxInfoProtocol mHxInfoProtocol = new WinHxInfoProtocol(orgId, dataType);
		mHxInfoProtocol.setCallback(new IProtocolCallback<WinPojoHxInfo>() {

			@Override
			public void onSuccessful(ResponseData<WinPojoHxInfo> data) {
				// Only the payload reaches the caller; the other ResponseData fields are dropped
				// on success.
				callback.onSuccessful(data.getData());
			}

			@Override
			public void onFailure(ResponseData data) {
				callback.onFailure(data);
			}
		});
		mHxInfoProtocol.sendRequest();
	}
	
	public void openStoreHx(final Activity activity, final String dlrId){
    	final HxInfoManager mHxInfoManager = new HxInfoManager();
    	mHxInfoManager.getHxInfo(dlrId, TYPE_STORE, 
    			new IManagerCallback<WinPojoHxInfo>() {
					@Override
					public void onSuccessful(WinPojoHxInfo data) {
						// A null payload or an empty account ends silently: no chat opens and no
						// toast is shown.
						if (data != null && 
								!TextUtils.isEmpty(data.getHxAccount())) {
	        				IWinChatIF winChatIF = 
	        						WinChatParserHelper.getWinChatLibHelper();
	        				// If no chat library helper is available, the success result is
	        				// ignored.
	        				if (winChatIF != null) {
	        					ImChatInfo mImInfo = new ImChatInfo();
	        					// The account id is lower-cased before it is passed to the chat
	        					// library.
	        					mImInfo.setUserHxId(data.getHxAccount().toLowerCase());
	        					mImInfo.setUserNick(data.getNickName());
	        					mImInfo.setUserCustomId(data.getCustomerId());
	        					mImInfo.setUserName(data.getPoiName());
	        					mImInfo.setActivity(activity);
	        					winChatIF.jumpChatActivity(mImInfo);
	        				}
        				}
					}
					@Override
					public void onFailure(ResponseData data) {
						WinToast.show(activity, data.getSubMessage());
					}
			});
    }
    
    public void openDealerHx(final Activity activity, final String dlrId){
    	final HxInfoManager mHxInfoManager = new HxInfoManager();
    	mHxInfoManager.getHxInfo(dlrId, TYPE_DEALER, new IManagerCallback<WinPojoHxInfo>() {
			@Override
			public void onSuccessful(WinPojoHxInfo data) {
				if (data != null && !TextUtils.isEmpty(data.getHxAccount())) {
    				IWinChatIF winChatIF = WinChatParserHelper.getWinChatLibHelper();
    				if (winChatIF != null) {
    					ImChatInfo mImInfo = new ImChatInfo();
    					mImInfo.setUserHxId(data.getHxAccount().toLowerCase());
    					mImInfo.setUserNick(data.getNickName());
    					mImInfo.setUserCustomId(data.getCustomerId());
    					mImInfo.setUserName(data.getPoiName());
    					mImInfo.setActivity(activity);
    					winChatIF.jumpChatActivity(mImInfo);
    				}
				}
			}

			@Override
			public void onFailure(ResponseData data) {
				WinToast.show(activity, data.getSubMessage());
			}
    	});
    }
}
