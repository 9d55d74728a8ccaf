/*
 * Posts userId, activityId, storeCode and type as one JSON object to the URL_CERTIFICATE path, and
 * reads the reply as ResponseData wrapping one HdhCertificateEntity.
 */
package net.zenvotro.component.protocol.retailhdh;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.zenvotro.component.protocol.retailhdh.modle.HdhCertificateEntity;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinHdhCertificateProtocol extends WinProtocolHdhBase<HdhCertificateEntity>{
    private String mUserId, mActivityId, mStoreCode;
    private int mType;
    public WinHdhCertificateProtocol(final String userId,
                                     final String actId,
                                     final String storeCode,
                                     final int type) {
        mUserId = userId;
        mActivityId = actId;
        mStoreCode = storeCode;
        mType = type;
    }

    @Override
    protected String getUrl() {
        return HdhConstants.URL_CERTIFICATE;
    }

    @Override
    protected byte getProtocolType() {
        // Returns 2 here, paired with a JSON body, while OrderListProtocol returns 1 and sends a
        // parameter map.
        return 2;
    }

    @Override
    protected JsonObject getPostBody() {

        // Replaces the base's empty body. addProperty with a null String stores JsonNull, so the
        // key is still present.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("activityId", mActivityId);
        jsonObject.addProperty("storeCode", mStoreCode);
        // type goes out as a JSON number, and the other three values as strings.
        jsonObject.addProperty("type", mType);

        return jsonObject;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<HdhCertificateEntity>>(){}.getType();
    }
}
