/*
 * Factory for the user-management objects. The express user info and express manager exist only
 * when Project.isWinretailexpress() is true; otherwise these methods return null. The general user
 * manager and the JSON-backed user info are always created. Every call returns a new instance.
 */
package net.zenvotro.component.usermgr;

import android.content.Context;

import net.zenvotro.winbase.Project;

public class WinUserManagerHelper {

	public static IWinExpressUserInfo getExpressUserInfo()
	{
		return Project.isWinretailexpress() ? new WinExpressUserInfoImpl() : null;
	}

	public static IWinUserManager getUserManager(Context mContext) {
		return new WinUserManagerImpl();
	}

	public static IWinExpressUserManager getExpressUserManager()
	{
		return Project.isWinretailexpress() ? new WinExpressUserManager() : null;
	}

	public static IWinUserInfo newUserInfoByJson(Context mContext, String jsonStr) {
		return new WinUserInfoImpl(mContext, jsonStr);
	}
}
