/*
 * Fills login fields from a JSON reply. instance parses the text and copies the token, timeout,
 * account id, tag and city codes into public string fields, which callers read afterwards. Each
 * value is looked up by the key constants declared at the bottom of the class.
 */
package net.zenvotro.winbase.parser.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class LoginModel extends BaseModel {
    
    
    public void instance(String content) {
        
        // A null reply returns at once. Text that is not a JSON object fails in the constructor
        // below and is only logged. In both cases every field keeps its earlier value.
        if (content == null)
            return ;
        try {
            JSONObject js = new JSONObject(content);
            // Each key is optional, and an absent key leaves its field unchanged, so feeding a
            // second reply into the same object can mix values from both.
            if (js.has(STOKEN))
                mToken = js.getString(STOKEN);
            if (js.has(STIMESTAMP))
                js.getString(STIMESTAMP);
            if (js.has(STIMEOUT))
                mTimeout = js.getString(STIMEOUT);
                
            if (js.has(SBIND))
                "1".equals(js.getString(SBIND));// 是否绑定
            if (js.has(BAID))
                mBaid = js.getString(BAID);
            if (js.has(BANAME))
                js.getString(BANAME);
            if (js.has(CONTACTID))
                js.getString(CONTACTID);
            if (js.has(STAG))
                mTag = js.getString(STAG);
            if (js.has(CITY_CODES))
                mCityCodes = js.getString(CITY_CODES);
                            
        } catch (Exception e) {
            WinLog.e(e);
        }
    }
    
    // token
    public String mToken;

    // 超时时间
    public String mTimeout;

    public String mTag;
    
    // 城市code集合
    public String mCityCodes;
    
    public String mBaid;
    
    // token
    public static final String STOKEN = "token";

    // token有效时间 
    public static final String STIMEOUT = "timeout";
   
    private static final String SBIND = "bind";  // 是否绑定标识
    private static final String BAID = "baid";  // 帐号ID
    private static final String BANAME = "baname";   // 帐号
    private static final String CONTACTID = "contact_id";   // 联系人ID
    private static final String STIMESTAMP = "timestamp";  // 时间
    private static final String STAG = "tag";
    private static final String CITY_CODES = "city_codes";
    
}
