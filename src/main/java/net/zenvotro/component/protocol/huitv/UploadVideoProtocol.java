/*
 * Describes a video upload request. The UploadVideoRequestPojo given to the constructor supplies
 * the whole parameter map through its own getParams. Nothing goes in a post body, and the reply is
 * parsed as ResponseData wrapping an UploadResultPojo.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.UploadResultPojo;
import net.zenvotro.component.protocol.huitv.model.UploadVideoRequestPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class UploadVideoProtocol extends WinProtocolHtvBase<UploadResultPojo> {

    private UploadVideoRequestPojo mRequest;

    public UploadVideoProtocol(UploadVideoRequestPojo request) {

        mRequest = request;
    }

    @Override
    protected String getUrl() {

        return "api-htv/htv/video/api/6006/upload";
    }

    @Override
    protected JsonObject getPostBody() {
        // Replaces the base class's empty JsonObject with null.
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {

        // This class adds no keys of its own; the map's content is entirely decided by
        // UploadVideoRequestPojo.getParams.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {

        return new TypeToken<ResponseData<UploadResultPojo>>(){}.getType();
    }
}
