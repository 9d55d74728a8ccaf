/*
 * Sets a user's sound switch. The user id and the switch value are posted as JSON under protocol
 * type 2, and no query parameters are sent.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinModifySoundSwitchProtocol extends WinNProtocolBase<String> {

    private String mUserId;

    /**
     * Sent through addProperty(String, String), so the value reaches the body as a JSON string,
     * not as a number or a boolean.
     */
    private String mSoundSwitch;

    public WinModifySoundSwitchProtocol(String userId, String soundSwitch) {
        this.mUserId = userId;
        this.mSoundSwitch = soundSwitch;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/modifySoundSwitch";
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", this.mUserId);
        jsonObject.addProperty("soundSwitch", this.mSoundSwitch);
        // As in the password change, the same id serves as both the target and the operator.
        jsonObject.addProperty("operator", this.mUserId);
        return jsonObject;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return null;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }
}
