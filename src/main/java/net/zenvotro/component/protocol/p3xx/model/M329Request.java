/*
 * Collects the parts of one outgoing message: the sender and the sender's role, the message type,
 * the image size, an uploaded file's URL and raw bytes, and contact, discussion and recipient
 * details. Nothing is computed or checked; each value is stored and returned as given.
 */
package net.zenvotro.component.protocol.p3xx.model;

import org.json.JSONObject;

public class M329Request {

    // 发消息人userId
    private String mUser;
    // 发消息人身份
    private String mUsertype;
    // 消息类型
    private String mMessagetype;
    // 图片宽度
    private String mImgwidth;
    // 图片高度
    private String mImgheight;
    // 文件url
    private String mUploadFile;
    // 联系人信息
    private JSONObject mContact;
    // 讨论信息
    private JSONObject mDiscussion;
    // 接收消息人
    private String mContactId;
    // 文件内容
    private byte[] mFileBytes;

    public String getUser() {
        return mUser;
    }

    /**
     * The parameter shadows the field of the same name, so only the this. prefix makes the
     * assignment reach the field. Without it the value would be lost.
     */
    public void setUser(String mUser) {
        this.mUser = mUser;
    }

    public String getUsertype() {
        return mUsertype;
    }

    public void setUsertype(String usertype) {
        this.mUsertype = usertype;
    }

    public String getMessagetype() {
        return mMessagetype;
    }

    public void setMessagetype(String messagetype) {
        this.mMessagetype = messagetype;
    }

    public String getImgwidth() {
        return mImgwidth;
    }

    /**
     * Width and height are stored as strings, so any numeric use needs parsing by the caller.
     */
    public void setImgwidth(String imgwidth) {
        this.mImgwidth = imgwidth;
    }

    public String getImgheight() {
        return mImgheight;
    }

    public void setImgheight(String imgheight) {
        this.mImgheight = imgheight;
    }

    public String getUploadFile() {
        return mUploadFile;
    }

    public void setUploadFile(String mUploadFile) {
        this.mUploadFile = mUploadFile;
    }

    public JSONObject getContact() {
        return mContact;
    }

    public void setContact(JSONObject mContact) {
        this.mContact = mContact;
    }

    public JSONObject getDiscussion() {
        return mDiscussion;
    }

    public void setDiscussion(JSONObject mDiscussion) {
        this.mDiscussion = mDiscussion;
    }

    public String getContactId() {
        return mContactId;
    }

    public void setContactId(String mContactId) {
        this.mContactId = mContactId;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's changes to it show through here.
     */
    public byte[] getFileBytes() {
        return mFileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.mFileBytes = fileBytes;
    }
}
