/*
 * Sends a logout request carrying the given user id as the only parameter. The JSON body stays the
 * empty one from ExpressUserProtocol, and the result type is String.
 */
package net.zenvotro.component.protocol.retailexpress.user;

import java.util.HashMap;

public class ExpressLoginOutProtocol extends ExpressUserProtocol<String> {

    private String mUserId;

    public ExpressLoginOutProtocol(String userId) {
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/user/api/1002/v1/logout";
    }

    @Override
    protected HashMap<String, String> getParameter() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", mUserId);

        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }
}
