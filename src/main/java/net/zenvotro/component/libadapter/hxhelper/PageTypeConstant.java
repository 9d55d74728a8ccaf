/*
 * Holds the shared keys and codes for page navigation. The string constants name the extras read
 * on both sides of a jump, and the int codes select the target page.
 */
package net.zenvotro.component.libadapter.hxhelper;

public class PageTypeConstant {
	/**
	 * Senders and receivers must use these constants rather than literals. KEY_STORE_NO is
	 * "DealerID" and does not follow the key_ pattern, so it cannot be inferred from the other
	 * names.
	 */
	public static final String KEY_PAGE_TYPE = "key_page_type";
	public static final String KEY_TREE_CODE = "key_treecode";
	public static final String KEY_URL = "url";
	public static final String KEY_ORDERNO = "key_orderno";
	public static final String KEY_STORE_NO = "DealerID";
	public static final String KEY_PAGE= "key_page";
	public static final String KEY_PAGE_TVOTHER= "key_page_tvother";
	public static final String KEY_MESSAGE = "key_message";
	/**
	 * 跳转到webview
	 */
	public static final int JUMP_WEBVIEW = 0;
	/**
	 * 跳转到所在位置树码
	 */
	public static final int JUMP_TREECODE = 1;
	/**
	 * 跳转到新的订单详情
	 */
	public static final int JUMP_ORDER_INFO = 3;
	/**
	 * 跳转到下载链接
	 */
	public static final int JUMP_DOWN_URL = 4;
	/**
	 * 跳转到报数据页面
	 */
	public static final int JUMP_REPORT_DATA = 5;
	
	/**
	 * 跳转到零售TV播放页
	 */
	public static final int JUMP_TO_RETAIL_TV_PLAY = 6;
	
	/**
	 * 跳转到营养顾问信息页
	 */
	public static final int JUMP_TO_SALERINFO = 7;
	
	/**
	 * 跳转到订单支付完成页
	 */
	public static final int JUMP_TO_ORDER_PAY_COMPLETE = 8;
	/**
	 * 直接弹出窗口
	 */
	public static final int JUMP_ALERT_ACTIVITY = 9;
	/**
	 * 跳转到库存订单详情
	 */
	public static final int JUMP_IN_STOCK_ORDERINFO = 10;
	/**
	 * 跳转到其他TV播放页
	 */
	public static final int JUMP_TO_OTHER_TVPAGE = 11;
	/**
	 * 跳转到30订单
	 */
	public static final int JUMP_TO_30_ORDER = 12;
	
	
	public static final String KEY_CHAT_CLASSNAME = "key_chat_classname";
	public static final String KEY_NOTIFY_ID = "notifyID";
	/**
	 * The chat jump is set apart at 100 from the numbered page series.
	 */
	public static final int JUMP_TO_CHATACTIVITY=100;
	public static final String KEY_OTHER_ID="key_other_id";

	public static final String KEY_VIDEO_ID="key_Video_id";
	
	
}
