/*
 * Holds the string keys shared by the IM module: role names, preference keys for saved login data,
 * remote-extension keys and a broadcast action.
 */
package net.zenvotro.nimsdk;

public class WinNimConstant {
    public static final String BD = "sr";
    public static final String DEALER = "dealer";
    public static final String SALER = "saler";

    /**
     * IM_ACCOUNT and IM_PWD are keys inside the preferences file named by IM_LOGIN_INFO_SP.
     * WinNimSdkHelper writes them after a successful login and reads them back when the SDK
     * starts.
     */
    public static final String IM_ACCOUNT = "imUserName";
    public static final String IM_PWD = "imPwd";
    public static final String IM_LOGIN_INFO_SP = "imLoginInfo";

    /**
     * ParseExtMsg reads the Map stored under this key, and the MSG_PAGE* keys below name entries
     * inside that map.
     */
    public static final String MSG_EXT = "extJsonMsg";
    public static final String MSG_OBJ = "message";
    public static final String MSG_NOTIFYID = "notifyID";
    public static final String MSG_TYPE = "type";
    public static final String MSG_TYPE_ONE = "1";
    public static final String MSG_TYPE_TWO = "2";
    public static final String MSG_TYPE_THREE = "3";

    public static final String MSG_PAGE_TYPE = "pagetype";
    public static final String MSG_PAGE = "page";
    public static final String MSG_TITLE = "title";
    public static final String MSG_TRANSFERAUDIO = "transferaudio";
    public static final String MSG_AUDIOURL = "audiourl";

    /**
     * Action that WinNimSdkHelper registers its launch-intent receiver for after each successful
     * login.
     */
    public static final String NOTIFICATION_ACTION = "net.zenvotro.im.notificationaction";
}
