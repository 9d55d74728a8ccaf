/*
 * Holds one error-code description. It is built from an item of a JSON list, written as a row
 * using TbErrorCode's column names, and read back from a cursor. Only the code, language and
 * description are stored. Entities filled by cursorToEntity therefore keep null barcode, callback
 * and sign.
 */
package net.zenvotro.winbase.errorcode;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class ErrorCodeEntity {

    private static final String KEY_ID = "errorcode";
    private static final String KEY_PROD_BARCODE = "PROD_BARCODE";
    private static final String KEY_VALUE = "errordesc";
    public static final String KEY_MPOS_CALLBACK = "callback";
    public static final String KEY_MPOS_SIGN = "sign";

    private static final String LANG = "lang";

    private int mErrorCode;

    public String mProdBarCode;
    public String mErrorDesc;
    public String mCallback;
    public String mSign;

    private String mLang;

    /**
     * A missing key gives 0 for the code and "" for the strings. The item's own "lang" takes
     * precedence over the lang argument.
     */
    public static ErrorCodeEntity creatByJson(JSONObject jsonObject, String lang) {
        ErrorCodeEntity entity = new ErrorCodeEntity();
        entity.mErrorCode = jsonObject.optInt(KEY_ID);
        entity.mErrorDesc = jsonObject.optString(KEY_VALUE);
        entity.mProdBarCode = jsonObject.optString(KEY_PROD_BARCODE);
        entity.mCallback = jsonObject.optString(KEY_MPOS_CALLBACK);
        entity.mSign = jsonObject.optString(KEY_MPOS_SIGN);
        entity.mLang = jsonObject.optString(LANG, lang);
        return entity;
    }

    public ContentValues converterToContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(TbErrorCode.ERROR_CODE, mErrorCode);
        cv.put(TbErrorCode.ERROR_LANG, mLang);
        cv.put(TbErrorCode.ERROR_DESC, mErrorDesc);

        return cv;
    }

    /**
     * The cursor must already be positioned on a row that contains all three columns.
     */
    public void cursorToEntity(Cursor cr) {
        mErrorCode = cr.getInt(cr.getColumnIndex(TbErrorCode.ERROR_CODE));
        mErrorDesc = cr.getString(cr.getColumnIndex(TbErrorCode.ERROR_DESC));
        mLang = cr.getString(cr.getColumnIndex(TbErrorCode.ERROR_LANG));
    }



}
