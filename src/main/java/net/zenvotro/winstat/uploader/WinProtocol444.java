/*
 * Posts an M444Request under protocol id 444. getRequestInfo sends the request's own JSON as the
 * body, and onResult only logs the reply's error code.
 */
package net.zenvotro.winstat.uploader;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.M444Request;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Uploads contacts (M444Request), sent as POST. The caller's callback gets the result.
 */
public class WinProtocol444 extends WinProtocolBase {

    private M444Request mRequest;

    public WinProtocol444(Context context, M444Request request) {
        super(context);
        PID = 444;
        mRequest = request;
    }

    @Override
    public String getRequestInfo() {
        // The request passed to the constructor is serialized anew each time the body is asked
        // for.
        return mRequest.toJson();
    }

    @Override
    public void onResult(int type, Response resp, String content) {
        WinLog.t("contacts uploaded, error: " + resp.mError);
    }

    @Override
    public int getProtocalType() {
        return POST;
    }
}
