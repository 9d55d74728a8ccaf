/*
 * Collects the keys and codes that wincrm screens pass to each other, plus a lookup from fc codes
 * to localized descriptions. The static block fills the lookup table once, when the class is
 * initialized, and reads the strings through WinBase's application context, so that context must
 * exist before first use. Reading a static final String literal is inlined and does not initialize
 * the class, but touching mFcDesp, getFCDescription or any non-final field does.
 */
package net.zenvotro.component;

import java.util.HashMap;

import net.zenvotro.winbase.WinBase;

public class WinCRMConstant {

    /**
     * wincrm跳转时约定的常量
     */
    public static final String WINCRM_COMMON_ID = "commonId";
    public static final String WINCRM_COMMON_TREECODE_ID = "commonTreeCode";
    public static final String WINCRM_COMMON_UPDATE = "commonNeedUpdate";

    public static final String WINCRM_TITLE = "title";
    public static final String WINCRM_FV = "fvcode";
    public static final String WINCRM_FC = "fccode";
    public static final String WINCRM_TREE_CODE = "treecode";
    public static final String WINCRM_PTREECODE = "ptreecode";
    public static final String WINCRM_ACTION = "action";
    public static final String WINCRM_CACHE = "cache";
    public static final String WINCRM_BUNDLE = "bundledata";
    public static final String WINCRM_DESC = "resdesc";
    public static final String WINCRM_PFC = "pfc";
    public static final String WINCRM_LINKAGE_KEY = "linkage_key";
    public static final String WINCRM_CITED_KEY = "wincrm_cited_key";
    public static final String WINCRM_EXTRA_PARAMS = "extra_params";
    public static final String WINCRM_DEBUG_FLAG = "wincrm_debug_flag";

    /**
     * wincrm checktoken共用请求返回的常量
     */
    public static String WINCRM_CHECK_SUCCESS = "100";
    /**
     * These check codes are non-final Strings: an assignment anywhere changes them for all
     * readers, and comparing a returned code against them needs equals rather than ==.
     */
    public static String WINCRM_CHECK_DEFAULT = "999";
    public static String WINCRM_CHECK_ERROR_CODE = "error_code";

    /**
     * fc码的描述
     */
    public static HashMap<String, String> mFcDesp = new HashMap<String, String>();

    static {
        // Each description is fetched with getString at class load, so it reflects the locale
        // active then; a later language change does not refresh these entries. Keys mix hyphens,
        // underscores and case (FC-2200-logout beside FC-2200-ResetPwd), and lookups must match
        // them exactly.
        mFcDesp.put("FC-2113-Registe",
                WinBase.getApplicationContext().getString(R.string.FC_2113_Registration));
        mFcDesp.put("FC-2132-ActiveUser",
                WinBase.getApplicationContext().getString(R.string.FC_2132_ActiveUser));

        mFcDesp.put("FC-2132-Registe",
                WinBase.getApplicationContext().getString(R.string.FC_2132_Registe));

        mFcDesp.put("FC-2132-ForgetPwd",
                WinBase.getApplicationContext().getString(R.string.FC_2132_ForgetPwd));

        mFcDesp.put("FC-2132-Login",
                WinBase.getApplicationContext().getString(R.string.FC_2132_Login));

        mFcDesp.put("FC-2121-GetVerifyCode",
                WinBase.getApplicationContext().getString(R.string.FC_2121_GetVerifyCode));

        mFcDesp.put("FC-2121-Active",
                WinBase.getApplicationContext().getString(R.string.FC_2121_Active));

        mFcDesp.put("FC-2142-GetVerifyCode",
                WinBase.getApplicationContext().getString(R.string.FC_2142_GetVerifyCode));

        mFcDesp.put("FC-2142-Ok",
                WinBase.getApplicationContext().getString(R.string.FC_2142_GetVerifyCode));

        mFcDesp.put("FC-2160-ResetPwd",
                WinBase.getApplicationContext().getString(R.string.FC_2160_ResetPwd));

        mFcDesp.put("FC-2200-ResetPwd",
                WinBase.getApplicationContext().getString(R.string.FC_2200_ResetPwd));

        mFcDesp.put("FC-2200-logout",
                WinBase.getApplicationContext().getString(R.string.FC_2200_Logout));
        mFcDesp.put("FC-2230-logout",
                WinBase.getApplicationContext().getString(R.string.FC_2230_Logout));

        mFcDesp.put("FC_X002_SCAN",
                WinBase.getApplicationContext().getString(R.string.FC_X002_SCAN));
        mFcDesp.put("FC_X002_QUERY",
                WinBase.getApplicationContext().getString(R.string.FC_X002_QUERY));
        mFcDesp.put("FC_CHECKIN",
                WinBase.getApplicationContext().getString(R.string.FC_CHECKIN));

    }

    /**
     * Returns the description by exact key match, or null for any code not put in the static
     * block, including null itself; for example, FC-2132-Login yields the FC_2132_Login string,
     * while FC_2132_Login yields null.
     */
    public static String getFCDescription(String fc) {
        return mFcDesp.get(fc);
    }

    public static final String WINCRM_PRELOAD_JSON = "bizres/json.txt";
    public static final String WINCRM_PRELOAD_VER = "bizres/version.txt";
    public static final String WINCRM_PRELOAD_CORDOVA = "web/version.txt";

    public static final String DEALER_OPEN_SYSTEM_CAMERA = "DEALER_OPEN_SYSTEM_CAMERA";
    public static final String DEALER_OPEN_WINCAMERA = "DEALER_OPEN_WINCAMERA";

    public static final String TEAM_ID = "teamId";
    public static String USER_CODE = "user_code";
    public static final String ACTIVITY_ID = "activityId";

    public static String PLAYER_VIDEO_ID = "videoId";
    public static final String EXTRA_PAGE_INDEX = "page_index";

    public static final String WINCRM_VIDEO_ID = "videoid";

    public static final String ENCRYPT_BIRES_KEY = "01234567890123450123456789012345012345678901234501234567890123450123456789012345"
            + "012345678901234501234567890123450123456789012345";

    /**
     * Failure is negative and the other statuses are small non-negative ints, so the numeric order
     * does not follow the stages (exception is 3, above wait at 2).
     */
    public static final int PUBLISH_SUCCESS = 0;
    public static final int PUBLISH_START = 1;
    public static final int PUBLISH_WAIT = 2;
    public static final int PUBLISH_FAIL = -1;
    public static final int PUBLISH_EXCEPTION = 3;

    /**
     * Request code 1 differs from Const's 2 and 6789, so a single onActivityResult can tell the
     * three apart.
     */
    public static final int SHOPPING_CART_REQUEST_CODE = 1;
    public static final String SHOPPING_CART_ACTION_DEALER = "shopping_cart_action_dealer";
    public static final String SHOPPING_CART_DEALER_LIST = "shopping_cart_dealer_list";
    public static final String SHARE_FILE_NAME = "store_search";
    /**
     * Literal ${name} and ${title} tokens for text substitution; String.replace matches them
     * literally, while replaceAll would read $ and { as regex syntax.
     */
    public static final String REPLACE_TXT_0 = "${name}";
    public static final String REPLACE_TXT_1 = "${title}";

}
