/*
 * Requests a page of push messages for a user and parses the reply into a Result370PushMsg. The
 * constructors and the optional setters fill the request fields, and all setters must run before
 * getRequestInfo builds the body. On a successful response, onResult stores the result. When the
 * instance was flagged as a message-box call, it then checks whether any message is newer than the
 * last message-box visit recorded in DataCache. If one is, it sets a shared preference flag and
 * sends a single local broadcast.
 */
package net.zenvotro.component.protocol.p3xx;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import net.zenvotro.component.protocol.datamodle.DataCache;
import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.protocol.datamodle.Result370PushMsg;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Description:消息列表获取协议
 * </p>
 * 
 */
public class WinProtocol370 extends WinProtocolBase {

    private static final String USER_NAME = "usr";
    private static final String TOTAL_COUNT = "totalcount";
    private static final String KEYWORD = "keyword";
    private static final String PAGE = "curpage";
    private static final String FILTER = "filter";
    private static final String ISCOUNT = "iscount";
    private static final String ISMY = "ismy";
    private static final String MSGFUNTYPES = "msgFunTypes" ;

    private String mUserName;
    private String mKeyword;
    /**
     * Both constructors assign page and total count, so these initial values of 1 are always
     * replaced.
     */
    private int mCurPage = 1;
    private String mFilter;
    private int mTotalCount = 1;
    private String mMobileNum;
    private Result370PushMsg mResult;
    /**
     * 为true时，收到比上次访问消息盒子更新的消息后发送消息盒子通知
     */
    private boolean mIsMsgBoxCall = false;
    private JSONArray mMsgFunTypes ;
    private String mIsCount ;
    private String mIsMy ;

    private Context mCt;
    /**
     * Counts how many times a newer message triggered the notification; it appears only in the log
     * line.
     */
    int i = 0;

    /**
     * 
     * @param context
     *            上下文
     * @param userName
     *            用户名称
     * @param keyWord
     *            关键字
     * @param curPage
     *            当前页
     * @param totalCount
     *            总数
     * @param mobileNum
     *            手机号
     */
    public WinProtocol370(Context context, String userName, String keyWord, int curPage,
    		int totalCount, String mobileNum) {
        super(context);
        PID = 370;
        this.mUserName = userName;
        this.mKeyword = keyWord;
        this.mCurPage = curPage;
        this.mTotalCount = totalCount;
        this.mCt = context;
        this.mMobileNum = mobileNum;
    }

    public WinProtocol370(Context context, String userName, String keyWord, int curPage,
            int totalCount, String mobileNum,JSONArray msgFunTypes) {
        // Delegates so both constructors set the same base state, then adds the function-type
        // filter.
        this(context, userName, keyWord,curPage,totalCount, mobileNum);
        mMsgFunTypes = msgFunTypes ;
    }
    
    public void setmMsgFunTypes(JSONArray msgFunTypes) {
        this.mMsgFunTypes = msgFunTypes;
    }
    
    public void setIsCount(String isCount) {
        this.mIsCount = isCount;
    }
    
    public void setIsMy(String isMy) {
        this.mIsMy = isMy;
    }

    @Override
    public void onResult(int error, Response response, String resultInfo) {

        if (response.mError == 0) {
            this.mResult = new Result370PushMsg(response.mContent);
            this.msgBoxNotify();
        }

    }
    
    public Result370PushMsg getResult() {
    	return mResult;
    }
    
    @Override
    public String getRequestInfo() {
        JSONObject jObj = new JSONObject();
        try {
            // The user name wins. The mobile number is sent under the same usr key only when the
            // name is empty, and with neither value the key is omitted.
            if (!TextUtils.isEmpty(this.mUserName)) {
                jObj.put(USER_NAME, this.mUserName);
            } else if (!TextUtils.isEmpty(this.mMobileNum)){
                jObj.put(USER_NAME, this.mMobileNum);
            }

            // Counts are sent as strings, so page 2 becomes "2".
            jObj.put(TOTAL_COUNT, Integer.toString(this.mTotalCount));

            if (!TextUtils.isEmpty(this.mKeyword)) {
                jObj.put(KEYWORD, this.mKeyword);
            }
            
            jObj.put(PAGE, Integer.toString(this.mCurPage));

            if (!TextUtils.isEmpty(this.mFilter)) {
                jObj.put(FILTER, this.mFilter);
            }
            if (!TextUtils.isEmpty(this.mIsCount)) {
                jObj.put(ISCOUNT, this.mIsCount);
            }
            if (!TextUtils.isEmpty(this.mIsMy)) {
                jObj.put(ISMY, this.mIsMy);
            }
            // Without a function-type array, this put removes the key instead of sending null.
            jObj.put(MSGFUNTYPES, this.mMsgFunTypes);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return jObj.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    
    public void setIsMsgBox(boolean isMsgBoxCall) {
        this.mIsMsgBoxCall = isMsgBoxCall;
    }
    
    public void setFilter(String filter) {
        this.mFilter = filter;
    }
    
    private void msgBoxNotify() {

        // Each guard returns quietly, so a call that is not for the message box, or a page with no
        // items, changes no state.
        if (!this.mIsMsgBoxCall) {
            return;
        }
        
        if (this.mResult == null) {
            return;
        }

        if (this.mResult.getItems() == null) {
            return;
        }

        if (this.mResult.getItems().size() == 0) {
            return;
        }

        for (Item370PushMsg m:this.mResult.getItems()) {
            // Alert times are parsed from yyyyMMddHHmmss text to longs before comparing, and the
            // last access time is read again for each item.
            long pushmsgTime = UtilsDate.getLongFromyyyyMMddHHmmss(m.getAlertTime());
            long lastAccessTime = DataCache.getInstance().getAccessMsgBoxTime();
            // The first newer item sets the flag and broadcasts, then the loop breaks, so one page
            // produces at most one notification however many items are new.
            if (pushmsgTime > lastAccessTime) {
                this.i ++;
                WinLog.t("test set true", "test set true: " + this.i);
                UtilsSharedPreferencesCommonSetting.setBooleanValue("messagepush", true);

                Intent intent = new Intent("MSG_BOX_NOTIFY");
                intent.putExtra("MSG_BOX_NOTIFY", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                break;
            }
        }        
    }

}
