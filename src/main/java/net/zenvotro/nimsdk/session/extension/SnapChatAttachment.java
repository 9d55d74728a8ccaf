/*
 * Snap-chat file attachment built on the library FileAttachment, reusing its path, md5, url and
 * size fields. toJson wraps these fields with type SNAP_CHAT through CustomAttachParser.packData,
 * and the JSON constructor reads them back through load.
 */
package net.zenvotro.nimsdk.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";
    

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject object) {
        load(object);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when not sending, so outgoing payloads carry just
            // md5, url and size; md5 is skipped when it is empty.
            if(!send && !TextUtils.isEmpty (path)){
                data.put(KEY_PATH, path);
            }
            if(!TextUtils.isEmpty (md5)){
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return CustomAttachParser.packData(ICustomAttachmentType.SNAP_CHAT, data);
    }

    private void load(JSONObject obj){
        path = obj.getString(KEY_PATH);
        md5 = obj.getString(KEY_MD5);
        url = obj.getString(KEY_URL);
        // A payload without size loads as 0.
        if(obj.containsKey(KEY_SIZE)) {
            size = obj.getLong(KEY_SIZE);
        } else {
            size = 0L;
        }
    }
}
