/*
 * Parses one form field from a JSON object into typed fields that form views read through getters.
 * Single-letter codes for the control kind and the data kind are mapped to int constants, and
 * getTypeString and getDataTypeString map them back, falling back to label and string. Parsing
 * runs once, from either constructor. Keys absent from the JSON leave field defaults in place:
 * edit control, string data, white background, not required, not read-only. Entries of itemoptions
 * become OptionItem objects.
 */
package net.zenvotro.wincrm.frame.document;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFormItem {

    /**
     * Wire codes for the control kind; each pairs with the ITEM_TYPE_ int of the same suffix
     * below.
     */
    private static String S_ITEM_TYPE_EDIT = "E";
    private static String S_ITEM_TYPE_LABLE = "L";
    private static String S_ITEM_TYPE_RADIO = "R";
    private static String S_ITEM_TYPE_CHECKBOX = "C";
    private static String S_ITEM_TYPE_IMAGE = "I";
    private static String S_ITEM_TYPE_RATING_BAR = "S";
    private static String S_ITEM_TYPE_PHOTO = "P";
    private static String S_ITEM_TYPE_VIDEO = "V";

    public static final int ITEM_TYPE_EDIT = 0;
    public static final int ITEM_TYPE_LABLE = 1;
    public static final int ITEM_TYPE_RADIO = 2;
    public static final int ITEM_TYPE_CHECKBOX = 3;
    public static final int ITEM_TYPE_IMAGE = 4;
    public static final int ITEM_TYPE_RATING_BAR = 5;
    public static final int ITEM_TYPE_PHOTO = 6;
    public static final int ITEM_TYPE_VIDEO = 7;


    /**
     * Wire codes for the data kind; "S" and "I" also appear among the control codes, but the two
     * sets are read from different keys, so they never clash.
     */
    private static String S_DATA_TYPE_STRING = "S";
    private static String S_DATA_TYPE_DATE = "D";
    private static String S_DATA_TYPE_FLOAT = "F";
    private static String S_DATA_TYPE_INTEGER = "I";
    private static String S_DATA_TYPE_EMAIL = "E";
    private static String S_DATA_TYPE_PHONE = "P";

    public static final int DATA_TYPE_STRING = 0;
    public static final int DATA_TYPE_DATE = 1;
    public static final int DATA_TYPE_FLOAT = 2;
    public static final int DATA_TYPE_INTEGER = 3;
    public static final int DATA_TYPE_EMAIL = 4;
    public static final int DATA_TYPE_PHONE = 5;

    /**
     * JSON keys read by set; each option entry reuses itemkey, itemname, itemdesc and itemvalue.
     */
    public static final String SITEM_BGCOLOR = "itembg";
    public static final String SITEM_ACTCODE = "actioncode";
    public static final String SITEM_KEY = "itemkey";
    public static final String SITEM_NAME = "itemname";
    public static final String SITEM_DESC = "itemdesc";
    public static final String SITEM_TYPE = "itemtype";
    public static final String SITEM_VALUE = "itemvalue";
    public static final String SITEM_LEN = "itemlen";
    public static final String SITEM_DATA_TYPE = "itemdatatype";
    public static final String SITEM_REQUIRED = "required";
    public static final String SITEM_READONLY = "readonly";
    public static final String SITEM_REGX = "itemregx";
    public static final String SITEM_OPTIONS = "itemoptions";



    private String mKey;
    private String mName;
    private String mDesc;
    private String mValue;
    private int mDataType;
    private int mType;
    /**
     * Stays 0 unless itemlen is present; see set for the defaults used when it is present but
     * empty.
     */
    private int mValueLen = 0;
    private boolean mReadOnly;
    private String mCheckRegx;
    private boolean mRequired = false;
    /**
     * Opaque white; getBgColor feeds it to Color.parseColor, so any replacement must be a string
     * that method accepts, such as #RRGGBB.
     */
    private String mBgColor = "#ffffff";
    private String mActionCode;
    private List<OptionItem> mOptions;

    /**
     * One entry of itemoptions; mId comes from the entry's itemkey, not from a separate id key.
     */
    public static class OptionItem {
        public String mId;
        public String mName;
        public String mValue;
        public String mDesc;
    }

    /**
     * A malformed JSON string is only logged, leaving every field at its default rather than
     * throwing.
     */
    public DocumentFormItem(String data) {
        try {

            JSONObject jsonObj = new JSONObject(data);
            set(jsonObj);
        } catch(JSONException ex) {
            WinLog.e(ex);
        }
    }

    public DocumentFormItem(JSONObject data) {
        set(data);
    }

    /**
     * Every read sits in one try block, so the first JSONException stops parsing: keys read before
     * it keep their values and later keys stay at their defaults.
     */
    private void set(JSONObject data) {
        try {

            if(data.has(SITEM_KEY)) {
                mKey = data.getString(SITEM_KEY);
            }

            if(data.has(SITEM_NAME)) {
                mName = data.getString(SITEM_NAME);
            }

            if(data.has(SITEM_DESC)) {
                setDesc(data.getString(SITEM_DESC));
            }

            // itemtype must be read before itemlen, because the empty-length default depends on
            // mType; without the key mType stays 0, which is ITEM_TYPE_EDIT.
            if(data.has(SITEM_TYPE)) {
                String st = data.getString(SITEM_TYPE);
                if(st.equalsIgnoreCase(S_ITEM_TYPE_EDIT)) {
                    mType = ITEM_TYPE_EDIT;
                }
                else if(st.equalsIgnoreCase(S_ITEM_TYPE_LABLE)) {
                    mType = ITEM_TYPE_LABLE;
                }
                else if(st.equalsIgnoreCase(S_ITEM_TYPE_RADIO)) {
                    mType = ITEM_TYPE_RADIO;
                }
                else if(st.equalsIgnoreCase(S_ITEM_TYPE_CHECKBOX)) {
                    mType = ITEM_TYPE_CHECKBOX;
                }
                else if(st.equals(S_ITEM_TYPE_IMAGE)){
                    mType = ITEM_TYPE_IMAGE;
                }
                else if(st.equals(S_ITEM_TYPE_RATING_BAR)){
                    mType = ITEM_TYPE_RATING_BAR;
                }
                else if (st.equals(S_ITEM_TYPE_PHOTO)){
                    mType = ITEM_TYPE_PHOTO;
                }
                else if (st.equals(S_ITEM_TYPE_VIDEO)){
                    mType = ITEM_TYPE_VIDEO;
                }
                else {
                    mType = ITEM_TYPE_LABLE;
                }
            }

            if(data.has(SITEM_VALUE)) {
                mValue = data.getString(SITEM_VALUE);
            }

            // A numeric itemlen is read with getInt, so "12" gives 12, while a non-numeric one
            // throws and aborts the rest of set. An empty string defaults to 1 for photo items and
            // 100 otherwise; for example itemtype "P" with itemlen "" gives 1.
            if(data.has(SITEM_LEN)) {
                String len = data.getString(SITEM_LEN);
                if (!TextUtils.isEmpty(len)) {
                    mValueLen = data.getInt(SITEM_LEN);
                }else {
                    if (mType==ITEM_TYPE_PHOTO) {
                        mValueLen=1;
                    }else {
                        mValueLen =100;
                    }
                }
            }

            if(data.has(SITEM_DATA_TYPE)) {
                String dt = data.getString(SITEM_DATA_TYPE);
                if(dt.equalsIgnoreCase(S_DATA_TYPE_STRING)) {
                    mDataType = DATA_TYPE_STRING;
                }
                else if(dt.equalsIgnoreCase(S_DATA_TYPE_DATE)) {
                    mDataType = DATA_TYPE_DATE;
                }
                else if(dt.equalsIgnoreCase(S_DATA_TYPE_FLOAT)) {
                    mDataType = DATA_TYPE_FLOAT;
                }
                else if(dt.equalsIgnoreCase(S_DATA_TYPE_INTEGER)) {
                    mDataType = DATA_TYPE_INTEGER;
                }
                else if(dt.equalsIgnoreCase(S_DATA_TYPE_EMAIL)) {
                    mDataType = DATA_TYPE_EMAIL;
                }
                else if(dt.equalsIgnoreCase(S_DATA_TYPE_PHONE)) {
                    mDataType = DATA_TYPE_PHONE;
                }
                else {
                    mDataType = DATA_TYPE_STRING;
                }
            }

            // Only the exact string "1" sets the flag; "true" or "0" leave it false.
            if(data.has(SITEM_REQUIRED)) {
                mRequired = "1".equals(data.getString(SITEM_REQUIRED));
            }

            if(data.has(SITEM_READONLY)) {
                mReadOnly = "1".equals(data.getString(SITEM_READONLY));
            }

            // The pattern is stored exactly as given, an empty string included.
            if(data.has(SITEM_REGX)) {
                String sz = data.getString(SITEM_REGX);
                if("".equals(sz)) {
                    mCheckRegx = "";
                }
                else {
                    mCheckRegx = sz;
                }
            }

            if(data.has(SITEM_OPTIONS)) {
                JSONArray jsa = data.getJSONArray(SITEM_OPTIONS);
                // An empty array leaves mOptions null, so getOptions returns null both when the
                // key is missing and when it has no entries.
                if(jsa != null && jsa.length() > 0) {

                    mOptions = new ArrayList<OptionItem>();
                    int n = jsa.length();
                    for (int i = 0; i < n; ++i) {
                        // A non-object element throws here, leaving mOptions holding only the
                        // entries before it.
                        JSONObject js = jsa.getJSONObject(i);
                        OptionItem item = new OptionItem();
                        if(js.has(SITEM_KEY)) {
                            item.mId = js.getString(SITEM_KEY);
                        }

                        if(js.has(SITEM_NAME)) {
                            item.mName = js.getString(SITEM_NAME);
                        }

                        if(js.has(SITEM_DESC)) {
                            item.mDesc = js.getString(SITEM_DESC);
                        }

                        if(js.has(SITEM_VALUE)) {
                            item.mValue = js.getString(SITEM_VALUE);
                        }

                        mOptions.add(item);
                    }

                }
            }
            if(data.has(SITEM_BGCOLOR)){
                mBgColor = data.getString(SITEM_BGCOLOR);
            }
            if(data.has(SITEM_ACTCODE)){
                mActionCode = data.getString(SITEM_ACTCODE);
            }
        }
        catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Inverse of the itemtype mapping in set; any int outside 0..7 yields the label code.
     */
    public String getTypeString(int ctrlType) {
        switch(ctrlType) {
            case ITEM_TYPE_EDIT:
                return S_ITEM_TYPE_EDIT;
            case ITEM_TYPE_LABLE:
                return S_ITEM_TYPE_LABLE;
            case ITEM_TYPE_RADIO:
                return S_ITEM_TYPE_RADIO;
            case ITEM_TYPE_CHECKBOX:
                return S_ITEM_TYPE_CHECKBOX;
            case ITEM_TYPE_IMAGE:
                return S_ITEM_TYPE_IMAGE;
            case ITEM_TYPE_RATING_BAR:
                return S_ITEM_TYPE_RATING_BAR;
            case ITEM_TYPE_PHOTO:
                return S_ITEM_TYPE_PHOTO;
            case ITEM_TYPE_VIDEO:
                return S_ITEM_TYPE_VIDEO;
            default:
                return S_ITEM_TYPE_LABLE;
        }
    }

    /**
     * Inverse of the itemdatatype mapping; any int outside 0..5 yields the string code.
     */
    public String getDataTypeString(int dt) {
        switch(dt) {
            case DATA_TYPE_STRING:
                return S_DATA_TYPE_STRING;
            case DATA_TYPE_DATE:
                return S_DATA_TYPE_DATE;
            case DATA_TYPE_FLOAT:
                return S_DATA_TYPE_FLOAT;
            case DATA_TYPE_INTEGER:
                return S_DATA_TYPE_INTEGER;
            case DATA_TYPE_EMAIL:
                return S_DATA_TYPE_EMAIL;
            case DATA_TYPE_PHONE:
                return S_DATA_TYPE_PHONE;
            default:
                return S_DATA_TYPE_STRING;
        }
    }

    public String getName() {
        return mName;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getValueLen() {
        return mValueLen;
    }

    public void setValueLen(int len) {
        this.mValueLen = len;
    }

    public boolean getRequired() {
        return mRequired;
    }

    public void setRequired(boolean required) {
        this.mRequired = required;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.mReadOnly = readOnly;
    }

    public String getCheckRegx() {
        return mCheckRegx;
    }

    public void setCheckRegx(String checkRegx) {
        this.mCheckRegx = checkRegx;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public int getDatatype() {
        return mDataType;
    }

    public void setDatatype(int datatype) {
        this.mDataType = datatype;
    }

    public List<OptionItem> getOptions() {
        return mOptions;
    }

    /**
     * Items with the same key hash alike; with no key it falls back to the identity-based hash.
     */
    @Override
    public int hashCode() {
        if (mKey == null) {
            return super.hashCode();
        }
        return mKey.hashCode();
    }
    /**
     * A null or empty colour is replaced in place by "#00000000", fully transparent in
     * Color.parseColor's #AARRGGBB form, and the replacement is kept for later calls; an
     * unparseable string makes parseColor throw IllegalArgumentException.
     */
    public int getBgColor(){
        if (TextUtils.isEmpty(mBgColor)){
            mBgColor = "#00000000";
        }
        return Color.parseColor(mBgColor);

    }
    public String getActionCode() {
        return mActionCode;
    }

}
