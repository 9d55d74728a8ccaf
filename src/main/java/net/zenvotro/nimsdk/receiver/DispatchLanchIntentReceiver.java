/*
 * Handles taps on IM notifications: the broadcast carries the serialized message, and its sender
 * decides the route. Admin messages go to dispatchEvent, which reads the page type and page from
 * the message extension and opens the matching screen or sends a download broadcast. Other
 * messages go to dispatchMsg, which opens the P2P or team chat. Both check whether the app is
 * running. If it is, they open the target directly; otherwise they start the app's launch intent
 * with extras such as key_page_type that describe the target.
 */
package net.zenvotro.nimsdk.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.component.libadapter.hxhelper.PageTypeConstant;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.naviengine.NaviEngineBase;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.ParseExtMsg;
import net.zenvotro.nimsdk.activity.WinMsgDialogActivity;
import net.zenvotro.nimsdk.utils.UtilsGetAppStatus;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class DispatchLanchIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if("net.zenvotro.im.notificationaction".equals(intent.getAction())) {
			IMMessage message = (IMMessage) intent.getSerializableExtra("message");
			// Defaults to 0 when the intent has no notifyID extra.
			int notifyID = intent.getIntExtra("notifyID", 0);
			WinLog.t("hx onReceive", "strMsg = " + message.toString());
			if(message.getFromAccount().equalsIgnoreCase("admin")) {
				ParseExtMsg parseExtMsg= new ParseExtMsg(message);
				int pageType = parseExtMsg.getPageType();
				String page = parseExtMsg.getPage();
				dispatchEvent(context, message, pageType, page, notifyID);
			} else{
				dispatchMsg(context, message);
			}
			
		}
		
	}
	
	/**
	 * 跳转到聊天界面
	 */
	private void dispatchMsg(Context context, IMMessage message) {
		// Launch intent for this app's own package, used only on the cold-start path.
		String packageName = context.getApplicationInfo().packageName;
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		boolean isAppRunning = UtilsGetAppStatus.isAppRunning(context);
		Bundle bundle = new Bundle();
		String fromUser = message.getFromAccount();
		SessionTypeEnum sessionType = message.getSessionType();
		if (isAppRunning) {
			// While running, the chat helper opens the conversation keyed by session id; nothing
			// happens if no helper is available or the session type is neither P2P nor Team.
			IWinChatIF iWinChatIF = WinChatParserHelper.getWinChatLibHelper();
			if (null != iWinChatIF) {
				ImChatInfo imChatInfo = new ImChatInfo();
				imChatInfo.setUserHxId(message.getSessionId());
				imChatInfo.setEntity(new ChatProtocolEntity());
				imChatInfo.setActivity(context);
				if (SessionTypeEnum.P2P == sessionType) {
					iWinChatIF.jumpChatActivity(imChatInfo);
				} else if (SessionTypeEnum.Team == sessionType) {
					iWinChatIF.startTeamChatting(imChatInfo);
				}
			}
		}else{
			// Cold start: the session type is passed as the string "p2p" or "team", and it is left
			// out for any other type.
			if (SessionTypeEnum.P2P == sessionType) {
				bundle.putString("sessionType", "p2p");
			}else if(SessionTypeEnum.Team == sessionType){
				bundle.putString("sessionType", "team");
			}
			bundle.putInt("key_page_type", PageTypeConstant.JUMP_TO_CHATACTIVITY);
			// The cold-start path passes the session id, like the running path.
			bundle.putString("toChatUsername", message.getSessionId());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * 跳转到指定功能页面
	 * @param context
	 * @param message
	 * @param pageType
	 * @param page
	 * @param notifyID
	 */
	private void dispatchEvent(Context context, IMMessage message, int pageType, String page, int notifyID) {
		String packageName = context.getApplicationInfo().packageName;
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		boolean isAppRunning = UtilsGetAppStatus.isAppRunning(context);
		Bundle bundle = new Bundle();
		// Most cases follow one pattern. If the app is running, a fresh intent flagged NEW_TASK is
		// used, since a receiver context has no task of its own. Otherwise the launch intent
		// carries key_page_type and the target id and is started.
		switch (pageType) {
			case PageTypeConstant.JUMP_WEBVIEW: //原有新闻H5跳转规则
				if(isAppRunning){
					intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}else{
					bundle.putInt("key_page_type", pageType);
				}
				// page is the content path here, and it is set in both branches.
				bundle.putString("contentdir", page);
				WinRetailHelper.getBridgewebViewFragment(context, intent, bundle);
				break;
			case PageTypeConstant.JUMP_TREECODE: //原有模块跳转规则
				if(isAppRunning){
					// A running app with no main tab activity ignores the tap.
					Activity activity = WinBase.getMainTabActivity();
					if(activity != null){
						NaviTreecodeJump.doJump(activity, null, page);
					}
				}else{
					bundle.putInt("key_page_type", pageType);
					bundle.putString("key_treecode", page);
					intent.putExtras(bundle);
					NaviEngineBase.changeIntent(context, intent);
					context.startActivity(intent);
				}
				break;
			case PageTypeConstant.JUMP_ORDER_INFO: //订单直接跳转到详情页
			case PageTypeConstant.JUMP_TO_ORDER_PAY_COMPLETE: //通知信息
			// These three types share the order-detail route, with page taken as the order number.
			case PageTypeConstant.JUMP_TO_30_ORDER:
				bundle.putString("key_orderno", page);
				// While running, the project decides which order screen opens; a project matching
				// none of the four checks opens nothing.
				if(isAppRunning){
					intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(Project.isWinretaildealer()){
						// The dealer route needs a user manager; without one nothing opens.
						IWinUserManager iWinUserManager = WinUserManagerHelper.getUserManager(context);
						if(iWinUserManager != null){
							String isFirst = iWinUserManager.getUserInfo().getString("isFirst");
							// nothing to open when isFirst equals the group string
							if(TextUtils.isEmpty(isFirst)
									|| !WinBase.getGroupString().equals(isFirst)){
								WinRetailHelper.toRetailDealerOrderInfo(context, intent, bundle);
							}
						}
					}else if(Project.isFenvitra()){
						WinRetailHelper.toRetailSalerOrderInfo(context, intent, bundle);
					}else if(Project.isWinretailsr()){
						WinRetailHelper.toRetailLsrOrderInfo(context, intent, bundle);
					}else if(Project.isWinretailexpress()){
						WinRetailHelper.toRetailExpressOrderInfo(context, intent, bundle);
					}
				}else{
					bundle.putInt("key_page_type", pageType);
					intent.putExtras(bundle);
					NaviEngineBase.changeIntent(context, intent);
					context.startActivity(intent);
				}
				break;
			case PageTypeConstant.JUMP_DOWN_URL: //发送下载广播
				// path is always empty and page is passed as the download URL; setPackage limits
				// the broadcast to this app.
				String url = "";
				Intent downloadIntent = new Intent();
				downloadIntent.setAction("fenvitra.net.zenvotro.action.ACTION_NEW_DOWNLOAD");
				downloadIntent.setPackage(context.getPackageName());
				downloadIntent.putExtra("path", url);
				downloadIntent.putExtra("url", page);
				context.sendBroadcast(downloadIntent);
				break;
			// Page type 5 opens nothing, even when the app is not running.
			case 5: //直接跳过
				break;
			case PageTypeConstant.JUMP_TO_RETAIL_TV_PLAY: //历史视频直接跳转到历史详情
				if(isAppRunning){
					// page is the video id here.
					WinQCloudHelper.toPlayerActivity(page, context, true);
				}else{
					bundle.putInt("key_page_type", pageType);
					bundle.putString("key_Video_id", page);
					intent.putExtras(bundle);
					NaviEngineBase.changeIntent(context, intent);
					context.startActivity(intent);
				}
				break;
			case 7: //经销商接到推送直接跳转到经销商列表
				// Non-dealer projects ignore page type 7; unlike most cases, the cold-start launch
				// intent is handed to the helper rather than started here.
				if(Project.isWinretaildealer()){
					if(isAppRunning){
						intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					bundle.putInt("key_page_type", pageType);
					// Only for the dealer project. page must be a decimal integer, or the push
					// opens nothing.
					int storeId;
					try {
						storeId = Integer.parseInt(page);
					} catch (NumberFormatException e) {
						WinLog.t("hx onReceive", "invalid DealerID page = " + page);
						break;
					}
					bundle.putInt("DealerID", storeId);
					WinRetailHelper.toDealerListRetail(context, intent, bundle);
				}
				break;
			case PageTypeConstant.JUMP_ALERT_ACTIVITY: //图文推送进入dialog，需要判相应的处理
				// Opens the dialog activity whether or not the app is running, passing it the
				// whole message, the notification ID and the running flag.
				intent = new Intent(context, WinMsgDialogActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putSerializable("key_message", message);
				bundle.putInt("notifyID", notifyID);
				bundle.putBoolean("appRunning", isAppRunning);
				intent.putExtras(bundle);
				NaviEngineBase.changeIntent(context, intent);
				context.startActivity(intent);
				break;
				
			case PageTypeConstant.JUMP_IN_STOCK_ORDERINFO:
				if(isAppRunning){
					intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}else{
					bundle.putInt("key_page_type", pageType);
				}
				bundle.putString("key_orderno", page);
				WinRetailHelper.toRetailExpressInStorageOrderInfo(context, intent, bundle);
				break;
			case PageTypeConstant.JUMP_TO_OTHER_TVPAGE:
				if(isAppRunning){
					intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle.putString("user_code", page);
					WinRetailHelper.toHuiTvMineOther(context, intent, bundle);
				}else{
					// Cold start carries the type under key_page_tvother rather than
					// key_page_type, and page under key_other_id.
					bundle.putInt("key_page_tvother", pageType);
					bundle.putString("key_other_id", page);
					intent.putExtras(bundle);
					NaviEngineBase.changeIntent(context, intent);
					context.startActivity(intent);
				}
				break;
			default:
				// Unknown types only start the app when it is not running; a running app is left
				// as it is.
				if(!isAppRunning){
					NaviEngineBase.changeIntent(context, intent);
					context.startActivity(intent);
				}
				break;
		}
		

	}
	
}
