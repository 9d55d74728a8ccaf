/*
 * Wraps one node's JSON object and reads each field on demand through getValue rather than copying
 * fields at construction. The constructor rejects a null object with a JSONException. Every key
 * constant has exactly one getter. Price and leaf are the only two fields converted, to a float
 * and a boolean; all others come back as strings.
 */
package net.zenvotro.component.resmgr.object;

import android.content.Context;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plain data fields of a tree node. A field the node does not carry reads as "".
 */
public class ResourceObjData {

    /**
     * Keys are case-sensitive JSON names. productCode is camel case while all the others are lower
     * case, so a key written in the wrong case reads as "".
     */
    private static final String TREECODE = "treecode";
    private static final String PTREECODE = "ptreecode";
    private static final String NAME = "name";
    private static final String DESC = "desc";
    private static final String LONGDESC = "longdesc";
    private static final String SAPCODE = "sapcode";
    private static final String SPEC = "spec";
    private static final String JUMP = "jump";
    private static final String DEFAULT = "default";
    private static final String PRODUCTCODE = "productCode";
    private static final String SERIAL = "serial";
    private static final String SERIALDESC = "serialdesc";
    private static final String FILTER = "filter";
    private static final String MEDIA = "media";
    private static final String RESURL = "resurl";
    private static final String RESSUBURL = "ressuburl";
    private static final String SHOWURL = "showurl";
    private static final String GUIDEURL = "guideurl";
    private static final String GUIDE = "guide";
    private static final String TIPSURL = "tipsurl";
    private static final String TMALLURL = "tmallurl";
    private static final String BGIMAGE = "bgimage";
    private static final String BGCOLOR = "bgcolor";
    private static final String TITLECOLOR = "titlecolor";
    private static final String TITLEBTNCOLOR = "titlebtncolor";
    private static final String PRICE = "price";
    private static final String CATEGORY = "category";
    private static final String IGNORE = "ignore";
    private static final String LEAF = "leaf";

    /**
     * The object is held by reference, so the getters always reflect its current content.
     */
    private JSONObject mObject;

    public ResourceObjData(JSONObject object, Context context) throws JSONException {
        // Failing here with a JSONException keeps a null node on the same error path as malformed
        // JSON. Otherwise the first getter call would throw a NullPointerException.
        if (object == null) {
            throw new JSONException("no resource data");
        }
        mObject = object;
    }

    private String getValue(String key) {
        // optString with a "" fallback gives "" for an absent key. A present non-string value
        // comes back in string form, for example 12 gives "12".
        return mObject.optString(key, "");
    }

    public String getTreeCode() {
        return getValue(TREECODE);
    }

    public String getParentTreeCode() {
        return getValue(PTREECODE);
    }

    public String getName() {
        return getValue(NAME);
    }

    public String getDesc() {
        return getValue(DESC);
    }

    public String getLongDesc() {
        return getValue(LONGDESC);
    }

    public String getSapCode() {
        return getValue(SAPCODE);
    }

    public String getSpec() {
        return getValue(SPEC);
    }

    public String getJump() {
        return getValue(JUMP);
    }

    public String getDefault() {
        return getValue(DEFAULT);
    }

    public String getProductCode() {
        return getValue(PRODUCTCODE);
    }

    public String getSerial() {
        return getValue(SERIAL);
    }

    public String getSerialDesc() {
        return getValue(SERIALDESC);
    }

    public String getFilter() {
        return getValue(FILTER);
    }

    public String getMedia() {
        return getValue(MEDIA);
    }

    public String getResUrl() {
        return getValue(RESURL);
    }

    public String getResSubUrl() {
        return getValue(RESSUBURL);
    }

    public String getShowUrl() {
        return getValue(SHOWURL);
    }

    public String getGuideUrl() {
        return getValue(GUIDEURL);
    }

    public String getGuide() {
        return getValue(GUIDE);
    }

    public String getTipsUrl() {
        return getValue(TIPSURL);
    }

    public String getTmallUrl() {
        return getValue(TMALLURL);
    }

    public String getBgImage() {
        return getValue(BGIMAGE);
    }

    public String getBgColor() {
        return getValue(BGCOLOR);
    }

    public String getTitleColor() {
        return getValue(TITLECOLOR);
    }

    public String getTitleBtnColor() {
        return getValue(TITLEBTNCOLOR);
    }

    public String getCategory() {
        return getValue(CATEGORY);
    }

    public String getIgnore() {
        return getValue(IGNORE);
    }

    /**
     * A missing or non-numeric price reads as 0.
     */
    public float getPrice() {
        // Example: "12.5" gives 12.5f. An absent key gives "", parseFloat("") throws
        // NumberFormatException, and the exception is logged with 0 returned.
        float price = 0;
        try {
            price = Float.parseFloat(getValue(PRICE));
        } catch (NumberFormatException ex) {
            WinLog.e(ex);
        }
        return price;
    }

    /**
     * 叶子节点（"leaf":"1"）没有子节点，不再去服务器取子节点。
     */
    public boolean isLeaf() {
        // Only the exact string "1" counts as a leaf. "0", "true", "" or an absent key all give
        // false.
        return "1".equals(getValue(LEAF));
    }
}
