/*
 * Holds the event-tracking keys as public static final String fields, grouped by screen under the
 * existing Chinese headings. The class has no state and no methods, so callers only read the
 * fields and no call order applies. Most values repeat the constant's own name, and no two
 * constants here share a value, so any key received can be traced back to a single field. Because
 * each field is a compile-time constant, Java copies its value into every class that reads it.
 */
package fenvitra.net.zenvotro.wincrm.frame;

/**
 *
 * 事件追踪常量
 */
public class EventConstants {

    //统计我行中心 event 常量
    public static final String REGISTER_PHOTO_BUSINESS_CANCEL_CLICK = "REGISTER_PHOTO_BUSINESS_CANCEL_CLICK";

    /**
     * Success outcome paired with the cancel key above. The shared prefix lets both outcomes of
     * the same photo step be counted side by side.
     */
    public static final String REGISTER_PHOTO_BUSINESS_SUCESS_CLICK = "REGISTER_PHOTO_BUSINESS_SUCESS_CLICK";

    /**
     * This pair repeats the success and cancel split of the BUSINESS pair above for a second photo
     * step. Keep the suffixes identical so reports can line the two steps up.
     */
    public static final String USER_REGISTER_PHOTO_STORE_TAKE_SUCESS_CLICK = "USER_REGISTER_PHOTO_STORE_TAKE_SUCESS_CLICK";

    /**
     * Cancel outcome for the STORE_TAKE step. Its value is a different string from the BUSINESS
     * cancel key, so the two cancels are never merged.
     */
    public static final String USER_REGISTER_PHOTO_STORE_TAKE_CANCEL_CLICK = "USER_REGISTER_PHOTO_STORE_TAKE_CANCEL_CLICK";

    //扫码进货
    public static final String SALER_SCAN_INVITE_CODE_OPEN_CAMERA_FAILED = "SALER_SCAN_INVITE_CODE_OPEN_CAMERA_FAILED";
    /**
     * A separate key from the open-camera failure above, so the two camera outcomes stay
     * distinguishable in counts.
     */
    public static final String SALER_SCAN_INVITE_CODE_CAMERA_NO_AUTO_FOCUS = "SALER_SCAN_INVITE_CODE_CAMERA_NO_AUTO_FOCUS";
    /**
     * SUCCESS, ERROR and TIMEOUT are three distinct strings, so one scan attempt can be reported
     * as exactly one of the three outcomes.
     */
    public static final String SALER_SCAN_INVITE_CODE_SUCCESS = "SALER_SCAN_INVITE_CODE_SUCCESS";
    public static final String SALER_SCAN_INVITE_CODE_ERROR = "SALER_SCAN_INVITE_CODE_ERROR";
    public static final String SALER_SCAN_INVITE_CODE_TIMEOUT = "SALER_SCAN_INVITE_CODE_TIMEOUT";
    /**
     * SUCCESS_TIME is its own string and not a variant of SUCCESS. Sending one key never counts
     * toward the other.
     */
    public static final String SALER_SCAN_INVITE_CODE_SUCCESS_TIME = "SALER_SCAN_INVITE_CODE_SUCCESS_TIME";
    /**
     * Another outcome key of the scan group, distinct from ERROR and TIMEOUT, so this case is not
     * folded into either of them.
     */
    public static final String SALER_SCAN_INVITE_CODE_DISTANCE_OUT = "SALER_SCAN_INVITE_CODE_DISTANCE_OUT";
    /**
     * The only PAGE key in the scan group. The other keys in this block end in an outcome word or
     * in CLICK.
     */
    public static final String SALER_SCAN_INVITE_CODE_PAGE = "SALER_SCAN_INVITE_CODE_PAGE";
    /**
     * BACK_CLICK completes the scan group. Any new scan key should keep the
     * SALER_SCAN_INVITE_CODE_ prefix so the group still sorts together.
     */
    public static final String SALER_SCAN_INVITE_CODE_BACK_CLICK = "SALER_SCAN_INVITE_CODE_BACK_CLICK";


    /**
     * Sits outside any heading and outside the scan group. A related key added later belongs next
     * to it, not inside the scan block.
     */
    public static final String SALER_CANGKU_CHATBTN_CLICK = "SALER_CANGKU_CHATBTN_CLICK";

    // fc登陆成功事件
    public final static String FC_LOGIN_SUCCESS = "FC_LOGIN_SUCCESS";

    /**
     * Callers compiled against these fields hold a copy of each value. Editing a value here has no
     * effect on them until they are rebuilt.
     */
    public static final String RETAIL_ENTRANCE_REGISTER_CLICK = "RETAIL_ENTRANCE_REGISTER_CLICK ";
    //快速激活
    public static final String RETAIL_ENTRANCE_ACTIVATE_CLICK = "RETAIL_ENTRANCE_ACTIVATE_CLICK ";
    /**
     * From here to the next heading, the keys end in CLICK for taps and in PAGE for screen views.
     * The same suffix rule runs through the rest of the class.
     */
    public static final String RETAIL_ENTRANCE_LOGIN_CLICK = "RETAIL_ENTRANCE_LOGIN_CLICK";
    public static final String RETAIL_ADD_SHOPPING_CART_CLICK = "RETAIL_ADD_SHOPPING_CART_CLICK";
    /**
     * A PAGE key. It names a screen being shown, not a tap, so it sits apart from the CLICK keys
     * around it.
     */
    public static final String RETAIL_WEIXIN_ATTION_PAGE = "RETAIL_WEIXIN_ATTION_PAGE";
    public static final String RETAIL_SCAN_SUCCESS_PAGE = "RETAIL_SCAN_SUCCESS_PAGE";
    /**
     * The two REGISTER PAGE keys here and the photo PAGE key that follows cover separate
     * registration screens, each with its own string.
     */
    public static final String RETAIL_REGISTER_SHOP_INFO_PAGE = "RETAIL_REGISTER_SHOP_INFO_PAGE";
    public static final String RETAIL_REGISTER_SET_PASSWORD_PAGE = "RETAIL_REGISTER_SET_PASSWORD_PAGE";
    public static final String RETAIL_REGISTER_BUNS_PHOTO_PAGE = "RETAIL_REGISTER_BUNS_PHOTO_PAGE ";
    //业务员确认页
    public static final String SR_REGISTER_SALERCONFIRM_PAGE = "SR_REGISTER_SalerConfirm_PAGE";
    //业务员姓名录入页
    public static final String SALER_REGISTER_NAMEINPUT_PAGE = "SALER_REGISTER_NAMEINPUT_PAGE";
    //门店地址填写页
    public static final String SALER_REGISTER_STORE_ADDRESS_PAGE = "SALER_REGISTER_STORE_ADDRESS_PAGE";
    /**
     * These CLICK keys come right after the headed registration pages, but they are not under
     * those headings.
     */
    public static final String RETAIL_COUNTRY_CONTENT_CLICK = "RETAIL_COUNTRY_CONTENT_CLICK";
    public static final String RETAIL_HTV_TYPE_CLICK = "RETAIL_HTV_TYPE_CLICK";
    public static final String RETAIL_REGISTRATION_FINISH_CLICK = "RETAIL_REGISTRATION_FINISH_CLICK";
    /**
     * SCANED_PAGE and SCAN_SUCCESS_PAGE above are different strings. Code that sends one should
     * not expect it to be counted as the other.
     */
    public static final String RETAIL_SCANED_PAGE = "RETAIL_SCANED_PAGE";
    /**
     * NEW, SAVE and DEL for the address screen, with its PAGE key next to them. The three actions
     * stay three separate strings.
     */
    public static final String RETAIL_ADDRESS_NEW_CLICK = "RETAIL_ADDRESS_NEW_CLICK";
    public static final String RETAIL_ADDRESS_MANAGER_PAGE = "RETAIL_ADDRESS_MANAGER_PAGE";
    public static final String RETAIL_ADDRESS_SAVE_CLICK = "RETAIL_ADDRESS_SAVE_CLICK";
    public static final String RETAIL_ADDRESS_DEL_CLICK = "RETAIL_ADDRESS_DEL_CLICK";
    /**
     * SORT, BRAND and FINISH share the RETAIL_HOUSE_ prefix, so they can be filtered as one group.
     */
    public static final String RETAIL_HOUSE_SORT_CLICK = "RETAIL_HOUSE_SORT_CLICK";
    public static final String RETAIL_HOUSE_BRAND_CLICK = "RETAIL_HOUSE_BRAND_CLICK";
    public static final String RETAIL_HOUSE_FINISH_CLICK = "RETAIL_HOUSE_FINISH_CLICK";

    /**
     * Each photo key below repeats the RETAIL_USER_REGISTER_PHOTO_ prefix. The part after the
     * prefix names the subject, then the action or outcome.
     */
    public static final String RETAIL_USER_REGISTER_PHOTO_BUSINESS_CLICK = "RETAIL_USER_REGISTER_PHOTO_BUSINESS_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_BUSINESS_LIBRARY_CLICK = "RETAIL_USER_REGISTER_PHOTO_BUSINESS_LIBRARY_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_STORE_CLICK = "RETAIL_USER_REGISTER_PHOTO_STORE_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_STORE_TAKE_CLICK = "RETAIL_USER_REGISTER_PHOTO_STORE_TAKE_CLICK";
    /**
     * For IDENTITY_FACE there are four keys: the base tap, CANCEL, SUCCESS and LIBRARY. Each
     * outcome gets its own string rather than a shared key with a flag.
     */
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CANCEL_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CANCEL_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_SUCCESS_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_SUCCESS_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK";
    /**
     * The BACK keys follow the same scheme, but the cancel and success outcomes sit under
     * BACK_LIBRARY rather than directly under BACK.
     */
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CANCEL_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CANCEL_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_SUCCESS_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_SUCCESS_CLICK";
    public static final String RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK = "RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK";

    //我行中心 统计事件
    //门店经营权验证页
    public static final String RETAIL_USER_EVPI_PERMIT_INFO_PAGE = "RETAIL_USER_EVPI_PERMIT_INFO_PAGE";
    /**
     * The PERMIT_INFO keys end in PAGE, NO_BUNS_NEXT_CLICK, OK_CLICK and plain CLICK. These are
     * four distinct strings.
     */
    public static final String RETAIL_USER_EVPI_PERMIT_INFO_NO_BUNS_NEXT_CLICK = "RETAIL_USER_EVPI_PERMIT_INFO_NO_BUNS_NEXT_CLICK";
    public static final String RETAIL_USER_EVPI_PERMIT_INFO_OK_CLICK = "RETAIL_USER_EVPI_PERMIT_INFO_OK_CLICK";
    public static final String RETAIL_USER_EVPI_PERMIT_INFO_CLICK = "RETAIL_USER_EVPI_PERMIT_INFO_CLICK";

    //门店身份认证页面
    public static final String RETAIL_USER_EVPI_ID_INFO_PAGE = "RETAIL_USER_EVPI_ID_INFO_PAGE";
    /**
     * ALBUM and CAMERA are separate keys, so the two sources of an identity picture are counted
     * apart.
     */
    public static final String RETAIL_USER_EVPI_OPEN_ALBUM_CLICK = "RETAIL_USER_EVPI_OPEN_ALBUM_CLICK";
    public static final String RETAIL_USER_EVPI_OPEN_CAMERA_CLICK = "RETAIL_USER_EVPI_OPEN_CAMERA_CLICK";
    public static final String RETAIL_USER_EVPI_ID_INFO_OK_CLICK = "RETAIL_USER_EVPI_ID_INFO_OK_CLICK";
    /**
     * JUMP_CLICK is distinct from OK_CLICK above, so the two ways of leaving the identity screen
     * are never merged.
     */
    public static final String RETAIL_USER_EVPI_ID_INFO_JUMP_CLICK = "RETAIL_USER_EVPI_ID_INFO_JUMP_CLICK";

    /**
     * A TIPS key for the camera. It differs from RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK
     * further down by the ID segment.
     */
    public static final String RETAIL_USER_EVPI_OPEN_CAMERA_TIPS_CLICK = "RETAIL_USER_EVPI_OPEN_CAMERA_TIPS_CLICK";

    //添加导售员 用户基本信息录入页
    public static final String RETAIL_USER_EVPI_BASIC_INFO_CLICK = "RETAIL_USER_EVPI_BASIC_INFO_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_BASIC_INFO_PAGE = "RETAIL_USER_EVPI_SALER_BASIC_INFO_PAGE";
    /**
     * For each selector in this block (AREA, BUNS_HOURS, CHANNEL), a base CLICK key is followed by
     * its OK variant and by a CANCEL or BACK variant.
     */
    public static final String RETAIL_USER_EVPI_SALER_AREA_CLICK = "RETAIL_USER_EVPI_SALER_AREA_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_AREA_OK_CLICK = "RETAIL_USER_EVPI_SALER_AREA_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_AREA_CANCEL_CLICK = "RETAIL_USER_EVPI_SALER_AREA_CANCEL_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_BUNS_HOURS_CLICK = "RETAIL_USER_EVPI_SALER_BUNS_HOURS_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_BUNS_HOURS_BACK_CLICK = "RETAIL_USER_EVPI_SALER_BUNS_HOURS_BACK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_BUNS_HOURS_OK_CLICK = "RETAIL_USER_EVPI_SALER_BUNS_HOURS_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CHANNEL_CLICK = "RETAIL_USER_EVPI_SALER_CHANNEL_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CHANNEL_OK_CLICK = "RETAIL_USER_EVPI_SALER_CHANNEL_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CHANNEL_CANCEL_CLICK = "RETAIL_USER_EVPI_SALER_CHANNEL_CANCEL_CLICK";
    /**
     * CHAIN has only its base tap here. Its OK and CHANNEL variants sit under the business-info
     * heading below.
     */
    public static final String RETAIL_USER_EVPI_SALER_CHAIN_CLICK = "RETAIL_USER_EVPI_SALER_CHAIN_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_OK_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_OK_CLICK";

    //添加导售员 用户头像信息录入页
    public static final String RETAIL_USER_EVPI_SALER_HEAD_PHOTO_OPEN_CAMERA_CLICK = "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_OPEN_CAMERA_CLICK";
    /**
     * Camera, tap, tips and tips-OK keys for the head photo, plus the PAGE key for that screen.
     */
    public static final String RETAIL_USER_EVPI_SALER_HEAD_PHOTO_CLICK = "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_CLICK = "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_OK_CLICK = "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_TIPS_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_HEAD_PHOTO_PAGE = "RETAIL_USER_EVPI_SALER_HEAD_PHOTO_PAGE";
    /**
     * The ID variant of the camera-tips key, declared under the head-photo heading though its name
     * carries ID.
     */
    public static final String RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK = "RETAIL_USER_EVPI_ID_OPEN_CAMERA_TIPS_CLICK";
    //添加导售员 用户姓名录入页
    public static final String RETAIL_USER_EVPI_USER_NAME_CLICK = "RETAIL_USER_EVPI_USER_NAME_CLICK";
    /**
     * Name entry uses base, INPUT, SAVE and PAGE keys. The age block below repeats this set with
     * AGE in place of NAME.
     */
    public static final String RETAIL_USER_EVPI_USER_NAME_INPUT_CLICK = "RETAIL_USER_EVPI_USER_NAME_INPUT_CLICK";
    public static final String RETAIL_USER_EVPI_USER_NAME_SAVE_CLICK = "RETAIL_USER_EVPI_USER_NAME_SAVE_CLICK";
    public static final String RETAIL_USER_EVPI_USER_NAME_PAGE = "RETAIL_USER_EVPI_USER_NAME_PAGE";

    //添加导售员 用户性别选择
    public static final String RETAIL_USER_EVPI_USER_SEX_CLICK = "RETAIL_USER_EVPI_USER_SEX_CLICK";
    /**
     * Gender choice has a base tap, a CHANNEL key and an OK key, and no PAGE key.
     */
    public static final String RETAIL_USER_EVPI_USER_SEX_CHANNEL_CLICK = "RETAIL_USER_EVPI_USER_SEX_CHANNEL_CLICK";
    public static final String RETAIL_USER_EVPI_USER_SEX_OK_CLICK = "RETAIL_USER_EVPI_USER_SEX_OK_CLICK";
    //添加导售员 用户年龄录入页
    public static final String RETAIL_USER_EVPI_USER_AGE_INFO_CLICK = "RETAIL_USER_EVPI_USER_AGE_INFO_CLICK";
    /**
     * Same four-key layout as the name entry block: base, INPUT, SAVE and PAGE.
     */
    public static final String RETAIL_USER_EVPI_USER_AGE_INPUT_CLICK = "RETAIL_USER_EVPI_USER_AGE_INPUT_CLICK";
    public static final String RETAIL_USER_EVPI_USER_AGE_SAVE_CLICK = "RETAIL_USER_EVPI_USER_AGE_SAVE_CLICK";
    public static final String RETAIL_USER_EVPI_USER_AGE_PAGE = "RETAIL_USER_EVPI_USER_AGE_PAGE";


    //门店经营信息录入页
    public static final String RETAIL_USER_EVPI_SALER_INFO_CLICK = "RETAIL_USER_EVPI_SALER_INFO_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_INFO_PAGE = "RETAIL_USER_EVPI_SALER_INFO_PAGE";
    /**
     * CHAIN, TRAD_AREA, PAY_MOBILE and CASHIER each have a base tap, a CHANNEL key and an OK key
     * in this block.
     */
    public static final String RETAIL_USER_EVPI_SALER_CHAIN_OK_CLICK = "RETAIL_USER_EVPI_SALER_CHAIN_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_TRAD_AREA_CLICK = "RETAIL_USER_EVPI_SALER_TRAD_AREA_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_TRAD_AREA_OK_CLICK = "RETAIL_USER_EVPI_SALER_TRAD_AREA_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CHAIN_CHANNEL_CLICK = "RETAIL_USER_EVPI_SALER_CHAIN_CHANNEL_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_TRAD_AREA_CHANNEL_CLICK = "RETAIL_USER_EVPI_SALER_TRAD_AREA_CHANNEL_CLICK";
    /**
     * PAY_MOBILE keys follow the same base, CHANNEL and OK pattern as CASHIER below.
     */
    public static final String RETAIL_USER_EVPI_SALER_PAY_MOBILE_CLICK = "RETAIL_USER_EVPI_SALER_PAY_MOBILE_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_PAY_MOBILE_CHANNEL_CLICK = "RETAIL_USER_EVPI_SALER_PAY_MOBILE_CHANNEL_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_PAY_MOBILE_OK_CLICK = "RETAIL_USER_EVPI_SALER_PAY_MOBILE_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CASHIER_CLICK = "RETAIL_USER_EVPI_SALER_CASHIER_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CASHIER_CHANNEL_CLICK = "RETAIL_USER_EVPI_SALER_CASHIER_CHANNEL_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_CASHIER_OK_CLICK = "RETAIL_USER_EVPI_SALER_CASHIER_OK_CLICK";


    //我的导售员
    public static final String RETAIL_USER_EVPI_MY_SALER_PAGE = "RETAIL_USER_EVPI_MY_SALER_PAGE";
    /**
     * Taps on the "my" list screen. The OPERATION tap here differs from the OPERATION_OK and
     * OPERATION_BACK keys declared elsewhere in the class.
     */
    public static final String RETAIL_USER_EVPI_SALER_NAME_CLICK = "RETAIL_USER_EVPI_SALER_NAME_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_CLICK";

    //修改 姓名
    public static final String RETAIL_USER_EVPI_SALER_NAME_INPUT_CLICK = "RETAIL_USER_EVPI_SALER_NAME_INPUT_CLICK";
    /**
     * SAVE closes the name edit. INPUT, SAVE and PAGE again share the RETAIL_USER_EVPI_SALER_NAME_
     * prefix.
     */
    public static final String RETAIL_USER_EVPI_SALER_NAME_SAVE_CLICK = "RETAIL_USER_EVPI_SALER_NAME_SAVE_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_NAME_PAGE = "RETAIL_USER_EVPI_SALER_NAME_PAGE";
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_BACK_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_BACK_CLICK";

    //经营区域
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_CLICK";
    /**
     * Scope edit keys: base, OK and BACK. There is no CANCEL variant for this selector.
     */
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_OK_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_BACK_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_SCOPE_BACK_CLICK";

    //修改人员地址
    public static final String RETAIL_USER_EVPI_SALER_ADDRESS_PAGE = "RETAIL_USER_EVPI_SALER_ADDRESS_PAGE";

    //修改人员操食
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_NUM_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_NUM_CLICK";
    /**
     * The OPERATION_NUM keys follow the same base, OK and BACK pattern as the scope keys above.
     */
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_NUM_OK_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_NUM_OK_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_OPERATION_NUM_BACK_CLICK = "RETAIL_USER_EVPI_SALER_OPERATION_NUM_BACK_CLICK";

    //经营地址
    public static final String RETAIL_USER_EVPI_SALER_ADDRESS_CLICK = "RETAIL_USER_EVPI_SALER_ADDRESS_CLICK";
    /**
     * The address SAVE key pairs with the ADDRESS_CLICK above and with the ADDRESS_PAGE key under
     * the earlier heading.
     */
    public static final String RETAIL_USER_EVPI_SALER_ADDRESS_SAVE_CLICK = "RETAIL_USER_EVPI_SALER_ADDRESS_SAVE_CLICK";
    //经营主营（单选）
    public static final String RETAIL_USER_EVPI_SALER_MANAGEMENT_INFO_CLICK = "RETAIL_USER_EVPI_SALER_MANAGEMENT_INFO_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_MANAGEMENT_PAGE = "RETAIL_USER_EVPI_SALER_MANAGEMENT_PAGE";
    /**
     * Main-category choice has base, CANCEL and OK keys. The heading marks it as single choice.
     */
    public static final String RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CLICK = "RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CANCEL_CLICK = "RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_CANCEL_CLICK";
    public static final String RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_OK_CLICK = "RETAIL_USER_EVPI_SALER_MAIN_CATEGORY_OK_CLICK";
    /**
     * HEADIMG_CLICK is a different string from the HEAD_PHOTO keys above, so taps counted under
     * one are not seen under the other.
     */
    public static final String RETAIL_USER_EVPI_SALER_HEADIMG_CLICK = "RETAIL_USER_EVPI_SALER_HEADIMG_CLICK";

    //修改导售员信息/
    public static final String RETAIL_USER_REGIONADDRESS_CLICK = "RETAIL_USER_REGIONADDRESS_CLICK";
    /**
     * The edit keys in this block come in pairs: a base CLICK and a CONTENT_CLICK for the same
     * field.
     */
    public static final String RETAIL_USER_TWON_CONTENT_CLICK = "RETAIL_USER_TWON_CONTENT_CLICK";
    public static final String RETAIL_USER_DETAILADDRESS_CLICK = "RETAIL_USER_DETAILADDRESS_CLICK";
    public static final String RETAIL_USER_DETAILADDRESS_CONTENT_CLICK = "RETAIL_USER_DETAILADDRESS_CONTENT_CLICK";
    public static final String RETAIL_USER_OWNERNAME_CLICK = "RETAIL_USER_OWNERNAME_CLICK";
    public static final String RETAIL_USER_OWNERNAME_CONTENT_CLICK = "RETAIL_USER_OWNERNAME_CONTENT_CLICK";
    /**
     * The HOUSENUMBER pair lists CONTENT first. Order within the class has no effect on the
     * values.
     */
    public static final String RETAIL_USER_HOUSENUMBER_CONTENT_CLICK = "RETAIL_USER_HOUSENUMBER_CONTENT_CLICK";
    public static final String RETAIL_USER_HOUSENUMBER_CLICK = "RETAIL_USER_HOUSENUMBER_CLICK";
    public static final String RETAIL_USER_SIGNBUILDING_CLICK = "RETAIL_USER_SIGNBUILDING_CLICK";
    public static final String RETAIL_USER_SIGNBUILDING_CONTENT_CLICK = "RETAIL_USER_SIGNBUILDING_CONTENT_CLICK";
    public static final String RETAIL_USER_STORENAME_CLICK = "RETAIL_USER_STORENAME_CLICK";
    public static final String RETAIL_USER_STORENAME_CONTENT_CLICK = "RETAIL_USER_STORENAME_CONTENT_CLICK";

    /**
     * Gender and age edit pairs reuse the field-plus-CONTENT pattern of the address fields above.
     */
    public static final String RETAIL_USER_GENDER_CLICK = "RETAIL_USER_GENDER_CLICK";
    public static final String RETAIL_USER_GENDER_CONTENT_CLICK = "RETAIL_USER_GENDER_CONTENT_CLICK";
    public static final String RETAIL_USER_AGE_CLICK = "RETAIL_USER_AGE_CLICK";
    public static final String RETAIL_USER_AGE_CONTENT_CLICK = "RETAIL_USER_AGE_CONTENT_CLICK";
    //首页
    public static final String RETAIL_HOMEPAGE_CLICK = "RETAIL_HOMEPAGE_CLICK";
    //首页搜索点击
    public static final String RETAIL_HOME_SEARCH_PRODUCT_CLICK = "RETAIL_HOME_SEARCH_PRODUCT_CLICK";
    /**
     * Search taps by product, brand and dealer, plus an add-to-cart key that has no CLICK suffix.
     */
    public static final String RETAIL_HOME_SEARCH_BRAND_CLICK = "RETAIL_HOME_SEARCH_BRAND_CLICK";
    public static final String RETAIL_HOME_SEARCH_DEALER_CLICK = "RETAIL_HOME_SEARCH_DEALER_CLICK";
    public static final String RETAIL_HOME_SEARCH_ADD_TO_CART = "RETAIL_HOME_SEARCH_ADD_TO_CART";
    //首页点击
    public static final String RETAIL_HOME_TAP_PRODUCT_CLICK = "RETAIL_HOME_TAP_PRODUCT_CLICK";
    /**
     * The TAP keys mirror the SEARCH keys by subject, so home-screen taps and search taps can be
     * compared per subject.
     */
    public static final String RETAIL_HOME_TAP_BRAND_CLICK = "RETAIL_HOME_TAP_BRAND_CLICK";
    public static final String RETAIL_HOME_TAP_DEALER_CLICK = "RETAIL_HOME_TAP_DEALER_CLICK";
    //商品列表页
    public static final String RETAIL_PROD_LIST_PAGE = "RETAIL_PROD_LIST_PAGE";
    //商品详情页
    public static final String RETAIL_PROD_INFO_INTRODUCE_CLICK = "RETAIL_PROD_INFO_INTRODUCE_CLICK";
    /**
     * Detail-screen taps, each a distinct string. SHARE has no PROD segment in its name.
     */
    public static final String RETAIL_PROD_ONLINE_CLICK = "RETAIL_PROD_ONLINE_CLICK";
    public static final String RETAIL_PROD_WAREHOUSE_CLICK = "RETAIL_PROD_WAREHOUSE_CLICK";
    public static final String RETAIL_PROD_PROMOTION_CLICK = "RETAIL_PROD_PROMOTION_CLICK";
    public static final String RETAIL_SHARE_CLICK = "RETAIL_SHARE_CLICK";
    //热销排行榜
    public static final String RETAIL_HOT_RANKING_PROD_PAGE = "RETAIL_HOT_RANKING_PROD_PAGE";
    /**
     * Item tap on the ranking list, paired with the ranking PAGE key just above.
     */
    public static final String RETAIL_HOT_RANKING_ITEM_CLICK = "RETAIL_HOT_RANKING_ITEM_CLICK";
    //提交订单页
    public static final String RETAIL_SUBMIT_ORDERS_CLICK = "RETAIL_SUBMIT_ORDERS_CLICK";
    /**
     * Both a CLICK and a PAGE key for order submission, kept distinct so a view and a submit are
     * counted apart.
     */
    public static final String RETAIL_ORDER_SUBMIT_PAGE = "RETAIL_ORDER_SUBMIT_PAGE";
    /**
     * A PAGE key placed under the order heading, with no CLICK partner in this class.
     */
    public static final String RETAIL_PRIZE_RECORD_PAGE = "RETAIL_PRIZE_RECORD_PAGE";
    //购物车页
    public static final String RETAIL_SHOPPINGCART_FINISH_CLICK = "RETAIL_SHOPPINGCART_FINISH_CLICK";
    /**
     * Cart actions: finish, delete one product and clear all. These are three separate strings.
     */
    public static final String RETAIL_SHOPPINGCART_PROD_DEL_CLICK = "RETAIL_SHOPPINGCART_PROD_DEL_CLICK";
    public static final String RETAIL_SHOPPINGCART_CLEAR_CLICK = "RETAIL_SHOPPINGCART_CLEAR_CLICK";

    //TV 页面
    public static final String TV_OTHER_ATTENTION_CANCEL_CLICK = "TV_OTHER_ATTENTION_CANCEL_CLICK";
    /**
     * TV keys use the TV_ prefix rather than RETAIL_, with cancel and follow taps kept as separate
     * strings.
     */
    public static final String TV_OTHER_ATTENTION_CLICK = "TV_OTHER_ATTENTION_CLICK";
    public static final String TV_OTHER_PAGE = "TV_OTHER_PAGE";
    /**
     * The TV search tap and the TV search screen view close the class and follow the same CLICK
     * and PAGE suffix rule.
     */
    public static final String TV_SEARCH_CLICK = "TV_SEARCH_CLICK";
    public static final String TV_SEARCH_PAGE = "TV_SEARCH_PAGE";


}
