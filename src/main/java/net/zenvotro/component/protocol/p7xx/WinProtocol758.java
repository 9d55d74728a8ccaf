/*
 * Builds the protocol 758 body: user id, brand code, dealer id and an optional hph from an
 * M758Request. With no request, as with the context-only constructor, it sends just a brandCode of
 * "0".
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M758Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol758 extends WinProtocolBase {
    
    private M758Request mRequest;

    /**
     * 品牌id
     */
    public static final String BRAND_CODE = "brandCode";
    /**
     * 用户id
     */
    public static final String USER_ID    = "userid";

	/**
	 * Leaves mRequest null, so the body becomes {"brandCode":"0"}.
	 */
	public WinProtocol758(Context ctx) {
		super(ctx);
		PID = 758;
	}
    
    public WinProtocol758(Context ctx, M758Request model) {
        super(ctx);
        PID = 758;
        mRequest = model;
    }

    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            if (mRequest != null) {
                json.put(USER_ID, mRequest.getUserId());
                json.put(BRAND_CODE, mRequest.getBrandCode());
                // The dealerid key is written literally in lower case rather than through a
                // constant.
                json.put("dealerid", mRequest.getDealerid());
                // hph is added only when non-empty, so null and "" both omit the key.
                if(!TextUtils.isEmpty(mRequest.getHph())){
                    json.put("hph", mRequest.getHph());
                }
            } else {
                json.put(BRAND_CODE, "0");
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return json.toString();
    }
    

    @Override
    public int getProtocalType() {
        return 1;
    }

}
