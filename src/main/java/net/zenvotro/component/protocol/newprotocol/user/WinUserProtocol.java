/*
 * Family base for user requests: supplies an empty JSON body and an empty query map, so subclasses
 * override only what their request needs.
 */
package net.zenvotro.component.protocol.newprotocol.user;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

/**
 * 用户协议基类
 */
public abstract class WinUserProtocol<T> extends WinNProtocolBase<T> {

    /** 扩展使用 */
    @Override
    protected JsonObject getPostBody() {
        return new JsonObject();
    }

    /** 扩展使用 */
    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }

}
