/*
 * Updates warehouse details. The caller fills a RequestParams holder, whose toJson maps its five
 * fields onto the server's names. That JSON is posted as the body with protocol type 2 and no
 * query parameters.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinModifyStroageInfoProtocol extends WinNProtocolBase<String> {

    private RequestParams mParams;

    public WinModifyStroageInfoProtocol(RequestParams param) {
        this.mParams = param;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/warehouse/api/5003/v1/update";
    }

    @Override
    protected JsonObject getPostBody() {
        // Throws NullPointerException if the constructor got null; the holder's current field
        // values are read at this point.
        return this.mParams.toJson();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return null;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }

    /**
     * A mutable holder: its fields may be set in any order before the request is built, and any
     * left unset stay null.
     */
    public static class RequestParams {

        public String mId;
        public String mAcreage;
        public String mHeight;
        public String mCapacity;
        public String mRemark;

        /**
         * Field names differ from the wire names; for example, mAcreage goes out as
         * warehouseAcreage and mRemark as remarks. Null fields become JSON null members.
         */
        public JsonObject toJson() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", this.mId);
            jsonObject.addProperty("warehouseAcreage", this.mAcreage);
            jsonObject.addProperty("warehouseHeight", this.mHeight);
            jsonObject.addProperty("warehouseCapacity", this.mCapacity);
            jsonObject.addProperty("remarks", this.mRemark);
            return jsonObject;
        }
    }
}
