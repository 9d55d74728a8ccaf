/*
 * Bridges a protocol result to an IRequestListener: when a response is present it first hands it,
 * with the originating protocol, to the library's login handler, then maps the response error code
 * to a message and forwards the response and that message to the listener.
 */
package net.zenvotro.component.usermgr;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winconfig.WinLibInitHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;

public class LoginCallback implements IOnResultCallback {

    IRequestListener listener;

    WinProtocolBase protocol;

    public LoginCallback(IRequestListener listener, WinProtocolBase protocol) {
        this.listener = listener;
        this.protocol = protocol;
    }

    @Override
    public void onProtocolResult(int what, Response response, String errorInfo) {
        String errMessage = null;

        if (response != null) {
            WinLibInitHelper.handleLogin(WinBase.getApplicationContext(), what, response, this.protocol);
        }
        if (response != null) {
            errMessage = ErrorInfoConstants.getErrMsg(response.mError);
        }
        // The listener may be null; the login handling above still runs.
        if (this.listener != null) {
            this.listener.onUserRequestResult(response, errMessage, null);
        }
    }
}
