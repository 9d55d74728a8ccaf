/*
 * Parses one JSON action entry into public fields that callers read directly, and classifies its
 * page-type string. instance sets a field only when its key is present, so an absent key keeps the
 * default, such as action id "0" or page "0". The page type is the exception: it is overwritten,
 * with "" when the key is absent. After the keys are read it derives a due time from the current
 * clock plus the delay, and a hash of the raw input text. A parse error is logged and keeps
 * whatever was set before it. toString writes each field on its own line for logging.
 */
package net.zenvotro.winbase.parser.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/***
 * Actionid and its parameters as a group within a single ActionItemModel.
 * Actionid describes the action to be scheduled after the given delay,
 * together with extras, message and the target page.
 */
@Keep
public class ActionItemModel extends BaseModel{

    private static final String SACTIONID = "actionid";
    private static final String SDELAY = "delay";
    private static final String SSTARTTIME = "starttime";
    private static final String SPERIOD = "period";
    private static final String SEXTRAS = "extras";
    private static final String SMSG = "msg";
    private static final String SPAGE = "page";
    private static final String SPAGETYPE = "pagetype";
    
    public static final String DEFAULT_ACTIONID = "0";

    /**
     * Stays "0" when the JSON has no actionid key.
     */
    public String mActionId = DEFAULT_ACTIONID;
    /**
     * Treated as seconds: instance multiplies it by 1000 before adding it to the millisecond clock
     * to get mTimeStamp.
     */
    public long mDelay;
    public String mStartTime = null;
    /**
     * Set only when the period key exists and its string form is non-empty.
     */
    public long mPeroid;
    public int mPriority;
    public String mExpiryDate;
    public String mActionDate;
    public String mReplaceTxt;
    /**
     * One entry per key of the extras object, with values as strings. It is never cleared, so a
     * second call to instance merges into the earlier entries.
     */
    public HashMap<String, String> mExtras = new HashMap<String, String>();
    /**
     * The extras object re-serialized as text; stays "" when extras is absent or empty.
     */
    public String mStringExtras = "";
    public int mExe = 0;
    public String mMsg;
    public String mPage = "0";
    /**
     * An empty value counts as an app page in isPageTypeAppPage.
     */
    public String mPageType = "";
    public long mRowId = 0;
    /**
     * Computed from the raw input text passed to instance, not from the parsed fields.
     */
    public String mHashCode = null;
    
    /**
     * Absolute due time in epoch milliseconds, fixed at the moment instance ran.
     */
    public long mTimeStamp;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("actionId:").append(mActionId).append("\r\n");
        builder.append("delay").append(mDelay).append("\r\n");
        builder.append(SSTARTTIME).append(mStartTime).append("\r\n");
        builder.append(SPERIOD).append(mPeroid).append("\r\n");
        builder.append(SEXTRAS).append(":").append(mStringExtras).append("\r\n");
        builder.append("exe").append(mExe).append("\r\n");
        builder.append(SMSG).append(mMsg).append("\r\n");
        builder.append(SPAGE).append(mPage).append("\r\n");
        builder.append("pageType").append(mPageType).append("\r\n");
        builder.append("priority").append(mPriority).append("\r\n");
        builder.append("expireDate").append(mExpiryDate).append("\r\n");
        builder.append("replace").append(mReplaceTxt).append("\r\n");
        builder.append("actionDate").append(mActionDate).append("\r\n");
        builder.append("timestamp").append(mTimeStamp).append("\r\n");
        builder.append("rowid").append(mRowId).append("\r\n");
        builder.append("hashcode").append(mHashCode).append("\r\n");
        return builder.toString();
    }

    /**
     * Check if pagetype is of no action
     */
    public boolean isPageTypeNOAction(){
        return "-1".equals(mPageType);
    }

    /**
     * Check if pagetype is of type web page
     */
    public boolean isPageTypeWeb(){
        return "0".equals(mPageType);
    }
    
    /**
     * Check if pagetype is of type App Page
     */
    public boolean isPageTypeAppPage(){
        // TextUtils.isEmpty is true for both null and "", so a model with no page type counts as
        // an app page as well as one with "1".
        return TextUtils.isEmpty(mPageType) || "1".equals(mPageType);
    }
    
    /**
     * Check if pagetype is of type content
     */
    public boolean isPageTypeContent(){
        return "2".equals(mPageType);
    }
    
    /**
     * Populate ActionItemModel with JSON. In particular, extras will be
     * converted from JSON and saved into a HashMap for later retrieval.
     * @param data - json text
     */
    public void instance(String data) {

        // The first failing call ends parsing, so every step after it is skipped, including the
        // due time and the hash.
        try {
            JSONObject jo = new JSONObject(data);
            if (jo.has(STYPE)) {
                // Taken as is, with no expected-type check like the one in
                // BaseModel.instance(String, int).
                mType = jo.getInt(STYPE);
            }
            if (jo.has(SACTIONID)) {
                mActionId = jo.getString(SACTIONID);
            }

            if (jo.has(SDELAY)) {
                mDelay = jo.getLong(SDELAY);
            }

            if (jo.has(SSTARTTIME)) {
                mStartTime = jo.optString(SSTARTTIME);
            }
            // getString turns a numeric period into text, so a number passes this check. An empty
            // string is skipped here because getLong would throw on it.
            if (jo.has(SPERIOD) && !TextUtils.isEmpty(jo.getString(SPERIOD))) {
                mPeroid = jo.getLong(SPERIOD);
            }

            // A non-empty extras value that is not an object makes getJSONObject throw, so msg,
            // page, page type, due time and hash all stay unset.
            if (jo.has(SEXTRAS) && !TextUtils.isEmpty(jo.getString(SEXTRAS))) {
                JSONObject obj = jo.getJSONObject(SEXTRAS);
                this.mStringExtras = obj.toString();
                Iterator<?> keysItr = obj.keys();
                while (keysItr.hasNext()) {
                    String key = (String) keysItr.next();
                    // getString converts numbers and booleans to their text form, so every value
                    // is stored as a string.
                    String value = obj.getString(key);
                    mExtras.put(key, value);
                }
            }

            if (jo.has(SMSG)) {
                mMsg = jo.getString(SMSG);
            }

            if (jo.has(SPAGE)) {
                mPage = jo.getString(SPAGE);
            }
            
            // optString falls back to "", so a missing key also resets any earlier page type.
            mPageType = jo.optString(SPAGETYPE, "");

            // Example: a delay of 30 puts the due time 30000 ms after the current clock reading.
            mTimeStamp = System.currentTimeMillis() + (this.mDelay * 1000);
            
            mHashCode = UtilsCrypto.hashString(data);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }
}
