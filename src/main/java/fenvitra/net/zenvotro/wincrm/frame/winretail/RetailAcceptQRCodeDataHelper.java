/*
 * Turns retail payment-acceptance data into an encrypted Base64 string for a QR code and back
 * again. generate writes the dealer id, dealer name, order number, total price and receive id into
 * a JSON object and encrypts it with the class key through ParserUtils. parse decrypts with that
 * same key and reads the fields back, so both ends must share the key. Either method logs any
 * exception and returns null.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import java.io.Serializable;

import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class RetailAcceptQRCodeDataHelper {

    static final String TAG = RetailAcceptQRCodeDataHelper.class.getSimpleName();

    /**
     * Serializable value holder. portraitUrl is neither written by generate nor read by parse, so
     * it never travels through the QR string.
     */
    public static class RetailAcceptQRCodeData implements Serializable {
        private static final long serialVersionUID = -4416884587708352476L;

        private String dealerId;
        private String dealerName;
        private String orderNo;
        private Double totalPrice;
        private String receiveId;
        private String portraitUrl;

        public RetailAcceptQRCodeData() {
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getReceiveId() {
            return receiveId;
        }

        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }

    // Placeholder for the 32-byte QR code encryption key
    private static byte[] key = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * A null data argument throws inside the try block and gives null. With Android's JSONObject,
     * a null field value removes that key, so a null totalPrice is simply left out of the JSON.
     */
    public static String generate(RetailAcceptQRCodeData data) {
        String result = null;

        try {

            JSONObject obj = new JSONObject();
            obj.put("dealerId", data.dealerId);
            obj.put("dealerName", data.dealerName);
            obj.put("orderNo", data.orderNo);
            obj.put("totalPrice", data.totalPrice);
            obj.put("receiveId", data.receiveId);

            result = ParserUtils.encryptWithBase64NoUrlEncode(obj.toString(), key);

        } catch (Exception e) {

            WinLog.e(e);

            result = null;
        }

        return result;
    }

    /**
     * The input string's bytes come from the platform default charset. A missing or non-numeric
     * totalPrice becomes NaN through optDouble, and missing text fields get the defaults given
     * here. A null input or a failed decryption gives null.
     */
    public static RetailAcceptQRCodeData parse(String data) {
        RetailAcceptQRCodeData result = null;

        try {
            String szJson = ParserUtils.decryptWithBase64NoUrlEncode(data.getBytes(), key);

            JSONObject obj = new JSONObject(szJson);

            result = new RetailAcceptQRCodeData();
            result.dealerId = obj.optString("dealerId", "");
            result.dealerName = obj.optString("dealerName", "");
            result.orderNo = obj.optString("orderNo", "orderNo");
            result.totalPrice = obj.optDouble("totalPrice");
            result.receiveId = obj.optString("receiveId", "");

        } catch (Exception e) {

            WinLog.e(e);

            result = null;
        }

        return result;
    }
}
