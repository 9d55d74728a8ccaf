/*
 * Int ids for the IM tabs; INVALID is -1, so it cannot clash with the tab ids, which count up from
 * 0.
 */
package net.zenvotro.nimsdk.constant;

/**
 * im tab页 id
 */


public class ImTabId {

    public static final int INVALID = -1;
    public static final int SESSION = 0;
    public static final int SYSTEM_MSG = 1;
    public static final int IM_FRIEND_STATE = 2;
}
