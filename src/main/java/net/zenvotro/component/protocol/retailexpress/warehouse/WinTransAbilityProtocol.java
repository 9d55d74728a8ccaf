/*
 * Uploads a distributor's transport capacity as a type-2 JSON body and expects a String result.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 上传运力数据
 */

public class WinTransAbilityProtocol extends WinWareHouseProtocol<String> {

    private String mDistributorId;
    /**
     * Kept as a String, so it is sent as a JSON string such as "12", not as a number; no parsing
     * or range check happens here.
     */
    private String mTransAbilityNum;
    private String mUserId;

    public WinTransAbilityProtocol(String distributorId, String abilityNum, String userId) {
        this.mDistributorId = distributorId;
        this.mTransAbilityNum = abilityNum;
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.WAREHOUSE_TRANS_ABILITY_URL;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<String>>(){}.getType();
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject jsonObject = new JsonObject();
        // The body maps the constructor arguments to the server's field names: distributorId,
        // canTeuCount for the capacity and createdBy for the user id. A null argument becomes JSON
        // null.
        jsonObject.addProperty("distributorId", this.mDistributorId);
        jsonObject.addProperty("canTeuCount", this.mTransAbilityNum);
        jsonObject.addProperty("createdBy", this.mUserId);
        return jsonObject;
    }
}
