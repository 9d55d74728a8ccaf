/*
 * Operations the app needs from the chat library: setup, login and logout, unread counts, and
 * opening one-to-one, team or general chat screens. Implementations are obtained through
 * WinChatParserHelper.
 */
package net.zenvotro.component.libadapter.winim;

import android.content.Context;

public interface IWinChatIF {
	void init(Context context);

	int getUnreadCount();

	boolean isLogined();

	void activityResumed();

	void logout();
	
	void logout(boolean asyn);

	int getHXSdkUnreadMsgCount(String hxid);

	void login(String userName, String pwd, IMequestCallback callback);

	void startP2PChatting(Context activityFrag, String hxId);

	void startTeamChatting(ImChatInfo chatInfo);

	void jumpChatActivity(ImChatInfo chatInfo);
}
