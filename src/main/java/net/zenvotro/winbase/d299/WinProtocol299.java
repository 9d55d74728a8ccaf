/*
 * Sets up a protocol request with PID 299 whose body is an empty JSON object. onResult does
 * nothing here; Data299Manager receives results through the callback it registers with
 * setCallback.
 */
package net.zenvotro.winbase.d299;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONObject;

public class WinProtocol299 extends WinProtocolBase {

    private static final int PID_299 = 299;

    public WinProtocol299(Context context) {
        super(context);
        PID = PID_299;
    }

    @Override
    public void onResult(int pid, Response response, String requestInfo) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public String getRequestInfo() {
        // An empty JSONObject serializes to "{}", so the request info carries no fields.
        JSONObject json = new JSONObject();
        return json.toString();
    }
}
