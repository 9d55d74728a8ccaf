/*
 * An abstract base for user requests. It returns an empty JSON body and an empty parameter map
 * instead of null, and leaves the URL, protocol type and result type to subclasses.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public abstract class WinUserProtocol<T> extends WinNProtocolBase<T> {

    @Override
    protected JsonObject getPostBody() {
        return new JsonObject();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }
}
