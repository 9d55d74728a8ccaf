/*
 * Base for the Express user protocols: getPostBody returns a new empty JsonObject and getParameter
 * a new empty map on each call, unless a subclass overrides one.
 */
package net.zenvotro.component.protocol.retailexpress.user;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public abstract class ExpressUserProtocol<T> extends WinNProtocolBase<T> {

    @Override
    protected JsonObject getPostBody() {
        return new JsonObject();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<String, String>();
    }
}
