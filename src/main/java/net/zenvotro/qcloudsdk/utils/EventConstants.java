/*
 * String names for user-action events on the video play page, such as like, collect, share, follow
 * and coupon clicks. Each value equals its field name. The fields are static but not final, so
 * code can change them at runtime.
 */
package net.zenvotro.qcloudsdk.utils;

public class EventConstants {

    public static String TV_VIDEO_PLAY_PAGE = "TV_VIDEO_PLAY_PAGE";

    public static String TV_VIDEO_RED_PACKET_CLICK = "TV_VIDEO_RED_PACKET_CLICK";

    public static String TV_VIDEO_LOVE_CLICK = "TV_VIDEO_LOVE_CLICK";

    public static String TV_VIDEO_COLLECT_CLICK = "TV_VIDEO_COLLECT_CLICK";

    public static String TV_VIDEO_COLLECT_CANCEL_CLICK = "TV_VIDEO_COLLECT_CANCEL_CLICK";

    public static String TV_VIDEO_SHARE = "TV_VIDEO_SHARE";

    /**
     * Both the field name and its value use the digit zero in VIDE0. Anything that matches on this
     * name must use the same spelling.
     */
    public static String TV_VIDE0_ATTENTION_CLICK = "TV_VIDE0_ATTENTION_CLICK";

    public static String TV_VIDE0_ATTENTION_CANCEL_CLICK = "TV_VIDE0_ATTENTION_CANCEL_CLICK";

    public static String TV_VIDEO_COMMENT_CLICK = "TV_VIDEO_COMMENT_CLICK";

    public static String TV_RECORD_CLICK = "TV_RECORD_CLICK";

    public static String WCTV_PRODUCT_CLICK = "WCTV_PRODUCT_CLICK";

    public static String TV_VIDEO_COUPON_CLICK = "TV_VIDEO_COUPON_CLICK";

}
