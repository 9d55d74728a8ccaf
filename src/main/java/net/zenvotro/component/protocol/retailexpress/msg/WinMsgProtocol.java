/*
 * Base for message requests that supplies an empty JSON body and an empty parameter map, so a
 * subclass overrides only what it sends.
 */
package net.zenvotro.component.protocol.retailexpress.msg;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public abstract class WinMsgProtocol<T> extends WinNProtocolBase<T> {

    @Override
    protected JsonObject getPostBody(){
        return new JsonObject();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }
}
