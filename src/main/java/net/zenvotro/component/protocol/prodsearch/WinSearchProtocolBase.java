package net.zenvotro.component.protocol.prodsearch;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.BaseUrlType;
import net.zenvotro.winbase.parser.NaviHelper;

/**
 * 产品搜索协议
 */

public abstract class WinSearchProtocolBase<T> extends WinNProtocolBase<T> {
    /**
     * mBaseUrl is fixed at construction, so every subclass talks to the search base address. The
     * application context is read here.
     */
    public WinSearchProtocolBase() {
        mBaseUrl = NaviHelper.getInstance(WinBase.getApplicationContext()).getBaseUrl(BaseUrlType.SEARCH_ADDRESS);
    }

    /**
     * Default is an empty map and an empty JSON body. The search subclasses override the map.
     */
    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }

    @Override
    protected JsonObject getPostBody() {
        return new JsonObject();
    }
}
