/*
 * Saves a distributor's licence picture and QR details by posting five values as one JSON body. It
 * uses protocol type 2 and sends no query parameters.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinUploadLicenceProtocol extends WinNProtocolBase<String> {

    private String mDistributorId;
    /**
     * Holds a path string, not image bytes; this class only forwards the string.
     */
    private String mLicencePicPath;
    private String mQrPicPath;
    private String mUserId;
    private String mQrContent;

    public WinUploadLicenceProtocol(String distributorId, String licencePicPath, String qrPicPath, String userId, String qrContent) {
        this.mDistributorId = distributorId;
        this.mLicencePicPath = licencePicPath;
        this.mQrPicPath = qrPicPath;
        this.mUserId = userId;
        this.mQrContent = qrContent;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/info/api/1777/v1/distributor/info/modify";
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject params = new JsonObject();
        // The distributor id is sent under id here, while the other requests in this package use
        // the key distributorId.
        params.addProperty("id", this.mDistributorId);
        params.addProperty("businessLicensePath", this.mLicencePicPath);
        // The QR picture path goes under qrCode, and the separate qrContent member carries the
        // constructor's fifth argument.
        params.addProperty("qrCode", this.mQrPicPath);
        params.addProperty("userId", this.mUserId);
        // Null arguments are written as JSON null members, so the body always has all five keys.
        params.addProperty("qrContent", this.mQrContent);
        return params;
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
