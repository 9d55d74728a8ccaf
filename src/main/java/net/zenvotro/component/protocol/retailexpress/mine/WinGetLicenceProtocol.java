/*
 * Reads a distributor's licence data. distributorId goes out as the only query parameter, the body
 * is null, and protocol type 1 is returned. getPojoType makes the reply parse as a ResponseData
 * wrapping WinPojoLicence.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoLicence;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinGetLicenceProtocol extends WinNProtocolBase<WinPojoLicence> {

    private String mDistributorId;

    public WinGetLicenceProtocol(String distributorId) {
        this.mDistributorId = distributorId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/info/api/1777/v1/distributor/info/license";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same key as the car list request, so both identify the distributor the same
        // way.
        params.put("distributorId", this.mDistributorId);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // Keeps the full generic type so the nested WinPojoLicence type survives erasure.
        return new TypeToken<ResponseData<WinPojoLicence>>() {
        }.getType();
    }
}
