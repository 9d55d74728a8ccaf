/*
 * Shared parent of the protocols shown. It points both the class-wide mServer and each instance's
 * mBaseUrl at the SMSR base URL taken from NaviHelper. It also supplies an empty parameter map and
 * an empty JSON body for subclasses that don't override them.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.BaseUrlType;
import net.zenvotro.winbase.parser.NaviHelper;

public abstract class WinProtocolHtvBase<T> extends WinNProtocolBase<T>{

    // Default server taken from NaviHelper
    static {
        // Runs once, when the class is first initialised, so the application context must already
        // be available at that point.
        mServer = NaviHelper.getInstance(
                WinBase.getApplicationContext()).getBaseUrl(BaseUrlType.SMSR);
    }

    {
        // Runs for each new instance, after the WinNProtocolBase constructor returns and before
        // the subclass constructor body.
        mBaseUrl = NaviHelper.getInstance(
                WinBase.getApplicationContext()).getBaseUrl(BaseUrlType.SMSR);
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // A new empty map per call.
        return new HashMap<String, String>();
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject jsonObject = new JsonObject();
        return jsonObject;
    }
}
