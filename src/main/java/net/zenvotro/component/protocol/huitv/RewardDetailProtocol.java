/*
 * Describes one request for a single user's reward details: a fixed endpoint path, the user code
 * as its only parameter, no post body, and a reply parsed as ResponseData wrapping a
 * RewardDetailPojo.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.RewardDetailPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class RewardDetailProtocol extends WinProtocolHtvBase<RewardDetailPojo> {

    /**
     * Set once by the constructor and read on every getParameter call; a null code is put into the
     * map as a null value.
     */
    private String mUserCode;

    public RewardDetailProtocol(String userCode) {

        mUserCode = userCode;
    }

    @Override
    protected String getUrl() {

        return "api-htv/htv/vedio/api/6023/rewardDetail";
    }

    @Override
    protected JsonObject getPostBody() {
        // Overrides the base class's empty JsonObject with null.
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("userCode", mUserCode);
        return paraMap;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {

        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseData<RewardDetailPojo>, which erasure would otherwise reduce to the raw
        // ResponseData, so Gson can fill in the payload type.
        return new TypeToken<ResponseData<RewardDetailPojo>>(){}.getType();
    }
}
