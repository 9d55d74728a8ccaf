/*
 * Holds shared string and int constants. These are row-type codes, target-type codes, view-type
 * indexes and keys for Bundle and Intent extras used across the article screens.
 */
package net.zenvotro.wincrm.frame.article.constant;

public class Constants {
    /**
     * The string values are not unique across groups: OFFICE_TYPE and ITEM_BANNER_TYPE are both
     * "5", and TIP_TYPE and ITEM_BRAND_TYPE are both "3". Comparing a value therefore cannot tell
     * which of them was meant.
     */
    public final static String OFFICE_TYPE = "5";
    public final static String TIP_TYPE = "3";
    public final static String EXCITCAMP_TYPE = "1";
    public final static String CLASS_TYPE = "2";
    public final static String ITEM_BANNER_TYPE = "5";
    public final static String ITEM_BANNER_TYPE2 = "5x";
    public final static String ITEM_HEADLINE_TYPE = "4";
    public final static String ITEM_BRAND_TYPE = "3";
    public final static String ITEM_CAROUSE_POINT_TYPE = "1";
    public final static String ITEM_CAROUSE_TYPE = "2";
    public final static String ITEM_ADVERT_SCALE_TYPE = "v7";
    public final static String ITEM_SUPERSION_TYPE = "6a";
    public final static String ITEM_HORIZONTAL_SCROSS_TYPE = "v8";
    public final static String ITEM_ONE_FOUR_TYPE = "v9";
    public final static String ITEM_BANNER_TITLE_TYPE = "v6";
    public final static String ITEM_GRIDVIEW_TYPE = "v1";
    public final static String ITEM_GRIDVIEW_THREE_TYPE = "v2";
    public final static String ITEM_ONE_TWO_TWO_TYPE = "v3";
    public final static String ITEM_ONE_ONE_TWO_TYPE = "v4";
    public final static String ITEM_ONE_TWO_ONE_TYPE = "v5";
    public final static String ITEM_BLEND_TYPE = "v";
    /**
     * These string codes match the int codes below, "0" with 0, "1" with 1 and "2" with 2. The
     * adapters pass the strings in extras and switch on the ints.
     */
    public final static String TARGET_ARTICLE = "0";        // 文章或H5
    public final static String TARGET_UGC = "1";            // UGC申请详情
    public final static String TARGET_RELEASE = "2";        // 我的UGC申请
    public final static int TARGET_ARTICLE_INT = 0;
    public final static int TARGET_UGC_INT = 1;
    public final static int TARGET_MYRELEASE_UGC_INT = 2;

    public final static long ITEM_LOADING_TIME = 8;

    public final static String ACTION_ARTICLE_COMMENT = "action_article_comment";

    /**
     * View-type indexes run from 0 to 13 without gaps, then jump to 18 and 19. Any code that sizes
     * an array by the view-type count must allow for the highest value.
     */
    public final static int ITEM_CAROUSE_TYPE_VALUE = 0;       // 轮播图
    public final static int ITEM_BRAND_TYPE_VALUE = 1;          // 品牌商品
    public final static int ITEM_HEADLINE_TYPE_VALUE = 2;           // 品牌头条
    public final static int ITEM_BANNER_TYPE_VALUE = 3;             // 图片
    public final static int ITEM_GRIDVIEW_TYPE_VALUE = 4;           // 二列表格
    public final static int ITEM_GRIDVIEW_THREE_TYPE_VALUE = 5;             // 三列表格
    public final static int ITEM_ONE_TWO_TWO_TYPE_VALUE = 6;                // 1：2：2
    public final static int ITEM_ONE_ONE_TWO_TYPE_VALUE = 7;            // 1：1：2
    public final static int ITEM_ONE_TWO_ONE_TYPE_VALUE = 8;                // 1：2：1
    public final static int ITEM_BANNER_TITLE_TYPE_VALUE = 9;           // 带标题图片
    public final static int ITEM_ADVERT_SCALE_TYPE_VALUE = 10;          // 图片轮播
    public final static int ITEM_HORIZONTAL_SCROSS_TYPE_VALUE = 11;           // 横向滚动单独打开一个页面的商品
    public final static int ITEM_HORIZONTAL_PROD_TYPE_VALUE = 12;
    public final static int ITEM_ONE_FOUR_TYPE_VALUE = 13;
    public final static int ITEM_FOOT_VIEW_VALUE = 18;
    public final static int ITEM_UNKWON_TYPE_VALUE = 19;

    /**
     * Extra key under which the target-type string (TARGET_ARTICLE, TARGET_UGC and so on) is
     * passed to the next screen.
     */
    public final static String TARGETTYPE = "targettype";
    public final static String VOTETYPE = "votetype";
    /**
     * Values for the VOTETYPE extra. PraiseAdapter's count cell sends VOTETYPE_VOTE to open the
     * list of votes.
     */
    public final static String VOTETYPE_COMMENT = "0";
    public final static String VOTETYPE_VOTE = "1";
    public final static String VOTEFLAG = "voteflag";

    /**
     * Extra key for the target id, filled with the article or UGC id when the vote list screen is
     * opened.
     */
    public final static String ID = "id";
    /**
     * Shares the value "0" with TARGET_ARTICLE and VOTETYPE_COMMENT.
     */
    public final static String UGC_TYPE = "0";
    public final static String ATTITUDE_TYPE = "4";
    public final static String NICK_NAME = "nickname";
    public final static String BEAUTYNUM = "beautyNum";
    public final static String FASHIONNUM = "fashionNum";
    public final static String SPICYNUM = "spicyNum";
    public final static String CHARMNUM = "charmNum";
    public final static String ARTICLEID = "articleid";
    public final static String ARTICLETITLE = "articletitle";
    public final static String ARTICLESTYLE = "articlestyle";
    public final static String ARTICLERECODES = "ArticleRecodes";
    public final static String ARTICLETITLEVAULE = "articletitlevaule";

    /**
     * ARTICLE and UGCGOODS are the extra keys that CollectionFragment uses to pass the tapped
     * Article or UgcGoods object to the details screen.
     */
    public final static String ARTICLE = "article";
    public final static String ARTICLETYPE = "articletype";
    public final static String UGCGOODS = "ugcgoods";
    public final static String BROWSEFLAG = "browseflag";   // 浏览次数

    public final static String COLLECTFLAG = "collectflag";    // 收藏状态

    //删除昵称的特殊字(｜)符
    public final static String DELETE_NICK_NAME = "nickName_sp";
    public final static String GETVERIFYCODE = "getverifycode";
}
