/*
 * Abstract base for payment requests, supplying an empty JSON body and an empty parameter map by
 * default so that subclasses override only the parts they actually send.
 */
package net.zenvotro.component.protocol.retailhdh.pay;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.retailhdh.WinProtocolHdhBase;

public abstract class WinPayProtocol<T> extends WinProtocolHdhBase<T> {
    @Override
    protected JsonObject getPostBody() {
        // A new empty object is returned on every call, so changes the base class makes to it do
        // not carry over into later requests.
        return new JsonObject();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }
}
