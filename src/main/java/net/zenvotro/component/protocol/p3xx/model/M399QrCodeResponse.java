/*
 * When it is built, reads QR code limits from the qrCodeInfo object of a JSON response: a distance
 * limit, a time limit and the current timestamp.
 */
package net.zenvotro.component.protocol.p3xx.model;

import org.json.JSONObject;

public class M399QrCodeResponse {

    private int mDistanceLimit;
    private int mFimiteTimeLimit;
    private long mCurrentTimestamp;

    private int mDefaultDis = 1000;
    private int mDefaultTimeLimit = 3;

    public M399QrCodeResponse(JSONObject jsonObject) {
        JSONObject qrJson = jsonObject.optJSONObject("qrCodeInfo");
        if (qrJson != null) {
            // The defaults apply only when qrCodeInfo exists but lacks the key. For example,
            // {"qrCodeInfo":{"distanceLimit":500}} gives 500, 3 and 0, while a response without
            // qrCodeInfo leaves all three values at 0.
            mDistanceLimit = qrJson.optInt("distanceLimit", mDefaultDis);
            mFimiteTimeLimit = qrJson.optInt("fimiteTimeLimit", mDefaultTimeLimit);
            mCurrentTimestamp = qrJson.optLong("currentTimestamp");
        }
    }

    public int getDistanceLimit() {
        return mDistanceLimit;
    }

    public void setDistanceLimit(int distanceLimit) {
        this.mDistanceLimit = distanceLimit;
    }

    public int getFimiteTimeLimit() {
        return mFimiteTimeLimit;
    }

    public void setFimiteTimeLimit(int fimiteTimeLimit) {
        this.mFimiteTimeLimit = fimiteTimeLimit;
    }

    public long getmCurrentTimestamp() {
        return mCurrentTimestamp;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.mCurrentTimestamp = currentTimestamp;
    }
}
