/*
 * Builds the JSON request body for protocol 1503, whose number is stored in PID by the
 * constructor, and the only field it can carry is the customer id. The two-argument constructor
 * chains to the one-argument one, so PID is set before the id is stored.
 */
package net.zenvotro.component.protocol.p15xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1503 extends WinProtocolBase {

    private static final String CUSTOMERID = "customerId";

    private String mCustomId;

    public WinProtocol1503(Context context) {
        super(context);
        this.PID = 1503;
    }

    public WinProtocol1503(Context context, String customId) {
        this(context);
        mCustomId = customId;
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {

    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        // With a null or empty id the key is skipped and the body is just "{}".
        if (!TextUtils.isEmpty(mCustomId)) {
            try {
                rqRoot.put(CUSTOMERID, mCustomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rqRoot.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}
