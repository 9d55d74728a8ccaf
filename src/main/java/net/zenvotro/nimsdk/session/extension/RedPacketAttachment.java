/*
 * Red packet attachment of type RED_PACKET holding a packet id and a title text.
 */
package net.zenvotro.nimsdk.session.extension;

import com.alibaba.fastjson.JSONObject;

public class RedPacketAttachment extends CustomAttachment  {
    private String mRedPacketId;
    private String mCounponTitle;

    public RedPacketAttachment() {
        super(ICustomAttachmentType.RED_PACKET);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The wire keys differ from the field names: the id travels as redPackageId and the title
        // as memo, and parseData and packData must keep using the same keys.
        mRedPacketId= data.getString("redPackageId");
        mCounponTitle=data.getString("memo");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("redPackageId", mRedPacketId);
        data.put("memo", mCounponTitle);
        return data;
    }

    public String getRedPacketId() {
        return mRedPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        mRedPacketId = redPacketId;
    }

    public String getCounponTitle() {
        return mCounponTitle;
    }

    public void setCounponTitle(String counponTitle) {
        mCounponTitle = counponTitle;
    }
}
