package net.zenvotro.component.protocol.p3xx.model;

import org.json.JSONObject;

/**
 * One video tab of the 399 video tag list: the tag key, used as the filter of the video list, and
 * the text shown on the tab.
 */
public class M399VideoFilterResponse {

    private String mTagKey;
    private String mTagValue;

    public M399VideoFilterResponse(JSONObject source) {
        mTagKey = source.optString("tagKey");
        mTagValue = source.optString("tagValue");
    }

    public String getTagKey() {
        return mTagKey;
    }

    public String getTagValue() {
        return mTagValue;
    }
}
