/*
 * Holds the navigation settings a server returns as one JSON object, such as service addresses,
 * version, timeouts, salt and login type. instance copies each present key into the matching
 * public field. Keys that are absent keep the defaults set at declaration, or the values from an
 * earlier call. toString renders most of the fields one per line for logging, and every value is
 * kept as a string except the numeric dver.
 */
package net.zenvotro.winbase.parser.model;

import android.text.TextUtils;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class NaviModel {
    
    public NaviModel() {
        
    }

  public String mUrl;
    public String mQuery;
    public String mUpload;
    public String mVer;
    public String mPlatform;
    public String mLogin;
    public String mMessage;
    /**
     * Default used when the reply has no longtimeout key: the largest long, stored as its decimal
     * text.
     */
    public String mLongTimeout = String.valueOf(Long.MAX_VALUE);
    /**
     * Default short timeout text, used when the reply has no shorttimeout key.
     */
    public String mShortTimeout = "3600";
    public String mSync;
    public String mId;
    public String mH5Address;
    public String mEncode;
    public String mSalt;
    public String mSmsr;
    public String mNsmsr;
    public String maddress1;
    /**
     * Login type stays "1" unless the reply carries logintype.
     */
    public String mLoginType = "1";
    public String mSubUrls = null;
    public String mDistFac;
    /**
     * Stays -1 until a reply supplies a dver made only of digits that fits in a long.
     */
    public long mDver = -1;
    public String mSquare;
    public String mActAddress;
    public String mSearchAddress;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("platform: " + mPlatform + "\n");
        sb.append("ver: " + mVer + "\n");
        sb.append("login: " + mLogin + "\n");
        sb.append("message: " + mMessage + "\n");
        sb.append("h5Address: " + mH5Address + "\n");

        sb.append("query: " + mQuery + "\n");
        sb.append("upload: " + mUpload + "\n");
        sb.append("longtimeout: " + mLongTimeout + "\n");
        sb.append("shorttimeout: " + mShortTimeout + "\n");
        sb.append("encode: " + mEncode + "\n");

        sb.append("salt: " + mSalt + "\n");
        sb.append("sync: " + mSync + "\n");
        sb.append("smsr: " + mSmsr + "\n");
        sb.append("address1: " + maddress1 + "\n");
        sb.append("logintype: " + mLoginType + "\n");

        sb.append("suburls: " + mSubUrls + "\n");
        sb.append("distfac: " + mDistFac + "\n");
        sb.append("dver: " + mDver + "\n");
        sb.append("nsmsr: " + mNsmsr + "\n");
        sb.append("navSquare: " + mSquare + "\n");

        sb.append("actAddress: " + mActAddress + "\n");
        sb.append("searchAddress: " + mSearchAddress + "\n");

        return sb.toString();
    }

    public void instance(String content) {
        // Null or empty content leaves every field as it was.
        if (TextUtils.isEmpty(content))
            return;
        
        // One try block covers all keys. If the whole text fails to parse, nothing changes, but an
        // exception on a later key leaves the keys read before it already copied.
        try {
            JSONObject js = new JSONObject(content);
            if (js.has(SID)) {
                mId = js.getString(SID);
            }

            if (js.has(SURL)) {
                mUrl = js.getString(SURL);
            }

            if (js.has(SPLATFORM)) {
                mPlatform = js.getString(SPLATFORM);
            }

            if (js.has(SVERSION)) {
                mVer = js.getString(SVERSION);
            }

            if (js.has(SLOGIN)) {
                mLogin = js.getString(SLOGIN);
            }

            if (js.has(SMESSAGE)) {
                mMessage = js.getString(SMESSAGE);
            }

            if (js.has(SH5ADDRESS)) {
                mH5Address = js.getString(SH5ADDRESS);
            }

            if (js.has(SQUERY)) {
                mQuery = js.getString(SQUERY);
            }

            if (js.has(SUPLOAD)) {
                mUpload = js.getString(SUPLOAD);
            }

            if (js.has(SLONG_TIME_OUT)) {
                mLongTimeout = js.getString(SLONG_TIME_OUT);
            }

            if (js.has(SSHORT_TIME_OUT)) {
                mShortTimeout = js.getString(SSHORT_TIME_OUT);
            }

            if (js.has(SENCODE)) {
                mEncode = js.getString(SENCODE);
            }

            if (js.has(SSALT)) {
                mSalt = js.getString(SSALT);
            }

            if (js.has(SSYNC)) {
                mSync = js.getString(SSYNC);
            }

            // Only smsr, address1, logintype, suburls and distfac are trimmed of surrounding
            // whitespace; the other values are stored exactly as sent.
            if (js.has(SMSR)) {
                mSmsr = js.getString(SMSR).trim();
            }

            if (js.has(ADDRESS1)) {
                maddress1 = js.getString(ADDRESS1).trim();
            }

            if (js.has(SLOGINTYPE)) {
                mLoginType = js.getString(SLOGINTYPE).trim();
            }

            if (js.has(SSUBURLS)) {
                mSubUrls = js.getString(SSUBURLS).trim();
            }

            if (js.has(SDISTFAC)) {
                mDistFac = js.getString(SDISTFAC).trim();
            }

            if (js.has(SSQUARE)) {
                mSquare = js.getString(SSQUARE);
            }

            if (js.has(SDVER)) {
                String dver = js.getString(SDVER);
                // isDigitsOnly rejects a sign or a decimal point, so "-5" and "1.5" leave mDver
                // unchanged, while "120" becomes 120.
                if (!TextUtils.isEmpty(dver) && TextUtils.isDigitsOnly(dver)) {
                    // Twenty digits pass the digit check but exceed Long.MAX_VALUE, so parseLong
                    // throws here. The error is logged, mDver keeps its old value and the
                    // remaining keys are still read.
                    try {
                        mDver = Long.parseLong(dver);
                    } catch (NumberFormatException e) {
                        WinLog.e(e);
                    }
                }
            }
            if (js.has(SNSMSR)) {
                mNsmsr = js.getString(SNSMSR);
            }
            if (js.has(ACTADDRESS)) {
                mActAddress = js.getString(ACTADDRESS);
            }
            if (js.has(SEARCHADDRESS)) {
                mSearchAddress = js.getString(SEARCHADDRESS);
            }

        } catch (RuntimeException e) {
            WinLog.e(e);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    private static final String SPLATFORM = "platform";
    private static final String SDISTFAC = "distfac";
    private static final String SVERSION = "ver";
    private static final String SLOGIN = "login";
    private static final String SMESSAGE = "message";
    private static final String SH5ADDRESS = "h5Address";
    private static final String SQUERY = "query";
    private static final String SUPLOAD = "upload";
    private static final String SLONG_TIME_OUT = "longtimeout";
    private static final String SSHORT_TIME_OUT = "shorttimeout";
    private static final String SENCODE = "encode";
    private static final String SSYNC = "sync";
    private static final String SMSR = "smsr";
    private static final String SLOGINTYPE = "logintype";
    private static final String SSUBURLS = "suburls";
    private static final String SSQUARE = "navSquare";
    private static final String SDVER = "dver";
    private static final String SNSMSR = "nsmsr";
    private static final String SSALT = "salt";
    private static final String SID = "_id";
    private static final String SURL = "url";
    private static final String ADDRESS1 = "address1";
    private static final String ACTADDRESS = "actAddress";
    private static final String SEARCHADDRESS = "searchAddress";

}
