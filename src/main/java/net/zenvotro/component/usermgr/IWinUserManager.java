package net.zenvotro.component.usermgr;

import android.content.Context;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.M171Response;
import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.winbase.libadapter.winkeep.M103Request;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All network calls report through a listener rather than returning a result.
 */
public interface IWinUserManager {

	/**
	 * 登录101接口
	 * 
	 * @param phoneNumber
	 * @param verifyCode
	 * @param listener
	 * @param loginType
	 */
	public void login101(String phoneNumber, String verifyCode, IRequestListener listener, int loginType);

	/**
	 * 登录102接口
	 * 
	 * @param openId
	 * @param authId
	 * @param tag
	 * @param listener
	 */
	public void login102(String openId, String authId, String tag, IRequestListener listener);
	
	/**
	 * Overload of login102 taking contact and mobile, not openId, authId and tag. Three Strings
	 * instead of four select the overload.
	 */
	public void login102(String contact, String mobile, IRequestListener listener);
	
	/**
	 * 注册103接口
	 * 
	 * @param request
	 * @param listener
	 */
	public void register(M103Request request, IRequestListener listener);

	/**
	 * 修改密码
	 * 
	 * @param newPassword
	 * @param oldPassword
	 * @param listener
	 */
	public void modifyPassword(String newPassword, String oldPassword, IRequestListener listener);

	/**
	 * 重置密码
	 * 
	 * @param token
	 * @param regname
	 * @param newPassword
	 * @param listener
	 */
	public void resetPassword(String token, String regname, String newPassword, IRequestListener listener);

	/**
	 * 是否登录
	 */
	public boolean isLogin();

	/**
	 * 更新用户信息
	 */
	public void updateUserInfo(JSONArray items, byte[] byteArray, String filePath, IRequestListener listener);

	/**
	 * Each updateUserInfo overload adds trailing parameters to the previous one. Many of them are
	 * adjacent Strings the compiler cannot tell apart, so keep argument order exact.
	 */
	public void updateUserInfo(JSONArray items, byte[] byteArray, String filePath, IRequestListener listener,
			String token, String resulttype);

	public void updateUserInfo(JSONArray items, byte[] byteArray, String filePath, IRequestListener listener,
			String token, String resulttype, String orgCode, String urlMethod);

	public void updateUserInfo(JSONArray items, byte[] byteArray, String filePath, IRequestListener listener,
			String token, String resulttype, String orgCode, String urlMethod, String imei);

	/**
	 * 获取验证码
	 * 
	 * @param mobilephone
	 * @param type
	 * @param listener
	 * @param reg
	 */
	public void getSmsCode(String mobilephone, int type, IRequestListener listener, String reg);

	/**
	 * 获取用户信息
	 */
	public IWinUserInfo getUserInfo();

	/**
	 * @param context
	 * @param opLogin
	 */
	public void save(Context context, String opLogin);

	public void clearAllUserInfos(Context context);

	public String restore(Context context);

	/**
	 * 上传或领取验证码
	 */
	public void acquireCounterActivateSMSCode(WinProtocolBase protocol, IRequestListener listener);

	/**
	 * 退出账户
	 */
	public void logout(Context context);

	/**
	 * 执行相关操作，比如 插入导购员...
	 * @param method
	 * @param id
	 * @param params
	 * @param listener
	 */
	public void invokeStore(String method, String id, JSONObject params, IRequestListener listener);
	
	
	/**查询用户导购员列表
	 */
	public void getUserEmployers(String userId, UserEmployerListener<List<M171Response>> listener);
	
	/**
	 * 让服务器查询是否是正确的用户身份证
	 * @param userId
	 * @param identity
	 * @param listener
	 */
	public void getUserIdentity(String userId, String identity, UserEmployerListener<List<M350Response>> listener);
	

    /**更新用户导购员*信息
    */
    public void updEmployer(String userId, M171Response oldData, UserEmployerListener<M171Response> listener);
    
    
    
    /**删除用户导购员
     */
     public void delEmployer(String userId, M171Response newData, UserEmployerListener<M171Response> listener);
    
     
     
     /**添加用户导购员
     */
     public void addEmployer(String userId, M171Response employer, UserEmployerListener<M171Response> listener);
     
     
     
     
    
 	/**
 	 * A value for login101's loginType; no other loginType value is declared here.
 	 */
 	public static final int LOGIN_TYPE_IEMI = 2;
}
