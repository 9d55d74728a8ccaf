/*
 * Holds one message-centre push record parsed from a JSON string and writes most of it back out.
 * The constructor reads each key only when it is present and takes the sender's head picture and
 * name from a nested userInfo object. It logs malformed input rather than throwing, so a bad field
 * leaves that field and every later one at its default. toJson writes eight of the parsed keys
 * back under the same names and leaves out userInfo, isread, the opened flag and the local id, so
 * a parse-then-toJson round trip loses those values.
 */
package net.zenvotro.component.protocol.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 * @category 协议M370
 */
public class Item370PushMsg {

    /**
     * Key names shared by the constructor and toJson; changing one changes both the parsed and the
     * written JSON.
     */
    private static final String ALERTTIME = "alerttime";
    private static final String MESSAGE = "message";
    private static final String TREECODE = "treecode";
    private static final String PAGETYPE = "pagetype";
    private static final String MSGFUNTYPE = "msgFunType";
    private static final String TARGETID = "targetid";
    private static final String MSGID = "msgid";

    @Expose
    @SerializedName(MESSAGE)
    private String mMessage;

    @Expose
    @SerializedName(ALERTTIME)
    private String mAlertTime;

    @Expose
    @SerializedName(TREECODE)
    private String mTreedCode;

    @Expose
    @SerializedName(PAGETYPE)
    private String mPagetype;
    
    /**
     * 消息子类型
     */
    @Expose
    @SerializedName("msgSubType")
    private int mMsgSubType;

    @Expose
    @SerializedName(MSGID)
    private String mMsgId;
    private int mReaded;
    private int mOpened;

    // "headPic","name": 用户头像和昵称
    private static final String USERINFO = "userInfo";
    private static final String HEADPIC = "headPic";
    private static final String NAME = "name";
    private String mName;
    private String mHeadPic;

    private static final String MSGREAD = "isread";

    /**
     * 构造 message
     */
    public Item370PushMsg(String json) {
        // Every read below sits in one try block, so the first JSONException stops parsing and
        // leaves the remaining fields at their defaults, for example when userInfo is not an
        // object or isread cannot be read as an int.
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.has(MESSAGE)) {
                mMessage = jo.getString(MESSAGE);
            }

            if (jo.has(ALERTTIME)) {
                mAlertTime = jo.getString(ALERTTIME);
            }

            if (jo.has(TREECODE)) {
                mTreedCode = jo.getString(TREECODE);
            }

            if (jo.has(PAGETYPE)) {
                mPagetype = jo.getString(PAGETYPE);
            }

            if (jo.has(MSGFUNTYPE)) {
                this.setMsgFunType(jo.getString(MSGFUNTYPE));
            }

            if (jo.has(TARGETID)) {
                this.setTargetId(jo.getString(TARGETID));
            }

            // userInfo must be a nested object; headPic and name inside it are each optional.
            if(jo.has(USERINFO)){
                JSONObject joUserInfo = jo.getJSONObject("userInfo");
                if(joUserInfo.has(HEADPIC)){
                    this.setHeadPic(joUserInfo.getString(HEADPIC));
                }
                if(joUserInfo.has(NAME)){
                    this.setName(joUserInfo.getString(NAME));
                }
            }

            // optInt yields 0 when msgSubType is missing or not numeric, so a 0 cannot be told
            // apart from an absent value.
            mMsgSubType = jo.optInt("msgSubType");

            // optString yields an empty string, not null, when msgid is missing.
            mMsgId = jo.optString(MSGID);

            // isread defaults to 0 when absent; a value that is present must read as an int.
            if (jo.has(MSGREAD)) {
                mReaded = jo.getInt(MSGREAD);
            } else {
                mReaded = 0;
            }

            mOpened = 0;

        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    /**
     * 转换成json
     */
    public String toJson() {

        // Android's JSONObject.put drops the key when the value is null, so fields that were never
        // set are absent from the output; msgSubType is always written, as 0 if unset.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(MESSAGE, mMessage);
            jsonObject.put(ALERTTIME, mAlertTime);
            jsonObject.put(TREECODE, mTreedCode);
            jsonObject.put(PAGETYPE, mPagetype);
            jsonObject.put(MSGFUNTYPE, mMsgFunType);
            jsonObject.put(TARGETID, mTargetId);
            jsonObject.put("msgSubType", mMsgSubType);
            jsonObject.put(MSGID, mMsgId);
        } catch (Exception e) {
        	WinLog.e(e);
        }

        return jsonObject.toString();
    }

    /**
     * 消息id
     *
     */
    public int getId() {
        // mId is never read from or written to JSON; it stays 0 until setId is called.
        return mId;
    }

    /**
     * 消息id
     *
     */
    public void setId(int id) {
        mId = id;
    }

    /**
     * 消息推送时间
     *
     */
    public String getAlertTime() {
        return mAlertTime;
    }

    /**
     * 消息推送时间
     *
     */
    public void setAlertTime(String alerttime) {
        mAlertTime = alerttime;
    }

    /**
     * 用于displayer的message
     *
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * 用于displayer的massage
     *
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * 树型编号
     */
    public String getTreedCode() {
        return mTreedCode;
    }

    /**
     * 树型编号
     */
    public void setTreedCode(String treedCode) {
        mTreedCode = treedCode;
    }

    /**
     * 消息是否已读
     */
    public int isReaded() {
        return mReaded;
    }

    /**
     * 消息是否已读
     */
    public void setReaded(int readed) {
        mReaded = readed;
    }

    /**
     * 标记消息是否已点击查看
     */
    public int isOpened() {
        return mOpened;
    }

    /**
     * 标记消息是否已点击查看
     */
    public void setOpened(int opened) {
        mOpened = opened;
    }

	/**
	 * page
	 */
    public String getPagetype() {
		return mPagetype;
	}

    /**
     * page
     */
	public void setPagetype(String pagetype) {
		mPagetype = pagetype;
	}

    /**
     * 消息子类型
     */
    public int getMsgSubType() {
        return mMsgSubType;
    }

    /**
     * 消息功能类型
     */
    private String mMsgFunType;

    /**
     * 目标对象id
     */
    private String mTargetId;

    private int mId;

    /**
     * 获取消息功能类型
     */
    public String getMsgFunType() {
        return mMsgFunType;
    }

    /**
     * 设置消息功能类型
     */
    public void setMsgFunType(String msgFunType) {
        this.mMsgFunType = msgFunType;
    }


    public String getHeadPic(){
        return mHeadPic;
    }

    public void setHeadPic(String headPic){
        mHeadPic = headPic;
    }


    public String getName(){
        return mName;
    }

    public void setName(String name){
        mName = name;
    }

    /**
     * 获取目标对象id
     *
     */
    public String getTargetId() {
        return mTargetId;
    }

    /**
     * 设置目标对象id
     */
    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }
    /**
     * 获取消息唯一id
     *
     */
    public String getMsgId() {
        return mMsgId;
    }

    /**
     * 设置消息唯一id
     */
    public void setMsgFunId(String msgId) {
        this.mMsgId = msgId;
    }

}
