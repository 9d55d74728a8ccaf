/*
 * Shared keys and codes for the video, music, product, tab and player screens: Intent and Bundle
 * extra names, request codes, flag strings compared with server values, interaction types and
 * player states. Several string flags have the same value, so a value alone does not say which
 * flag it is. The context of the comparison decides.
 */
package net.zenvotro.qcloudsdk.utils;

public class Constant {

    //点播参数
    public static final String INTENT_KEY_SINGLE_CHOOSE        = "single_video";

    //视频信息
    public static final String VIDEO_INFO                      = "video_info";
    /**
     * Key under which the video filter is passed.
     */
    public static final String VIDEO_FILTER                    = "video_filter";
    //音乐信息
    public static final String MUSIC_INFO                      = "music_info";
    /**
     * MUSIC_INDEX is the key for the chosen track's position, and MUSIC_RESULT is the result code
     * that goes with a returned music choice.
     */
    public static final String MUSIC_INDEX                     = "music_index";
    public static final int    MUSIC_RESULT                    = 100;
    /**
     * VIDEO_FOLLOW, VIDEO_LIKE and VIDEO_COLLECT are all "0", the same as VIDEO_MY_CANCEL and
     * VIDEO_REWARD below.
     */
    public static final String VIDEO_FOLLOW                    = "0";
    public static final String VIDEO_LIKE                      = "0";
    public static final String VIDEO_COLLECT                   = "0";
    /**
     * Following has three values: "1" followed and "2" not followed. The "0" value is VIDEO_FOLLOW
     * above.
     */
    public static final String VIDEO_FOLLOWED                  = "1";
    public static final String VIDEO_NOT_FOLLOW                = "2";
    public static final String VIDEO_LIKED                     = "1";

    /**
     * Collect has the same three-way form: "1" collected and "2" not collected.
     */
    public static final String VIDEO_COLLECTED                 = "1";
    public static final String VIDEO_NOT_COLLECTED                 = "2";

    public static final String VIDEO_MY_CANCEL                 = "0";

    public static final String VIDEO_REWARD                    = "0";
    public static final String VIDEO_REWARDED                  = "1";

    /**
     * Request code used when a default dealer is set.
     */
    public static final int SET_DEFAULT_DEALER                 = 123;

    /**
     * Interaction kinds, numbered 1 to 7 with no gaps.
     */
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_LIKE = 3;
    public static final int TYPE_SHARE = 4;
    public static final int TYPE_COMMIT = 5;
    public static final int TYPE_BONUS = 6;
    public static final int TYPE_REPLY_COMMENT = 7;

    //推送失败
    public static final int PUSH_FAIL = 699999;

    //商品方向：1横版、2竖版
    public static final int PROD_ORIENTATION_LANDSCAPE = 1;
    public static final int PROD_ORIENTATION_PORTRAIT = 2;

    /**
     * Product bind marks are the strings "0" to "3", meaning no binding up to three bindings.
     */
    public static final String PROD_MARK_NO_BIND = "0";
    public static final String PROD_MARK_BIND_ONE = "1";
    public static final String PROD_MARK_BIND_TWO = "2";
    public static final String PROD_MARK_BIND_THREE = "3";

    /**
     * Compared against a product flag; 1 means the item has a product.
     */
    public static final int HAVE_PRODUCT = 1;

    /**
     * UPDATE_TAB_SP names the shared-preferences file that holds the four tab keys below.
     */
    public static final String UPDATE_TAB_SP            = "tab_sp_share";
    public static final String UPDATE_ONE_KEY           = "tab_one";
    public static final String UPDATE_TWO_KEY           = "tab_two";
    public static final String UPDATE_THREE_KEY         = "tab_three";
    public static final String UPDATE_ZERO_KEY          = "tab_zero";

    /**
     * Each action number matches the tab key of the same name. The zero tab is 0.
     */
    public static final int ACTION_UPDATE_TABONE        = 1;
    public static final int ACTION_UPDATE_TABTWO        = 2;
    public static final int ACTION_UPDATE_TABTHREE      = 3;
    public static final int ACTION_UPDATE_TABZERO       = 0;

    //评论列表返回
    public static final String BUNDLE_COMMENT_COUNT     = "comment_count";
    /**
     * Result bundle keys passed back from the comment list.
     */
    public static final String BUNDLE_ADD_SHOPPINGCART  = "added";
    public static final String BUNDLE_VIDEO_DETAIL      = "video_detail";
    public static final String BUNDLE_COMMENT_LIST      = "comment_list";

    //播放器状态
    public static final int STATE_IDLE                  = 1;
    /**
     * Player states run from 1 to 6 in lifecycle order, idle through ended.
     */
    public static final int STATE_PREPARING             = 2;
    public static final int STATE_BUFFERING             = 3;
    public static final int STATE_PAUSE                 = 4;
    public static final int STATE_PLAY                  = 5;
    public static final int STATE_ENDED                 = 6;
}
