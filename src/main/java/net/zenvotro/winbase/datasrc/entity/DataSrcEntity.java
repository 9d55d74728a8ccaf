/*
 * Wraps one JSONObject that names a data source under datasrc and carries its parameters, such as
 * op, lang, customer_id and updated. Each static factory starts from an empty object and puts a
 * fixed set of keys, and most of them take lang from the device locale. creatByJsonObject adopts
 * an existing object instead, which is how DataSrcDBOperation rebuilds a cached entity. Readers
 * use optString, so a missing key yields an empty string, and toJsonObject returns the live object
 * rather than a copy.
 */
package net.zenvotro.winbase.datasrc.entity;

import java.util.Locale;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成数据源实体类。<br />
 * 使用此类的静态创建函数确保生成的JSONObject字段的完整。
 */
public class DataSrcEntity {

    /**
     * Put by most factories; the two accid lookups put it as an empty string, so the key is
     * present but blank.
     */
    public static final String CUSTOMER_ID = "customer_id";

    public static final String KEY_OP = "op";
    private static final String KEY_LANG = "lang";
    public static final String KEY_DATASRC = "datasrc";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGESIZE = "pagezise";
    public static final String KEY_LIST = "list";
    /**
     * Read and written through getUpdated and setUpdated. It is a different key from KEY_UPDATE,
     * which checkAreaVersion uses.
     */
    public static final String KEY_UPDATED = "updated";

    /**
     * LANG_ZH and LANG_EN are the two values getLocaleLanguage can return.
     */
    public static final String LANG_ZH = "zh_CN";

    private static final String LANG_EN = "en_US";
    /**
     * The op constants are the strings "1" and "2"; three factories put the integer 3 instead,
     * which serializes as a JSON number.
     */
    private static final String OP_PAGING = "2";
    public static final String OP_NON_PAGING = "1";


    private static final String KEY_YX_ACCID = "yxAccid";
    private static final String KEY_SALER_ACCID = "salerAccid";

    //barcode model start
    private static final String PROD_BARCODE = "PROD_BARCODE";
    private static final String BARCODE_CHECK = "BARCODE_CHECK";
    private static final String MPOS_PARAM = "MPOS_PARAM";
    //barcode model end

    private static final String STORE_ID = "storeId";
    private static final String KEY_TYPE = "type";
    private static final String CUSTOMER_SETTING_LIST = "CUSTOMER_SETTING_LIST";
    private static final String CRM_HXD_LSR = "CRM_HXD_STORE_BRAND_LSR_SALER";
    private static final String CRM_HXD_BRAND_LIST = "CRM_HXD_STORE_BRAND_LIST";
    public static final String SRC_ERROR_CODE = "CRM_ERROR_CODE";

    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String POICODE = "poiCode";
    private static final String DATA_SRC_GET_LOCATION = "getSalerAddressInfo";

    private static final String DATA_SRC_GET_ORGID_ACCID = "getCustomerIdAndOrgIdByAccid";

    //区域表
    private static final String CRM_AREA = "CRM_REGION";
    private static final String CRM_AREA_VERSION = "CRM_AREA_VERSION";

    private static final String CRM_QR_CODE_INFO = "CRM_QR_CODE_INFO";

    private static final String KEY_ID = "code";
    private static final String KEY_UPDATE = "update";

    /**
     * Starts empty for the factories to fill; creatByJsonObject replaces it with the caller's
     * object.
     */
    private JSONObject mJsonObject = new JSONObject();

    /**
     * Private so that entities come only from the static factories.
     */
    private DataSrcEntity() {

    }

    /** 生成实例
     * @param jsonObj
     * @return 数据源实体
     */
    public static DataSrcEntity creatByJsonObject(JSONObject jsonObj) {
        // Stores the given object itself, not a copy, so later setUpdated or getSetValue calls
        // also change the caller's JSONObject.
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        dataSrcEntity.mJsonObject = jsonObj;
        return dataSrcEntity;
    }

    /**  请求更新错误码数据。
     * @param lang
     * @return 数据源实体
     */
    public static DataSrcEntity creatErrorCodeSrc(String lang) {
        // Unlike the other factories, lang comes from the caller, so the entity can name a
        // language other than the device's.
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, SRC_ERROR_CODE);
            jsonObject.put(KEY_OP, OP_NON_PAGING);
            jsonObject.put(KEY_LANG, lang);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * The result argument goes under the PROD_BARCODE key, next to the customer id, with op "1".
     */
    public static DataSrcEntity barcodeCheck(String result, String customerId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, BARCODE_CHECK);
            jsonObject.put(KEY_OP, OP_NON_PAGING);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(PROD_BARCODE, result);
            jsonObject.put(CUSTOMER_ID, customerId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Same shape as customerSettingListCallBack and getBrandEntity; the three differ only in their
     * datasrc name.
     */
    public static DataSrcEntity mposUrlCallBack(String customId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, MPOS_PARAM);
            jsonObject.put(KEY_OP, OP_NON_PAGING);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    public static DataSrcEntity customerSettingListCallBack(String customerId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, CUSTOMER_SETTING_LIST);
            jsonObject.put(KEY_OP, OP_NON_PAGING);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    public static DataSrcEntity getBrandEntity(String customerId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, "ARTICLE_LIST");
            jsonObject.put(KEY_OP, OP_NON_PAGING);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * This is the only factory that uses OP_PAGING, so op is "2".
     */
    public static DataSrcEntity getLsrInstall(String customerId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, "CRM_STORE_BRAND_LSR_INSTALL");
            jsonObject.put(KEY_OP, OP_PAGING);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * getValue(KEY_OP) returns "3" here, but the JSON text holds 3 without quotes.
     */
    public static DataSrcEntity getLsrVisit(String customerId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, "CRM_STORE_BRAND_LSR_SALER");
            jsonObject.put(KEY_OP, 3);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * The coordinates are stored as the strings passed in, with no parsing or range check.
     */
    public static DataSrcEntity getHXDLsrVisit(String customerId, String longtitude, String lantitude) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, CRM_HXD_LSR);
            jsonObject.put(KEY_OP, 3);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
            jsonObject.put(LONGITUDE, longtitude);
            jsonObject.put(LATITUDE, lantitude);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Adds the store id to the coordinate keys of getHXDLsrVisit, under a different datasrc.
     */
    public static DataSrcEntity getHXDSalerBrandList(String customId, String storeId,String longtitude, String lantitude) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, CRM_HXD_BRAND_LIST);
            jsonObject.put(KEY_OP, 3);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(STORE_ID, storeId);
            jsonObject.put(CUSTOMER_ID, customId);
            jsonObject.put(LONGITUDE, longtitude);
            jsonObject.put(LATITUDE, lantitude);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Puts no op key, so the JSON carries one only if a caller adds it with getSetValue.
     */
    public static DataSrcEntity getLsrStoreInfo(String customId, String poiCode,String longtitude, String lantitude) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, "CRM_BD_HUICHAT_SALER_INFO");
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customId);
            jsonObject.put(LONGITUDE, longtitude);
            jsonObject.put(LATITUDE, lantitude);
            jsonObject.put(POICODE, poiCode);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }


    /**
     * For example, under a Chinese locale, ("X", "c1", "1") yields datasrc X, op "1", lang zh_CN
     * and customer_id c1.
     */
    public static DataSrcEntity getDataSrcEntity(String src,String customerId,String op) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, src);
            jsonObject.put(KEY_OP, op);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Same as the three-argument overload, plus a type key.
     */
    public static DataSrcEntity getDataSrcEntity(String src,String customerId,String op, String type) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, src);
            jsonObject.put(KEY_OP, op);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(CUSTOMER_ID, customerId);
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Looks up by yxAccid with no op key; customer_id is set to an empty string.
     */
    public static DataSrcEntity getDataSrcEntity(String yxChatId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, DATA_SRC_GET_ORGID_ACCID);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(KEY_YX_ACCID, yxChatId);
            jsonObject.put(CUSTOMER_ID, "");
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return dataSrcEntity;
    }

    /**
     * Scopes by storeId and type instead of customer_id.
     */
    public static DataSrcEntity getProdBrandEntity(String src,String storeId,String op, String type) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, src);
            jsonObject.put(KEY_OP, op);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(STORE_ID, storeId);
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Mirrors getDataSrcEntity(String) but puts the id under salerAccid and names a different
     * datasrc.
     */
    public static DataSrcEntity getDataSrcEntityByYxId(String yxChatId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, DATA_SRC_GET_LOCATION);
            jsonObject.put(KEY_LANG, getLocaleLanguage());
            jsonObject.put(KEY_SALER_ACCID, yxChatId);
            jsonObject.put(CUSTOMER_ID, "");
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return dataSrcEntity;
    }

    /**
     * Only the language part is checked, so zh_CN, zh_TW and zh_HK all give "zh_CN", and any other
     * language, such as fr, gives "en_US". The locale is read on each call.
     */
    public static String getLocaleLanguage() {
        String lang;
        String locallang = Locale.getDefault().getLanguage();
        if ("zh".equals(locallang)) {
            lang = LANG_ZH;
        } else {
            lang = LANG_EN;
        }

        return lang;
    }

    /**
     * 获取区域版本号
     */
    public static DataSrcEntity checkAreaVersion(String update){
        // Puts only datasrc and the update key, with no op or lang; this update key is not the
        // updated key read by getUpdated.
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try{
            jsonObject.put(KEY_DATASRC, CRM_AREA_VERSION);
            jsonObject.put(KEY_UPDATE, update);
        }catch (JSONException ex){
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }



    /**
     * The parent id goes under the code key, and no lang is put.
     */
    public static DataSrcEntity getAreaCode(String parentId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, CRM_AREA);
            jsonObject.put(KEY_ID, parentId);
            jsonObject.put(KEY_OP, OP_NON_PAGING);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * Only datasrc and customer_id are put.
     */
    public static DataSrcEntity getQrCodeInfo(String customId) {
        DataSrcEntity dataSrcEntity = new DataSrcEntity();
        JSONObject jsonObject = dataSrcEntity.mJsonObject;
        try {
            jsonObject.put(KEY_DATASRC, CRM_QR_CODE_INFO);
            jsonObject.put(CUSTOMER_ID, customId);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }

        return dataSrcEntity;
    }

    /**
     * 转化为JSONObject。
     * @return JSONObject。
     */
    public JSONObject toJsonObject() {
        // Returns the live object, so changes made through it show in the entity and in what
        // saveDataSrc later stores.
        return mJsonObject;
    }

    /**
     * 获取数据源标识符。
     * @return 数据源标识符。
     */
    public  String getDataSrc() {
        // optString gives an empty string when datasrc is absent, which saveDataSrc would turn
        // into a name like "_zh_CN".
        return mJsonObject.optString(KEY_DATASRC);
    }

    /**
     * 获取版本号。
     * @return 版本号。
     */
    public String getUpdated() {
        // An absent updated key reads as an empty string.
        return mJsonObject.optString(KEY_UPDATED);
    }

    /**
     * 设置版本号字段。
     * @param updated 版本号。
     */
    public void setUpdated(String updated) {
        try {
            // Null and empty both remove the key instead of storing a blank, so getUpdated returns
            // "" in either case and setUpdated never writes an empty updated.
            if (updated == null || "".equals(updated)) {
                mJsonObject.remove(KEY_UPDATED);
            }
            else {
                mJsonObject.put(KEY_UPDATED, updated);
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    /**
     * 获取内容字段的值。
     * @param key 字段名。
     * @return 字段的值。
     */
    public String getValue(String key) {
        // Non-string values are converted, for example the integer op 3 reads as "3"; a missing
        // key reads as "".
        return mJsonObject.optString(key);
    }

    public String getValue(String key, String defaultValue) {
        // The default is returned only when the key is absent.
        return mJsonObject.optString(key, defaultValue);
    }

    /**
     * 写入内容字段。
     * @param key 内容字段名。
     * @param value 内容字段的值。
     */
    public void getSetValue(String key, String value) {
        // Writes despite the "get" in its name, replacing any existing value; a null value removes
        // the key.
        try {
            mJsonObject.put(key, value);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Stores a JSON number, which getValue reads back as text, for example 20 as "20".
     */
    public void getSetValue(String key, int value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
