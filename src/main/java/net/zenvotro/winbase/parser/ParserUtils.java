/*
 * Implements the payload encoding used with the server and builds the JSON request bodies.
 * Outgoing text becomes UTF-8 bytes, is compressed with UtilsZip, encrypted with UtilsCrypto and
 * optionally Base64-encoded (with or without URL encoding); the decrypt methods undo these steps
 * in reverse order. When no key is passed, it comes from getInfoKey with the salt held by the
 * NaviHelper singleton, so both sides agree only under the same configuration. The share methods
 * skip compression. Failures are logged and reported as null or by returning the input unchanged.
 */
package net.zenvotro.winbase.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Locale;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsBase64;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsDevice;
import net.zenvotro.winbase.utils.UtilsHardwareInfo;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsString;
import net.zenvotro.winbase.utils.UtilsZip;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {
	private static final String TAG = ParserUtils.class.getSimpleName();

	/**
	 *
	 * 得到数据流，按照服务器交互规则解密
	 */
	public static String decryptWithBase64NoUrlEncode(byte[] strContent, byte[] key) {
		// Treats the input bytes directly as Base64, with no URL decoding; a failure at any step
		// (decode, decrypt, unzip or charset) ends in null.
		byte[] base64Dec = null;

		try {
			base64Dec = UtilsBase64.decodeToBytes(strContent);
		} catch (Exception e) {
			WinLog.e(e);
			return null;
		}

		byte[] enc = UtilsCrypto.decrypt(base64Dec, key);

		if (null == enc) {
			WinLog.t("decrypt failed");
			return null;
		}

		byte[] zip = null;
		String retStr = null;
		zip = UtilsZip.unzip(enc);
		// An unzip that returns null leaves retStr null, so the caller sees the same null as for a
		// decrypt failure.
		if (null != zip) {
			try {
				retStr = new String(zip, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				WinLog.e(e);
				return null;
			}
		}

		return retStr;
	}

	/**
	 *
	 * 得到数据流，按照服务器交互规则解密
	 */
	public static String decryptWithBase64(byte[] strContent, byte[] key) {
		byte[] base64Dec = null;

		String strBase64 = null;
		try {
			// Unlike the NoUrlEncode variant, the bytes are first read as UTF-8 text so the
			// URL-decoding Base64 decoder can process them.
			strBase64 = new String(strContent, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			WinLog.e(e);
			return null;
		}

		try {
			base64Dec = UtilsBase64.decodeToBytesWithURLDecode(strBase64);
		} catch (Exception e) {
			WinLog.e(e);
			return null;
		}

		byte[] enc = UtilsCrypto.decrypt(base64Dec, key);

		if (null == enc) {
			WinLog.t("decrypt failed");
			return null;
		}

		byte[] zip = null;

		String retStr = null;
		zip = UtilsZip.unzip(enc);
		if (null != zip) {
			try {
				retStr = new String(zip, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				WinLog.e(e);
				return null;
			}
		}

		return retStr;

	}

	public static String decryptWithoutBase64(byte[] strContent, byte[] key) {

		// Handles raw ciphertext: decrypt, then unzip, returning null if either step fails.
		byte[] enc = UtilsCrypto.decrypt(strContent, key);
		if (null == enc) {
			WinLog.t("decrypt failed");
			return null;
		}

		byte[] zip = null;

		String retStr = null;
		zip = UtilsZip.unzip(enc);
		if (null != zip) {
			try {
				retStr = new String(zip, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				WinLog.e(e);
				return null;
			}
		}

		return retStr;
	}

	/**
	 * Derives the key from the current configuration salt, so it reverses encryptWithoutBase64
	 * only when that call used the same salt key.
	 */
	public static String decryptWithoutBase64(byte[] strContent) {
		NaviHelper naviDA = NaviHelper.getInstance(WinBase.getApplicationContext());
		byte[] infokey = getInfoKey(naviDA.getSalt());
		return decryptWithoutBase64(strContent, infokey);
	}

	/**
	 *
	 * 根据服务器交互规则，给字符串加密
	 */

	public static String encryptWithBase64(String strContent) {

		// Output from this is read back by decryptWithBase64 given the same key, since both sides
		// use URL-encoded Base64.
		NaviHelper naviDA = NaviHelper.getInstance(WinBase.getApplicationContext());
		byte[] infokey = getInfoKey(naviDA.getSalt());

		return encryptWithBase64(strContent, infokey);

	}

	public static String encryptWithBase64(String strContent, byte[] key) {

		byte[] strByte = null;

		try {
			strByte = strContent.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			WinLog.e(e1);
			return null;
		}

		// Compression comes before encryption, so decryption must unzip after decrypting.
		byte[] zip = UtilsZip.zip(strByte);
		byte[] enc = UtilsCrypto.encrypt(zip, key);

		String base64Enc = null;
		try {
			base64Enc = UtilsBase64.encodeToStringWithURLEncode(enc);
		} catch (UnsupportedEncodingException e) {
			WinLog.e(e);
			return null;
		}

		return base64Enc;

	}

	public static String encryptWithBase64NoUrlEncode(String strContent) {

		NaviHelper naviDA = NaviHelper.getInstance(WinBase.getApplicationContext());
		byte[] infokey = getInfoKey(naviDA.getSalt());

		return encryptWithBase64NoUrlEncode(strContent, infokey);

	}

	public static String encryptWithBase64NoUrlEncode(String strContent, byte[] key) {

		byte[] strByte = null;

		try {
			strByte = strContent.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			WinLog.e(e1);
			return null;
		}

		byte[] zip = UtilsZip.zip(strByte);
		byte[] enc = UtilsCrypto.encrypt(zip, key);

		String base64Enc = null;
		try {
			// Plain Base64 output, which decryptWithBase64NoUrlEncode reads back.
			base64Enc = UtilsBase64.encodeToString(enc);
		} catch (Exception e) {
			WinLog.e(e);
			return null;
		}

		return base64Enc;

	}

	/**
	 * Returns raw ciphertext bytes; the two-argument decryptWithoutBase64 reverses it with the
	 * same key.
	 */
	public static byte[] encryptWithoutBase64(String strContent, byte[] key) {

		byte[] strByte = null;

		try {
			strByte = strContent.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			WinLog.e(e1);
			return null;
		}

		byte[] zip = UtilsZip.zip(strByte);
		byte[] enc = UtilsCrypto.encrypt(zip, key);

		return enc;
	}

	/**
	 * Builds a key from the MD5 digests of two constant strings merged by UtilsCrypto.mergeBytes;
	 * it does not depend on the configuration.
	 */
	public static byte[] getNaviKey() {
		String regStr = "KEY_SEED_PLACEHOLDER";

		String baseAddr = "http://www.vendor.example";

		byte[] reg = null;
		byte[] base = null;

		try {
			reg = UtilsCrypto.MD5(regStr.getBytes("UTF-8"));
			base = UtilsCrypto.MD5(baseAddr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			WinLog.e(e);
			return null;
		}

		byte[] enc = UtilsCrypto.mergeBytes(reg, base);
		return enc;
	}

	/**
	 *
	 * 服务器交互加密用key的组合方式
	 */
	public static byte[] getInfoKey(String salt) {
		String regStr = "KEY_SEED_PLACEHOLDER";
		byte[] reg = null;
		byte[] sa = null;
		try {
			reg = UtilsCrypto.MD5(regStr.getBytes("UTF-8"));
			sa = UtilsCrypto.MD5(salt.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			WinLog.e(e);
			return null;
		}

		byte[] enc = UtilsCrypto.mergeBytes(reg, sa);
		return enc;
	}

	/**
	 * Encrypts without compressing, unlike encryptWithBase64, and returns the input unchanged when
	 * any step throws.
	 */
	public static String shareEncrypt(String info) {
		try {
			byte[] bai = get(UtilsString.string2Byte(info));
			info = UtilsBase64.encodeToStringWithURLEncode(bai);
		} catch (Exception e) {
			WinLog.e(e);
		}
		return info;
	}

	public static String shareEncryptWithoutUrlEnCode(String info) {
		try {
			byte[] bai = get(UtilsString.string2Byte(info));
			info = UtilsBase64.encodeToBase64(bai);
		} catch (Exception e) {
			WinLog.e(e);
		}
		return info;
	}

	/**
	 * Null input is returned as null without encrypting.
	 */
	private static byte[] get(byte[] bs) {
		if (bs != null) {
			NaviHelper mNativeDA = NaviHelper.getInstance(WinBase.getApplicationContext());
			byte[] infokey = ParserUtils.getInfoKey(mNativeDA.getSalt());
			bs = UtilsCrypto.encrypt(bs, infokey);
		}
		return bs;
	}

	/**
	 * Null or empty input is returned as is. On any failure, including a null decrypt result
	 * reaching new String, the original text is returned.
	 */
	public static String shareDecrypt(String info) {
		if(!TextUtils.isEmpty(info)) {
			try {
				byte[] bs = UtilsBase64.decodeToBytesWithURLDecode(info);
				byte[] decryptStrs = getDecrypt(bs);
				info = new String(decryptStrs, "UTF-8");
			} catch (Exception e) {
				WinLog.e(e);
			}
		}

		return info;
	}

	/**
	 * Counterpart of shareEncryptWithoutUrlEnCode; it decodes Base64 without URL decoding.
	 */
	public static String shareDecryptWithoutUrlEnCode(String info) {
		if(!TextUtils.isEmpty(info)) {
			try {
				byte[] bs = UtilsBase64.decodeToBytesWithoutURLDecode(info);
				byte[] decryptStrs = getDecrypt(bs);
				info = new String(decryptStrs, "UTF-8");
			} catch (Exception e) {
				WinLog.e(e);
			}
		}

		return info;
	}

	private static byte[] getDecrypt(byte[] bs) {
		NaviHelper mNativeDA = NaviHelper.getInstance(WinBase.getApplicationContext());
		byte[] infokey = ParserUtils.getInfoKey(mNativeDA.getSalt());
		return UtilsCrypto.decrypt(bs, infokey);
	}

	/**
	 * 生成包含时间和前后台状态（bg）的json
	 */
	public static String getStategyInfo(String action) {
		// Produces, for example, {"time":action,"bg":"0"}. time is left out for an empty action,
		// and bg is 0 while the app is running and 1 otherwise.
		String postInfo = null;
		JSONObject obj = new JSONObject();
		if (!TextUtils.isEmpty(action)) {
			try {
				obj.put("time", action);
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
		String bg = UtilsApplication.appIsRunning(WinBase.getApplicationContext()) ? "0" : "1";

		try {
			obj.put("bg", bg);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		postInfo = obj.toString();

		return postInfo;
	}

	/**
	 * Returns the text of an empty JSON object, {}.
	 */
	public static String getEmptyInfo() {
		String postInfo = null;
		JSONObject obj = new JSONObject();
		postInfo = obj.toString();
		return postInfo;
	}

	/**
	 * 获取下载内容的json格式 json{ "category":"", --- 所需的文件类型
	 * "dver":"", --- 所请求下载信息的版本号 "screen":"", --- 屏幕高*宽
	 * "page":"", "pageSize":"" --- 分页信息 "filter":"" --- 开启POI时的机构编码 }
	 */
	public static String getDownloadInfo(String category, String dver, String page, String pageSize) {
		String postInfo = null;
		JSONObject obj = new JSONObject();
		try {
			obj.put("category", category);
			obj.put("dver", dver);
			// The screen size is written as height*width, for example 1920*1080.
			obj.put("screen", UtilsScreen.getScreenHeight(WinBase.getApplicationContext()) + "*" + UtilsScreen.getScreenWidth(WinBase.getApplicationContext()));
			// pageSize is written only together with a non-empty page.
			if (!TextUtils.isEmpty(page)) {
				obj.put("page", page);
				obj.put("pageSize", pageSize);
			}
			if(UtilsConfigProperties.getPoiSwitch()){
				// filter holds the shared value stored under key_org_code and is added only when
				// the POI switch is on.
				obj.put("filter", WinBaseShared.getShared(WinBase.getApplicationContext(), "key_org_code"));
			}
		} catch (Exception ex) {
			// A failure stops the remaining puts, but the fields added so far are still
			// serialized.
			WinLog.e(ex);
		}
		postInfo = obj.toString();
		return postInfo;

	}

	/**
	 * 在请求json中加入公共参数（设备、版本、语言等），失败时返回原json
	 */
	public static String setPublicInfo(Context context, int type, String jsonStr, String token) {
		// Merges common request fields into jsonStr and returns the new JSON text. On any
		// exception it returns jsonStr as it stood: the input, or {} if the input was null,
		// without the fields added so far.
		try {
			if (jsonStr == null) {
				jsonStr = new JSONObject().toString();
			}
			JSONObject json = new JSONObject(jsonStr);
			// A null token leaves any token already in the input untouched.
			if (token != null) {
				json.put("token", token);
			}
			json.put("grp", WinBase.getGroupString());
			json.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 8192).versionName);
			json.put("platform", WinBase.getPlatformString());
			json.put("imei", UtilsHardwareInfo.getIMEI(context));
			json.put("src", WinBase.getSrcString());
			json.put("wifi", UtilsNetwork.getWifiMac());
			json.put("did", UtilsDevice.getUniquePsuedoID());
			json.put("emulatordid", UtilsDevice.getEmulatorID());

			if (WinBase.getCustomerId() != null && !TextUtils.isEmpty(WinBase.getCustomerId())) {
				json.put("customerId", WinBase.getCustomerId());
			}
			if (Locale.getDefault().getLanguage().equals("zh")) {
				json.put("lang", "zh_CN");
			} else {
				json.put("lang", "en_US");
			}

			// Extra fields saved per request type (for example under 5_protocol_parameter for type
			// 5) are copied last, so they override common fields that have the same key.
			String api_proparams = WinBaseShared.getShared(context, type + "_protocol_parameter");
			if (!TextUtils.isEmpty(api_proparams)) {
				JSONObject jsobj = new JSONObject(api_proparams);
				Iterator<?> keys = jsobj.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					json.put(key, jsobj.get(key));

				}
			}

			// Reloads from common settings only while the cached value is empty, so an empty
			// stored value is looked up again on each call.
			if (TextUtils.isEmpty(shuMengId)) {
				shuMengId = UtilsSharedPreferencesCommonSetting.getStringValue("smdid");

			}

			json.put("smDid", shuMengId);

			jsonStr = json.toString(json.length());
		} catch (Exception e) {
			WinLog.e(e);
		}
		return jsonStr;

	}

	/**
	 * Read lazily by both setPublicInfo overloads, each from a different store; whichever call
	 * first finds a non-empty value fixes it for the life of the process.
	 */
	private static String shuMengId;

	/**
	 * Shorter variant with no token, customerId or per-type parameters. Its device id comes from
	 * the device_id entry of the package's _dna preferences and defaults to an empty string.
	 */
	public static String setPublicInfo(Context context, String jsonStr) {
		try {
			if (jsonStr == null) {
				jsonStr = new JSONObject().toString();
			}
			JSONObject json = new JSONObject(jsonStr);
			json.put("grp", WinBase.getGroupString());
			json.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 8192).versionName);
			json.put("platform", WinBase.getPlatformString());
			json.put("imei", UtilsHardwareInfo.getIMEI(context));
			json.put("src", WinBase.getSrcString());
			json.put("wifi", UtilsNetwork.getWifiMac());
			json.put("did", UtilsDevice.getUniquePsuedoID());
			json.put("emulatordid", UtilsDevice.getEmulatorID());
			if (Locale.getDefault().getLanguage().equals("zh")) {
				json.put("lang", "zh_CN");
			} else {
				json.put("lang", "en_US");
			}

			if (TextUtils.isEmpty(shuMengId)) {
				SharedPreferences shared = WinBase.getApplicationContext().getSharedPreferences(WinBase.getApplicationContext().getPackageName() + "_dna",
						Context.MODE_PRIVATE);
				shuMengId = shared.getString("device_id", "");

			}

			json.put("smDid", shuMengId);

			jsonStr = json.toString(json.length());
		} catch (Exception e) {
			WinLog.e(e);
		}
		return jsonStr;

	}
}
