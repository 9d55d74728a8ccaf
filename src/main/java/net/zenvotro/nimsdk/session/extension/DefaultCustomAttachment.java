/*
 * Fallback attachment of type 0 that keeps any payload as raw JSON text, so unknown data survives
 * a parse-and-pack round trip.
 */
package net.zenvotro.nimsdk.session.extension;

import com.alibaba.fastjson.JSONObject;

import net.zenvotro.winbase.winlog.WinLog;

public class DefaultCustomAttachment extends CustomAttachment {
    private String mContent;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        mContent = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            // If mContent fails to parse, the message is logged and null is returned.
            data = JSONObject.parseObject(mContent);
        } catch (Exception ex) {
            WinLog.e (ex.getMessage());
        }
        return data;
    }

    public String getContent() {
        return mContent;
    }
}
