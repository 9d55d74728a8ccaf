/*
 * Builds the request body for protocol 186, optionally limited to one main category. The category
 * comes from the two-argument constructor or from setMainCategory, and whichever is assigned last
 * is the one sent.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯栏目
 */
public class WinProtocol186 extends WinProtocolBase
{

    private static final String MAINCATEGORY = "mainCategory";
	
    private String mMainCategory;
    
    public WinProtocol186(Context context) {
        super(context);
        PID = 186;
    }
    
    public WinProtocol186(Context context, String mainCategory) {
        this(context);
        mMainCategory = mainCategory;
    }
    
    /**
     * Replaces any category set in the constructor. Passing null or "" makes the next request
     * leave the key out.
     */
    public void setMainCategory(String minCategory) {
        mMainCategory = minCategory;
    }
    
    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so with no category the request is
            // "{}" and carries no empty value.
            if (!TextUtils.isEmpty(mMainCategory)) {
                json.put(MAINCATEGORY, mMainCategory);
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }

        return json.toString();
    }

    
    @Override
    public void onResult(int protocolType, Response result, String jsonContent) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}
