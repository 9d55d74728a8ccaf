/*
 * Describes one request for ring-letter account data. The constructor stores an organisation id
 * and a date type, and getParameter turns them into query parameters. The body is null and
 * protocol type 1 is returned. getPojoType tells the base class to parse the reply as a
 * ResponseData wrapping WinPojoHxInfo.
 */
package net.zenvotro.component.protocol.retailexpress.hxinfo;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoHxInfo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinHxInfoProtocol extends WinNProtocolBase<WinPojoHxInfo> {

    /**
     * Filled from the constructor's dataType argument and sent under the key dateType.
     */
    private String mDateType;

    private String mOrgId;

    public WinHxInfoProtocol(String orgId, String dataType) {
        this.mOrgId = orgId;
        this.mDateType = dataType;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/ringletter/api/1990/v1/ringletter/account";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // A new map is built on each call, so the fields are read at request time rather than at
        // construction.
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", this.mOrgId);
        params.put("dateType", this.mDateType);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
        // drop.
        return new TypeToken<ResponseData<WinPojoHxInfo>>() {
        }.getType();
    }
}
