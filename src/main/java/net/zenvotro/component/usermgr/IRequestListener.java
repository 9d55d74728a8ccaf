/*
 * Callback that receives a parsed response, an error message and optional extra data.
 */
package net.zenvotro.component.usermgr;

import net.zenvotro.winbase.parser.Response;

public interface IRequestListener {

    void onUserRequestResult(Response response, String errorInfo, Object data);
}
