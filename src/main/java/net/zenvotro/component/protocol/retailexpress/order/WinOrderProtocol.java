/*
 * Base for order requests that supplies an empty JSON body and an empty parameter map, so a
 * subclass overrides only what it sends.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public abstract class WinOrderProtocol<T> extends WinNProtocolBase<T> {

    @Override
    protected JsonObject getPostBody(){
        return new JsonObject();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }
}
