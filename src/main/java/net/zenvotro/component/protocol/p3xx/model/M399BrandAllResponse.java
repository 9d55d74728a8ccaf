package net.zenvotro.component.protocol.p3xx.model;

import org.json.JSONObject;

/**
 * One brand category of the 399 brand list: its name and the type that asks for its brands.
 */
public class M399BrandAllResponse {

    private String mName;
    private String mType;

    public M399BrandAllResponse(JSONObject source) {
        mName = source.optString("name");
        mType = source.optString("type");
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
