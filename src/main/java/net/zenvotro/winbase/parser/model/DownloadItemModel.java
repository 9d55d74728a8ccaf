/*
 * Parses one download entry from JSON into fields that describe where to fetch a file, how to name
 * and verify it, and when and over which network it may be fetched. It also decides when the entry
 * expires. instance reads each key only if it is present, so defaults such as policy download
 * type, any network and a start and end of -1 stay for missing keys. The first JSON or cast error
 * is logged and stops the rest. Thumbnail paths and the replacement name are built from mUrl, so
 * they depend on the url key. isExpired compares the parsed validity with the current time.
 */
package net.zenvotro.winbase.parser.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * DownloadItemModel stands for single download item in G398 Model
 * Download items are grouped together within the G398 Model.
 */
public class DownloadItemModel {
    
    public static final int DOWNLOAD_TYPE_IMM = 0;       // download immediately
    private static final int DOWNLOAD_TYPE_POLICY = 1;    // download according to policy
    public static final int DOWNLOAD_TYPE_CONFIRM = 2;    // download according to user confirmation
    
    public static final int NETWORK_TYPE_WIFI = 1;       // only download by wireless
    public static final int NETWORK_TYPE_3G_WIFI = 2;    // download by 3g and wireless
    /**
     * Default for mNw when the nw key is absent.
     */
    private static final int NETWORK_TYPE_ALL = 0;

    /**
     * Value of mEncrypted when the encrypt key is absent.
     */
    private static final int FILE_NORMAL = 0;
    public static final int FILE_AES_ENCRYPTED = 1;

    private static final String STYPE = "type";
    private static final String SID = "id";
    private static final String SINFO = "info";
    private static final String SDESC = "desc";
    private static final String SVERSION = "version";
    private static final String SURL = "url";
    private static final String SFT = "ft";
    private static final String SMD5 = "md5";
    private static final String STHUMBNAIL = "thumbnail";
    private static final String SNW = "nw";
    private static final String SACTIVE = "time";
    private static final String STWIN = "twin";
    private static final String SSTART = "start";
    private static final String SEND = "end";
    private static final String SDST = "dst";
    private static final String SREPLACE = "replace";
    private static final String SVENDOR = "vendor";
    private static final String SENCRYPT = "encrypt";
    private static final String SSALT = "salt";
    private static final String SENCLEN = "length";
    private static final String STAG = "tag";
    private static final String SSIZE = "size";
    private static final String SVALIDITY = "validity";
    private static final String SLONGPRESS = "longpress";
    private static final String EFFECT = "effect";

    private static final String TAG = DownloadItemModel.class.getSimpleName();

    public long mDbId;
    private String mItemId;  // id for this current download item
    /**
     * Kept when the type key is absent; any integer from the JSON is stored without a range check.
     */
    private int mDownloadType = DOWNLOAD_TYPE_POLICY;
    /**
     * 99 remains when the ft key is absent.
     */
    private int mFileType = 99;
    public String mUnzipDir; // unzipped dir for the downloaded package
    public String mInfo; // detailed info about download task
    private int mVersion = 0;
    public String mUrl;
    private String mMd5;
    public String mDesc;    
    /**
     * Each entry is a path built from the URL's directory and a thumbnail name, filled in JSON
     * array order.
     */
    private List<String> mThumbnails = new ArrayList<String>();
    private int mNw = NETWORK_TYPE_ALL;
    /**
     * Milliseconds from UtilsDate.getLongFromyyyyMMddHHmmss applied to the time key; 0 when the
     * key is absent.
     */
    private long mActive = 0;
    /**
     * -1 means no twin window was given; a set value comes from the last twin entry that has
     * start.
     */
    private int mStart = -1;
    /**
     * -1 means no twin window was given; a set value comes from the last twin entry that has end.
     */
    private int mEnd = -1;
    private String mDst;
    private String mReplace; // file name replacement
    String mCategory;
    private String mVendor; // owner info
    public String mTag; // user tag for downloaded files

    private int mEncrypted = FILE_NORMAL;
    private String mSalt; // salt if file is encrypted
    public int mState;
    private int mEncLength;
    public long mTotal = 0; // task size 
    public long mComplete = 0; // data download so far 
    public long mProgress = 0; // the current download progress or percent
    private int mSize = 0; // display size for the package 
    /**
     * Null or blank means the item never expires, as validity2Long returns -1 for both.
     */
    private String mValidity;
    private String mLongPress;
    private String mEffect = null;

    /***
     * Instantiate download item model with json text. See fields above
     * for details
     * @param data - json text
     */
    public void instance(String data) {
        
        // A failure at any key ends parsing, so all later keys keep their defaults.
        try {
            JSONObject obj = new JSONObject(data);

            if (obj.has(SID)) {
                this.mItemId = obj.getString(SID);
            }
            if (obj.has(STYPE)) {
                this.mDownloadType = obj.getInt(STYPE);
            }

            if (obj.has(SINFO)) {
                this.mInfo = obj.getString(SINFO);
            }

            if (obj.has(SDESC)) {
                this.mDesc = obj.getString(SDESC);
            }

            if (obj.has(SVERSION)) {
                this.mVersion = obj.getInt(SVERSION);
            }

            if (obj.has(SURL)) {
                this.mUrl = obj.getString(SURL);
            }

            if (obj.has(SFT)) {
                this.mFileType = FileHelper.getFileType(null, Uri.parse(mUrl));
            }

            if (obj.has(SMD5)) {
                this.mMd5 = obj.getString(SMD5);
            }

            if (obj.has(STHUMBNAIL)) {
                JSONArray a = obj.getJSONArray(STHUMBNAIL);
                String prefix = "";
                // The prefix excludes the last separator, which the loop adds back. For url
                // "a/b/pkg.zip" and thumb "t.png" the entry is "a/b/t.png". With no separator in
                // the url the prefix is "" and the entry is "/t.png".
                if(mUrl.contains(File.separator)){
                    prefix = mUrl.substring(0, mUrl.lastIndexOf(File.separator));
                }
                if (null != a && a.length() > 0) {
                    for (int i = 0; i < a.length(); i++) {
                        // An array element that is not an object throws ClassCastException, which
                        // ends parsing at this point.
                        JSONObject o = (JSONObject) a.get(i);
                        if (null != o && o.has(SURL)) {
                            String thumb = o.getString(SURL);
                            // Thumbnail entries with an empty url are skipped.
                            if (!TextUtils.isEmpty(thumb)) {
                                mThumbnails.add(prefix
                                        + File.separator + thumb);
                            }
                        }
                    }
                }
            }

            if (obj.has(SNW)) {
                this.mNw = obj.getInt(SNW);
            }

            if (obj.has(SACTIVE)) {
                this.mActive = UtilsDate.getLongFromyyyyMMddHHmmss(obj.getString(SACTIVE));
            }

            if (obj.has(STWIN)) {
                JSONArray a = obj.getJSONArray(STWIN);
                if (null != a && a.length() > 0) {
                    // Each entry overwrites start and end only for the keys it has. So for
                    // [{start:8,end:12},{start:20}] the window ends up as start 20, end 12.
                    for (int i = 0; i < a.length(); i++) {
                        JSONObject o = (JSONObject) a.get(i);
                        if (null != o && o.has(SSTART)) {
                            this.mStart = o.getInt(SSTART);
                        }
                        if (null != o && o.has(SEND)) {
                            this.mEnd = o.getInt(SEND);
                        }
                    }
                }
            }

            if (obj.has(SDST)) {
                this.mDst = obj.getString(SDST);
            }

            if (obj.has(SREPLACE)) {
                mReplace = obj.getString(SREPLACE);
                // An empty replace name becomes a random UUID plus the URL's extension. A name not
                // already ending in "." and the extension gets "." and the extension appended. For
                // example, with an ".apk" URL, "b" becomes "b.apk" and "b.apk" is kept unchanged.
                String ext = FileHelper.getExtensionFromUri(mUrl);
                if (TextUtils.isEmpty(mReplace)) {
                    mReplace = UUID.randomUUID() + "." + ext;
                } else if (!TextUtils.isEmpty(ext) && !mReplace.endsWith("." + ext)) {
                    mReplace = mReplace + "." + ext;
                }
            }

            if (obj.has(SVENDOR)) {
                this.mVendor = obj.getString(SVENDOR);
            }

            if (obj.has(SENCRYPT)) {
                this.mEncrypted = obj.getInt(SENCRYPT);
            }

            if (obj.has(SSALT)) {
                this.mSalt = obj.getString(SSALT);
            }

            if (obj.has(SENCLEN)) {
                this.mEncLength = obj.getInt(SENCLEN);
            }

            if (obj.has(STAG)) {
                this.mTag = obj.getString(STAG);
            }

            if (obj.has(SSIZE)) {
                this.mSize = obj.getInt(SSIZE);
            }

            if (obj.has(SVALIDITY)) {
                this.mValidity = obj.getString(SVALIDITY);
            }

            if (obj.has(SLONGPRESS)) {
                mLongPress = obj.getString(SLONGPRESS);
            }

            if (obj.has(EFFECT)) {
                // Unlike the getString reads above, optString does not throw here.
                mEffect = obj.optString(EFFECT);
            }

        } catch (Exception  e) {
            // Logged only; the caller keeps a partly filled model.
            WinLog.e(e);
        }
    }
    
    /***
     * Check if the download item has expired or not
     * @return true if expired, false otherwise
     */
    public boolean isExpired() {
        // Defaults to not expired, which covers a missing validity and a result of zero or below.
        boolean ret = false;
        long timeStamp = validity2Long();
        if (timeStamp > 0) {
            Calendar cal = Calendar.getInstance();
            long curTime = cal.getTimeInMillis();
            // Expiry is inclusive: at the exact validity time the item already counts as expired.
            ret = curTime >= timeStamp;
        }
        return ret;
    }

    /***
     * Convert validity to long timestamp
     * @return timestamp in millisecond
     */
    private long validity2Long() {
        // -1 is the "no validity" result that isExpired ignores.
        long ret = -1;
        // Trimming first means a value of spaces only counts as blank.
        if (mValidity == null || "".equals(mValidity.trim())) {
            return ret;
        } else {
            ret = UtilsDate.getLongFromyyyyMMddHHmmss(mValidity.trim());
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id:").append(mItemId).append("\n");
        builder.append("category:").append(mCategory).append("\n");
        builder.append("file type:").append(mFileType).append("\n");
        builder.append("Info:").append(mInfo).append("\n");
        builder.append("description: ").append(mDesc).append("\n");
        builder.append(SVERSION).append(": ").append(mVersion).append("\n");
        builder.append("download url:").append(mUrl).append("\n");
        // Each thumbnail gets its own line.
        if(mThumbnails.size()> 0){
            for(String str:mThumbnails) {
                builder.append("thumbnail:").append(str).append("\n");
            }
        }
        builder.append("network type:").append(mNw).append("\n");
        // mActive is turned back into date text, so an absent time key shows whatever UtilsDate
        // produces for 0.
        builder.append("active time:").append(UtilsDate.getyyyyMMddHHmmss(mActive)).append("\n");
        builder.append("start time:").append(mStart).append("\n");
        builder.append("end time:").append(mEnd).append("\n");
        builder.append("destination:").append(mDst).append("\n");
        builder.append("replace:").append(mReplace).append("\n");
        builder.append(SVENDOR).append(":").append(mVendor).append("\n");
        return builder.toString();
    }
    
}
