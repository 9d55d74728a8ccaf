/*
 * Shared constants for the mall feature: display flags, intent extra keys, operation type codes
 * for orders, invoices, addresses and cart, payment method codes, sort orders and a request code.
 * The class has no behaviour, and several groups reuse small integers, so a value is only
 * meaningful alongside the parameter or key it is used with.
 */
package net.zenvotro.component.common;

/**
 * 商城静态量
 */
public class MallConstants {

    /*公共参数接口返回的数据中，指示是否显示*/
    public static final String ISSHOW_LIST="1";
    /**
     * NOSHOW_LIST and ISSHOW_NOT_LIST both hold "2", so comparing a value against either gives the
     * same result.
     */
    public static final String NOSHOW_LIST="2";
    public static final String ISSHOW_NOT_LIST="2";

    /*我的*/
    public static final String MALL_AREA = "mall_area";
    public static final String MALL_ADDRESS = "address";

    /*收藏列表*/
    public static final int COMMENT_TYPE_ALL = 0;

    /**
     * Operation strings for adding to or removing from the wish list.
     */
    public static final String WILL_LIST_ADD = "add";
    public static final String WILL_LIST_DEL = "del";

    /*
     * 订单状态：新订单、已删除、未支付
     */
    public static final int M709_ORDER_NEW = 1;
    public static final int M709_ORDER_DEL = 2;
    public static final int M709_ORDER_UNPAY = 3;

    /** add BillConent 方法 操作类型 */
    public static final int BILL_OPTYPE_NEW_UPDATE = 1;/** 新增 */
    public static final int BILL_OPTYPE_DEL = 2;/** 删除 */
    public static final int BILL_OPTYPE_GET_MODEL = 3;/** 获取默认发票模板 */
    public static final int BILL_OPTYPE_GET_BILL = 4;/** 获取所有发票 */

    /**
     * Address operation codes start at 0 for setting the default, unlike the bill codes, which
     * start at 1.
     */
    public static final int ADDRESS_OPTYPE_DEFAULT = 0;/** 设置默认 */
    public static final int ADDRESS_OPTYPE_ADD = 1;/** 新增 */
    public static final int ADDRESS_OPTYPE_DEL = 2;/** 删除 */

    /**
     * 支付方式
     */
    public static final int ALIPAY_METHOD = 41;        // 支付宝
    public static final int MMPAY_METHOD = 42;         // 移动梦网
    public static final int BANK_PAY_METHOD = 43;      // 银联

    /**购物车操作方式*/
    public static final int CAR_OPTYPE_SEE = 0;/** 查看 */
    public static final int CAR_OPTYPE_ADD = 1;/** 加入 */
    public static final int CAR_OPTYPE_DEL = 2;/** 删除 */
    public static final int CAR_OPTYPE_CLEAR = 3;/** 清空 */

    /** 商品排序方式 */
    public static final int SORT_DEFAULT = 1;
    public static final int SORT_SALES_COUNT = 2;
    public static final int SORT_PRICE_DESC = 3;
    public static final int SORT_PRICE_ASC = 4;
    public static final int SORT_ONLINE_TIME = 6;

    /*购物车数据类型*/
    public static final int CAR_TYPE_WISH = 1;  /*心愿单*/
    public static final int CAR_TYPE_SHOPPING = 2; /*购物车*/

    /**
     * Keys for the mall code and for the coupon, its code, checked state and list position.
     */
    public static final String MALL_CODE = "mall_code";
    public static final String MALL_COUPON = "mall_coupon";
    public static final String MALL_COUPON_CODE = "mall_coupon_code";
    public static final String MALL_COUPON_CHECKED = "mall_coupon_checked";
    public static final String MALL_COUPON_POSITION = "mall_coupon_position";

    /*EXTRA*/
    public static final String EXTRA_EXCERTI_RECORD = "extra_excerti_record";
    public static final String EXTRA_EXCERTI = "extra_excerti";
    public static final String EXTRA_PROD_LIST = "extra_prod_list";
    public static final String EXTRA_PROD_CODE = "extra_prod_code";
    public static final String EXTRA_PROD_CONDIT_ITEM = "extra_prod_condit_item";
    public static final String EXTRA_ASSIST_PRODS_REQ = "extra_assist_prods_req";
    public static final String EXTRA_PRODS_REQ = "extra_prods_req";


    public static final String EXTRA_MALL_TITLE = "extra_mall_title";
    public static final String EXTRA_MALL_URL = "extra_mall_url";
    public static final String EXTRA_MALL_CATE_SYS_NO = "extra_mall_cate_sys_no";
    public static final String EXTRA_UPD_RECEIVER_ADR = "extra_upd_receiver_adr";
    public static final String EXTRA_PROMOTION = "extra_promotion";
    public static final String EXTRA_PROD_CATES = "extra_prod_cates";
    public static final String EXTRA_FROM_393 = "extra_from_393";
    public static final String EXTRA_DEALER_ID = "extra_dealer_id"; // 经销商 ID
    public static final String EXTRA_PRODUCT = "extra_product";


    /*购物消息*/
    public static final String SHOPPING_CART_TIP = "shopping_cart_tip";

    /*购物车中结算界面 订单*/
    public static final String SHOPPING_ORDER_JSON = "shopping_order_json";
    public static final String SHOPPING_ORDER_INFO = "shopping_order_info";

    /*发票*/
    public static final String BILL_CONTENT = "bill_content";
    public static final String BILL_TITLE = "bill_title";
    public static final String BILL_SYSNO = "bill_sysNo";

    /*地址簿*/
    //页面传递
    public static final String SHOPPING_ADDRESSBOOK = "shopping_addressbook";
    public static final String SHOPPING_ADDRESSBOOKS = "shopping_addressbooks";

    /*商城url重新加载请求码*/
    public static final int MALL_URL_RELOAD_REQ = 0x1A84;

    //充值积分
    public static final int PTYPE_SCORE = 1; /*积分*/

    public static final int PTYPE_MALL = 0; /*定价*/

}
