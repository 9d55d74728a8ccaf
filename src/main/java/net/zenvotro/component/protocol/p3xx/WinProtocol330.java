/*
 * Builds a request carrying the user id, the given coordinates and the device screen size. The
 * response is not retained.
 */
package net.zenvotro.component.protocol.p3xx;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol330 extends WinProtocolBase {

	private String mUserId;
	private String mLongtitude;
	private String mLatitude;
	private static final String SCREEN = "screen";
	private static final String USERID = "userid";
	private static final String LONGTITUDE = "longtitude";
	private static final String LATITUDE = "latitude";

	public WinProtocol330(Context context, String userid, String longtitude,
			String latitude) {
		super(context);
		mUserId = userid;
		mLongtitude = longtitude;
		mLatitude = latitude;
		
		PID = 330;
	}

	@Override
	public void onResult(int error, Response response, String resultInfo) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jObj = new JSONObject();
		try {
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

			DisplayMetrics dm = new DisplayMetrics();
			// 取得窗口属性
			wm.getDefaultDisplay().getMetrics(dm);
			// The screen is sent as width x height in pixels, so a 1080 by 1920 display gives
			// 1080x1920.
			jObj.put(SCREEN, dm.widthPixels + "x" + dm.heightPixels);
			// A null user id becomes an empty string so the key stays present, whereas null
			// coordinates drop their keys.
			jObj.put(USERID, mUserId == null ? "" : mUserId);
			jObj.put(LONGTITUDE, mLongtitude);
			jObj.put(LATITUDE, mLatitude);
		} catch (Exception e) {
			WinLog.e(e);
		}
		return jObj.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}
