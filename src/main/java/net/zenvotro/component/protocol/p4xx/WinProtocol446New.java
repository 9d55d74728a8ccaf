/*
 * Sends protocol 446 as a raw file upload: the caller's bytes are offered through getPostFile, and
 * the JSON body carries only the mobile value and a generated log file name. Unlike WinProtocol446
 * it keeps the base send step.
 */
package net.zenvotro.component.protocol.p4xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol446New extends WinProtocolBase {

    private static final String UPLOADFILENAME = "uploadFileName";
    private static final String MOBILE = "mobile";

    private String mMolibe;
    private byte[] mFile;

    public WinProtocol446New(Context context, String mobile, byte[] file) {
        super(context);
        PID = 446;
        mMolibe = mobile;
        mFile = file;
    }

    @Override
    public void onResult(int errorNo, Response data, String errMsg) {

    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(MOBILE, mMolibe);
            // Name is the mobile value, the current millisecond count and .log, so abc with 1000
            // gives abc1000.log; a null mobile gives a name starting with null.
            String fileStr = mMolibe + System.currentTimeMillis() + ".log";
            obj.put(UPLOADFILENAME, fileStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public int getProtocalType() {
        return 0;
    }

    @Override
    public byte[] getPostFile() {
        return mFile;
    }

}
