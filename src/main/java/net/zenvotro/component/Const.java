/*
 * Holds app-wide keys, request codes and string tokens that screens share; nothing here runs, and
 * callers read the fields directly. Two fields, WINCRM_NETWORK_ERROR_CODE and IS_PERFECT_INFO, are
 * non-final, so any code can reassign them and every later reader sees the new value.
 */
package net.zenvotro.component;

public class Const {

    public static String WINCRM_NETWORK_ERROR_CODE = "network_code";

    public static final String KEY_LOGIN_VERIFY = "key_login_verify";
    public static final String KEY_DEALER = "key_dealer";

    // 进行登录请求时使用的requestcode
    public static final int LOGIN_REQUEST_CODE = 6789;

    // 是否完善资料
    public static String IS_PERFECT_INFO = "0";

    public static final String TYPE2 = "type2";
    public static final String COMMON_TREECODE = "commonTreeCode";
    public static final String BRAND_CODE = "brandCode";
    public static final String DATA_SOURCE = "data_source";

    public static final int HUITV_MINE_REQUESTCODE = 2;

    public static final String BUILD_CONFIG_RELEASE = "release";

    /**
     * Prefixes for building MECARD text, with each field value ended by QR_CARD_VALUE_SPLIT; for
     * example, MECARD: plus N: plus name plus ; gives MECARD:N:name;.
     */
    public static final String QR_CARD_START = "MECARD:";
    public static final String QR_CARD_NICKNAME = "N:";
    public static final String QR_CARD_TEL = "TEL:";
    public static final String QR_CARD_TITLLE = "TIL:";
    public static final String QR_CARD_EMAIL = "EMAIL:";
    public static final String QR_CARD_VALUE_SPLIT = ";";

    /**
     * The two codes are distinct ints, so a handler can tell the check failure apart from the
     * result failure.
     */
    public static final int SMCHECK_PHONESTATUS_ERROR = 1001;
    public static final int SMRESULT_PHONESTATUS_ERROR = 1002;
    public static final String SM_ISLOGIN = "login";
    public static final String SM_ISREGISTER = "register";
    public static final String MMBR_FILE_MD5 = "mmbr.file.md5";
    public static final String NOT_LIMIT = "不限";
    public static final String NO_TITLE = "notitle";
    public static final String POI_ITEM_SHOW = "poi.item.show";
    
    public static final String SEARCH_DEALER_ID = "dealerId";
    public static final String SEARCH_SCAN_NUM = "scan";
}
