/*
 * Builds an update-check request carrying the user id, keeps the parsed reply, and answers whether
 * an update applies to the running app. After a successful response reaches onResult, the model
 * holds a list of package entries. getNewApkInfo picks the entry whose package name matches this
 * app, isNeedUpdate compares that entry's version string with the installed one, and getUpdateUrl
 * returns the entry's URL only when the versions differ. Until a successful onResult the model is
 * null, so all three queries return null or false.
 */
package net.zenvotro.component.protocol.p3xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.model.G301UpdateModel;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Description:版本升级检测协议
 * </p>
 */
public class WinProtocol301 extends WinProtocolBase {

	private String mUserId;

	private static String USERID = "userid";

	public WinProtocol301(Context context, String userId) {
		super(context);

		PID = 301;

		mUserId = userId;
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

	private G301UpdateModel mModel;

	/**
	 * 
	 * <p>
	 * Description:获取协议解析后的G301UpdateModel对象
	 * </p>
	 */
	public G301UpdateModel getG301Model() {
		return mModel;
	}

	/**
	 * 
	 * <p>
	 * Description:判断是否需要升级
	 * </p>
	 * <p>
	 * Detailed Description:检测本地版本号和服务器版本信息是否相同
	 * </p>
	 */
	public boolean isNeedUpdate() {
		// Any difference counts as an update, not only a higher one: a local 2.1 against a server
		// 2.0 still returns true.
		boolean updateFlg = false;

		String localVersion = UtilsApplication
				.getApplicationVersion(this.mContext);

		String newVersion = null;
		G301UpdateModel.ApkInFo mApkInfo = this.getNewApkInfo();
		if (mApkInfo != null) {
			newVersion = mApkInfo.mVersion;
		}
		if (newVersion != null && !localVersion.equals(newVersion)) {
			// 版本号不相同
			updateFlg = true;
		}
		return updateFlg;
	}

	/**
	 * 
	 * <p>
	 * Description:获取最新的升级包Url
	 * </p>
	 */
	public String getUpdateUrl() {
		String updateUrl = null;
		if (!isNeedUpdate()) {
			updateUrl = null;
		} else {
			G301UpdateModel.ApkInFo mApkInfo = this.getNewApkInfo();
			if (mApkInfo != null) {
				updateUrl = mApkInfo.mUrl;
			}
		}
		return updateUrl;
	}

	/**
	 * 
	 * <p>
	 * Description:获取适合本地app的新版本实体信息
	 * </p>
	 */
	public G301UpdateModel.ApkInFo getNewApkInfo() {
		String packageName = this.mContext.getPackageName();
		G301UpdateModel.ApkInFo mApkinfo = null;
		// The first entry whose package name equals the running app's wins, and later duplicates
		// are ignored. A null or empty model returns null.
		if (this.mModel != null && this.mModel.mApkInFos.size() > 0) {
			for (G301UpdateModel.ApkInFo apkinfo : this.mModel.mApkInFos) {
				if (apkinfo.mPackageName.equals(packageName)) {
					mApkinfo = apkinfo;
					break;
				}
			}
		}

		return mApkinfo;
	}

	@Override
	public String getRequestInfo() {
		String retString = null;
		
		// With no user id, the body is the shared empty payload from ParserUtils rather than a
		// JSON object holding an empty userid.
		if (TextUtils.isEmpty(this.mUserId)) {
			retString = ParserUtils.getEmptyInfo();
		} else {
			JSONObject jObj = new JSONObject();
			
			try {
				jObj.put(USERID, this.mUserId);
			} catch (JSONException e) {
				WinLog.e(e);
			}
			retString = jObj.toString();
		}
		
		return retString;
	}

	@Override
	public void onResult(int connResult, Response response, String requestInfo) {
		// 服务器成功返回数据
		if (response.mError == 0) {
			// 解析服务器数据
			mModel = new G301UpdateModel();
			mModel.instance(response.mContent);
		}
	}

}
