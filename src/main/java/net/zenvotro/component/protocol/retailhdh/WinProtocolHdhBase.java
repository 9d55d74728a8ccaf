package net.zenvotro.component.protocol.retailhdh;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.BaseUrlType;
import net.zenvotro.winbase.parser.NaviHelper;

public abstract class WinProtocolHdhBase<T> extends WinNProtocolBase<T> {
    public WinProtocolHdhBase() {
        // Read once, when the object is built, and kept in mBaseUrl. Later changes to the
        // navigation address only reach protocols created afterwards.
        mBaseUrl = NaviHelper.getInstance(WinBase.getApplicationContext()).getBaseUrl(BaseUrlType.ACT_ADDRESS);
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return new HashMap<>();
    }

    @Override
    protected JsonObject getPostBody() {
        return new JsonObject();
    }

}
