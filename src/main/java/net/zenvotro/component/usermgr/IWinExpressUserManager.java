/*
 * Declares the express user operations: login and the user-info fetch are asynchronous and report
 * through an IManagerCallback, and the login record and the user info each have a save and a read
 * method.
 */
package net.zenvotro.component.usermgr;

import android.content.Context;

import net.zenvotro.component.protocol.retailexpress.datamodle.ExpressPojoLogin;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoUserInfo;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;

public interface IWinExpressUserManager {
	
	public void login(String uname, String upswd, IManagerCallback<ExpressPojoLogin> callback);
	
	public ExpressPojoLogin afterLogin(Context ctx, String opLogin, String beginTime, ExpressPojoLogin pojo);
	
	public void saveLoginUserInfo(Context ctx, String json);
	
	public ExpressPojoLogin getLoginUserInfo(Context ctx);
	
	public void getExpressUserInfoFromNet(String uid, IManagerCallback<WinPojoUserInfo> callback);
	
	public void saveExpressUserInfo(Context context, WinPojoUserInfo pojo);
	
	/**
	 * Unlike saveExpressUserInfo, this read takes no Context, so the signature gives the
	 * implementation none to read with.
	 */
	public WinPojoUserInfo getExpressUserInfo();
	
	public boolean isLogin();
	
	public void clearUserInfo(Context con);

}
