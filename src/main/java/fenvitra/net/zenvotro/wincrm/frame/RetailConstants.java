/*
 * Collects shared keys, codes and flag values used across the app: bundle and preference keys,
 * JSON field names, request and result codes, and small string codes compared against stored or
 * received values. Most fields are final, but IS_PERFECT and many of the location, address and
 * parameter keys are plain statics that any code can reassign, and every reader then sees the new
 * value. GeneralImgManager uses OP_CODE as the image-list op code and JSON_ITEMS as the list field
 * in both replies and its cache.
 */
package fenvitra.net.zenvotro.wincrm.frame;

/**
 * 功能：常量类
 * 关联类引用：无
 */
public class RetailConstants {

    /**ACTION接口更新部分*/
    // 接口更新 tab 0
    public static final String UPDATE_ZERO_KEY = "tab_zero";
    // 接口更新 tab 1
    public static final String UPDATE_ONE_KEY = "tab_one";
    // 接口更新 tab 2
    public static final String UPDATE_TWO_KEY = "tab_two";
    // 接口更新 tab 3
    public static final String UPDATE_THREE_KEY = "tab_three";
    //接口更新 首页 home
    public static final String UPDATE_HOME_KEY = "tab_home_follow";
    // 配置文件及 bundle 使用
    public static final String TITLE_TEXT = "title_text";
    // 配置文件及 activity 中使用
    public static final String BUNDLE_TITLE = "title";
    // 配置文件及 activity 中使用
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_DATA_SOURCE = "dataSource";
    public static final String BUNDLE_DATA_AREA = "dealerArea";
    /**
     * The only mutable boolean here; it starts true, and any code can change it for the whole
     * process.
     */
    public static boolean IS_PERFECT = true;
    //SharedPreferences
    public static final String UPDATE_TAB_SP = "tab_sp_share";
    //配置文件及 activity 中使用
    public static final String ACVT_BG = "activity_bg";

    public static final String CAMERA_AUTO_FOCUS = "cameraAutoFocus";

    public static final String COUPON = "coupon";
    public static final String COUPON_JS = "js";
    public static final String ORDER_METHOD = "order_method";
    public static final String TOTAL_PRICE = "total_price";


    public static final String USER_FOLLOW = "user_follow";
    public static final String LONCART = "loncart";
    public static final String LATCART = "latcart";
    //订单是否成功的标志
    public static final String ORDER_SUCCESS = "order_success";
    public static final String SHOW_ORDER_SERIAL = "serial";
    //新零售商家账户信息
    public static final String OBTAIN_TYPE = "obtainType";
    /**
     * Many string codes share the value "1" (OBTAIN_TYPE_ONE, REWARD, IS_FORCE, IS_LOCKING,
     * SHOW_TYPE_ALL, DATA_SOURCE, PAY_DISCOUNT_TYPE_ONE, SEARCH_SCANCODE), so equals cannot tell
     * which constant a value came from; the field it is read from decides its meaning.
     */
    public static final String OBTAIN_TYPE_ONE = "1";
    public static final String OBTAIN_TYPE_TWO = "2";
    public static final String CHECKADDRESS = "checkAddress";
    public static final String HAND_COUPON = "hand_coupon";
    public static final String IS_JUMP = "isjump";

    //配置文件及 activity 中使用--编辑身份信息请求编码
    public static final int HUITV_EDITUSER_REQUESTCODE = 3;
    /**
     * Differs from HUITV_EDITUSER_REQUESTCODE (3), so results for the two requests can be told
     * apart.
     */
    public static final int HUITV_MINE_REQUESTCODE = 2;
    //存储配置信息
    public static final String CONFIG = "config";
    public static final String USER_INFO = "user_info";
    public static final String REWARD = "1";
    public static final String CURRENT_SELECT_ALL = "current_owner_selected";
    public static final String SELECT_ALL = "selected_all";
    /**
     * SHOPPING_GET "0" and SHOPPING_GONE "-1" are strings, so they must be compared as text, not
     * as numbers.
     */
    public static final String SHOPPING_GET = "0";
    public static final String SHOPPING_GONE = "-1";
    //构建任务清单变量
    public static final String BUILD_CONFIG_RELEASE = "release";
    public static final String BUILD_CONFIG_DEBUG = "debug";
    public static final String COUNTER_QUANTITY = "counterQuantity";
    public static final String SEARCH_KEY = "searchKey";
    public static final String TYPE_NAME = "name";
    public static final String TYPE_AGE = "age";
    public static final String TYPE_AREA = "area";
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_SALER_NAME = "salerName";
    public static final String TYPE_STORE_ACREAGE = "storeAcreage";
    public static final String TYPE_ADDRESS = "salerAddress";
    public static final String IS_VERIFY_FAIL = "2";
    //是否进行刷新
    public static final String IS_FORCE = "1";
    public static final String IS_LOCKING = "1";
    public static final String SHOW_TYPE_ALL = "1";
    public static final String SHOW_TYPE_FOLLOW = "2";
    public static final String SHOW_TYPE_VEDIO_LIST = "3";

    //是否在审核中
    public static final String USER_VIDEO_INREVIEW = "video_review";


    public static final String DATA_SOURCE = "1";
    /*****Constants********/
    public static final String CUSTOMER = "customer";
    public static final String DEALER_ID = "dealerId";
    public static final String POSITION_CODE = "positionCode";
    public static final String SCAN_INVITE_CODE = "scan_invite_code";
    public static final String BUNDLE_FROM_SHOPPINGCART = "fromshoppingcart";

    public static final String PHOTO_PERFECT_KEY = "photo_perfect";

    /*****接口常量********/
    public static final int TIME_INTERVAL = 2 * 60;
    public  static final int REQUEST_IDS_CODE = 0;
    public  static final int RESULT_CAMERA_FAILED_CODE = 1000;
    public  static final int RESULT_CAMERA_NO_AUTO_FOCUS_CODE = 1001;

    /**
     * The values run 0 to 4 in the same order as the UPDATE_ZERO_KEY to UPDATE_HOME_KEY strings
     * above.
     */
    public static final int ACTION_UPDATE_TABZERO = 0;
    public static final int ACTION_UPDATE_TABONE = 1;
    public static final int ACTION_UPDATE_TABTWO = 2;
    public static final int ACTION_UPDATE_TABTHREE = 3;
    public static final int ACTION_UPDATE_HOME = 4;
    public static final int ONLINE_PAY_STATUS = 1;

    /**
     * Passed by GeneralImgManager to WinProtocol898Get in both getGeneralBunessImg and
     * getImgPerfect.
     */
    public static final String OP_CODE = "getpicsbyuserid";                         //op_code
    public static final String PAY_TYPE = "zhifutype";
    public static final String SEARCH_USER = "searchUserId";
    public static final String SEARCH_TIME = "searchTime";
    public static final String EXTRA_ORDER_INFO = "extra_order_info";

    /**
     * Discount types are the string codes "0" to "3"; the same digits appear in other code sets
     * here, so a value only has meaning together with its field.
     */
    public static final String PAY_DISCOUNT_TYPE_ZERO = "0";
    public static final String PAY_DISCOUNT_TYPE_ONE = "1";
    public static final String PAY_DISCOUNT_TYPE_TWO = "2";
    public static final String PAY_DISCOUNT_TYPE_THREE = "3";

    /**
     * Search modes are string codes: keyword "0", scan code "1", hph "2".
     */
    public static final String SEARCH_KEYWOED = "0";
    public static final String SEARCH_SCANCODE = "1";
    public static final String SEARCH_HPH = "2";

    public static final String BRANDS = "brands";
    /**
     * From here on many keys are not final, so they can be reassigned at runtime; note that AREA
     * and TYPE_AREA both hold "area".
     */
    public static String CHANNEL_ID = "channelId";
    public static String AREA = "area";
    public static String REGION_CODE = "regionCode";
    public static String STREET = "street";
    public static String HOUSE_NUM = "houseNum";
    public static String LOCATION_LAT = "latitude";
    public static String LOCATION_LON = "longitude";

    /**
     * A file name, not a key.
     */
    public static final String SHARE_LOCAL_IMG = "win_retail_share_img.png";

    public static String USER_NAME = "useName";
    public static String SHOPNAME = "shopName";
    public static String MARKINFO = "markInfo";

    public static String CHECKSTANDNUM = "checkStandNum";

    public static String ADDRESS_LAT = "addresslat";
    public static String ADDRESS_LON = "addresslon";
    public static String ADDRESS_ISCOMPARISON = "iscomparison";
    public static String ADDRESS_TAG = "tag";
    public static String ADDRESS_PROVICE = "provice";
    public static String ADDRESS_LAYER = "addresslayer";
    public static String PARAM_HPH = "hph";
    public static String PARAM_EXTRAINFO = "extrainfo";

    public static final String HUITV_REQUEST = "huitv_request";
    public static final String HUITV_USERINFO_KEY = "huitv_userinfo_key";
    public static final String JSON_LIST = "list";
    /**
     * GeneralImgManager reads this array from list replies and writes it when caching an uploaded
     * item; JSON_LIST ("list") is a separate field.
     */
    public static final String JSON_ITEMS = "items";

    public static final String USER_CODE = "user_code";

    public static String URL_HELP = "orderfailFaq.html";

    public static String CHANNEL = "channel";
    public static String IS_DOOR_PHOTO = "isdoorphoto";

    public static final String SCAN_SUCCESS_STR ="scan_success_str";

    public static final String CURRENT_TIME ="current_time";
}
