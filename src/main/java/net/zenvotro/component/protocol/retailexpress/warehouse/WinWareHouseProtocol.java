/*
 * Base for the warehouse protocols, giving empty defaults for both the query parameters and the
 * JSON body. Each subclass overrides only the one its request type uses.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public abstract class WinWareHouseProtocol<T> extends WinNProtocolBase<T>{

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }

    @Override
    protected JsonObject getPostBody() {
        return  new JsonObject();
    }
}
