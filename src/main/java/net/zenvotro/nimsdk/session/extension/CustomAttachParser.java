/*
 * Turns custom-message JSON into attachment objects and builds that JSON back. parse picks the
 * class from the type, lets it read the data object, and returns null for any input it cannot
 * parse. packData writes the envelope that CustomAttachment.toJson sends.
 */
package net.zenvotro.nimsdk.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 自定义附件的解析：按"type"建对应的附件，再由它读"data"。未知类型为DefaultCustomAttachment。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type makes getInteger return null, and the unboxing then throws, so such a
            // message ends in the catch block and gets null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case ICustomAttachmentType.ORDER:
                    attachment = new OrderAttachment();
                    break;
                case ICustomAttachmentType.GOOD:
                    attachment = new GoodAttachment();
                    break;
                case ICustomAttachmentType.RED_PACKET:
                    attachment = new RedPacketAttachment();
                    break;
                case ICustomAttachmentType.SNAP_CHAT:
                    // SNAP_CHAT attachments take the data in their constructor and skip fromJson.
                    return new SnapChatAttachment(data);
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {
            // 解析失败的消息没有附件
            WinLog.e(e);
            attachment = null;
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Without data the envelope has only the type, e.g. {"type":n}, and fromJson later skips
        // parsing.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
